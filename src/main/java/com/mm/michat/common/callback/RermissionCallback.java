/*
 * Leaves fail() empty, so subclasses only need to write success().
 */
package com.mm.michat.common.callback;

public abstract class RermissionCallback implements ICallback {


    @Override
    public void fail() {

    }
}

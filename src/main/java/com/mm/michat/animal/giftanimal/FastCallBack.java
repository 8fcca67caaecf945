/*
 * Single-method listener taking an integer event type and an accompanying data object.
 */
package com.mm.michat.animal.giftanimal;

public interface FastCallBack {

    public void callback(int type,Object data);
}

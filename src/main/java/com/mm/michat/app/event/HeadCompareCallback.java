/*
 * Three-method listener: a result as an int code plus a string, a text update, and a hide request.
 */
package com.mm.michat.app.event;

public interface HeadCompareCallback {

    void optionBack(int code, String result);

    void setProgress(String text);

    void hideProgress();

}

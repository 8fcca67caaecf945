/*
 * Login outcome callbacks; failure carries an error string, code and message.
 */
package com.mm.michat.liveroom.ui.widget.viewinface;

/**
 * 登陆的回调
 */

public interface LoginView  extends MvpView {

    void loginSucc();

    void loginFail(String error, int code, String msg);
}

/*
 * Callbacks reporting whether a logout succeeded or failed, with no details.
 */
package com.mm.michat.liveroom.ui.widget.viewinface;

/**
 * 登出回调
 */

public interface LogoutView  extends MvpView {

    void logoutSucc();

    void logoutFail();
}

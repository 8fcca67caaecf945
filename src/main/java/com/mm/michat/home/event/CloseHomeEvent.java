/*
 * Event carrying a close flag and an integer error code. The one-argument constructor sets the
 * code to 0. setError can change the code later, while the flag is fixed once the event is built.
 */
package com.mm.michat.home.event;

public class CloseHomeEvent {
    private boolean IsClose;
    private int error;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public CloseHomeEvent(boolean mIsClose) {
        IsClose = mIsClose;
        error = 0;
    }

    public CloseHomeEvent(boolean mIsClose,int error) {
        IsClose = mIsClose;
        this.error = error;
    }

    public boolean isClose() {
        return IsClose;
    }


}

/*
 * Event with a join value held as a string and an error string. The one-argument constructor sets
 * error to empty rather than null, and isJoin returns the raw string, not a boolean.
 */
package com.mm.michat.home.event;

public class GroupTipsEvent {
    private String isJoin;
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public GroupTipsEvent(String mIsJoin) {
        isJoin = mIsJoin;
        error="";
    }

    public GroupTipsEvent(String mIsJoin,String error) {
        isJoin = mIsJoin;
        this.error = error;
    }

    public String isJoin() {
        return isJoin;
    }


}

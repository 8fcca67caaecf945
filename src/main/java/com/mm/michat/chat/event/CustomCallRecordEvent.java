/*
 * Plain holder for a user action code, a description and the id of the user it concerns.
 */
package com.mm.michat.chat.event;

public class CustomCallRecordEvent {

    public String userId;

    public String desc;

    public int UserAction;

    public CustomCallRecordEvent(int userAction,String desc,String userId) {
        UserAction = userAction;
        this.userId = userId;
        this.desc = desc;
    }
}

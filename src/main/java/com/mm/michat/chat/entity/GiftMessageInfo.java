/*
 * Carries one gift message between parsing and display. Setters fill every field, but only the
 * sender, gift picture, count, name and animation type have getters. So UserAction and ActionParam
 * can be written here but not read back, and giftid is read through its public field.
 */
package com.mm.michat.chat.entity;

/**
 * A gift message as JsonParse reads it: action, sender, gift id, name, picture, count and
 * animation type ("0" for the plain animation).
 */
public class GiftMessageInfo {
    /**
     * The capitalised field names go with setUserAction and setActionParam.
     */
    private String UserAction;
    private String ActionParam;
    public String userid;
    public String giftid;
    public String gifturl;
    /**
     * Stays 0 until setCount is called.
     */
    public int count;
    private String name;
    private String animType;

    public void setUserAction(String userAction) {
        UserAction = userAction;
    }

    public void setActionParam(String actionParam) {
        ActionParam = actionParam;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The lower-case setgiftid, not setGiftid, is the name callers must use.
     */
    public void setgiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGifturl() {
        return gifturl;
    }

    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnimType() {
        return animType;
    }

    public void setAnimType(String animType) {
        this.animType = animType;
    }
}

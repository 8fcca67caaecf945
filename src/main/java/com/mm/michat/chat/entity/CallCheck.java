/*
 * Plain holder for a call check result: a call time, a prompt text, a button label, a page address
 * and a mode number, each with its own accessors. Some accessor names differ from the fields they
 * touch.
 */
package com.mm.michat.chat.entity;

public class CallCheck {

    private int calltime; //最终的通话时长
    private String content; //文字提示
    private String buttonname; //底部按钮的文字提示
    private String gotourl; // h5地址
    private int isMode;  //模式

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setbuttonname(String buttonname) {
        this.buttonname = buttonname;
    }

    public String getbuttonname() {
        return buttonname;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    /**
     * Returns gotourl; the trailing e is part of the method name that callers must use.
     */
    public String getGotourle() {
        return gotourl;
    }

    /**
     * The calltime field is read and written only through the MaxCallTime accessor pair.
     */
    public void setMaxCallTime(int calltime) {
        this.calltime = calltime;
    }

    public int getMaxCallTime() {
        return calltime;
    }

    public int getIsMode() {
        return isMode;
    }

    public void setIsMode(int isMode) {
        this.isMode = isMode;
    }


}

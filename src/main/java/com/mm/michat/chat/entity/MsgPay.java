package com.mm.michat.chat.entity;

/**
 * The charge notice of a paid chat: prompt title and hint, its Ext tag, the user and the amount
 * charged per message.
 */
public class MsgPay {
    public String title;
    public String hint;
    public String Ext;
    public String userid;
    public double Num;

    public MsgPay(String title, String hint, String Ext, String userid, double Num) {
        this.title = title;
        this.hint = hint;
        this.Ext = Ext;
        this.userid = userid;
        this.Num = Num;
    }
}

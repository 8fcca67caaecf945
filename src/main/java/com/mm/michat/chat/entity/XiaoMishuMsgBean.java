package com.mm.michat.chat.entity;

/**
 * A notice from the assistant account: its picture and the link a tap opens.
 */
public class XiaoMishuMsgBean {
    private String img;
    private String href;

    public String getImg() {
        return img;
    }

    public String getHref() {
        return href;
    }
}

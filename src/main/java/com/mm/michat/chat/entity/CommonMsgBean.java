package com.mm.michat.chat.entity;

import java.util.List;

/**
 * A system message shown as a dialog: sender, text and up to two buttons, each opening its url.
 */
public class CommonMsgBean {
    public String nickname;
    public String text;
    private String headphoto;
    private List<BottonBean> botton;

    public String getText() {
        return text;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public List<BottonBean> getBotton() {
        return botton;
    }

    public static class BottonBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}

package com.mm.michat.personal.entity;

/**
 * An uploaded file: its url and, for pictures, the middle and small sizes, for videos the thumb;
 * update_status is the review state of a new head photo ("", "1" or "0").
 */
public class UpLoadBean {
    public String url;
    public String midleurl;
    public String smallurl;
    public String thumburl;
    public String update_status = "";

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMidleurl(String midleurl) {
        this.midleurl = midleurl;
    }

    public void setSmallurl(String smallurl) {
        this.smallurl = smallurl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }
}

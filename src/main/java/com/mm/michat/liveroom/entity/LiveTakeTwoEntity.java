/*
 * A mutable holder, filled through setters and read through getters, with every profile and price
 * value kept as a String just as the server sends it.
 */
package com.mm.michat.liveroom.entity;

/**
 * One host shown in a slot of the live room: profile, call price, the decoded play url and
 * whether that url still plays.
 */
public class LiveTakeTwoEntity {
    private String userid;
    private String nickname;
    private String headpho;
    private String age;
    private String price;
    /**
     * Holds the play url used for the slot. The name comes from the reply key.
     */
    private String push_url;
    /**
     * Starts false until setUrlValid marks the url as playable.
     */
    private boolean urlValid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public boolean getUrlValid() {
        return urlValid;
    }

    public void setUrlValid(boolean urlValid) {
        this.urlValid = urlValid;
    }
}

/*
 * Holds a room's microphone queue split into a male list and a female list, together with the room
 * id and an Ext value. Setters let the queue be built in code before it is sent. The nested beans
 * share the same three fields (user id, nickname, icon url) but are separate types, so an entry
 * cannot move from one list to the other without being copied.
 */
package com.mm.michat.home.entity;

import java.util.List;

/**
 * The microphone queue of a room, sent to its members as JSON.
 */
public class XqUpMicQueue {
    /**
     * Ext and roomid have setters but no getters here, so this class only writes them.
     */
    private String Ext;
    private String roomid;
    private List<MaleBean> male;
    private List<FemaleBean> female;

    public void setExt(String Ext) {
        this.Ext = Ext;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    /**
     * Null until setMale is called or parsing supplies a male list.
     */
    public List<MaleBean> getMale() {
        return male;
    }

    public void setMale(List<MaleBean> male) {
        this.male = male;
    }

    public List<FemaleBean> getFemale() {
        return female;
    }

    public void setFemale(List<FemaleBean> female) {
        this.female = female;
    }

    public static class MaleBean {
        private String userid;
        private String nickname;
        private String iconUrl;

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

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }

    /**
     * Has the same fields as MaleBean; a change to one should be made to the other so that both
     * lists keep one shape.
     */
    public static class FemaleBean {
        private String userid;
        private String nickname;
        private String iconUrl;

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

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}

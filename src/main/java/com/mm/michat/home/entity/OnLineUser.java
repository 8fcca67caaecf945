/*
 * Holds a room's online user list from the server reply. errno and content report the status, and
 * each ListBean describes one user. ListBean has setters besides getters, so entries can also be
 * built or changed in code.
 */
package com.mm.michat.home.entity;

import java.util.List;

/**
 * Users online in a room: {"errno":0,"content":"success","list":[{"userid":..,
 * "nickname":..,"username":..,"headpho":..,"isJin":"0"}]}; isJin "1" when muted.
 */
public class OnLineUser {
    private int errno;
    private String content;
    /**
     * Null when the reply omits list.
     */
    private List<ListBean> list;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String userid;
        private String nickname;
        private String username;
        private String headpho;
        /**
         * A string flag, so compare it with "1" rather than treating it as a boolean.
         */
        private String isJin;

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

        /**
         * username can be set but has no getter here.
         */
        public void setUsername(String username) {
            this.username = username;
        }

        public String getHeadpho() {
            return headpho;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public String getIsJin() {
            return isJin;
        }

        public void setIsJin(String isJin) {
            this.isJin = isJin;
        }
    }
}

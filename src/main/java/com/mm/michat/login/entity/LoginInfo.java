/*
 * Holds a login or register reply, with read-only getters over fields that the reply fills. The
 * user data is nested in DataBean.
 */
package com.mm.michat.login.entity;

/**
 * Reply of a login or register: {"errno":0,"content":"success","data":{"userid":..,
 * "nickname":..,"usersig":..,"sex":"1"}}. sex is "1" or "2" once chosen.
 */
public class LoginInfo {
    /**
     * An int left unset stays 0, which is the same as the success value shown above.
     */
    private int errno;
    private String content;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userid;
        private String nickname;
        private String usersig;
        /**
         * This is a string, so compare it with "1" or "2" rather than as a number.
         */
        private String sex;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsersig() {
            return usersig;
        }

        public String getSex() {
            return sex;
        }
    }
}

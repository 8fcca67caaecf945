package com.mm.michat.login.entity;

/**
 * Reply of the one-tap phone login: like LoginInfo, plus the phone number and the token kept as
 * the password for later logins.
 */
public class NoVerLoginInfo {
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
        private String sex;
        private String phone;
        private String token;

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

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }
    }
}

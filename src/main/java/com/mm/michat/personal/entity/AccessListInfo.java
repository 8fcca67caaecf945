/*
 * Holds the parsed visitor-list reply: config carries the VIP flag and the total count, and data
 * holds one entry per visitor. Every field has only a getter, and nothing in this code sets them.
 */
package com.mm.michat.personal.entity;

import java.util.List;

/**
 * Who visited the user: {"errno":0,"config":{"isvip":"Y","total":5},"data":[{..}]};
 * vip 1 VIP, 2 SVIP.
 */
public class AccessListInfo {
    /**
     * For example, {"isvip":"Y","total":5} makes getIsvip() return "Y" and getTotal() return 5.
     */
    private ConfigBean config;
    /**
     * Each element describes one visitor, with its profile fields and the visit time kept as
     * strings.
     */
    private List<DataBean> data;

    public ConfigBean getConfig() {
        return config;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class ConfigBean {
        private String isvip;
        private int total;

        public String getIsvip() {
            return isvip;
        }

        public int getTotal() {
            return total;
        }
    }

    public static class DataBean {
        private String userid;
        private String nickname;
        private String smallheadpho;
        private String sex;
        private String age;
        private String memotext;
        private String wc;
        private String dateline;
        /**
         * The only values described for the reply are 1 for VIP and 2 for SVIP.
         */
        private int vip;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSmallheadpho() {
            return smallheadpho;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getMemotext() {
            return memotext;
        }

        public String getWc() {
            return wc;
        }

        public String getDateline() {
            return dateline;
        }

        public int getVip() {
            return vip;
        }
    }
}

/*
 * Holds a reply whose private fields are filled by deserialization. There are only getters, so the
 * values come from the reply and are not changed afterwards.
 */
package com.mm.michat.liveroom.entity;

import java.util.List;

/**
 * The hosts available for the live room: {"data":[{"userid":..,"nickname":..,"headpho":..,
 * "age":..,"price":..,"push_url":"base64 of the play url"}]}.
 */
public class LiveTakeTwoUserListJson {
    /**
     * This is null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userid;
        private String nickname;
        private String headpho;
        private String age;
        private String price;
        /**
         * Still base64 here, as received, and not yet a usable url.
         */
        private String push_url;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getAge() {
            return age;
        }

        public String getPrice() {
            return price;
        }

        public String getPush_url() {
            return push_url;
        }
    }
}

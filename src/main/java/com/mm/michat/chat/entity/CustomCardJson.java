/*
 * Models a user card message parsed from JSON, where customInfo wraps the card fields; they have
 * no setters here and are read only through the getters.
 */
package com.mm.michat.chat.entity;

/**
 * A user card message: {"customInfo":{"url":..,"sex":..,"title":..,"desrc":..,"age":..,
 * "height":..,"bhw":..}}.
 */
public class CustomCardJson {
    /**
     * Public, so callers reach each card field as customInfo.getX().
     */
    public CustomInfo customInfo;

    public static class CustomInfo {
        private String url;
        private String sex;
        private String title;
        /**
         * The spelling desrc is kept because it matches the JSON key given in the class comment.
         */
        private String desrc;
        private String age;
        private String height;
        private String bhw;

        public String getUrl() {
            return url;
        }

        public String getSex() {
            return sex;
        }

        public String getTitle() {
            return title;
        }

        public String getDesrc() {
            return desrc;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getBhw() {
            return bhw;
        }
    }
}

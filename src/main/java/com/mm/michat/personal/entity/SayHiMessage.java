/*
 * Gson maps the greeting-text reply onto this class as a list of entries, each with an id,
 * content, status and default flag.
 */
package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's greeting texts: {"errno":0,"list":[{"id":..,"content":..,"status":"2",
 * "default":"0"}]}; status "1" pending, "2" passed, else refused.
 */
public class SayHiMessage {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String content;
        private String status;
        /**
         * default is a Java keyword, so the annotation maps that JSON key onto defaultX.
         */
        @SerializedName("default")
        private String defaultX;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public String getDefaultX() {
            return defaultX;
        }

        /**
         * The default flag is the only field with a setter, so it is the only one callers can
         * change after parsing.
         */
        public void setDefaultX(String defaultX) {
            this.defaultX = defaultX;
        }
    }
}

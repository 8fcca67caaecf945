/*
 * Data holder for the automatic greeting reply. The outer object carries the status and message,
 * DataBean holds the send interval and the greetings, and each ListBean pairs a target user with a
 * message text. Only getters exist; nothing here sets the fields.
 */
package com.mm.michat.home.entity;

import java.util.List;

/**
 * Greetings sent automatically: {"errno":0,"content":..,"data":{"interval":5,
 * "list":[{"userid":..,"message":..}]}}; interval is in seconds.
 */
public class AutoMessage {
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
        /**
         * Stays 0 when the reply omits the field, since nothing here gives it another default.
         */
        private int interval;
        private List<ListBean> list;

        public int getInterval() {
            return interval;
        }

        /**
         * Null when the reply has no list, because nothing here initialises it.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String userid;
            private String message;

            public String getUserid() {
                return userid;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}

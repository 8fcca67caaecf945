/*
 * Holds the tags a user received as a list; each ListBean pairs a tag text with its count.
 */
package com.mm.michat.home.entity;

import java.util.List;

/**
 * Tags other users gave a user: {"errno":0,"list":[{"tag":..,"num":"3"}]}.
 */
public class CommentBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String tag;
        /**
         * The count is a string, e.g. "3", so it must be parsed before any arithmetic.
         */
        private String num;

        public String getTag() {
            return tag;
        }

        public String getNum() {
            return num;
        }
    }
}

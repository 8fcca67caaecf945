package com.mm.michat.personal.entity;

import java.util.List;

/**
 * The task course shown above the trends: background and up to three steps, each unlocked when
 * the one before has status "1".
 */
public class SquareTaskBean {
    private String bg;
    private List<SquareTaskBeanData> list;

    public String getBg() {
        return bg;
    }

    public List<SquareTaskBeanData> getList() {
        return list;
    }

    public static class SquareTaskBeanData {
        private String name;
        private String text;
        private String text2;
        private String bg;
        private String url;
        private String status;

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getText2() {
            return text2;
        }

        public String getBg() {
            return bg;
        }

        public String getUrl() {
            return url;
        }

        public String getStatus() {
            return status;
        }
    }
}

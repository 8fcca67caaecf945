package com.mm.michat.chat.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * System tips shown during a call, e.g. {"data":[{"type":"notice","content":"..."}]}. type is
 * joke, error or notice. tips keeps the newest tips of the current call.
 */
public class CallSystemTipsBean {
    public static List<DataBean> tips = new ArrayList<>();

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        public String content;

        public String getType() {
            return type;
        }
    }
}

package com.mm.michat.personal.entity;

/**
 * Reply of posting a trend: its id and time (seconds).
 */
public class AddTrendCallbackBean {
    public String trendid;
    public String dateline;
}

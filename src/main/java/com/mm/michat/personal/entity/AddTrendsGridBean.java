package com.mm.michat.personal.entity;

/**
 * One picked picture or video of a new trend: local path, cover and kind.
 */
public class AddTrendsGridBean {
    public String url;
    public String coverUrl;
    public boolean isVideo;
}

package com.mm.michat.personal.entity;

/**
 * A photo sent in answer to a photo request: its url, small url and the time of the request.
 */
public class DemandPhoBean {
    public String url;
    public String smallurl;
    public long msgTimestamp;
}

package com.mm.michat.personal.entity;

/**
 * Paging of the visitor list.
 */
public class AccessListReqParam {
    public String TYPE_ACCESSME;
    public int pagemum;
    public long latesttime;
}

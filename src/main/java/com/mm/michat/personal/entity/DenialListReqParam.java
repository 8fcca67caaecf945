package com.mm.michat.personal.entity;

import java.util.List;

/**
 * Paging of a user list (page number and the server's last time) and the page received.
 */
public class DenialListReqParam {
    public int pagenum;
    public long lasttime;
    public List<AllListInfo> dataList;
}

/*
 * Holds a user list query, made of location, a tab defaulting to "online" and a lasttime value,
 * plus the rows loaded.
 */
package com.mm.michat.home.entity;

import java.util.List;

public class UserlistReqParam {
    public String latitude;
    public String longitude;
    public String tab = "online";

    public long lasttime;

    public List<UserlistInfo> dataList;
}

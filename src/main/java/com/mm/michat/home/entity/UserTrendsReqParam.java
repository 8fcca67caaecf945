/*
 * Holds a post feed query and its results. type takes a TYPE_ value and defaults to "new", pagenum
 * is the post index, and dataList holds the posts loaded.
 */
package com.mm.michat.home.entity;

import com.mm.michat.personal.entity.TrendsModel;

import java.util.List;

public class UserTrendsReqParam {
    public static final String TYPE_HOT = "recomm";//最热
    public static final String TYPE_NEW = "new";//最新
    public static final String TYPE_FOLLOWER = "follow";

    public String type = "new";

    /** 帖子下标 */
    public int pagenum = 0;

    public List<TrendsModel> dataList;
}

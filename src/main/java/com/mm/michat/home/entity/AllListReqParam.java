/*
 * Paged list request state: type takes one of the three constants and defaults to all, pagenum
 * starts at 0, and loaded entries go in alldataList.
 */
package com.mm.michat.home.entity;

import com.mm.michat.personal.entity.AllListInfo;

import java.util.List;

public class AllListReqParam {
    public static final String TYPE_ALL = "all";//查看所有人的聊天列表
    public static final String TYPE_FOLLOW = "follow";//查看目前关注的人的聊天列表
    public static final String TYPE_FOLLOWER = "follower";//查看粉丝的列表
    public String type = TYPE_ALL;
    public int pagenum = 0;
    public long lasttime;
    public List<AllListInfo> alldataList;

}

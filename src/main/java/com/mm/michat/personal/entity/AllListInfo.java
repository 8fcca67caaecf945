package com.mm.michat.personal.entity;

/**
 * One user of a friend, follower, visitor or block list, with the intimacy of the friendship
 * (friendly, friendtitle, nexttitle) and whether either side hides it (friendhide, womanhide).
 */
public class AllListInfo {
    public String userid;
    public String nickname;
    public String smallheadpho;
    public String sex;
    public String age;
    public String memotext;
    public String verify;
    public int vip;
    public String wc;
    public String status;
    public String dateline;
    public String charmvalue;
    public String plutevalue;
    public String goldcoin;
    public String friendly;
    public String friendtitle;
    public String nexttitle;
    public String friendhide;
    public String womanhide;
}

package com.mm.michat.personal.entity;

/**
 * One user of a ranking: profile, score (num) and hide 1 when the profile is hidden.
 */
public class RankModel {
    public String userid;
    public String nickname;
    public String headpho;
    public String age;
    public String wc;
    public String memotext;
    public long num;
    public int hide;
}

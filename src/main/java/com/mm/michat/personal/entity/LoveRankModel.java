package com.mm.michat.personal.entity;

/**
 * One pair of the guard ranking: the user, who guards them (from_*), the score and hide 1
 * when hidden.
 */
public class LoveRankModel {
    public String userid;
    public String nickname;
    public String headpho;
    public String from_userid;
    public String from_nickname;
    public String from_headpho;
    public long num;
    public int hide;
}

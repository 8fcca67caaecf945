/*
 * Carries the selectors and paging for a ranking list request, plus the rows it returns. datatype
 * and timetype hold TYPE_ string values and pagenum holds the page. Results go into either
 * rankModelList or loveRankModelList.
 */
package com.mm.michat.home.entity;

import com.mm.michat.personal.entity.LoveRankModel;
import com.mm.michat.personal.entity.RankModel;

import java.util.List;

public class UserRankReqParam {
    public static final String TYPE_DAY = "day";//日榜
    public static final String TYPE_WEEK = "week";//周榜
    public static final String TYPE_MOUTH = "month";//月榜
    public static final String TYPE_NEW = "new";//新晋榜
    public static final String TYPE_LOVE = "love";
    public static final String TYPE_FUHAO = "fuhao";//富豪榜
    public static final String TYPE_NVSHEN = "nvshen";//女神榜

    /**
     * Empty rather than null until a TYPE_ value is assigned.
     */
    public String datatype = "";
    public String timetype = "";
    public List<RankModel> rankModelList;
    public List<LoveRankModel> loveRankModelList;

    public int pagenum = 0;
}

package com.mm.michat.personal.entity;

import com.google.gson.Gson;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.entity.OtherUserInfoReqParam;

import java.io.Serializable;
import java.util.List;

/**
 * One trend (post) of a user: author, text, place, pictures or video, counters and flags.
 * isvideo "1" for a video; islock "Y" until unlocked; status "0" in review, "1" passed,
 * "2" refused (reason); dateline in seconds. picturesJson and shareJson hold pictures and share
 * as JSON for local storage.
 */
public class TrendsModel {
    public String trendid;
    public String userid;
    public String usernum;
    public String nickname;
    public String smallheadpho;
    public String age;
    public String gender;
    public String title;
    public String position;
    public String dateline;
    public String isvideo;
    public String islock;
    public String price;
    public String unlocktick;
    public String evaluationok;
    public String is_up;
    public String isfollow;
    public String isfriend;
    public String status;
    public String reason;
    public List<PicturesBean> pictures;
    public ShareInfo share;
    public String picturesJson;
    public String shareJson;

    /**
     * The author's profile as the JSON of an OtherUserInfoReqParam, for the local profile cache.
     */
    public String convertToOtherUserInfo() {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userid;
        param.usernum = usernum;
        param.nickname = nickname;
        param.age = age;
        param.sex = gender;
        param.smallheadpho = smallheadpho;
        param.headpho = smallheadpho;
        return new Gson().toJson(param);
    }

    /**
     * One picture or video of a trend; converurl is a video's cover.
     */
    public static class PicturesBean implements Serializable {
        public String url;
        public String converurl;
        public String isvideo;
    }
}

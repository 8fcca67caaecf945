package com.mm.michat.home.entity;

import com.google.gson.Gson;
import com.mm.michat.common.base.ResponseResult;

import java.util.List;

/**
 * The guard dialog for one friend: texts (HTML allowed), the friend's head and the action links,
 * each with a button_type of send_gift, invite_gift, give_up, hide_friendly or relieve_friendly.
 */
public class GuardDetailInfo {
    public String names;
    public String img;
    public String friendly;
    public String relation;
    public String nexttitle;
    public List<Link> link;

    public static GuardDetailInfo paseJsonData(ResponseResult result) {
        return new Gson().fromJson(result.getJsonData(), GuardDetailInfo.class);
    }

    public static class Link {
        public String button_type;
        public String button_name;
        public String url;
    }
}

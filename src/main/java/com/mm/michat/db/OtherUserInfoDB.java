/*
 * Caches other users' profiles in a local DBFlow table, with one row per userid holding the raw
 * profile JSON, a save time in seconds and a banned flag. queryOtherUserInfo reads a row and, on a
 * miss, starts a background profile request while returning null for that call. getOtherUserInfo
 * reads the table without fetching. Profile fields are read by parsing the stored JSON with Gson
 * or org.json, and the three update methods rewrite one field in that JSON before updating the
 * existing row. All methods but updataUserInfo catch their own exceptions, so failures show up
 * only as null, empty or false results.
 */
package com.mm.michat.db;

import android.util.Log;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.base.utils.JsonParse;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.entity.OtherUserModel;
import com.mm.michat.chat.entity.OtherUserModel_Table;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.entity.OtherUserInfoEx;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.personal.service.UserService;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherUserInfoDB {

    private static String TAG = "OtherUserInfoDB";

    /**
     * 保存其他用户信息
     *
     * @param userid
     * @param json
     * @param isbanned
     */
    public static void saveOtherUserInfo(String userid, String json, int isbanned) {
        // The save time is kept in whole seconds, so 5,250 ms since the epoch is stored as 5.
        // Exceptions are logged and swallowed, so the caller cannot tell whether the row was
        // written.
        try {
            OtherUserModel otherUserInfo = new OtherUserModel();
            otherUserInfo.userid = userid;
            otherUserInfo.json = json;
            otherUserInfo.timestamp = System.currentTimeMillis() / 1000;
            otherUserInfo.isbanned = isbanned;
            otherUserInfo.save();
        } catch (Exception e) {
            Log.e(TAG, "saveOtherUserInfo error");
            e.printStackTrace();
        }
    }

    /**
     * 查询用户，数据库中没有时向服务器请求
     *
     * @param userid
     */
    public static OtherUserModel queryOtherUserInfo(String userid) {
        OtherUserModel otherUserModel = null;
        try {
            // An empty id returns null without touching the database or the network.
            if (StringUtil.isEmpty(userid)) {
                return null;
            }

            OtherUserModel model = new Select()//
                    .from(OtherUserModel.class)//
                    .where(OtherUserModel_Table.userid.eq(userid))//
                    .querySingle();

            // On a miss the profile request runs asynchronously and this call still returns null,
            // so callers see a row only on a later call, once a row for that id has been saved.
            if (model == null) {
                updataUserInfo(userid);
            }

            otherUserModel = model;
        } catch (Exception e) {
            Log.e(TAG, "queryOtherUserInfo error");
            e.printStackTrace();
        }

        return otherUserModel;
    }

    /**
     * 数据库不存在用户数据，重新获取并且更新
     *
     * @param userId
     */
    public static void updataUserInfo(String userId) {
        // Asks for the friendly field ("Y") and leaves out the photo, trend, honor and gift
        // headers ("N").
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userId;
        param.getfriendly = "Y";
        param.getphotoheader = "N";
        param.gettrendheader = "N";
        param.gethonorheader = "N";
        param.getgiftheader = "N";

        new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {

            @Override
            public void onSuccess(OtherUserInfoReqParam response) {

            }

            @Override
            public void onFail(int code, String message) {
                // A failed request is only logged together with the userId, and nothing is written
                // to the table.
                KLog.d(message + " userId = " + userId);
            }
        });
    }

    /**
     * 获取其他用户信息
     *
     * @param userid
     * @return
     */
    public static OtherUserInfoReqParam getOtherUserInfo(String userid) {
        // Unlike queryOtherUserInfo, this reads the table only and never starts a network request
        // on a miss.
        if (StringUtil.isEmpty(userid)) {
            return null;
        }
        OtherUserInfoReqParam otherUserInfoReqParam = null;
        try {
            if (StringUtil.isEmpty(userid)) {
                return null;
            }

            OtherUserModel model = new Select()//
                    .from(OtherUserModel.class)//
                    .where(OtherUserModel_Table.userid.eq(userid))//
                    .querySingle();

            if (model != null) {
                // Malformed stored JSON makes Gson throw, which is caught below and yields null.
                otherUserInfoReqParam = new Gson().fromJson(model.json, OtherUserInfoReqParam.class);
            }
        } catch (Exception e) {
            otherUserInfoReqParam = null;
            e.printStackTrace();
        }


        return otherUserInfoReqParam;
    }

    /**
     * 获取其他用户信息封装类
     *
     * @param userid
     * @return
     */
    public static OtherUserInfoEx getOtherUserInfoEx(String userid) {
        if (StringUtil.isEmpty(userid)) {
            return null;
        }
        OtherUserInfoEx otherUserInfoEx = null;
        try {
            // Goes through queryOtherUserInfo, so a miss starts a fetch and this call returns
            // null.
            OtherUserModel model = queryOtherUserInfo(userid);

            if (model != null) {
                // Only keys present in the stored JSON are copied, and a missing key leaves that
                // field unset. The JSON key is_msg_top fills the istop field.
                JSONObject object = new JSONObject(model.json);
                otherUserInfoEx = new OtherUserInfoEx();

                if (object.has("nickname")) {
                    otherUserInfoEx.nickname = object.getString("nickname");
                }

                if (object.has("headpho")) {
                    otherUserInfoEx.headpho = object.getString("headpho");
                }

                if (object.has("is_msg_top")) {
                    otherUserInfoEx.istop = object.getString("is_msg_top");
                }
            }

        } catch (JSONException e) {
            otherUserInfoEx = null;
            e.printStackTrace();
        } catch (Exception e) {
            otherUserInfoEx = null;
            e.printStackTrace();
        }

        return otherUserInfoEx;
    }

    /**
     * 获得其他用户昵称
     *
     * @param userid
     * @return
     */
    public static String getOtherInfoNickname(String userid) {
        if (StringUtil.isEmpty(userid)) {
            return "";
        }

        String nickname = "";

        try {
            // Empty string comes back for an empty id, a cache miss, which also starts a fetch, or
            // a parse failure.
            OtherUserModel model = queryOtherUserInfo(userid);

            if (model != null) {
                OtherUserInfoReqParam otherUserInfoReqParam = new Gson().fromJson(model.json, OtherUserInfoReqParam.class);

                nickname = otherUserInfoReqParam.nickname;
            }

        } catch (Exception e) {
            nickname = "";
            e.printStackTrace();
        }

        return nickname;
    }

    /**
     * 更新用户关注状态
     *
     * @param userid
     * @param isfollow
     */
    public static void updateOtherUserInfoReqParamIsfollow(String userid, String isfollow) {
        if (StringUtil.isEmpty(userid)) {
            return;
        }
        try {
            // Read-modify-write of the stored JSON: only isfollow changes, the rest is
            // reserialized from the parsed object, and update() rewrites the existing row. With no
            // row, nothing is updated and a fetch is started instead.
            OtherUserModel model = queryOtherUserInfo(userid);

            if (model != null) {
                OtherUserInfoReqParam otherUserInfoReqParam = new Gson().fromJson(model.json, OtherUserInfoReqParam.class);

                Log.i(TAG, "before data = " + otherUserInfoReqParam.toString());
                otherUserInfoReqParam.isfollow = isfollow;
                model.userid = userid;
                model.json = JsonParse.beanToJSONString(otherUserInfoReqParam);
                Log.i(TAG, "after data = " + otherUserInfoReqParam.toString());

                model.update();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新用户拉黑状态
     *
     * @param userid
     * @param isblack
     */
    public static void updateOtherUserInfoReqParamIsBlack(String userid, String isblack) {
        if (StringUtil.isEmpty(userid)) {
            return;
        }
        try {
            // Same read-modify-write as the follow update, but only isblack changes.
            OtherUserModel model = queryOtherUserInfo(userid);

            if (model != null) {
                OtherUserInfoReqParam otherUserInfoReqParam = new Gson().fromJson(model.json, OtherUserInfoReqParam.class);

                Log.i(TAG, "before data = " + otherUserInfoReqParam.toString());
                otherUserInfoReqParam.isblack = isblack;
                model.userid = userid;
                model.json = JsonParse.beanToJSONString(otherUserInfoReqParam);
                Log.i(TAG, "after data = " + otherUserInfoReqParam.toString());

                model.update();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新用户消息置顶状态
     *
     * @param userid
     * @param is_msg_top
     */
    public static void updateOtherUserInfoReqParamMsgtop(String userid, String is_msg_top) {
        if (StringUtil.isEmpty(userid)) {
            return;
        }
        try {
            // Same read-modify-write as the follow update, but only is_msg_top changes.
            OtherUserModel model = queryOtherUserInfo(userid);

            if (model != null) {
                OtherUserInfoReqParam otherUserInfoReqParam = new Gson().fromJson(model.json, OtherUserInfoReqParam.class);

                Log.i(TAG, "before data = " + otherUserInfoReqParam.toString());
                otherUserInfoReqParam.is_msg_top = is_msg_top;
                model.userid = userid;
                model.json = JsonParse.beanToJSONString(otherUserInfoReqParam);
                Log.i(TAG, "after data = " + otherUserInfoReqParam.toString());

                model.update();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是关注的用户
     *
     * @return
     */
    public static boolean isFollowFriend(String userid) {
        try {
            // True only when the cached isfollow is exactly "Y", case-sensitive. A miss, a parse
            // failure or a null isfollow (its NullPointerException is caught below) gives false.
            OtherUserModel model = queryOtherUserInfo(userid);

            if (model != null) {
                OtherUserInfoReqParam otherUserInfoReqParam = new Gson().fromJson(model.json, OtherUserInfoReqParam.class);
                if (otherUserInfoReqParam.isfollow.equals("Y")) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }
}

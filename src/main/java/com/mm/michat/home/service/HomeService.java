/*
 * Sends the home screen's requests (user lists, trends, follow lists, rankings and per-chat
 * settings) as asynchronous POSTs built with BaseHttpService's common parameters. Paged methods
 * copy the fields of a request-param object into the form. On success they write the decoded list
 * and the server's paging value back into that same object and return it through onSuccess, so one
 * object can drive successive pages. Replies that go through parseResponseResult count as a
 * success only when they are flagged so and carry a data element. sendTpis decodes the whole reply
 * itself and keeps its result in static Config.
 */
package com.mm.michat.home.service;

import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.api.FriendApi;
import com.mm.michat.common.api.TrendsApi;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.AllListReqParam;
import com.mm.michat.home.entity.SendTpisTaskBean;
import com.mm.michat.home.entity.UserRankReqParam;
import com.mm.michat.home.entity.UserTrendsReqParam;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.entity.UserlistReqParam;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.entity.LoveRankModel;
import com.mm.michat.personal.entity.RankModel;
import com.mm.michat.personal.entity.SquareTaskBean;
import com.mm.michat.personal.entity.TrendsModel;

import java.util.List;

import okhttp3.Call;

public class HomeService extends BaseHttpService {
    private static final String TAG = "HomeService";

    /**
     * 首页数据
     */
    public void getUserList(UserlistReqParam userlistReqParam, ReqCallback<UserlistReqParam> callback) {
        // These log lines only record the outgoing fields; they do not change the request.
        KLog.d("getUser>SettingService》》latitude=" + userlistReqParam.latitude);
        KLog.d("getUser>SettingService》》longitude=" + userlistReqParam.longitude);
        KLog.d("getUser>SettingService》》tab=" + userlistReqParam.tab);
        KLog.d("getUser>SettingService》》lasttime=" + String.valueOf(userlistReqParam.lasttime));
        KLog.d("getUser>SettingService》》GET_USER_LIST=" + FriendApi.getInstance().GET_USER_LIST(MiChatApplication.HOST));

        // Numeric fields are sent as decimal text, so a lasttime of 0 goes out as "0". tab is sent
        // as it is.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_USER_LIST(MiChatApplication.HOST))
                .addParams("latitude", String.valueOf(userlistReqParam.latitude))
                .addParams("longitude", String.valueOf(userlistReqParam.longitude))
                .addParams("tab", userlistReqParam.tab)
                .addParams("lasttime", String.valueOf(userlistReqParam.lasttime))
                .build().execute(new StringCallback() {


            // A transport error whose message contains "489" is reported as code 101. Every other
            // error, including one with a null or empty message, is reported as -2, so callers can
            // tell the two apart.
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("tlol>>>" + "exception=" + e.toString());
                String excStr = e.getMessage();
                if (!StringUtil.isEmpty(excStr)) {
                    if (excStr.contains("489")) {
                        callback.onFail(101, e.toString());
                        return;
                    }
                }
                callback.onFail(-2, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.d("tlol>>>" + "response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                try {
                    // On success the decoded list is stored in the caller's own param object,
                    // which is also what onSuccess returns. The same object can therefore be
                    // passed to the next call.
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                        List<UserlistInfo> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<UserlistInfo>>() {
                        }.getType());
                        userlistReqParam.dataList = dataList;
                        if (responseResult.getJsonResp() != null) {
                            if (responseResult.getJsonResp().has("lasttime")) {
                                // The reply's lasttime replaces the value just sent, so the next
                                // call with this object continues from the server's point. When
                                // the key is absent, the old value stays.
                                userlistReqParam.lasttime = responseResult.getJsonResp().get("lasttime").getAsLong();
                            }
                        }
                        callback.onSuccess(userlistReqParam);

                    } else {
                        // A failure with errno -1 uses the data element's JSON text as the
                        // message. If that element is missing, the resulting exception is caught
                        // below, and onFail gets the errno and content instead.
                        if (responseResult.getErrno() == -1) {
                            if (!responseResult.getJsonData().isJsonNull()) {
                                callback.onFail(responseResult.getErrno(), responseResult.getJsonData().toString());
                            }
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    /**
     * 首页数据
     */
    public void getRandsendUsers(UserlistReqParam userlistReqParam, ReqCallback<UserlistReqParam> callback) {
        // Sends the same four fields to the same user-list endpoint as getUserList, but with a
        // simpler error path. Transport errors give -1, and every reply that is not a full success
        // reaches a single onFail with errno and content.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_USER_LIST(MiChatApplication.HOST))
                .addParams("latitude", String.valueOf(userlistReqParam.latitude))
                .addParams("longitude", String.valueOf(userlistReqParam.longitude))
                .addParams("tab", userlistReqParam.tab)
                .addParams("lasttime", String.valueOf(userlistReqParam.lasttime))
                .build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                try {
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                        // The reply is decoded as in getUserList: the list and any lasttime are
                        // written back into the caller's object.
                        List<UserlistInfo> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<UserlistInfo>>() {
                        }.getType());
                        userlistReqParam.dataList = dataList;
                        if (responseResult.getJsonResp() != null) {
                            if (responseResult.getJsonResp().has("lasttime")) {
                                userlistReqParam.lasttime = responseResult.getJsonResp().get("lasttime").getAsLong();
                            }
                        }
                        callback.onSuccess(userlistReqParam);
                        // This return keeps the onFail below from also running after a success. A
                        // decoding exception is only printed and then falls through to that
                        // onFail.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(responseResult.getErrno(), responseResult.getContent());
            }
        });
    }

    /**
     * 动态数据
     */
    public void getTrendsList(UserTrendsReqParam userTrendsReqParam, ReqCallback<UserTrendsReqParam> callback) {

        KLog.d("tlol>>>pagemun=" + userTrendsReqParam.pagenum);
        // pagenum is turned into text by concatenating it with an empty string, so 2 is sent as
        // "2".
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().GET_TRENDS_LIST(MiChatApplication.HOST))
                .addParams("type", userTrendsReqParam.type)
                .addParams("pagenum", "" + userTrendsReqParam.pagenum)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {

                KLog.e(" userTrendsReqParam.type=" + userTrendsReqParam.type + "response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                try {
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                        List<TrendsModel> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<TrendsModel>>() {
                        }.getType());
                        userTrendsReqParam.dataList = dataList;
                        if (responseResult.getJsonResp() != null) {
                            if (responseResult.getJsonResp().has("pagenum")) {
                                // The server's pagenum overwrites the one that was sent, so the
                                // caller reads the next page number from the returned object.
                                // Without that key it stays as sent.
                                userTrendsReqParam.pagenum = responseResult.getJsonResp().get("pagenum").getAsInt();
                            }
                        }
                        callback.onSuccess(userTrendsReqParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    return;
                }
                callback.onFail(responseResult.getErrno(), responseResult.getContent());
            }
        });
    }


    /**
     * 最新
     */
    public void getFriendList(AllListReqParam allListReqParam, ReqCallback<AllListReqParam> callback) {
        // Posts pagenum, type and lasttime as text to the follow-list endpoint. The data array is
        // decoded into alldataList of the caller's param, which onSuccess returns.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_FOLLOW_LIST(MiChatApplication.HOST))
                .addParams("pagenum", String.valueOf(allListReqParam.pagenum))
                .addParams("type", String.valueOf(allListReqParam.type))
                .addParams("lasttime", String.valueOf(allListReqParam.lasttime))
                .build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                try {
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                        List<AllListInfo> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<AllListInfo>>() {
                        }.getType());
                        allListReqParam.alldataList = dataList;
                        if (responseResult.getJsonResp() != null) {
                            if (responseResult.getJsonResp().has("lasttime")) {
                                allListReqParam.pagenum = responseResult.getJsonResp().get("lasttime").getAsInt();
                            }
                        }
                        callback.onSuccess(allListReqParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(responseResult.getErrno(), responseResult.getContent());
            }
        });
    }

    /**
     * 最新
     */
    public void getFollowList(AllListReqParam allListReqParam, ReqCallback<AllListReqParam> callback) {
        // Builds the same request and handles the reply the same way as getFriendList.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_FOLLOW_LIST(MiChatApplication.HOST))
                .addParams("pagenum", String.valueOf(allListReqParam.pagenum))
                .addParams("type", String.valueOf(allListReqParam.type))
                .addParams("lasttime", String.valueOf(allListReqParam.lasttime))
                .build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                try {
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                        List<AllListInfo> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<AllListInfo>>() {
                        }.getType());
                        allListReqParam.alldataList = dataList;
                        if (responseResult.getJsonResp() != null) {
                            if (responseResult.getJsonResp().has("lasttime")) {
                                allListReqParam.pagenum = responseResult.getJsonResp().get("lasttime").getAsInt();
                            }
                        }
                        callback.onSuccess(allListReqParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(responseResult.getErrno(), responseResult.getContent());
            }
        });
    }

    /**
     * Sends datatype, timetype and pagenum as form fields. The reply is not written into the param
     * object passed in.
     */
    public void getRankList(UserRankReqParam param, ReqCallback<UserRankReqParam> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_RANK_LIST(MiChatApplication.HOST))
                .addParams("datatype", param.datatype)
                .addParams("timetype", param.timetype)
                .addParams("pagenum", String.valueOf(param.pagenum))
                .build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                e.getMessage();

                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                try {
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {

                        // The result is a new object, so the request's datatype, timetype and
                        // pagenum are not carried into what onSuccess receives.
                        UserRankReqParam rankReqParam = new UserRankReqParam();

                        // The same data array is decoded twice, once as RankModel and once as
                        // LoveRankModel, and both lists are set on the result.
                        List<RankModel> rankModelList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<RankModel>>() {
                        }.getType());
                        List<LoveRankModel> loveRankModelList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<LoveRankModel>>() {
                        }.getType());
                        rankReqParam.rankModelList = rankModelList;
                        rankReqParam.loveRankModelList = loveRankModelList;


                        callback.onSuccess(rankReqParam);
                        return;
                    }
                } catch (Exception e) {
                    // A decoding error is reported as -1 with the exception text. The return stops
                    // the fallback onFail from also running.
                    e.printStackTrace();
                    callback.onFail(-1, e.toString());
                    return;
                }
                callback.onFail(responseResult.getErrno(), responseResult.getContent());
            }
        });
    }

    /**
     * 设置亲密度显示或隐藏
     */
    public void setFriendshipShowOrHide(String userid, String friendly, ReqCallback<String> callback) {
        // userid and friendly are sent unchanged. Success returns the reply's content text, not
        // its data.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_FREDND_SHIP_SHOW_OR_HIDE(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("friendly", friendly)
                .build().execute(new StringCallback() {

            // Uses the same error mapping as getUserList: a message containing "489" gives 101,
            // and any other error gives -2.
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                String excStr = e.getMessage();
                if (!StringUtil.isEmpty(excStr)) {
                    if (excStr.contains("489")) {
                        callback.onFail(101, e.toString());
                        return;
                    }
                }
                callback.onFail(-2, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                try {
                    // Success needs a data element as well as the success flag, although the data
                    // itself is not passed on.
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                        callback.onSuccess(responseResult.getContent());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(-2, e.toString());
                    return;
                }
                // Reached for any non-success reply or one without data. For errno -1 with a data
                // element, that element's JSON text is used as the message.
                if (responseResult.getErrno() == -1 && responseResult.getJsonData() != null) {
                    callback.onFail(responseResult.getErrno(), responseResult.getJsonData().toString());
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    /**
     * 设置聊天置顶
     */
    public void setMsgTop(String userid, String is_top, ReqCallback<String> callback) {
        // Handles the reply the same way as setFriendshipShowOrHide, with is_top in place of
        // friendly. Its transport errors are always -2, with no "489" check.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_MSG_TOP(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("is_top", is_top)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                e.getMessage();
                callback.onFail(-2, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                try {
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                        callback.onSuccess(responseResult.getContent());
                        return;
                    }
                } catch (Exception e) {
                    // Only an exception raised inside the try lands here. It is reported as -2 and
                    // returns before the errno-based failure handling below.
                    e.printStackTrace();
                    callback.onFail(-2, e.toString());
                    return;
                }
                if (responseResult.getErrno() == -1 && responseResult.getJsonData() != null) {
                    callback.onFail(responseResult.getErrno(), responseResult.getJsonData().toString());
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    public void sendTpis(ReqCallback<SquareTaskBean> callback) {
        // The type field is always "course". Unlike the other methods, the whole reply is decoded
        // straight into SendTpisTaskBean without parseResponseResult, and errno 0 means success.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SEND_TPIS(MiChatApplication.HOST))
                .addParams("type", "course")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("sendTpis exception=" + e.toString());
                callback.onFail(-2, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.d(" sendTpis response=" + response);
                SendTpisTaskBean bean = GsonUtil.fromJson(response, SendTpisTaskBean.class);
                if (bean != null) {
                    if (bean.getErrno() == 0) {
                        // The course part is also stored in the static Config.squareTaskBean, so
                        // other code can read the last result without this callback. A failing
                        // reply leaves the stored value as it was.
                        Config.squareTaskBean = bean.getCourse();
                        callback.onSuccess(bean.getCourse());
                    } else {
                        callback.onFail(bean.getErrno(), bean.getContent());
                    }
                } else {
                    // When GsonUtil returns null, the caller gets -1 with a fixed server-error
                    // message.
                    callback.onFail(-1, "服务器错误");
                }
            }
        });
    }

    public void StartMacch() {
    }
}

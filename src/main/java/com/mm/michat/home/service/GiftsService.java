/*
 * Wraps the gift HTTP endpoints. Each method starts a POST from MichatOkHttpUtils, lets the
 * inherited addCommonParams add shared parameters to the address GiftApi builds from
 * MiChatApplication.HOST, appends its own form fields and executes asynchronously. In each
 * StringCallback a transport error becomes onFail with errno -1. A received body goes through
 * parseResponseResult and then either to onSuccess with parsed data or to onFail with the server
 * errno and content. The two gift list calls also store the raw response through SPUtil, keyed by
 * mode.
 */
package com.mm.michat.home.service;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.EncodeUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.api.GiftApi;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.SendGiftBean;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Declares no fields of its own; gson, addCommonParams and parseResponseResult come from
 * BaseHttpService, and each call builds its own request and callback.
 */
public class GiftsService extends BaseHttpService {
    /**
     * 获取其他用户礼物
     */
    public void getOtherGiftsList(String userid, int pageNo, String lasttime, final ReqCallback<List<OtherUserInfoGifts>> callback) {
        // pageNo is sent as its decimal string, for example 2 becomes "2"; lasttime is posted
        // exactly as given.
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().GET_GIFT_BYUSER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("pagenum", String.valueOf(pageNo))
                .addParams("lasttime", lasttime).build().execute(new StringCallback() {
            // Transport failure: errno -1, with the exception text as the message.
            @Override
            public void onError(Call call, Exception e, long currentId) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long currentId) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                // Needs both the success flag and a data element; a success reply without data
                // goes to onFail with the server errno and content.
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    List<OtherUserInfoGifts> List = new ArrayList<OtherUserInfoGifts>();
                    // The anonymous TypeToken subclass keeps the generic List<OtherUserInfoGifts>
                    // type at runtime so Gson builds typed elements; this result replaces the
                    // ArrayList made just above.
                    Type type = new TypeToken<List<OtherUserInfoGifts>>() {
                    }.getType();
                    List = gson.fromJson(responseResult.getJsonData(), type);
                    String lasttime = null;
                    if (responseResult.getJsonResp().has("lasttime")) {
                        lasttime = responseResult.getJsonResp().get("lasttime").getAsString();
                    }
                    callback.onSuccess(List);
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    /**
     * 获取礼物列表
     */
    public void getOtherGiftsList(String userid, int pageNo, String lasttime,String mode,String type, final ReqCallback<List<OtherUserInfoGifts>> callback) {
        // Same flow as the three-argument overload, with mode and type as extra form fields;
        // parsing and callbacks are identical.
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().GET_GIFT_BYUSER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("pagenum", String.valueOf(pageNo))
                .addParams("lasttime", lasttime)
                .addParams("mode", mode)
                .addParams("type", type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long currentId) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long currentId) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    List<OtherUserInfoGifts> List = new ArrayList<OtherUserInfoGifts>();
                    Type type = new TypeToken<List<OtherUserInfoGifts>>() {
                    }.getType();
                    List = gson.fromJson(responseResult.getJsonData(), type);
                    String lasttime = null;
                    if (responseResult.getJsonResp().has("lasttime")) {
                        lasttime = responseResult.getJsonResp().get("lasttime").getAsString();
                    }
                    callback.onSuccess(List);
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    public void getGiftsListByMode(String giftidsinapp, String mode,String userid, final ReqCallback<GiftsListsInfo> callback) {
        // The giftidsinapp argument is posted under the form key lasttime, alongside mode and
        // userid.
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().GET_GIFTS_LIST_BYMODE(MiChatApplication.HOST))
                .addParams("mode", mode)
                .addParams("userid", userid)
                .addParams("lasttime", giftidsinapp).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long currentId) {
                KLog.w("tlol>>>exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long currentId) {
                KLog.w("tlol>>>response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    // Stores the whole raw response before parsing, under the endpoint constant
                    // joined with mode, so each mode keeps its own copy in michat_systemsetting; a
                    // later success for the same mode overwrites it.
                    new SPUtil("michat_systemsetting").put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, response);

                    // Parses the full response string, not only the data element.
                    GiftsListsInfo list = GiftsListsInfo.PaseJsonData(response);
                    // Starts from a built-in default base and replaces it only when the parsed
                    // base is non-empty; either way the result is saved as gifttag_url in
                    // sys_setting before the callback runs.
                    String base = "http://resource.example/gift_lable/";
                    if (!TextUtils.isEmpty(list.base)) {
                        base = list.base;
                    }
                    new SPUtil("sys_setting").put("gifttag_url", base);
                    callback.onSuccess(list);
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    /**
     * Sends timetype, fromuserid and type in place of lasttime. It caches under the same key as
     * getGiftsListByMode, so for one mode the two calls overwrite each other's stored response. It
     * leaves gifttag_url untouched.
     */
    public void getGiftsListByMode2(String timetype, String mode,String userid, String fromuserid,String type, final ReqCallback<GiftsListsInfo> callback) {
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().GET_GIFTS_LIST_BYMODE(MiChatApplication.HOST))
                .addParams("mode", mode)
                .addParams("userid", userid)
                .addParams("fromuserid", fromuserid)
                .addParams("timetype", timetype)
                .addParams("type", type).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long currentId) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long currentId) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    new SPUtil("michat_systemsetting").put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, response);
                    GiftsListsInfo list = GiftsListsInfo.PaseJsonData(response);
                    callback.onSuccess(list);
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    public void sendGift(String userid, String giftid, String count, String immode, String timetype, final ReqCallback<SendGiftBean> callback) {
        KLog.d("tlol>>>sendGift>userid=" + userid);
        KLog.d("tlol>>>sendGift>giftid=" + giftid);
        KLog.d("tlol>>>sendGift>count=" + count);
        KLog.d("tlol>>>sendGift>immode=" + immode);
        KLog.d("tlol>>>sendGift>timetype=" + timetype);
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().SEND_GIFT(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("giftid", giftid)
                .addParams("count", count)
                .addParams("immode", immode)
                .addParams("timetype", timetype)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long currentId) {
                KLog.w("tlol>>>exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long currentId) {
                KLog.w("tlol>>>response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                // On success the data element is mapped straight to SendGiftBean and handed to
                // onSuccess.
                if (responseResult.isSuccess()) {
                    SendGiftBean report = gson.fromJson(responseResult.getJsonData(), SendGiftBean.class);
                    callback.onSuccess(report);
                } else if (!responseResult.isSuccess()) {
                    // This is a plain text search over the whole body, so gotourl appearing
                    // anywhere routes here. The address itself must sit inside the data object, or
                    // the lookup below throws.
                    if (response.contains("gotourl")) {
                        try {
                            // The decoded address becomes the onFail message in place of the
                            // server text, with the server errno kept; for example, an encoded %2F
                            // turns into /.
                            String url = responseResult.getJsonData().getAsJsonObject().get("gotourl").getAsString();
                            url = EncodeUtil.urlDecode(url);
                            callback.onFail(responseResult.getErrno(), url);
                        } catch (Exception e) {
                            callback.onFail(-1, "解析数据错误");
                        }
                    } else {
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                }
            }
        });

    }

    public void addCustomGift(String mode, String postion, int price, int requestState, File file, final ReqCallback<String> callback) {
        String groupId = "";
        // A requestState of -1 means no gift id, so giftid is sent as an empty string; any other
        // value, for example 42, is sent as "42".
        if (requestState != -1) {
            groupId = String.valueOf(requestState);
        }
        // postion is posted under the form key name and price as its decimal string. The file goes
        // in as the multipart part attachment under its own name, so file must be non-null while
        // the request is built.
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().ADD_CUSTOM_GIFT(MiChatApplication.HOST))
                .addParams("mode", mode)
                .addParams("name", postion)
                .addParams("price", String.valueOf(price))
                .addParams("giftid", groupId)
                .addFile("attachment", file.getName(), file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long currentId) {
                KLog.w("exception=" + e.toString());
                // Reports a fixed custom-gift failure message instead of the exception text.
                callback.onFail(-1, "定制失败");
            }

            @Override
            public void onResponse(String response, long currentId) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess()) {
                    // Success hands back the server's content text, not parsed data.
                    callback.onSuccess(responseResult.getContent());
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });

    }

    /**
     * Same request as the file overload minus the attachment part; titling goes under name, and
     * requestState follows the same -1 rule.
     */
    public void addCustomGift(String mode, String titling, int price, int requestState, final ReqCallback<String> callback) {
        String groupId = "";
        if (requestState != -1) {
            groupId = String.valueOf(requestState);
        }
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().ADD_CUSTOM_GIFT(MiChatApplication.HOST))
                .addParams("mode", mode)
                .addParams("name", titling)
                .addParams("price", String.valueOf(price))
                .addParams("giftid", groupId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long currentId) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, "定制失败");
            }

            @Override
            public void onResponse(String response, long currentId) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess()) {
                    callback.onSuccess(responseResult.getContent());
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    /**
     * 删除礼物
     *
     * @param ids
     * @param callback
     */
    public void deleteCustomGift(List<String> ids, final ReqCallback<String> callback) {
        // Builds a comma-separated id string: for "a" and "b" the buffer holds "a,b," and the
        // trailing comma is then cut, giving "a,b".
        StringBuffer sb = new StringBuffer();
        for (String userid : ids) {
            sb = sb.append(userid).append(",");
        }
        String id = sb.toString();
        // An empty list leaves the string empty, so nothing is cut and ids is posted as an empty
        // string.
        if (!TextUtils.isEmpty(id) && id.length() > 0) {
            id = id.substring(0, id.length() - 1);
        }
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().DELETE_CUSTOM_GIFT(MiChatApplication.HOST))
                .addParams("ids", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long currentId) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long currentId) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                // Success returns the server content text; failure keeps the server errno.
                if (responseResult.isSuccess()) {
                    callback.onSuccess(responseResult.getContent());
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }
}

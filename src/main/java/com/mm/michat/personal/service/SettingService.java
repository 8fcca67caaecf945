/*
 * Settings and account requests to the server, each sent as an asynchronous POST whose results
 * come back through a ReqCallback. Every request method follows the same path: it builds a request
 * from MichatOkHttpUtils.post() and a SettingApi URL for MiChatApplication.HOST, decorates it with
 * addCommonParams, adds its own form fields, and executes it with a StringCallback. Transport
 * errors go to onFail, usually with code -1. A body is parsed by parseResponseResult and then
 * either handed on (raw, empty or deserialized) to onSuccess or turned into onFail with the
 * server's errno and content. getSysParam and getMyPam also cache the raw response in the
 * "michat_systemsetting" preferences, and the five greeting methods share one endpoint, told apart
 * by the "type" field.
 */
package com.mm.michat.personal.service;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.DeviceUtil;
import com.mm.michat.base.utils.PhoneUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.api.SettingApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.CustomerParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PersonalListBean;
import com.mm.michat.personal.entity.SayHiMessage;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.entity.Upgrade;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Extends BaseHttpService, which supplies the addCommonParams, parseResponseResult, getUserId and
 * gson members used unqualified below; instances keep no state of their own.
 */
public class SettingService extends BaseHttpService {
    private static final String TAG = "SettingService";

    /**
     * Fetches system parameters. isFirst is sent as "Y" or "N", version is the app's version name,
     * and userid falls back to an empty string when getUserId returns null, so the field is always
     * present in the form.
     */
    public void getSysParam(final boolean isFirst, final ReqCallback<SysParamBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GET_SYS_PARAM(MiChatApplication.HOST))
                .addParams("isfirst", isFirst ? "Y" : "N")
                .addParams("version", AppUtil.getAppVersionName(MiChatApplication.getContext()))
                .addParams("userid", getUserId() == null ? "" : getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("GET_SYS_PARAM-exception=" + e.toString());
                        // Any exception from the transport is reported with code -1 and the
                        // exception's text as the message.
                        callback.onFail(-1, e.toString());
                    }
                    @Override
                    public void onResponse(String response, long id) {
                        KLog.d("ylol>>>update response = " + response);
                        KLog.w("GET_SYS_PARAM-response=" + response);
                        // The same response is logged again through the chunked helper, so a long
                        // JSON body is shown in full rather than cut off in one log line.
                        SettingService.i("GET_SYS_PARAM-response=", response);
                        ResponseResult responseResult = parseResponseResult(response);
                        // A null parse result is treated as a failure, reported as onFail(-1, "")
                        // since there is no content to forward.
                        if (responseResult != null && responseResult.isSuccess()) {
                            SPUtil spu = new SPUtil("michat_systemsetting");
                            // The full raw response is stored under the GET_SYS_PARAM key before
                            // parsing, so the cached copy is the whole server JSON rather than the
                            // parsed bean.
                            spu.put(HttpApi.Setting.GET_SYS_PARAM, response);
                            // The bean is built from the whole response string, not from the
                            // parsed ResponseResult.
                            SysParamBean sysParamBean = SysParamBean.paseSysPamData(response);
                            callback.onSuccess(sysParamBean);
                        } else {
                            callback.onFail(-1, responseResult == null ? "" : responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 分段输出日志，避免单条日志过长被截断
     */
    public static void i(String tag, String message) {
        // Each chunk is 2001 minus the tag length. For example, the tag "GET_SYS_PARAM-response="
        // is 23 characters, giving chunks of 1978; a 5000-character message is logged as 1978,
        // 1978 and then 1044 characters.
        int chunkSize = 2001 - tag.length();
        // Only full chunks are logged in the loop; whatever remains, including an empty string
        // when the message is empty, is logged once after it.
        while (message.length() > chunkSize) {
            Log.i(tag, message.substring(0, chunkSize));
            message = message.substring(chunkSize);
        }
       Log.i(tag, message);
    }

    /**
     * 注销
     */
    public void cancellation(final ReqCallback<String> callback) {
        // Account cancellation: the fixed source "destroy" and the current user's number from
        // UserSession are sent. On success the raw response string is passed to the caller.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().CANCELLATION(MiChatApplication.HOST))
                .addParams("source", "destroy")
                .addParams("username", UserSession.getUserNumber())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.d("tlol>>>exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.d("tlol>>>response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            // The server's errno and content are forwarded unchanged, so the
                            // caller sees server error codes rather than -1.
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 获取大厅菜单参数
     */
    public void getHallParam(final ReqCallback<List<SysParamBean.MenuBean>> callback) {
        // Fetches the hall menu. Only the "menu" array inside the response's JSON is used, and it
        // is turned into a list of MenuBean.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GET_HALL_PARAM(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }
                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            List<SysParamBean.MenuBean> list = new ArrayList<>();
                            // Reads the "menu" member of getJsonResp as a JsonArray; if that
                            // member is absent or not an array, this line throws instead of
                            // calling the callback.
                            JsonArray menuBeanArray = responseResult.getJsonResp().get("menu").getAsJsonArray();
                            // The anonymous TypeToken subclass captures the generic type
                            // List<MenuBean>, which a plain Class object cannot express, so gson
                            // builds MenuBean elements rather than generic maps.
                            list = gson.fromJson(menuBeanArray, new TypeToken<List<SysParamBean.MenuBean>>() {
                            }.getType());
                            callback.onSuccess(list);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 获取消息参数
     */
    public void getMessageParam(final ReqCallback<String> callback) {
        // Fetches message parameters and, on success, hands the raw response string to the caller
        // for its own parsing.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GET_MESSAGE_PARAM(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(response);

                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }


    /**
     * 上报安装信息
     */
    public void postInstall(String op2, final ReqCallback<String> callback) {

        // Reports install information: the caller's op2 value is sent as-is, together with the
        // device's Android ID as udid and the IMEI from PhoneUtil.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().POST_INSTALL(MiChatApplication.HOST))
                .addParams("op2", op2)
                .addParams("udid", DeviceUtil.getAndroidID())
                .addParams("imei", PhoneUtil.getIMEI())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(response);

                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 获取个人列表
     */
    public void getMyPam(final ReqCallback<PersonalListBean> callback) {
        // Fetches the personal list. On success the raw response is cached under GET_MYPAM and
        // parsed into a PersonalListBean.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GET_MYPAM(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        // An UnknownHostException is reported with code 105, and every other
                        // exception with -1, so callers can treat a failed host lookup differently
                        // from other errors.
                        if (e instanceof UnknownHostException) {
                            callback.onFail(105, e.toString());
                        } else {
                            callback.onFail(-1, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("tlol>>>getMyPam>response=" + response);
                        SettingService.i("tlol>>>getMyPam>response=", response);
                        // Success here requires both a success flag and non-null data. A
                        // successful response with null data goes to the else branch and reports
                        // the server's errno and content.
                        ResponseResult responseResult = parseResponseResult(response);
                        //获取正常返回数据
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            //缓存
                            SPUtil spu = new SPUtil("michat_systemsetting");
                            // The cache uses the same preferences file as getSysParam, under a
                            // different key, so both cached responses sit side by side.
                            spu.put(HttpApi.Setting.GET_MYPAM, response);
                            PersonalListBean personalListBean = new PersonalListBean();
                            // The bean is parsed from the full response string; the
                            // PersonalListBean created on the line above is replaced by this
                            // result.
                            personalListBean = PersonalListBean.parseJsonData(response);
                            callback.onSuccess(personalListBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 获取升级信息
     */
    public void upGradeInfo(final ReqCallback<Upgrade> callback) {
        // Fetches upgrade information. On success, the object returned by getJsonResp is
        // deserialized by gson directly into an Upgrade.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().UPGRADE_INFO(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }
                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            Upgrade upgrade = gson.fromJson(responseResult.getJsonResp().getAsJsonObject(), Upgrade.class);
                            callback.onSuccess(upgrade);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }


    /**
     * 退出登入
     */
    public void loginOutIn(final ReqCallback<String> callback) {
        // Logs the user out on the server and, on success, passes the raw response string to the
        // caller.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().OUT_IN(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.d("tlol>>>exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.d("tlol>>>response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 获取客服信息
     */
    public void getMenuParam(final ReqCallback<CustomerParam.KefuBean> callback) {
        // Fetches customer service information. The data section is deserialized into a
        // CustomerParam, and only its kefu part is returned.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GET_MENU_PARAM(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.d("tlol>>>exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {

                        KLog.d("tlol>>>response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        //获取正常返回数据
                        if (responseResult.isSuccess()&&responseResult.getJsonData()!=null) {
                            // Deserializes from getJsonData, the data section already checked as
                            // non-null above, not from the whole response.
                            CustomerParam customerParam = gson.fromJson(responseResult.getJsonData(), CustomerParam.class);
                            // A success response whose data has no kefu object is reported as a
                            // failure with code -1 and the fixed message "数据错误".
                            if(customerParam!=null&&customerParam.getKefu()!=null){
                                callback.onSuccess(customerParam.getKefu());
                            }else {
                                callback.onFail(-1, "数据错误");
                            }
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }

                    }
                });
    }


    /***
     * 领取新人礼包
     */
    public void getNewPeopleGift(final ReqCallback<String> callback) {
        // Claims the new-user gift by sending act=getRegPrize. On success the caller receives an
        // empty string, because the response body is not passed on.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().getNewPeopleGift(MiChatApplication.HOST))
                .addParams("act", "getRegPrize")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.d("tlol>>>exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {

                        KLog.d("tlol>>>response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        //获取正常返回数据
                        if (responseResult.isSuccess()) {
                            callback.onSuccess("");
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }

                    }
                });
    }
    /**
     * 添加招呼语
     */
    public void addSayHiMessage(String text,final ReqCallback<String> callback) {
        // Saves a new greeting text: the shared greeting endpoint with type "savetext" and the
        // caller's text. Success reports an empty string.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().addSayHi(MiChatApplication.HOST))
                .addParams("type","savetext")
                .addParams("text", text)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.d("tlol>>>exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.d("tlol>>>response=" + response);

                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess("");
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }

                    }
                });
    }
    /**
     * 删除招呼语
     */
    public void deleteSayHiMessage(String ids,final ReqCallback<String> callback) {
        KLog.d("tlol>>>type="+"deltext");
        KLog.d("tlol>>>ids="+ids);
        // Deletes greetings through the same endpoint with type "deltext". The ids string is sent
        // as given, so any list format it needs must be built by the caller.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().addSayHi(MiChatApplication.HOST))
                .addParams("type","deltext")
                .addParams("ids", ids)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.d("tlol>>>exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }
                    @Override
                    public void onResponse(String response, long id) {
                        KLog.d("tlol>>>response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess("");
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }
    /**
     * 设置默认招呼语
     */
    public void setSayHiMessage(String id,final ReqCallback<String> callback) {
        // Marks one greeting as the default (type "default"). Inside the callback, the long id
        // parameter hides this method's String id, which the callback does not use.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().addSayHi(MiChatApplication.HOST))
                .addParams("type","default")
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.d("tlol>>>exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.d("tlol>>>response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess("");
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }
    /**
     * 发送招呼语
     */
    public void SayHiMessage(String userId,final ReqCallback<String> callback) {
        KLog.d("tlol>>>userid="+userId);
        KLog.d("tlol>>>type="+"greetings");
        // Sends the greeting to the user userId (type "greetings"). Success reports an empty
        // string rather than the response.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().addSayHi(MiChatApplication.HOST))
                .addParams("type","greetings")
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.d("tlol>>>exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.d("tlol>>>response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess("");
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }
    /**
     * 获取招呼语列表
     */
    public void getSayHiMessage(final ReqCallback<SayHiMessage> callback) {
        // Fetches the list of saved greetings (type "textList") and returns it as a SayHiMessage.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().addSayHi(MiChatApplication.HOST))
                .addParams("type","textList")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.d("tlol>>>exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.d("tlol>>>response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        // The whole response is deserialized into SayHiMessage before the success
                        // check, so this runs for failed responses too. The result is delivered
                        // only on success.
                        SayHiMessage data = gson.fromJson(response, SayHiMessage.class);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }
}

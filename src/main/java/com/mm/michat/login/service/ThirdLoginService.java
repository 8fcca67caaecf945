/*
 * Handles third-party sign-in against two backends. Plain GET calls to WeChat OAuth endpoints
 * return JSON that parseResult turns into WxOpenInfo or WxUserInfo. thirdLogin sends a POST, built
 * with the base class's common parameters, to the app's own login endpoint. Every method is
 * asynchronous and reports only through its ReqCallback. The failure codes show the source: -2 for
 * a WeChat network error, -3 for an empty or unreadable WeChat reply, WeChat's own errcode for a
 * WeChat error body, and -1 or the server's errno for thirdLogin.
 */
package com.mm.michat.login.service;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.DeviceUtil;
import com.mm.michat.base.utils.EncodeUtil;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.PhoneUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.login.entity.ThirdPartyInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.qcloud.sdk.TLSConfiguration;

import okhttp3.Call;

public class ThirdLoginService extends BaseHttpService {

    /**
     * Exchanges an authorization code for tokens using the app id and secret from
     * TLSConfiguration; success or failure arrives later through reqCallback.
     */
    public void getWxAccessToken(String code, final ReqCallback<WxOpenInfo> reqCallback) {
        MichatOkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParams("appid", TLSConfiguration.WX_APP_ID)
                .addParams("secret", TLSConfiguration.WX_APP_SECRET)
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        parseResult(response, WxOpenInfo.class, reqCallback);

                    }
                });
    }
    /**
     * Same exchange as the overload above, but the caller supplies the app id and secret, so the
     * caller decides which credentials are sent.
     */
    public void getWxAccessToken(String code,String appid,String secret,final ReqCallback<WxOpenInfo> reqCallback) {
        MichatOkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParams("appid", appid)
                .addParams("secret", secret)
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        parseResult(response, WxOpenInfo.class, reqCallback);

                    }
                });
    }

    /**
     * Asks for a refreshed token with the configured app id and the refresh token; no secret is
     * sent. The reply goes through the same errcode check into WxOpenInfo.
     */
    public void getWxRefreshToken(String refreshToken, final ReqCallback<WxOpenInfo> reqCallback) {
        MichatOkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/oauth2/refresh_token")
                .addParams("appid", TLSConfiguration.WX_APP_ID)
                .addParams("grant_type", "refresh_token")
                .addParams("refresh_token", refreshToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        parseResult(response, WxOpenInfo.class, reqCallback);

                    }
                });
    }

    /**
     * Despite sharing the refresh call's name, this overload queries the sns/auth endpoint with an
     * openid and access token; its reply goes through the same errcode check into WxOpenInfo.
     */
    public void getWxRefreshToken(String openId, String accessToken, final ReqCallback<WxOpenInfo> reqCallback) {
        MichatOkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/auth")
                .addParams("openid", openId)
                .addParams("access_token", accessToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        parseResult(response, WxOpenInfo.class, reqCallback);

                    }
                });
    }

    /**
     * Fetches the profile for an openid, asking for zh_CN text, and maps the reply into
     * WxUserInfo.
     */
    public void getWxUserinfo(String openId, String accessToken, final ReqCallback<WxUserInfo> reqCallback) {
        MichatOkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("openid", openId)
                .addParams("lang", "zh_CN")
                .addParams("access_token", accessToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        parseResult(response, WxUserInfo.class, reqCallback);

                    }
                });
    }

    /**
     * A reply fails only when it carries a non-zero errcode; a body without errcode keeps the
     * default 0 and goes to Gson as a success. Example: {"errcode":5,"errmsg":"x"} gives onFail(5,
     * "x"), and {"openid":"a"} gives onSuccess with a tClass object. Empty text, a JSON root that
     * is not an object, or a Gson failure all give onFail(-3) with a fixed data-error message.
     */
    private void parseResult(String response, Class tClass, ReqCallback reqCallback) {
        if (TextUtils.isEmpty(response)) {
            reqCallback.onFail(-3, "数据错误");
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonObject json = parser.parse(response).getAsJsonObject();
                int errcode = 0;
                String errmsg = "";
                if (json.has("errcode")) {
                    errcode = json.get("errcode").getAsInt();
                }
                if (json.has("errmsg")) {
                    errmsg = json.get("errmsg").getAsString();
                }
                if (errcode != 0) {
                    reqCallback.onFail(errcode, errmsg);
                } else {
                    // The raw Class and ReqCallback types leave the match between tClass and the
                    // callback's type unchecked; each caller above passes the class that fits its
                    // own callback.
                    Gson gson = new Gson();
                    Object result = gson.fromJson(json, tClass);
                    // onSuccess runs inside the try, so an exception thrown by the callback itself
                    // is caught below and also reported as onFail(-3).
                    reqCallback.onSuccess(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                reqCallback.onFail(-3, "数据错误");
            }

        }
    }

    /**
     * Gathers device identifiers, then posts the profile and third-party credentials to the app
     * server; the reply is turned into a ResponseResult by parseResponseResult from the base
     * class.
     */
    public void thirdLogin(String thirdTpye, String sex, String area, String headpho, String token, String openid, String nikename, String pwd,String inviteNum, final ReqCallback<ThirdPartyInfo> reqCallback) {
        String deviceInfo = DeviceUtil.getDeviceInfo();
        String userinfo = EncodeUtil.base64Encode2String(deviceInfo.getBytes());
        // A null or empty Base64 encoding of the device info is sent as an empty string.
        if (StringUtil.isEmpty(userinfo))
            userinfo = "";
        String androidID = DeviceUtil.getAndroidID();
        String deviceId = PhoneUtil.getIMEI();
        String macAddress = DeviceUtil.getMacAddress();
        String imsi = PhoneUtil.getIMSI();
        // no hardware identifier available: fall back to a stored or generated UDID
        if (StringUtil.isEmpty(androidID) && StringUtil.isEmpty(macAddress)
                && StringUtil.isEmpty(deviceId) && StringUtil.isEmpty(imsi)
                && StringUtil.isEmpty(androidID)) {
            // Fallback order: first the ID file on external storage, then the "UDID" key in the
            // "systemsetting" store, then a new ID made from a fixed prefix and
            // StringUtil.getStringRandom(12), written to both places so later logins reuse it.
            // Only androidID is replaced; imei, mac and imsi are still sent empty.
            SPUtil systemSettings = new SPUtil("systemsetting");
            String data = FileUtil.readFileBySD();
            if (StringUtil.isEmpty(data)) {
                if (StringUtil.isEmpty(systemSettings.getString("UDID"))) {
                    androidID = "8B8B8B8B-8B8B-8B8B-8B8B-"
                            + StringUtil.getStringRandom(12);
                    FileUtil.writeFileToSD(androidID);
                    SPUtil spUtil = new SPUtil("systemsetting");
                    spUtil.put("UDID", androidID);
                } else {
                    androidID = systemSettings.getString("UDID");
                }

            } else {
                // Whenever the file has content it takes precedence, and the stored UDID is not
                // consulted.
                androidID = FileUtil.readFileBySD();
            }

        }
        KLog.d("tlol>>>login>nikename=" + nikename);

        KLog.d("tlol>>>login>thirdTpye=" + thirdTpye);
        KLog.d("tlol>>>login>thirdTpye=" + thirdTpye);
        KLog.d("tlol>>>login>headpho=" + headpho);
        KLog.d("tlol>>>login>openid=" + openid);
        // addCommonParams from the base class attaches the shared request parameters to the POST
        // builder for the USER_BY_THIRD URL; the udid sent is androidID, which may come from the
        // fallback above.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().USER_BY_THIRD(MiChatApplication.HOST))
                .addParams("userinfo", userinfo)
                .addParams("type", thirdTpye)
                .addParams("sex", sex)
                .addParams("area", area)
                .addParams("headpho", headpho)
                .addParams("nickname", nikename)
                .addParams("token", token)
                .addParams("openid", openid)
                .addParams("udid", androidID)
                .addParams("imei", deviceId)
                .addParams("mac", macAddress)
                .addParams("imsi", imsi)
                .addParams("pwd", pwd)
                .addParams("invite_num", inviteNum)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Log.e("tlol>>>LoginActivity", "exception=" + e.toString());
                        // Network failures here report -1, while the WeChat calls report -2.
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Log.e("tlol>>>LoginActivity", "response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            // On success the JSON payload is mapped to ThirdPartyInfo and the
                            // method returns. If the mapping throws, or onSuccess itself throws,
                            // control falls through and the callback also receives onFail with the
                            // result's errno.
                            if (result.isSuccess()) {
                                ThirdPartyInfo info = gson.fromJson(result.getJsonResp(), ThirdPartyInfo.class);
                                reqCallback.onSuccess(info);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // For errno 612 the failure message is the JSON data turned into a string,
                        // not the content text, so the caller receives the payload that came with
                        // that code.
                        if(612 == result.getErrno()){
                            reqCallback.onFail(result.getErrno(), result.getJsonData().toString());
                        }else{
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

}

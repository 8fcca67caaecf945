/*
 * Sends the app user's account, profile, photo, trend, guard and call requests to the server as
 * asynchronous form POSTs and turns the replies into ReqCallback results. Most public methods
 * build a URL from an API singleton and MiChatApplication.HOST, add fields through the inherited
 * addCommonParams (addFirstParams in the two registration methods and getUserid), execute, and map
 * the StringCallback outcome onto the caller's callback. Transport errors usually become onFail
 * with a negative code and the exception text. Replies mostly go through parseResponseResult and
 * then either onSuccess with a parsed bean, the raw body or the reply content, or onFail with
 * errno and content. Some replies are also cached before the callback runs: in SPUtil preferences,
 * UserSession, OtherUserInfoDB, ConversionDB or a saved MyUserInfoForSelfModel row.
 */
package com.mm.michat.personal.service;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.entity.UserInfoBean;
import com.mm.michat.base.utils.CallVideoUtils;
import com.mm.michat.base.utils.DeviceUtil;
import com.mm.michat.base.utils.EncodeUtil;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.PhoneUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.UploadFileService;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.common.api.CallApi;
import com.mm.michat.common.api.FriendApi;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.api.PhotoApi;
import com.mm.michat.common.api.TrendsApi;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.api.UserConfigApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.builder.PostFormBuilder;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.AutoMessage;
import com.mm.michat.home.entity.CommentBean;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.GuardBean;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.entity.PriceSettingBean;
import com.mm.michat.home.entity.SessionListBean;
import com.mm.michat.home.entity.ZixAd;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.personal.entity.AccessListInfo;
import com.mm.michat.personal.entity.AccessListReqParam;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.entity.AddTrendCallbackBean;
import com.mm.michat.personal.entity.EquipmentInfo;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.entity.MyUserInfoForSelfModel;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.entity.PhotoModel;
import com.mm.michat.personal.entity.TrendsModel;
import com.mm.michat.personal.entity.UserConfigInfo;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Relies on members inherited from BaseHttpService: the gson instance, parseResponseResult,
 * addCommonParams, addFirstParams and getUserId. Beyond the static instance it keeps no fields, so
 * each request carries all of its state in its own builder and anonymous callback.
 */
public class UserService extends BaseHttpService {
    private final static String TAG = UserService.class.getSimpleName();
    /**
     * Filled in lazily by getInstance. Because it is public and not final, any code that assigns
     * it changes the object that every later getInstance call returns.
     */
    public static UserService userService;

    /**
     * Creates the instance on the first call, while the field is still null, and returns that same
     * object on every call after it.
     */
    public static UserService getInstance() {

        if (null == userService) {
            userService = new UserService();
        }
        return userService;
    }

    /**
     * Posts act=getRoseNum to the URL that getUserGuard also uses; the act value is the only thing
     * that separates the two requests.
     */
    public void getUserSessionList(final ReqCallback<SessionListBean> callback) {
        String url = UserConfigApi.getInstance().GET_USER_GUARD(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(),url).addParams("act","getRoseNum").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                // Pattern repeated by most methods below: a transport failure with no usable reply
                // becomes onFail(-1, exception text), so -1 marks failures the server never
                // answered.
                KLog.w("tlol>>>guard>exception="+e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("tlol>>>guard>response="+s);
                // The whole body is deserialized into the bean before the success check, so a bean
                // is built even for failure replies and then dropped on the onFail branch.
                SessionListBean sessionListBean=gson.fromJson(s,SessionListBean.class);
                // parseResponseResult pulls the common status out of the body; isSuccess picks the
                // branch, and getErrno and getContent give the code and message passed to onFail.
                ResponseResult responseResult= parseResponseResult(s);
                if (responseResult.isSuccess()){
                    callback.onSuccess(sessionListBean);
                }else {
                    callback.onFail(responseResult.getErrno(),responseResult.getContent());
                }
            }
        });
    }

    /**
     * Posts the mobile number together with a fixed source=Android to USER_BIND_PHONE. Unlike the
     * two-argument overload further down, it checks the parsed status before it hands over the raw
     * reply.
     */
    public void phoneResetPwd(String mopbile, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().USER_BIND_PHONE(MiChatApplication.HOST);

        addCommonParams(MichatOkHttpUtils.post(), url).addParams("mobile", mopbile).addParams("source","Android").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.e("tlol>>>s="+s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    // Hands the complete reply text to the caller rather than a parsed object, so
                    // the caller parses whatever fields it needs.
                    callback.onSuccess(s);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }
    /**
     * Sends act=getlist with the target user's id and returns the whole reply deserialized into a
     * CommentBean.
     */
    public void getUserComment(String userId, final ReqCallback<CommentBean> callback) {
        String url = UserConfigApi.getInstance().GET_USER_COMMENT(MiChatApplication.HOST);
        KLog.d("tlol>>>guard>userId="+userId);
        addCommonParams(MichatOkHttpUtils.post(),url).addParams("act","getlist").addParams("userid", userId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("tlol>>>guard>exception="+e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("tlol>>>guard>response="+s);
                CommentBean commentBean=gson.fromJson(s,CommentBean.class);
                ResponseResult responseResult= parseResponseResult(s);
                if (responseResult.isSuccess()){
                    callback.onSuccess(commentBean);
                }else {
                    callback.onFail(responseResult.getErrno(),responseResult.getContent());
                }
            }
        });
    }

    /**
     * Sends act=ranking and the target user id to GET_USER_GUARD and deserializes the full body
     * into a GuardBean, in the same way getUserSessionList does for its own act value.
     */
    public void getUserGuard(String userId, final ReqCallback<GuardBean> callback) {
        String url = UserConfigApi.getInstance().GET_USER_GUARD(MiChatApplication.HOST);
        KLog.d("tlol>>>guard>userId="+userId);
        addCommonParams(MichatOkHttpUtils.post(),url).addParams("act","ranking").addParams("userid", userId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("tlol>>>guard>exception="+e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("tlol>>>guard>response="+s);
                GuardBean guardBean=gson.fromJson(s,GuardBean.class);
                ResponseResult responseResult= parseResponseResult(s);
                if (responseResult.isSuccess()){
                    callback.onSuccess(guardBean);
                }else {
                    callback.onFail(responseResult.getErrno(),responseResult.getContent());
                }
            }
        });
    }

    /**
     * Sends three image references in one request: the first entry as headimg, the second as
     * front_img and the third as back_img. Entries from index 3 onward are never sent.
     */
    public void addComeProfile(List<String> photos, final ReqCallback<AddTrendCallbackBean> callback) {

        for(String s :photos){
            KLog.d("ylol>>> addComeProfile  s =  "+s);
        }
        // Stops before any network call when fewer than three entries are supplied. Example: a
        // two-element list leads straight to onFail(-1, the fixed message), and the callback fires
        // on the calling thread instead of a network callback.
        if (null == photos || photos.size() < 3) {
            callback.onFail(-1, "认证失败");
            return;
        }
        String url = TrendsApi.getInstance().ADD_TRENDS1(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("headimg",photos.get(0))
                .addParams("front_img", photos.get(1))
                .addParams("back_img", photos.get(2))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("tlol>>>exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String s, long id) {
                        KLog.w("tlol>>>response=" + s);
                        ResponseResult result = parseResponseResult(s);
                        if (result.isSuccess()) {
                            // On success the caller receives a freshly constructed, empty
                            // AddTrendCallbackBean; no field of the reply is copied into it.
                            AddTrendCallbackBean bean = new AddTrendCallbackBean();
                            callback.onSuccess(bean);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }


    /**
     * Posts only the common parameters to GET_INFODATA, with no arguments of its own.
     */
    public void qiandao(final ReqCallback<ZixAd> callback) {
        String url = TrendsApi.getInstance().GET_INFODATA(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("tlol>>>qiandao=exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("tlol>>>qiandao=response="+s);
                ResponseResult result= parseResponseResult(s);
                // Applies two checks in turn. The parsed status must succeed, and then the errno
                // inside the deserialized ZixAd must be 0. Example: if isSuccess is true but the
                // ZixAd carries errno 5, the caller gets onFail(5, ZixAd content).
                if (result.isSuccess()){
                    ZixAd zixad=gson.fromJson(s,ZixAd.class);
                    if (zixad.getErrno()==0){
                        callback.onSuccess(zixad);
                    }else{
                        callback.onFail(zixad.getErrno(),zixad.getContent());
                    }

                }else{
                    callback.onFail(result.getErrno(),result.getContent());
                }
            }
        });
    }


    /**
     * Posts only the common parameters to GET_AUTOMESSAGE and applies the same two-level check as
     * qiandao, using the errno carried by the AutoMessage.
     */
    public void getMessageList(final ReqCallback<AutoMessage> callback) {
        String url = TrendsApi.getInstance().GET_AUTOMESSAGE(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("tlol>>>getMessageList=exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("tlol>>>autoSendMessage_list=response="+s);
                ResponseResult result= parseResponseResult(s);
                if (result.isSuccess()){
                    AutoMessage autoMessage=gson.fromJson(s,AutoMessage.class);
                    // The nested errno check means a reply that passes parseResponseResult can
                    // still reach onFail, this time with the AutoMessage's own errno and content.
                    if (autoMessage.getErrno()==0){
                        callback.onSuccess(autoMessage);
                    }else {
                        callback.onFail(autoMessage.getErrno(),autoMessage.getContent());
                    }

                }else{
                    callback.onFail(result.getErrno(),result.getContent());
                }
            }
        });
    }

    /**
     * Uses the same GET_AUTOMESSAGE URL as getMessageList, but adds type=sendmsg and girlid, which
     * separates this request from the bare one.
     */
    public void getMessageList1(String girlid,final ReqCallback<AutoMessage> callback) {
        String url = TrendsApi.getInstance().GET_AUTOMESSAGE(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("type","sendmsg").addParams("girlid",girlid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("tlol>>>getMessageList=exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                // The reply body is written to the log here and goes nowhere else.
                KLog.w("tlol>>>getMessageList=response="+s);
            }
        });
    }


    /**
     * Posts to the USER_LOGIN URL with fixed udid, sex, zone and code literals along with the
     * given mobile and password.
     */
    public void phoneRegister(String mopbile, String pwd, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().USER_LOGIN(MiChatApplication.HOST);

        addCommonParams(MichatOkHttpUtils.post(), url).addParams("udid", "402786cc-fd7d-316b-b7b4-55a26f517c1d").addParams("mobile", mopbile)
                .addParams("pwd", pwd).addParams("sex", "1").addParams("zone", "86").addParams("code", "1234").addParams("mobile", mopbile).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                // Passes every reply to onSuccess without calling parseResponseResult, so a
                // server-side rejection still arrives as success and the caller has to read the
                // status out of the body.
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Two-argument overload that posts mobile and new password with fixed zone and code values to
     * USER_RESETPWD. Any HTTP reply is reported through onSuccess with the raw body, with no
     * status check.
     */
    public void phoneResetPwd(String mopbile, String pwd, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().USER_RESETPWD(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("mobile", mopbile)
                .addParams("pwd", pwd).addParams("zone", "86").addParams("code", "1234").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.e("tlol>>>s="+s);
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Only assembles a PersonalInfo from the device identifiers and the given sex, password and
     * invite code; it sends nothing. Any identifier the device utilities cannot supply stays
     * empty, and the register methods fill in a substitute udid later.
     */
    public PersonalInfo buildRegisterPersonalInfo(String sex, String pwd, String invite_num) {
        PersonalInfo personalInfo = new PersonalInfo();
        personalInfo.udid = DeviceUtil.getAndroidID();
        personalInfo.imei = PhoneUtil.getIMEI();
        personalInfo.imsi= PhoneUtil.getIMSI();
        personalInfo.mac = DeviceUtil.getMacAddress();
        personalInfo.sex = sex;
        personalInfo.pwd = pwd;
        personalInfo.invite_num = invite_num;
        return personalInfo;
    }

    /**
     * Registers with a mobile number. It builds the PersonalInfo through
     * buildRegisterPersonalInfo, so device identifiers are gathered first and sex may arrive as
     * null.
     */
    public void userRegisterT(String mobile,String pwd,String sex,String invite,final ReqCallback<String> callback){
        PersonalInfo personalInfo=buildRegisterPersonalInfo(sex,pwd,invite);

        String deveinfo= EncodeUtil.base64Encode2String(DeviceUtil.getDeviceInfo().getBytes());
        if (StringUtil.isEmpty(deveinfo)){
            deveinfo="";
        }
        // The substitute udid is used only when every device identifier came back empty. If any
        // one of them is present, the original udid is kept, even when it is empty.
        if (StringUtil.isEmpty(personalInfo.udid) && StringUtil.isEmpty(personalInfo.mac) &&StringUtil.isEmpty(personalInfo.imei)&&StringUtil.isEmpty(personalInfo.imsi)&&StringUtil.isEmpty(personalInfo.udid)) {
            String spudid=null;
            SPUtil spUtil=new SPUtil("systemsetting");
            // Lookup order for the substitute: the value stored on external storage wins, then the
            // "UDID" entry in the systemsetting preferences, and only when both are empty is a new
            // id made from the fixed prefix plus 12 random characters. A new id is written to both
            // stores, so the next registration or getUserid on this device reads back the same
            // value.
            if (StringUtil.isEmpty(FileUtil.readFileBySD())){
                if (StringUtil.isEmpty(spUtil.getString("UDID"))){
                    spudid="8B8B8B8B-8B8B-8B8B-8B8B-"+ StringUtil.getStringRandom(12);
                    FileUtil.writeFileToSD(spudid);
                    spUtil.put("UDID",spudid);
                }else{
                    spudid=spUtil.getString("UDID");
                }
            }else{
                spudid=FileUtil.readFileBySD();
            }
            personalInfo.udid=spudid;
        }
        KLog.d("myuserRegister>>>" + UserApi.getInstance().USER_REGISTER(MiChatApplication.HOST));
        KLog.d("myuserRegister>>>udid="+personalInfo.udid);
        KLog.d("myuserRegister>>>mobile="+mobile);
        KLog.d("myuserRegister>>>sex="+personalInfo.sex);
        KLog.d("myuserRegister>>>zone=86");
        KLog.d("myuserRegister>>>code=1234");
        // A null sex is replaced by "0" before sending; a non-null value, even an empty one, is
        // sent unchanged.
        if(personalInfo.sex==null){
            personalInfo.sex="0";
        }
        // Registration uses addFirstParams instead of addCommonParams, as do userRegister and
        // getUserid, which are the other requests made before a user id exists.
        addFirstParams(MichatOkHttpUtils.post(),UserApi.getInstance().USER_REGISTER(MiChatApplication.HOST))
                .addParams("udid",personalInfo.udid)
                .addParams("mobile",mobile)
                .addParams("zone","86").addParams("mac", personalInfo.mac)
                .addParams("sex", personalInfo.sex)
                .addParams("invite_num", personalInfo.invite_num)
                .addParams("code","1234").addParams("pwd",pwd)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("myuserRegister=错误"+e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("myuserRegister="+s);
                // Like phoneRegister, this hands every HTTP reply to onSuccess as raw text without
                // a status check.
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Registers from a caller-built PersonalInfo. It also sends the base64-encoded device
     * description as "userinfo", replacing it with an empty string when encoding yields nothing.
     */
    public void userRegister(PersonalInfo personalInfo, final ReqCallback<PersonalInfo> callback) {
        String deveinfo= EncodeUtil.base64Encode2String(DeviceUtil.getDeviceInfo().getBytes());
        if (StringUtil.isEmpty(deveinfo)){
            deveinfo="";
        }
          // Same substitute-udid fallback as in userRegisterT. It writes the result into the
          // caller's PersonalInfo object, so the caller sees the replaced udid afterwards.
          if (StringUtil.isEmpty(personalInfo.udid) && StringUtil.isEmpty(personalInfo.mac) &&StringUtil.isEmpty(personalInfo.imei)&&StringUtil.isEmpty(personalInfo.imsi)&&StringUtil.isEmpty(personalInfo.udid)) {
              String spudid=null;
              SPUtil spUtil=new SPUtil("systemsetting");
              if (StringUtil.isEmpty(FileUtil.readFileBySD())){
                  if (StringUtil.isEmpty(spUtil.getString("UDID"))){
                      spudid="8B8B8B8B-8B8B-8B8B-8B8B-"+ StringUtil.getStringRandom(12);
                      FileUtil.writeFileToSD(spudid);
                      spUtil.put("UDID",spudid);
                  }else{
                      spudid=spUtil.getString("UDID");
                  }
              }else{
                  spudid=FileUtil.readFileBySD();
              }
              personalInfo.udid=spudid;
          }
        KLog.d("myuserRegister>>>" + UserApi.getInstance().USER_REGISTER(MiChatApplication.HOST));
        addFirstParams(MichatOkHttpUtils.post(), UserApi.getInstance().USER_REGISTER(MiChatApplication.HOST))
                .addParams("userinfo", deveinfo).addParams("udid", personalInfo.udid).addParams("imei", personalInfo.imei)
                .addParams("mac", personalInfo.mac).addParams("imsi", personalInfo.imsi)
                .addParams("sex", personalInfo.sex)
                .addParams("pwd", personalInfo.pwd)
                .addParams("invite_num", personalInfo.invite_num)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("myuserRegister=错误"+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String s, long id) {
                        KLog.w("myuserRegister="+s);
                        ResponseResult result = parseResponseResult(s);
                        // The try block ensures that a Gson failure while mapping the data falls
                        // through to the onFail call after it. A reply that passed isSuccess but
                        // could not be parsed is therefore reported as a failure carrying the
                        // server's errno and content.
                        try {
                            if (result.isSuccess()) {
                                if (result.getJsonData() != null) {
                                    // A line is written to a log file on external storage only
                                    // when registration succeeds and the data parses.
                                    WriteLogFileUtil.writeFileToSD("userRegister", "快速注册成功");
                                    PersonalInfo registerResp = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                                    callback.onSuccess(registerResp);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                });


    }


    /**
     * Looks up the account for this device. It gathers the Android ID, IMEI, MAC and IMSI and
     * applies the same substitute-udid fallback when all four are empty.
     */
    public void getUserid(final ReqCallback<EquipmentInfo> callback) {

        String udid = DeviceUtil.getAndroidID();
        String imei = PhoneUtil.getIMEI();
        String mac = DeviceUtil.getMacAddress();
        String imsi= PhoneUtil.getIMSI();
        if (StringUtil.isEmpty(udid) && StringUtil.isEmpty(mac) &&StringUtil.isEmpty(imei)&&StringUtil.isEmpty(imsi)&&StringUtil.isEmpty(udid)) {
            String spudid=null;
            SPUtil spUtil=new SPUtil("systemsetting");
            if (StringUtil.isEmpty(FileUtil.readFileBySD())){
                if (StringUtil.isEmpty(spUtil.getString("UDID"))){
                    spudid="8B8B8B8B-8B8B-8B8B-8B8B-"+ StringUtil.getStringRandom(12);
                    FileUtil.writeFileToSD(spudid);
                    spUtil.put("UDID",spudid);
                }else{
                    spudid=spUtil.getString("UDID");
                }
            }else{
                spudid=FileUtil.readFileBySD();
            }
            udid=spudid;
        }
         // Empty or null IMEI, MAC and IMSI are normalized to empty strings so the request always
         // carries all three keys. The udid is not normalized here and is sent as left by the
         // fallback.
         if(StringUtil.isEmpty(imei)){imei="";}
         if(StringUtil.isEmpty(mac)){mac="";}
         if(StringUtil.isEmpty(imsi)){imsi="";}
        KLog.d("fristLogin"+UserApi.getInstance().GET_USERID(MiChatApplication.HOST));
        addFirstParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERID(MiChatApplication.HOST))
                .addParams("udid", udid).addParams("imei", imei)
                .addParams("mac",mac).addParams("imsi", imsi)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // Host lookup failures are reported as 105 and every other transport error
                        // as -2. Both values differ from the -1 used elsewhere in this class, so
                        // callers of this method can tell a name-resolution failure from other
                        // network errors.
                        if (e instanceof UnknownHostException){
                            callback.onFail(105, e.toString());
                        }else {
                            callback.onFail(-2, e.toString());
                        }



                        KLog.w("exception="+e.toString());
                    }

                    @Override
                    public void onResponse(String s, long id) {
                        KLog.w("response="+s);
                        ResponseResult result= parseResponseResult(s);
                        try {
                            // Only a successful reply with non-null data produces an
                            // EquipmentInfo; the object created just before is replaced by the
                            // Gson result.
                            if (result.isSuccess()){
                                if (result.getJsonData()!=null){
                                    EquipmentInfo equipmentInfo=new EquipmentInfo();
                                    equipmentInfo=gson.fromJson(result.getJsonData(),EquipmentInfo.class);
                                    callback.onSuccess(equipmentInfo);
                                    return;
                                }
                            }
                            // For errno -1 the serialized data, rather than the content text, is
                            // passed as the failure message. Every other errno is reported with
                            // the content.
                            if(result.getErrno()==-1) {
                                if(!result.getJsonData().isJsonNull()) {
                                    callback.onFail(result.getErrno(), result.getJsonData().toString());
                                }
                            }else{
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Posts the given user number and the device's Android ID to DESTROY_USERID. The handlers only
     * write the reply or the request id to the log.
     */
    public void DestoryUserid(String num, final ReqCallback<String> callback){
        String url = UserApi.getInstance().DESTROY_USERID(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(),url).addParams("usernum",num).addParams("udid",DeviceUtil.getAndroidID()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.d(id);
            }

            @Override
            public void onResponse(String ss, long l) {
                KLog.d(ss);
            }
        });
    }



    /**
     * Logs in with mobile number and password and also sends the four device identifiers collected
     * at call time.
     */
    public void phoneLogin(String mopbile, String pwd, final ReqCallback<String> callback) {
        String udid = DeviceUtil.getAndroidID();
        String imei = PhoneUtil.getIMEI();
        String address = DeviceUtil.getMacAddress();
        String imsi=PhoneUtil.getIMSI();
        Log.d(TAG,"tlol>>>UDID="+udid);
        Log.d(TAG,"tlol>>>IMEI="+imei);
        Log.d(TAG,"tlol>>>ADDRESS="+address);
        Log.d(TAG,"tlol>>>IMSI="+imsi);
        Log.d(TAG,"tlol>>>mobile="+mopbile);
        String url = UserApi.getInstance().USER_LOGIN(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("mobile", mopbile)
                .addParams("pwd", pwd)
                .addParams("udid", udid)
                .addParams("imei", imei)
                .addParams("mac", address)
                .addParams("imsi", imsi)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.e("tlol>>>e="+e.toString());
                        Log.d(TAG,"tlol>>>e="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String s, long id) {
                        KLog.e("tlol>>>phoneLogin>onResponse="+s);
                        Log.d(TAG,"tlol>>>onResponse="+s);
                        // The raw reply goes to onSuccess for any HTTP response, so success or
                        // rejection has to be read from the body by the caller.
                        callback.onSuccess(s);

                    }
                });
    }

    /**
     * Login variant that sends the given token, opToken and operator instead of a password, plus
     * the same device identifiers as phoneLogin.
     */
    public void phoneNoVerLogin(String token,String opToken,String operator,final ReqCallback<String> callback){
        String udid = DeviceUtil.getAndroidID();
        String imei = PhoneUtil.getIMEI();
        String address = DeviceUtil.getMacAddress();
        String imsi=PhoneUtil.getIMSI();
        Log.d(TAG,"tlol>>>UDID="+udid);
        Log.d(TAG,"tlol>>>IMEI="+imei);
        Log.d(TAG,"tlol>>>ADDRESS="+address);
        Log.d(TAG,"tlol>>>IMSI="+imsi);
        Log.d(TAG,"tlol>>>operator="+operator);
        String url = UserApi.getInstance().USER_NO_VER_LOGIN(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("opToken", opToken)
                .addParams("operator", operator)
                .addParams("token", token)
                .addParams("udid", udid)
                .addParams("imei", imei)
                .addParams("mac", address)
                .addParams("imsi", imsi)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.e("tlol>>>e="+e.toString());
                Log.d(TAG,"tlol>>>e="+e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.e("tlol>>>phoneLogin>onResponse="+s);
                Log.d(TAG,"tlol>>>onResponse="+s);
                // As in phoneLogin, no status parsing happens here; the caller receives the body
                // text whatever the server decided.
                callback.onSuccess(s);

            }
        });

    }


    /**
     * Binds an external account to the given user id by sending type, token, openid, nickname and
     * the device's Android ID. Any HTTP reply is passed to onSuccess as raw text.
     */
    public void bindUser(String userid,String type,String token,String openid,String nickname,final ReqCallback<String> callback){
        String url = UserApi.getInstance().BIND_USER_USERID(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(),url).addParams("userid",userid)
                                                     .addParams("type",type)
                                                     .addParams("token",token)
                                                     .addParams("openid",openid)
                                                     .addParams("nickname",nickname)
                                                     .addParams("udid",DeviceUtil.getAndroidID())
                                                     .build()
                                                     .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                callback.onSuccess(s);
            }
        });


    }


    /**
     * Requests a fresh signature for the given user id. Transport errors map to -2 here rather
     * than -1.
     */
    public void getNewUserSig(String userid,final ReqCallback<String> callback){
        String url = UserApi.getInstance().GET_NEWUSERSIG(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(),url).addParams("userid",userid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-2, e.toString());
            }

            @Override
            public void onResponse(String ss, long l) {
                ResponseResult result = parseResponseResult(ss);
                if (result.isSuccess()) {
                    // Expects the data element to be a JSON object with a string member usersig,
                    // and returns only that string. A reply shaped differently makes this chain
                    // throw inside the handler instead of calling the callback.
                    String usersig = result.getJsonData().getAsJsonObject().get("usersig").getAsString();
                    callback.onSuccess(usersig);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }


    /**
     * Sends sex and invite code to SET_USERSEX and returns the reply's content text on success.
     */
    public void setSex(String sex, String invite, final ReqCallback<String> callback) {
        KLog.e("setSex>sex=" + sex);
        KLog.e("setSex>invite_num=" + invite);
        String url = UserApi.getInstance().SET_USERSEX(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("invite_num", invite).addParams("sex", sex).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("setSex>exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.e("setSex>response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Posts only videoprice and num to the shared SET_USERINFO URL. Several setters below reuse
     * that URL, each sending just its own keys.
     */
    public void setVideoPrice(String videoPrice, String num, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("videoprice", videoPrice).addParams("num", num).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Same shape as setVideoPrice, but the price goes under soundprice.
     */
    public void setSoundPrice(String soundPrice, String num, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("soundprice", soundPrice).addParams("num", num).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }


    /**
     * Changes the char-charge setting and mirrors it locally once the server accepts it.
     */
    public void setIsCharCharge(String isCharCharge, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("ischarcharge", isCharCharge).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                    // The local copy in UserSession is written only after onSuccess returns. Code
                    // that reads UserSession inside the callback still sees the old value, and a
                    // failed request leaves the local value unchanged.
                    UserSession.saveIsCharCharge(isCharCharge);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Same order as setIsCharCharge: the server is updated first, then the callback runs, then
     * UserSession.saveCanVideo stores the new value.
     */
    public void setCanvideo(String canvideo, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("canvideo", canvideo).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                    UserSession.saveCanVideo(canvideo);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Same pattern for the voice flag: UserSession.saveCanVoice runs only after a successful reply
     * and after the callback.
     */
    public void setCanvoice(String canvoice, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("canvoice", canvoice).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                    UserSession.saveCanVoice(canvoice);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }



    /**
     * Sends the full editable profile in a single request, every field included whether or not it
     * changed. The memo duration goes under the key memomemotime.
     */
    public void setUserinfo(PersonalInfo personalInfo, final ReqCallback<String> callback) {
        KLog.d("tlol>>>update-edu="+personalInfo.edu);
        KLog.d("tlol>>>update-income="+personalInfo.income);
        KLog.d("tlol>>>update-house="+personalInfo.house);
        KLog.d("tlol>>>update-blood="+personalInfo.blood);
        KLog.d("tlol>>>update-married="+personalInfo.married);
        String url = UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("nickname", personalInfo.nickname)
                .addParams("birthday", personalInfo.birthday)
                .addParams("memotext", personalInfo.memoText)
                .addParams("memosound", personalInfo.memoSound)
                .addParams("memomemotime", personalInfo.memomemotime)
                .addParams("area", personalInfo.area)
                .addParams("edu", String.valueOf(personalInfo.edu))
                .addParams("income", String.valueOf(personalInfo.income))
                .addParams("house", String.valueOf(personalInfo.house))
                .addParams("blood", String.valueOf(personalInfo.blood))
                .addParams("work", personalInfo.work)
                .addParams("height", personalInfo.height)
                .addParams("interest", personalInfo.interest)
                .addParams("wc", personalInfo.wc)
                .addParams("headpho", personalInfo.headpho)
                .addParams("midleheadpho", personalInfo.midleheadpho)
                .addParams("smallheadpho", personalInfo.smallheadpho)
                .addParams("videourl", personalInfo.videourl)
                .addParams("checkheadpho", personalInfo.checkHeadpho)
                .addParams("checkvideourl", personalInfo.checkvideourl)
                .addParams("soundprice", personalInfo.soundprice)
                .addParams("videoprice", personalInfo.videoprice)
                .addParams("canvideo", personalInfo.canvideo)
                .addParams("canvoice", personalInfo.canvoice)
                .addParams("canxxoo", personalInfo.canxxoo)
                .addParams("married", String.valueOf(personalInfo.married))
                .addParams("label", personalInfo.label)
                .addParams("likelabel", personalInfo.likelabel)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String s, long id) {
                        KLog.w("response=" + s);
                        ResponseResult result = parseResponseResult(s);
                        if (result.isSuccess()) {
                            callback.onSuccess(s);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }


    /**
     * Posts the matching-condition fields is_yd, age, height, edu and income from pi.condition to
     * SET_USERINFO1. The debug lines dereference pi.condition before the request, so it must not
     * be null.
     */
    public void setUserinfo1(PersonalInfo pi,final  ReqCallback<String> callback) {
        KLog.d("tlol>>>update-condition.is_yd="+pi.condition.is_yd);
        KLog.d("tlol>>>update-condition.age="+pi.condition.age);
        KLog.d("tlol>>>update-height="+pi.condition.height);
        KLog.d("tlol>>>update-edu="+pi.condition.edu);
        KLog.d("tlol>>>update-income="+pi.condition.income);
        String url = UserApi.getInstance().SET_USERINFO1(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("is_yd",pi.condition.is_yd).addParams("age",pi.condition.age).addParams("height",pi.condition.height).addParams("edu",pi.condition.edu).addParams("income",pi.condition.income).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }

            }
        });
    }

    /**
     * Sends only the likelabel key to SET_USERINFO and returns the raw body on success.
     */
    public void setUserLikeLabel(String likelabel,final ReqCallback<String> callback){
        String url = UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("likelabel", likelabel).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Builds a partial profile update. Each of the eight supported fields is added only when it is
     * non-empty, so a null or blank field is left out of the request instead of being sent blank.
     */
    public void requestSimpleSetUserinfo(PersonalInfo personalInfo, final ReqCallback<UserInfoBean> callback) {
        PostFormBuilder builder = addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST));
        if (!TextUtils.isEmpty(personalInfo.nickname)) {
            builder.addParams("nickname", personalInfo.nickname);

            KLog.d("ylol>>>requestSimpleSetUserinfo personalInfo.nickname = "+personalInfo.nickname);
        }
        if (!TextUtils.isEmpty(personalInfo.sex)) {
            builder.addParams("sex", personalInfo.sex);
            KLog.d("ylol>>>requestSimpleSetUserinfo personalInfo.sex = "+personalInfo.sex);
        }
        if (!TextUtils.isEmpty(personalInfo.headpho)) {
            builder.addParams("headpho", personalInfo.headpho);
            KLog.d("ylol>>>requestSimpleSetUserinfo personalInfo.headpho = "+personalInfo.headpho);
        }
        if (!TextUtils.isEmpty(personalInfo.midleheadpho)) {
            builder.addParams("midleheadpho", personalInfo.midleheadpho);
            KLog.d("ylol>>>requestSimpleSetUserinfo personalInfo.midleheadpho = "+personalInfo.midleheadpho);
        }
        if (!TextUtils.isEmpty(personalInfo.smallheadpho)) {
            builder.addParams("smallheadpho", personalInfo.smallheadpho);
            KLog.d("ylol>>>requestSimpleSetUserinfo personalInfo.smallheadpho = "+personalInfo.smallheadpho);
        }
        if (!TextUtils.isEmpty(personalInfo.birthday)) {
            builder.addParams("birthday", personalInfo.birthday);
        }
        if (!TextUtils.isEmpty(personalInfo.married)) {
            builder.addParams("married", personalInfo.married);
        }
        if (!TextUtils.isEmpty(personalInfo.invite_num)) {
            builder.addParams("invite_num", personalInfo.invite_num);
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.d("ylol>>>requestSimpleSetUserinfo   response  ="+s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    // Success needs three levels in turn: a parsed top-level JSON object, an
                    // "item" member in it, and a non-null UserInfoBean from Gson. A missing level
                    // gives onFail(-1, the fixed message). Example: a successful reply without
                    // "item" ends in that -1 failure.
                    JsonObject jsonResp = result.getJsonResp();
                    if(jsonResp!=null){
                        if (jsonResp.has("item")) {

                            JsonObject asJsonObject = jsonResp.get("item").getAsJsonObject();
                            UserInfoBean  userInfoBean=gson.fromJson(asJsonObject, UserInfoBean.class);
                            if(userInfoBean!=null){
                                callback.onSuccess(userInfoBean);
                            }else{
                                callback.onFail(-1,"数据错误");
                            }
                        }else{
                            callback.onFail(-1,"数据错误");
                        }
                    }else{
                        callback.onFail(-1,"数据错误");
                    }

                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Quick profile setup. It sends the basic fields and photo URLs plus the invite code passed as
     * an argument; the invite code is not taken from personalInfo.
     */
    public void quickSetUserinfo(PersonalInfo personalInfo, String invite_num, final ReqCallback<String> callback) {
        KLog.d("tlol>>>personalInfo.nickname="+personalInfo.nickname);
        KLog.d("tlol>>>personalInfo.birthday="+personalInfo.birthday);
        KLog.d("tlol>>>personalInfo.sex="+personalInfo.sex);
        KLog.d("tlol>>>personalInfo.edu="+personalInfo.edu);
        KLog.d("tlol>>>personalInfo.income="+personalInfo.income);
        KLog.d("tlol>>>personalInfo.married="+personalInfo.married);
        KLog.d("tlol>>>personalInfo.house="+personalInfo.house);
        KLog.d("tlol>>>personalInfo.height="+personalInfo.height);
        KLog.d("tlol>>>personalInfo.headpho="+personalInfo.headpho);
        KLog.d("tlol>>>personalInfo.midleheadpho="+personalInfo.midleheadpho);
        KLog.d("tlol>>>personalInfo.smallheadpho="+personalInfo.smallheadpho);
        String url = UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("nickname", personalInfo.nickname)
                .addParams("birthday", personalInfo.birthday)
                .addParams("sex", personalInfo.sex)
                .addParams("edu", personalInfo.edu+"1")
                .addParams("income", personalInfo.income+"1")
                .addParams("house", personalInfo.house+"1")
                .addParams("married", personalInfo.married+"")
                .addParams("height", personalInfo.height)
                .addParams("headpho", personalInfo.headpho)
                .addParams("midleheadpho", personalInfo.midleheadpho)
                .addParams("smallheadpho", personalInfo.smallheadpho)
                .addParams("invite_num", invite_num)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String s, long id) {
                        KLog.w("response=" + s);
                        ResponseResult result = parseResponseResult(s);
                        if (result.isSuccess()) {
                            callback.onSuccess(s);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Overload of setUserinfo that sends just the voice memo reference and its duration.
     */
    public void setUserinfo(String memosound, String memomemotime, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("memosound", memosound)
                .addParams("memomemotime", memomemotime)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String s, long id) {
                        KLog.w("response=" + s);
                        ResponseResult result = parseResponseResult(s);
                        if (result.isSuccess()) {
                            callback.onSuccess(s);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * The arguments map to keys in a different order from their position. strHeadUrl becomes
     * headpho, bigUrl becomes midleheadpho and small_pic becomes smallheadpho, so callers must
     * pass the large image third.
     */
    public void setUserHeadpho(String strHeadUrl, String small_pic ,String bigUrl,final ReqCallback<String> callback) {
        String url = UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("headpho", strHeadUrl)
                                                           .addParams("midleheadpho", bigUrl)
                                                           .addParams("smallheadpho",small_pic)
                                                           .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Sends the three head image sizes together with a video URL and returns the reply's content
     * text on success.
     */
    public void setUserVideoHeadpho(String strHeadpho,String midleHead,String smallHead,String videoUrl,final ReqCallback<String> callback) {
        String url = UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("headpho", strHeadpho)
                .addParams("smallheadpho", smallHead)
                .addParams("midleheadpho", midleHead)
                .addParams("videourl", videoUrl)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Sends the command under the key friendly for the given user and returns the resulting
     * FriendInfo.
     */
    public void setUserFriendly(String userid, String cmd, final ReqCallback<FriendInfo> callback) {
        String url = UserApi.getInstance().SET_USER_FRIENDLY(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("userid", userid).addParams("friendly", cmd).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    FriendInfo friendInfo=new FriendInfo();
                    // When the data element is JSON null the caller receives onSuccess(null)
                    // instead of an empty FriendInfo, so success handlers must accept null.
                    if(!result.getJsonData().isJsonNull()){
                        friendInfo=gson.fromJson(result.getJsonData().getAsJsonObject(),FriendInfo.class);
                    }else{
                        callback.onSuccess(null);
                        return;
                    }
                    callback.onSuccess(friendInfo);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Fetches the signed-in user's own profile. No request parameters beyond the common ones are
     * sent; the PersonalInfo argument is never read, because the handler declares its own variable
     * of the same name.
     */
    public void getUserinfoByself(PersonalInfo personalInfo, final ReqCallback<PersonalInfo> callback) {
        String url = UserApi.getInstance().GET_USERINFO_BYSELF(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.e("tlol>>>exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.d("tlol>>>response=" + s);
                PersonalInfo personalInfo = null;
                ResponseResult result = parseResponseResult(s);
                try {
                    if (result.isSuccess()) {
                        if (result.getJsonData() != null) {
                            personalInfo = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                            // Copies six profile fields into a SendCallCustomParam and serializes
                            // it. toJson runs before sendcallinfo is assigned, so the stored JSON
                            // does not contain the sendcallinfo field.
                            SendCallCustomParam data = new SendCallCustomParam();
                            data.headpho = personalInfo.headpho;
                            data.videoprice = personalInfo.videoprice;
                            data.nickname = personalInfo.nickname;
                            data.soundprice = personalInfo.soundprice;
                            data.sex = personalInfo.sex;
                            data.userid = personalInfo.userid;
                            String sendcallinfo = gson.toJson(data);
                            data.sendcallinfo = sendcallinfo;
                            // Caches the whole reply under the GET_USERINFO_BYSELF key and the
                            // call summary under "userinfobysendcall" in the michat_systemsetting
                            // preferences. UserSession then receives the video, voice and area
                            // values, all before onSuccess is called.
                            SPUtil spUtil = new SPUtil("michat_systemsetting");
                            spUtil.put(HttpApi.User.GET_USERINFO_BYSELF, s);
                            SPUtil sendcallsp = new SPUtil("michat_systemsetting");
                            sendcallsp.put("userinfobysendcall", sendcallinfo);
                            UserSession.saveCanVideo(personalInfo.canvideo);
                            UserSession.saveCanVoice(personalInfo.canvoice);
                            UserSession.saveArea(personalInfo.area);
                            callback.onSuccess(personalInfo);
                            return;
                        }
                    }
                } catch (Exception e) {
                    KLog.e("getUserinfoByself>>Exception=" + e.toString());
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * Loads another user's profile. The request flags choose which extra sections the server
     * includes: friendship, photos, trends, honors and gifts.
     */
    public void getUserinfo(OtherUserInfoReqParam  otherUserInfo, final ReqCallback<OtherUserInfoReqParam> callback) {
        String url = UserApi.getInstance().GET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("userid", otherUserInfo.userid)
                                                           .addParams("getfriendly", otherUserInfo.getfriendly)
                                                           .addParams("getphotoheader", otherUserInfo.getphotoheader)
                                                           .addParams("gettrendheader", otherUserInfo.gettrendheader)
                                                           .addParams("gethonorheader", otherUserInfo.gethonorheader)
                                                           .addParams("getgiftheader", otherUserInfo.getgiftheader)
                                                           .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("tlol>>>exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.d("tlol>>>response=" + s);

                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess() && result.getJsonData() != null) {
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam = gson.fromJson(result.getJsonData(), OtherUserInfoReqParam.class);
                    // On success the raw data JSON is stored in OtherUserInfoDB under the returned
                    // userid with status 0, and the conversation record is refreshed through
                    // ConversionDB, before the callback runs.
                    OtherUserInfoDB.saveOtherUserInfo(otherUserInfoReqParam.userid, result.getJsonData().toString(), 0);
                    ConversionDB.updataConversionExt3(otherUserInfoReqParam);
                    callback.onSuccess(otherUserInfoReqParam);
                } else {
                    try {
                        // errno 104 still carries profile data. It is parsed and cached with
                        // status -1 and the conversation record is updated, yet the caller still
                        // receives onFail. Exceptions in this branch are only logged, so onFail
                        // runs either way.
                        if (result.getErrno() == 104) {
                            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                            otherUserInfoReqParam = gson.fromJson(result.getJsonData(), OtherUserInfoReqParam.class);
                            OtherUserInfoDB.saveOtherUserInfo(otherUserInfoReqParam.userid, result.getJsonData().toString(), -1);
                            ConversionDB.updataConversionExt3(otherUserInfoReqParam);
                        }
                    }catch (Exception e){
                        KLog.e(e.getMessage());
                    }
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Same flow as getUserinfo, but it looks the user up by usernum and does not send getfriendly.
     * The cache is still keyed by the userid found in the reply.
     */
    public void getUserinfoByUserNum(OtherUserInfoReqParam  otherUserInfo, final ReqCallback<OtherUserInfoReqParam> callback) {
        String url = UserApi.getInstance().GET_USERINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("usernum", otherUserInfo.usernum)
                .addParams("getphotoheader", otherUserInfo.getphotoheader)
                .addParams("gettrendheader", otherUserInfo.gettrendheader)
                .addParams("gethonorheader", otherUserInfo.gethonorheader)
                .addParams("getgiftheader", otherUserInfo.getgiftheader)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);

                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess() && result.getJsonData() != null) {
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam = gson.fromJson(result.getJsonData(), OtherUserInfoReqParam.class);
                    OtherUserInfoDB.saveOtherUserInfo(otherUserInfoReqParam.userid, result.getJsonData().toString(), 0);
                    ConversionDB.updataConversionExt3(otherUserInfoReqParam);
                    callback.onSuccess(otherUserInfoReqParam);
                } else {
                    try {
                        if (result.getErrno() == 104) {
                            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                            otherUserInfoReqParam = gson.fromJson(result.getJsonData(), OtherUserInfoReqParam.class);
                            OtherUserInfoDB.saveOtherUserInfo(otherUserInfoReqParam.userid, result.getJsonData().toString(), -1);
                            ConversionDB.updataConversionExt3(otherUserInfoReqParam);
                        }
                    }catch (Exception e){
                        KLog.e(e.getMessage());
                    }
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * The key name itself comes from the caller, so one method can set any config entry. Example:
     * setUserConfig("x", "1") posts x=1 to SET_USER_CONFIG.
     */
    public void setUserConfig(String keyName, String keyVale, final ReqCallback<String> callback) {
        String url = UserConfigApi.getInstance().SET_USER_CONFIG(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams(keyName, keyVale).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Sends openid, token and nickname to SET_USER_EXCHANGEINFO and returns the content text on
     * success.
     */
    public void setUserExchangeInfo(String openid, String token, String nickname, final ReqCallback<String> callback) {
        String url = UserConfigApi.getInstance().SET_USER_EXCHANGEINFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("openid", openid).addParams("token", token).addParams("nickname", nickname).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Posts the user id and sends friendly_medalid under the key medalid. The data array is
     * deserialized into a list via TypeToken, replacing the empty ArrayList created just before.
     */
    public void getMedalsByuser(String userid, String friendly_medalid, final ReqCallback<List<OtherUserInfoHonors>> callback) {
        String url = UserApi.getInstance().GET_MEDALS_BYUSER(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("userid", userid)
                .addParams("medalid", friendly_medalid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    List<OtherUserInfoHonors> honors = new ArrayList<OtherUserInfoHonors>();
                    honors = gson.fromJson(result.getJsonData(), new TypeToken<List<OtherUserInfoHonors>>() {
                    }.getType());
                    callback.onSuccess(honors);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }
    public void getPriceSetting(String userid, final ReqCallback<PriceSettingBean> callback) {
        String url = UserApi.getInstance().GET_PRICESETTING(MiChatApplication.HOST);
        // The argument named userid is posted under the key type, not userid.
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("type", userid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    PriceSettingBean priceSettingBean=new PriceSettingBean();
                    priceSettingBean=gson.fromJson(result.getJsonData(),PriceSettingBean.class);
                    callback.onSuccess(priceSettingBean);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }            }
        });


    }
    public void getUserConfig(final ReqCallback<UserConfigInfo> callback) {
        String url = UserConfigApi.getInstance().GET_USER_CONFIG(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                // Success needs non-null data, yet UserConfigInfo.PaseJsonData is given the whole
                // body s. The same raw body is cached under GET_USER_CONFIG in
                // michat_systemsetting before the callback runs.
                if (result.isSuccess() && result.getJsonData() != null) {
                    UserConfigInfo info = new UserConfigInfo();
                    info = UserConfigInfo.PaseJsonData(s);
                    SPUtil spUtil=new SPUtil("michat_systemsetting");
                    spUtil.put(HttpApi.UserConfig.GET_USER_CONFIG,s);
                    callback.onSuccess(info);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }            }
        });
    }

    /**
     * Sends a link and a memo text to USER_RETURN and returns the content text on success.
     */
    public void UserReturn(String link, String memo,final ReqCallback<String> callback){
        String url = UserConfigApi.getInstance().USER_RETURN(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("link",link)
                                                           .addParams("memo",memo)
                                                           .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });

    }

    public void getPhtotList(final ReqCallback<List<PhotoModel>> callback) {
        String url = PhotoApi.getInstance().GET_PHOTOLIST(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.d("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    // Saves the raw reply as a MyUserInfoForSelfModel row tagged with
                    // GET_PHOTOLIST before parsing the photo list, so the copy is stored even if
                    // the later deserialization throws.
                    if (result.getJsonData() != null) {
                        MyUserInfoForSelfModel userInfo = new MyUserInfoForSelfModel();
                        userInfo.type = HttpApi.Photo.GET_PHOTOLIST;
                        userInfo.responsejson = s;
                        userInfo.save();
                        List<PhotoModel> photoModels = gson.fromJson(result.getJsonData(), new TypeToken<List<PhotoModel>>() {
                        }.getType());
                        callback.onSuccess(photoModels);
                        return;
                    }
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * Loads the photo list of the given user from the same URL as getPhtotList. Nothing is cached,
     * and a new Gson instance is used instead of the shared one.
     */
    public void getOtherPhtotList(String loadinguserid, final ReqCallback<List<PhotoModel>> callback) {
        String url = PhotoApi.getInstance().GET_PHOTOLIST(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("userid",loadinguserid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    if (result.getJsonData() != null) {
                        List<PhotoModel> photoModels = new Gson().fromJson(result.getJsonData(), new TypeToken<List<PhotoModel>>() {
                        }.getType());
                        callback.onSuccess(photoModels);
                        return;
                    }
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * Two-step flow: the file is uploaded first through UploadFileService, and only then is
     * ADD_PHOTO called with the first returned URL and the lock flag. An upload failure passes its
     * errno and message straight to the caller.
     */
    public void addMyPhoto(String islock, final File file, final ReqCallback<AddPhotoCallbackBean> callback) {

        List<String> files = new ArrayList<>();
        files.add(file.getPath());
        new UploadFileService().uploadFile(files, new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> s) {
                // Only the first URL is used, because exactly one file path was placed in the
                // upload list above.
                if (null != s && s.size() > 0) {
                    String url = PhotoApi.getInstance().ADD_PHOTO(MiChatApplication.HOST);
                    addCommonParams(MichatOkHttpUtils.post(), url).addParams("islock", islock)
                            .addParams("urls", s.get(0))
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, long id) {
                            KLog.w("exception=" + e.toString());
                            callback.onFail(-1, e.toString());
                        }

                        @Override
                        public void onResponse(String s, long id) {
                            KLog.w("response=" + s);
                            ResponseResult result = parseResponseResult(s);
                            if (result.isSuccess()) {
                                if (result.getJsonData() != null) {
                                    AddPhotoCallbackBean addPhotoCallbackBean = gson.fromJson(result.getJsonData(), AddPhotoCallbackBean.class);
                                    callback.onSuccess(addPhotoCallbackBean);
                                    return;
                                }
                            }
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    });

                }
            }

            @Override
            public void onFail(int errno, String content) {
                callback.onFail(errno, content);
            }
        });
    }


    public void deleteMyPhoto(List<String> list, final ReqCallback<String> callback) {
        // Joins the ids with commas and then strips the trailing one. Example: ["12","34"] builds
        // "12,34," and sends "12,34"; an empty list gives "", which is sent unchanged.
        StringBuffer stringBuffer = new StringBuffer();
        for (String s : list) {
            stringBuffer.append(s);
            stringBuffer.append(",");
        }

        String string = stringBuffer.toString();
        // drop the trailing comma
        if (!TextUtils.isEmpty(string) && string.length() > 0) {
            string = string.substring(0, string.length() - 1);
        }

        String url = PhotoApi.getInstance().DELETE_PHOTO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("ids", string).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Unlocks a trend. On failure, when the data is an object with a gotourl member, the
     * URL-decoded gotourl is returned as the failure message in place of content. Callers
     * therefore receive either a URL or a text message in the same parameter.
     */
    public void UnlockTrends(String trendid, final ReqCallback<String> callback) {
        String url = TrendsApi.getInstance().UNLOCK_TREND(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("trendid", trendid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                } else if (!result.isSuccess()){
                    JsonObject jsonObject= result.getJsonData()!=null && result.getJsonData().isJsonObject() ? result.getJsonData().getAsJsonObject() : null;
                    if(jsonObject!=null && jsonObject.has("gotourl")){
                        String url=EncodeUtil.urlDecode(jsonObject.get("gotourl").getAsString());
                        callback.onFail(result.getErrno(), url);
                    }else{
                        callback.onFail(result.getErrno(), result.getContent());
                    }

                }
            }
        });
    }

    /**
     * Unlocks one photo by id and returns the raw body on success. Unlike UnlockTrends, it does
     * not look for a gotourl.
     */
    public void UnlockPhoto(String photoid, final ReqCallback<String> callback) {
        String url = PhotoApi.getInstance().UNLOCK_PHOTO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("photoid", photoid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Sets or clears the cover flag of a photo and returns the content text on success.
     */
    public void coverPhoto(String photoid, String iscover, final ReqCallback<String> callback) {
        String url = PhotoApi.getInstance().COVER_PHOTO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("photoid", photoid).addParams("iscover", iscover).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }
            @Override
            public void onResponse(String s, long id) {
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    String success = result.getContent();
                    callback.onSuccess(success);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Posts a trend whose photos were already uploaded. The URL list is joined by
     * StringUtil.dataToString into one urls value, and viewmode is sent under both viewmode and
     * position.
     */
    public void addMyTrends(String trendid, String content, String viewmode, String price, List<String> photoUrl, final ReqCallback<AddTrendCallbackBean> callback) {
        KLog.d("ylolupload tests "+StringUtil.dataToString(photoUrl));
        String url = TrendsApi.getInstance().ADD_TRENDS(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("trendid", trendid).addParams("title", content).addParams("viewmode", viewmode).addParams("position", viewmode)
                .addParams("price", price)
                .addParams("urls", StringUtil.dataToString(photoUrl)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Log.d("tagtest", "onError() called with: call = [" + call + "], e = [" + e + "], l = [" + id + "]");
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                Log.d("tagtest", "onResponse() called with: s = [" + s + "], l = [" + id + "]");
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    // Success needs non-null data, which is mapped to AddTrendCallbackBean; the
                    // TrendsModel filled from it is not passed on.
                    if (result.getJsonData() != null) {
                        AddTrendCallbackBean addTrendCallbackBean = gson.fromJson(result.getJsonData(), AddTrendCallbackBean.class);
                        TrendsModel trendsModel = new TrendsModel();
                        trendsModel.trendid = addTrendCallbackBean.trendid;
                        trendsModel.dateline = addTrendCallbackBean.dateline;
                        callback.onSuccess(addTrendCallbackBean);
                        return;
                    }
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }


    /**
     * Overload that sends the photos as multipart file parts named attachment[] instead of
     * pre-uploaded URLs; the other fields and the reply handling match the list version.
     */
    public void addMyTrends(String trendid, String content, String viewmode, String price, Map<String, File> photoUrl, final ReqCallback<AddTrendCallbackBean> callback) {

        String url = TrendsApi.getInstance().ADD_TRENDS(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("trendid", trendid).addParams("title", content).addParams("viewmode", viewmode).addParams("position", viewmode)
                .addParams("price", price).files("attachment[]", photoUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    if (result.getJsonData() != null) {
                        AddTrendCallbackBean addTrendCallbackBean = gson.fromJson(result.getJsonData(), AddTrendCallbackBean.class);
                        TrendsModel trendsModel = new TrendsModel();
                        trendsModel.trendid = addTrendCallbackBean.trendid;
                        trendsModel.dateline = addTrendCallbackBean.dateline;

                        callback.onSuccess(addTrendCallbackBean);
                        return;
                    }
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }


    public void getTrendsList(String userid, int page, final ReqCallback<List<TrendsModel>> callback) {
        KLog.d("getTrendsList>>TrendsApi="+HttpApi.Trends.GET_TRENDSLIST_BYUSER);
        String url = TrendsApi.getInstance().GET_TRENDSLIST_BYUSER(MiChatApplication.HOST);
        // The page number is sent as pagenum and converted with String.valueOf.
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("userid", userid).addParams("pagenum", String.valueOf(page)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("onResponse=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess() && result.getJsonData() != null) {
                    List<TrendsModel> trendsModels = new ArrayList<TrendsModel>();
                    trendsModels = gson.fromJson(result.getJsonData(), new TypeToken<List<TrendsModel>>() {
                    }.getType());

                    // Each model gets its pictures and share objects serialized into picturesJson
                    // and shareJson, so the list carries string copies of those nested structures.
                    for (TrendsModel trendsModel : trendsModels) {
                        String pictures = gson.toJson(trendsModel.pictures);
                        String share = gson.toJson(trendsModel.share);
                        trendsModel.picturesJson = pictures;
                        trendsModel.shareJson = share;
                        if (userid.equals(getUserId())) {
                        }
                    }
                    // Only when the requested userid equals the signed-in user's id is the raw
                    // reply saved as a MyUserInfoForSelfModel row tagged GET_TRENDSLIST_BYUSER;
                    // other users' trends are not cached.
                    if (userid.equals(getUserId())) {
                        MyUserInfoForSelfModel userInfo = new MyUserInfoForSelfModel();
                        userInfo.type = HttpApi.Trends.GET_TRENDSLIST_BYUSER;
                        userInfo.responsejson = s;
                        userInfo.save();
                    }
                    callback.onSuccess(trendsModels);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Deletes a trend by id and returns the raw body on success.
     */
    public void deleteTrend(final String trendid, final ReqCallback<String> callback) {
        String url = TrendsApi.getInstance().DELETE_TREND(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("trendid", trendid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Sends the given cmd for a trend; evaluationPhoto below does the same for a photo on the
     * photo API.
     */
    public void evaluationTrend(String trendid, String cmd, final ReqCallback<String> callback) {
        String url = TrendsApi.getInstance().EVALUATION_TREND(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("trendid", trendid).addParams("cmd", cmd).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Sends the given cmd for a photo id and returns the raw body on success.
     */
    public void evaluationPhoto(String photoid, String cmd, final ReqCallback<String> callback) {
        String url = PhotoApi.getInstance().EVALUATION_PHOTO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("photoid", photoid).addParams("cmd", cmd).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    public void getAccessList(AccessListReqParam accessListReqParam, final ReqCallback<AccessListInfo> callback) {
        String url = FriendApi.getInstance().GET_ACCESS_LIST(MiChatApplication.HOST);
        // Takes type from the request object's TYPE_ACCESSME member, pagenum from pagemum and
        // lasttime from latesttime.
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("type", accessListReqParam.TYPE_ACCESSME)
                .addParams("pagenum", String.valueOf(accessListReqParam.pagemum))
                .addParams("lasttime", String.valueOf(accessListReqParam.latesttime))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.d("onResponse=" + s);
                ResponseResult result = parseResponseResult(s);
                try {
                    if (result.isSuccess()) {
                        // Non-null data is required, but the AccessListInfo is built from the
                        // whole body s. Parse errors are caught and reported through the onFail
                        // below.
                        if (result.getJsonData() != null) {
                            AccessListInfo accessListInfo = new AccessListInfo();
                            accessListInfo = gson.fromJson(s, AccessListInfo.class);
                            callback.onSuccess(accessListInfo);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * Checks whether a call may start. maxSeconds is read from the static
     * CallVideoUtils.maxCallDuartion when the request is built, so a change made after this call
     * does not affect it.
     */
    public void getBeforCallCheck(String from_userid, final String to_userid, String inmode, String isvideo, final ReqCallback<String> callback) {
        KLog.e("getBeforCallCheck>>>>maxCallDuartion="+CallVideoUtils.maxCallDuartion);
        String url = CallApi.getInstance().BEFOR_CALL_CHECK(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("from_userid", from_userid).addParams("to_userid", to_userid).addParams("inmode", inmode).addParams("maxSeconds", ""+CallVideoUtils.maxCallDuartion).addParams("isvideo",isvideo).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                Log.e("getBeforCallCheck","tlol>>>response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                } else {
                    // On failure the whole reply body is passed as the message instead of the
                    // content, so the caller can read any extra fields the server returned.
                    callback.onFail(result.getErrno(), s);
                }
            }
        });
    }

    /**
     * Posts the common parameters only. Like getBeforCallCheck, a failure hands over the raw body
     * as its message.
     */
    public void getCallSystemMsgTips(final ReqCallback<String> callback){
        String url = CallApi.getInstance().GET_CALL_SYSTEM_TIPS(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                } else {
                    callback.onFail(result.getErrno(), s);
                }
            }
        });
    }

    /**
     * Registers the given token under message_token. Failures likewise carry the whole body as
     * their message.
     */
    public void sendPushToken(String Message_Token, final ReqCallback<String> callback){
        String url = UserApi.getInstance().PUSH_TOKEN(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("message_token",Message_Token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(s);
                } else {
                    callback.onFail(result.getErrno(), s);
                }
            }
        });
    }

    /**
     * Reports a face verification result with its session id, avatar URL, three head image sizes
     * and status, and returns the content text on success.
     */
    public void sendFaceAuthOk(String userId, String sessionId, String avatarUrl, String headpho, String smallheadpho, String midleheadpho, String status, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().FACE_AHTH(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("userid", userId)
                .addParams("session_id", sessionId)
                .addParams("avatar_url", avatarUrl)
                .addParams("headpho", headpho)
                .addParams("smallheadpho", smallheadpho)
                .addParams("midleheadpho", midleheadpho)
                .addParams("status", status)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.e("tlol>>>exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.e("tlol>>>response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Loads guard details for the pair fromuserid and userid, filtered by scene and timetype.
     * GuardDetailInfo.paseJsonData is given the whole ResponseResult, not just its data.
     */
    public void getGuardInfo(String fromUserid, final String userId, String scene, String timetype, final ReqCallback<GuardDetailInfo> callback) {
        String url = UserApi.getInstance().GET_GUARD_INFO(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("userid", userId).addParams("fromuserid", fromUserid).addParams("scene", scene).addParams("timetype", timetype).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                KLog.w("response=" + s);
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    GuardDetailInfo guardDetailInfo=new GuardDetailInfo();
                    // JSON-null data yields onSuccess(null), as in setUserFriendly, so callers
                    // must handle a null detail object.
                    if(!result.getJsonData().isJsonNull()){
                        guardDetailInfo = GuardDetailInfo.paseJsonData(result);
                    }else{
                        callback.onSuccess(null);
                        return;
                    }
                    callback.onSuccess(guardDetailInfo);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });

    }

    /**
     * Three-argument form that sends type along with userid and mode. Any failure is reported with
     * its content.
     */
    public void handleGuardRelation(String userid, String mode, String type, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().HANDLE_GUARD_RELATION(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("userid", userid).addParams("mode", mode).addParams("type", type).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Two-argument form that omits type and adds a branch for errno 502. That branch needs the
     * data to be an object with a gotourl member, and it returns the URL-decoded value as the
     * failure message.
     */
    public void handleGuardRelation(final String userid, String mode, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().HANDLE_GUARD_RELATION(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url).addParams("userid", userid).addParams("mode", mode).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else if(result.getErrno() ==502){
                    String url=EncodeUtil.urlDecode(result.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                    callback.onFail(result.getErrno(), url);
                }
                else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * The caller supplies the complete URL; only the common parameters are added. Success needs
     * non-null data, which is mapped to InterfaceVisitBean.
     */
    public void interfaceVisit(String url,final ReqCallback<InterfaceVisitBean> interfacecallback){
        addCommonParams(MichatOkHttpUtils.post(), url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                interfacecallback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String s, long id) {
                ResponseResult result = parseResponseResult(s);
                if (result.isSuccess() && result.getJsonData() != null) {
                    InterfaceVisitBean interfaceVisitBean = new InterfaceVisitBean();
                    interfaceVisitBean = gson.fromJson(result.getJsonData(), InterfaceVisitBean.class);
                    interfacecallback.onSuccess(interfaceVisitBean);
                } else {
                    interfacecallback.onFail(result.getErrno(), result.getContent());
                }
            }
        });

    }




}

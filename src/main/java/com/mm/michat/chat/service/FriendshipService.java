/*
 * Wraps the server's social endpoints: following, fans, online users, blocking, reporting, memo
 * names, comments, and a set of room and mic actions that share one address chosen by an act
 * field. Each request method builds a POST through MichatOkHttpUtils and passes it to the
 * inherited addCommonParams together with a URL from the FriendApi singleton for
 * MiChatApplication.HOST. It then adds its own form fields and executes with a StringCallback.
 * Results reach the caller only through the ReqCallback: a transport error becomes onFail(-1,
 * exception text), and most replies are unpacked by the inherited parseResponseResult into errno,
 * content and data. Follow and unfollow also post a RefreshFriendEvent on the default EventBus
 * after success.
 */
package com.mm.michat.chat.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.EncodeUtil;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.common.api.FriendApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.OnLineUser;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.entity.TickNumber;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.entity.DenialListReqParam;
import com.mm.michat.personal.entity.XqItem;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no fields of its own. The gson used in several callbacks is not declared in this class, so
 * it comes from BaseHttpService.
 */
public class FriendshipService extends BaseHttpService {
    public void getFriendshipLastMessage(){

    }

    /**获取随机打招呼用户列表**/
    public void getRandSendUserList(final ReqCallback<RandSendUserBean> callback,int offset) {
        // The offset is sent as a decimal string, so offset 20 goes out as "20". The reply is read
        // in two layers: the data array becomes the user list, while willmsg and moremsg are read
        // from the top level of the JSON reply, not from data.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_RANDSEND_USER(MiChatApplication.HOST))
                .addParams("offset",Integer.toString(offset))
                .build()
                .execute(new StringCallback(){
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        // A transport error has no server errno, so -1 marks it and the exception
                        // text is the message. Every other method in this class follows the same
                        // rule.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {

                        // parseResponseResult runs before the try, so the catch below can always
                        // read errno and content from this result.
                        ResponseResult responseResult = parseResponseResult(response);

                        try {
                            // The reply must report success and carry a non-null data element. A
                            // success reply without data goes to onFail with its own errno and
                            // content.
                            if(responseResult.isSuccess()&&responseResult.getJsonData()!=null){
                                RandSendUserBean denialListReqParam = new RandSendUserBean();
                                // The TypeToken keeps the generic element type for Gson. With a
                                // plain List class the items would not be built as RandSendUser
                                // objects.
                                denialListReqParam.data = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<RandSendUserBean.RandSendUser>>() {
                                }.getType());
                                if(responseResult.getJsonResp()!=null&&responseResult.getJsonResp().has("willmsg")){
                                    denialListReqParam.willmsg = responseResult.getJsonResp().get("willmsg").getAsString();

                                }
                                // Each moremsg element is appended in order, so ["hi","hey"] adds
                                // two greetings in that order. A moremsg that is not an array, or
                                // an element that is not a string, throws and lands in the catch
                                // below.
                                if(responseResult.getJsonResp()!=null&&responseResult.getJsonResp().has("moremsg")){
                                    JsonArray giftJsonArr =responseResult.getJsonResp().get("moremsg").getAsJsonArray();
                                    for(int i=0;i<giftJsonArr.size();i++){//遍历giftJsonArr
                                        JsonElement je=giftJsonArr.get(i);
                                        denialListReqParam.ofter_hello_msg.add(je.getAsString());
                                    }
                                }
                                // onSuccess runs inside the try. An exception thrown by the
                                // caller's own onSuccess is caught too, and onFail is then called
                                // after success was already reported.
                                callback.onSuccess(denialListReqParam);
                            }else{
                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures reuse the envelope's errno and content. The caller
                            // can therefore receive a failure that carries the errno the server
                            // sent with a successful reply.
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }

                    }
                });
    }


    /**关注**/
    public void followUser(String userid,final ReqCallback<String> callback) {
        // On success the caller gets the server's content text, not the raw reply.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().FOLLOW_USER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("tlol>>>onError="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("tlol>>>onResponse="+response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(responseResult.getContent());
                            // The event is posted after the caller's onSuccess returns, so
                            // subscribers see it after the caller's own handling. Unfollow posts
                            // the same "follow" tag, so subscribers cannot tell the two apart by
                            // tag.
                            EventBus.getDefault().post(new RefreshFriendEvent("follow"));//发布一个关注事件
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**取消关注**/
    public void cancelFollowUser(String userid,final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().CANCEL_FOLLOW_USER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback(){
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("tlol>>>onError="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("tlol>>>onResponse="+response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // Unlike followUser, success delivers the whole raw response string
                            // instead of the parsed content.
                            callback.onSuccess(response);
                            EventBus.getDefault().post(new RefreshFriendEvent("follow"));//发布一个取消关注的事件
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**删除粉丝**/
    public void deleteFollowerUser(String userid,final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().DELETE_FOLLOWER_USER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback(){
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // Success again delivers the raw response string, and no
                            // RefreshFriendEvent is posted when a fan is removed.
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**获取在线用户**/
    public void getOnlineList(String userid,final ReqCallback<OnLineUser> callback) {
        // Whatever value is passed as userid is sent under the form name gender.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_ONLINE_LIST(MiChatApplication.HOST))
                .addParams("gender", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.d("tlol>>>OnLineUser>s="+response);
                        Gson gson = new Gson();

                        // This reply is mapped straight into OnLineUser with a fresh Gson instead
                        // of parseResponseResult. A parse exception is caught and treated the same
                        // as a body Gson maps to null, giving onFail(-1, ...).
                        OnLineUser innerRet;
                        try {
                            innerRet = gson.fromJson(response,OnLineUser.class);
                        } catch (Exception e) {
                            innerRet = null;
                        }
                        if(innerRet == null){
                            callback.onFail(-1, "服务器错误");
                            return;
                        }
                        // Success is decided by the content text equalling "success", not by
                        // errno. Any other content, including null, goes to onFail with the parsed
                        // errno.
                        if("success".equals(innerRet.getContent())){
                            callback.onSuccess(innerRet);
                        }else{
                            callback.onFail(innerRet.getErrno(),innerRet.getContent());
                        }
                    }
                });
    }

    /**小镇**/
    public void getDenialList1(String act,String title,String page,final ReqCallback<XqItem> callback) {
        KLog.d("tlol>>>act="+act);
        KLog.d("tlol>>>page="+page);
        KLog.d("tlol>>>title="+title);
        // roomid is only logged and never sent. The roomid field in the request below carries the
        // page argument.
        String roomid = "";
        KLog.d("tlol>>>roomid="+roomid);
        // act must be non-null because equals is called on it. Any act other than "search" sends
        // act, title and page. "search" sends only act and page. Both branches use the
        // GET_TICK_NUM address.
        if(!act.equals("search")) {

            // An exception from the request chain that reaches the catch is only logged. The
            // callback is not called, so the caller then gets neither onSuccess nor onFail.
            try {
                KLog.d("tlol>>>host="+FriendApi.getInstance().GET_TICK_NUM(MiChatApplication.HOST));
                addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_TICK_NUM(MiChatApplication.HOST))
                        .addParams("act", act)
                        .addParams("title", title)
                        .addParams("roomid",page)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, long id) {
                                KLog.d("tlol>>>exception=" + e.toString());
                                callback.onFail(-1, e.toString());
                            }

                            @Override
                            public void onResponse(String s, long id) {
                                KLog.d("tlol>>>s=" + s);
                                Gson gson = new Gson();
                                // Here success means errno 0. A body that Gson maps to null, such
                                // as an empty string, gives onFail(-1, ...).
                                XqItem innerRet = gson.fromJson(s, XqItem.class);
                                if (innerRet == null) {
                                    callback.onFail(-1, "服务器错误");
                                    return;
                                }
                                if (innerRet.getErrno() == 0) {
                                    callback.onSuccess(innerRet);
                                } else {
                                    callback.onFail(innerRet.getErrno(), innerRet.getContent());
                                }
                            }
                        });
            }catch (Exception e){
                KLog.d("tlol>>>Exception="+e);
            }
        }else{

            try {
                addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_TICK_NUM(MiChatApplication.HOST))
                        .addParams("act", act)
                        .addParams("page",page)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, long id) {
                                KLog.w("tlol>>>exception="+e.toString());
                                callback.onFail(-1, e.toString());

                            }

                            @Override
                            public void onResponse(String response, long id) {
                                KLog.d("ylol>>>FriendApi s = " + response);
                                // This branch checks for an empty body before parsing and uses
                                // GsonUtil. An empty body, or one for which GsonUtil returns null,
                                // falls through to the final onFail(-1, ...).
                                if (!TextUtils.isEmpty(response)) {
                                    XqItem xqItem = GsonUtil.fromJson(response, XqItem.class);
                                    if (xqItem != null) {
                                        // As in the other branch, errno 0 counts as success. Any
                                        // other errno is passed on with the server's content text.
                                        if (xqItem.getErrno() == 0) {
                                            callback.onSuccess(xqItem);
                                        } else {
                                            callback.onFail(xqItem.getErrno(), xqItem.getContent());
                                        }
                                        // Returning here keeps the fallback failure below from
                                        // firing after a result was already delivered.
                                        return;
                                    }
                                }
                                callback.onFail(-1, "服务器错误");
                            }
                        });
            }catch (Exception e){
                KLog.d("tlol>>>Exception="+e);
            }
        }
    }

    /**
     * Asks for a count with act getnumber on the shared GET_TICK_NUM address. The roomid argument
     * is sent as the userid field.
     */
    public void getUserTickNum(String roomid,final ReqCallback<TickNumber> callback) {
        KLog.d("tlol>>>postMicState>roomid="+roomid);
        addCommonParams(MichatOkHttpUtils.post(),FriendApi.getInstance().GET_TICK_NUM(MiChatApplication.HOST))
                .addParams("act","getnumber")
                .addParams("userid",roomid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("tlol>>>onResponse="+response);
                        ResponseResult responseResult = parseResponseResult(response);
                        // The reply is parsed twice. The envelope decides success or failure,
                        // while TickNumber is built from the full JSON string, so its fields are
                        // read from the top level of the reply rather than from data.
                        TickNumber innerRet = gson.fromJson(response,TickNumber.class);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(innerRet);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * Sends act perch to the same GET_TICK_NUM address used by getUserTickNum and getDenialList1.
     * isinvit, type, userid and room_id are passed through unchanged as strings, and success
     * yields the server's content text.
     */
    public void postMicState(String userid,String isinvit,String type,String room_id,final ReqCallback<String> callback) {
        KLog.d("tlol>>>postMicState>roomid="+room_id);
        KLog.d("tlol>>>postMicState>state="+type);
        KLog.d("tlol>>>postMicState>isinvit="+isinvit);
        KLog.d("tlol>>>postMicState>userid="+userid);
        addCommonParams(MichatOkHttpUtils.post(),FriendApi.getInstance().GET_TICK_NUM(MiChatApplication.HOST))
                .addParams("act","perch")
                .addParams("isinvit",isinvit)
                .addParams("type",type)
                .addParams("userid",userid)
                .addParams("roomid",room_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("tlol>>>onResponse="+response);
                        ResponseResult responseResult = parseResponseResult(response);
                        KLog.w("tlol>>>onResponse="+"responseResult.isSuccess()="+responseResult.isSuccess());
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(responseResult.getContent());
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**禁言列表**/
    public void getDenialList(final DenialListReqParam param, final ReqCallback<DenialListReqParam> callback) {
        // pagenum and lasttime from the request object go out as strings. A fresh
        // DenialListReqParam comes back holding the parsed list and the lasttime from the reply,
        // the same shape this method takes as its param.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_DENIAL_LIST(MiChatApplication.HOST))
                .addParams("pagenum", String.valueOf(param.pagenum))
                .addParams("lasttime", String.valueOf(param.lasttime))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        DenialListReqParam denialListReqParam = new DenialListReqParam();
                        try {
                            if(responseResult.isSuccess()&&responseResult.getJsonData()!=null){
                                denialListReqParam.dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<AllListInfo>>() {}.getType());
                                if(responseResult.getJsonResp()!=null&&responseResult.getJsonResp().has("lasttime")){
                                    // lasttime is read from the top level of the reply. When it is
                                    // absent, the returned object keeps the lasttime a new
                                    // DenialListReqParam starts with, not the value sent in the
                                    // request.
                                    denialListReqParam.lasttime = responseResult.getJsonResp().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(denialListReqParam);
                            }else{
                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // As in getRandSendUserList, a malformed list or lasttime is reported
                            // with the envelope's errno and content.
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }

                    }
                });
    }

    /**举报用户**/
    public void accusationUser(String userid,String mode,String memo,final ReqCallback<String> callback) {
        // Reports a user without an attachment. mode and memo are sent as given, and success
        // returns the server's content.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().ACCUSATION_USER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("mode", mode)
                .addParams("memo", memo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(responseResult.getContent());
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**举报用户**/
    public void accusationUser(String userid,String mode,String memo,File file,final ReqCallback<String> callback) {
        // Builds the same request as the overload above and adds a multipart file part named
        // attachment under the file's own name. file must be non-null because getName is called
        // before sending.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().ACCUSATION_USER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("mode", mode)
                .addParams("memo", memo)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(responseResult.getContent());
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**举报数据**/
    public void accusationData(String userid, String type, String dataid,String content,final ReqCallback<String> callback) {
        // Reports a single item rather than a user: type and dataid identify it and content
        // carries the text. Success returns the server's content string.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().ACCUSATION_DATA(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("type", type)
                .addParams("dataid", dataid)
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            String content = responseResult.getContent();
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**不喜欢用户**/
    public void denialUser(String userid,final ReqCallback<String> callback) {
        // Posts userid to the DENIAL_USER address. No RefreshFriendEvent is posted for this
        // change.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().DENIAL_USER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            String content = responseResult.getContent();
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**恢复不喜欢**/
    public void revertDenial(String userid,final ReqCallback<String> callback) {
        // Posts userid to the REVERT_DENIAL address and returns the server's content on success.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().REVERT_DENIAL(MiChatApplication.HOST))
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback(){
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            String content = responseResult.getContent();
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**取消不喜欢**/
    public void cancelDenialUser(String userid,final ReqCallback<String> callback) {
        // Sends the same request as revertDenial, with the same address and the single userid
        // field, and handles the reply the same way.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().REVERT_DENIAL(MiChatApplication.HOST))
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            String content = responseResult.getContent();
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**解除亲密关系**/
    public void relieveUserFriendly(String userid,final ReqCallback<String> callback) {
        // Success returns the server's content. Failures are split by errno below.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().RELIEVE_USER_FRIENDLY(MiChatApplication.HOST))
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            String content = responseResult.getContent();
                            callback.onSuccess(content);
                        } else {
                            // 502 时把解码后的 gotourl 交给调用方
                            if (responseResult.getErrno() == 502) {
                                // The 502 path expects data to be a JSON object with a string
                                // gotourl. If data is null or lacks the key, this line throws
                                // inside the callback and onFail is never reached.
                                String desc = responseResult.getJsonData().getAsJsonObject().get("gotourl").getAsString();
                                desc = EncodeUtil.urlDecode(desc);
                                callback.onFail(responseResult.getErrno(), desc);
                            } else {
                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        }
                    }
                });
    }

    /**设置用户备注**/
    public void setUserMemoName(String userid,String memo_name,final ReqCallback<String> callback) {
        // memo_name is sent under the form name memoname.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().SET_USER_MEMO_NAME(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("memoname", memo_name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response="+response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // Success is reported only when data is present and has a nickname,
                            // which the caller receives instead of the content text. A success
                            // reply without it becomes onFail with the envelope's own errno.
                            if(responseResult.getJsonData() != null && responseResult.getJsonData().getAsJsonObject().has("nickname")) {
                                String nickname = responseResult.getJsonData().getAsJsonObject().get("nickname").getAsString();
                                callback.onSuccess(nickname);
                            } else {
                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**评论**/
    public void commentUser(String callid, String content, final ReqCallback<String> callback) {
        KLog.d("tlol>>>callid="+callid);
        KLog.d("tlol>>>content="+content);
        // Posts a comment for the given callid with the fixed act comment. Both values are logged
        // before sending, and success returns the server's content.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().COMMENT_USER(MiChatApplication.HOST))
                .addParams("callid", callid)
                .addParams("content",content)
                .addParams("act", "comment")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("tlol>>>onError="+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("tlol>>>onResponse="+response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(responseResult.getContent());
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }
}

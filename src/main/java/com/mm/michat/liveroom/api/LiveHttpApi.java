/*
 * Sends the live room's "take two" requests to the server and reports each outcome through a
 * ReqCallback. Each method builds a POST with MichatOkHttpUtils, adds the shared common parameters
 * through addCommonParams, then adds its own form fields and runs the request asynchronously.
 * Create, exit and exit-with-boy_userid all post to the same create-or-exit URL and differ only in
 * the fields they send. The user-list call adds no fields of its own. All four handle results the
 * same way: a transport error becomes onFail(-1, message), and a server reply is parsed so that
 * success passes on the raw body and failure passes on the reply's error number and content.
 */
package com.mm.michat.liveroom.api;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.LiveApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;

import okhttp3.Call;

public class LiveHttpApi extends BaseHttpService {

    private static final String TAG = LiveHttpApi.class.getSimpleName();

    /**
     * Shared instance that getInstance creates on its first call and then reuses.
     */
    public static LiveHttpApi liveHttpApi;

    public static LiveHttpApi getInstance() {
        if (liveHttpApi == null) {
            liveHttpApi = new LiveHttpApi();
        }
        return liveHttpApi;
    }

    /**
     * 创建或退出直播间
     *
     * @param type
     * @param userId
     * @param callback
     */
    public void liveTakeTwoEntryRoom(String type, String userId, String push_url, String room_id, ReqCallback<String> callback) {
        // Uses the create-or-exit URL shared with both exit methods, and is the only request that
        // also sends push_url.
        addCommonParams(MichatOkHttpUtils.post(), LiveApi.getInstance().LIVE_TAKE_TWO_CREATE_OR_EXIT_ROOM(MiChatApplication.HOST))
                .addParams("type", type)
                .addParams("user_id", userId)
                .addParams("push_url", push_url)
                .addParams("room_id", room_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // A transport failure has no server error number, so -1 goes to the caller
                        // with the exception text.
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String content, long id) {
                        // The parsed result only chooses the branch; on success the caller gets
                        // the whole unparsed body and must read any data from it itself.
                        ResponseResult response = parseResponseResult(content);
                        if (response.isSuccess()) {
                            callback.onSuccess(content);
                        } else {
                            // On a server-side failure the caller gets the reply's own error
                            // number and content in place of the body.
                            callback.onFail(response.getErrno(), response.getContent());
                        }
                    }
                });
    }

    /**
     * 退出直播间
     *
     * @param type
     * @param userId
     * @param callback
     */
    public void liveTakeTwoExitRoom(String type, String userId, String room_id, ReqCallback<String> callback) {
        // Same URL and result handling as the create request, but without push_url.
        addCommonParams(MichatOkHttpUtils.post(), LiveApi.getInstance().LIVE_TAKE_TWO_CREATE_OR_EXIT_ROOM(MiChatApplication.HOST))
                .addParams("type", type)
                .addParams("user_id", userId)
                .addParams("room_id", room_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String content, long id) {
                        ResponseResult response = parseResponseResult(content);
                        if (response.isSuccess()) {
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(response.getErrno(), response.getContent());
                        }
                    }
                });
    }

    /**
     * 退出直播间
     *
     * @param type
     * @param userId
     * @param room_id
     * @param boy_userid
     * @param callback
     */
    public void liveTakeTwoExitRoom(String type, String userId, String room_id,String boy_userid, ReqCallback<String> callback) {
        // Overload of the exit call that also sends boy_userid, with the same result handling.
        addCommonParams(MichatOkHttpUtils.post(), LiveApi.getInstance().LIVE_TAKE_TWO_CREATE_OR_EXIT_ROOM(MiChatApplication.HOST))
                .addParams("type", type)
                .addParams("user_id", userId)
                .addParams("room_id", room_id)
                .addParams("boy_userid", boy_userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String content, long id) {
                        ResponseResult response = parseResponseResult(content);
                        if (response.isSuccess()) {
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(response.getErrno(), response.getContent());
                        }
                    }
                });
    }

    /**
     * 跨房连麦
     *
     * @param callback
     */
    public void liveTakeTwoGetUserList( ReqCallback<String> callback) {
        // Sends only the common parameters, and on success returns the reply body unparsed.
        addCommonParams(MichatOkHttpUtils.post(), LiveApi.getInstance().LIVE_TAKE_TWO_GET_USER_LIST(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String content, long id) {
                        ResponseResult response = parseResponseResult(content);
                        if (response.isSuccess()) {
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(response.getErrno(), response.getContent());
                        }
                    }
                });
    }

}

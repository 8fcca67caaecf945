/*
 * Sends the hall's match requests through the shared POST helper: it fetches a list of match
 * users, starts a random match, or stops matching. Each method builds a POST with the common
 * parameters that BaseHttpService adds and runs it asynchronously. It answers through the caller's
 * ReqCallback. Transport errors become onFail(-1, exception text). Replies are parsed by
 * parseResponseResult and sent to onSuccess, or to onFail with the server's errno and content.
 */
package com.mm.michat.home.service;

import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.MatchApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.MatchUserInfo;

import java.util.List;

import okhttp3.Call;

public class HallService extends BaseHttpService {


    /**
     * 匹配主播列表
     */
    public void getMatchUserList(boolean cansound, boolean canvideo, ReqCallback<List<MatchUserInfo>> callback) {

        // The request carries only the common parameters. The reply's data element is decoded as a
        // JSON array of MatchUserInfo.
        addCommonParams(MichatOkHttpUtils.post(), MatchApi.getInstance().GET_MATCH_USER(MiChatApplication.HOST))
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
                // The success flag alone is not enough: a reply without a data element goes to
                // onFail with its errno and content, even if it is flagged as a success.
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    List<MatchUserInfo> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<MatchUserInfo>>() {
                    }.getType());
                    callback.onSuccess(dataList);
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    /**
     * 开始随机匹配
     */
    public void startMatch(boolean cansound, boolean canvideo, ReqCallback<String> callback) {
        // Both flags are sent as "Y" or "N". For example, cansound=true and canvideo=false are
        // sent as cansound=Y and canvideo=N.
        addCommonParams(MichatOkHttpUtils.post(), MatchApi.getInstance().START_MATCH(MiChatApplication.HOST))
                .addParams("cansound", cansound ? "Y" : "N")
                .addParams("canvideo", canvideo ? "Y" : "N")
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
                if (responseResult.isSuccess()) {
                    // On success the caller gets the raw response text, not the parsed data, so
                    // any field it needs must be read from that string again.
                    callback.onSuccess(response);
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    /**
     * 停止再匹配主播
     */
    public void stopMatch(ReqCallback<String> callback) {
        // Sends nothing beyond the common parameters. As in startMatch, success hands back the
        // whole raw response text.
        addCommonParams(MichatOkHttpUtils.post(), MatchApi.getInstance().STOP_MATCH(MiChatApplication.HOST))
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
                if (responseResult.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }
}

/*
 * Base class for request services. It stamps outgoing form posts with a device description header
 * and, for authenticated calls, with the session token and user id, appends query parameters to
 * URLs, and turns a server's JSON reply into a ResponseResult. Subclasses call addFirstParams or
 * addCommonParams on a PostFormBuilder before sending. They then pass the body to
 * parseResponseResult, which reads the errno, content and data members of the top-level object.
 */
package com.mm.michat.common.base;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.UmengUtils;
import com.mm.michat.common.http.builder.PostFormBuilder;
import com.mm.michat.login.entity.UserSession;

import java.util.Map;
import java.util.Set;

public abstract class BaseHttpService{
    protected Gson gson;

    public BaseHttpService() {
        this.gson = new Gson();
    }
    /**
     * The default VERSION segment is empty; subclasses override this to supply one.
     */
    protected String getVersion() {
        return "";
    }
    protected void parseInThreadRun() {
    }
    /**
     * Never returns null: an empty or missing session user id becomes an empty string.
     */
    protected String getUserId() {
        return !StringUtil.isEmpty(UserSession.getUserid()) ? UserSession.getUserid() : "";
    }
    protected String getPassword() {
        return UserSession.getPassword();
    }

    protected PostFormBuilder addFirstParams(PostFormBuilder postFormBuilder, String url) {
        postFormBuilder.addHeader("User-Agent", BaseHttpService.getUserAgent());
        postFormBuilder.url(url);
        return postFormBuilder;
    }

    protected PostFormBuilder addCommonParams(PostFormBuilder postFormBuilder, String url) {
        postFormBuilder.addHeader("X-API-UA", BaseHttpService.getUserAgent());
        // The session password is sent as the token header. A null password is replaced by an
        // empty string so the header is still present.
        postFormBuilder.addHeader("X-API-TOKEN", getPassword() == null ? "" : getPassword());
        postFormBuilder.addHeader("X-API-UNIQUEID", getUserId() == null ? "" : getUserId());
        postFormBuilder.url(url);
        return postFormBuilder;
    }

    public static String getUserAgent(){
        // Produces one line such as "Sys/android OS/<sdk> Model/<system info> Ver/<version name>
        // PKG/<package> SCR/<width>x<height> Ca/<channel>".
        String sysinfo = "Sys/" + "android" + " OS/" + Build.VERSION.SDK + " Model/" + AppUtil.getSystemInfo() + " Ver/" + AppUtil.getAppVersionName(MiChatApplication.getContext()) + " PKG/" + AppUtil.getAppPackageName(MiChatApplication.getContext()) + " SCR/" + DimenUtil.getScreenWidth(MiChatApplication.getContext()) + "x" + DimenUtil.getScreenHeight(MiChatApplication.getContext()) + " Ca/" + AppUtil.getChannelName();
        return sysinfo;
    }

    protected String appendParams(String url, Map<String,String> params){
        if (url == null || params == null || params.isEmpty()){
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Set<String> keys = params.keySet();
        for (String key : keys){
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }

    public static ResponseResult parseResponseResult(final String jsonStr) {
        // Starts from the failure value. If the reply has no errno member, or its errno is not an
        // integer, the result still reports NET_ERROR.
        int errno = ResponseResult.NET_ERROR;
        String content = ResponseResult.getErrorMsg(errno);
        JsonObject jsonObject;
        JsonParser jp;
        JsonElement je;
        ResponseResult result = new ResponseResult();

        // For a null or empty body no setter is called, so the caller gets a ResponseResult that
        // holds only its own default values.
        if(!TextUtils.isEmpty(jsonStr)) {
            try {
                jp = new JsonParser();
                je = jp.parse(jsonStr);
                if (je != null && je.isJsonObject()) {
                    jsonObject = jp.parse(jsonStr).getAsJsonObject();
                    if(jsonObject.has("errno")){
                        try {
                            errno = jsonObject.get("errno").getAsInt();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A content value that cannot be read as a string throws into the outer catch,
                    // and the whole reply becomes DATA_ERROR.
                    if(jsonObject.has("content"))
                        content = jsonObject.get("content").getAsString();
                    if(jsonObject.has("data")) {
                        result.setJsonData(jsonObject.get("data"));
                    }
                    result.setErrno(errno);
                    result.setContent(content);
                    result.setJsonResp(jsonObject);
                }else{
                    // Valid JSON that is not an object, such as an array or a bare number, is
                    // reported as NET_ERROR with the default message.
                    errno = ResponseResult.NET_ERROR;
                    result.setErrno(errno);
                    result.setContent(content);
                    result.setJsonResp(null);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Malformed JSON ends here as DATA_ERROR, and the raw body is sent to the
                // analytics error report.
                errno = ResponseResult.DATA_ERROR;
                result.setErrno(errno);
                result.setContent(ResponseResult.getErrorMsg(errno));
                result.setJsonResp(null);
                UmengUtils.getInstance().umeng_httperror(jsonStr);

            }
        }
        return result;

    }



}

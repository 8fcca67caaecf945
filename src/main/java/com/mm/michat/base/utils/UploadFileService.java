/*
 * Uploads files along two routes. The two uploadFile overloads sign form uploads to UpYun with a
 * bucket, user name and password read from the sys_setting preferences. They build full URLs by
 * prefixing a stored file host to the returned path. The other methods post a multipart request to
 * app endpoints prepared by addCommonParams from BaseHttpService, parse the reply with
 * parseResponseResult, and decode its JSON data with gson. Results arrive through the caller's
 * callback from asynchronous listeners; no method returns a value.
 */
package com.mm.michat.base.utils;

import android.text.TextUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.entity.UpYunBean;
import com.mm.michat.chat.entity.MessageVideoBean;
import com.mm.michat.chat.entity.MessageVoiceBean;
import com.mm.michat.common.api.CallApi;
import com.mm.michat.common.api.FileApi;
import com.mm.michat.common.api.PhotoApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.callback.UploadVideoCallback;
import com.mm.michat.common.callback.UploadVoiceCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.DemandPhoBean;
import com.mm.michat.personal.entity.UpLoadBean;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传文件到服务器
 */
public class UploadFileService extends BaseHttpService {

    /**
     * Log tag used by most of the HTTP-based uploads.
     */
    public static final String TAG = "UploadFileService";

    /**
     * Posts the file as "attachment", with its media type, to the add-photo endpoint.
     */
    public void uploadHead(String mediaType, final File file, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().ADD_PHOTO(MiChatApplication.HOST))
                .addParams("mediatype", mediaType)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        // Transport errors are reduced to code -1 and a fixed message; the
                        // exception itself is only logged.
                        callback.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            parseResponseResult(response).isSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, "上传失败");
                        }
                    }
                });
    }

    /**
     * Uploads several local paths to UpYun in parallel and reports their full URLs in input order
     * once every one has completed. Null input fails at once. An empty list succeeds at once with
     * an empty list, before any settings are read.
     */
    public void uploadFile(List<String> localFile, final ReqCallback<List<String>> callback) {
        KLog.d("ylol>>>upload file = " + localFile);
        if (localFile == null) {
            callback.onFail(-1, "上传失败");
            return;
        }
        if (localFile.isEmpty()) {
            callback.onSuccess(new ArrayList<String>());
            return;
        }

        // tempSave holds each file's save-key timestamp in input order, while resultUrlList
        // collects URLs in completion order; both are shared with the single completion listener
        // below.
        final List<String> tempSave = new ArrayList<>();
        final List<String> resultUrlList = new ArrayList<>();

        // All four UpYun settings must be non-empty before any upload starts; the file host falls
        // back to a default when it is unset.
        String bucketName = new SPUtil("sys_setting").getString(SPUtil.UPYUN_BUCKET_NAME, "");
        String userName = new SPUtil("sys_setting").getString(SPUtil.UPYUN_USER_NAME, "");
        String password = new SPUtil("sys_setting").getString(SPUtil.UPYUN_PASSWORD, "");
        final String upYunFileHost = new SPUtil("sys_setting").getString(SPUtil.UPYUN_FILE_HEAD, "http://images.example");
        if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || TextUtils.isEmpty(upYunFileHost)) {
            callback.onFail(-1, "上传失败");
            return;
        }

        UpProgressListener upProgressListener = new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                // Integer percentage, used only for logging; for example, 512 of 2048 bytes gives
                // 25.
                long v = bytesWrite * 100L / contentLength;
                KLog.d("ylol>>>upload" + v + "%");
            }
        };

        // One listener instance serves every file, so resultUrlList counts completions across the
        // whole batch rather than per file.
        UpCompleteListener upCompleteListener = new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                KLog.d("ylol>>>upload onComplete   result = " + result);
                if (isSuccess) {
                    UpYunBean upLoadBean = GsonUtil.fromJson(result, UpYunBean.class);
                    if (upLoadBean != null) {
                        String url = upLoadBean.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // The returned url is appended to the stored host with no separator
                            // added, so the host setting decides the exact form of the full
                            // address.
                            String finalPath = upYunFileHost + url;
                            resultUrlList.add(finalPath);
                            // onSuccess is reached only when the number of collected URLs equals
                            // the number of input paths; a failed completion calls onFail and adds
                            // nothing to the count.
                            if (resultUrlList.size() == localFile.size()) {
                                List<String> finalUrl = new ArrayList<>();
                                // Restores input order by walking the saved timestamps in turn and
                                // taking each URL that contains one. For example, with stamps 5000
                                // then 5001, completions may arrive as .../5001_42.jpg and then
                                // .../5000_42.jpg, and the loop emits the 5000 URL first, then the
                                // 5001 one.
                                for (String s : tempSave) {
                                    for (String s1 : resultUrlList) {
                                        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1) && s1.contains(s)) {
                                            finalUrl.add(s1);
                                        }
                                    }
                                }
                                callback.onSuccess(finalUrl);
                            }
                        } else {
                            callback.onFail(-1, "上传失败");
                        }
                    } else {
                        callback.onFail(-1, "上传失败");
                    }
                } else {
                    callback.onFail(-1, "上传失败");
                }
            }
        };

        // Keeps the save-key timestamps strictly increasing, so files started within the same
        // millisecond get distinct keys and can be matched back to their order; for example, if
        // two files both read 5000, the second becomes 5001.
        long lastStamp = 0;
        for (String s : localFile) {
            long current = System.currentTimeMillis();
            if (current <= lastStamp) {
                current = lastStamp + 1;
            }
            lastStamp = current;
            // The braced placeholders are sent unexpanded as part of the save key; only the
            // timestamp and the user id are filled in here.
            final String taskId = "/{year}{mon}{day}/" + current + "_" + UserSession.getUserid() + "{.suffix}";
            // The stamp is recorded before the existence check, so a missing file still leaves its
            // stamp in tempSave.
            tempSave.add(String.valueOf(current));
            File file = new File(s);
            if (file.exists()) {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("bucket", bucketName);
                paramsMap.put("save-key", taskId);
                paramsMap.put("content-length", file.length());
                // Content length and MD5 are computed from the local file and sent with the signed
                // form.
                paramsMap.put("content-md5", UpYunUtils.md5Hex(file));


                JSONArray apps = new JSONArray();
                JSONObject options = new JSONObject();

                // A JSONException is only printed; the options object is still added to apps with
                // whichever keys were set before the failure.
                try {
                    options.put("name", "thumb");
                    options.put("x-gmkerl-thumb", "/watermark/url/L2dta2VybC5qcGc=/align/center");
                    options.put("save_as", file.getAbsolutePath());
                    options.put("notify_url", "http://httpbin.org/post");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                apps.put(options);
                paramsMap.put("apps", apps);
                UploadEngine uploadEngine = UploadEngine.getInstance();
                // The password is MD5-hashed before it is given to the engine; the upload runs
                // asynchronously and reports through the two listeners.
                uploadEngine.formUpload(file, paramsMap, userName, UpYunUtils.md5(password), upCompleteListener, upProgressListener);
            } else {
                // The first missing file stops the loop, so no further files are started; uploads
                // already started keep running and still reach the listener.
                callback.onFail(-1, "文件不存在");
                break;
            }
        }

    }

    /**
     * Uploads one file to UpYun and returns an UpLoadBean. Its url holds the raw returned path.
     * For "image", the host-prefixed URL goes into midleurl and smallurl; for "video", it goes
     * into thumburl. Other media types leave those fields unset. smallPic is only logged.
     */
    public void uploadFile(String mediaType, File file, final String smallPic, final ReqCallback<UpLoadBean> callback) {
        KLog.d("ylol>>>upload mediatype = " + mediaType);
        KLog.d("ylol>>>upload smallpic = " + smallPic);
        KLog.d("ylol>>>upload file = " + file);
        // A null or missing file fails before any settings are read.
        if (file == null || !file.exists()) {
            callback.onFail(-1, "文件不存在");
            return;
        }

        String bucketName = new SPUtil("sys_setting").getString(SPUtil.UPYUN_BUCKET_NAME, "");
        String userName = new SPUtil("sys_setting").getString(SPUtil.UPYUN_USER_NAME, "");
        String password = new SPUtil("sys_setting").getString(SPUtil.UPYUN_PASSWORD, "");
        final String upYunFileHost = new SPUtil("sys_setting").getString(SPUtil.UPYUN_FILE_HEAD, "http://images.example");
        if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || TextUtils.isEmpty(upYunFileHost)) {
            callback.onFail(-1, "上传失败");
            return;
        }
        // Uses the raw clock without the uniqueness bump of the batch upload, because only one key
        // is made per call.
        final String taskId = "/{year}{mon}{day}/" + System.currentTimeMillis() + "_" + UserSession.getUserid() + "{.suffix}";
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bucket", bucketName);
        paramsMap.put("save-key", taskId);
        paramsMap.put("content-length", file.length());
        paramsMap.put("content-md5", UpYunUtils.md5Hex(file));


        UpProgressListener upProgressListener = new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                // Integer percentage for logging only, computed as in the batch upload.
                long v = bytesWrite * 100L / contentLength;
                KLog.d("ylol>>>upload" + v + "%");
            }
        };


        UpCompleteListener upCompleteListener = new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                KLog.d("ylol>>>upload onComplete   result = " + result);
                if (isSuccess) {
                    UpYunBean upLoadBean = GsonUtil.fromJson(result, UpYunBean.class);
                    if (upLoadBean != null) {
                        String url = upLoadBean.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            UpLoadBean upImageUrl = new UpLoadBean();
                            String finalPath = upYunFileHost + url;
                            upImageUrl.setUrl(url);
                            if (StringUtil.equals(mediaType, "image")) {
                                upImageUrl.setMidleurl(finalPath);
                                upImageUrl.setSmallurl(finalPath);
                            } else if (StringUtil.equals(mediaType, "video")) {
                                upImageUrl.setThumburl(finalPath);
                            }
                            callback.onSuccess(upImageUrl);
                        } else {
                            callback.onFail(-1, "上传失败");
                        }
                    } else {
                        callback.onFail(-1, "上传失败");
                    }
                } else {
                    callback.onFail(-1, "上传失败");
                }
            }
        };

        // Same processing options as the batch upload; a JSONException is likewise only printed.
        JSONArray apps = new JSONArray();
        JSONObject options = new JSONObject();

        try {
            options.put("name", "thumb");
            options.put("x-gmkerl-thumb", "/watermark/url/L2dta2VybC5qcGc=/align/center");
            options.put("save_as", file.getAbsolutePath());
            options.put("notify_url", "http://httpbin.org/post");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apps.put(options);
        paramsMap.put("apps", apps);
        UploadEngine uploadEngine = UploadEngine.getInstance();
        uploadEngine.formUpload(file, paramsMap, userName, UpYunUtils.md5(password), upCompleteListener, upProgressListener);
    }

    /**
     * Posts a voice clip to the generic upload endpoint and returns the decoded UpLoadBean
     * together with the message bean, so the caller can tie the result to its message.
     */
    public void uploadVoiceFile(String mediaType, File file, final String getSmallPic, final MessageVoiceBean messageVoiceBean, final UploadVoiceCallback<UpLoadBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().UPLOAD(MiChatApplication.HOST))
                .addParams("mediatype", mediaType)
                .addParams("getsmallpic", getSmallPic)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败", messageVoiceBean);
                        KLog.d(TAG, "onError----uploadVoiceFile----Exception=" + e + "----messageVoiceBean=" + messageVoiceBean.getMsg_id());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            // A reply counts as success only when the success flag is set and the
                            // JSON data is non-null; otherwise the server's content text is passed
                            // to onFail.
                            if (result.isSuccess() && result.getJsonData() != null) {
                                UpLoadBean upimageBean = gson.fromJson(result.getJsonData(), UpLoadBean.class);
                                callback.onSuccess(upimageBean, messageVoiceBean);
                            } else {
                                callback.onFail(-1, result.getContent(), messageVoiceBean);
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or decoding is reported as code -1 with
                            // a fixed message, still paired with the message bean.
                            e.printStackTrace();
                            callback.onFail(-1, "上传失败", messageVoiceBean);
                        }
                    }
                });
    }

    /**
     * Same flow as uploadVoiceFile, with a video message bean and a video callback type.
     */
    public void uploadVideoFile(String mediaType, File file, final String getSmallPic, final MessageVideoBean messageVideoBean, final UploadVideoCallback<UpLoadBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().UPLOAD(MiChatApplication.HOST))
                .addParams("mediatype", mediaType)
                .addParams("getsmallpic", getSmallPic)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败", messageVideoBean);
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                UpLoadBean upimageBean = gson.fromJson(result.getJsonData(), UpLoadBean.class);
                                callback.onSuccess(upimageBean, messageVideoBean);
                            } else {
                                callback.onFail(-1, result.getContent(), messageVideoBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, "上传失败", messageVideoBean);
                        }
                    }
                });
    }

    /**
     * Posts the attachment to the ask-photo endpoint and decodes the reply data into a
     * DemandPhoBean.
     */
    public void askPhotoFile(File file, final ReqCallback<DemandPhoBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().ASKPHOTO(MiChatApplication.HOST))
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                DemandPhoBean demandPhoBean = gson.fromJson(result.getJsonData(), DemandPhoBean.class);
                                callback.onSuccess(demandPhoBean);
                            } else {
                                callback.onFail(-1, result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, "上传失败");
                        }
                    }
                });
    }

    /**
     * Uploads a file tied to a call, tagged with both user ids and the call id; on success the
     * reply's content string is returned.
     */
    public void voiceInCallFileUpload(String from_userid, String to_userid,String callid,File file,final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(), CallApi.getInstance().VOICE_IN_CALL_UPLOAD(MiChatApplication.HOST))
                .addParams("from_userid",from_userid)
                .addParams("to_userid",to_userid)
                .addParams("callid",callid)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        // Unlike the other uploads, the transport error's own text is passed as
                        // the failure message.
                        callback.onFail(-1,e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // A parse exception here is turned into onFail.
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                callback.onSuccess(result.getContent());
                            } else {
                                // For errno 502, the reply data carries a gotourl field. Its
                                // URL-decoded value replaces the message, and the errno is kept as
                                // the code. If that field is absent, the access throws and the
                                // catch below reports -1 instead.
                                if (result.getErrno() == 502) {
                                    String url = result.getJsonData().getAsJsonObject().get("gotourl").getAsString();
                                    url = EncodeUtil.urlDecode(url);
                                    callback.onFail(result.getErrno(), url);
                                } else {
                                    callback.onFail(result.getErrno(), result.getContent());
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, "上传失败");
                        }
                    }
                });
    }
}

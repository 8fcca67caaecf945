/*
 * Downloads a chat message's video or its cover image over HTTP and writes it to a cache path from
 * MessageDBUtils. A lazily created shared instance offers two near-identical methods. Each builds
 * a request, enqueues it on a fresh OkHttpClient and returns at once, so the file write and
 * callback happen later on an OkHttp worker thread. The callback runs only after the file is
 * written. Failures are logged, and errors after a response arrives are also reported through
 * UmengUtils, without calling the callback.
 */
package com.mm.michat.base.utils;

import android.util.Log;

import com.mm.michat.common.callback.CustomVideoCallback;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class CustomVideoFileDownloadUtils {

    public static CustomVideoFileDownloadUtils customVideoFileDownloadUtils;
    /**
     * Created on the first call and returned on every later one.
     */
    public static CustomVideoFileDownloadUtils getInstance(){
        if(customVideoFileDownloadUtils == null){
            customVideoFileDownloadUtils = new CustomVideoFileDownloadUtils();
        }
        return customVideoFileDownloadUtils;
    }

    //-----------------------------------------视频封面文件下载-------------------------------------

    public synchronized void downloadVideoCoverFile(final MessageBean entity,final CustomVideoCallback customVideoCallback){
        // startTime is taken before enqueuing, so totalTime covers queue wait, network transfer
        // and the file write.
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD","startTime="+startTime);
        // The cover comes from the thumbnail path; a null or malformed URL makes Builder.url throw
        // here, on the caller's thread.
        String url = entity.getImage_thumb_path();
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        // synchronized covers only building and enqueuing; the download itself runs after this
        // method has returned.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD","download failed");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;
                try {
                    // A non-2xx status becomes an exception so it takes the same logging and
                    // reporting path as write errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // The path is keyed by the message's user id; Okio.sink on a File truncates
                    // any existing file there.
                    String custtomSendVideoCoverCachePath = MessageDBUtils.getCusttomSendVideoCoverCachePath(entity.getUser_id());
                    sink = Okio.buffer(Okio.sink(new File(custtomSendVideoCoverCachePath)));
                    sink.writeAll(response.body().source());
                    // Closed before the callback so the data is flushed when the path is handed
                    // on; the later close in finally then has nothing left to do.
                    sink.close();
                    if(customVideoCallback != null){
                        customVideoCallback.success(entity,"", custtomSendVideoCoverCachePath);
                    }
                    Log.i("DOWNLOAD","download success");
                    Log.i("DOWNLOAD","totalTime="+(System.currentTimeMillis()-startTime));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD","download failed");
                    // Reports the failure through UmengUtils with a fixed prefix before the
                    // exception message.
                    UmengUtils.getInstance().umeng_voicefile_download_failed("视频"+e.getMessage());
                } finally {
                    // Runs on every outcome, releasing the response and closing the sink if an
                    // exception left it open.
                    response.close();
                    if (sink != null) {
                        sink.close();
                    }
                }
            }

        });
    }

    //-----------------------------------------视频文件下载-------------------------------------

    public synchronized void downloadVideoFile(final MessageBean entity, final CustomVideoCallback customVideoCallback){
        // Same flow as downloadVideoCoverFile, but fetches the voice_path URL and writes to the
        // video cache path.
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD","startTime="+startTime);
        String url = entity.getVoice_path();
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD","download failed");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    String custtomSendVideoCachePath = MessageDBUtils.getCusttomSendVideoCachePath(entity.getUser_id());
                    sink = Okio.buffer(Okio.sink(new File(custtomSendVideoCachePath)));
                    sink.writeAll(response.body().source());
                    sink.close();
                    if(customVideoCallback != null){
                        customVideoCallback.success(entity,"", custtomSendVideoCachePath);
                    }
                    Log.i("DOWNLOAD","download success");
                    Log.i("DOWNLOAD","totalTime="+(System.currentTimeMillis()-startTime));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD","download failed");
                    UmengUtils.getInstance().umeng_voicefile_download_failed("视频"+e.getMessage());
                } finally {
                    response.close();
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });
    }
}

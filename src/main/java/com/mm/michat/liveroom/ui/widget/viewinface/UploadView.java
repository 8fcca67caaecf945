package com.mm.michat.liveroom.ui.widget.viewinface;

/**
 * 上传进度相关回调
 */

public interface UploadView {

    //上传结果回调
    void onUploadResult(int code, String message);

    //上传进度回调
    void onUploadProcess(int percent);
}

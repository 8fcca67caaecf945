/*
 * Builds file endpoint URLs under "/file" on a caller-supplied host, through a shared singleton
 * instance.
 */
package com.mm.michat.common.api;

import com.mm.framework.klog.KLog;

/**
 * 描述: 文件相关接口
 */
public class FileApi {

    private static FileApi fileApi = new FileApi();
    private String MODULE = "/file";

    public static FileApi getInstance() {
        if (null == fileApi) {
            fileApi = new FileApi();
        }
        return fileApi;
    }

    public String UPLOAD(String ip) {
        // Logs the same URL it returns, at error level, on every call.
        KLog.e("tlol>>>upicon="+HttpApi.BASE_URL_HEAD + ip + MODULE + "/upload.php");
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/upload.php";
    }
    public String ASKPHOTO(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/ask_photo.php";

    }
}

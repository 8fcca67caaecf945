package com.mm.michat.common.callback;

import com.mm.michat.new_message_db.MessageBean;

public interface CustomVideoCallback {
    /**
     * 回调
     *
     * @param bean     内容bean
     * @param error    错误信息
     * @param filePath 留在本地的视频路径
     */
    void success(MessageBean bean, String error, String filePath);

}

package com.mm.michat.common.callback;

import com.mm.michat.new_message_db.MessageBean;

public interface CustomVoiceCallback {
    /**
     * 回调
     *
     * @param bean 内容bean
     * @param url  留在本地的声音路径
     */
    void success(MessageBean bean, String url);

}

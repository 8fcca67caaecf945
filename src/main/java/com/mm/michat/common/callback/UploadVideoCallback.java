package com.mm.michat.common.callback;

import com.mm.michat.chat.entity.MessageVideoBean;

/**
 * ================================================
 * 描    述：一定要根据message去区分上传状态和根据响应的message去判断需要设置的图片
 *          如果上传失败就需要设置失败状态；（设置失败前先判断）
 * ================================================
 */
public interface UploadVideoCallback<T> {
    /**
     * 上传成功的回调
     *
     * @param response 响应
     * @param bean     bean
     */
    void onSuccess(T response, MessageVideoBean bean);

    /**
     * 上传失败的回调
     *
     * @param msg 消息
     * @param bean 对应bean
     */
    void onFail(int code, String msg, MessageVideoBean bean);
}

package com.mm.michat.common.share.interfaces;

import com.mm.michat.common.share.ShareContent;

/**
 * 描述: 分享接口
 */
public interface IShare {

    /**
     *
     * @param shareContent 分享内容
     * @param iShareCallBack 分享回调
     */
    void share(ShareContent shareContent, IShareCallBack iShareCallBack);

    /**
     * 释放资源和引用
     */
    void releaseResource();

}

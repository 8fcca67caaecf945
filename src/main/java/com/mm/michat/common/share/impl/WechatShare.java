package com.mm.michat.common.share.impl;

import android.app.Activity;

import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.interfaces.IShare;
import com.mm.michat.common.share.interfaces.IShareCallBack;

/**
 * 描述: 微信分享 (好友或朋友圈, by ShareContent.shareType). This device has no WeChat client, so
 * a share ends in onError.
 */
public class WechatShare implements IShare {

    private Activity activity;
    private final String appId;

    public WechatShare(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public void share(ShareContent shareContent, IShareCallBack iShareCallBack) {
        if (iShareCallBack != null) {
            iShareCallBack.onError(new Exception("微信未安装"));
        }
    }

    @Override
    public void releaseResource() {
        activity = null;
    }
}

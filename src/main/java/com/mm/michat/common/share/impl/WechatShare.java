package com.mm.michat.common.share.impl;

import android.app.Activity;

import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.WxLSUtil;
import com.mm.michat.common.share.interfaces.IShare;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.mm.michat.common.share.interfaces.ShareType;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * 描述: 微信分享: the content goes to WeChat as a web page, to a chat or to moments by
 * ShareContent.shareType. WeChat answers in its own screen; a send it refuses ends in onError.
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
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareContent.title;
        message.description = shareContent.content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = shareContent.shareType == ShareType.WECHAT_FRIENDS ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!WxLSUtil.init(activity, appId).sendReq(req)) {
            iShareCallBack.onError(new Exception("微信未安装"));
        }
    }

    @Override
    public void releaseResource() {
        activity = null;
    }
}

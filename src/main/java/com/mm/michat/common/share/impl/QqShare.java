package com.mm.michat.common.share.impl;

import android.app.Activity;

import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.interfaces.IShare;
import com.mm.michat.common.share.interfaces.IShareCallBack;

import java.lang.ref.WeakReference;

/**
 * 描述: QQ分享. This device has no QQ client, so a share ends in onError.
 */
public class QqShare implements IShare {

    private WeakReference<Activity> mActivity;
    private final String appId;

    public QqShare(WeakReference<Activity> mActivity, String appId) {
        this.mActivity = mActivity;
        this.appId = appId;
    }

    @Override
    public void share(ShareContent shareContent, IShareCallBack iShareCallBack) {
        if (iShareCallBack != null) {
            iShareCallBack.onError(new Exception("QQ未安装"));
        }
    }

    @Override
    public void releaseResource() {
        mActivity = null;
    }
}

/*
 * Builds a default-type QQ share bundle from ShareContent and passes it, with one shared listener,
 * to the Tencent SDK. The listener forwards to whichever IShareCallBack the last share() stored.
 * releaseResource clears the callback, frees the SDK instance and drops the activity reference, so
 * share() needs an instance that has not been released.
 */
package com.mm.michat.common.share.impl;

import android.app.Activity;
import android.os.Bundle;

import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.interfaces.IShare;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

/**
 * 描述: QQ分享, as QZoneShare does for QZone: the share bundle goes to Tencent.shareToQQ; its result
 * reaches the callback of the latest share, and none after releaseResource().
 */
public class QqShare implements IShare {

    /**
     * Held weakly so the sharer does not keep the screen alive; get() returns null once the
     * activity is collected.
     */
    private WeakReference<Activity> mActivity;
    private final Tencent mTencent;
    private IShareCallBack iShareCallBack;

    /**
     * One listener serves every share; each method checks the callback, so results arriving after
     * release are dropped.
     */
    private IUiListener baseUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (iShareCallBack != null) {
                iShareCallBack.onComplete(o);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (iShareCallBack != null) {
                // The UiError's detail text becomes the exception message passed to the caller.
                iShareCallBack.onError(new Exception(uiError.errorDetail));
            }
        }

        @Override
        public void onCancel() {
            if (iShareCallBack != null) {
                iShareCallBack.onCancel();
            }
        }
    };

    public QqShare(WeakReference<Activity> mActivity, String appId) {
        this.mActivity = mActivity;
        // The Tencent instance is created once per sharer, from the activity alive at
        // construction.
        mTencent = Tencent.createInstance(appId, mActivity.get());
    }

    @Override
    public void share(ShareContent shareContent, IShareCallBack iShareCallBack) {
        // Replaces any earlier callback, so a result from an older share arrives at the new one.
        this.iShareCallBack = iShareCallBack;
        Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, shareContent.title);
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent.content);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareContent.url);
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareContent.imageUrl);
        // The result arrives later, through baseUiListener.
        mTencent.shareToQQ(mActivity.get(), bundle, baseUiListener);
    }

    @Override
    public void releaseResource() {
        // The callback is cleared first, so a late SDK result is ignored.
        iShareCallBack = null;
        mTencent.releaseResource();
        mActivity = null;
    }
}

/*
 * Shares a title, summary, target link and one image to Qzone through the Tencent SDK, and passes
 * the SDK's completion, error and cancel events on to the IShareCallBack given to share. The
 * constructor builds the Tencent instance and the QzoneShare from an app id. share stores the
 * callback, and one shared listener reads that field when results arrive. releaseResource drops
 * the callback and releases the Tencent instance. onActivityResult hands matching activity results
 * back to the SDK with the same listener.
 */
package com.mm.michat.common.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.interfaces.IShare;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 描述: Qzone分享
 */
public class QZoneShare implements IShare {

    /**
     * Held weakly, so the constructor, share and onActivityResult all dereference it with get();
     * the activity must still be alive when they run.
     */
    private WeakReference<Activity> mActivity;
    private QzoneShare qzoneShare;
    private Tencent mTencent;
    private IShareCallBack iShareCallBack;

    /**
     * One listener serves both shares and activity results, and each event goes to whichever
     * callback share stored last. Once releaseResource has cleared that callback, events are
     * dropped.
     */
    private IUiListener baseUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if(iShareCallBack != null){
                iShareCallBack.onComplete(o);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if(iShareCallBack != null){
                // The SDK error is wrapped in a plain Exception whose message is only the error
                // detail text.
                iShareCallBack.onError(new Exception(uiError.errorDetail));
            }

        }

        @Override
        public void onCancel() {
            if(iShareCallBack != null){
                iShareCallBack.onCancel();
            }
        }
    };

    public QZoneShare(WeakReference<Activity> mActivity, String appId) {
        // With a null or empty app id the constructor returns early and every field stays null.
        // share then builds the bundle but sends nothing, and no callback fires.
        if(TextUtils.isEmpty(appId)){
            return;
        }
        this.mActivity = mActivity;
        mTencent = Tencent.createInstance(appId, mActivity.get());
        qzoneShare = new QzoneShare(mActivity.get(), mTencent.getQQToken());
    }

    @Override
    public void share(ShareContent shareContent, IShareCallBack iShareCallBack) {
        this.iShareCallBack = iShareCallBack;
        // Exceptions while building or sending are printed and passed to the callback's onError.
        try {
            final Bundle bundle = new Bundle();
            // This is the image-text share type, and it sends its image as a list under the image
            // URL key.
            bundle.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            bundle.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareContent.title);
            bundle.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, shareContent.content);
            bundle.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareContent.url);
            ArrayList<String> imageList = new ArrayList<>();
            // imageUrl is added even when it is null, so the list always holds exactly one entry.
            imageList.add(shareContent.imageUrl);
            bundle.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL,imageList);
            if(qzoneShare != null){
            qzoneShare.shareToQzone(mActivity.get(), bundle, baseUiListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(iShareCallBack != null){
                iShareCallBack.onError(e);
            }
        }
    }

    @Override
    public void releaseResource() {
        if(iShareCallBack != null){
            iShareCallBack = null;
        }
        if(mTencent != null){
            mTencent.releaseResource();
        }
    }
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10103 with RESULT_OK goes to the SDK's handleLoginData. The return
        // value tells the caller whether this class consumed the result.
        if (requestCode == 10103 && resultCode == Activity.RESULT_OK) {
            mTencent.handleLoginData(data, baseUiListener);
            return true;
        }
        return false;
    }
}

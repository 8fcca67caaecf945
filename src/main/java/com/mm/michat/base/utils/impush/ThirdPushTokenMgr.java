/*
 * Holds the vendor push token and sends it to Tencent IM at most once, then reports it to the
 * app's server. MichatPushManager.setTenCentToken stores the token through setThirdPushToken and
 * then calls setPushTokenToTIM. setisConnected only flips a flag, so a token that arrived before
 * the connection is sent only when setPushTokenToTIM is called again after setisConnected(true).
 */
package com.mm.michat.base.utils.impush;

import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.service.UserService;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.utils.IMFunc;

/**
 * 设置第三方推送
 */

public class ThirdPushTokenMgr {

    private static final String TAG = "ThirdPushTokenMgr";
    private String mThirdPushToken;
    /**
     * Becomes true only inside the IM success callback and is never reset, which blocks any later
     * upload.
     */
    private boolean mIsTokenSet = false;
    /**
     * Required to be true before anything is sent; set only through setisConnected.
     */
    private boolean misConnected = false;

    private static class ThirdPushTokenHolder {
        private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();

    }

    public static ThirdPushTokenMgr getInstance() {
        return ThirdPushTokenHolder.instance;
    }

    public void setisConnected(boolean isConnected){
        this.misConnected = isConnected;
    }

    public String getThirdPushToken() {
        return mThirdPushToken;
    }
    public void setThirdPushToken(String token) {
        mThirdPushToken = token;
    }

    /**
     * Sends the token to IM at most once per process, and on success to the app's server. It is skipped after a success, while no
     * token is held, or before setisConnected(true). A failed send leaves mIsTokenSet false, so a
     * later call retries.
     */
    public void setPushTokenToTIM() {
        if (mIsTokenSet) {
            return;
        }
        // Reads the same singleton's field, so this is simply mThirdPushToken.
        String token = ThirdPushTokenMgr.getInstance().getThirdPushToken();
        if (TextUtils.isEmpty(token)) {
            mIsTokenSet = false;
            return;
        }
        if(!misConnected){
            return;
        }

        // Each brand maps to a fixed numeric id that is paired with the token. On any other brand
        // it returns without sending, and mIsTokenSet stays false.
        TIMOfflinePushToken param = null;
        if (IMFunc.isBrandXiaoMi()) {
            param = new TIMOfflinePushToken(7938, token);
        } else if (IMFunc.isBrandHuawei()) {
            param = new TIMOfflinePushToken(7939, token);
        } else if (IMFunc.isBrandMeizu()) {
            param = new TIMOfflinePushToken(0, token);
        } else if (IMFunc.isBrandOppo()) {
            param = new TIMOfflinePushToken(7944, token);
        } else if (IMFunc.isBrandVivo()) {
            param = new TIMOfflinePushToken(7943, token);
        } else {
            return;
        }

        TIMManager.getInstance().setOfflinePushToken(param, new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "ylol>>>push setOfflinePushToken err code = " + code);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "ylol>>>push setOfflinePushToken success");
                // The flag is set before the server report, so a failed report does not cause a
                // retry of either step.
                mIsTokenSet = true;
                new UserService().sendPushToken(token, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A server failure is only logged; the token stays registered with IM.
                        Log.d(TAG, "ylol>>>push sendPushToken err code = " + code);
                    }
                });
            }
        });

    }
}

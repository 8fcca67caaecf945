package com.mm.michat.base.utils;

import android.content.Context;

import com.mm.michat.app.event.HeadCompareCallback;
import com.mm.michat.common.callback.FaceAuthCallback;

/**
 * The face check of the real-person verification: liveness (reported to the FaceAuthCallback) and
 * the comparison of the live photo with the head photo. Both need a cloud face service's SDK,
 * which this build does not include: no liveness session ever starts, and a comparison answers failure
 * at once, so the verification goes on through the photo taken with the camera.
 */
public class FaceRecogUtils {

    /** optionBack code of a comparison that could not run. */
    public static final int COMPARE_FAILED = -1;

    private static FaceRecogUtils instance;

    public static synchronized FaceRecogUtils getInstance() {
        if (instance == null) {
            instance = new FaceRecogUtils();
        }
        return instance;
    }

    /** Would start the SDK's liveness session for callback; there is none here, so it never answers. */
    public void init(Context context, FaceAuthCallback callback) {
    }

    /** Compares the liveness session's photo with the head photo; answers COMPARE_FAILED. */
    public void option_face_compare(String sessionId, HeadCompareCallback callback) {
        if (callback == null) {
            return;
        }
        callback.hideProgress();
        callback.optionBack(COMPARE_FAILED, "");
    }

    public void onDestory() {
    }
}

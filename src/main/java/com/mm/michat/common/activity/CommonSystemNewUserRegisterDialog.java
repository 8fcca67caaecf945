package com.mm.michat.common.activity;

import android.graphics.Bitmap;

/**
 * The system message dialog for a new user's registration notice (the inherited intentKey extra
 * carries the message JSON). The sender's head photo arrives ready-loaded in the static bitmap,
 * set by HomeIntentManager before the start, and is shown at once.
 */
public class CommonSystemNewUserRegisterDialog extends CommonSystemDialog {

    public static Bitmap bitmap;

    @Override
    void setData() {
        super.setData();
        if (bitmap != null) {
            iv_headpho.setImageBitmap(bitmap);
        }
    }
}

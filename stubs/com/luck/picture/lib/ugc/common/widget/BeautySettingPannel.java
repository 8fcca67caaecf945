// Stand-in for PictureSelector's UGC BeautySettingPannel (com.luck.picture.lib.ugc): plain view; the app only
// keeps a BeautyParams.
package com.luck.picture.lib.ugc.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BeautySettingPannel extends FrameLayout {
    public BeautySettingPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Beauty filter levels of the recorder. */
    public static class BeautyParams {
    }
}

// Stand-in for PictureSelector's UGC TCVideoView (com.luck.picture.lib.ugc): the TXCloudVideoView that the
// video preview plays into.
package com.luck.picture.lib.ugc.common.activity.videopreview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TCVideoView extends TXCloudVideoView {
    public TCVideoView(Context context) {
        super(context);
    }

    public TCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

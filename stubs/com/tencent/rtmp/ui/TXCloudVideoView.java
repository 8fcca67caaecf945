// Stand-in for Tencent LiteAV's TXCloudVideoView: the FrameLayout players and TRTC render into (the stand-in draws no frames).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private TextureView videoView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hosts a caller-drawn video surface (custom rendering). */
    public void addVideoView(TextureView view) {
        removeVideoView();
        videoView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeVideoView() {
        if (videoView != null) {
            removeView(videoView);
            videoView = null;
        }
    }

    public void onDestroy() {
        removeVideoView();
    }

    // The SDK's debug log overlay: not drawn by the stand-in.
    public void disableLog(boolean disable) {
    }

    public void setLogText(Bundle status, Bundle event, int eventId) {
    }
}

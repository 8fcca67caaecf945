/*
 * The SDK thread checks each frame and converts it to a Bitmap, then posts the drawing to the main
 * thread. There the frame is dropped if the target view changed or is not ready. The textureView
 * field, swapped by start and stop, is the only state the threads share.
 */
package com.mm.michat.call.ui.widget.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * Custom renderer for a remote user's video: frames the SDK hands over as I420 byte arrays are
 * converted to RGB and drawn, scaled to fit, on the TextureView given to start(). Frames that
 * arrive before start or after stop are dropped.
 */
public class TestRenderVideoFrame implements TRTCCloudListener.TRTCVideoRenderListener {
    private final Handler mainHandler;
    /**
     * Written by start/stop and read from the SDK's render thread, so it is volatile.
     */
    private volatile TextureView textureView;

    public TestRenderVideoFrame(Context context) {
        // Falls back to the process main looper if the context has none.
        mainHandler = new Handler(context.getMainLooper() != null ? context.getMainLooper() : Looper.getMainLooper());
    }

    public void start(TextureView view) {
        textureView = view;
    }

    public void stop() {
        textureView = null;
    }

    @Override
    public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
        // Read once, so the checks and the posted draw refer to the same view.
        final TextureView view = textureView;
        // I420 needs width*height*3/2 bytes; for example, 640x480 needs 460800.
        if (view == null || frame == null || frame.data == null || frame.width <= 0 || frame.height <= 0
                || frame.data.length < frame.width * frame.height * 3 / 2) {
            return;
        }
        // Conversion runs on the SDK thread, so the main thread only draws.
        final Bitmap bitmap = i420ToBitmap(frame.data, frame.width, frame.height);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Drops the frame if stop or start with another view ran after it was posted.
                if (textureView != view || !view.isAvailable()) {
                    return;
                }
                Canvas canvas = view.lockCanvas();
                if (canvas == null) {
                    return;
                }
                // Fit scaling. A 640x480 frame on a 1080x1920 canvas takes min(1.6875, 4) =
                // 1.6875, giving 1080x810 at top (1920-810)/2 = 555.
                float scale = Math.min(canvas.getWidth() / (float) bitmap.getWidth(), canvas.getHeight() / (float) bitmap.getHeight());
                int w = (int) (bitmap.getWidth() * scale);
                int h = (int) (bitmap.getHeight() * scale);
                int left = (canvas.getWidth() - w) / 2;
                int top = (canvas.getHeight() - h) / 2;
                // Clears to black so the letterbox bars show no stale frame.
                canvas.drawColor(0xFF000000);
                canvas.drawBitmap(bitmap, null, new Rect(left, top, left + w, top + h), null);
                view.unlockCanvasAndPost(canvas);
            }
        });
    }

    /** I420 (Y plane, then U and V planes at half resolution) to ARGB, BT.601. */
    private static Bitmap i420ToBitmap(byte[] data, int width, int height) {
        int[] argb = new int[width * height];
        // U starts after the w*h luma bytes; V starts a quarter-plane later, at w*h*5/4.
        int uBase = width * height;
        int vBase = uBase + uBase / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = (data[y * width + x] & 0xFF) - 16;
                // One U/V sample covers a 2x2 pixel block; for width 640, pixel (3,5) uses sample
                // 2*320+1 = 641.
                int uv = (y / 2) * (width / 2) + x / 2;
                int d = (data[uBase + uv] & 0xFF) - 128;
                int e = (data[vBase + uv] & 0xFF) - 128;
                // Integer coefficients scaled by 256; +128 rounds before the >>8.
                int r = clamp((298 * c + 409 * e + 128) >> 8);
                int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                int b = clamp((298 * c + 516 * d + 128) >> 8);
                argb[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}

/*
 * Stacks two image views in a FrameLayout: a centre-cropped cover loaded by Glide that fills the
 * view, and a play icon centred over it.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mm.michat.R;

/**
 * A video's cover picture with a play button over its middle.
 */
public class VideoImage extends FrameLayout {
    private final ImageView mContentImage;
    private final ImageView mPlayImage;

    public VideoImage(Context context) {
        this(context, null);
    }

    public VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContentImage = new ImageView(context);
        mContentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mContentImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the cover so the FrameLayout draws it on top.
        mPlayImage = new ImageView(context);
        mPlayImage.setImageResource(R.drawable.chat_video_icon);
        addView(mPlayImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setContentImage(String url) {
        setContentImage(url, false);
    }

    /** hidePlay leaves only the cover, for rows that put their own overlay (e.g. a lock) on it. */
    public void setContentImage(String url, boolean hidePlay) {
        // Visibility is set on every call, so a recycled view shown first with hidePlay gets its
        // icon back on a later plain call.
        mPlayImage.setVisibility(hidePlay ? View.GONE : View.VISIBLE);
        // The placeholder shows until the image loads.
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.default_img).centerCrop())
                .into(mContentImage);
    }

    public void setPlayimageListener(OnClickListener listener) {
        // Only the play icon takes this listener, not the cover.
        mPlayImage.setOnClickListener(listener);
    }
}

package com.mm.michat.call.ui.widget.trtc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Video area of a one-to-one call. It hands out a TXCloudVideoView per user and stream and lays
 * them out: a single view fills the area; with more, one view is big (the first remote user's, or
 * whichever small view was last tapped) and the others float small in the top-right corner. Each
 * view carries a cover shown while that user's video is off, a voice-volume bar and a network
 * label. Tapping the big remote view switches it between fit and fill through the listener.
 */
public class CallTRTCVideoLayoutManager extends FrameLayout {
    private static final String[] QUALITY = {"", "网络极好", "网络好", "网络一般", "网络差", "网络很差", "网络断开"};
    private final List<Slot> slots = new ArrayList<>();
    private String mySelfUserId = "";
    private Slot bigSlot;
    private IVideoLayoutListener listener;

    public CallTRTCVideoLayoutManager(Context context) {
        super(context);
    }

    public CallTRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        mySelfUserId = userId == null ? "" : userId;
    }

    public void setIVideoLayoutListener(IVideoLayoutListener listener) {
        this.listener = listener;
    }

    /** The view for this user and stream, made and laid out on first request. */
    public TXCloudVideoView allocCloudVideoView(String userId, int streamType) {
        Slot slot = find(userId, streamType);
        if (slot == null) {
            slot = new Slot(userId, streamType);
            slots.add(slot);
            if (bigSlot == null || (isSelf(bigSlot) && !isSelf(slot))) {
                bigSlot = slot;
            }
            relayout();
        }
        return slot.video;
    }

    public TXCloudVideoView findCloudViewView(String userId, int streamType) {
        Slot slot = find(userId, streamType);
        return slot == null ? null : slot.video;
    }

    public void recyclerCloudViewView(String userId, int streamType) {
        Slot slot = find(userId, streamType);
        if (slot == null) {
            return;
        }
        slots.remove(slot);
        removeView(slot.frame);
        if (slot == bigSlot) {
            bigSlot = null;
            for (Slot other : slots) {
                if (bigSlot == null || (isSelf(bigSlot) && !isSelf(other))) {
                    bigSlot = other;
                }
            }
        }
        relayout();
    }

    public void updateVideoStatus(String userId, boolean available) {
        for (Slot slot : slots) {
            if (slot.userId.equals(userId)) {
                slot.cover.setVisibility(available ? GONE : VISIBLE);
            }
        }
    }

    /** volume 0 to 100. */
    public void updateAudioVolume(String userId, int volume) {
        for (Slot slot : slots) {
            if (slot.userId.equals(userId)) {
                slot.volume.setProgress(volume);
            }
        }
    }

    /** quality as TRTC reports it: 1 excellent to 6 down, 0 unknown. */
    public void updateNetworkQuality(String userId, int quality) {
        for (Slot slot : slots) {
            if (slot.userId.equals(userId)) {
                slot.quality.setText(quality >= 0 && quality < QUALITY.length ? QUALITY[quality] : "");
            }
        }
    }

    private boolean isSelf(Slot slot) {
        return slot.userId.equals(mySelfUserId);
    }

    private Slot find(String userId, int streamType) {
        for (Slot slot : slots) {
            if (slot.userId.equals(userId) && slot.streamType == streamType) {
                return slot;
            }
        }
        return null;
    }

    private void relayout() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int smallWidth = width / 4;
        int margin = smallWidth / 10;
        int top = margin * 6;
        for (Slot slot : slots) {
            LayoutParams params;
            if (slot == bigSlot) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                params = new LayoutParams(smallWidth, smallWidth * 4 / 3, Gravity.TOP | Gravity.END);
                params.topMargin = top;
                params.rightMargin = margin;
                top += params.height + margin;
            }
            if (slot.frame.getParent() == null) {
                addView(slot.frame, params);
            } else {
                slot.frame.setLayoutParams(params);
            }
        }
        if (bigSlot != null) {
            // the big view goes to the back so the small ones float over it
            removeView(bigSlot.frame);
            addView(bigSlot.frame, 0);
        }
    }

    private class Slot implements View.OnClickListener {
        final String userId;
        final int streamType;
        final FrameLayout frame;
        final TXCloudVideoView video;
        final View cover;
        final ProgressBar volume;
        final TextView quality;
        boolean fill;

        Slot(String userId, int streamType) {
            this.userId = userId == null ? "" : userId;
            this.streamType = streamType;
            Context context = getContext();
            frame = new FrameLayout(context);
            video = new TXCloudVideoView(context);
            frame.addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            cover = new View(context);
            cover.setBackgroundColor(Color.BLACK);
            cover.setVisibility(GONE);
            frame.addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            volume = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            volume.setMax(100);
            frame.addView(volume, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            quality = new TextView(context);
            quality.setTextColor(Color.WHITE);
            quality.setTextSize(10);
            frame.addView(quality, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
            frame.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (this != bigSlot) {
                bigSlot = this;
                relayout();
            } else if (!isSelf(this) && listener != null) {
                fill = !fill;
                listener.onClickItemFill(userId, streamType, fill);
            }
        }
    }

    /** What the video views ask of the call screen. */
    public interface IVideoLayoutListener {
        void onClickItemFill(String userId, int streamType, boolean isFill);

        void onClickItemMuteAudio(String userId, boolean isMute);

        void onClickItemMuteVideo(String userId, int streamType, boolean isMute);
    }
}

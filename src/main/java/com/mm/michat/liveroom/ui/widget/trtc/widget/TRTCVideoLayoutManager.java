package com.mm.michat.liveroom.ui.widget.trtc.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Video area of the dating room: three places, the host's (the first view handed out), the male
 * guest's (sex 1) and the female guest's (any other sex). Before switchMode the host's view fills
 * the area; after it the host takes the top half and the guests share the bottom half, man on the
 * left, woman on the right. A view whose user's video is off shows a cover; tapping a view switches
 * it between fit and fill through the listener.
 */
public class TRTCVideoLayoutManager extends FrameLayout {
    private static final int HOST = 0;
    private static final int MAN = 1;
    private static final int WOMAN = 2;
    private final Slot[] slots = new Slot[3];
    private boolean gridMode;
    private String mySelfUserId = "";
    private IVideoLayoutListener listener;

    public TRTCVideoLayoutManager(Context context) {
        this(context, null);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new Slot();
            addView(slots[i].frame);
        }
        relayout();
    }

    public void setMySelfUserId(String userId) {
        mySelfUserId = userId == null ? "" : userId;
    }

    public void setIVideoLayoutListener(IVideoLayoutListener listener) {
        this.listener = listener;
    }

    /** The user's view: the host's place if still free, else the place for the sex; null when taken. */
    public TXCloudVideoView allocCloudVideoView(String userId, int streamType, int sex) {
        TXCloudVideoView existing = findCloudViewView(userId, streamType);
        if (existing != null) {
            return existing;
        }
        Slot slot = slots[HOST].userId == null ? slots[HOST] : slots[sex == 1 ? MAN : WOMAN];
        if (slot.userId != null) {
            return null;
        }
        slot.userId = userId;
        slot.streamType = streamType;
        slot.cover.setVisibility(GONE);
        relayout();
        return slot.video;
    }

    public TXCloudVideoView findCloudViewView(String userId, int streamType) {
        for (Slot slot : slots) {
            if (userId != null && userId.equals(slot.userId) && slot.streamType == streamType) {
                return slot.video;
            }
        }
        return null;
    }

    public void recyclerCloudViewView(String userId, int streamType) {
        for (Slot slot : slots) {
            if (userId != null && userId.equals(slot.userId) && slot.streamType == streamType) {
                slot.userId = null;
                slot.video.removeVideoView();
            }
        }
        relayout();
    }

    /** Toggles between the host alone and the host-plus-guests grid. */
    public void switchMode() {
        gridMode = !gridMode;
        relayout();
    }

    public void updateVideoStatus(String userId, boolean available) {
        for (Slot slot : slots) {
            if (userId != null && userId.equals(slot.userId)) {
                slot.cover.setVisibility(available ? GONE : VISIBLE);
            }
        }
    }

    private void relayout() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        for (int i = 0; i < slots.length; i++) {
            LayoutParams params;
            if (!gridMode) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else if (i == HOST) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, height / 2);
            } else {
                params = new LayoutParams(width / 2, height / 2);
                params.topMargin = height / 2;
                params.leftMargin = i == MAN ? 0 : width / 2;
            }
            slots[i].frame.setLayoutParams(params);
            slots[i].frame.setVisibility(i == HOST || gridMode ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                relayout();
            }
        });
    }

    private class Slot implements View.OnClickListener {
        final FrameLayout frame = new FrameLayout(getContext());
        final TXCloudVideoView video = new TXCloudVideoView(getContext());
        final View cover = new View(getContext());
        String userId;
        int streamType;
        boolean fill = true;

        Slot() {
            frame.addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            cover.setBackgroundColor(Color.BLACK);
            cover.setVisibility(GONE);
            frame.addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frame.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (userId != null && !userId.equals(mySelfUserId) && listener != null) {
                fill = !fill;
                listener.onClickItemFill(userId, streamType, fill);
            }
        }
    }

    /** What the video views ask of the room screen. */
    public interface IVideoLayoutListener {
        void onClickItemFill(String userId, int streamType, boolean fill);

        void onClickItemMuteAudio(String userId, boolean mute);

        void onClickItemMuteVideo(String userId, int streamType, boolean mute);
    }
}

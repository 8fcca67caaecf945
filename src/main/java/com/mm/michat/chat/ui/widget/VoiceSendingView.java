package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * The overlay shown while a voice message is recorded: a microphone, the recording time (set by
 * the chat screen) and a hint that turns into "release to cancel" when the finger slides off.
 */
public class VoiceSendingView extends RelativeLayout {

    public TextView chronometer_timer;
    private final ImageView ivVoice;
    private final TextView tvTip;

    public VoiceSendingView(Context context) {
        this(context, null);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_voice_sending, this);
        chronometer_timer = (TextView) findViewById(R.id.chronometer_timer);
        ivVoice = (ImageView) findViewById(R.id.iv_voice_sending);
        tvTip = (TextView) findViewById(R.id.tv_voice_tip);
        setVisibility(GONE);
    }

    public void showRecording() {
        ivVoice.setImageResource(R.drawable.ic_recording);
        tvTip.setText("手指上滑，取消发送");
    }

    public void showCancel(boolean cancel) {
        if (cancel) {
            ivVoice.setImageResource(R.drawable.toast_warning);
            tvTip.setText("松开手指，取消发送");
        } else {
            showRecording();
        }
    }

    /**
     * Back to the idle look once a recording ends.
     */
    public void release() {
        chronometer_timer.setText("00:00");
        showRecording();
    }
}

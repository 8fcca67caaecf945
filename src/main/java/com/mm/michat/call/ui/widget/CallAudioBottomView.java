/*
 * Bottom control area of the audio call screen. It switches between the in-call controls and an
 * embedded CallAcceptView used while a call is ringing in. Taps on loudspeaker, mute, hang-up,
 * send-gift and pack-up go as OperationType values to a single OnControlListener.
 * setOnControlListener also hands that listener to the accept row, so both areas report to the
 * same place. The show methods choose which area is visible, and the gift methods toggle the gift
 * buttons.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.entity.OperationType;

public class CallAudioBottomView extends LinearLayout implements View.OnClickListener {
    private LinearLayout ll_control_layout;
    private LinearLayout ll_bottom;
    public ImageView iv_muted;
    public ImageView iv_loudspeaker;
    private OnControlListener onControlListener;
    private ImageView iv_hangup;
    private ImageView iv_sendgifts;
    public LinearLayout min_layout;
    private CallControl callControl;

    private ImageView iv_packup;
    public CallAcceptView callAcceptView;


    public CallAudioBottomView(Context context) {
        super(context);
        initView();
    }

    public CallAudioBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_audio_bottom, this);

        ll_control_layout = (LinearLayout) findViewById(R.id.ll_control_layout);// 主动方
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);//控制方底部可变区域布局
        // Searched inside ll_bottom rather than from the root, because the embedded CallAcceptView
        // inflates buttons with the same iv_loudspeaker and iv_muted ids, and a root search could
        // return those instead.
        iv_loudspeaker = (ImageView) ll_bottom.findViewById(R.id.iv_loudspeaker);
        iv_muted = (ImageView) ll_bottom.findViewById(R.id.iv_muted);
        iv_hangup = (ImageView) ll_control_layout.findViewById(R.id.iv_hangup);

        iv_sendgifts = (ImageView) ll_bottom.findViewById(R.id.iv_sendgifts);
        min_layout = (LinearLayout) ll_control_layout.findViewById(R.id.min_layout);
        iv_packup = (ImageView) ll_bottom.findViewById(R.id.iv_packup);

        iv_loudspeaker.setOnClickListener(this);
        iv_muted.setOnClickListener(this);
        iv_hangup.setOnClickListener(this);
        iv_sendgifts.setOnClickListener(this);
        iv_packup.setOnClickListener(this);
        // Pack-up starts hidden; showGitf does not reveal it, and only hideGitf touches it again,
        // to hide it.
        iv_packup.setVisibility(GONE);
        // The accept row is part of this view's own layout, so it already exists when
        // setOnControlListener passes the listener on.
        callAcceptView = (CallAcceptView) findViewById(R.id.callAcceptView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_loudspeaker:
                // The listener runs first, and the icon then follows the resulting CallControl
                // state; setCallControl must have been called before the first tap.
                onControlListener.onControl(OperationType.LoudSpeaker);
                if (callControl.isSpeaker()){
                    iv_loudspeaker.setImageResource(R.drawable.call_vol);
                }else {
                    iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
                }
                break;
            case R.id.iv_quickreply:
                onControlListener.onControl(OperationType.QuickReply);
                break;
            case R.id.iv_muted:
                onControlListener.onControl(OperationType.Muted);
                if (callControl.isMicEnalbe()){
                    iv_muted.setImageResource(R.drawable.call_voice);
                }else {
                    iv_muted.setImageResource(R.drawable.call_voice_n);
                }
                break;
            case R.id.iv_hangup:
                onControlListener.onControl(OperationType.Hangup);
                break;
            case R.id.iv_sendgifts:
                onControlListener.onControl(OperationType.SendGift);
                break;
            case R.id.iv_reject:
                onControlListener.onControl(OperationType.Reject);
                break;
            case R.id.iv_packup:
                onControlListener.onControl(OperationType.Packup);
                break;

        }
    }

    /**
     * The calling and called states look the same: the control layout is shown and the accept row
     * is hidden.
     */
    public void showCallingView() {
        ll_control_layout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);

    }

    public void showCalledView() {
        ll_control_layout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
    }

    /**
     * While a call is ringing in, the accept row replaces the in-call controls.
     */
    public void showAcceptingView() {
        ll_control_layout.setVisibility(GONE);//被叫方
        callAcceptView.setVisibility(VISIBLE);
    }

    public void hideGitf() {
        iv_sendgifts.setVisibility(GONE);
        iv_packup.setVisibility(GONE);
    }

    public void showGitf() {
        iv_sendgifts.setVisibility(VISIBLE);
    }

    /**
     * Read only by this view's own speaker and mute icons; the accept row uses its own
     * CallControl, set through callAcceptView.setCallControl.
     */
    public void setCallControl(CallControl mCallControl) {
        callControl = mCallControl;
    }


    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
        // The accept row's buttons report to this same listener, so the owner handles Accept and
        // Reject alongside the in-call operations.
        callAcceptView.setOnControlListener(onControlListener) ;
    }


    public void bindData() {

    }

}

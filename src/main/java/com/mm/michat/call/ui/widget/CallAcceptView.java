/*
 * Row of buttons for a call that is ringing in: answer, reject, mute, loudspeaker and quick reply.
 * Each tap is turned into an OperationType and passed to the OnControlListener. For mute and
 * loudspeaker, the icon is then updated from the shared CallControl state. setOnControlListener
 * and setCallControl must both be called before the user can tap, because onClick uses them
 * without a null check.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.entity.OperationType;

public class CallAcceptView extends LinearLayout implements View.OnClickListener {
    public ImageView iv_answer;
    public ImageView iv_reject;
    public ImageView iv_muted;
    public ImageView iv_loudspeaker;
    public ImageView iv_quickreply;
    private LinearLayout ll_accepted_layout;
    private OnControlListener onControlListener;
    private int callId;
    /**
     * Shared call state that is read after each mute or loudspeaker tap to pick the icon; this
     * view never changes it.
     */
    private CallControl callControl;

    public CallAcceptView(Context context) {
        super(context);
        initView();
    }

    public CallAcceptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAcceptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with this view as the parent, so the layout's views become its children and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_accept_layout, this);


        ll_accepted_layout = (LinearLayout) findViewById(R.id.ll_accepted_layout);
        iv_loudspeaker = (ImageView) findViewById(R.id.iv_loudspeaker);
        iv_quickreply = (ImageView) findViewById(R.id.iv_quickreply);
        iv_muted = (ImageView) findViewById(R.id.iv_muted);
        iv_answer = (ImageView) findViewById(R.id.iv_answer);
        iv_reject = (ImageView) findViewById(R.id.iv_reject);


        // This view is the one click handler for all five buttons, and onClick dispatches on the
        // view id.
        iv_loudspeaker.setOnClickListener(this);
        iv_quickreply.setOnClickListener(this);
        iv_muted.setOnClickListener(this);
        iv_answer.setOnClickListener(this);
        iv_reject.setOnClickListener(this);
    }

    public void bindData(int callId) {
        this.callId = callId;
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

    public void setCallControl(CallControl mCallControl) {
        callControl = mCallControl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_loudspeaker:
                // The listener runs before the state is read, so the icon reflects the speaker
                // state after the tap has been handled: call_vol when on, call_vol_n when off.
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
                // The microphone follows the same order: call_voice if the mic is enabled once the
                // listener has run, call_voice_n if not.
                if (callControl.isMicEnalbe()){
                    iv_muted.setImageResource(R.drawable.call_voice);
                }else {
                    iv_muted.setImageResource(R.drawable.call_voice_n);
                }
                break;

            case R.id.iv_answer:
                KLog.d("tlol>>>iv_answer");
                onControlListener.onControl(OperationType.Accept);
                break;
            case R.id.iv_reject:
                KLog.d("tlol>>>iv_reject");
                onControlListener.onControl(OperationType.Reject);
                break;
        }
    }
}

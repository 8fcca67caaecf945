/*
 * Builds the bottom control panel of a video call screen: it inflates the layout, looks up its
 * buttons and sets up the in-call text chat list. Button clicks are forwarded as OperationType
 * values to an OnControlListener. For the speaker, mic and video buttons, the icon is then chosen
 * from the shared CallControl, read after the listener has run. Typed messages are sent through
 * SendMessage and also appended to the local list. setCallControl and setOnControlListener must
 * both be called before any click, because onClick dereferences both fields. The three show*
 * methods switch the panel between the calling, called and accepting states.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.chat.utils.manager.SendMessage;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.instructseekbar.BubbleSeekBar;
import com.mm.michat.home.adapter.XqMessageViewHolder;
import com.mm.michat.home.entity.XqMessBean;
import com.mm.michat.login.entity.UserSession;

public class CallVideoBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * The accept view receives the same listener as this panel through setOnControlListener.
     */
    public CallAcceptView callAcceptView;

    public LinearLayout min_layout;
    public ImageView iv_changecamera;

    public LinearLayout ll_bottom, ll_control_layout, ll_tips,ll_beauty,ll_beauty_setting;
    public ImageView iv_loudspeaker, iv_beauty, iv_sendgifts, iv_muted, iv_packup, iv_cam, iv_vol, iv_voice, iv_video, iv_meiyan, iv_gitf, iv_jindou, iv_hangup;

    public EasyRecyclerView easyrectclerview;
    public TextView tv_send,tv_tips;
    public EditText et;
    public LinearLayout ll_sendgifts;
    /**
     * Shared call state, read just after each control event to pick the new button icon, so the
     * icon reflects whatever state the listener left behind.
     */
    private CallControl callControl;
    /**
     * Chat messages shown in easyrectclerview, including the ones this user sends, which are
     * appended locally in onClick.
     */
    public RecyclerArrayAdapter<XqMessBean> denialAdapter;
    private OnControlListener onControlListener;

    public BubbleSeekBar sb_beauty_progress,sb_Whitening_progress,sb_ruddinessLevel_progress;

    /**
     * Every constructor calls initView, so the child views exist as soon as the panel is
     * constructed.
     */
    public CallVideoBottomView(Context context) {
        super(context);
        initView();
    }

    public CallVideoBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallVideoBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this panel as the root attaches the layout's children directly to it,
        // which is why findViewById works right after.
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_bottom, this);
        ll_beauty_setting = (LinearLayout) findViewById(R.id.ll_beauty_setting);
        sb_beauty_progress = (BubbleSeekBar) findViewById(R.id.sb_beauty_progress);
        sb_Whitening_progress = (BubbleSeekBar) findViewById(R.id.sb_Whitening_progress);
        sb_ruddinessLevel_progress = (BubbleSeekBar) findViewById(R.id.sb_ruddinessLevel_progress);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        ll_control_layout = (LinearLayout) findViewById(R.id.ll_control_layout);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_beauty = (LinearLayout) findViewById(R.id.ll_beauty);
        ll_sendgifts = findViewById(R.id.ll_sendgifts);
        // These buttons are looked up inside their own containers, ll_control_layout or ll_bottom,
        // rather than across the whole panel.
        iv_loudspeaker = ll_control_layout.findViewById(R.id.iv_loudspeaker);
        iv_beauty = ll_control_layout.findViewById(R.id.iv_beauty);
        iv_sendgifts = ll_control_layout.findViewById(R.id.iv_sendgifts);
        iv_muted = ll_control_layout.findViewById(R.id.iv_muted);
        iv_packup = ll_control_layout.findViewById(R.id.iv_packup);
        iv_hangup = ll_control_layout.findViewById(R.id.iv_hangup);
        iv_cam = ll_bottom.findViewById(R.id.iv_cam);
        iv_vol = ll_bottom.findViewById(R.id.iv_vol);
        iv_meiyan = ll_bottom.findViewById(R.id.iv_meiyan);
        iv_video = ll_bottom.findViewById(R.id.iv_video);
        iv_voice = ll_bottom.findViewById(R.id.iv_voice);
        iv_jindou = ll_bottom.findViewById(R.id.iv_jindou);
        iv_gitf = ll_bottom.findViewById(R.id.iv_gitf); //发送礼物
        ll_tips = (LinearLayout) findViewById(R.id.ll_tips);
        easyrectclerview = (EasyRecyclerView) findViewById(R.id.easyrectclerview);
        tv_send = (TextView) findViewById(R.id.tv_send);
        et = (EditText) findViewById(R.id.et);

        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this.getContext());
        // Stacking from the end keeps a short list pinned to the bottom, so the newest message
        // sits next to the input field.
        linearLayoutManagerWrapper.setStackFromEnd(true);
        easyrectclerview.setLayoutManager(linearLayoutManagerWrapper);
        denialAdapter = new RecyclerArrayAdapter<XqMessBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new XqMessageViewHolder(parent);
            }
        };
        easyrectclerview.setAdapter(denialAdapter);
        tv_send.setOnClickListener(this);

        min_layout = (LinearLayout) ll_control_layout.findViewById(R.id.min_layout);
        iv_changecamera = (ImageView) ll_control_layout.findViewById(R.id.iv_changecamera);
        //当前用户是女，需要隐藏礼物、显示美颜
        if (UserSession.getUserSex().equals("2")){
            ll_sendgifts.setVisibility(View.GONE) ;
            ll_beauty.setVisibility(View.VISIBLE);
        }else {
            ll_sendgifts.setVisibility(View.VISIBLE);
            ll_beauty.setVisibility(View.GONE);
        }
        iv_vol.setOnClickListener(this);
        iv_meiyan.setOnClickListener(this);
        iv_gitf.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_hangup.setOnClickListener(this);
        iv_cam.setOnClickListener(this);
        iv_jindou.setOnClickListener(this);
        // The gold-bean button has a click handler but starts hidden, and showGitf does not reveal
        // it again.
        iv_jindou.setVisibility(View.GONE);
        callAcceptView = (CallAcceptView) findViewById(R.id.callAcceptView);
    }

    public void showCallingView() {
        // Calling state: the control buttons are shown and the accept view is hidden.
        ll_control_layout.setVisibility(View.VISIBLE);
        callAcceptView.setVisibility(View.GONE);
    }

    public void showCalledView() {
        // Called state: both the controls and the accept view are hidden, and only the tips area
        // is shown.
        ll_control_layout.setVisibility(View.GONE);
        callAcceptView.setVisibility(View.GONE);
        tv_tips.setVisibility(View.VISIBLE);
        ll_tips.setVisibility(View.VISIBLE);
    }

    public void showAcceptingView() {
        // Accepting state: the accept view replaces the control buttons.
        ll_control_layout.setVisibility(View.GONE);
        callAcceptView.setVisibility(View.VISIBLE);
    }


    private void onSendBtnClick(String inputMsg) {
        // Empty text is ignored here as well, although onClick already trims the input and drops
        // empty text before calling this.
        if (!TextUtils.isEmpty(inputMsg)) {
            SendMessage.getInstance().sendTextMsg(inputMsg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vol: //扬声器
                onControlListener.onControl(OperationType.LoudSpeaker);
                // After the LoudSpeaker event, isSpeaker true shows call_vol and false shows
                // call_vol_n.
                if (callControl.isSpeaker()) {
                    iv_vol.setImageResource(R.drawable.call_vol);
                } else {
                    iv_vol.setImageResource(R.drawable.call_vol_n);
                }
                break;

            case R.id.iv_meiyan: //美颜
                onControlListener.onControl(OperationType.Beauty);
                break;
            case R.id.iv_gitf: //礼物
                onControlListener.onControl(OperationType.SendGift);
                break;

            case R.id.iv_jindou: //金豆
                onControlListener.onControl(OperationType.Recharge);
                break;

            case R.id.iv_voice: //麦克风
                KLog.d("tlol>>>iv_voice");
                onControlListener.onControl(OperationType.Muted);
                // After the Muted event, isMicEnalbe true shows call_voice_n and false shows
                // call_voice.
                if (callControl.isMicEnalbe()) {
                    KLog.d("tlol>>>iv_voice>close");
                    iv_voice.setImageResource(R.drawable.call_voice_n);
                } else {
                    KLog.d("tlol>>>iv_voice>open");
                    iv_voice.setImageResource(R.drawable.call_voice);
                }
                break;

            case R.id.iv_video: //视频流
                // The video button sends Packup; isMuteLocalVideo true then shows call_video_n,
                // and false shows call_video.
                onControlListener.onControl(OperationType.Packup);
                if (callControl.isMuteLocalVideo()) {
                    iv_video.setImageResource(R.drawable.call_video_n);
                } else {
                    iv_video.setImageResource(R.drawable.call_video);
                }
                break;

            case R.id.tv_send: //发送
                // Input is trimmed, so text made only of spaces is not sent. A sent message is
                // added with "我" as the sender, and the list scrolls to the index size - 1. For
                // example, after the third message it scrolls to position 2, and then the input is
                // cleared.
                String msg = et.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) return;
                onSendBtnClick(msg);
                denialAdapter.add(new XqMessBean("我", msg, "", "", ""));
                easyrectclerview.scrollToPosition(denialAdapter.getAllData().size() - 1);
                et.setText("");
                break;

            case R.id.iv_hangup: //挂断
                onControlListener.onControl(OperationType.Hangup);
                break;

            case R.id.iv_cam: //切换摄像头
                onControlListener.onControl(OperationType.ChangeCamera);
                break;
        }
    }


    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }


    /**
     * The listener is shared with callAcceptView, so answer and reject events from that view reach
     * the same handler as this panel's buttons.
     */
    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
        callAcceptView.setOnControlListener(onControlListener);
    }

    //隐藏金豆按钮和礼物按钮
    public void hideGitf() {
        // Hides both the gold-bean button and the gift button.
        iv_jindou.setVisibility(GONE);
        iv_gitf.setVisibility(GONE);
    }

    //显示礼物按钮
    public void showGitf() {
        // Shows only the gift button; the gold-bean button stays as it was.
        iv_gitf.setVisibility(VISIBLE);
    }


}

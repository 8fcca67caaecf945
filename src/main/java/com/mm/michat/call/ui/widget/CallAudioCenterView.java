/*
 * Middle part of the audio call screen, showing the other party's avatar, nickname, a call-state
 * line and an optional price. bindData fills the avatar, call-type icon and nickname from a
 * SendCallCustomParam. The setters update the state, price and nickname separately as the call
 * goes on. Whether the price line is visible depends on the static CallConfig.isShowPrice flag
 * each time setCallPrice runs.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.call.entity.CallConfig;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.common.utils.GlideUtils;

public class CallAudioCenterView extends RelativeLayout {
    RoundImageView rivAudiopho;

    ImageView ivPhoanimbg;
    ImageView ivCalltype;
    TextView tvNickname;
    ImageView ivValue;
    TextView tvValue;
    TextView tvCallState;
    TextView tv_call_price;
    public TextView txt_audio_system_tips;
    /**
     * Log tag; getClass() returns the runtime class, so a subclass logs under its own name.
     */
    String TAG = this.getClass().getSimpleName();

    public CallAudioCenterView(Context context) {
        super(context);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_center, this);

        rivAudiopho = (RoundImageView) findViewById(R.id.riv_audiopho);
        ivPhoanimbg = (ImageView) findViewById(R.id.iv_phoanimbg);
        ivCalltype = (ImageView) findViewById(R.id.iv_calltype);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        ivValue = (ImageView) findViewById(R.id.iv_value);
        tvValue = (TextView) findViewById(R.id.tv_value);
        tvCallState = (TextView) findViewById(R.id.tv_call_state);
        tv_call_price = (TextView) findViewById(R.id.tv_call_price);
        txt_audio_system_tips = (TextView) findViewById(R.id.txt_audio_system_tips);
    }

    public void bindData(SendCallCustomParam sendCallCustomParam) {
        // A null param leaves the view unchanged. An empty avatar URL or nickname leaves only that
        // part unchanged, while the call-type icon is always set to audio.
        if (sendCallCustomParam != null) {
            if (!StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                Log.i(TAG, "sendCallCustomParam.headpho = " + sendCallCustomParam.headpho);
                // The avatar skips the memory cache, keeps decoded resources on disk, loads
                // without animation and at high priority.
                RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().priority(Priority.HIGH);
                GlideUtils.loadImageViewOptions(getContext(), sendCallCustomParam.headpho, options, rivAudiopho, 1);
            } else {
                Log.i(TAG, "sendCallCustomParam.headpho is empty ");
            }
            ivCalltype.setImageResource(R.drawable.icon_calltype_audio);
            KLog.d("sendCallCustomParam>>nickname="+sendCallCustomParam.nickname);
            if (!StringUtil.isEmpty(sendCallCustomParam.nickname)) {
                tvNickname.setText(sendCallCustomParam.nickname);
            }
        }
    }

    /**
     * Both overloads set size 15 in scaled pixels, the unit setTextSize(float) uses, and replace
     * the text; a String argument resolves to the String overload below, which also logs it.
     */
    public void setCallStatus(CharSequence charSequence) {
        tvCallState.setTextSize(15);
        tvCallState.setText(charSequence);
    }

    public void setCallStatus(String CallStatus) {
        KLog.d("ylol>>>test  CallStatus = " + CallStatus);
        tvCallState.setTextSize(15);
        tvCallState.setText(CallStatus);
    }

    public void setCallPrice(String callPrice) {
        KLog.d("setCallPrice = " + callPrice);
        tv_call_price.setTextSize(15);
        tv_call_price.setText(callPrice);
        // Visibility follows CallConfig.isShowPrice at the time of each call, so the flag must be
        // set before the price arrives; when the flag is false the text is kept but hidden.
        tv_call_price.setVisibility(CallConfig.isShowPrice ? VISIBLE : GONE);
    }

    public void setCallNickname(String nickname) {
        // Unlike bindData, this sets the text even when it is empty and always makes the nickname
        // visible.
        tvNickname.setVisibility(VISIBLE);
        tvNickname.setText(nickname);
    }

    /**
     * Hides the price without clearing its text, so a later setCallPrice can show it again.
     */
    public void setCallPriceHide() {
        tv_call_price.setTextSize(15);
        tv_call_price.setVisibility(GONE);
    }
}

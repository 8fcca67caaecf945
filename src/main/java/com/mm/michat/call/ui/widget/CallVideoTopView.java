/*
 * Drives the top bar of a video call screen: it shows the peer's avatar, name, value icon and
 * per-minute price, plus one of two call-status texts. bindData fills the views from a
 * SendCallCustomParam and hides the price for a current user whose session sex is "2".
 * setCallStatus and setCallStatus1 each show their own status text view and hide the other. The
 * show* methods switch between the pre-accept layout and the accepted layout; calling and called
 * use the same layout.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.login.entity.UserSession;

public class CallVideoTopView extends LinearLayout {
    private RelativeLayout ll_call_layout;
    private LinearLayout ll_accepted_layout;
    private TextView tv_name;
    /**
     * Public so the call screen can update the value, price, hang-up and follow views directly.
     */
    public TextView tv_value, tv_price;
    private TextView tv_call_state, tv_call_state1;
    private ImageView iv_value;
    public ImageView iv_hangup;
    private CircleImageView civ_userhead;
    public RoundButton rb_follow;

    public CallVideoTopView(Context context) {
        super(context);
        initView();
    }

    public CallVideoTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallVideoTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_top, this);
        ll_call_layout = (RelativeLayout) findViewById(R.id.ll_call_layout);
        ll_accepted_layout = (LinearLayout) findViewById(R.id.ll_accepted_layout);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_value = (ImageView) findViewById(R.id.iv_value);
        iv_hangup = (ImageView) findViewById(R.id.iv_hangup);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_call_state = (TextView) findViewById(R.id.tv_call_state);
        tv_call_state1 = (TextView) findViewById(R.id.tv_call_state1);
        civ_userhead = (CircleImageView) findViewById(R.id.civ_userhead);
        rb_follow = (RoundButton) findViewById(R.id.rb_follow);
    }


    public void bindData(SendCallCustomParam param) {
        // A null param is ignored and leaves the views unchanged.
        if (param == null) return;

        if (!StringUtil.isEmpty(param.headpho)) {

            // The avatar request skips the memory cache, stores the decoded resource on disk, runs
            // at high priority and shows no fade animation.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .priority(Priority.HIGH);

            GlideUtils.loadImageViewOptions(getContext(), param.headpho, options, civ_userhead, 1);
        }

        // An empty nickname falls back to the user number.
        if (!StringUtil.isEmpty(param.nickname)) {
            tv_name.setText(param.nickname);
        } else {
            tv_name.setText(param.usernum);
        }
        // The price text is the raw videoprice string followed by the R.string.price resource
        // text, for example "20" plus that text.
        String coin = getResources().getString(R.string.price);
        if (!StringUtil.isEmpty(param.videoprice)) {
            tv_price.setText(param.videoprice + coin);                                      //视频单价
        }

        //当前用户是女，需要头部隐藏单价
        if (UserSession.getUserSex().equals("2")) {
            tv_price.setVisibility(GONE);
            tv_call_state.setVisibility(GONE);
        }
        // The icon follows the peer's sex: "2" gives the charm-value icon, and any other value,
        // empty included, gives ic_plutevalue.
        if (!StringUtil.isEmpty(param.sex) && param.sex.equals("2")) {              //根据对方性别显示图标
            iv_value.setImageResource(R.drawable.ic_charmvalue);
        } else {
            iv_value.setImageResource(R.drawable.ic_plutevalue);
        }
    }

    public void setCallStatus(String statusText) {
        // Exactly one of the two status views is visible after this call, and setCallStatus1 does
        // the reverse.
        tv_call_state.setText(statusText);
        tv_call_state.setVisibility(VISIBLE);
        tv_call_state1.setVisibility(GONE);
    }

    public void setCallStatus1(String statusText) {
        tv_call_state1.setText(statusText);
        tv_call_state.setVisibility(GONE);
        tv_call_state1.setVisibility(VISIBLE);
    }

    public void showCallingView() {
        ll_call_layout.setVisibility(View.VISIBLE);
        ll_accepted_layout.setVisibility(View.GONE);
    }

    public void showCalledView() {
        // Same visibility as showCallingView: the pre-accept layout is shown and the accepted
        // layout is hidden.
        ll_call_layout.setVisibility(View.VISIBLE);
        ll_accepted_layout.setVisibility(View.GONE);
    }

    public void showAcceptingView() {
        // After the call is accepted, the pre-accept layout is replaced by the accepted layout.
        ll_call_layout.setVisibility(View.GONE);
        ll_accepted_layout.setVisibility(View.VISIBLE);
    }
}

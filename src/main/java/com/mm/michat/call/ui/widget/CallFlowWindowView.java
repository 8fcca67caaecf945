/*
 * Shows an incoming call as a banner in a system overlay window that slides down from the top of
 * the screen, lets the user answer or reject, and removes itself after one minute. The constructor
 * only stores the call data. showCustomToast then builds the views, fills them from a cached or
 * fetched profile, adds the container to the WindowManager, slides it in, and posts a delayed
 * close message. A button tap and the timer both go through animDismiss, which slides the banner
 * up and removes the window only when the animation ends. The `wm` field is set only inside
 * showCustomToast, so that method must run before anything tries to dismiss the banner.
 */
package com.mm.michat.call.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.call.util.manager.CallManager;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.personal.service.UserService;

import java.util.concurrent.TimeUnit;

public class CallFlowWindowView implements View.OnTouchListener {


    /**
     * Message code handled by mHander; it starts the slide-out dismissal.
     */
    private static final int ANIM_CLOSE = 20;// 关闭

    /**
     * Auto-dismiss delay in milliseconds: 1000 * 60 = 60000, so an unanswered banner starts
     * closing one minute after it is shown.
     */
    private static final int ANIM_DISMISSS_DURATION = 1000 * 60;

    /**
     * Duration in milliseconds shared by the slide-in and slide-out animations.
     */
    private static final int ANIM_DURATION = 500;
    /**
     * The call id, user id and call type are passed unchanged to CallManager when the user answers
     * or rejects; a callType of 2 also selects the video-call title text.
     */
    private int callId;
    private String userId;
    private String userInfo;
    private int callType;

    public CallFlowWindowView(Context context, int mCallId, String mUserId, String mUserInfo, int mCallType) {
        KLog.d("ylol>>>call  ChatFlowWindowView ");
        this.mContext = context;
        this.callId = mCallId;
        this.userId = mUserId;
        this.userInfo = mUserInfo;
        this.callType = mCallType;
    }


    private TextView tv_name;
    private CircleImageView civFriendhead;
    private TextView tv_title;

    private View ll_hang;
    private View ll_answer;
    private View headToastView;

    private WindowManager wm;

    private Context mContext;
    private int downX;
    private int downY;

    private LinearLayout linearLayout;

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that constructs
     * this object, so the delayed ANIM_CLOSE message runs animDismiss on that thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case ANIM_CLOSE:
                    animDismiss();
                    break;
            }
        }
    };

    public void showCustomToast() {
        KLog.d("ylol>>>call  showCustomToast ");
        // The window must be attached before the animation starts, and the timer is posted last so
        // the minute counts from the moment the banner appears.
        initHeadToastView();
        setHeadToastViewAnim();
        mHander.sendEmptyMessageDelayed(ANIM_CLOSE,
                ANIM_DISMISSS_DURATION);
    }

    private void setHeadToastViewAnim() {
        // The banner starts 700 px above its resting place and slides down to translationY 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(linearLayout, "translationY", -700, 0);
        animator.setDuration(ANIM_DURATION);
        animator.start();
    }

    private void animDismiss() {
        // The check on the parent makes a late call do nothing once the container is gone, for
        // example when the one-minute timer fires after a button tap has already closed the
        // banner.
        if (linearLayout != null && linearLayout.getParent() != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(linearLayout, "translationY", 0, -700);
            animator.setDuration(ANIM_DURATION);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The window is removed only after the slide-out finishes, so the banner never
                    // vanishes in the middle of the animation.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);
                }

                @Override
                public void onAnimationResume(Animator animation) {
                    super.onAnimationResume(animation);
                }
            });
        }
    }

    private void dismiss() {
        // The check on the parent keeps removeView from being called on a view that is no longer
        // attached.
        if (linearLayout != null && linearLayout.getParent() != null) {
            wm.removeView(linearLayout);
        }
    }

    /**
     * @description:显示自定义通知栏
     */
    private void initHeadToastView() {

        // initView must run before loadData, because setData writes into the text and image views
        // that initView creates.
        initView();
        loadData();
        // onTouch returns true, so this listener consumes every touch that reaches the banner's
        // root view.
        headToastView.setOnTouchListener(this);
        linearLayout.addView(headToastView);
        wm = (WindowManager) mContext
                .getSystemService(mContext.WINDOW_SERVICE);

        // 按系统版本选择悬浮窗类型
        int type ;
        // API levels 19 to 23 use TYPE_TOAST, and API 26 and above use TYPE_APPLICATION_OVERLAY.
        // Every other level falls back to TYPE_PHONE; for example, API 24 gets TYPE_PHONE.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // The window spans the full width and wraps its content height. FLAG_NOT_FOCUSABLE and
        // FLAG_NOT_TOUCH_MODAL let key input and touches outside the banner reach the windows
        // behind it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                (WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE),
                PixelFormat.TRANSLUCENT);
        // With top gravity, the y value below pushes the banner 50 px down from the top edge.
        params.gravity = Gravity.TOP;

        params.x = 0;
        params.y = 50;
        params.format = PixelFormat.TRANSLUCENT;
        params.alpha = 1.0f;
        wm.addView(linearLayout, params);
    }

    private void initView() {
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(linearParams);

        headToastView = View.inflate(mContext,
                R.layout.call_window_notification, null);
        civFriendhead = (CircleImageView) headToastView.findViewById(R.id.img_head1);
        tv_name = (TextView) headToastView.findViewById(R.id.tv_name);
        tv_title = (TextView) headToastView.findViewById(R.id.tv_title);
        ll_hang = (View) headToastView.findViewById(R.id.ll_hang);
        ll_answer = (View) headToastView.findViewById(R.id.ll_answer);
        // throttleFirst passes only the first tap in each two-second window, so a burst of taps
        // sends one reject, then the banner slides out.
        RxView.clicks(ll_hang)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    CallManager.getInstance().rejectCall(callId, callType, userId);
                    animDismiss();
                });
        RxView.clicks(ll_answer)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // Answering hands the stored call data to CallManager and then closes the
                    // banner in the same way as rejecting.
                    CallManager.getInstance().startCallCallBack(callId, userId, userInfo, callType, true);
                    animDismiss();
                });

    }

    private void loadData() {
        // The locally stored profile is used first. The network request, with its photo, trend,
        // honor and gift header options set to "N", is made only when the local lookup returns
        // null.
        OtherUserInfoReqParam otherUserInfo = OtherUserInfoDB.getOtherUserInfo(userId);
        if (otherUserInfo != null) {
            setData(otherUserInfo);
        } else {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = userId;
            param.getphotoheader = "N";
            param.gettrendheader = "N";
            param.gethonorheader = "N";
            param.getgiftheader = "N";
            new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam bean) {
                    setData(bean);
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    // On failure only a centered toast appears, and the banner keeps whatever name
                    // and avatar the layout shows by default.
                    ToastUtil.showShortToastCenter("网络连接失败，请检查你的网络~");
                }
            });
        }

    }

    private void setData(OtherUserInfoReqParam bean) {
        // The name and avatar are overwritten only when the profile values are non-empty. The
        // title does not depend on the profile: callType 2 gives the video invitation text, and
        // any other value gives the voice text.
        if (!StringUtil.isEmpty(bean.nickname)) {
            tv_name.setText(bean.nickname);
        }
        if (callType == 2) {
            tv_title.setText("邀请你视频通话");
        } else {
            tv_title.setText("邀请你语音通话");
        }

        if (!StringUtil.isEmpty(bean.smallheadpho)) {
            Glide.with(mContext).load(bean.smallheadpho).error(R.drawable.head_default).into(civFriendhead);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are screen-absolute, unlike getX/getY, which are relative to the
            // touched view.
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        }

        return true;
    }

}

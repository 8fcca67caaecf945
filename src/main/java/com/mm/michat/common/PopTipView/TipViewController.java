/*
 * Shows an incoming chat message as a banner in its own window at the top of the screen, added
 * through WindowManager rather than inside an activity. The constructor only stores the content.
 * show() inflates the layout, fills in nickname, message, time, avatar and optional image, picks a
 * window type, adds the window and starts a countdown timer. Swiping, tapping, the back key, the
 * click handler and the timer all close the banner through removePoppedViewAndClear, which removes
 * the window, notifies the dismiss handler, stops the timer and detaches the listeners. The
 * isShowing flag, the timer and the countdown are static, so every instance shares them.
 */
package com.mm.michat.common.PopTipView;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.ChatPersonHead;
import com.mm.michat.base.utils.DeviceUtil;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.utils.manager.ChatIntentManager;

import java.util.Timer;
import java.util.TimerTask;

public final class TipViewController implements View.OnClickListener, View.OnTouchListener, ViewContainer.KeyEventHandler {

    /**
     * Number of timer ticks before the banner removes itself. Ticks start after 100 ms and repeat
     * every 1000 ms, so with 4 the count goes 3, 2, 1, 0 at about 0.1, 1.1, 2.1 and 3.1 s, and
     * removal is posted at about 3.1 s.
     */
    public  static  int SHOW_TIMEOUT = 4;
    private Context mContext;
    private String  nickname,userId,msgContent,img_url;
    private View mContentView;
    private WindowManager mWindowManager;
    private ImageView img_receive;
    /**
     * Shared by all instances; set true by show() and updateContent(), and false only by
     * removePoppedViewAndClear().
     */
    public static boolean isShowing = false;
    private ViewContainer mWholeView;
    private TextView tvnickname;
    private TextView tvrecvmsg,tvtime;
    private CircleImageView head_icon;
    private RelativeLayout layout_status_bar;
    /**
     * Static, so stopTimer() cancels whichever timer was started most recently by any instance.
     */
    private static Timer CallTimer;
    /**
     * Countdown decremented on the timer thread; startTimer() and stopTimer() both reset it to
     * SHOW_TIMEOUT.
     */
    private static int showTimeout = SHOW_TIMEOUT;

    /**
     * Raw screen Y at ACTION_DOWN and at the latest move or up, used to tell a swipe from a tap.
     */
    private int mTouchStartY,mTouchCurrentY;

    public void setViewDismissHandler(ViewDismissHandler mViewDismissHandler) {
        this.mViewDismissHandler = mViewDismissHandler;
    }
    /**
     * Called on every removal path, after the window is removed and before the timer stops.
     */
    private ViewDismissHandler mViewDismissHandler;

    private String TAG = getClass().getSimpleName();

     /**
      * No views exist yet; the window service is fetched here so show() and removal can use it.
      */
     public TipViewController(Context context,String recvname,String recvmsg,String touserId,String downloadurl) {
        mContext = context;
        nickname = recvname;
        msgContent = recvmsg;
        userId = touserId;
        img_url = downloadurl;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }


    public interface ViewDismissHandler {
        public void onViewDismiss();
    }

    /**
     * Call only after show(), because the text views are assigned there. Only the text, time and
     * target user change; the countdown is not restarted and the avatar and image are not
     * reloaded.
     */
    public void updateContent(String recvname,String recvmsg,String touserId,String downloadurl){
        userId = touserId;
        tvnickname.setText(recvname);
        QqEmoticonsUtil.spannableEmoticonFilter(tvrecvmsg, recvmsg);
        tvtime.setText(TimeUtil.millis2String(System.currentTimeMillis(), "K:mm a"));
        isShowing = true ;
    }

    /**
     * Makes the given view full width and as tall as the status bar. The view's layout params must
     * be RelativeLayout.LayoutParams for the cast to succeed.
     */
    void setAudoHeight(View view){
        int statusbarizi = DimenUtil.getStatusHeight();
        DimenUtil.dp2px(mContext,50);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = statusbarizi;
        view.setLayoutParams(params);
    }
    public void show() {
        isShowing = true ;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // 获取整个把子
        ViewContainer mRoot = (ViewContainer) inflater.inflate(R.layout.poptip_view ,null);

        tvnickname = mRoot.findViewById(R.id.tv_nickname);
        tvnickname.setText(nickname);
        tvrecvmsg = mRoot.findViewById(R.id.tv_recvmsg);
        head_icon = mRoot.findViewById(R.id.head_icon);
        img_receive = mRoot.findViewById(R.id.img_receive);
        layout_status_bar = mRoot.findViewById(R.id.layout_status_bar);
        QqEmoticonsUtil.spannableEmoticonFilter(tvrecvmsg, msgContent);
        ChatPersonHead.getPersonHeadIcon(userId,head_icon);
        tvtime = mRoot.findViewById(R.id.tv_time);
        tvtime.setText(TimeUtil.millis2String(System.currentTimeMillis(), "K:mm a"));

        // 注意： 获取到的是被Inflator 渲染过的布局，不是我们原始的布局了
        mWholeView = mRoot ;
        // 主体
        mContentView = mRoot.findViewById(R.id.pop_view_content_view);
        setAudoHeight(layout_status_bar);

        // The attached image is shown only when a URL was given; Glide loads it into the view
        // asynchronously.
        if (!TextUtils.isEmpty(img_url)){
            Glide.with(img_receive.getContext()).load(img_url).into(img_receive);
            img_receive.setVisibility(View.VISIBLE);
        }else {
            img_receive.setVisibility(View.GONE);
        }

        // 在触摸拿起的时候 销毁View
        mWholeView.setOnTouchListener(this);
        // 按back键时销毁View
        mWholeView.setKeyEventHandler(this);


        // Window type choice: any non-MIUI system, and MIUI V9 or V10, get TYPE_PHONE; MIUI with
        // any other version name, or with none, gets TYPE_TOAST. For example, MIUI "V8" ends up
        // with TYPE_TOAST.
        String  system = DeviceUtil.getSystem();
        int  type  =  WindowManager.LayoutParams.TYPE_PHONE;
        // 查看是小米
        if(system.equals("sys_miui")){
            String miui_version =  DeviceUtil.getSystemProperty("ro.miui.ui.version.name");
            KLog.d("TIPVIEWCONTROLLER","miuiVERSION"+miui_version);
            if(!StringUtil.isEmpty(miui_version)){
                // 适配miui V9
                if("V9".equals(miui_version) || "V10".equals(miui_version)){
                    type  =  WindowManager.LayoutParams.TYPE_PHONE;
                }else {
                    type  =  WindowManager.LayoutParams.TYPE_TOAST;
                }
            }else {
                type  =  WindowManager.LayoutParams.TYPE_TOAST;
            }
        }else {
            type =  WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Full-width, content-height window; the flags argument of 0 is replaced just below.
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                0,
                PixelFormat.TRANSLUCENT);

        param.gravity = Gravity.TOP;
        //FLAG_LAYOUT_IN_SCREEN 上下左右可以超出屏幕显示，否则主副布局不能超出屏幕
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN ;
        // The view must be attached before startTimer(), because the timer posts its removal
        // through mWholeView.
        mWindowManager.addView(mWholeView, param);

        startTimer();


    }

    @Override
    public void onClick(View v) {

        // Removes the banner first, then opens the chat with the stored userId.
        removePoppedViewAndClear();
        ChatIntentManager.navPopToHomeAcitivy(userId);
        Log.i(TAG, "onClick");

    }


    /**
     * Expects show() to have run, since mContentView and mWholeView are dereferenced below without
     * checks.
     */
    private void removePoppedViewAndClear() {
        isShowing = false ;
        if (mWindowManager != null && mWholeView != null) {
            // remove 动画和队列 存在线程的问题
            mWindowManager.removeView(mWholeView);
        }
        if (mViewDismissHandler != null) {
            mViewDismissHandler.onViewDismiss();
        }
        // Stopping the timer here stops later ticks from posting another removal.
        stopTimer();
        mContentView.setOnClickListener(null);
        mWholeView.setOnTouchListener(null);
        mWholeView.setKeyEventHandler(null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸的位置
                Log.i(TAG, "MotionEvent.ACTION_DOWN");
                // Raw Y is in screen coordinates, so the swipe distance does not depend on where
                // the window sits.
                mTouchStartY = (int) event.getRawY();;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "MotionEvent.ACTION_MOVE");
                // 当前手指所在的位置
                mTouchCurrentY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mTouchCurrentY = (int) event.getRawY();;
                Log.i(TAG, "MotionEvent.ACTION_DOWN mTouchCurrentY = " + Math.abs(mTouchCurrentY - mTouchStartY));
                // Any vertical movement over 5 px counts as a swipe. For example, down at 300 and
                // up at 310 gives 10, so the banner closes and the event is consumed.
                if (Math.abs(mTouchCurrentY - mTouchStartY) > 5){
                    // 滑动超过5个像素则销毁
                    removePoppedViewAndClear() ;
                    return true;
                }else {
                    // A tap within 5 px closes the banner either way; the branch only decides
                    // whether to also open the chat.
                    int x = (int)event.getX();
                    int y = (int)event.getY();
                    Rect rect = new Rect();
                    mContentView.getGlobalVisibleRect(rect);
                    if (!rect.contains(x, y)) {
                        removePoppedViewAndClear();
                    }else{
                        // Touch在自己view 内
                        removePoppedViewAndClear();
                        // Navigation is skipped while either call activity, named from the app's
                        // package, is the top activity.
                        String callAudioActivityName =MiChatApplication.getContext().getPackageName()+".call.ui.activity.CallAudioActivity";
                        String callVideoActivityName = MiChatApplication.getContext().getPackageName()+".call.ui.activity.CallVideoActivity";
                        String acTivityName = AppUtil.getTopActivity(MiChatApplication.getContext());
                        Log.i(TAG,"top = "+acTivityName);
                        if(!AppUtil.getTopActivity(MiChatApplication.getContext()).equals(callAudioActivityName) && !AppUtil.getTopActivity(MiChatApplication.getContext()).equals(callVideoActivityName))
                        {
                            ChatIntentManager.navPopToHomeAcitivy(userId);
                        }
                    }
                    return false;
                }
        }
        return false;
    }

    @Override
    public void onKeyEvent(KeyEvent evt) {
        // Acts only on key release, so a single back press closes the banner once.
        if (evt.getKeyCode() == KeyEvent.KEYCODE_BACK
                && evt.getAction() == KeyEvent.ACTION_UP) {
            removePoppedViewAndClear();
        }

    }

    /**
     * 开启自动关闭定时器
     */
    public void startTimer() {
        // Each call creates a new timer and overwrites the shared reference.
        CallTimer = new Timer();
        showTimeout = SHOW_TIMEOUT;
        CallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not the UI thread.
                showTimeout--;
                // Uses <= so the banner is still removed if the count goes below zero. The removal
                // runs on the UI thread, which owns the window.
                if (showTimeout <= 0) {
                    mWholeView.post(new Runnable() {
                        @Override
                        public void run() {
                            removePoppedViewAndClear();
                        }
                    });
                }
                KLog.d("显示剩余时间 = " + showTimeout);
            }
        }, 100, 1000);
    }

    /**
     * Nulling the reference lets this be called repeatedly, and resetting the count gives the next
     * startTimer() a full countdown.
     */
    public void stopTimer() {
        if (CallTimer != null) {
            CallTimer.cancel();
            CallTimer = null;
            showTimeout = SHOW_TIMEOUT ;
        }
    }
}

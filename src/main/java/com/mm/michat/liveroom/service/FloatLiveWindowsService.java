/*
 * Shows a draggable floating overlay window above other apps for a live session, with a tap target
 * and a close icon. onCreate sets LiveConstants.isLiveTakeTwoing and registers the service on
 * EventBus, and onStartCommand builds the overlay through createLiveToucher. FloatingListener
 * moves the window by raw touch deltas and saves its final on-screen position into CallVideoUtils
 * static fields, which createLiveToucher reads when placing the next overlay. onDestroy
 * unregisters from EventBus and removes the view.
 */
package com.mm.michat.liveroom.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.CallVideoUtils;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoExitRoomEvent;
import com.mm.michat.liveroom.utils.LiveFloatWindowsSwitchUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatLiveWindowsService extends Service {
    private static final String TAG = "FloatLiveWindowsService";
    /**
     * Stays -1 unless the system "status_bar_height" dimen resource is found; it is only logged.
     */
    int statusBarHeight = -1;

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private TextView txt_top;
    private ImageView img_close;

    private View mFloatingLayout;
    /**
     * Last raw touch point, advanced after each MOVE so every move applies only the delta since
     * the previous event.
     */
    private int mTouchStartX,mTouchStartY;
    private int mTouchCurrentX,mTouchCurrentY;
    /**
     * mStartX/mStartY keep the DOWN point and mStopX/mStopY the UP point; comparing them on UP
     * tells a tap from a drag.
     */
    private int mStartX , mStartY , mStopX , mStopY;
    /**
     * Returned from onTouch: false lets the view's own touch handling, and so its click listener,
     * run; true on UP after a drag suppresses the click.
     */
    private boolean isMove;//记录是否正在移动

    void close() {

    }
    void initLiveView() {

    }
    @Override
    public void onCreate() {
        super.onCreate();
        LiveConstants.isLiveTakeTwoing = true;
        EventBusLiveRegister();
        Log.i(TAG,TAG + " Created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only the first start request inflates and adds the overlay; later requests keep it,
        // and onDestroy removes it.
        if (mFloatingLayout == null) {
            createLiveToucher();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void createLiveToucher() {

        params = new WindowManager.LayoutParams();
        // 获取windowManager
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

        //设置type.系统提示型窗口，一般都在应用程序窗口之上.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        //设置效果为背景透明.
        params.format = PixelFormat.RGBA_8888;


        // The overlay never takes key focus, and this flag also implies FLAG_NOT_TOUCH_MODAL, so
        // touches outside the overlay reach the windows behind it.
        params.flags =   WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;


        //设置窗口初始停靠位置.
        if(CallVideoUtils.float_stopX != 0 && CallVideoUtils.float_stopY != 0) {
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.x = CallVideoUtils.float_stopX;
            // The saved value comes from getLocationOnScreen, which counts from the top of the
            // screen, so the status bar height is removed: a saved y of 500 with a 72 px bar gives
            // params.y 428.
            params.y = CallVideoUtils.float_stopY - DimenUtil.getStatusHeight();
        } else {
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // Default offset in pixels from the top-left corner.
            params.x = 16;
            params.y = 280;
        }


        //设置悬浮窗口长宽数据.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Inflated with no parent because the window manager hosts it; size and position come from
        // params, not from the layout's root.
        mFloatingLayout = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_live_layout,null);
        txt_top = (TextView) mFloatingLayout.findViewById(R.id.txt_top);

        //显示悬浮窗布局
        windowManager.addView(mFloatingLayout, params);

        // addView does not lay out synchronously, so these bounds are logged before any layout
        // pass.
        Log.i(TAG,"toucherlayout-->left:" + mFloatingLayout.getLeft());
        Log.i(TAG,"toucherlayout-->right:" + mFloatingLayout.getRight());
        Log.i(TAG,"toucherlayout-->top:" + mFloatingLayout.getTop());
        Log.i(TAG,"toucherlayout-->bottom:" + mFloatingLayout.getBottom());

        //主动计算出当前View的宽高信息.
        mFloatingLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec
                .UNSPECIFIED);

        //用于检测状态栏高度.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG,"状态栏高度为:" + statusBarHeight);

        //浮动监听
        txt_top.setOnTouchListener(new FloatingListener());
        txt_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap only acts while the app is in the background; it then brings up the home
                // activity.
                if(LiveFloatWindowsSwitchUtils.getInstance().isApplicationInBackground(MiChatApplication.getContext())){
                    LiveFloatWindowsSwitchUtils.getInstance().toHomeActivity(MiChatApplication.getContext());
                }
            }
        });

        img_close = (ImageView) mFloatingLayout.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only posts a FORCE close event; the overlay view itself is removed in onDestroy.
                EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE));
            }
        });

        initLiveView();
    }

    //监听浮动
    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();

                    // Both pairs start at the DOWN point, but only mTouchStartX/Y advance during
                    // moves.
                    mStartX  = (int) event.getRawX();
                    mStartY  = (int) event.getRawY();
                    Log.i(TAG,"MotionEvent.ACTION_DOWN  x = " + mStartX + " y = " + mStartY);
                    Log.i(TAG,"MotionEvent.ACTION_DOWN  mTouchStartX = " + mTouchStartX + " mTouchStartY = " + mTouchStartY);

                    break;
                case MotionEvent.ACTION_MOVE:

                    Log.i(TAG,"MotionEvent.ACTION_MOVE");

                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Example: window x 16 and a touch moving from raw x 100 to 130 gives params.x
                    // 46; the start then becomes 130, so the next event adds only its new
                    // movement.
                    params.x += mTouchCurrentX - mTouchStartX;
                    params.y += mTouchCurrentY - mTouchStartY;


                    //更新悬浮球控件位置
                    windowManager.updateViewLayout(mFloatingLayout, params);
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;

                    break;
                case MotionEvent.ACTION_UP:
                    mStopX  = (int) event.getRawX();
                    mStopY  = (int) event.getRawY();
                    Log.i(TAG,"MotionEvent.ACTION_UP  x = " + mStartX + " y = " + mStartY);

                    int[] location = new int[2];
                    // Stores the on-screen location of txt_top rather than the window offset;
                    // createLiveToucher converts it back on the next creation.
                    txt_top.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    CallVideoUtils.float_stopX = x;
                    CallVideoUtils.float_stopY = y;

                    Log.i(TAG,"x:" + x + "y:" + y);

                    //如果手指离开屏幕时，坐标与按下时坐标相同，说明是单击
                    if(Math.abs(mStopX - mStartX) < 1 && Math.abs(mStopY - mStartY) < 1){
                        Log.i(TAG,"MotionEvent.ACTION_UP FALSE");
                    }else{
                        isMove = true;
                        Log.i(TAG,"MotionEvent.ACTION_UP TRUE");
                    }
                    break;
            }
            return isMove;
        }
    }

    /**
     * 注册EventBus
     */
    @Subscribe
    public void EventBusLiveRegister() {
        // Called from onCreate and paired with EventBusLivenRegisger in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void EventBusLivenRegisger() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG,TAG + " onDestroy");
        // Unregisters before the view is torn down, so no events arrive for a removed overlay.
        EventBusLivenRegisger();
        close();
        try {
            // The fields are nulled after removal, so a second pass skips removeViewImmediate.
            if (mFloatingLayout != null && windowManager != null) {
                windowManager.removeViewImmediate(mFloatingLayout);
                windowManager = null;
                mFloatingLayout = null;
            }
            params=null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service, so binding returns no binder.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveTakeTwoExitRoomEvent event) {

    }

}

/*
 * Shows a draggable floating call window over other apps while a call continues off-screen, and
 * relaunches the call through CallIntentManager when the window is tapped. onStartCommand picks
 * the video or audio layout from the call type extra. It adds the layout to the WindowManager at
 * the last saved drop position, or at a default one, and attaches a touch listener that drags the
 * window and a click listener that stops the service and reopens the call. State is shared through
 * static fields in CallVideoUtils, CallConfig and LiveConstants: drop position, call identity,
 * call type, heart timeout and formatted elapsed time. While running it handles call state,
 * heartbeat and call events from the event bus; onDestroy removes the window and unregisters.
 */
package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.CallVideoUtils;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.call.entity.CallConfig;
import com.mm.michat.call.event.CallHeartEvent;
import com.mm.michat.call.event.TIMCallStateEvent;
import com.mm.michat.call.util.manager.CallIntentManager;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.event.CallEvent;
import com.mm.michat.liveroom.constants.LiveConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatVideoWindowService extends Service {
    private static final String TAG = FloatVideoWindowService.class.getSimpleName();
    //加载顶部悬浮窗的布局
    private View mFloatingLayout;
    //定义浮动窗口布局
    private LinearLayout root_layout;
    private TextView txt_top;
    private TextView txt_call_time;
    //创建浮动窗口设置布局参数的对象
    private WindowManager.LayoutParams params;
    private WindowManager windowManager;
    /**
     * Set true on release only when the finger moved; onTouch returns it, so a drag consumes the
     * release and the click listener does not fire.
     */
    private boolean isMove;

    /**
     * The touch start values hold the last raw position seen and advance on each move, so each
     * move shifts the window by the step since the previous event.
     */
    private int mTouchStartX, mTouchStartY, mTouchCurrentX, mTouchCurrentY;
    /**
     * The start values are the press point and the stop values the release point, in raw screen
     * coordinates; they are compared on release to tell a tap from a drag.
     */
    private int mStartX,mStartY,mStopX,mStopY;
    /**
     * Stays -1 if the platform status bar dimension is not found; it is only logged in this class.
     */
    int statusBarHeight = -1;//状态栏高度
    int layoutType = -1;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG,"MainService Created");
        // Both flags go true here, but onDestroy clears only CURRENT_VIDEO_FLOAT_FRAME_MODE.
        LiveConstants.IS_USER_VIDEO_FLOAT_FRAME_MODE = true;
        LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE = true;
        EventBusRegister();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // layoutType is kept for the duration check in onEventBus(CallEvent); when the extra is
        // absent it is -1, which selects the audio layout.
        // A null intent is a sticky restart after the process died: no call is running.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        layoutType = intent.getIntExtra(CallVideoUtils.intent_callType,-1);
        // Published to the shared static so the other call code sees the floating mode; release
        // sets it back to -1.
        CallVideoUtils.callType = layoutType;
        //1000 为视频通话
        if (CallVideoUtils.callType == CustomMsgRecord.CUSTOM_VIDEO){
            createVideoToucher();
        }else {
            createAudioToucher();
        }

        return super.onStartCommand(intent, flags, startId);
    }
    private void createVideoToucher(){
        params = new WindowManager.LayoutParams();
        // Taken from the Application context, so the window is not tied to any Activity.
        windowManager = (WindowManager)getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        // A system alert window draws over other apps and needs the overlay permission
        // (SYSTEM_ALERT_WINDOW) for addView to succeed.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the app underneath and touches outside the small
        // window reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // A saved drop position is used only when both coordinates are non-zero; a drop saved at x
        // 0 falls back to the default 16, 280.
        if (CallVideoUtils.float_stopX != 0 && CallVideoUtils.float_stopY != 0){
            /**
             * Gravity相当于把后面的两个参数x,y的基准点定在左上角
             */
            params.gravity = Gravity.TOP | Gravity.LEFT;
            //这里的两个参数分别代表view 在整个x,y轴の上偏移量
            params.x = CallVideoUtils.float_stopX;
            // The saved y comes from getLocationOnScreen, so DimenUtil.getStatusHeight() is
            // subtracted before it is reused as the window offset; e.g. a saved 500 with a 60 px
            // bar gives 440.
            params.y = CallVideoUtils.float_stopY - DimenUtil.getStatusHeight();

        }else {
            /**
             * Gravity相当于把后面的两个参数x,y的基准点定在左上角
             */
            params.gravity = Gravity.TOP | Gravity.LEFT;
            //这里的两个参数分别代表view 在整个x,y轴の上偏移量
            params.x = 16;
            params.y = 280;
        }

        //LayoutParams.WRAP_CONTENT是自适应大小
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * 实例化布局对象
         */
        mFloatingLayout = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_video_layout, null);
        root_layout = (LinearLayout)mFloatingLayout.findViewById(R.id.root_layout);
        txt_top = (TextView)mFloatingLayout.findViewById(R.id.txt_top);

        // The window becomes visible here; onDestroy removes it through the same windowManager
        // reference.
        windowManager.addView(mFloatingLayout, params);
        Log.i(TAG,"toucherlayout-->left:"+mFloatingLayout.getLeft());
        Log.i(TAG,"toucherlayout-->right:"+mFloatingLayout.getRight());
        Log.i(TAG,"toucherlayout-->top:"+mFloatingLayout.getTop());
        Log.i(TAG,"toucherlayout-->bottom:"+mFloatingLayout.getBottom());

        //主动计算出当前View的宽高信息。
        mFloatingLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        //用于检测状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height","dimen","android");
        // getIdentifier returns 0 when the dimension is not found, in which case statusBarHeight
        // keeps -1.
        if (resourceId > 0)
        {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG,"状态栏高度为:"+statusBarHeight);
        //拖动由触摸监听处理，点击时关闭悬浮窗并回到通话界面
        txt_top.setOnTouchListener(new FloatingListener());
        txt_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopSelf only requests the stop; onDestroy, which removes this window, runs
                // after this handler returns, so the relaunch below still runs.
                stopSelf();
                Log.i(TAG,"CallVideoUtils.isCall = "+ CallVideoUtils.isCall);
                // As in the audio window: when isCall is 0 an incoming call is reopened by callId;
                // otherwise the outgoing call is reopened with the same details.
                if (CallVideoUtils.isCall == 0){
                    CallIntentManager.acceptCallVideo(MiChatApplication.getContext(),CallVideoUtils.callId,CallVideoUtils.callInfo,CallVideoUtils.entrtyStatus);
                }else {
                    CallIntentManager.makeCallVideo(MiChatApplication.getContext(), CallVideoUtils.friendUserId, CallVideoUtils.userInfo, CallVideoUtils.maxCallDuartion, CallVideoUtils.entrtyStatus, "");
                }

            }
        });

        init();
    }
    /**
     * Same setup as createVideoToucher but with the audio layout, which also has a text view for
     * the running call time.
     */
    private void createAudioToucher(){
        params = new WindowManager.LayoutParams();
        windowManager = (WindowManager)getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (CallVideoUtils.float_stopX != 0 && CallVideoUtils.float_stopY != 0){
            /**
             * Gravity相当于把后面的两个参数x,y的基准点定在左上角
             */
            params.gravity = Gravity.LEFT | Gravity.TOP;
            //这里的两个参数分别代表view 在整个x,y轴の上偏移量
            params.x = CallVideoUtils.float_stopX;
            params.y = CallVideoUtils.float_stopY - DimenUtil.getStatusHeight();

        }else {
            /**
             * Gravity相当于把后面的两个参数x,y的基准点定在左上角
             */
            params.gravity = Gravity.LEFT | Gravity.TOP;
            //这里的两个参数分别代表view 在整个x,y轴の上偏移量
            params.x = 16;
            params.y = 280;
        }
        //LayoutParams.WRAP_CONTENT是自适应大小
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        /**
         * 实例化布局对象
         */
        mFloatingLayout = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_audio_layout, null);
        // Only this layout sets txt_call_time; in video mode it stays null, and duration events
        // skip the text update.
        txt_call_time = (TextView)mFloatingLayout.findViewById(R.id.txt_call_time);
        txt_top = (TextView)mFloatingLayout.findViewById(R.id.txt_top);
        windowManager.addView(mFloatingLayout, params);

        //主动计算出当前View的宽高信息。
        mFloatingLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        //用于检测状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height","dimen","android");
        if (resourceId > 0)
        {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG,"状态栏高度为:"+statusBarHeight);
        //拖动由触摸监听处理，点击时关闭悬浮窗并回到通话界面
        txt_top.setOnTouchListener(new FloatingListener());
        txt_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
                Log.i(TAG,"CallVideoUtils.isCall = "+ CallVideoUtils.isCall);
                if (CallVideoUtils.isCall == 0){
                    CallIntentManager.acceptCallAudio(MiChatApplication.getContext(),CallVideoUtils.callId,CallVideoUtils.callInfo,CallVideoUtils.entrtyStatus);
                }else {
                    CallIntentManager.makeCallAudio(MiChatApplication.getContext(), CallVideoUtils.friendUserId, CallVideoUtils.userInfo, CallVideoUtils.maxCallDuartion, CallVideoUtils.entrtyStatus, "");
                }
            }
        });

        init();
    }
    void init() {
        initVideo();
    }
    @Subscribe
    public void EventBusRegister(){
        EventBus.getDefault().register(this);
    }
    @Subscribe
    public void EventBusUnRegisger(){
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final TIMCallStateEvent event) {
        Log.i(TAG,"TIMCallStateEvent data = "+ event.status);
        CallVideoUtils.getInstance().setTIMCallStateEvent(event);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final CallHeartEvent event){
        // Null events and events that are not OK are ignored and leave the heart state unchanged.
        if (event == null){
            return;
        }
        if(event.isOK()){
            CallConfig.isRecviveCallHeart = true;
            // Each good beat resets callHeartTimeout to its full CALL_HEART_TIMEOUT value, and the
            // heart timer is started only when none exists, so repeated beats never stack timers.
            CallVideoUtils.callHeartTimeout = CallVideoUtils.CALL_HEART_TIMEOUT;
            if (CallVideoUtils.callHeartTimer == null){
                CallVideoUtils.getInstance().startHeartTimer();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallEvent event) {
        Log.i(TAG,"CallEvent "+ event.type);
        // Heart timeout and max duration take the same path: both timers stop and the service
        // ends, which removes the window in onDestroy.
        if(event.type == CallEvent.CALL_EVNET_HEART_TIMEOUT){
            CallVideoUtils.getInstance().stopHeartTimer();
            CallVideoUtils.getInstance().stopCallTimer();
            stopSelf();
        }else if(event.type == CallEvent.CALL_EVNET_MAX_DURATION){
            CallVideoUtils.getInstance().stopHeartTimer();
            CallVideoUtils.getInstance().stopCallTimer();
            stopSelf();
        }else if(event.type == CallEvent.CALL_EVNET_DURATION){
            // Under one hour, 3,600,000 ms, ms2MS formats the time, otherwise ms2HMS; e.g. 125000
            // ms goes to ms2MS and 3700000 ms to ms2HMS. The int cast holds up to about 24.8 days.
            if(event.time <3600000){
                CallConfig.timeStr = StringUtil.ms2MS((int) event.time);

            }else {
                CallConfig.timeStr = StringUtil.ms2HMS((int) event.time);
            }
            // The shared string is updated in either layout, but only the audio window also shows
            // it.
            if (txt_call_time != null && layoutType != CustomMsgRecord.CUSTOM_VIDEO){
                txt_call_time.setText(CallConfig.timeStr);
            }
        }
    }
    /**
     * 实现touch监听
     */
    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns isMove, which is false on press and during moves, so the view still gets
            // those events; after a drag, release returns true and the click listener does not
            // fire.
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    mTouchStartX =  (int)event.getRawX();
                    mTouchStartY =  (int)event.getRawY();
                    mStartX =  (int)event.getRawX();
                    mStartY =  (int)event.getRawY();
                    Log.i(TAG,"MotionEvent.ACTION_DOWN  x = "+mStartX + " y = "+ mStartY);
                    Log.i(TAG,"MotionEvent.ACTION_DOWN  mTouchStartX = "+mTouchStartX + " mTouchStartY = "+ mTouchStartY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.i(TAG,"MotionEvent.ACTION_MOVE");
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Moves by the step since the previous event, not since the press; e.g. last x
                    // 100, now 130 adds 30 to params.x.
                    params.x += mTouchCurrentX - mTouchStartX;
                    params.y += mTouchCurrentY - mTouchStartY;
                    windowManager.updateViewLayout(mFloatingLayout, params);
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    mStopX =  (int)event.getRawX();
                    mStopY =  (int)event.getRawY();
                    Log.i(TAG,"MotionEvent.ACTION_UP  x = "+mStartX + " y = "+ mStartY);
                    int[] location = new int[2] ;
                    // The window's on-screen position is saved on every release, tap or drag, and
                    // the next window created starts there.
                    txt_top.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    CallVideoUtils.float_stopX = x;
                    CallVideoUtils.float_stopY = y;
                    Log.i(TAG,"x:"+x+"y:"+y);

                    // Only a release at exactly the press point is a tap; e.g. a press at 200,300
                    // and a release at 200,301 count as a drag, so the click does not fire.
                    if(Math.abs(mStopX - mStartX) < 1 && Math.abs(mStopY - mStartY) < 1){
                        Log.i(TAG,"MotionEvent.ACTION_UP FALSE");
                    }else {
                        isMove = true;
                        Log.i(TAG,"MotionEvent.ACTION_UP TRUE");
                    }
                    break;
            }
            return  isMove;
        }
    }
    void release(){
        releaseVideo();
        // -1 is the same value onStartCommand stores when no call type extra arrives.
        CallVideoUtils.callType = -1;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared and the event bus unregistered before the window is torn down, so no
        // later event reaches the removed views.
        LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE = false;
        EventBusUnRegisger();
        release();
        try {
            // removeView runs only when a window was added, and windowManager is nulled
            // afterwards; any exception, such as the view not being attached, is caught and
            // printed.
            if (mFloatingLayout != null) {
                //服务销毁时移除悬浮窗口
                if(windowManager!=null) {
                    windowManager.removeView(mFloatingLayout);
                    windowManager=null;
                }
            }
            params = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    void initVideo(){

    }
    void releaseVideo(){

    }
}

/*
 * Plays a three-stage gift effect on one square image: it fades and grows in while sliding to a
 * resting height, bounces up to double size, then fades and shrinks out while sliding away. One
 * shared listener chains the stages: each stage sets m_runModel before starting, and the end
 * handler reads it to pick the next stage or, after the last, hide the view, clear m_playing and
 * report type 1. start reports type 0 through the optional FastCallBack and refuses to begin while
 * a run is active. The isClose flag picks the vertical path.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;

public class ChatGiftAnimation extends FrameLayout {

    public Context m_context;

    private ImageView m_iv_giftImage;
    /**
     * Caller-supplied value returned unchanged by getAnimationTag, letting code that receives
     * callbacks tell views apart.
     */
    private Object m_tag = null;
    public FastCallBack m_viewCallBack = null;


    /**
     * 开始播放时传入的 isTruth 标记
     */
    public boolean m_isTruth = false;
    /**
     * True from a successful start until the exit stage ends or stop is called; start checks it to
     * reject overlapping runs.
     */
    public boolean m_playing = false;

    int m_model = 1;//动画类型 start(true)时为2，否则为1

    public ChatGiftAnimation(Context context) {
        this(context, null);
    }

    public ChatGiftAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
        init();
    }

    void init() {
        LayoutInflater factory = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        factory.inflate(R.layout.control_chatgift_animation, this, true);
        m_iv_giftImage = (ImageView) findViewById(R.id.control_chatgiftanimation_image);

        // Forces the image to a square one third of the screen width, e.g. 360 px on a 1080 px
        // screen; getTranslate later reads this width to centre the path.
        int image_width = DimenUtil.getScreenWidth(m_context)/3;                //宽度根据屏幕变化
        ViewGroup.LayoutParams layoutParams = m_iv_giftImage.getLayoutParams();
        if(null==layoutParams){
            layoutParams = new ViewGroup.LayoutParams(image_width,image_width);
        }else {
            layoutParams.height = image_width;
            layoutParams.width  = image_width;
        }
        m_iv_giftImage.setLayoutParams(layoutParams);
    }

    /*---------------------------------------------------------------------------------------------
        播放状态回调|| type 0=start  1=end
    ----------------------------------------------------------------------------------------------*/
    void callBack(int type){
        // The view itself is passed as data, so one callback can serve several animation views.
        if(null!=m_viewCallBack){
            m_viewCallBack.callback(type,this);
        }
    }

    /**
     * 设置回调动画Tag
     * @param tag
     */
    public void setAnimationTag(Object tag){
        m_tag = tag;
    }

    /**
     * 获取回调动画Tag
     * @return
     */
    public Object getAnimationTag(){
        return m_tag;
    }

    /**
     * 开始播放礼物动画
     * @param isclose 是否是关闭礼物动画  ture Or False
     * @return
     */
    public boolean start(boolean isclose){
        return start(isclose, false);
    }

    /**
     * 开始播放礼物动画
     * @param isClose 是否是关闭礼物动画  ture Or False
     * @param isTruth 记录到 m_isTruth
     * @return
     */
    public boolean start(boolean isClose,boolean isTruth){
        // Returns false without touching any state while a run is active, so callers can detect a
        // rejected start.
        if(m_playing){
            return false;
        }
        m_playing = true;
        m_isTruth = isTruth;
        // With 1, the Y offset runs from 0 down to 0.3 of parent height and exits down to 1.0;
        // with 2, it rises from 1.0 to 0.4 and exits back up to 0.
        m_model = isClose ? 2:1;
        // Start is reported before the view becomes visible or the first stage begins.
        this.callBack(0);
        setVisibility(VISIBLE);
        showGiftAnimation();
        return true;
    }

    /**
     * 停止播放礼物动画
     */
    public void stop(){
        try{
            // stop itself sends no type 1 callback.
            m_iv_giftImage.setAnimation(null);
            m_iv_giftImage.setVisibility(GONE);
        }catch (Exception e){}
        m_playing = false;
        setVisibility(GONE);
    }

    /**
     * 设置礼物图片
     */
    public void setGiftResource(Bitmap iconRes) {
        m_iv_giftImage.setImageBitmap(iconRes);
    }


        /**********************************************************************************************
         * 播放动画
         **********************************************************************************************/
    /**
     * 开始播放礼物动画
     */
    void showGiftAnimation(){
        // Passing true shares the set's interpolator with all children, so the accelerate curve
        // applies to the fade, scale and slide alike.
        AnimationSet animationList = new AnimationSet(true);
        animationList.setInterpolator( new AccelerateInterpolator() );
        animationList.addAnimation(getAlpha(false,1500L));
        animationList.addAnimation(getScale(0,1500L));
        animationList.addAnimation(getTranslate(0,1500L,m_model==2));

        // The selector must be set before the set starts, because the single shared listener reads
        // it only when this stage ends.
        m_animationListener_gift.m_runModel = 1;
        animationList.setAnimationListener( m_animationListener_gift );
        animationList.setFillAfter(true);

        m_iv_giftImage.setVisibility(VISIBLE);
        m_iv_giftImage.startAnimation(animationList);
    }
    /**
     * 礼物缩放
     */
    void ScaleGiftAnimation(){
        AnimationSet animationList = new AnimationSet(true);
        animationList.setInterpolator( new BounceInterpolator() );
        animationList.addAnimation(getScale(2,1500L));
        // The 10 ms slide only pins the image at the middle position; the set ends with its
        // longest child, the 1500 ms bounce scale.
        animationList.addAnimation(getTranslate(2,10L,m_model==2));

        m_animationListener_gift.m_runModel = 2;
        animationList.setAnimationListener( m_animationListener_gift );
        animationList.setFillAfter(true);

        m_iv_giftImage.startAnimation(animationList);
    }
    /**
     * 结束播放礼物动画
     */
    void CloseGiftAnimation(){
        AnimationSet animationList = new AnimationSet(true);
        animationList.setInterpolator( new AccelerateInterpolator() );
        animationList.addAnimation(getAlpha(true,1500L));
        // Starting the shrink at 2.0 matches the doubled size left by the previous stage, so the
        // image does not jump.
        animationList.addAnimation(getScale(1,1500L));
        animationList.addAnimation(getTranslate(1,1500L,m_model==2));

        m_animationListener_gift.m_runModel = 0;
        animationList.setAnimationListener( m_animationListener_gift );
        animationList.setFillAfter(true);

        m_iv_giftImage.startAnimation(animationList);
    }

    /**
     * 获取透明动画
     * @param isClose
     * @param time
     * @return
     */
    AlphaAnimation getAlpha(boolean isClose,long time){
        // Opacity runs 0 to 1 when entering and 1 to 0 when closing.
        float start = isClose ? 1.0F : 0.0F, end = isClose ? 0.0F : 1.0F;
        AlphaAnimation res =  new AlphaAnimation(start, end);
        res.setDuration(time);
        return  res;
    }

    /**
     * 获取大小变化动画
     * @param animationType
     * @param time
     * @return
     */
    ScaleAnimation getScale(int animationType,long time){
        /*
        ScaleAnimation(float fromX,
                    float toX,
                    float fromY<： 开始的Y坐标
                    float toY<：  结束的Y坐标
                    <int pivotXType>：  X坐标
                    <float pivotXValue>：  X坐标
                    <int pivotYType>：  Y坐标
                    <float pivotYValue>：  Y坐标
         */
        ScaleAnimation res;
        switch (animationType) {
            case 0:{//动画开始时的处理
                // Pivot type 1 is relative to self, so 0.5, 0.5 scales around the image centre;
                // this stage grows it from nothing to natural size.
                res = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
                break;
            }
            case 1:{
                //礼物缩放
                res = new ScaleAnimation(2.0F, 0.0F, 2.0F, 0.0F, 1, 0.5F, 1, 0.5F);
                break;
            }
            case 2:{//放大两倍
                res = new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F, 1, 0.5F, 1, 0.5F);
                break;
            }
            default:{
                res = null;
                break;
            }
        }
        res.setDuration(time);
        return res;
    }

    /**
     * 获取(X和Y)位移移动动画，坐标相对父容器
     * @param animationType 0 开始  1 结束  2 中间位置动画
     * @param time
     * @param isclose  m_model 是否为2
     * @return
     */
    TranslateAnimation getTranslate(int animationType,long time, boolean isclose){
        // Measuring within screen-sized at-most bounds gives a fallback width; the positive layout
        // width set in init overrides it.
        m_iv_giftImage.measure(View.MeasureSpec.makeMeasureSpec(DimenUtil.getScreenWidth(m_context),View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(DimenUtil.getScreenHeight(m_context), View.MeasureSpec.AT_MOST));
        float controlViewWidth = m_iv_giftImage.getMeasuredWidth();

        ViewGroup.LayoutParams layoutParams = m_iv_giftImage.getLayoutParams();
        if(layoutParams!=null){
            if(layoutParams.width>0){
                controlViewWidth = layoutParams.width;
            }
        }

        float scale = 1.0F;
        // X offset as a fraction of parent width: with a 360 px image on a 1080 px screen, (1 -
        // 360/1080) / 2 = 0.333, used as both start and end, so the path is purely vertical and,
        // for a screen-wide parent with the image at its left edge, centred.
        scale = (1.0F-(controlViewWidth/DimenUtil.getScreenWidth(m_context)))/2;

        // These defaults serve the entry stage when isclose is true: Y goes from one full parent
        // height below the image's position up to 0.4.
        float[] points = {scale, scale, 1.0F, isclose?0.4F:0.3F};
        switch (animationType) {
            case 0:{
                if(!isclose){
                    /**
                     * 礼物开始出现的地方
                     * 竖屏
                     */
                    points[0] = scale;
                    points[1] = scale;
                    points[2] = 0.0F;
                    points[3] = 0.3F;
                }
                break;
            }
            case 1:{//礼物 移动到消失的地方
                if(!isclose){
                    /*
                     * 竖屏 m_model 为1
                     */
                    points[0] = scale;
                    points[1] = scale;
                    // Model 1 exit runs from 0.3 of parent height down to a full parent height.
                    points[2] = 0.3F;
                    points[3] = 1.0F;
                }else{
                    /*
                     *      竖屏 m_model 为2
                     */
                    points[0] = scale;
                    points[1] = scale;
                    // Model 2 exit runs from 0.4 back to offset 0, the image's own layout
                    // position.
                    points[2] = 0.4F;
                    points[3] = 0.0F;
                }
                break;
            }
            case 2:{
                /**
                 * 礼物的中间位置
                 */
                points[0] = scale;
                points[1] = scale;
                // The middle stage holds the resting height reached by the entry stage, 0.4 or
                // 0.3, so there is no vertical jump.
                points[2] = isclose?0.4F:0.3F;
                points[3] = isclose?0.4F:0.3F;
                break;
            }
            default:{
                break;
            }
        }

        // Every coordinate is relative to the parent, so each value is multiplied by the parent's
        // width for X or height for Y.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, points[0], Animation.RELATIVE_TO_PARENT,
                points[1], Animation.RELATIVE_TO_PARENT, points[2], Animation.RELATIVE_TO_PARENT, points[3]);
        animation.setDuration(time);
        return animation;
    }

    /**
     * 摇晃效果
     * @return
     */
    CycleInterpolator getTranslate(){
        // One full sine cycle, giving a shake.
        return new CycleInterpolator(1);
    }


    /**
     * 礼物播放音乐（空实现）
     */
    void PlayGiftMusic(){

    }

    /**
     * 动画监听，记录当前所处的动画阶段
     */
    public class MyAnimationListener implements Animation.AnimationListener {

        /**
         * Next-step selector read at stage end: 1 after entry, 2 after enlargement, 0 after exit.
         */
        public int m_runModel = 0;

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }
    }

    /**
     * 礼物动画监听器
     */
    MyAnimationListener m_animationListener_gift = new MyAnimationListener(){
        @Override
        public void onAnimationEnd(Animation animation) {

            // The exit branch restores the idle state before reporting end, so a callback may call
            // start again right away.
            if(m_runModel==1){//当前在礼物动画
                ScaleGiftAnimation();
            }else if(m_runModel==2){//当前在放大模式
                CloseGiftAnimation();
            }else if(m_runModel==0){
                m_iv_giftImage.setVisibility(GONE);
                m_playing = false;
                setVisibility(GONE);
                callBack(1);
            }
        }
    };



}

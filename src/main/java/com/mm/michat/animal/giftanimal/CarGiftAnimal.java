/*
 * Plays a two-stage flight of a gift image over a background panel: the icon slides from near the
 * upper right toward the middle, then swoops off to the left and downward. init must run before
 * start, because the constructors inflate nothing and every view field stays null until then.
 * Stage one's end listener launches stage two and passes the landing offsets through two shared
 * fields. Each touch toggles a close button that calls GiftAnimalUtils.closeAnimal. release tears
 * down the views and recycles the bitmap.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.MeasureViewUtils;

import java.math.BigDecimal;

/**
 * 载具礼物动画
 */
public class CarGiftAnimal extends FrameLayout {
    public Context m_context;
    private FrameLayout gift_bg;
    private ImageView img_close;


    private ImageView gift_icon;
    AnimationSet animationList = null;
    int num = 3;


    long car_first_duration = 1500;
    long car_second_gift_duration = 1500;

    /**
     * 动画类型,默认0
     */
    int gift_animation_type = 0;

    /**
     *  载具礼物的 定位规则 0-1  按屏幕高度计算距离顶部的距离
     */
    double car_marin_top_scale = 0.17;

    /**
     *  载具礼物的 定位规则 0-1  按屏幕宽度计算距离右边的距离
     */
    double car_marin_right_scale = 0.16;

    /**
     * End offsets of stage one, kept so stage two begins exactly where the filled-after first
     * slide left the icon.
     */
    float last_car_loction_x = 0;
    float last_car_loction_y = 0;
    /**
     * Owned by this view once passed to init: release recycles it, so the caller must not draw it
     * afterwards.
     */
    Bitmap gift_icon_bitmap = null;

    public CarGiftAnimal(Context context) {
        this(context, null);
    }

    public CarGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }

    /**
     * 初始化视图
     */
    void init(Bitmap bitmap) {
        this.gift_icon_bitmap = bitmap;
        LayoutInflater factory = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        factory.inflate(R.layout.control_car_gift_animation, this, true);
        gift_icon = (ImageView) findViewById(R.id.gift_icon);
        gift_bg = (FrameLayout) findViewById(R.id.gift_bg);
        gift_bg.setBackgroundResource(R.drawable.car_gift_bg);

        gift_icon.setImageBitmap(gift_icon_bitmap);

        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftAnimalUtils.getInstance().closeAnimal();

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        showCloseImg();
        return super.onTouchEvent(event);
    }

    boolean isTouch = false;

    void showCloseImg() {
        // Flips on every touch event delivered here, so the close button alternates between shown
        // and gone.
        isTouch = !isTouch;
        if (isTouch) {
            img_close.setVisibility(VISIBLE);
        } else {
            img_close.setVisibility(GONE);
        }
    }

    /**
     * 开始动画
     * @param duration 第一段动画时长
     */
    public void start(long duration) {
            setVisibility(VISIBLE);
            gift_icon.setVisibility(VISIBLE);
            showCarFirstGiftAnimation(duration);

    }

    public void release() {
        // Runs inside try so a failure, such as fields still null when init was never called, is
        // printed rather than thrown.
        try {
            removeAllViews();
            setVisibility(GONE);
            gift_icon.setImageBitmap(null);
            gift_bg.setBackgroundResource(0);
            if (gift_icon_bitmap != null && !gift_icon_bitmap.isRecycled()) {
                gift_icon_bitmap.recycle();
                gift_icon_bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /*************************载具礼物样式动画**********************************/

    /**
     * 第一波移到屏幕中部的载具礼物动画
     */
    void showCarFirstGiftAnimation(long duration) {
        // measure(0, 0) uses unspecified specs, so the width is the icon's wanted size, not its
        // laid-out size.
        MeasureViewUtils.measureView(gift_icon);
        gift_icon.measure(0, 0);
        int tray_icon_width = gift_icon.getMeasuredWidth();

        // Going through Double.toString keeps the factors exact, e.g. 0.17 of a 1920 px height
        // gives 326.4 and 0.16 of a 1080 px width gives 172.8.
        BigDecimal h = new BigDecimal(Double.toString(DimenUtil.getScreenHeight(m_context)));
        BigDecimal top_bb = new BigDecimal(Double.toString(car_marin_top_scale));
        BigDecimal w = new BigDecimal(Double.toString(DimenUtil.getScreenWidth(m_context)));
        BigDecimal right_bb = new BigDecimal(Double.toString(car_marin_right_scale));

        float top_margin = top_bb.multiply(h).floatValue();
        float right_margin = right_bb.multiply(w).floatValue();

        // Offsets are pixel deltas from the icon's own layout position: with a 300 px icon on that
        // screen, x runs from 1080 - 172.8 - 300 = 607.2 to 1080/2 - 200 = 340, and y from 326.4 -
        // 300/3 = 226.4 to 300.
        float form_x = DimenUtil.getScreenWidth(m_context) - right_margin-tray_icon_width;
        float to_x = DimenUtil.getScreenWidth(m_context)/2-200;
        float form_y = top_margin-tray_icon_width/3;
        float to_y = 300;

        last_car_loction_x = to_x;
        last_car_loction_y = to_y;
        TranslateAnimation animation = new TranslateAnimation(form_x, to_x,// X轴的开始与结束位置
                form_y, to_y);// Y轴的开始与结束位置
        animation.setDuration(duration);// 动画持续时间
        // Holds the icon at the landing spot until stage two replaces the animation.
        animation.setFillAfter(true);
        gift_icon.startAnimation(animation);// 开始动画
        animation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stage two always gets a fixed 1000 ms, whatever duration was passed to start.
                CarGiftAnimal.this.showCarSecondGiftAnimation(1000);
            }
        });

    }


    /**
     * 第二波消失的载具礼物动画
     */
    void showCarSecondGiftAnimation(long duration) {
        MeasureViewUtils.measureView(gift_icon);
        gift_icon.measure(0, 0);
        int tray_icon_width = gift_icon.getMeasuredWidth();

          float form_x = last_car_loction_x;
        // Ending at minus the icon width carries the icon one icon-width left of its layout origin
        // while it drops to y offset 600.
        float to_x = -tray_icon_width;

        float form_y = last_car_loction_y;
        float to_y = 600;


        TranslateAnimation animation = new TranslateAnimation(form_x, to_x,// X轴的开始与结束位置
                form_y, to_y);// Y轴的开始与结束位置
        // Tension 1.0 makes the icon pull back slightly before accelerating away.
        animation.setInterpolator(new AnticipateInterpolator(1.0f));
        animation.setDuration(duration);// 动画持续时间
        // No listener is attached, so nothing hides the view after this stage; the icon stays at
        // its final offset until release.
        animation.setFillAfter(true);
        gift_icon.startAnimation(animation);// 开始动画

    }


    public void setGiftBg(int res_id) {
        // Replaces the panel background chosen in init, so it only works after init.
        gift_bg.setBackgroundResource(res_id);
    }
}

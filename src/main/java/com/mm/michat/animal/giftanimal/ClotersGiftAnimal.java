/*
 * Shows a gift image bobbing above a tray on a background panel. init must come before start: it
 * inflates the layout, sets the images, wires the close button to GiftAnimalUtils.closeAnimal and
 * places the tray halfway down the screen. start then runs a repeating up-and-down slide of the
 * icon that ends on the tray, and release removes the views and recycles the bitmap. Each touch
 * toggles the close button.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.MeasureViewUtils;

import java.math.BigDecimal;

/**
 * 换装礼物动画
 *
 * 礼物在托盘上方上下浮动
 */
public class ClotersGiftAnimal extends FrameLayout {
    public Context m_context;
    private FrameLayout gift_bg;
    public ImageView img_close;
    public ImageView img_gift_icon;
    public ImageView img_gift_icon_tray;

    /**
     * Height in pixels of each bob, measured above the resting spot on the tray.
     */
    float offset_y = 40.0f;

    /**
     * Fraction of screen height at which the tray's top is placed.
     */
    double gift_tray_rate = 0.5;
    /**
     * Tray Y computed by initLocation and reused by startAnimal, so initLocation must run first.
     */
    float img_gift_icon_tray_y = 0;
    /**
     * Owned by this view once given to init; release recycles it.
     */
    Bitmap gift_icon_bitmap = null;

    public ClotersGiftAnimal(Context context) {
        this(context, null);
    }

    public ClotersGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }


    public void init(Bitmap bitmap) {
        this.gift_icon_bitmap = bitmap;
        LayoutInflater factory = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        factory.inflate(R.layout.clothers_gift_animal_layout, this, true);
        img_gift_icon = (ImageView) findViewById(R.id.img_gift_icon);
        img_gift_icon_tray = (ImageView) findViewById( R.id.img_gift_icon_tray );
        gift_bg = (FrameLayout) findViewById(R.id.gift_bg);
        gift_bg.setBackgroundResource(R.drawable.cloters_animal_bg);
        img_gift_icon_tray.setBackgroundResource(R.drawable.cloters_animal_tray);
        img_gift_icon.setImageBitmap(gift_icon_bitmap);

        img_gift_icon.setVisibility(VISIBLE);
        img_gift_icon_tray.setVisibility(VISIBLE);

        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftAnimalUtils.getInstance().closeAnimal();
            }
        });

        initLocation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        showCloseImg();
        return super.onTouchEvent(event);
    }

    boolean isTouch = false;

    void showCloseImg() {
        isTouch = !isTouch;
        if (isTouch) {
            img_close.setVisibility(VISIBLE);
        } else {
            img_close.setVisibility(GONE);
        }
    }

    void  initLocation(){
        BigDecimal h = new BigDecimal(Double.toString(DimenUtil.getScreenHeight(m_context)));
        BigDecimal top_bb = new BigDecimal(Double.toString(gift_tray_rate));

        // BigDecimal via Double.toString keeps the factor exact: 0.5 of a 1920 px height gives
        // 960.
        img_gift_icon_tray_y =  top_bb.multiply(h).floatValue();



       // setX and setY position the tray's visual left and top within this frame, pinning it to
       // the left edge at the computed height.
       img_gift_icon_tray.setX(0);
        img_gift_icon_tray.setY(img_gift_icon_tray_y);
    }


    /**
     * Prints the view's on-screen location and edges to standard output, and nothing else.
     */
    void  test(View view){
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        System.out.println("x:" + x + "y:" + y);

        System.out.println("图片各个角Left："+view.getX()+"Right："+view.getRight()+"Top："+view.getTop()+"Bottom："+view.getBottom());

    }





/*********************************开始动画********************************************************/
    /**
     * 礼物开始上下浮动
     *
     * @param duration
     */
    void  startAnimal(long duration) {
        MeasureViewUtils.measureView(img_gift_icon);
        img_gift_icon.measure(0, 0);
        int tray_icon_width = img_gift_icon.getMeasuredWidth();

        MeasureViewUtils.measureView(img_gift_icon_tray);
        img_gift_icon_tray.measure(0, 0);



        float form_x = 0;
        // Pixel deltas from the icon's own layout position: with the tray at 960 and a 200 px
        // icon, y runs from 960 - 200 - 40 = 720 to 760, which puts the icon's bottom on the
        // tray's top line for an icon laid out at the frame's top.
        float form_y = img_gift_icon_tray_y - img_gift_icon.getMeasuredHeight() - offset_y;
        float to_x = 0;
        float to_y =  img_gift_icon_tray_y - img_gift_icon.getMeasuredHeight();


        TranslateAnimation animation = new TranslateAnimation(form_x, to_x,// X轴的开始与结束位置
                form_y, to_y);// Y轴的开始与结束位置
        animation.setFillAfter(true);
        animation.setDuration(duration);// 动画持续时间
        // Ten repeats in reverse mode make eleven passes that alternate down and up; the last pass
        // runs forward, so with fill-after the icon rests at the lower position, after eleven
        // times the duration.
        animation.setRepeatCount(10);
        animation.setRepeatMode(Animation.REVERSE);
        AccelerateInterpolator lir = new AccelerateInterpolator();
        animation.setInterpolator(lir);
        img_gift_icon.startAnimation(animation);// 开始动画
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    public void start( long duration) {
        // Failures, such as calling before init, are printed instead of thrown.
        try {
            setVisibility(VISIBLE);
            startAnimal( duration );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            removeAllViews();
            setVisibility(GONE);
            img_gift_icon_tray.setBackgroundResource(0);
            gift_bg.setBackgroundResource(0);
            img_gift_icon.setImageBitmap(null);

            // Only the bitmap given to init is recycled; one set later through
            // setCarGiftIconResource stays with the caller.
            if (gift_icon_bitmap != null && !gift_icon_bitmap.isRecycled()) {
                gift_icon_bitmap.recycle();
                gift_icon_bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setCarGiftIconResource(Bitmap iconRes) {
        img_gift_icon.setImageBitmap( iconRes);
    }


    public void setGiftBg(int res_id) {
        gift_bg.setBackgroundResource(res_id);
    }


}

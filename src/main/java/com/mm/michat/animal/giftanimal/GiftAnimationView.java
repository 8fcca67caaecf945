/*
 * Builds a centred row of the gift image and its count inside a frame that stays invisible until
 * start runs a single AnimationSet on that row. A scale pops the row in with an overshoot, then a
 * translate and a fade run together over the same stretch. When the set ends, the row is hidden
 * and the registered listener, if any, is told. Removing the frame from its parent is left to the
 * caller.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Animation for several gifts at once: the gift picture with "x count" pops up in the middle of
 * the screen, stays a moment, then flies off (up for a sent gift, down for a received one) while
 * fading. The AnimationListener hears the end.
 */
public class GiftAnimationView extends FrameLayout {
    /**
     * Times are in ms. The out phase starts at POP_DURATION + HOLD_DURATION = 1400 and ends at
     * 1400 + OUT_DURATION = 2200.
     */
    private static final long POP_DURATION = 600;
    private static final long HOLD_DURATION = 800;
    private static final long OUT_DURATION = 800;
    private final LinearLayout content;
    private final boolean isSend;
    private AnimationListener animationListener;

    public GiftAnimationView(Context context, Bitmap gift, int count, boolean isSend) {
        super(context);
        this.isSend = isSend;
        float density = getResources().getDisplayMetrics().density;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        ImageView image = new ImageView(context);
        image.setImageBitmap(gift);
        // The picture is a square of 120 dp, so at density 3 it is 360 px per side.
        int side = (int) (120 * density);
        content.addView(image, new LinearLayout.LayoutParams(side, side));
        TextView number = new TextView(context);
        // The count is shown as given, so 5 reads "x5". Zero or negative counts are not filtered
        // out.
        number.setText("x" + count);
        number.setTextColor(Color.parseColor("#ffce21"));
        number.setTextSize(30);
        number.getPaint().setFakeBoldText(true);
        content.addView(number);
        // The row is WRAP_CONTENT and centred in the frame. All animations act on this row, not on
        // the frame.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The view stays hidden until start, so it can be added to a layout before it plays.
        setVisibility(INVISIBLE);
    }

    /**
     * The listener is read only when the animation ends, so it may be set before or after start.
     * With null, no one is told.
     */
    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public void start() {
        setVisibility(VISIBLE);
        // false means each child keeps its own interpolator. Only the pop overshoots; the
        // translate and fade keep Animation's default one.
        AnimationSet set = new AnimationSet(false);
        ScaleAnimation pop = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(POP_DURATION);
        pop.setInterpolator(new OvershootInterpolator());
        set.addAnimation(pop);
        // Moves the row by half the parent's height while x stays fixed. -0.5 lifts it for a sent
        // gift and 0.5 drops it for a received one.
        TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, isSend ? -0.5f : 0.5f);
        out.setStartOffset(POP_DURATION + HOLD_DURATION);
        out.setDuration(OUT_DURATION);
        set.addAnimation(out);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setStartOffset(POP_DURATION + HOLD_DURATION);
        fade.setDuration(OUT_DURATION);
        set.addAnimation(fade);
        // Keeps the faded, moved last frame instead of snapping the row back to full view before
        // the end callback hides it.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The row is hidden explicitly, so nothing stays drawn after the set finishes,
                // whatever its final transform.
                content.setVisibility(INVISIBLE);
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        content.startAnimation(set);
    }

    public interface AnimationListener {
        void onAnimationEnd();
    }
}

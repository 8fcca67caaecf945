/*
 * Clips the normal image drawing to a shape path rebuilt on every onDraw from the current size and
 * mType, so size changes and setType take effect on the next draw.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView drawn as a circle (TYPE_CIRCLE, the default) or as a rounded rectangle
 * (TYPE_ROUND, chosen with setType(1)).
 */
public class RoundImageView extends AppCompatImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    /**
     * The path is reused across draws instead of being allocated each frame.
     */
    private final Path mPath = new Path();
    /**
     * The radius is 10 dp converted to pixels, for example 30 px at density 3.
     */
    private final float mCornerRadius;
    private int mType = TYPE_CIRCLE;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCornerRadius = 10 * getResources().getDisplayMetrics().density;
    }

    /**
     * Any value other than TYPE_ROUND draws a circle, because onDraw checks only for TYPE_ROUND. A
     * redraw is requested only when the type changes.
     */
    public void setType(int type) {
        if (mType != type) {
            mType = type;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        if (mType == TYPE_ROUND) {
            mPath.addRoundRect(0, 0, getWidth(), getHeight(), mCornerRadius, mCornerRadius, Path.Direction.CW);
        } else {
            // The circle fits the shorter side. For example, a 200x100 view gives a centre of
            // (100, 50) and a radius of 50, cropping the sides.
            mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

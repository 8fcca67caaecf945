/*
 * Clips the drawing of all children to a rounded rectangle of the view's current size, with a 10
 * dp radius on every corner. The path is rebuilt on each dispatch, so it follows size changes.
 */
package com.mm.michat.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose content is clipped to a rounded rectangle.
 */
public class RoundLayout extends RelativeLayout {
    private final Path mPath = new Path();
    private final float mRadius;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 10 * getResources().getDisplayMetrics().density;
        // Clears the skip-draw flag that ViewGroups set by default, so the layout's own drawing
        // pass runs.
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        // save and restore confine the clip to this pass, so the parent's later drawing is not
        // clipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}

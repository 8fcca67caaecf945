/*
 * Draws two arcs on the same inset oval. A light-gray full circle is the track, and a white arc
 * shows the progress, sweeping clockwise from the top.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with a download's progress (0 to 100) and hides itself when done.
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke, converted to pixels.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * May be called off the main thread (Glide's progress interceptor), so the view is updated
     * through post.
     */
    public void setProgress(int progress) {
        // Clamped to 0..100: 150 draws a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        post(new Runnable() {
            @Override
            public void run() {
                // The field is read when the Runnable runs, so the latest value wins if several
                // posts queue up; at 100 the view hides itself.
                setVisibility(CircleProgressView.this.progress >= 100 ? GONE : VISIBLE);
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the ring is not clipped at the view's edges.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // Sweep in degrees: 25 gives 360 * 25 / 100 = 90, a quarter ring from the top to the
        // right.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}

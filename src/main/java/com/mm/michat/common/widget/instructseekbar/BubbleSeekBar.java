/*
 * Extends the platform seek bar with a bubble drawn at the thumb's position and a listener of its
 * own. It installs itself as the seek bar's change listener and forwards user drags and the
 * release value, each with progress as a fraction of max.
 */
package com.mm.michat.common.widget.instructseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A 0..100 slider that draws its value in a bubble above the thumb. The listener hears the
 * user's drags as they go (onProgressChanged) and the value on release (getProgressOnActionUp,
 * then getProgressOnFinally); setProgress from code does not call it.
 */
public class BubbleSeekBar extends AppCompatSeekBar {
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBubbleRadius;
    private OnProgressChangedListener mListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBubbleRadius = 12 * density;
        setMax(100);
        // The top padding reserves room for the bubble: at density 2 the radius is 24 px and the
        // padding 48 + 8 = 56 px.
        setPadding(getPaddingLeft(), (int) (2 * mBubbleRadius + 4 * density), getPaddingRight(), getPaddingBottom());
        mBubblePaint.setColor(0xFFFFCE21);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextSize(11 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // A later setOnSeekBarChangeListener call replaces this internal listener, and with it
        // every callback to mListener.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out progress changes set from code.
                if (fromUser && mListener != null) {
                    mListener.onProgressChanged(progress, progress / (float) getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    int progress = getProgress();
                    mListener.getProgressOnActionUp(progress, progress / (float) getMax());
                    // Both callbacks get the same value, one straight after the other.
                    mListener.getProgressOnFinally(progress, progress / (float) getMax());
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: a 200 px track at progress 50 of 100 puts the bubble 100 px right of the left
        // padding; Math.max guards against a max of 0.
        float x = getPaddingLeft() + track * getProgress() / (float) Math.max(1, getMax());
        float y = mBubbleRadius;
        canvas.drawCircle(x, y, mBubbleRadius, mBubblePaint);
        // Shifting the baseline by half of ascent plus descent centres the digits vertically in
        // the circle.
        canvas.drawText(String.valueOf(getProgress()), x, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);
    }
}

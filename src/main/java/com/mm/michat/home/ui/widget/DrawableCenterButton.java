/*
 * Centres a left drawable and its text as one block by drawing the button from its start edge and
 * then shifting the canvas right by half the unused width. Buttons without a left drawable draw
 * normally.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Button whose left drawable and text are centred together as one group, instead of the drawable
 * sticking to the left edge.
 */
public class DrawableCenterButton extends AppCompatButton {

    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            // The block is the text plus the drawable plus the gap between them.
            float bodyWidth = textWidth + left.getBounds().width() + getCompoundDrawablePadding();
            int inner = getWidth() - getPaddingLeft() - getPaddingRight();
            // Start gravity pins the block to the left padding, so a single translate can centre
            // it.
            setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            canvas.save();
            // For example, inner 300, text 60, drawable 24 and padding 16 give a block of 100 and
            // a shift of (300 - 100) / 2 = 100. Content wider than the space is not shifted left.
            canvas.translate(Math.max(0, (inner - bodyWidth) / 2), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}

// Stand-in for the maker's RoundButton: a Button whose background is a rounded rectangle
// filled and outlined with the colours given in the layout (rb_* attributes).
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.mm.michat.R;

public class RoundButton extends Button {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        boolean styled = a.hasValue(R.styleable.RoundButton_rb_solidColor)
                || a.hasValue(R.styleable.RoundButton_rb_strokeColor)
                || a.hasValue(R.styleable.RoundButton_rb_cornerRadius);
        if (styled) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(a.getColor(R.styleable.RoundButton_rb_solidColor, Color.TRANSPARENT));
            int strokeWidth = a.getDimensionPixelSize(R.styleable.RoundButton_rb_strokeWidth, 0);
            if (strokeWidth > 0) {
                bg.setStroke(strokeWidth, a.getColor(R.styleable.RoundButton_rb_strokeColor, Color.TRANSPARENT));
            }
            bg.setCornerRadius(a.getDimension(R.styleable.RoundButton_rb_cornerRadius, 0));
            setBackground(bg);
            if (getGravity() == (Gravity.TOP | Gravity.START)) {
                setGravity(Gravity.CENTER);
            }
        }
        a.recycle();
    }
}

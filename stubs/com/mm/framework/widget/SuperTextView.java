// Stand-in for the maker's SuperTextView: a settings row with an optional icon and text on the
// left and a text and optional arrow icon on the right (stv_* attributes).
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

public class SuperTextView extends LinearLayout {
    private final TextView leftText;
    private final TextView rightText;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
        }
        setMinimumHeight(pad * 4);

        ImageView leftIcon = new ImageView(context);
        leftText = new TextView(context);
        rightText = new TextView(context);
        rightText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        ImageView rightIcon = new ImageView(context);

        Drawable left = null;
        Drawable right = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
            leftText.setText(a.getString(R.styleable.SuperTextView_stv_leftText));
            rightText.setText(a.getString(R.styleable.SuperTextView_stv_rightText));
            if (a.hasValue(R.styleable.SuperTextView_stv_leftTextColor)) {
                leftText.setTextColor(a.getColor(R.styleable.SuperTextView_stv_leftTextColor, 0));
            }
            if (a.hasValue(R.styleable.SuperTextView_stv_rightTextColor)) {
                rightText.setTextColor(a.getColor(R.styleable.SuperTextView_stv_rightTextColor, 0));
            }
            if (a.hasValue(R.styleable.SuperTextView_stv_textSize)) {
                float size = a.getDimension(R.styleable.SuperTextView_stv_textSize, 0);
                leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            left = a.getDrawable(R.styleable.SuperTextView_stv_leftIcon);
            right = a.getDrawable(R.styleable.SuperTextView_stv_rightIcon);
            a.recycle();
        }
        if (left != null) {
            leftIcon.setImageDrawable(left);
            leftIcon.setPadding(0, 0, pad / 2, 0);
            addView(leftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (right != null) {
            rightIcon.setImageDrawable(right);
            rightIcon.setPadding(pad / 2, 0, 0, 0);
            addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public SuperTextView setLeftString(String text) {
        leftText.setText(text);
        return this;
    }

    public SuperTextView setRightString(String text) {
        rightText.setText(text);
        return this;
    }
}

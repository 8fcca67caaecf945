/*
 * A text view that replaces its measured height with an estimate: the text's single-line width
 * divided by the available width, rounded up, gives the line count. The width defaults to the
 * display width, and fixViewWidth can replace it before measuring.
 */
package com.mm.michat.liveroom.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class CustomTextView extends android.support.v7.widget.AppCompatTextView {

    private float mWidth = 0f;

    public CustomTextView(Context context) {
        this(context, null, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cast needs an Activity context; any other Context throws ClassCastException.
        Activity activity = (Activity) context;
        WindowManager wm = activity.getWindowManager();
        mWidth = wm.getDefaultDisplay().getWidth();
    }

    public void fixViewWidth(float width) {
        mWidth = width;
    }

    /**
     * 计算最大行数的高度,实现自适应
     */
    private float getMaxLineHeight(String txt){
        // The parent must be a LinearLayout. Available width is mWidth minus the parent's and the
        // view's horizontal padding. For example, text 300px wide in a 250px area gives ceil(1.2)
        // = 2 lines, times the font's descent minus ascent.
        float padding = ((LinearLayout)getParent()).getPaddingLeft() + ((LinearLayout)getParent()).getPaddingRight();
        float viewWidth = mWidth;
        viewWidth = viewWidth - padding - getPaddingLeft() - getPaddingRight();
        int maxLine = (int) Math.ceil(getPaint().measureText(txt) / viewWidth);
        return (getPaint().getFontMetrics().descent-getPaint().getFontMetrics().ascent) * maxLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Until a layout exists, the height from super.onMeasure is kept. After that, only the
        // width from super is kept.
        if (getLayout() != null){
            int padding = getCompoundPaddingTop()+ getCompoundPaddingBottom();
            int height = (int) Math.ceil(getMaxLineHeight(getText().toString())) + padding;
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }
}

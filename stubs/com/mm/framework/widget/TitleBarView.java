// Stand-in for the maker's title bar widget that BaseActivity puts above each screen's layout:
// back image on the left, title in the centre, a text or image action on the right.
package com.mm.framework.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBarView extends RelativeLayout {

    /** What the bar's buttons report to (BaseActivity implements it). */
    public interface TitleBarCall {
        void left_1_click(boolean isFinish);

        void right_1_click();
    }

    private final ImageView leftImage;
    private final TextView centerText;
    private final TextView rightText;
    private final ImageView rightImage;
    private TitleBarCall call;

    public TitleBarView(Context context) {
        super(context);
        int height = dp(48);
        setMinimumHeight(height);
        int pad = dp(12);

        leftImage = new ImageView(context);
        leftImage.setPadding(pad, 0, pad, 0);
        leftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftImage, lp);

        centerText = new TextView(context);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerText.setSingleLine(true);
        centerText.setEllipsize(TextUtils.TruncateAt.END);
        centerText.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(CENTER_IN_PARENT);
        addView(centerText, lp);

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(pad, 0, pad, 0);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightText, lp);

        rightImage = new ImageView(context);
        rightImage.setPadding(pad, 0, pad, 0);
        rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightImage, lp);

        clearViews();
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (call != null) {
                    call.left_1_click(true);
                }
            }
        });
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (call != null) {
                    call.right_1_click();
                }
            }
        };
        rightText.setOnClickListener(right);
        rightImage.setOnClickListener(right);
    }

    public void setTitleBarCall(TitleBarCall call) {
        this.call = call;
    }

    /** A colour or drawable resource for the bar's background. */
    public void setTitleBarBackColor(int resId) {
        setBackgroundResource(resId);
    }

    public void setLeftImage(int drawableRes) {
        leftImage.setImageResource(drawableRes);
        leftImage.setVisibility(VISIBLE);
    }

    public void setCenterText(String text, int colorRes) {
        centerText.setText(text);
        centerText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        centerText.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        rightImage.setVisibility(GONE);
    }

    public void setRightText(String text, int colorRes) {
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        setRightText(text);
    }

    public void setRightImage(int drawableRes) {
        rightImage.setImageResource(drawableRes);
        rightImage.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    /** Empties the bar: no back image, title or action. */
    public void clearViews() {
        leftImage.setImageDrawable(null);
        leftImage.setVisibility(GONE);
        centerText.setText(null);
        centerText.setVisibility(GONE);
        rightText.setText(null);
        rightText.setVisibility(GONE);
        rightImage.setImageDrawable(null);
        rightImage.setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

// Stand-in for the maker's ShineButton: a checkable icon (sb_icon) tinted sb_color when off and
// sb_checkedColor when on; a tap toggles it, and checking with animation gives a small bounce.
package com.mm.framework.shinebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mm.michat.R;

public class ShineButton extends ImageView {
    private int color = Color.GRAY;
    private int checkedColor = Color.parseColor("#FF6666");
    private boolean checked;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShineButton);
            if (a.hasValue(R.styleable.ShineButton_sb_icon)) {
                setImageDrawable(a.getDrawable(R.styleable.ShineButton_sb_icon));
            }
            color = a.getColor(R.styleable.ShineButton_sb_color, color);
            checkedColor = a.getColor(R.styleable.ShineButton_sb_checkedColor, checkedColor);
            a.recycle();
        }
        setClickable(true);
        applyTint();
    }

    @Override
    public boolean performClick() {
        setChecked(!checked, true);
        return super.performClick();
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean anim) {
        this.checked = checked;
        applyTint();
        if (anim && checked) {
            setScaleX(0.6f);
            setScaleY(0.6f);
            // This stub plays only a scale bounce. The ShineButton library also draws its burst of
            // shine rays around the icon when it is checked with animation.
            animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }

    private void applyTint() {
        setColorFilter(checked ? checkedColor : color, PorterDuff.Mode.SRC_IN);
    }
}

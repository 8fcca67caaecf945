// Stand-in for AndroidPicker's WheelView (cn.qqtheme.framework): small working replacement, one wheel of
// text items on android.widget.NumberPicker, with the divider lines drawn from a DividerConfig.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import java.util.List;

public class WheelView extends android.widget.NumberPicker {
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DividerConfig dividerConfig;
    private boolean cycleDisable;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWillNotDraw(false);
        if (Build.VERSION.SDK_INT >= 29) {
            setSelectionDividerHeight(0); // replaced by the configured lines below
        }
    }

    /** Replaces the items and selects {@code selectedIndex} (clamped into the list). */
    public void setItems(List<String> items, int selectedIndex) {
        String[] values = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(Math.max(0, Math.min(selectedIndex, values.length - 1)));
        setWrapSelectorWheel(!cycleDisable);
    }

    public int getSelectedIndex() {
        return getValue();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        setWrapSelectorWheel(!cycleDisable);
    }

    public void setItemTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextColor(color);
        }
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerConfig == null || !dividerConfig.visible) {
            return;
        }
        // Where NumberPicker puts its own lines: 48dp apart around the middle row.
        float lineWidth = getWidth() * Math.max(0f, Math.min(1f, dividerConfig.ratio));
        float left = (getWidth() - lineWidth) / 2f;
        float half = 24 * getResources().getDisplayMetrics().density;
        dividerPaint.setColor(dividerConfig.color);
        dividerPaint.setStrokeWidth(dividerConfig.thick);
        canvas.drawLine(left, getHeight() / 2f - half, left + lineWidth, getHeight() / 2f - half, dividerPaint);
        canvas.drawLine(left, getHeight() / 2f + half, left + lineWidth, getHeight() / 2f + half, dividerPaint);
    }

    /** Look of the two lines around the selected row: colour and the share of the width they span. */
    public static class DividerConfig {
        boolean visible = true;
        int color = 0xFF83CDE6;
        float ratio = 1f;
        float thick = 2f;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }
}

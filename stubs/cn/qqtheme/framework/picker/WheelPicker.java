// Stand-in for AndroidPicker's WheelPicker (cn.qqtheme.framework): small working replacement, a Dialog with a
// cancel/OK bar over one or more WheelViews; OK hands the picked values to the subclass's listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker {
    protected final Activity activity;
    protected boolean cycleDisable;
    protected int offset = 2;
    private WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
    private int topLineColor = 0xFFDDDDDD;
    private int textColor = 0xFF0288CE;
    private int submitTextColor = 0xFF0288CE;
    private int cancelTextColor = Color.BLACK;
    private int pressedTextColor = 0xFF0288CE;
    private int gravity = Gravity.BOTTOM;
    private int padding;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean canceledOnTouchOutside = true;
    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** The wheels (and their labels) between the top bar and the dialog's bottom. */
    protected abstract View makeCenterView();

    /** OK was pressed: report the current selection. */
    protected abstract void onSubmit();

    public void setDividerConfig(WheelView.DividerConfig config) {
        dividerConfig = config;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    /**
     * In this stub the wheel items take this colour only on Android 10 (API 29) and later, because
     * WheelView sets NumberPicker's text colour there alone; the prefix and suffix labels take it
     * at any level. AndroidPicker's own wheel draws its text itself and shows the colour on any
     * version.
     */
    public void setTextColor(int color) {
        textColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** Rows shown above and below the selected one; NumberPicker-based wheels always show one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void show() {
        if (dialog == null) {
            dialog = buildDialog();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog buildDialog() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = makeButton(android.R.id.button2, "取消", cancelTextColor);
        TextView submit = makeButton(android.R.id.button1, "确定", submitTextColor);
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        View center = makeCenterView();
        center.setPadding(0, padding, 0, padding);
        boolean fixedHeight = height > 0;
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fixedHeight ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, fixedHeight ? 1f : 0f));

        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(gravity);
            window.setLayout(width, height);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                onSubmit();
            }
        });
        return d;
    }

    private TextView makeButton(int id, String text, int color) {
        TextView button = new TextView(activity);
        button.setId(id);
        button.setText(text);
        button.setTextSize(16);
        int pad = (int) (activity.getResources().getDisplayMetrics().density * 12);
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedTextColor, color}));
        return button;
    }

    /** A row to put wheels and labels into, side by side. */
    protected LinearLayout makeRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    /** Adds to {@code row} a wheel over {@code items}, with optional text before and after it. */
    protected WheelView addWheel(LinearLayout row, List<String> items, int selectedIndex, String prefix, String suffix) {
        addLabel(row, prefix);
        WheelView wheel = new WheelView(activity);
        wheel.setCycleDisable(cycleDisable);
        wheel.setDividerConfig(dividerConfig);
        wheel.setItemTextColor(textColor);
        wheel.setItems(items, selectedIndex);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addLabel(row, suffix);
        return wheel;
    }

    private void addLabel(LinearLayout row, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(textColor);
        label.setTextSize(16);
        row.addView(label);
    }
}

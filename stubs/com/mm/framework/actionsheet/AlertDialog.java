// Stand-in for the maker's iOS-style AlertDialog: a centred box with a title, a message and up to
// two buttons (negative left, positive right); a button runs its listener, then closes the box.
package com.mm.framework.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog {
    private final Context context;
    private final Dialog dialog;
    private final TextView title;
    private final TextView msg;
    private final TextView negButton;
    private final View buttonDivider;
    private final TextView posButton;
    private boolean showNeg;
    private boolean showPos;

    public AlertDialog(Context context) {
        this.context = context;
        int pad = dp(16);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);

        title = text(18, Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(pad, pad, pad, 0);
        title.setVisibility(View.GONE);
        box.addView(title, matchWrap());

        msg = text(16, Color.parseColor("#333333"));
        msg.setPadding(pad, pad, pad, pad);
        msg.setVisibility(View.GONE);
        box.addView(msg, matchWrap());

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        negButton = text(16, Color.parseColor("#037BFF"));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(Color.parseColor("#E0E0E0"));
        posButton = text(16, Color.parseColor("#037BFF"));
        posButton.setTypeface(Typeface.DEFAULT_BOLD);
        buttons.addView(negButton, new LinearLayout.LayoutParams(0, dp(46), 1f));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(posButton, new LinearLayout.LayoutParams(0, dp(46), 1f));
        box.addView(buttons, matchWrap());

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Kept for the callers' builder style: the dialog is ready once constructed. */
    public AlertDialog builder() {
        return this;
    }

    public AlertDialog setTitle(String text) {
        title.setText(TextUtils.isEmpty(text) ? "标题" : text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String text) {
        msg.setText(TextUtils.isEmpty(text) ? "内容" : text);
        msg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPos = true;
        posButton.setText(TextUtils.isEmpty(text) ? "确定" : text);
        posButton.setOnClickListener(closing(listener));
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNeg = true;
        negButton.setText(TextUtils.isEmpty(text) ? "取消" : text);
        negButton.setOnClickListener(closing(listener));
        return this;
    }

    private View.OnClickListener closing(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        };
    }

    public void show() {
        if (!showPos && !showNeg) {
            setPositiveButton("确定", null);
        }
        negButton.setVisibility(showNeg ? View.VISIBLE : View.GONE);
        posButton.setVisibility(showPos ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(showNeg && showPos ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

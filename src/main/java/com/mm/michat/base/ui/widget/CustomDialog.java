/*
 * Chained setters store the title, button labels, colours and close-mark flag in fields. onCreate
 * copies them onto the dialog_custom_tips layout, so they must be called before the dialog is
 * first shown. Empty values keep the layout's own text and colour. The one exception is an empty
 * title, which hides the title view. Both buttons and the close mark share onClick, which turns
 * the clicked view's id into the confirm flag.
 */
package com.mm.michat.base.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Confirm dialog: a title, a message and two buttons. The right (positive) button reports
 * confirm = true, the left (negative) one false; the listener decides whether to dismiss. The
 * close mark in the corner, shown by setNegativeCloseShow, just dismisses.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    private final String content;
    private final OnCloseListener listener;
    private String title;
    private String positiveName;
    private String negativeName;
    private String leftTextColor;
    private String rightTextColor;
    private boolean closeShow;

    /**
     * themeResId is the dialog theme. content is the message text and is fixed once constructed.
     */
    public CustomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CustomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    /** Colour of the left (negative) button's text, e.g. "#9a9a9a". */
    public CustomDialog setLeftTextColor(String color) {
        this.leftTextColor = color;
        return this;
    }

    /**
     * Colour string for the right (positive) button. It is parsed with Color.parseColor in
     * onCreate, where a malformed value throws.
     */
    public CustomDialog setRightTextColor(String color) {
        this.rightTextColor = color;
        return this;
    }

    /**
     * The close mark stays hidden unless this is called. setNegativeCloseHide turns it off again.
     */
    public CustomDialog setNegativeCloseShow() {
        this.closeShow = true;
        return this;
    }

    public CustomDialog setNegativeCloseHide() {
        this.closeShow = false;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_tips);
        // Touches outside do not dismiss. Back still cancels, since cancelable is left at the
        // Dialog default.
        setCanceledOnTouchOutside(false);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        TextView positive = (TextView) findViewById(R.id.tv_positive);
        TextView negative = (TextView) findViewById(R.id.tv_negative);
        ImageView close = (ImageView) findViewById(R.id.iv_close);
        contentView.setText(content);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(positiveName)) {
            positive.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            negative.setText(negativeName);
        }
        if (!TextUtils.isEmpty(rightTextColor)) {
            positive.setTextColor(Color.parseColor(rightTextColor));
        }
        if (!TextUtils.isEmpty(leftTextColor)) {
            negative.setTextColor(Color.parseColor(leftTextColor));
        }
        // Visibility is set every time, so the flag's value at creation decides whether the close
        // mark shows.
        close.setVisibility(closeShow ? View.VISIBLE : View.GONE);
        positive.setOnClickListener(this);
        negative.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (listener != null) {
            listener.onClick(this, v.getId() == R.id.tv_positive);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}

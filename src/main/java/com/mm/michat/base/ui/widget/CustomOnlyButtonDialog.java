/*
 * The title and content live in fields and are applied in onCreate to the
 * dialog_custom_only_button layout. setTitle and setSubTitle therefore only take effect if called
 * before the dialog is first shown. An empty title hides the title view.
 */
package com.mm.michat.base.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Notice dialog with a single button: a title and a message (the constructor's content, replaced
 * by setSubTitle when given). The button calls the listener, which decides whether to dismiss.
 */
public class CustomOnlyButtonDialog extends Dialog {
    private final OnCloseListener listener;
    private String content;
    private String title;

    public CustomOnlyButtonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    public CustomOnlyButtonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Overwrites the constructor's content. The last call before showing wins.
     */
    public CustomOnlyButtonDialog setSubTitle(String subTitle) {
        this.content = subTitle;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_only_button);
        // Touches outside do not dismiss. With a null listener the button does nothing, so only
        // back closes the dialog.
        setCanceledOnTouchOutside(false);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomOnlyButtonDialog.this);
                }
            }
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }
}

package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.framework.widget.RoundImageView;

/**
 * A photo in a chat bubble: the framework's RoundImageView with rounded corners.
 */
public class BubbleImageView extends RoundImageView {

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(1);
    }
}

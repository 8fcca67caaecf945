package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chat's round avatar view: the framework's CircleImageView under the app's name.
 */
public class CircleImageView extends com.mm.framework.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

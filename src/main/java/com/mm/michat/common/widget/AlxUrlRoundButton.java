/*
 * RoundButton whose every setText passes through AlxUrlTextView.toLinks and whose touches go first
 * to AlxUrlTextView.clickLink.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mm.framework.widget.RoundButton;

/**
 * RoundButton that shows anchor markup the way AlxUrlTextView does (system notices in the chat).
 */
public class AlxUrlRoundButton extends RoundButton {

    public AlxUrlRoundButton(Context context) {
        super(context);
    }

    public AlxUrlRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Overriding the two-argument setText catches every text change, including text from XML
        // and setText(CharSequence).
        super.setText(AlxUrlTextView.toLinks(text), type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When clickLink reports it handled the touch, the button's own press handling is skipped;
        // otherwise RoundButton handles the touch normally.
        return AlxUrlTextView.clickLink(this, event) || super.onTouchEvent(event);
    }
}

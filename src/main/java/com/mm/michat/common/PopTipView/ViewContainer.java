/*
 * A frame layout that, once given a KeyEventHandler, sends it every key event instead of
 * dispatching the event to its children.
 */
package com.mm.michat.common.PopTipView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * Root of the pop tip window; hands the key events it receives to its KeyEventHandler.
 */
public class ViewContainer extends FrameLayout {

    private KeyEventHandler mKeyEventHandler;

    public ViewContainer(Context context) {
        super(context);
    }

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyEventHandler(KeyEventHandler handler) {
        mKeyEventHandler = handler;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With a handler set, every event, both key down and key up, is consumed here and never
        // reaches a child view.
        if (mKeyEventHandler != null) {
            mKeyEventHandler.onKeyEvent(event);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Receives each key event the container sees while the handler is set.
     */
    public interface KeyEventHandler {
        void onKeyEvent(KeyEvent evt);
    }
}

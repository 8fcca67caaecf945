/*
 * Extends the platform ScrollView so that a registered listener hears about each vertical scroll
 * step and its direction. It also lets drags that are mostly sideways pass through to child views
 * instead of being taken by the scroll. onScrollChanged compares the old and new vertical offsets
 * before calling the listener. onInterceptTouchEvent adds up horizontal and vertical finger travel
 * over each gesture.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 功能描述: 侦听滚动方向变化的ScrollView
 */

public class ObservableScrollView extends ScrollView {
    //定义一个滚动监听器接口
    public interface ScrollViewListener {
        /**
         * oldScrollY and scrollY are the vertical offsets before and after the step; top is true
         * when the offset shrank (moving toward the top) and false when it grew.
         */
        void onScroll(int oldScrollY, int scrollY, boolean top);


    }

    private ScrollViewListener scrollViewListener = null;
    /**
     * Finger travel summed since the last ACTION_DOWN, plus the last touch position; only
     * onInterceptTouchEvent uses these.
     */
    private float xDistance, yDistance, xLast, yLast;

    public ObservableScrollView(Context context) {
        super(context);

    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {

        super.onScrollChanged(x, y, oldx, oldy);

        if (scrollViewListener != null) {
            // A step where only x changed has equal offsets, so the listener is not called; for
            // example oldy 120 and y 80 reports top as true.
            if (oldy < y) {
                scrollViewListener.onScroll(oldy, y, false);
            } else if (oldy > y) {
                scrollViewListener.onScroll(oldy, y, true);
            }
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Resetting on each new press keeps one gesture's travel from carrying into the
                // next.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Absolute deltas are summed, so back-and-forth motion all counts: moves of (+10,
                // -3) then (-10, +3) give xDistance 20 and yDistance 6.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // 横向滑动为主时不拦截，交给子控件处理
                if (xDistance > yDistance) {
                    // Returning false leaves this move with the child; a later move where vertical
                    // travel catches up still reaches super.
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}

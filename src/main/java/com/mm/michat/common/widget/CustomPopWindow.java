/*
 * Wraps a PopupWindow that is set up through PopupWindowBuilder and made by create(), which calls
 * build once to turn the stored settings into the platform popup. showAtLocation dims the host
 * activity window when asked and then shows the popup; the dismiss listener installed in build
 * undoes the dimming before passing the event on. Clicks on the views given to addClick all go to
 * one OnPopupWindowClickListener together with this wrapper, so a handler can close it.
 */
package com.mm.michat.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow put together by PopupWindowBuilder: content view, size, optional dimming of the
 * activity behind it, click handling for chosen child views and a dismiss listener.
 */
public class CustomPopWindow {
    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mIsBackgroundDark;
    private float mBackgroundDarkValue;
    private boolean mOutsideTouchable = true;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Starts empty so build's loop does nothing when addClick is never called.
     */
    private View[] mClickViews = new View[0];
    private OnPopupWindowClickListener mOnClickListener;
    /**
     * The activity window dimmed by darkenBackground, kept so restoreBackground undoes exactly
     * that window, and does nothing when no dimming happened.
     */
    private Window mDimmedWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        // The last argument makes the popup focusable, so it takes key input while shown.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
        if (mOutsideTouchable) {
            // A transparent background drawable is set together with outside-touchability here so
            // taps outside the content close the popup.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindow.setOutsideTouchable(true);
        } else {
            mPopupWindow.setOutsideTouchable(false);
            // Touches outside the content are swallowed so they neither reach the screen below nor
            // close the popup; the back key still closes it.
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float x = event.getX();
                    float y = event.getY();
                    // Coordinates are relative to the popup, so anything left of, above, right of
                    // or below the content's current size counts as outside; returning true
                    // consumes the touch, while touches inside return false and reach the content.
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE
                            || x < 0 || y < 0 || x >= mContentView.getWidth() || y >= mContentView.getHeight();
                }
            });
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dimming is undone first so the caller's listener already sees the activity at
                // full brightness.
                restoreBackground();
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        for (View view : mClickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        // Passes the wrapper itself so the handler can call dissmiss.
                        mOnClickListener.click(v, CustomPopWindow.this);
                    }
                }
            });
        }
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // create() must have run first, since mPopupWindow is only set in build.
        darkenBackground();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * Does nothing when the popup was never built or is already closed.
     */
    public void dissmiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void darkenBackground() {
        // Only an Activity context has a window to dim; with any other context the popup shows
        // without dimming. With no setBgDarkAlpha call the alpha stays 0.
        if (mIsBackgroundDark && mContext instanceof Activity) {
            mDimmedWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = mDimmedWindow.getAttributes();
            params.alpha = mBackgroundDarkValue;
            mDimmedWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDimmedWindow.setAttributes(params);
        }
    }

    private void restoreBackground() {
        if (mDimmedWindow != null) {
            WindowManager.LayoutParams params = mDimmedWindow.getAttributes();
            params.alpha = 1.0f;
            mDimmedWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDimmedWindow.setAttributes(params);
            // Cleared so a second dismiss does not touch the window again.
            mDimmedWindow = null;
        }
    }

    public interface OnPopupWindowClickListener {
        void click(View v, CustomPopWindow window);
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mWindow;

        public PopupWindowBuilder(Context context) {
            mWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder size(int width, int height) {
            mWindow.mWidth = width;
            mWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mWindow.mContentView = view;
            return this;
        }

        /** Views whose clicks go to the OnPopupWindowClickListener. */
        public PopupWindowBuilder addClick(View... views) {
            // Replaces any views from an earlier call; listeners are attached to them only in
            // create().
            mWindow.mClickViews = views;
            return this;
        }

        public PopupWindowBuilder setOnClickListener(OnPopupWindowClickListener listener) {
            mWindow.mOnClickListener = listener;
            return this;
        }

        /** Whether the activity behind is dimmed while the popup shows. */
        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mWindow.mIsBackgroundDark = dark;
            return this;
        }

        /** Alpha of the activity window while dimmed, 0 to 1. */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mWindow.mBackgroundDarkValue = alpha;
            return this;
        }

        /** False keeps the popup up on touches outside it. */
        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mWindow.mOutsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mWindow.mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return mWindow.build();
        }
    }
}

package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * How the message list draws its items: bubble colours, sizes and paddings, date text and
 * avatar size. Text sizes are in sp, the rest in pixels. Each getter hands out a fresh drawable,
 * since one drawable cannot back two views.
 */
public class MessageListViewStyle {

    private final float density;
    private final int windowWidth;

    public MessageListViewStyle(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        windowWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    private Drawable bubble(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    /**
     * A bubble is at most this share of the window's width.
     */
    public float getBubbleMaxWidth() {
        return 0.6f;
    }

    public Drawable getSendBubbleDrawable() {
        return bubble(0xFFA0E75A);
    }

    public Drawable getReceiveBubbleDrawable() {
        return bubble(Color.WHITE);
    }

    public float getSendBubbleTextSize() {
        return 16;
    }

    public float getReceiveBubbleTextSize() {
        return 16;
    }

    public int getSendBubblePaddingLeft() {
        return dp(10);
    }

    public int getSendBubblePaddingTop() {
        return dp(8);
    }

    public int getSendBubblePaddingRight() {
        return dp(14);
    }

    public int getSendBubblePaddingBottom() {
        return dp(8);
    }

    public int getReceiveBubblePaddingLeft() {
        return dp(14);
    }

    public int getReceiveBubblePaddingTop() {
        return dp(8);
    }

    public int getReceiveBubblePaddingRight() {
        return dp(10);
    }

    public int getReceiveBubblePaddingBottom() {
        return dp(8);
    }

    /**
     * null keeps the progress bar's own drawable.
     */
    public Drawable getSendingProgressDrawable() {
        return null;
    }

    public Drawable getSendingIndeterminateDrawable() {
        return null;
    }

    /**
     * 1 shows the sender's name over a received message, 0 hides it.
     */
    public int getShowDisplayName() {
        return 0;
    }

    public float getDateTextSize() {
        return 12;
    }

    public int getDateTextColor() {
        return Color.GRAY;
    }

    public int getAvatarWidth() {
        return dp(40);
    }

    public int getAvatarHeight() {
        return dp(40);
    }
}

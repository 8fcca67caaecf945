/*
 * Callback for rendering an emoji, given by a drawable resource id, over the start to end range of
 * a spannable.
 */
package com.mm.michat.chat.ui.widget.emoticons;

import android.content.Context;
import android.text.Spannable;

/**
 * 显示表情的接口
 */
public interface EmojiDisplayListener {
    public void onEmojiDisplay(Context context, Spannable spannable, String text, int start, int end, int resource);
}

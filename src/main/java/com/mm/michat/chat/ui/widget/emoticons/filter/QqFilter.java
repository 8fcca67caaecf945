package com.mm.michat.chat.ui.widget.emoticons.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.widget.EditText;

import com.mm.michat.chat.ui.widget.emoticons.DefQqEmoticons;
import com.mm.michat.chat.ui.widget.emoticons.EmojiDisplayListener;
import com.mm.michat.chat.ui.widget.emoticons.EmojiSpan;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.widget.keyboard.widget.EmoticonsEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws the QQ emoticon codes of a text ("[爱心]") as their images, one line of text high.
 */
public class QqFilter implements EmoticonsEditText.EmoticonFilter {

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * Re-styles the whole text after a change, since an edit can make or break a code anywhere
     * between its brackets.
     */
    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Editable editable = editText.getText();
        if (editable == null) {
            return;
        }
        for (EmojiSpan span : editable.getSpans(0, editable.length(), EmojiSpan.class)) {
            editable.removeSpan(span);
        }
        spannableFilter(editText.getContext(), editable, editable, EmoticonsKeyboardUtils.getFontHeight(editText), null);
    }

    /**
     * Marks every known code in text with its image on spannable (text's own spannable or a copy
     * of it). With a listener, the listener places each image instead.
     */
    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence text, int fontSize,
                                            EmojiDisplayListener emojiDisplayListener) {
        Matcher m = CODE.matcher(text);
        while (m.find()) {
            Integer resId = DefQqEmoticons.sQqEmoticonHashMap.get(m.group());
            if (resId == null) {
                continue;
            }
            if (emojiDisplayListener != null) {
                emojiDisplayListener.onEmojiDisplay(context, spannable, m.group(), m.start(), m.end(), resId);
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, fontSize, fontSize);
            spannable.setSpan(new EmojiSpan(drawable), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}

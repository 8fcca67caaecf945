/*
 * Image span that sizes and draws an emoji drawable so it sits vertically centred on its text
 * line. getSize widens the line's font metrics around the drawable's height, and draw shifts the
 * canvas so the drawable lands midway between the line's top and bottom.
 */
package com.mm.michat.chat.ui.widget.emoticons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Drawable d) {
        super(d);
    }

    public EmojiSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    /**
     * 使用传入的View作为Drawable的Callback
     */
    public EmojiSpan(Drawable d, View callback) {
        super(d);
        // Drawable invalidation requests now go to the given view, so that view redraws when the
        // drawable changes.
        d.setCallback(callback);
    }


    /**
     * 让表情相对文字垂直居中
     */
    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int drH = drHeight / 2;
            int fontH = fontHeight / 4;

            // Example: drawable height 40 and font height 32 give drH 20 and fontH 8, so ascent
            // -28 and descent 12. The line spans the full 40 px, raised by a quarter of the font
            // height.
            fm.ascent = -drH - fontH;
            fm.descent = drH - fontH;
            fm.top = fm.ascent;
            fm.bottom = drH - fontH;
        }

        // The advance width is the right bound, which equals the drawable's width only when its
        // bounds start at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // 计算y方向的位移
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}

package com.mm.michat.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView for server text that may carry anchors: text holding "&lt;a href=" markup is shown as
 * HTML with its links styled. Touches keep working as plain view clicks and long clicks (the chat
 * rows route a tapped message's link themselves); only a view with no click listener lets a
 * tapped link open itself.
 */
public class AlxUrlTextView extends AppCompatTextView {

    public AlxUrlTextView(Context context) {
        super(context);
    }

    public AlxUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(toLinks(text), type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (clickLink(this, event)) {
            return true;
        }
        CharSequence text = getText();
        return handled || (event.getAction() == MotionEvent.ACTION_DOWN && !hasOnClickListeners()
                && text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0);
    }

    /** Parses anchor markup into spans; any other text is returned as is. */
    static CharSequence toLinks(CharSequence text) {
        if (text != null && !(text instanceof Spanned) && text.toString().contains("<a href=")) {
            return Html.fromHtml(text.toString());
        }
        return text;
    }

    /** On a tap (up) over a link of a view without a click listener, runs the link. */
    static boolean clickLink(TextView view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || view.hasOnClickListeners()
                || !(view.getText() instanceof Spanned) || view.getLayout() == null) {
            return false;
        }
        Layout layout = view.getLayout();
        int x = (int) event.getX() - view.getTotalPaddingLeft() + view.getScrollX();
        int y = (int) event.getY() - view.getTotalPaddingTop() + view.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = ((Spanned) view.getText()).getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        links[0].onClick(view);
        return true;
    }
}

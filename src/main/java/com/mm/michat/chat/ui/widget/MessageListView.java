package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The chat's message list: a vertical RecyclerView with the style its item holders apply
 * (getStyle). The list is reversed: position 0, the newest message, sits at the bottom.
 */
public class MessageListView extends RecyclerView {

    private final MessageListViewStyle style;

    public MessageListView(Context context) {
        this(context, null);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = new MessageListViewStyle(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true));
    }

    public MessageListViewStyle getStyle() {
        return style;
    }
}

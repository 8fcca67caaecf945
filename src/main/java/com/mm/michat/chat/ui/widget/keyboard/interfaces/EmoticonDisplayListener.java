package com.mm.michat.chat.ui.widget.keyboard.interfaces;

import android.view.ViewGroup;

import com.mm.michat.chat.ui.widget.keyboard.adpater.EmoticonsAdapter;

/**
 * Binds one emoticon cell: fills the holder's views for the item, or for the delete button.
 */
public interface EmoticonDisplayListener<T> {

    void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, T t, boolean isDelBtn);
}

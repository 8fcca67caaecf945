package com.mm.michat.chat.ui.widget.keyboard.interfaces;

/**
 * Told when an emoticon cell is clicked: the cell's item, what the click does (one of the
 * Constants.EMOTICON_CLICK_* values) and whether the cell is the delete button.
 */
public interface EmoticonClickListener<T> {

    void onEmoticonClick(T t, int actionType, boolean isDelBtn);
}

package com.mm.michat.chat.ui.widget.emoticons;

/**
 * A unicode emoji, inserted into the input as its text.
 */
public class EmojiBean {

    public String emoji;
}

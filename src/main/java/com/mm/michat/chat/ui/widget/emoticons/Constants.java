package com.mm.michat.chat.ui.widget.emoticons;

/**
 * What an emoticon click does: insert its text, or send it as a big image.
 */
public class Constants {

    public static final int EMOTICON_CLICK_TEXT = 1;
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;
}

package com.mm.michat.chat.ui.widget.emoticons;

/**
 * The emoticon helpers as the app calls them: the same as QqEmoticonsUtil2's.
 */
public class QqEmoticonsUtil extends QqEmoticonsUtil2 {
}

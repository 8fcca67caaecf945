package com.mm.michat.chat.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The IM chat list of the older chat screen. Only its row holder is still used: ChatMessage and
 * its subclasses draw a message into a ViewHolder (showMessage, getBubbleView, showStatus).
 */
public class ChatAdapter {

    /** One chat row: a left (peer) and a right (own) panel, each with a bubble. */
    public static class ViewHolder {
        /** The peer's bubble and its panel. */
        public RelativeLayout leftMessage;
        public RelativeLayout leftPanel;
        /** The own bubble and its panel. */
        public RelativeLayout rightMessage;
        public RelativeLayout rightPanel;
        /** Shown while the own message is being sent. */
        public ProgressBar sending;
        /** Shown when sending failed. */
        public ImageView error;
        /** The sender's name in group chats. */
        public TextView sender;
        /** The time bar above the row. */
        public TextView systemMessage;
    }
}

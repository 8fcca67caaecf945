/*
 * Wraps an SDK message as a text message. It either takes an existing message as is, or builds a
 * new one with a single text element. The flag forms store the flag in the message's custom int,
 * and the string flag is parsed first.
 */
package com.mm.michat.chat.entity;

import android.content.Context;

import com.mm.michat.chat.adapter.ChatAdapter;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * A text message. The flag of the two-argument forms (1 for quick and automatic replies) is kept
 * as the message's custom int.
 */
public class TextMessage extends ChatMessage {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    /**
     * this(text) must run first so that message exists before the custom int is set on it.
     */
    public TextMessage(String text, int flag) {
        this(text);
        message.setCustomInt(flag);
    }

    public TextMessage(String text, String flag) {
        this(text, parseFlag(flag));
    }

    /**
     * A null or non-numeric flag gives 0. For example, "1" gives 1 and "abc" gives 0, because
     * parseInt throws and the exception is caught.
     */
    private static int parseFlag(String flag) {
        try {
            return Integer.parseInt(flag);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
    }

    /**
     * The text of every text element, in order.
     */
    @Override
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        // Every element is checked. Non-text elements are skipped, so a message without text
        // elements gives an empty summary.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                sb.append(((TIMTextElem) elem).getText());
            }
        }
        return sb.toString();
    }

    @Override
    public void save() {
    }
}

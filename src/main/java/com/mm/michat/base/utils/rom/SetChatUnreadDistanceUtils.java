package com.mm.michat.base.utils.rom;

import android.view.View;
import android.widget.TextView;

import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.new_message_db.MessageBean;

import java.util.List;

/**
 * Marks where the unread messages of an opened chat begin: the oldest of the peer's messages that
 * were unread when the chat opened gets its time bar shown with a "new messages below" note.
 */
public class SetChatUnreadDistanceUtils {

    private static final String NEW_MESSAGES_BELOW = "以下为新消息";

    /** The first unread message of the open chat, or null when there is none. */
    public static MessageBean messageBean_s;

    private static SetChatUnreadDistanceUtils instance;

    public static synchronized SetChatUnreadDistanceUtils getInstace() {
        if (instance == null) {
            instance = new SetChatUnreadDistanceUtils();
        }
        return instance;
    }

    /**
     * On the first page (itemCount 0) finds the oldest unread message from the conversation's
     * unread count: counting the peer's messages back from the newest, the unread-th one.
     */
    public static void init(int itemCount, String userId) {
        if (itemCount != 0 || messageBean_s != null || userId == null) {
            return;
        }
        int unread = 0;
        for (ConversionBean conversion : ConversionDB.queryAllRecord()) {
            if (userId.equals(conversion.user_id)) {
                unread = conversion.unread_num;
            }
        }
        int position = 0;
        while (unread > 0) {
            List<MessageBean> page = ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + userId, position);
            if (page == null || page.isEmpty()) {
                return;
            }
            for (MessageBean bean : page) {
                if (bean.getIsSelf() == 0 && --unread == 0) {
                    messageBean_s = bean;
                    return;
                }
            }
            position += page.size();
        }
    }

    /** Shows the time bar of the first unread message with the note after the time. */
    public void setPosition(TextView dateTv, MessageBean message) {
        if (dateTv == null || message == null || messageBean_s == null || messageBean_s.getMsg_id() == null
                || !messageBean_s.getMsg_id().equals(message.getMsg_id())) {
            return;
        }
        dateTv.setVisibility(View.VISIBLE);
        dateTv.setText(dateTv.getText() + "  " + NEW_MESSAGES_BELOW);
    }
}

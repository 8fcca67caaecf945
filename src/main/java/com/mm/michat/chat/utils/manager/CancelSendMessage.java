/*
 * Static holder for a log tag, a shared CustomCancelMsgBean field and a cancelOneMsg entry point
 * taking a TIMMessage.
 */
package com.mm.michat.chat.utils.manager;

import com.mm.michat.chat.entity.CustomCancelMsgBean;
import com.tencent.imsdk.TIMMessage;

public class CancelSendMessage {
    public static String TAG = CancelSendMessage.class.getSimpleName();

    static CustomCancelMsgBean customCancelMsgBean;
    public static void cancelOneMsg(TIMMessage cusmessage) {
    }
}

package com.mm.michat.chat.entity;

import com.google.gson.Gson;
import com.mm.michat.base.utils.JsonParse;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/**
 * Wraps an IM message in the ChatMessage class of one of its elements, and reads the signalling
 * code and call data of custom messages.
 */
public class MessageFactory {

    /**
     * The message as the type of element index; null for a missing index or another element type.
     */
    public static ChatMessage getChatMessage(TIMMessage message, long index) {
        if (message == null || index < 0 || index >= message.getElementCount()) {
            return null;
        }
        switch (message.getElement((int) index).getType()) {
            case Text:
            case Face:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Video:
                return new VideoMessage(message);
            case Custom:
                return new CustomMessage(message, (int) index);
            default:
                return null;
        }
    }

    /**
     * The code of a custom message (its UserAction, or the code of its Ext, see
     * JsonParse.getUserAction); -1 when the first element is not custom.
     */
    public static int filterTMVoipCallRecord(TIMMessage message) {
        String data = customData(message);
        return data == null ? -1 : JsonParse.getUserAction(data);
    }

    /**
     * The call signalling carried by a custom message; null when there is none.
     */
    public static CallMessageType getCallType(TIMMessage message) {
        String data = customData(message);
        if (data == null) {
            return null;
        }
        try {
            return new Gson().fromJson(data, CallMessageType.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static String customData(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        TIMElem elem = message.getElement(0);
        if (!(elem instanceof TIMCustomElem) || ((TIMCustomElem) elem).getData() == null) {
            return null;
        }
        return new String(((TIMCustomElem) elem).getData());
    }
}

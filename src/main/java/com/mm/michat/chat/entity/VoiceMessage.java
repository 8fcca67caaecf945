/*
 * Wraps an SDK message as a voice message. The sound element is always added first, so getDuration
 * and getMediaLocalPath read element 0. The four-argument form turns the recognised text and
 * record id into JSON and passes it on as descExt. That JSON then becomes a second, custom element
 * and is also kept in desc.
 */
package com.mm.michat.chat.entity;

import android.content.Context;

import com.mm.michat.chat.adapter.ChatAdapter;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import org.json.JSONObject;

/**
 * A voice message: the recorded file and its length in seconds. A non-empty descExt (the JSON of
 * a voice_recog part) goes along as a second, custom element.
 */
public class VoiceMessage extends ChatMessage {

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    public VoiceMessage(long duration, String filePath, String descExt) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(filePath);
        elem.setDuration(duration);
        message.addElement(elem);
        // With a null or empty descExt the message holds the sound element only, and desc is left
        // unchanged.
        if (descExt != null && descExt.length() > 0) {
            TIMCustomElem ext = new TIMCustomElem();
            // getBytes uses the platform's default charset, so a reader must decode the data with
            // the same one.
            ext.setData(descExt.getBytes());
            message.addElement(ext);
            // desc is an inherited field; it keeps the raw JSON text alongside the custom element.
            desc = descExt;
        }
    }

    /**
     * A recorded message with its recognised text, sent for recognition as voice_recog.
     */
    public VoiceMessage(long duration, String filePath, String recogText, String recordId) {
        // For example, recogText "hi" and recordId "7" give a JSON object with the Ext, text and
        // record_id keys, which the other constructor attaches as the custom element.
        this(duration, filePath, recogJson(recogText, recordId));
    }

    private static String recogJson(String recogText, String recordId) {
        try {
            JSONObject json = new JSONObject();
            json.put("Ext", CustomMsgRecord.CUSTOM_VOICE_RECOG_VALUE);
            json.put("text", recogText);
            json.put("record_id", recordId);
            return json.toString();
        } catch (Exception e) {
            // If building the JSON fails, the result is "", so the constructor then adds no custom
            // element and sends plain audio.
            return "";
        }
    }

    private TIMSoundElem getElem() {
        // Element 0 is the sound element because the constructor adds it before any custom
        // element.
        return (TIMSoundElem) message.getElement(0);
    }

    @Override
    public long getDuration() {
        return getElem().getDuration();
    }

    @Override
    public String getMediaLocalPath() {
        return getElem().getPath();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
    }

    @Override
    public String getSummary() {
        return CustomMessage.SUMMARY_VOICE;
    }

    @Override
    public void save() {
    }
}

package com.mm.michat.recognizer;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONObject;

import java.util.Map;

/**
 * The speech SDK's recognizer with one listener: commands go to the SDK's event manager, its
 * events come back through RecogEventAdapter to the IRecogListener.
 */
public class MyRecognizer {

    private EventManager asr;
    private EventListener eventListener;

    public MyRecognizer(Context context, IRecogListener recogListener) {
        asr = EventManagerFactory.create(context, "asr");
        eventListener = new RecogEventAdapter(recogListener);
        asr.registerListener(eventListener);
    }

    /** params: the SDK's start options ("outfile", "vad", "accept-audio-data", ...). */
    public void start(Map<String, Object> params) {
        asr.send(SpeechConstant.ASR_START, new JSONObject(params).toString(), null, 0, 0);
    }

    /** Stops listening; the recording so far is still recognized. */
    public void stop() {
        asr.send(SpeechConstant.ASR_STOP, null, null, 0, 0);
    }

    /** Drops the session without a result. */
    public void cancel() {
        asr.send(SpeechConstant.ASR_CANCEL, null, null, 0, 0);
    }

    public void release() {
        if (asr == null) {
            return;
        }
        cancel();
        asr.unregisterListener(eventListener);
        asr = null;
    }
}

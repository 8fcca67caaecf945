// Stand-in for Baidu speech SDK's EventManagerFactory: plain stand-in for the microphone and recognizer. A session
// records silence: "outfile" gets 16 kHz 16-bit mono PCM for the time between start and stop. The recognised text is the
// system property michat.speech.text (a final result); without it the session finishes with error 7 (no match).
// Events reach the listeners on the main looper.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EventManagerFactory {

    /**
     * The name is ignored and every call gives the recognizer below, while the SDK picks the
     * manager by it, such as "asr" for recognition and "wp" for wake-up.
     */
    public static EventManager create(Context context, String name) {
        return new Recognizer();
    }

    private static final class Recognizer implements EventManager {
        private static final int BYTES_PER_MS = 32; // 16000 samples/s * 2 bytes
        private static final long MAX_MS = 60000;

        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<EventListener> listeners = new ArrayList<>();
        private boolean running;
        private long startedAt;
        private String outfile;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (SpeechConstant.ASR_START.equals(name)) {
                start(params);
            } else if (SpeechConstant.ASR_STOP.equals(name) && running) {
                finishRecording();
                event("asr.end", null, null);
                String text = System.getProperty("michat.speech.text", "");
                if (text.isEmpty()) {
                    event("asr.finish", "{\"error\":7,\"sub_error\":7001,\"desc\":\"No recognition result match\"}", null);
                } else {
                    event("asr.partial", "{\"result_type\":\"final_result\",\"results_recognition\":[" + JSONObject.quote(text) + "]}", null);
                    event("asr.finish", "{\"error\":0,\"sub_error\":0,\"desc\":\"Speech Recognize success.\"}", null);
                }
                event("asr.exit", null, null);
            } else if (SpeechConstant.ASR_CANCEL.equals(name) && running) {
                finishRecording();
                event("asr.exit", null, null);
            }
        }

        private void start(String params) {
            JSONObject json;
            try {
                json = new JSONObject(params == null ? "{}" : params);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            running = true;
            startedAt = SystemClock.elapsedRealtime();
            outfile = json.optString("outfile", null);
            event("asr.ready", null, null);
            event("asr.begin", null, null);
            if (json.optBoolean("accept-audio-data")) {
                // Only one buffer of silence goes out as asr.audio, 100 ms × 32 = 3200 bytes, and
                // only at start, while the SDK keeps passing audio as it records.
                event("asr.audio", null, new byte[100 * BYTES_PER_MS]);
            }
        }

        /** Writes the silence heard since start to the outfile, if one was asked for. */
        private void finishRecording() {
            running = false;
            if (outfile == null) {
                return;
            }
            long ms = Math.min(MAX_MS, Math.max(0, SystemClock.elapsedRealtime() - startedAt));
            try (FileOutputStream out = new FileOutputStream(outfile)) {
                out.write(new byte[(int) (ms * BYTES_PER_MS)]);
            } catch (IOException e) {
                event("asr.finish", "{\"error\":3,\"sub_error\":3001,\"desc\":\"Recorder open failed\"}", null);
            }
        }

        private void event(final String name, final String params, final byte[] data) {
            final List<EventListener> targets = new ArrayList<>(listeners);
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener l : targets) {
                        l.onEvent(name, params, data, 0, data == null ? 0 : data.length);
                    }
                }
            });
        }
    }
}

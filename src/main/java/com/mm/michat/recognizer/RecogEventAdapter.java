/*
 * Receives each named event from the speech SDK's EventListener callback, keeps its raw params and
 * forwards the event to one IRecogListener method. Result and finish events are parsed into
 * RecogResult first. Partial events go to the final, partial or NLU handler, checked in that
 * order, and finish events split on whether an error is present. Volume events are parsed locally,
 * and names that match no branch are only logged.
 */
package com.mm.michat.recognizer;

import android.util.Log;

import com.baidu.speech.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在回调中，根据name使用一个类解析所有的回调
 */
public class RecogEventAdapter implements EventListener {

    private static final String TAG = "RecogEventAdapter";

    /**
     * Overwritten on every event before dispatch, so during a listener call it holds that event's
     * params.
     */
    protected String currentJson;

    /**
     * Fields stay at -1 when parsing fails before reaching them.
     */
    private class Volume {
        private int volumePercent = -1;
        private int volume = -1;
        private String origalJson;
    }

    private IRecogListener listener;

    public RecogEventAdapter(IRecogListener listener) {
        this.listener = listener;
    }

    /**
     * @param name   回调名字
     * @param params 回调结果。参数一般为JSON格式，根据实际内容解析
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        currentJson = params;
        Log.i(TAG, "name:" + name + "; params:" + params);

        // name must be non-null, since equals is called on it.
        if (name.equals("asr.loaded")) {
            listener.onOfflineLoaded();
        } else if (name.equals("asr.unloaded")) {
            listener.onOfflineUnLoaded();
        } else if (name.equals("asr.ready")) {
            listener.onAsrReady();
        } else if (name.equals("asr.begin")) {
            listener.onAsrBegin();
        } else if (name.equals("asr.end")) {
            listener.onAsrEnd();
        } else if (name.equals("asr.partial")) {

            RecogResult recogResult = RecogResult.parseJson(params);
            String[] results = recogResult.getResultsRecognition();


            if (recogResult.isFinalResult()) {
                listener.onAsrFinalResult(results, recogResult);
            } else if (recogResult.isPartialResult()) {
                listener.onAsrPartialResult(results, recogResult);
            } else if (recogResult.isNluResult()) {
                // NLU text comes from the byte payload, decoded with the platform default charset,
                // not from params.
                listener.onAsrOnlineNluResult(new String(data, offset, length));
            }
        } else if (name.equals("asr.finish")) {
            RecogResult recogResult = RecogResult.parseJson(params);
            if (recogResult.hasError()) {
                int errorCode = recogResult.getError();
                int subErrorCode = recogResult.getSubError();
                Log.i(TAG, "asr error:" + params);
                // The error code is also turned into readable text by ErrorTranslation before it
                // reaches the listener.
                listener.onAsrFinishError(errorCode, subErrorCode,
                        ErrorTranslation.recogError(errorCode), recogResult.getDesc());
            } else {
                listener.onAsrFinish(recogResult);
            }
        } else if (name.equals("asr.long-speech.finish")) {
            listener.onAsrLongFinish();  // 长语音
        } else if (name.equals("asr.exit")) {
            listener.onAsrExit();
        } else if (name.equals("asr.volume")) {
            Volume vol = parseVolumeJson(params);
            listener.onAsrVolume(vol.volumePercent, vol.volume);
        } else if (name.equals("asr.audio")) {
            // A mismatch is only logged; the listener still gets the data with the given offset
            // and length.
            if (data.length != length) {
                Log.i(TAG, "internal error: asr.audio callback data length is not equal to length param");
            }

            listener.onAsrAudio(data, offset, length);
        }
    }

    private Volume parseVolumeJson(String jsonStr) {
        Volume vol = new Volume();
        vol.origalJson = jsonStr;
        try {
            // On a JSONException, values read before the failure are kept: with volume-percent
            // present but volume missing, volumePercent is set and volume stays -1.
            JSONObject json = new JSONObject(jsonStr);
            vol.volumePercent = json.getInt("volume-percent");
            vol.volume = json.getInt("volume");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vol;
    }
}

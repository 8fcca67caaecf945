package com.mm.michat.base.utils;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;

/**
 * The chat's fallback voice recorder (when the speech recognizer is busy): the microphone into an
 * MP3 file, with the length of the last recording.
 */
public class RecorderUtil {

    private MP3Recorder recorder;
    private String filePath;
    private long startTime;
    private long timeInterval;

    public void startRecording() {
        if (recorder != null && recorder.isRecording()) {
            return;
        }
        filePath = FileUtil.VOICE_PATH + System.currentTimeMillis() + ".mp3";
        recorder = new MP3Recorder(new File(filePath));
        try {
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (IOException e) {
            e.printStackTrace();
            recorder = null;
        }
    }

    /** Does nothing when no recording is running. */
    public void stopRecording() {
        if (recorder == null || !recorder.isRecording()) {
            return;
        }
        recorder.stop();
        timeInterval = (System.currentTimeMillis() - startTime) / 1000;
    }

    /** Length of the last recording in whole seconds. */
    public long getTimeInterval() {
        return timeInterval;
    }

    public String getFilePath() {
        return filePath;
    }
}

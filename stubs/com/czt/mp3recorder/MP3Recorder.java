// Stand-in for the czt MP3Recorder library: plain stand-in for the microphone. The file gets silent MP3 frames
// (MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono) for the time between start and stop.
package com.czt.mp3recorder;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private static final int FRAME_BYTES = 104; // 144 * 32000 / 44100
    private static final double FRAME_MS = 1152 * 1000.0 / 44100;

    private final File file;
    private boolean recording;
    private long startedAt;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        new FileOutputStream(file).close();
        startedAt = SystemClock.elapsedRealtime();
        recording = true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        int frames = (int) Math.max(1, Math.ceil((SystemClock.elapsedRealtime() - startedAt) / FRAME_MS));
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x50;
        frame[3] = (byte) 0xC4;
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            Log.e("MP3Recorder", "writing " + file + " failed", e);
        }
    }

    public boolean isRecording() {
        return recording;
    }
}

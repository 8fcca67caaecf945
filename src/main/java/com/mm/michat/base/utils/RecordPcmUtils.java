package com.mm.michat.base.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The chat's press-to-talk recorder: the microphone as 16 kHz 16-bit mono PCM into a file, turned
 * into the voice message file (Pcm2Mp3Utils) when the recording stops.
 */
public class RecordPcmUtils {

    private static RecordPcmUtils instance;

    private volatile boolean recording;
    private CountDownLatch finished;
    private String pcmFilePath;
    private String mp3FilePath;

    public static synchronized RecordPcmUtils getInstance() {
        if (instance == null) {
            instance = new RecordPcmUtils();
        }
        return instance;
    }

    /**
     * Records until stopRecord; blocks the calling thread meanwhile. userId (the chat peer) is part
     * of the file name.
     */
    public void startRecord(String userId) {
        AudioRecord audioRecord;
        CountDownLatch done;
        synchronized (this) {
            if (recording) {
                return;
            }
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(Pcm2Mp3Utils.SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, Pcm2Mp3Utils.SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                return;
            }
            pcmFilePath = FileUtil.VOICE_PATH + userId + "_" + System.currentTimeMillis() + ".pcm";
            mp3FilePath = null;
            recording = true;
            done = finished = new CountDownLatch(1);
        }
        byte[] buf = new byte[3200];
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pcmFilePath))) {
            audioRecord.startRecording();
            while (recording) {
                int n = audioRecord.read(buf, 0, buf.length);
                if (n > 0) {
                    out.write(buf, 0, n);
                } else {
                    Thread.sleep(20);
                }
            }
        } catch (IOException | IllegalStateException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            recording = false;
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            audioRecord.release();
            done.countDown();
        }
    }

    /** Ends the recording and makes its voice file (see getMp3FilePath). */
    public void stopRecord() {
        CountDownLatch done;
        synchronized (this) {
            done = finished;
            finished = null;
            recording = false;
        }
        if (done == null) {
            return;
        }
        try {
            done.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String mp3 = pcmFilePath + ".mp3";
        if (Pcm2Mp3Utils.getInstance().pcmToMp3(pcmFilePath, mp3)) {
            mp3FilePath = mp3;
        }
        new File(pcmFilePath).delete();
    }

    /** The voice file of the last recording; null when it made none. */
    public String getMp3FilePath() {
        return mp3FilePath;
    }
}

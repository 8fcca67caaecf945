package com.mm.michat.base.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a recording (16 kHz, 16-bit, mono PCM, as the recorders here write it) into the file sent
 * as a voice message. No MP3 encoder is at hand in this build, so the
 * samples are kept unchanged in a WAV container under the given name; the app's players
 * (MediaPlayer, JniUtils) read it by its content.
 */
public class Pcm2Mp3Utils {

    public static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;

    private static Pcm2Mp3Utils instance;

    public static synchronized Pcm2Mp3Utils getInstance() {
        if (instance == null) {
            instance = new Pcm2Mp3Utils();
        }
        return instance;
    }

    /** False when the PCM file is missing or empty, or the output can't be written. */
    public boolean pcmToMp3(String pcmPath, String mp3Path) {
        File pcm = new File(pcmPath);
        long length = pcm.length();
        if (!pcm.isFile() || length == 0) {
            return false;
        }
        try (InputStream in = new BufferedInputStream(new FileInputStream(pcm));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(mp3Path))) {
            out.write(wavHeader(length));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            new File(mp3Path).delete();
            return false;
        }
    }

    private static byte[] wavHeader(long dataLength) {
        int byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        byte[] h = new byte[44];
        ascii(h, 0, "RIFF");
        int32(h, 4, 36 + dataLength);
        ascii(h, 8, "WAVE");
        ascii(h, 12, "fmt ");
        int32(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = CHANNELS;
        int32(h, 24, SAMPLE_RATE);
        int32(h, 28, byteRate);
        h[32] = CHANNELS * BITS / 8;
        h[34] = BITS;
        ascii(h, 36, "data");
        int32(h, 40, dataLength);
        return h;
    }

    private static void ascii(byte[] b, int at, String s) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void int32(byte[] b, int at, long v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }
}

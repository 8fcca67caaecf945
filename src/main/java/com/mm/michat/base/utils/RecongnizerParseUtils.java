package com.mm.michat.base.utils;

/**
 * Loudness of the recognizer's audio (16-bit little-endian PCM).
 */
public class RecongnizerParseUtils {

    private static RecongnizerParseUtils instance;

    public static synchronized RecongnizerParseUtils getInstance() {
        if (instance == null) {
            instance = new RecongnizerParseUtils();
        }
        return instance;
    }

    /**
     * The level of the first sampleCount samples in dB (10 * log10 of their mean square, 0 for
     * silence).
     */
    public double calculateRealVolume(byte[] buffer, int sampleCount) {
        int n = Math.min(sampleCount, buffer == null ? 0 : buffer.length / 2);
        double sum = 0;
        for (int i = 0; i < n; i++) {
            short sample = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        double mean = n == 0 ? 0 : sum / n;
        return mean > 1 ? 10 * Math.log10(mean) : 0;
    }
}

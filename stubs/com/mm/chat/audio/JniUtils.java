// Stand-in for the maker's native audio decoder (JNI, MP3 to PCM): reads the file as 16-bit
// little-endian PCM, after the header when it is a WAV file; other formats pass through as-is.
package com.mm.chat.audio;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class JniUtils {
    private InputStream in;

    /** Opens the file for reading from the given sample; -1 if it can't be opened. */
    public int initAudioPlayer(String path, int startSample) {
        closeAduioFile();
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            skipWavHeader();
            skipFully((long) startSample * 2);
            return 0;
        } catch (IOException | RuntimeException e) {
            closeAduioFile();
            return -1;
        }
    }

    /**
     * Fills buf with up to size samples (the rest of the first size entries are zeroed).
     * Returns how many samples were read; 0 at the end of the file, -1 if none is open.
     */
    public int getAudioBuf(short[] buf, int size) {
        if (in == null) {
            return -1;
        }
        int n = Math.min(size, buf.length);
        int read = 0;
        try {
            while (read < n) {
                int lo = in.read();
                int hi = lo < 0 ? -1 : in.read();
                if (hi < 0) {
                    break;
                }
                buf[read++] = (short) ((hi << 8) | (lo & 0xff));
            }
        } catch (IOException e) {
            // what was read so far is still returned
        }
        for (int i = read; i < n; i++) {
            buf[i] = 0;
        }
        return read;
    }

    public void closeAduioFile() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
            in = null;
        }
    }

    /** Leaves the stream at the start of the samples if it begins with a RIFF/WAVE header. */
    private void skipWavHeader() throws IOException {
        in.mark(12);
        byte[] head = new byte[12];
        if (readFully(head) < 12 || !"RIFF".equals(new String(head, 0, 4, "US-ASCII"))
                || !"WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
            in.reset();
            return;
        }
        byte[] chunk = new byte[8];
        while (readFully(chunk) == 8) {
            long length = (chunk[4] & 0xffL) | (chunk[5] & 0xffL) << 8 | (chunk[6] & 0xffL) << 16 | (chunk[7] & 0xffL) << 24;
            if ("data".equals(new String(chunk, 0, 4, "US-ASCII"))) {
                return;
            }
            skipFully(length + (length & 1));
        }
    }

    private int readFully(byte[] b) throws IOException {
        int n = 0;
        while (n < b.length) {
            int r = in.read(b, n, b.length - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        return n;
    }

    private void skipFully(long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    return;
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}

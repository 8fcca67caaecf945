package com.mm.michat.personal.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mm.michat.R;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Shows a link as a QR code. "Save" stores the code in the gallery and then calls the
 * OnSaveListener; the close mark dismisses. A link too long for the code (over 271 bytes) shows
 * no code.
 */
public class QRDialog extends Dialog implements View.OnClickListener {
    private final OnSaveListener listener;
    private final String url;
    private Bitmap qrBitmap;

    public QRDialog(Context context, OnSaveListener listener, String url) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        this.url = url == null ? "" : url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr);
        boolean[][] modules = QrEncoder.encode(url.getBytes(StandardCharsets.UTF_8));
        if (modules != null) {
            qrBitmap = toBitmap(modules, 8);
            ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(qrBitmap);
        }
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
            return;
        }
        if (qrBitmap != null) {
            String saved = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), qrBitmap, "qrcode", url);
            Toast.makeText(getContext(), saved != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.onClick(this);
        }
    }

    /** Draws the modules at scale pixels each, with the four-module quiet zone around them. */
    private static Bitmap toBitmap(boolean[][] modules, int scale) {
        int size = modules.length;
        int side = (size + 8) * scale;
        int[] pixels = new int[side * side];
        Arrays.fill(pixels, Color.WHITE);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (!modules[y][x]) {
                    continue;
                }
                for (int dy = 0; dy < scale; dy++) {
                    int row = ((y + 4) * scale + dy) * side + (x + 4) * scale;
                    Arrays.fill(pixels, row, row + scale, Color.BLACK);
                }
            }
        }
        return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
    }

    public interface OnSaveListener {
        void onClick(Dialog dialog);
    }

    /**
     * QR code (ISO 18004) in byte mode at error-correction level L, versions 1 to 10, mask 0.
     */
    static final class QrEncoder {
        private static final int[] ECC_PER_BLOCK = {0, 7, 10, 15, 20, 26, 18, 20, 24, 30, 18};
        private static final int[] NUM_BLOCKS = {0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4};
        private static final int FORMAT_LEVEL_L = 1;

        private boolean[][] modules;
        private boolean[][] isFunction;
        private int size;

        /** The modules (true = dark) indexed [y][x], or null when the data does not fit. */
        static boolean[][] encode(byte[] data) {
            for (int version = 1; version <= 10; version++) {
                int countBits = version < 10 ? 8 : 16;
                int capacityBits = (rawCodewords(version) - ECC_PER_BLOCK[version] * NUM_BLOCKS[version]) * 8;
                if (4 + countBits + data.length * 8 <= capacityBits) {
                    return new QrEncoder().draw(version, codewords(data, version, countBits, capacityBits / 8));
                }
            }
            return null;
        }

        private static int rawCodewords(int version) {
            int bits = (16 * version + 128) * version + 64;
            if (version >= 2) {
                int numAlign = version / 7 + 2;
                bits -= (25 * numAlign - 10) * numAlign - 55;
                if (version >= 7) {
                    bits -= 36;
                }
            }
            return bits / 8;
        }

        /** Mode, count, data, terminator and padding, split into blocks with their ECC, interleaved. */
        private static byte[] codewords(byte[] data, int version, int countBits, int dataCodewords) {
            byte[] bytes = new byte[dataCodewords];
            int[] pos = {0};
            putBits(bytes, pos, 0x4, 4);
            putBits(bytes, pos, data.length, countBits);
            for (byte b : data) {
                putBits(bytes, pos, b & 0xFF, 8);
            }
            int filled = (Math.min(pos[0] + 4, dataCodewords * 8) + 7) / 8;
            for (int i = filled, pad = 0xEC; i < dataCodewords; i++, pad ^= 0xEC ^ 0x11) {
                bytes[i] = (byte) pad;
            }
            int numBlocks = NUM_BLOCKS[version];
            int eccLen = ECC_PER_BLOCK[version];
            int raw = rawCodewords(version);
            int numShort = numBlocks - raw % numBlocks;
            int shortLen = raw / numBlocks;
            byte[] divisor = rsDivisor(eccLen);
            byte[][] blocks = new byte[numBlocks][];
            for (int i = 0, k = 0; i < numBlocks; i++) {
                int dataLen = shortLen - eccLen + (i < numShort ? 0 : 1);
                byte[] block = new byte[shortLen + 1];
                System.arraycopy(bytes, k, block, 0, dataLen);
                k += dataLen;
                byte[] ecc = rsRemainder(Arrays.copyOf(block, dataLen), divisor);
                System.arraycopy(ecc, 0, block, shortLen + 1 - eccLen, eccLen);
                blocks[i] = block;
            }
            byte[] result = new byte[raw];
            int n = 0;
            for (int i = 0; i < shortLen + 1; i++) {
                for (int j = 0; j < numBlocks; j++) {
                    if (i != shortLen - eccLen || j >= numShort) {
                        result[n++] = blocks[j][i];
                    }
                }
            }
            return result;
        }

        private static void putBits(byte[] bytes, int[] pos, int value, int count) {
            for (int i = count - 1; i >= 0; i--, pos[0]++) {
                if (((value >>> i) & 1) != 0) {
                    bytes[pos[0] >>> 3] |= (byte) (0x80 >>> (pos[0] & 7));
                }
            }
        }

        private static byte[] rsDivisor(int degree) {
            byte[] result = new byte[degree];
            result[degree - 1] = 1;
            int root = 1;
            for (int i = 0; i < degree; i++) {
                for (int j = 0; j < degree; j++) {
                    result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                    if (j + 1 < degree) {
                        result[j] ^= result[j + 1];
                    }
                }
                root = gfMultiply(root, 0x02);
            }
            return result;
        }

        private static byte[] rsRemainder(byte[] data, byte[] divisor) {
            byte[] result = new byte[divisor.length];
            for (byte b : data) {
                int factor = (b ^ result[0]) & 0xFF;
                System.arraycopy(result, 1, result, 0, result.length - 1);
                result[result.length - 1] = 0;
                for (int i = 0; i < result.length; i++) {
                    result[i] ^= (byte) gfMultiply(divisor[i] & 0xFF, factor);
                }
            }
            return result;
        }

        private static int gfMultiply(int x, int y) {
            int z = 0;
            for (int i = 7; i >= 0; i--) {
                z = (z << 1) ^ ((z >>> 7) * 0x11D);
                z ^= ((y >>> i) & 1) * x;
            }
            return z;
        }

        private boolean[][] draw(int version, byte[] codewords) {
            size = version * 4 + 17;
            modules = new boolean[size][size];
            isFunction = new boolean[size][size];
            for (int i = 0; i < size; i++) {
                set(6, i, i % 2 == 0);
                set(i, 6, i % 2 == 0);
            }
            finder(3, 3);
            finder(size - 4, 3);
            finder(3, size - 4);
            int[] align = alignmentPositions(version);
            for (int i = 0; i < align.length; i++) {
                for (int j = 0; j < align.length; j++) {
                    boolean corner = (i == 0 && j == 0) || (i == 0 && j == align.length - 1) || (i == align.length - 1 && j == 0);
                    if (!corner) {
                        for (int dy = -2; dy <= 2; dy++) {
                            for (int dx = -2; dx <= 2; dx++) {
                                set(align[i] + dx, align[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                            }
                        }
                    }
                }
            }
            formatBits();
            if (version >= 7) {
                int rem = version;
                for (int i = 0; i < 12; i++) {
                    rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
                }
                int bits = version << 12 | rem;
                for (int i = 0; i < 18; i++) {
                    boolean bit = ((bits >>> i) & 1) != 0;
                    set(size - 11 + i % 3, i / 3, bit);
                    set(i / 3, size - 11 + i % 3, bit);
                }
            }
            int i = 0;
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) {
                    right = 5;
                }
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        int y = ((right + 1) & 2) == 0 ? size - 1 - vert : vert;
                        if (!isFunction[y][x] && i < codewords.length * 8) {
                            modules[y][x] = ((codewords[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                            i++;
                        }
                    }
                }
            }
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (!isFunction[y][x] && (x + y) % 2 == 0) {
                        modules[y][x] = !modules[y][x];
                    }
                }
            }
            return modules;
        }

        private static int[] alignmentPositions(int version) {
            if (version == 1) {
                return new int[0];
            }
            int numAlign = version / 7 + 2;
            int step = (version * 4 + numAlign * 2 + 1) / (numAlign * 2 - 2) * 2;
            int[] result = new int[numAlign];
            result[0] = 6;
            for (int i = numAlign - 1, pos = version * 4 + 10; i >= 1; i--, pos -= step) {
                result[i] = pos;
            }
            return result;
        }

        private void finder(int cx, int cy) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int dist = Math.max(Math.abs(dx), Math.abs(dy));
                    int x = cx + dx;
                    int y = cy + dy;
                    if (x >= 0 && x < size && y >= 0 && y < size) {
                        set(x, y, dist != 2 && dist != 4);
                    }
                }
            }
        }

        /** Format information for level L with mask 0, in both copies, plus the dark module. */
        private void formatBits() {
            int data = FORMAT_LEVEL_L << 3;
            int rem = data;
            for (int i = 0; i < 10; i++) {
                rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
            }
            int bits = (data << 10 | rem) ^ 0x5412;
            for (int i = 0; i <= 5; i++) {
                set(8, i, bit(bits, i));
            }
            set(8, 7, bit(bits, 6));
            set(8, 8, bit(bits, 7));
            set(7, 8, bit(bits, 8));
            for (int i = 9; i < 15; i++) {
                set(14 - i, 8, bit(bits, i));
            }
            for (int i = 0; i < 8; i++) {
                set(size - 1 - i, 8, bit(bits, i));
            }
            for (int i = 8; i < 15; i++) {
                set(8, size - 15 + i, bit(bits, i));
            }
            set(8, size - 8, true);
        }

        private static boolean bit(int value, int i) {
            return ((value >>> i) & 1) != 0;
        }

        private void set(int x, int y, boolean dark) {
            modules[y][x] = dark;
            isFunction[y][x] = true;
        }
    }
}

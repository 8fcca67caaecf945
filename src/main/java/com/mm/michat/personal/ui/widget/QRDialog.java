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

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mm.michat.R;

import java.util.Collections;

/**
 * Shows a link as a QR code. "Save" stores the code in the gallery and then calls the
 * OnSaveListener; the close mark dismisses. The code is made with ZXing; an empty link, or one
 * too long for a code, shows none.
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
        try {
            qrBitmap = toBitmap(new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 400, 400,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8")));
            ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(qrBitmap);
        } catch (WriterException | IllegalArgumentException e) {
            // an empty link, or one too long for a code: no code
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

    /** Draws the code (quiet zone included), one pixel a matrix cell. */
    private static Bitmap toBitmap(BitMatrix matrix) {
        int side = matrix.getWidth();
        int[] pixels = new int[side * side];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                pixels[y * side + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
    }

    public interface OnSaveListener {
        void onClick(Dialog dialog);
    }
}

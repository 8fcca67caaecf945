package com.mm.michat.chat.ui.widget.keyboard.utils.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Shows emoticon icons. "drawable://" uris name a drawable by resource id (digits) or by name.
 */
public class ImageLoader implements ImageBase {

    private static volatile ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        // The application context outlives any activity; the first caller's context is the one
        // kept.
        this.context = context.getApplicationContext();
    }

    public static ImageLoader getInstance(Context context) {
        // Double-checked locking on a volatile field, so threads share one instance.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void displayImage(String uri, ImageView imageView) throws IOException {
        if (Scheme.ofUri(uri) != Scheme.DRAWABLE) {
            throw new IOException("unsupported image uri: " + uri);
        }
        String path = Scheme.DRAWABLE.crop(uri);
        int resId = TextUtils.isDigitsOnly(path) && !path.isEmpty() ? Integer.parseInt(path)
                : context.getResources().getIdentifier(path, "drawable", context.getPackageName());
        if (resId == 0) {
            throw new IOException("no drawable: " + path);
        }
        imageView.setImageResource(resId);
    }
}

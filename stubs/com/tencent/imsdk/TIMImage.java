// Stand-in for Tencent IM SDK's TIMImage: one size of a sent image; its url is the image's file path.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

public class TIMImage {
    private final TIMImageType type;
    private final String url;
    private BitmapFactory.Options bounds;

    TIMImage(TIMImageType type, String url) {
        this.type = type;
        this.url = url;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public long getWidth() {
        return bounds().outWidth;
    }

    public long getHeight() {
        return bounds().outHeight;
    }

    private BitmapFactory.Options bounds() {
        if (bounds == null) {
            bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, bounds);
        }
        return bounds;
    }
}

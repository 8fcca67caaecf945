// Stand-in for Tencent IM SDK's TIMImageElem: an image by local path; every listed size points at that file.
package com.tencent.imsdk;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level;
    private ArrayList<TIMImage> images;

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        this.path = path;
        images = null;
    }

    public String getPath() {
        return path;
    }

    /** 0 sends the original, 1 a compressed copy; here the file is passed on as it is. */
    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<TIMImage> getImageList() {
        if (images == null) {
            images = new ArrayList<>();
            for (TIMImageType t : TIMImageType.values()) {
                images.add(new TIMImage(t, path));
            }
        }
        return images;
    }
}

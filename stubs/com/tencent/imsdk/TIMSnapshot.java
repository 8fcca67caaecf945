// Stand-in for Tencent IM SDK's TIMSnapshot: the cover picture part of a TIMVideoElem.
package com.tencent.imsdk;

import java.util.UUID;

public class TIMSnapshot {
    private final String uuid = UUID.randomUUID().toString();
    private String type = "";
    private long width;
    private long height;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getWidth() {
        return width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getHeight() {
        return height;
    }

    public String getUuid() {
        return uuid;
    }
}

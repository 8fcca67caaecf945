// Stand-in for Tencent IM SDK's TIMVideo: the video part of a TIMVideoElem (format and duration).
package com.tencent.imsdk;

public class TIMVideo {
    private String type = "";
    private long duration;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}

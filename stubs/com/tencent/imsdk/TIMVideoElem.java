// Stand-in for Tencent IM SDK's TIMVideoElem: a video and its cover, by local paths.
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
    private TIMVideo video = new TIMVideo();
    private TIMSnapshot snapshot = new TIMSnapshot();
    private String videoPath = "";
    private String snapshotPath = "";

    public TIMVideoElem() {
        super(TIMElemType.Video);
    }

    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    public TIMVideo getVideoInfo() {
        return video;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setSnapshotPath(String path) {
        snapshotPath = path;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }
}

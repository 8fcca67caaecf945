// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib): one picked file with its cropped and
// compressed copies, video length and cover.
package com.luck.picture.lib.entity;

/**
 * Unlike the library's LocalMedia, which is Parcelable, this class implements no interface, so it
 * cannot be put into an Intent extra.
 */
public class LocalMedia {
    private String path;
    private String cutPath;
    private String compressPath;
    private String coverPath;
    private long duration;
    private int mimeType;
    private String pictureType;
    private boolean isCut;
    private boolean compressed;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /** Length of a video in milliseconds; 0 for pictures. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}

/*
 * Value holder for a video message: the remote cover and video addresses, the duration, the local
 * video and cover paths, and the receiver id, all set by the constructor and left as public
 * fields.
 */
package com.mm.michat.chat.entity;

public class CustomVideoInfo {
    public String videoConverUrl;
    public String videoUrl;
    public long videoDuration;
    public String videoPath;
    public String videoConverPath;
    public String receiveId;

    public CustomVideoInfo(String videoConverUrl, String videoUrl, long videoDuration, String videoPath, String videoConverPath, String receiveId) {
        this.videoConverUrl = videoConverUrl;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.videoPath = videoPath;
        this.videoConverPath = videoConverPath;
        this.receiveId = receiveId;
    }
}

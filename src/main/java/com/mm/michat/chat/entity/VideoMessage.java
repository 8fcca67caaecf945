/*
 * Wraps an SDK message as a short video message. The path constructor builds one video element
 * from the cover path, the video path and the duration. The getters always read element 0, so they
 * assume the video element comes first, as the constructor makes it.
 */
package com.mm.michat.chat.entity;

import android.content.Context;

import com.mm.michat.chat.adapter.ChatAdapter;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;

/**
 * A short video message: cover picture, video file and length in seconds.
 */
public class VideoMessage extends ChatMessage {

    public VideoMessage(TIMMessage message) {
        this.message = message;
    }

    public VideoMessage(String coverPath, String videoPath, long duration) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        TIMVideo video = new TIMVideo();
        // The types are fixed as mp4 and jpg whatever the files are. The duration is stored on the
        // video info, which is where getDuration reads it back.
        video.setType("mp4");
        video.setDuration(duration);
        TIMSnapshot snapshot = new TIMSnapshot();
        snapshot.setType("jpg");
        elem.setVideo(video);
        elem.setSnapshot(snapshot);
        elem.setVideoPath(videoPath);
        elem.setSnapshotPath(coverPath);
        message.addElement(elem);
    }

    private TIMVideoElem getElem() {
        // Casts element 0 to a video element. A wrapped message whose first element is of another
        // type throws ClassCastException here.
        return (TIMVideoElem) message.getElement(0);
    }

    @Override
    public long getDuration() {
        return getElem().getVideoInfo().getDuration();
    }

    @Override
    public String getMediaLocalPath() {
        return getElem().getVideoPath();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
    }

    @Override
    public String getSummary() {
        // Every video message shows the same fixed summary text, whatever the file.
        return CustomMessage.SUMMARY_VIDEO_MESSAGE;
    }

    @Override
    public void save() {
    }
}

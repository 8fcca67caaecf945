/*
 * Keeps the local call controls (beauty levels, microphone, camera and speaker) and pushes each
 * change straight to the OnControlStatuChangeListener passed in at construction. Every setter and
 * toggle first updates its field and then calls the listener with the new value, so the getters
 * always report what was last sent. The listener must not be null, because it is called without a
 * check.
 */
package com.mm.michat.call.entity;

import com.mm.michat.base.utils.SPUtil;

public class CallControl {

    public int curCameraId = 0;
    private int beautyLevel;//美颜等级
    private int whitenessLevel;//美白等级
    private int ruddinessLevel;//红润等级
    private boolean muteLocalVideo = false;
    private int beautyStyle = 1;
    private boolean isCameraFront = true;
    private boolean micEnalbe = false;

    public boolean isSpeaker() {
        return speaker;
    }

    /**
     * speaker : 扬声器:true，听筒:false
     */
    private boolean speaker = true;
    private OnControlStatuChangeListener listener;

    public CallControl(OnControlStatuChangeListener listener) {
        this.listener = listener;
        // Each of the three levels is read from the "defaultsetting" preferences and falls back to
        // 50 when no value is stored.
        beautyLevel = new SPUtil("defaultsetting").getInt("beauty",50);
        whitenessLevel = new SPUtil("defaultsetting").getInt("whiten",50);
        ruddinessLevel = new SPUtil("defaultsetting").getInt("ruddiness",50);
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public int getWhitenessLevel() {
        return whitenessLevel;
    }

    public int getRuddinessLevel() {
        return ruddinessLevel;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
        // All three levels and the current beautyStyle (1 unless changed) are sent together on
        // every change, so the listener always gets a complete set, for example (1, 70, 50, 50)
        // after setBeautyLevel(70) on the defaults.
        listener.setBeautyStyle(beautyStyle, beautyLevel, whitenessLevel, ruddinessLevel);
    }

    public void setWhitenessLevel(int whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
        listener.setBeautyStyle(beautyStyle, beautyLevel, whitenessLevel, ruddinessLevel);
    }

    public void setRuddinessLevel(int ruddinessLevel) {
        this.ruddinessLevel = ruddinessLevel;
        listener.setBeautyStyle(beautyStyle, beautyLevel, whitenessLevel, ruddinessLevel);
    }

    /**
     * 扬声器开关
     */
    public void setSpeaker(boolean speaker) {
        this.speaker = speaker;
        // true (loudspeaker) is sent as route 0 and false (earpiece) as route 1.
        listener.setAudioRoute(speaker ? 0:1);
    }

    /**
     * 切换麦克风状态
     */
    public void changeMic() {
        micEnalbe = !micEnalbe;
        // The flipped micEnalbe value is what goes to the listener as the mute argument.
        listener.muteLocalAudio(micEnalbe);
    }

    /**
     * 获取麦克风是否开启状态
     */
    public boolean isMicEnalbe() {
        return micEnalbe;
    }

    /**
     * 设置麦克风开启状态
     * @param micEnalbe
     */
    public void setMicEnalbe(boolean micEnalbe) {
        this.micEnalbe = micEnalbe;
        listener.muteLocalAudio(micEnalbe);
    }

    /**
     * 切换摄像头：前摄：true->后摄:false
     */
    public void switchCamera() {
        // Only the boolean is flipped here; the listener's switchCamera takes no argument, so it
        // does the actual switch.
        isCameraFront = !isCameraFront;
        listener.switchCamera();
    }


    /**
     * 关闭或打开摄像头
     */
    public void changeCamera() {
        muteLocalVideo = !muteLocalVideo;
        // Each call flips the video mute flag and forwards the new value, so two calls restore the
        // first state.
        listener.muteLocalVideo(muteLocalVideo);
    }

    public boolean isMuteLocalVideo() {
        return muteLocalVideo;
    }

    public void setMuteLocalVideo(boolean muteLocalVideo) {
        this.muteLocalVideo = muteLocalVideo;
        listener.muteLocalVideo(muteLocalVideo);
    }

    public interface OnControlStatuChangeListener {

        void setBeautyStyle(int beautyStyle, int beautyLevel, int whitenessLevel, int ruddinessLevel);

        void switchCamera();

        void muteLocalVideo(boolean mute);

        void muteLocalAudio(boolean mute);

        void setAudioRoute(int route);

    }
}

// Stand-in for Tencent TRTC SDK's TRTCCloud: plain in-process stand-in for camera, microphone, renderer and media server.
// Rooms are kept in TRTCRoomRegistry; all callbacks reach the listener on the main looper. The microphone's audio source is
// the 48 kHz 16-bit mono PCM file the system property michat.audio.pcm names (silence after its end, or without it),
// handed to the audio-frame listener in 20 ms frames while local audio runs in a room.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Simulates a room in memory. enterRoom checks only the room id and user id and then succeeds at
 * once. publish pushes what this user sends into the shared registry, and the package-private
 * remote methods post other members' arrivals, departures and stream changes. Statistics every 2 s
 * are built from nominal bitrates, not measured traffic.
 */
public class TRTCCloud {
    private static final int ERR_ROOM_ID_INVALID = -3318;
    private static final int ERR_USER_ID_INVALID = -3319;
    private static final int AUDIO_KBPS = 48;
    private static final int REMOTE_VIDEO_KBPS = 600;
    private static final int FRAME_MS = 20;
    private static final int FRAME_BYTES = 48 * 2 * FRAME_MS;

    private static TRTCCloud sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params; // the room entered; null outside a room
    private int scene;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    private boolean preview;
    private boolean localAudio;
    private boolean videoMuted;
    private boolean audioMuted;
    private int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    private int videoBitrate = 600;
    private long sendBytes;
    private long receiveBytes;
    private TRTCCloudListener.TRTCAudioFrameListener audioFrameListener;
    private byte[] mic = new byte[0]; // the microphone's audio source
    private int micAt;
    private final Runnable capture = new Runnable() {
        @Override
        public void run() {
            captureFrame();
        }
    };
    private final Runnable statistics = new Runnable() {
        @Override
        public void run() {
            reportStatistics();
        }
    };

    private interface Call {
        void on(TRTCCloudListener l);
    }

    public static class TRTCViewMargin {
        public float leftMargin;
        public float rightMargin;
        public float topMargin;
        public float bottomMargin;

        public TRTCViewMargin(float leftMargin, float rightMargin, float topMargin, float bottomMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.listener = null;
            sInstance.setAudioFrameListener(null);
            sInstance.leave();
            sInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private void post(final Call call) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    call.on(l);
                }
            }
        });
    }

    public void enterRoom(TRTCCloudDef.TRTCParams param, int appScene) {
        leave();
        final long start = SystemClock.elapsedRealtime();
        // Only roomId and userId are checked; no signature or app id is verified as the real
        // service does, so any other values enter the room.
        if (param == null || param.roomId <= 0 || TextUtils.isEmpty(param.userId)) {
            final int code = param != null && param.roomId <= 0 ? ERR_ROOM_ID_INVALID : ERR_USER_ID_INVALID;
            post(l -> {
                l.onError(code, "enter room failed: invalid " + (code == ERR_ROOM_ID_INVALID ? "roomId" : "userId"), null);
                l.onEnterRoom(code);
            });
            return;
        }
        params = param;
        scene = appScene;
        role = param.role;
        sendBytes = 0;
        receiveBytes = 0;
        post(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
        TRTCRoomRegistry.join(param.roomId, param.userId, this);
        publish();
        handler.postDelayed(statistics, 2000);
    }

    public void exitRoom() {
        if (params == null) {
            return;
        }
        leave();
        post(l -> l.onExitRoom(0));
    }

    private void leave() {
        if (params == null) {
            return;
        }
        handler.removeCallbacks(statistics);
        TRTCRoomRegistry.leave(params.roomId, params.userId);
        params = null;
    }

    public void switchRole(int role) {
        this.role = role;
        publish();
    }

    private boolean visible() {
        return scene == TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL || role == TRTCCloudDef.TRTCRoleAnchor;
    }

    /** Tells the room what this user now publishes. */
    private void publish() {
        if (params != null) {
            TRTCRoomRegistry.update(params.roomId, params.userId, visible(), preview && !videoMuted, localAudio && !audioMuted);
        }
    }

    void remoteEntered(final String userId, final boolean video, final boolean audio) {
        post(l -> {
            l.onRemoteUserEnterRoom(userId);
            l.onUserEnter(userId);
            if (video) {
                l.onUserVideoAvailable(userId, true);
            }
            if (audio) {
                l.onUserAudioAvailable(userId, true);
            }
        });
    }

    void remoteLeft(final String userId, final boolean video, final boolean audio) {
        post(l -> {
            if (video) {
                l.onUserVideoAvailable(userId, false);
            }
            if (audio) {
                l.onUserAudioAvailable(userId, false);
            }
            l.onRemoteUserLeaveRoom(userId, 0);
            l.onUserExit(userId, 0);
        });
    }

    void remoteVideo(final String userId, final boolean available) {
        post(l -> l.onUserVideoAvailable(userId, available));
    }

    void remoteAudio(final String userId, final boolean available) {
        post(l -> l.onUserAudioAvailable(userId, available));
    }

    private void reportStatistics() {
        if (params == null) {
            return;
        }
        final TRTCCloudDef.TRTCQuality local = new TRTCCloudDef.TRTCQuality();
        local.userId = params.userId;
        // Every user, local and remote, always gets quality 1, the SDK's best grade; no network is
        // measured.
        local.quality = 1;
        final ArrayList<TRTCCloudDef.TRTCQuality> remote = new ArrayList<>();
        int receiveKbps = 0;
        for (TRTCRoomRegistry.Member m : TRTCRoomRegistry.publishers(params.roomId, params.userId)) {
            TRTCCloudDef.TRTCQuality q = new TRTCCloudDef.TRTCQuality();
            q.userId = m.userId;
            q.quality = 1;
            remote.add(q);
            // Remote rates are nominal: 600 kbps per published video plus 48 per audio. For
            // example, a member sending both adds 648 kbps, so 250 * 648 = 162,000 receive bytes
            // per period.
            receiveKbps += (m.video ? REMOTE_VIDEO_KBPS : 0) + (m.audio ? AUDIO_KBPS : 0);
        }
        boolean sending = visible();
        int sendKbps = (sending && preview && !videoMuted ? videoBitrate : 0) + (sending && localAudio && !audioMuted ? AUDIO_KBPS : 0);
        // kbps over the 2 s period: kbps * 1000 / 8 * 2 bytes
        sendBytes += 250L * sendKbps;
        receiveBytes += 250L * receiveKbps;
        final TRTCStatistics s = new TRTCStatistics();
        s.sendBytes = sendBytes;
        s.receiveBytes = receiveBytes;
        post(l -> {
            l.onStatistics(s);
            l.onNetworkQuality(local, remote);
        });
        handler.postDelayed(statistics, 2000);
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        // The camera choice and the view are ignored; no frames are captured or drawn.
        preview = true;
        post(l -> l.onCameraDidReady());
        publish();
    }

    public void stopLocalPreview() {
        preview = false;
        publish();
    }

    public void muteLocalVideo(boolean mute) {
        videoMuted = mute;
        publish();
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        audioFrameListener = listener;
        handler.removeCallbacks(capture);
        if (listener != null) {
            handler.post(capture);
        }
    }

    /** Hands the listener the microphone's next frame while local audio runs in a room. */
    private void captureFrame() {
        if (params != null && localAudio) {
            // Only the data is set on the frame.
            TRTCCloudDef.TRTCAudioFrame frame = new TRTCCloudDef.TRTCAudioFrame();
            frame.data = new byte[FRAME_BYTES];
            int n = Math.min(FRAME_BYTES, mic.length - micAt);
            System.arraycopy(mic, micAt, frame.data, 0, n);
            micAt += n;
            audioFrameListener.onCapturedAudioFrame(frame);
        }
        handler.postDelayed(capture, FRAME_MS);
    }

    public void startLocalAudio() {
        localAudio = true;
        String source = System.getProperty("michat.audio.pcm");
        try {
            mic = source == null ? new byte[0] : Files.readAllBytes(new File(source).toPath());
        } catch (IOException e) {
            mic = new byte[0];
        }
        micAt = 0;
        post(l -> l.onMicDidReady());
        publish();
    }

    public void stopLocalAudio() {
        localAudio = false;
        publish();
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
        publish();
    }

    public void setAudioRoute(final int route) {
        final int old = audioRoute;
        audioRoute = route;
        if (old != route) {
            post(l -> l.onAudioRouteChanged(route, old));
        }
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        // Only the bitrate is kept, and it feeds nothing but the send-byte count in statistics;
        // nothing is encoded.
        videoBitrate = param.videoBitrate;
    }

    // Camera, rendering, beauty and encoder settings: the stand-in has no camera, renderer or encoder, so they change nothing.
    public void switchCamera() {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setRemoteSubStreamViewFillMode(String userId, int mode) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setGSensorMode(int mode) {
    }

    public void setBeautyStyle(int style, int beauty, int white, int ruddiness) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
        return 0;
    }

    public int setPriorRemoteVideoStreamType(int streamType) {
        return 0;
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    }

    public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
    }

    public void enableCustomVideoCapture(boolean enable) {
    }

    /**
     * Returns success but never hands the listener a frame, because there is no remote video to
     * render.
     */
    public int setRemoteVideoRenderListener(String userId, int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoRenderListener listener) {
        return 0;
    }
}

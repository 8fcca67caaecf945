/*
 * Receives TRTC room callbacks for a call screen and passes them on to a CallBaseActivity that is
 * held only weakly. The callbacks add and remove TRTCVideoStream entries, start or stop remote
 * rendering, refresh the cloud mix and update the layout's volume and network indicators. Every
 * callback that touches the activity first checks that it still exists, and does nothing to it
 * otherwise. The class also keeps a head count and a joined flag, both readable through getters.
 * Separately, it starts the call through CallManager and posts a hang-up event on EventBus.
 */
package com.mm.michat.call.ui.widget.trtc;

import android.os.Bundle;

import com.mm.framework.klog.KLog;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.call.entity.CallConfig;
import com.mm.michat.call.event.TIMCallStateEvent;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.call.util.manager.CallManager;
import com.mm.michat.login.entity.UserSession;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TRTCCloudListenerImpl extends TRTCCloudListener {

    /**
     * Set true by the first onUserEnter; nothing in this class sets it back to false.
     */
    private boolean isConnect;
    /**
     * Starts at 1, rises on each onUserEnter and falls on each onUserExit: one remote user joining
     * gives 2, and that user leaving gives 1 again.
     */
    private int roomNum = 1;
    /**
     * A weak reference does not keep the activity alive, so get() may return null once it is gone;
     * each callback checks for that before using it.
     */
    private WeakReference<CallBaseActivity> mWefActivity;

    public TRTCCloudListenerImpl(CallBaseActivity activity) {
        super();
        mWefActivity = new WeakReference<>(activity);
    }

    public int getRoomNum() {
        return roomNum;
    }

    public boolean isConnect() {
        return isConnect;
    }


    @Override
    public void onEnterRoom(long l) {
        KLog.d("dbg>>TRTCCloudListenerImpl   onEnterRoom加入房间回调");
        CallBaseActivity activity = mWefActivity.get();
        if (activity != null) {
            // A non-negative result counts as a successful entry, and only then is the mix
            // configured; a negative result makes the activity leave the room.
            if (l >= 0) {
                // 进房成功后继续完成初始化配置
                activity.updateCloudMixtureParams(); // 设置云端的混流转码参数
            } else {
                // 进入房间失败
                activity.exitRoom();
            }
        }
    }

    @Override
    public void onError(int i, String s, Bundle bundle) {
        super.onError(i, s, bundle);
        KLog.d("dbg>>TRTCCloudListenerImpl 连接错误 onError() called with: i = [" + i + "], s = [" + s + "], bundle = [" + bundle + "]");
        CallBaseActivity activity = mWefActivity.get();
        if (activity != null) {
            // The room is left before the activity finishes, so the screen never closes while
            // still in the room.
            activity.exitRoom();
            activity.finish();
        }
    }

    @Override
    public void onUserEnter(String userId) {
        super.onUserEnter(userId);
        roomNum++;
        isConnect = true;

        // CallManager is notified only when the entering user matches CallConfig.callUserId and
        // the state is not yet Calling; other users who enter only bump the count.
        if (!(CallConfig.callState == CallConfig.CallState.Calling) && StringUtil.equals(userId, CallConfig.callUserId)) {
            CallManager.getInstance().onCallEstablish(CallConfig.callId, CallConfig.callType, userId, 1, CallConfig.maxCallTime);
        }
    }


    @Override
    public void onUserExit(String s, int i) {
        super.onUserExit(s, i);
        roomNum--;
        KLog.d("dbg>>TRTCCloudListenerImpl  onUserExit  主播离开房间  userId = " + s);
        // The null check comes first, so a null id never reaches the comparison. The hang-up event
        // is posted only for ids other than the logged-in user's, and is posted even when the
        // activity is gone.
        if (s != null && !StringUtil.equals(s, UserSession.getUserid())) {
            EventBus.getDefault().post(new TIMCallStateEvent(TIMCallStateEvent.ONTHER_HANG_UP));
        }

        CallBaseActivity activity = mWefActivity.get();
        if (activity != null) {
            if (activity.mCustomRemoteRenderMap != null) {
                // The leaving user's custom renderer is removed from the map and stopped, so no
                // entry is left behind for a user who is gone.
                TestRenderVideoFrame testRenderVideoFrame = activity.mCustomRemoteRenderMap.remove(s);
                if (testRenderVideoFrame != null) {
                    testRenderVideoFrame.stop();
                }
            }

            activity.mTRTCCloud.stopRemoteView(s); // 停止显示主路画面
            activity.mTRTCCloud.stopRemoteSubStreamView(s); // 停止显示辅路（屏幕分享）画面
            // The views for both the big and the sub stream are recycled, because the user may
            // have been showing either one.
            activity.mTRTCVideoLayout.recyclerCloudViewView(s, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            activity.mTRTCVideoLayout.recyclerCloudViewView(s, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);

            // The cross-room fields are cleared only if the user who left is the one recorded as
            // connected.
            if (s.equals(activity.mConnectingUserId)) {
                // 此前已经连接的主播离开房间，那么不用断开连麦
                activity.mConnectingUserId = "";
                activity.mConnectingRoomId = "";
                activity.mIsConnectingOtherRoom = false;
            }
            // The mix is refreshed after the user's views are torn down.
            activity.updateCloudMixtureParams(); // 需要结合各自业务，调用 updateCloudMixtureParams 更新混流参数
        }

    }


    @Override
    public void onUserVideoAvailable(String s, boolean b) {
        //是否有视频上行的回调
        KLog.d("dbg>>TRTCCloudListenerImpl  onUserVideoAvailable  主播有上行的视频流的时候  userid = " + s + "画面是否开启 = " + b);

        // This descriptor is added to the list only when video turns on and no big-stream entry
        // for the user exists yet, so repeated callbacks do not create duplicates.
        TRTCVideoStream videoStream = new TRTCVideoStream();
        videoStream.userId = s;
        videoStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;

        CallBaseActivity activity = mWefActivity.get();
        if (activity != null) {
            // The main stream goes to SDK rendering or to custom rendering, depending on the
            // activity's flag.
            if (!activity.mIsCustomCaptureAndRender) {
                activity.startSDKRender(s, b, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            } else {
                // 开启当前用户的视频画面的自定义渲染
                activity.startCustomRender(s, b);
            }
            if (b) {
                if (!activity.isContainVideoStream(s, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)) {
                    activity.mTRTCVideoStreams.add(videoStream);
                }
            } else {
                // When video turns off, the user's big-stream entry is removed instead.
                activity.removeVideoStream(s, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            }
            activity.updateCloudMixtureParams(); // 需要结合各自业务，调用 updateCloudMixtureParams 更新混流参数
            activity.mTRTCVideoLayout.updateVideoStatus(s, b);
        }

    }

    @Override
    public void onUserSubStreamAvailable(String s, boolean b) {
        //是否有辅路上行的回调
        KLog.d("dbg>>TRTCCloudListenerImpl  onUserSubStreamAvailable  是否有辅路上行的回调  userid = " + s + "画面是否开启 = " + b);

        TRTCVideoStream videoStream = new TRTCVideoStream();
        videoStream.userId = s;
        videoStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;

        CallBaseActivity activity = mWefActivity.get();
        if (activity != null) {

            // The sub stream always uses SDK rendering, even when the main stream is
            // custom-rendered.
            activity.startSDKRender(s, b, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);

            // Same add-or-remove logic as onUserVideoAvailable, but keyed on the sub stream type.
            if (b) {
                if (!activity.isContainVideoStream(s, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB)) {
                    activity.mTRTCVideoStreams.add(videoStream);
                }
            } else {
                activity.removeVideoStream(s, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
            }
            activity.updateCloudMixtureParams(); // 需要结合各自业务，调用 updateCloudMixtureParams 更新混流参数
        }
    }

    @Override
    public void onUserAudioAvailable(String s, boolean b) {
        //是否有音频上行的回调
        KLog.d("dbg>>TRTCCloudListenerImpl  onUserAudioAvailable  是否有音频上行的回调  userid = " + s + "画面是否开启 = " + b);

    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        KLog.d("dbg>>TRTCCloudListenerImpl  onFirstVideoFrame  是否有音频上行的回调  userid = " + userId + "streamType = " + streamType);
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        CallBaseActivity activity = mWefActivity.get();
        if (activity == null) {
            return;
        }
        // Each entry's volume is sent to the layout tile with the matching user id.
        for (int i = 0; i < userVolumes.size(); i++) {
            activity.mTRTCVideoLayout.updateAudioVolume(userVolumes.get(i).userId, userVolumes.get(i).volume);
        }
    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {
        KLog.d("dbg>>TRTCCloudListenerImp  onStatistics  statics = " + trtcStatistics.receiveBytes);
    }

    @Override
    public void onConnectOtherRoom(String s, int i, String s1) {
        CallBaseActivity activity = mWefActivity.get();
        if (activity != null) {
            // A code of 0 means the cross-room connection succeeded; any other value means it
            // failed.
            if (i == 0) {
                // 成功
                activity.mIsConnectingOtherRoom = true;
            } else {
                // 失败
                activity.mIsConnectingOtherRoom = false;
            }
        }
    }

    @Override
    public void onDisConnectOtherRoom(int i, String s) {
        CallBaseActivity activity = mWefActivity.get();
        if (activity != null) {
            // All three cross-room fields are reset together, so the flag never stays set while
            // the ids are empty.
            activity.mIsConnectingOtherRoom = false;
            activity.mConnectingRoomId = "";
            activity.mConnectingUserId = "";
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        KLog.d("dbg>>  onNetworkQuality  网络行质量回调  localQuality = " + trtcQuality.quality + ",localQuality =" + trtcQuality.userId);

        CallBaseActivity activity = mWefActivity.get();
        if (activity != null) {
            activity.mTRTCVideoLayout.updateNetworkQuality(trtcQuality.userId, trtcQuality.quality);
            // Remote qualities are shown only while the local value is below 3. For example, a
            // local 2 updates every remote tile, while a local 4 updates only the local tile.
            if (trtcQuality.quality < 3) {
                for (TRTCCloudDef.TRTCQuality remoteQuality : arrayList) {
                    activity.mTRTCVideoLayout.updateNetworkQuality(remoteQuality.userId, remoteQuality.quality);
                }
            }
        }
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] message) {
        // Only defers to the base implementation; custom messages are not handled here.
        super.onRecvCustomCmdMsg(userId, cmdId, seq, message);
    }
}

/*
 * Handles Xiaomi push callbacks. When a notification is clicked, it clears all notifications,
 * reads the "ext" extra as JSON into a PushContent, and passes that to
 * MichatPushManager.notificationClickedHome. If the content cannot be obtained, it passes null
 * instead. The pass-through and arrival callbacks only defer to the base class.
 */
package com.mm.michat.base.utils.impush;

import android.content.Context;

import com.mm.framework.klog.KLog;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.impush.bean.PushContent;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

/**
 * Description : 接收小米推送处理发送的通知，透传广播
 * <p>
 * PushMessageReceiver is an abstract class, you need to extend this class and override callback
 * onReceivePassThroughMessage, onNotificationMessageArrived and onNotificationMessageClicked.
 * thus you can get message or process message.
 */

public class MiPushMessageReceiver extends PushMessageReceiver {

    /**
     * 当用户点击通知后会回调此函数
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {

        //所有的通知在用户点击后都需要清理掉
        MiPushClient.clearNotification(context);

        KLog.d("ylol>>>push onNotificationMessageClicked miPushMessage =" + GsonUtil.toJson(miPushMessage));

        //通知栏被点击 不论应用在前台还是后台，首先应该跳转到应用界面，在应用界面进行处理(通知消息都只有ext字段)
        if (miPushMessage != null) {
            // A null message, a missing "ext" key, a null value or a failed JSON parse all fall
            // through to the null call below. The return after a successful parse stops
            // notificationClickedHome from running twice.
            Map<String, String> map = miPushMessage.getExtra();
            if (map != null && map.containsKey("ext")) {
                String ext = map.get("ext");
                if (ext != null) {
                    PushContent pushContent = GsonUtil.fromJson(ext, PushContent.class);
                    if (pushContent != null) {
                        KLog.d("ylol>>>push onNotificationMessageClicked pushContent =" + pushContent);
                        MichatPushManager.getInstance().notificationClickedHome(context, pushContent);
                        return;
                    }
                }
            }
        }

        //通知栏没有ext字段等异常，按照普通推送处理
        MichatPushManager.getInstance().notificationClickedHome(context, null);
    }

    /**
     * 透传消息到达时回调
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
    }

    /**
     * 小米通知 已经到达  手机通知栏  会回调经过处理之后的处理方法
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
    }

}

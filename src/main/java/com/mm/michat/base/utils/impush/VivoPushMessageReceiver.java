/*
 * vivo push receiver that turns a notification tap into a payload for MichatPushManager. It reads
 * the "ext" param, parses it as JSON into PushContent and passes it to notificationClickedHome. If
 * any step yields nothing, it calls the same method with null, which still opens the splash screen
 * and keeps any payload already pending. onReceiveRegId does nothing, because the regId is read in
 * MichatPushManager's turnOnPush callback.
 */
package com.mm.michat.base.utils.impush;

import android.content.Context;

import com.mm.framework.klog.KLog;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.impush.bean.PushContent;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String s) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        KLog.d("ylol>>>push  onNotificationMessageClicked  upsNotificationMessage = " + GsonUtil.toJson(upsNotificationMessage));
        if (upsNotificationMessage != null) {
            Map<String, String> params = upsNotificationMessage.getParams();
            if (params != null && params.containsKey("ext")) {
                String ext = params.get("ext");
                KLog.d("ylol>>>push onNotificationMessageClicked ext =" + ext);
                if (ext != null) {
                    // If the JSON does not parse into a PushContent, the null result drops through
                    // to the fallback call below.
                    PushContent pushContent = GsonUtil.fromJson(ext, PushContent.class);
                    if (pushContent != null) {
                        KLog.d("ylol>>>push onNotificationMessageClicked pushContent =" + pushContent);
                        MichatPushManager.getInstance().notificationClickedHome(context, pushContent);
                        // Returning here prevents the fallback below from also launching the
                        // splash screen with a null payload.
                        return;
                    }
                }
            }
        }
        MichatPushManager.getInstance().notificationClickedHome(context, null);

    }
}

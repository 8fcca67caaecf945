/*
 * Static helpers that build Intents and start the chat screen, the video player, the home screen
 * or the app's launcher entry. Chat targets always carry the peer as an OtherUserInfoReqParam
 * under the "personal_info" extra, and some add an index or a string extra. Calls without a live
 * Activity start from the application context, which is why those Intents set
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.mm.michat.chat.utils.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.chat.event.CloseMichatActivity;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.PlayVideoActivity;
import com.mm.michat.home.entity.OtherUserInfoReqParam;

import org.greenrobot.eventbus.EventBus;

public class ChatIntentManager {
    /**
     * Opens the chat screen with the conversation position under "Conversation_index", writes a
     * marker line to the SD log, then starts from the caller's Activity.
     */
    public static void navToMiChatActivity(Activity activity, OtherUserInfoReqParam otherUserInfoReqParam,int index) {
        Intent intent = new Intent(activity, MiChatActivity.class);
        intent.putExtra("personal_info", otherUserInfoReqParam);
        intent.putExtra("Conversation_index", index);
        WriteLogFileUtil.writeFileToSD("ChatIntentManager", "navToMiChatActivity001");
        activity.startActivity(intent);
    }
    /**
     * Any exception while building or starting the Intent is logged and swallowed, so a caller
     * never sees a failure.
     */
    public static void navToMiChatActivity(Activity activity, OtherUserInfoReqParam otherUserInfoReqParam) {
        try {
            // If a chat screen is already up, an event is posted asking it to close before the new
            // one opens.
            if (Foreground.isMichatActivityStandUp()) {
                EventBus.getDefault().post(new CloseMichatActivity());
            }
            Intent intent = new Intent(activity, MiChatActivity.class);
            intent.putExtra("personal_info", otherUserInfoReqParam);


            // When the caller is itself MiChatActivity, the start goes through the application
            // context, and a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (activity.getClass().getName().equals(MiChatActivity.class.getName())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MiChatApplication.getContext().startActivity(intent);
            } else {
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }
    /**
     * Same as the plain variant, but the extra string travels under the "automagically" key.
     */
    public static void navToMiChatActivity(Activity activity, OtherUserInfoReqParam otherUserInfoReqParam,String automagically) {
        Intent intent = new Intent(activity, MiChatActivity.class);
        intent.putExtra("personal_info", otherUserInfoReqParam);
        intent.putExtra("automagically", automagically);
        activity.startActivity(intent);
    }

    public static void navToPlayVideoActivity(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra("video_path", videoPath);
        activity.startActivity(intent);
    }

    /**
     * Opens MiChatActivity for the given sender id in a cleared task, so earlier screens in the
     * task are dropped; no Activity is needed because the application context is used.
     */
    public static void navPopToHomeAcitivy(String fromId) {
        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
        otherUserInfoReqParam.userid = fromId;
        Intent intent = new Intent(MiChatApplication.getContext(), MiChatActivity.class);
        intent.putExtra("personal_info", otherUserInfoReqParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }


    public static void navHomeToChatAcitivy(Activity activity, OtherUserInfoReqParam otherUserInfoReqParam) {
        Intent intent = new Intent(activity, MiChatActivity.class);
        intent.putExtra("personal_info", otherUserInfoReqParam);
        activity.startActivity(intent);
    }

    /**
     * Returns true only on API 17 or higher when the activity is neither finishing nor destroyed;
     * isDestroyed exists only from API 17, so older devices always get false.
     */
    public static boolean isRunningHomeAcitviy(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static void lanuchApp() {
        // Asks the package manager for the launcher Intent of the "com.mm.michat" package and
        // starts it from the application context.
        Intent launchIntent = MiChatApplication.getContext().getPackageManager().
                getLaunchIntentForPackage("com.mm.michat");
        MiChatApplication.getContext().startActivity(launchIntent);
    }

    /**
     * Opens HomeActivity by explicit component with the sender id as "personal_info", clearing the
     * existing task.
     */
    public static void lanuchAppToHomeActivity(String fromId) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName componentName = new ComponentName("com.mm.michat", "com.mm.michat.home.ui.activity.HomeActivity");
        intent.setComponent(componentName);

        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
        otherUserInfoReqParam.userid = fromId;
        intent.putExtra("personal_info", otherUserInfoReqParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        MiChatApplication.getContext().startActivity(intent);
    }
}

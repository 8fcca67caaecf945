package com.mm.michat.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mm.michat.chat.entity.FloatPerssionClick;

/**
 * The permission to draw float windows (call and live minimised windows).
 */
public class FloatWindowManager {

    private static FloatWindowManager instance;
    private AlertDialog dialog;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        return CommonUtils.isCanDrawOverlays();
    }

    /**
     * Asks the user to allow float windows; on "去开启" the settings page opens and click hears
     * it.
     */
    public void applyPermission(final Context context, final FloatPerssionClick click) {
        destoryDialog();
        dialog = new AlertDialog.Builder(context)
                .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (click != null) {
                            click.onclick();
                        }
                        IntentUtil.floatWindowSettingIntent(context);
                        d.dismiss();
                    }
                })
                .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    public void destoryDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

/*
 * One-pixel activity in the top-left corner, started by KeepLiveManager when the screen turns off
 * and finished by it when the screen comes on or the user unlocks. It also finishes itself
 * whenever it is created or resumed while the screen is already on. If it is destroyed while the
 * app isn't running, it launches HomeActivity in a new task.
 */
package com.mm.michat.common.KeepLiveService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.mm.framework.klog.KLog;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.home.ui.activity.HomeActivity;

public class PixelActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.d("PixelActivity++++", "PixelActivity-------onCreate");
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // Width and height of 1, with x and y at 0 and left/top gravity, shrink the window to a
        // single pixel in the corner.
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);

        // Registers with the manager so that its receiver can finish this instance later through a
        // weak reference.
        KeepLiveManager.getInstance().setKeepLiveActivity(this);

        checkScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.d("PixelActivity++++", "PixelActivity-------onResume");
        // Checked again on resume because the screen may have turned on while this activity was
        // paused.
        checkScreen();
    }

    /**
     * 屏幕亮着时关闭当前Activity
     */
    private void checkScreen() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm.isScreenOn()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLog.d("PixelActivity++++", "PixelActivity-------onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        KLog.d("PixelActivity++++", "PixelActivity-------onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.d("PixelActivity++++", "PixelActivity-------onDestroy");




        // Relaunches only when AppUtil reports the app as not running; otherwise destroying this
        // activity has no further effect.
        if (!AppUtil.isRuning(this)){//APPQUIT
                Intent intent = new Intent(this,HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                KLog.i("PixelActivity++++","SinglePixelActivity---->APP被干掉了，我要重启它");
        }


    }
}

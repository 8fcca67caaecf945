/*
 * Base activity that adds itself to the application's activity list on create and removes itself
 * on destroy. It reports page sessions to Umeng on resume and pause. It also wraps RxPermissions
 * so subclasses can check or request permissions and get a success or fail callback.
 */
package com.mm.michat.common.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.mm.framework.base.BaseActivity;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.ui.widget.RermissionDialog;
import com.mm.michat.base.utils.rom.HuaweiUtils;
import com.mm.michat.common.callback.ICallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class MichatBaseActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MiChatApplication.getContext().addActivity(this);

        // Tells the Umeng push agent that the app has started; this runs for every activity built
        // on this class.
        PushAgent.getInstance(this).onAppStart();


    }

    @Override
    protected void onPause() {
        //友盟页面统计
        {
            MobclickAgent.onPause(this);
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        //友盟页面统计
        {
            MobclickAgent.onResume(this);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MiChatApplication.getContext().finishActivity(this);
        // Applies the Huawei memory leak workaround with the application context after each
        // activity is destroyed.
        HuaweiUtils.fixHuaWeiMemoryLeak(MiChatApplication.getContext().getApplicationContext());
    }

    //Permission
    private RxPermissions rx;

    /**
     * Created lazily on first use and then reused. requestPermissions relies on this call having
     * set rx before its callback reads the field.
     */
    private RxPermissions getRxPermissions() {
        if (null == rx) {
            rx = new RxPermissions(this);
        }
        return rx;
    }

    protected boolean isPermissions(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestPermissions(final ICallback callback, final boolean isShowPermissionTip, final String... permissions) {
        getRxPermissions().request(permissions).subscribe(granted -> {
            if (null == callback)
                return;
            // granted is true only when every requested permission was granted.
            if (granted) {
                callback.success();
            } else {
                if (isShowPermissionTip) {
                    // 针对第一个未授予的权限弹出提示
                    for (String permission : permissions) {
                        // Only the first permission still not granted gets a dialog, and fail() is
                        // called whether or not a dialog was shown.
                        if (!rx.isGranted(permission)) {
                            RermissionDialog.Builder builder = new RermissionDialog.Builder(this);
                            builder.permission(permission).build().show();
                            break;
                        }
                    }
                }
                callback.fail();
            }
        });
    }

    protected void requestPermissions(final ICallback callback, final String... permissions) {
        // Makes the same request but shows no explanatory dialog on denial.
        requestPermissions(callback, false, permissions);
    }
}

/*
 * Asks the user to turn on notification and/or overlay permissions, with a mode that Builder.mode
 * works out from two flags. initData picks the prompt text for that mode. The open button goes to
 * the notification settings page only in notification-only mode and to app settings otherwise.
 * Either button dismisses, and so does onStop.
 */
package com.mm.michat.base.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.base.utils.CommonUtils;
import com.mm.michat.common.widget.BaseDialog;

public class RermissionSetDialog extends BaseDialog implements View.OnClickListener {
    private Builder builder;
    private TextView tv_open;
    private TextView tv_content;
    private ImageView iv_close;

    /**
     * Values stored by Builder.mode; a builder whose mode() is never called leaves 0, which
     * matches none of them.
     */
    public static final int MODE_NOTIFICATION_BAR = 1;
    public static final int MODE_CANDRAWOVERLAYS = 2;
    public static final int MODE_DOUBLE = 3;

    private RermissionSetDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.app_dialog_permission_set);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    /**
     * Dismissing here closes the dialog whenever it stops, not only through its buttons.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismiss();
    }

    private void initView() {
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_close = (ImageView) findViewById(R.id.iv_close);

    }

    private void initData() {
        if (builder != null) {
            // The starting text serves MODE_DOUBLE and also an unset mode 0, since the switch has
            // no default branch to replace it.
            String content = "[通知栏]-[悬浮窗]-[后台弹出界面]";
            switch (builder.mode) {
                case MODE_NOTIFICATION_BAR:
                    content = "[通知栏]-[后台弹出界面]";
                    break;
                case MODE_CANDRAWOVERLAYS:
                    content = "[悬浮窗]-[后台弹出界面]";
                    break;
                case MODE_DOUBLE:
                    break;
            }
            tv_content.setText(content);

        }
    }

    private void initListener() {
        tv_open.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open:
                // Only the notification-only case opens the notification page; overlay-only and
                // both-missing go to app settings.
                if (builder != null && builder.mode == MODE_NOTIFICATION_BAR) {
                    CommonUtils.openNotificationBarPermission();
                } else {
                    CommonUtils.startAppSet();
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public static class Builder {
        private Context context;
        private int mode;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Traced: (false,false) gives MODE_DOUBLE, (false,true) gives MODE_NOTIFICATION_BAR,
         * (true,false) gives MODE_CANDRAWOVERLAYS, and (true,true) also falls to
         * MODE_CANDRAWOVERLAYS through the else branch.
         */
        public Builder mode(boolean isNotificationEnabled, boolean isCanDrawOverlays) {
            if (!isNotificationEnabled && !isCanDrawOverlays) {
                mode = MODE_DOUBLE;
            } else {
                mode = !isNotificationEnabled ? MODE_NOTIFICATION_BAR : MODE_CANDRAWOVERLAYS;
            }
            return this;
        }

        public RermissionSetDialog build() {
            return new RermissionSetDialog(context, this);
        }
    }
}

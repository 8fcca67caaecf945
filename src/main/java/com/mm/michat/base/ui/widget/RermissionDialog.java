/*
 * Shows a prompt that a permission is missing, with a title and hint taken from a caller-supplied
 * bean or, failing that, from a built-in table keyed by Android permission name. The nested
 * Builder gathers the context, permission, cancelability and an optional confirm callback, and
 * build() hands itself to the private constructor. onCreate then sets the layout and cancel flags,
 * looks up the views, fills the text and wires the two buttons, in that order. Cancel only
 * dismisses. Confirm runs the callback, or opens app settings through CommonUtils when there is
 * none, and then dismisses.
 */
package com.mm.michat.base.ui.widget;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.base.utils.CommonUtils;
import com.mm.michat.common.widget.BaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类是自定义权限提示框
 */
public class RermissionDialog extends BaseDialog implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private Builder builder;

    /**
     * Default title and hint per permission string, filled in the constructor and read only when
     * the builder carries no bean.
     */
    private Map<String, RermissionBean> map = new HashMap<>();


    /**
     * Private, so instances come only from Builder.build(); the builder is kept because onCreate
     * and the click handler read its fields later.
     */
    private RermissionDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        map.put(Manifest.permission.CAMERA, new RermissionBean("相机权限", "您尚未开启相机权限，功能无法正常使用。"));
        map.put(Manifest.permission.READ_CONTACTS, new RermissionBean("通讯录权限", "您尚未开启通讯录权限，功能无法正常使用。"));
        map.put(Manifest.permission.RECORD_AUDIO, new RermissionBean("麦克风权限", "您尚未开启麦克风权限，功能无法正常使用。"));
        map.put(Manifest.permission.CALL_PHONE, new RermissionBean("电话权限", "您尚未开启电话权限，功能无法正常使用。"));
        map.put(Manifest.permission.ACCESS_FINE_LOCATION, new RermissionBean("地理位置权限", "您尚未开启地理位置权限，功能无法正常使用。"));
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new RermissionBean("储存权限", "您尚未开启储存权限，功能无法正常使用。"));
        map.put(Manifest.permission.READ_EXTERNAL_STORAGE, new RermissionBean("读取权限", "您尚未开启读取权限，功能无法正常使用。"));
        map.put(Manifest.permission.SEND_SMS, new RermissionBean("短信权限", "您尚未开启短信权限，功能无法正常使用。"));
        map.put(Manifest.permission.READ_PHONE_STATE, new RermissionBean("手机卡信息权限", "您尚未开启手机卡信息权限，功能无法正常使用。"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.base_dialog_permission);
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // One builder flag drives both outside-touch and back-key cancelling; it defaults to true.
        setCanceledOnTouchOutside(builder.canceled);
        setCancelable(builder.canceled);
        // initData and initListener use the TextView fields that initView looks up, so this order
        // must hold or those fields are still null.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
    }

    /**
     * A bean from the builder wins over the table, e.g. permission CAMERA plus a bean shows the
     * bean's text. A permission missing from the table, or none at all, gives s == null, and the
     * layout's own text stays.
     */
    private void initData() {
        RermissionBean s = null;
        if (builder.rermissionBean != null) {
            s = builder.rermissionBean;
        } else {
            s = map.get(builder.permission);
        }

        if (s != null) {
            tv_title.setText("" + s.getName());
            tv_content.setText("" + s.getHint());
        }
    }

    private void initListener() {
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (isShowing()) {
                    dismiss();
                }
                break;
            // A callback replaces the settings jump rather than adding to it; either way the
            // dialog is dismissed afterwards, and the isShowing check skips that if the callback
            // already closed it.
            case R.id.tv_confirm: {
                if (builder.confirmListener != null) {
                    builder.confirmListener.click(RermissionDialog.this);
                } else {
                    CommonUtils.startAppSet();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
            break;
        }
    }

    /**
     * 显示的内容实体；
     */
    public static class RermissionBean {
        private String name;
        private String hint;

        public RermissionBean(String name, String hint) {
            this.name = name;
            this.hint = hint;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }
    }


    /**
     * Receives the dialog itself, so the handler can act on it before the dialog's own dismiss
     * runs.
     */
    public interface IClickListener {
        public void click(RermissionDialog dialog);
    }

    /**
     * Only the context is required; permission, bean and listener stay null unless set.
     */
    public static class Builder {
        private Context context;
        private String permission;
        private RermissionBean rermissionBean;
        private boolean canceled = true;
        private IClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder permission(String permission) {
            this.permission = permission;
            return this;
        }

        public Builder canceled(boolean canceled) {
            this.canceled = canceled;
            return this;
        }

        public Builder rermissionBean(RermissionBean rermissionBean) {
            this.rermissionBean = rermissionBean;
            return this;
        }

        public Builder confirmListener(IClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public RermissionDialog build() {
            return new RermissionDialog(this);
        }
    }
}

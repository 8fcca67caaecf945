/*
 * A centered modal dialog, 70% of the screen width, that shows a message, a commit button, a
 * cancel button and a checkbox. Callers set texts, listeners, the message and the preference key
 * before the dialog is first shown, because onCreate copies these into the views only once. The
 * checkbox flag is loaded from the "sys_setting" preferences in initData, changed by checkbox
 * toggles and written back only when commit is tapped with a listener set.
 */
package com.mm.michat.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;

public class CustomDialog extends Dialog {

    private RoundButton rbCommit, rbCAncle;
    private TextView tvMessage;
    private CheckBox cbHint;

    private onCommitOnclickListener onCommitOnclickListener;
    private onCancleOnclickListener onCancleOnclickListener;
    private onHintOnChangeListener onHintOnChangeListener;

    /**
     * Read once from preferences when the object is built; setMessage replaces it, and a null
     * value leaves the layout's own text because initData skips null.
     */
    private String messageStr = new SPUtil("sys_setting").getString("demandpho");
    private String commitStr;
    private String cancleStr;
    private String hintStr;
    /**
     * Preference key for the checkbox flag; initData reads it during onCreate, so setKEY_SWITCH
     * must run before the first show to take effect there.
     */
    String KEY_SWITCH = "demandphoswitch";
    /**
     * Holds the checkbox flag between initData, the checkbox listener and the commit handler,
     * which saves it.
     */
    boolean isHide;

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Window attributes are changed before setContentView, and views are looked up before texts
     * are applied and listeners attached. For a 1080-pixel-wide screen the width is (int)(0.7 *
     * 1080) = 756 pixels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        //获取屏幕尺寸,得到最终结果
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//显示一个透明色的背景
        lp.dimAmount = 0.2f;

        //设置宽度
        lp.width = (int) (0.7 * dm.widthPixels);
        //设置透明度
        lp.alpha = 1.0f;
        // This later assignment is the one applied, so the area behind the dialog is dimmed at
        // 0.6.
        lp.dimAmount = 0.6f;//黑暗度
        //设置高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setContentView(R.layout.dialog_demandpho);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

        initView();
        initData();
        initEvent();
    }

    /**
     * A null text keeps the earlier text or the layout default, but the listener is always
     * replaced; with a null listener the commit button does nothing.
     */
    public void setCommitOnclickListener(String server, onCommitOnclickListener onCommitOnclickListener) {
        if (server != null) {
            this.commitStr = server;
        }
        this.onCommitOnclickListener = onCommitOnclickListener;
    }

    public void setCancleListener(String quit, onCancleOnclickListener onCancleOnclickListener) {
        if (quit != null) {
            this.cancleStr = quit;
        }
        this.onCancleOnclickListener = onCancleOnclickListener;
    }

    /**
     * Sets the checkbox label; without a listener here, toggling the checkbox does not update
     * isHide.
     */
    public void setHintOnclickListener(String quit, onHintOnChangeListener onHintOnChangeListener) {
        if (quit != null) {
            this.hintStr = quit;
        }
        this.onHintOnChangeListener = onHintOnChangeListener;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    public void setKEY_SWITCH(String KEY_SWITCH) {
        this.KEY_SWITCH = KEY_SWITCH;
    }

    private void initEvent() {
        rbCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommitOnclickListener != null) {
                    // The dialog closes before the callback runs, and the flag is stored after it,
                    // under whatever KEY_SWITCH holds at click time.
                    dismiss();
                    onCommitOnclickListener.onCommitClick();
                    new SPUtil("sys_setting").put(KEY_SWITCH, isHide);
                }
            }
        });

        rbCAncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancleOnclickListener != null) {
                    dismiss();
                    onCancleOnclickListener.onCancleClick();
                }
            }
        });

        cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onHintOnChangeListener != null) {
                    onHintOnChangeListener.onHintChange(isChecked);
                    isHide = isChecked;
                }
            }
        });
    }

    private void initData() {
        if (messageStr != null) {
            tvMessage.setText(messageStr);
        }

        if (commitStr != null) {
            rbCommit.setText(commitStr);
        }

        if (cancleStr != null) {
            rbCAncle.setText(cancleStr);
        }

        if (hintStr != null) {
            cbHint.setText(hintStr);
        }

        // Defaults to false when the key is absent, so a commit without touching the checkbox
        // writes back the value already stored.
        isHide = new SPUtil("sys_setting").getBoolean(KEY_SWITCH, false);
    }

    /**
     * The ids must exist in dialog_demandpho with these view types, or the casts fail.
     */
    private void initView() {
        rbCommit = (RoundButton) findViewById(R.id.rb_commit);
        rbCAncle = (RoundButton) findViewById(R.id.rc_cancle);
        cbHint = (CheckBox) findViewById(R.id.cb_hint);
        tvMessage = (TextView) findViewById(R.id.tv_demandpho);
    }


    /**
     * Each callback fires after the dialog has been dismissed.
     */
    public interface onCommitOnclickListener {
        void onCommitClick();
    }

    public interface onCancleOnclickListener {
        void onCancleClick();
    }

    public interface onHintOnChangeListener {
        void onHintChange(boolean isChecked);
    }
}

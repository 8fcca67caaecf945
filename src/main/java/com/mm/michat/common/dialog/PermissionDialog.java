/*
 * A centered modal dialog, 60% of the screen width, with an image, a message, an open button, a
 * how-to button and a close icon. Setters only store texts, the image resource and listeners;
 * onCreate applies them to the views once, so they must be set before the first show. Each control
 * dismisses the dialog and then calls its listener, and does nothing when its listener is unset.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class PermissionDialog extends Dialog {

    private RoundButton open, howtoopen;
    private ImageView close, ivimage;
    private TextView messageTv;

    private onOpenOnclickListener onOpenOnclickListener;
    private onHowtoOpenOnclickListener onHowtoOpenOnclickListener;
    private onCloseOnclickListener onCloseOnclickListener;

    private String openStr;
    private String howtoStr;
    private String messageStr;

    /**
     * Zero means no image was set, and the layout's image is kept.
     */
    private int titleimgres;


    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    public PermissionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PermissionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Same window setup as a plain centered dialog; for a 1080-pixel-wide screen the width is
     * (int)(0.6 * 1080) = 648 pixels.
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
        lp.width = (int) (0.6 * dm.widthPixels);
        //设置透明度
        lp.alpha = 1.0f;
        lp.dimAmount = 0.6f;//黑暗度
        //设置高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setContentView(R.layout.dialog_permission);
        // Outside taps do not close it, so the controls are the way to dismiss it.
        setCanceledOnTouchOutside(false);

        initView();
        initData();
        initEvent();
    }

    /**
     * A null text keeps the earlier text or the layout default, but the listener is always
     * replaced.
     */
    public void sethowtoopenOnclickListener(String howto, onHowtoOpenOnclickListener onHowtoOpenOnClickListener) {
        if (howto != null) {
            this.howtoStr = howto;
        }
        this.onHowtoOpenOnclickListener = onHowtoOpenOnClickListener;
    }

    public void setOpenOnclickListener(String open, onOpenOnclickListener onOpenOnclickListener) {
        if (open != null) {
            this.openStr = open;
        }
        this.onOpenOnclickListener = onOpenOnclickListener;
    }

    /**
     * The close icon has no text, so only its listener is stored.
     */
    public void setCloseOnclickListener(onCloseOnclickListener onCloseOnclickListener) {
        this.onCloseOnclickListener = onCloseOnclickListener;
    }

    /**
     * In all three handlers a tap with no listener set leaves the dialog open.
     */
    private void initEvent() {
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOpenOnclickListener != null) {
                    dismiss();
                    onOpenOnclickListener.onOpenClick();
                }
            }
        });

        howtoopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHowtoOpenOnclickListener != null) {
                    dismiss();
                    onHowtoOpenOnclickListener.onHowtoOpenClick();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseOnclickListener != null) {
                    dismiss();
                    onCloseOnclickListener.onCloseClick();
                }
            }
        });
    }

    /**
     * Only non-null texts and a nonzero image resource override what the layout shows.
     */
    private void initData() {
        if (openStr != null) {
            open.setText(openStr);
        }
        if (howtoStr != null) {
            howtoopen.setText(howtoStr);
        }

        if (messageStr != null) {
            messageTv.setText(messageStr);
        }

        if (titleimgres != 0) {
            ivimage.setImageResource(titleimgres);
        }
    }

    /**
     * The ids must exist in dialog_permission with these view types, or the casts fail.
     */
    private void initView() {
        open = (RoundButton) findViewById(R.id.rb_openpm);
        howtoopen = (RoundButton) findViewById(R.id.rb_howtoopen);
        close = (ImageView) findViewById(R.id.iv_close);

        ivimage = (ImageView) findViewById(R.id.iv_pmtype);
        messageTv = (TextView) findViewById(R.id.tv_pmtype);
    }

    /**
     * Takes a drawable resource id; it is applied only if set before onCreate.
     */
    public void setImageTitle(int imageTitle) {
        this.titleimgres = imageTitle;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    /**
     * Each callback fires after the dialog has been dismissed.
     */
    public interface onOpenOnclickListener {
        void onOpenClick();
    }

    public interface onHowtoOpenOnclickListener {
        void onHowtoOpenClick();
    }

    public interface onCloseOnclickListener {
        void onCloseClick();
    }
}

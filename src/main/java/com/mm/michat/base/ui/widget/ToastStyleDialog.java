/*
 * Shows short toast-like messages as a themed dialog, either text only (create) or text with an
 * image (createWithImage). The static dialog field tracks the current instance. Each create call
 * first closes a showing one, so a new toast replaces the old rather than stacking. The dismiss
 * override clears the field only when it still points at this instance. Builders return the dialog
 * without showing it, so the caller must call show().
 */
package com.mm.michat.base.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * 此类是自定义样式Toast提示框
 *
 */
public class ToastStyleDialog extends Dialog {
    public ToastStyleDialog(Context context, int theme) {
        super(context, theme);
    }

    public ToastStyleDialog(Context context) {
        super(context);
    }

    /**
     * The identity check means dismissing an older toast leaves the field pointing at a newer one
     * that replaced it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dialog == this) {
            dialog = null;
        }
    }

    /**
     * Shared by every builder and by closeDialog; it holds the most recently created toast dialog.
     */
    static ToastStyleDialog dialog;

    public static class Builder {
        private Context context;
        private String message;

        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The resource text is looked up through the builder's context and cast to String.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public ToastStyleDialog create() {
            // If any step throws, the trace is printed and whatever the static field holds is
            // returned, which may be null or a dialog only partly set up.
            try {
                // Closes a showing toast before this one replaces it in the static field.
                closeDialog();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // instantiate the dialog with the custom Theme
                dialog = new ToastStyleDialog(context,
                        R.style.dialogStyleToast);
                View layout = inflater.inflate(R.layout.view_toast_text, null);
                dialog.addContentView(layout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // set the dialog message
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.toastText))
                            .setText(message);
                }
                dialog.setContentView(layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dialog;
        }

        /**
         * Same flow as create but inflates view_toast and puts the drawable imgId into toastImg.
         */
        public ToastStyleDialog createWithImage(int imgId) {
            try {
                closeDialog();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // instantiate the dialog with the custom Theme
                dialog = new ToastStyleDialog(context,
                        R.style.dialogStyleToast);
                View layout = inflater.inflate(R.layout.view_toast, null);
                dialog.addContentView(layout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // set the dialog message
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.toastText))
                            .setText(message);
                }
                ((ImageView) layout.findViewById(R.id.toastImg))
                        .setImageResource(imgId);
                dialog.setContentView(layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dialog;
        }
    }

    /**
     * Only a dialog that is showing is dismissed; one that was created but never shown stays in
     * the field until the next create call replaces it.
     */
    public static void closeDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

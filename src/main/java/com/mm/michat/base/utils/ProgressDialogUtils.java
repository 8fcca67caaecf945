package com.mm.michat.base.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared, non-cancelable progress dialog.
 */
public class ProgressDialogUtils {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        closeProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Shows the dialog; back closes it.
     */
    public static void showProgressDialog2(Context context, String message) {
        showProgressDialog(context, message);
        if (progressDialog != null) {
            progressDialog.setCancelable(true);
        }
    }

    public static void changeProgressTitle(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        }
    }

    public static void closeProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }
}

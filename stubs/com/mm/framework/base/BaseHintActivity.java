// Stand-in for the maker's BaseHintActivity: an AppCompatActivity with the toast and loading-dialog
// helpers that activities and their fragments call.
package com.mm.framework.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public abstract class BaseHintActivity extends AppCompatActivity {
    private ProgressDialog loadingDialog;

    /** A loading dialog the user may cancel with back. */
    public void showLoading(String msg) {
        showLoadingDialog(msg, true);
    }

    /** A loading dialog for a running action: it stays until dismissLoading. */
    public void showActionLoading(String msg) {
        showLoadingDialog(msg, false);
    }

    /** Shows or updates the action dialog's message, e.g. with an upload's progress. */
    public void showActionLoadingProgress(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(msg);
        } else {
            showLoadingDialog(msg, false);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window may already be gone with the activity
            }
        }
    }

    private void showLoadingDialog(String msg, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setIndeterminate(true);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showShortToast(int msgResId) {
        Toast.makeText(this, msgResId, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(int msgResId) {
        Toast.makeText(this, msgResId, Toast.LENGTH_LONG).show();
    }

    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}

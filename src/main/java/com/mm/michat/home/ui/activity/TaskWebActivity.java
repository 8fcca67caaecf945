/*
 * Reloads its page through loadUrl each time the screen resumes while the inherited isNotify flag
 * is set.
 */
package com.mm.michat.home.ui.activity;

import com.mm.framework.klog.KLog;
import com.mm.michat.common.activity.WebActivity2;

public class TaskWebActivity extends WebActivity2 {


    @Override
    protected void onResume() {
        super.onResume();
        KLog.d("ylol>>>webview isNotify = " + isNotify);
        if (isNotify) {
            loadUrl();
        }

    }

}

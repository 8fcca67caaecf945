/*
 * Umeng message service whose onMessage only logs that a message arrived; the intent's contents
 * are not read.
 */
package com.mm.michat.base.utils.impush;

import android.content.Context;
import android.content.Intent;

import com.mm.framework.klog.KLog;
import com.umeng.message.UmengMessageService;

public class MyUmengMessageService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
        KLog.d("ylol>>>push  umeng  接收到友盟消息");
    }

}

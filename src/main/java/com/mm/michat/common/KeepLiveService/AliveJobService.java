/*
 * Job that, each time it runs, checks whether the app is running and starts IMEventService if it
 * is not. onStartJob stores the instance in a static field and posts the job parameters to a
 * main-thread Handler. The handler does the check and then calls jobFinished without asking for a
 * retry. isJobServiceAlive reports whether an instance exists, from onStartJob until onDestroy
 * clears it.
 */
package com.mm.michat.common.KeepLiveService;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.mm.framework.klog.KLog;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.base.utils.impush.IMEventService;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {

    /**
     * JobService服务是否活着
     */
    private static volatile Service mKeepAliveService = null;

    /**
     * 任务消息的id
     */
    private static final int MESSAGE_ID_TASK = 0x01;

    private final static String TAG = "KeepAliveService";

    public static boolean isJobServiceAlive() {
        return mKeepAliveService != null;
    }

    @Override
    public boolean onStartJob(JobParameters params) {

        WriteLogFileUtil.writeFileToSD(TAG,"KeepAliveService----->JobService服务被启动...");
        KLog.d(TAG,"KeepAliveService----->JobService服务被启动...");
        mKeepAliveService = this;

        // The job parameters travel in msg.obj so the handler can hand them back to jobFinished.
        Message message = Message.obtain(mHandler, MESSAGE_ID_TASK, params);
        mHandler.sendMessage(message);
        // Returning true tells the scheduler the work goes on after this method returns;
        // jobFinished in the handler ends it.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {

        // Drops a queued check that hasn't run yet. Returning false asks the scheduler not to
        // retry this job.
        mHandler.removeMessages(MESSAGE_ID_TASK);

        WriteLogFileUtil.writeFileToSD(TAG,"KeepAliveService----->JobService服务被关闭");
        KLog.d(TAG,"KeepAliveService----->JobService服务被关闭");

        return false;
    }

    @Override
    public void onDestroy() {
        mKeepAliveService = null;
        super.onDestroy();
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (AppUtil.isRuning(getApplicationContext())) {
                WriteLogFileUtil.writeFileToSD(TAG,"APP活着的 ");
            } else {
                // 唤醒应用
                startService(new Intent(getApplicationContext(), IMEventService.class));
                WriteLogFileUtil.writeFileToSD(TAG,"APP被杀死，重启...");
            }
            // 通知系统任务执行结束
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });
}

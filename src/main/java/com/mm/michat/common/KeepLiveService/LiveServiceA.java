/*
 * Service that makes itself foreground, binds to IMEventService, and starts and rebinds that
 * service when the connection drops. It also starts itself again from onDestroy. onCreate prepares
 * its own binder, the connection object and the screen receiver. onStartCommand makes it
 * foreground and binds with BIND_IMPORTANT. Its binder answers ProcessConnection calls with its
 * tag and a fixed running state.
 */
package com.mm.michat.common.KeepLiveService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.mm.framework.klog.KLog;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.base.utils.impush.IMEventService;

public class LiveServiceA extends KeepliveService {
    /**
     * Fully qualified class name of this service.
     */
    public final static String ALLNAME = LiveServiceA.class.getName();
    private final static String TAG = LiveServiceA.class.getSimpleName();
    private IBinder liveBinder;
    private ServiceConnection imeventConnection;


    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, so every onBind returns the same binder.
        liveBinder = new LiveServiceBinder();
        imeventConnection = new IMEventServiceConnection();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // service.
        KeepLiveManager.getInstance().registerReceiver(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            KLog.d(TAG, "onCreate");
            KeepLiveManager.getInstance().setServiceForeground(LiveServiceA.this);
            // Runs on every start command, so repeated starts call bindService again with the same
            // connection.
            bindService(new Intent(this, IMEventService.class), imeventConnection, Context.BIND_IMPORTANT);
        }catch (Exception e){
            KLog.d("liveseviceA--onStartCommand",e.getMessage());
            WriteLogFileUtil.writeFileToSD("liveseviceA--onStartCommand",e.getMessage());
        }
        // START_STICKY asks the system to recreate the service after its process is killed,
        // calling onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return liveBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeepLiveManager.getInstance().unRegisterReceiver(this);
        KLog.d("liveseviceA---onDestroy","onDestroy");
        // The restart comes after unregistering, so the next instance's onCreate registers a fresh
        // receiver.
        restartService();

    }

    public void restartService() {

            Intent localIntent = new Intent();
            localIntent.setClass(getApplicationContext(), LiveServiceA.class);
        WriteLogFileUtil.writeFileToSD("restartService","LiveServiceA被杀死，重启...");
        KLog.d("liveseviceA---onDestroy","restartService");
            startService(localIntent);


    }

    private class IMEventServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            WriteLogFileUtil.writeFileToSD("onServiceConnected","bind LiveServiceA");
            try {
                // Asks the connected binder for its name over ProcessConnection. A RemoteException
                // here means the remote side died during the call, and it is only logged.
                KLog.d("local connect to IMEvent: " + ProcessConnection.Stub.asInterface(service).getServerName());
            } catch (RemoteException e) {
                e.printStackTrace();
                KLog.d("liveseviceA--onServiceConnected",e.getMessage());
                WriteLogFileUtil.writeFileToSD("liveseviceA--onServiceConnected",e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
               // startService runs first so IMEventService keeps running apart from the binding.
               // The rebind uses the same connection object, so this callback fires again on the
               // next disconnect.
               startService(new Intent(LiveServiceA.this, IMEventService.class));
                bindService(new Intent(LiveServiceA.this, IMEventService.class), imeventConnection, Context.BIND_IMPORTANT);
            }catch (Exception e){
                KLog.d("liveseviceA--onServiceDisconnected",e.getMessage());
                WriteLogFileUtil.writeFileToSD("liveseviceA--onServiceDisconnected",e.getMessage());
            }
            KLog.d("liveseviceA---onServiceDisconnected","unbind LiveServiceA");
            WriteLogFileUtil.writeFileToSD("liveseviceA---onServiceDisconnected","unbind LiveServiceA");
        }
    }

    private class LiveServiceBinder extends ProcessConnection.Stub {

        @Override
        public String getServerName() throws RemoteException {
            // Returns the simple class name "LiveServiceA".
            return TAG;
        }

        @Override
        public boolean isServerRunning() throws RemoteException {
            // Always reports true, and startServer and stopServer do nothing.
            return true;
        }

        @Override
        public void startServer() throws RemoteException {
        }

        @Override
        public void stopServer() throws RemoteException {
        }
    }


}

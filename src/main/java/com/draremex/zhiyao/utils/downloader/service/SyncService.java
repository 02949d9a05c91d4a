/*
 * Android service that keeps one shared SyncManager and triggers its sync when connectivity
 * changes. getSyncManager is the entry point: it starts this service if it is not among the
 * running services, then lazily creates the static SYNC_MANAGER from the application context.
 * onCreate registers a NetworkReceiver for connectivity broadcasts. Its onReceive calls
 * startSyncTask through getSyncManager when Wi-Fi or mobile data reports CONNECTED. onDestroy
 * shuts the manager down and unregisters the receiver. onBind returns null, so clients cannot
 * bind.
 */
package com.draremex.zhiyao.utils.downloader.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.draremex.zhiyao.utils.downloader.SyncManager;
import com.draremex.zhiyao.utils.downloader.utils.Logs;

import java.util.List;

public class SyncService extends Service {

    private static final String TAG = "SyncManager";

    private NetworkReceiver recevier;

    public static SyncManager SYNC_MANAGER;


    private void startSync(Context context) {
        SyncManager manager = getSyncManager(context);
        manager.startSyncTask();
    }



    /**
     * Uses the application context, so the static manager holds no Activity. Starting the service
     * first gets the connectivity receiver registered before the manager is handed out.
     */
    public static SyncManager getSyncManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        if(!isServiceRunning(applicationContext)) {
            applicationContext.startService(new Intent(applicationContext, SyncService.class));
        }

        if(SYNC_MANAGER==null)
            SYNC_MANAGER = new SyncManager(applicationContext);
        return SYNC_MANAGER;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name; a null or empty list counts as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);

        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(
                    SyncService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // SYNC_MANAGER is not cleared here, so a later getSyncManager returns the same instance
        // that received onDestroy.
        if(SYNC_MANAGER !=null)
            SYNC_MANAGER.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
        // the catch lets shutdown still reach super.onDestroy.
        try {
            if(recevier!=null){
                unregisterReceiver(recevier);
                recevier=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recevier=new NetworkReceiver();
        // The action string equals ConnectivityManager.CONNECTIVITY_ACTION; the receiver stays
        // registered from onCreate until onDestroy.
        IntentFilter intentFilter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(recevier,intentFilter);
    }

    /**
     * 网络监听广播
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(con==null)
                return;

            Logs.d(TAG, "onReceive");

            // If the Wi-Fi entry is missing, the method returns and no sync starts. A missing
            // mobile entry leaves its state null.
            NetworkInfo wifiInfo  = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifi=null;
            if(wifiInfo!=null){
                wifi = wifiInfo.getState();
            }else{
                return;
            }

            NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobile=null;
            if(mobileInfo!=null){
                mobile = mobileInfo.getState();
            }else{
                mobile = null;
            }

            // Together the three branches start a sync when Wi-Fi is CONNECTED, or when mobile is
            // CONNECTED and Wi-Fi is not. With neither connected, nothing happens.
            if(mobile!=null && NetworkInfo.State.CONNECTED!=wifi && NetworkInfo.State.CONNECTED == mobile){
                startSync( context);
            }else if(wifi!=null && mobile!=null && NetworkInfo.State.CONNECTED==wifi){
                startSync( context);
            }else if(wifi!=null && NetworkInfo.State.CONNECTED==wifi){
                startSync( context);
            }
        }
    }

}

package com.draremex.zhiyao.utils.downloader.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.draremex.zhiyao.utils.downloader.DownloadManager;

import java.util.List;

/**
 * Keeps the process alive for downloads and holds the shared DownloadManager. Binding is
 * unsupported; onBind returns null.
 */
public class DownloadService extends Service {

    public static DownloadManager DOWNLOAD_MANAGER;

    /**
     * Starts the service if it is not yet running, then lazily creates the single manager on the
     * application context, as SyncService.getSyncManager does.
     */
    public static DownloadManager getDownloadManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (!isServiceRunning(applicationContext)) {
            applicationContext.startService(new Intent(applicationContext, DownloadService.class));
        }

        if (DOWNLOAD_MANAGER == null)
            DOWNLOAD_MANAGER = new DownloadManager(applicationContext);
        return DOWNLOAD_MANAGER;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Matches on class name among running services. A null or empty list counts as not running.
     */
    private static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);

        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(
                    DownloadService.class.getName())) {
                return true;
            }
        }
        return false;
    }
}

package com.draremex.zhiyao.utils.downloader.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.draremex.zhiyao.utils.downloader.DownloadManager;

/**
 * Keeps the process alive for downloads and holds the shared DownloadManager. Binding is
 * unsupported; onBind returns null.
 */
public class DownloadService extends Service {

    public static DownloadManager DOWNLOAD_MANAGER;

    /**
     * Starts the service (a second start of a running one changes nothing), then lazily creates
     * the single manager on the application context, as SyncService.getSyncManager does.
     */
    public static DownloadManager getDownloadManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        applicationContext.startService(new Intent(applicationContext, DownloadService.class));

        if (DOWNLOAD_MANAGER == null)
            DOWNLOAD_MANAGER = new DownloadManager(applicationContext);
        return DOWNLOAD_MANAGER;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}

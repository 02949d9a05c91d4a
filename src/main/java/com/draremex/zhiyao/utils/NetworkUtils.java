/*
 * Answers whether the device is online and whether it is on Wi-Fi, both judged from the single
 * active network that ConnectivityManager reports.
 */
package com.draremex.zhiyao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the active network.
 */
public class NetworkUtils {

    public static boolean isNetWorkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isInWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Wi-Fi counts only when it is the active network, so a joined Wi-Fi behind another active
        // network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which is why both callers check for null first.
        return cm.getActiveNetworkInfo();
    }
}

package com.draremex.zhiyao.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.draremex.zhiyao.ZhiYaoApplication;

import java.io.File;
import java.util.UUID;

/**
 * Device facts: the removable SD card, the system build, and an id for the request token.
 */
public class DeviceUtils {

    /**
     * True when a removable SD card with an app folder is mounted.
     */
    public static boolean externalAvailable() {
        return !TextUtils.isEmpty(getSDCardAPPPath(ZhiYaoApplication.getInstance()));
    }

    /**
     * The app's folder on the removable SD card (the second external files dir), or null when no
     * card is mounted.
     */
    public static String getSDCardAPPPath(Context context) {
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        if (dirs.length > 1 && dirs[1] != null
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dirs[1]))) {
            return dirs[1].getAbsolutePath();
        }
        return null;
    }

    public static int getSDKVersionNumber() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The device model, e.g. "MI PAD 2".
     */
    public static String getMarkboard() {
        return Build.MODEL;
    }

    public static String getKernel() {
        return System.getProperty("os.version");
    }

    public static String getRom() {
        return Build.DISPLAY;
    }

    /**
     * The Android id, or a random id where there is none. It is stored on first use, so it
     * stays the same across launches.
     */
    public static String getDeviceId(Context context) {
        SpUtil spUtil = SpUtil.getInstance(context);
        String deviceId = spUtil.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            spUtil.setDeviceId(deviceId);
        }
        return deviceId;
    }
}

package com.umeng.message;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK, which can't be had here: keeps the settings it is handed and
 * registers with a device token made up locally. No network.
 */
public class PushAgent {
    private static PushAgent instance;

    public static int notificationPlaySound;
    public static boolean debugMode;
    /** Made up on the first register() and kept for the process. */
    public static String deviceToken;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setNotificationPlaySound(int sound) {
        notificationPlaySound = sound;
    }

    public void register(IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(deviceToken);
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}

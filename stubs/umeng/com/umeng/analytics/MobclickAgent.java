package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the Umeng analytics SDK, which can't be had here: keeps what it is handed (the
 * class names of the screens resumed and paused) and sends nothing.
 */
public class MobclickAgent {
    public static final ArrayList<String> resumed = new ArrayList<String>();
    public static final ArrayList<String> paused = new ArrayList<String>();
    public static boolean processKilled;

    public static void onResume(Context context) {
        resumed.add(context.getClass().getName());
    }

    public static void onPause(Context context) {
        paused.add(context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        processKilled = true;
    }
}

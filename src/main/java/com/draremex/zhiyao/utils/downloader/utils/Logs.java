/*
 * Debug logging wrapper over android.util.Log. The int, boolean and single-string overloads write
 * only while the public static isDebug flag is true, and the single-string ones use the fixed tag
 * "downloader". The varargs and (tag, String) overloads have empty bodies and log nothing.
 */
package com.draremex.zhiyao.utils.downloader.utils;

import android.util.Log;

public class Logs {
    private static final String TAG="downloader";

    public static boolean isDebug = true;

    public static void d(String tag, Object ... str) {

    }

    public static void d(String tag, String str){

    }

    public static void d(String tag, int str) {
        if(isDebug)
            Log.d(tag, str + "");
    }

    public static void d(String str) {
        if(isDebug) {
            Log.d(TAG, str);
        }
    }

    public static void e(String str) {
        if(isDebug) {
            Log.e(TAG, str);
        }
    }

    public static void d(String tag, boolean str) {
        if(isDebug) {
            Log.d(tag, str + "");
        }
    }
}

package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng share SDK entry, which can't be had here: keeps the last activity result
 * it is handed.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static int lastRequestCode;
    public static int lastResultCode;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
        lastResultCode = resultCode;
    }
}

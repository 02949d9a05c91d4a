/*
 * Sends analytics events through ZhugeSDK using a Context stored by init, which must run before
 * any event call.
 */
package com.draremex.zhiyao.utils;

import android.content.Context;

import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzeUtils {

    private static Context context;

    public static void init(Context mContext) {
        context = mContext;
    }

    /**
     * 注册点
     *
     * @param eventName 事件名称
     * @param key 标示名称
     * @param value 标示数据
     */
    public static void event(String eventName, String key, String value) {
        // Each event carries one key-value pair. If put fails, the event is still tracked with an
        // empty payload.
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(context, eventName, json);
    }
}

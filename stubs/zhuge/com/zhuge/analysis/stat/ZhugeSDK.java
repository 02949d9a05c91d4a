package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the Zhuge analytics SDK, which can't be had here: keeps what it is handed (events
 * tracked with their properties and the last one's context, the last identify) and sends nothing.
 */
public class ZhugeSDK {
    private static final ZhugeSDK instance = new ZhugeSDK();

    public static boolean initialized;
    public static int flushCount;
    public static String identifiedUid;
    public static JSONObject identifiedInfo;
    public static Context trackedContext;
    /** Event names in the order tracked; trackedProperties holds the matching properties. */
    public static final ArrayList<String> trackedEvents = new ArrayList<String>();
    public static final ArrayList<JSONObject> trackedProperties = new ArrayList<JSONObject>();

    public static ZhugeSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
        initialized = true;
    }

    public void flush(Context context) {
        flushCount++;
    }

    public void identify(Context context, String uid, JSONObject info) {
        identifiedUid = uid;
        identifiedInfo = info;
    }

    public synchronized void track(Context context, String event, JSONObject properties) {
        trackedContext = context;
        trackedEvents.add(event);
        trackedProperties.add(properties);
    }
}

package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the Alibaba feedback SDK, which can't be had here: keeps what it is handed and
 * records that the feedback screen was asked for; it shows no screen and sends nothing.
 */
public class FeedbackAPI {
    /** The application context, set by initAnnoy. */
    public static Context mContext;
    public static String appKey;
    public static JSONObject appExtInfo;
    public static String customContact;
    public static boolean hideContactView;
    public static Map<String, String> uiCustomInfo;
    public static boolean feedbackOpened;

    public static void initAnnoy(Application application, String key) {
        mContext = application.getApplicationContext();
        appKey = key;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void setCustomContact(String contact, boolean hide) {
        customContact = contact;
        hideContactView = hide;
    }

    public static void setUICustomInfo(Map<String, String> info) {
        uiCustomInfo = info;
    }

    public static void openFeedbackActivity(Context context) {
        feedbackOpened = true;
    }
}

/*
 * Stand-in for MobclickAgent of the Umeng analytics SDK (com.umeng.analytics), which no registry
 * here serves. Written from the app's callers: nothing is sent anywhere, each call is logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String pageName) {
        Log.d(TAG, "onPageStart: " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "onPageEnd: " + pageName);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause: " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent: " + eventId + " = " + label);
    }
}

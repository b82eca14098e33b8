package com.android.project.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.project.application.BaseApplication;

/**
 * The app's key-value store (one SharedPreferences file).
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;

    private SharedPreferencesUtil() {
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    public void setValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key was never set.
     */
    public String getValue(String key) {
        return preferences().getString(key, "");
    }

    public void setLongValue(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public long getLongValue(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    /**
     * Looked up on each call, so it always belongs to the current application.
     */
    private SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("talkpicture", Context.MODE_PRIVATE);
    }
}

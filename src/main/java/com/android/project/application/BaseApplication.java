package com.android.project.application;

import android.app.Application;
import android.content.Context;

import com.android.project.http.okhttputils.OkHttpUtils;

/**
 * The app's Application: keeps the instance for app-wide access and hands the context to the
 * HTTP layer.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkHttpUtils.init(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}

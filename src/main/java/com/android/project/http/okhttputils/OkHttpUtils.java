package com.android.project.http.okhttputils;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the HTTP layer (network checks, headers).
 */
public class OkHttpUtils {
    private static Application context;

    /**
     * Called once from Application.onCreate; getContext returns null before it.
     */
    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }
}

package com.android.project.logger;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log for the HTTP layer's logging.
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

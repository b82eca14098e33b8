package com.android.project.util;

import android.widget.Toast;

import com.android.project.application.BaseApplication;

/**
 * Short toasts on the application context. Call on the main thread.
 */
public class ToastUtils {

    public static void showToast(int resId) {
        Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}

package com.android.project.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.project.application.BaseApplication;

public class VersionUtil {

    /**
     * The app's versionName from its manifest, or "" when it cannot be read.
     */
    public static String versionName() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

package com.android.project.util;

import android.os.Build;

import java.util.Locale;

public class PhoneUtil {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Language code of the default locale, e.g. "en". */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Android release, e.g. "15". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}

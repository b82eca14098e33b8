/*
 * Answers language questions from the app context's current locale, logging each language code it
 * reads at error level. The checks test whether the two-letter code contains "zh" or "en", and
 * getCountryForment returns 0 on every call.
 */
package com.android.project.util;

import android.content.Context;
import android.util.Log;

import com.android.project.application.BaseApplication;

public class CountryUtil {
    public static boolean isChina() {
        Context context = BaseApplication.getContext();
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Log.e("ceshi", "isChina: language == " + language);
        // Uses contains rather than equality, so any code that includes "zh" counts as Chinese.
        if (language.contains("zh")) {
            return true;
        }
        return false;
    }

    public static boolean isEnglish() {
        Context context = BaseApplication.getContext();
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Log.e("ceshi", "isEnglish: language == " + language);
        if (language.contains("en")) {
            return true;
        }
        return false;
    }

    public static String getLanguage() {
        Context context = BaseApplication.getContext();
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Log.e("ceshi", "getLanguage: language == " + language);
        return language;
    }

    /**
     * Returns true only when the code contains neither "zh" nor "en", so "fr" gives true and "en"
     * gives false.
     */
    public static boolean isLanuageShow() {
        Context context = BaseApplication.getContext();
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Log.e("ceshi", "isLanuageShow: language == " + language);
        if (language.contains("zh") || language.contains("en")) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 whatever the locale.
     */
    public static int getCountryForment() {
        return 0;
    }
}

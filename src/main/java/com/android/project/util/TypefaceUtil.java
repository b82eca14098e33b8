/*
 * Applies font files bundled in the app's assets to a TextView, loading a new Typeface from the
 * asset on every call.
 */
package com.android.project.util;

import android.graphics.Typeface;
import android.widget.TextView;

import com.android.project.application.BaseApplication;

public class TypefaceUtil {

    public static void setAvenir(TextView tv) {
        tv.setTypeface(Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/Avenir.ttc"));
    }

    public static void setHalf(TextView tv) {
        tv.setTypeface(Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/Half.otf"));
    }

}

package com.android.project.util;

import android.content.Context;

public class ScreenUtils {

    /** dp to pixels, rounded. */
    public static int dip2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

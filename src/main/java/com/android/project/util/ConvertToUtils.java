/*
 * Converts density-independent sizes to pixels for the current screen.
 */
package com.android.project.util;

import android.content.Context;

public class ConvertToUtils {

    /** dp to pixels, rounded. */
    public static int dipToPX(Context context, float dip) {
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

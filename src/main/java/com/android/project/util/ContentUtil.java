/*
 * Holds a static card-number check that returns true for every argument, null included.
 */
package com.android.project.util;

public class ContentUtil {
    public static boolean isRightIDCardNum(String cardNum) {
        return true;
    }
}

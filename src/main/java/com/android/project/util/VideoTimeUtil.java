/*
 * Turns a whole number of seconds into a clock string: "mm:ss" below one hour and "hh:mm:ss" from
 * one hour on, with a leading zero on each part below 10.
 */
package com.android.project.util;

public class VideoTimeUtil {

    public static String getTime(int time) {
        String result;
        // Any value under 10, negatives included, takes this branch, so 7 gives "00:07".
        if (time < 10) {
            result = "00:0" + time;
        } else if (time < 60) {
            result = "00:" + time;
        } else if (time < 3600) {
            int m = time / 60;
            int s = time - m * 60;
            if (m < 10) {
                if (s < 10) {
                    result = "0" + m + ":0" + s;
                } else {
                    result = "0" + m + ":" + s;
                }
            } else {
                if (s < 10) {
                    result = "" + m + ":0" + s;
                } else {
                    result = "" + m + ":" + s;
                }
            }
        } else {
            // Example: 3725 gives h = 1 with 125 seconds left, so m = 2 and s = 5, giving
            // "01:02:05"; hours have no upper limit, so 360000 gives "100:00:00".
            int h = time / 3600;
            int remainingSeconds = time - h * 3600;
            int m = remainingSeconds / 60;
            int s = remainingSeconds - m * 60;
            if (h < 10) {
                if (m < 10) {
                    if (s < 10) {
                        result = "0" + h + ":0" + m + ":0" + s;
                    } else {
                        result = "0" + h + ":0" + m + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        result = "0" + h + ":" + m + ":0" + s;
                    } else {
                        result = "0" + h + ":" + m + ":" + s;
                    }
                }
            } else {
                if (m < 10) {
                    if (s < 10) {
                        result = "" + h + ":0" + m + ":0" + s;
                    } else {
                        result = "" + h + ":0" + m + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        result = "" + h + ":" + m + ":0" + s;
                    } else {
                        result = "" + h + ":" + m + ":" + s;
                    }
                }
            }
        }

        return result;
    }
}

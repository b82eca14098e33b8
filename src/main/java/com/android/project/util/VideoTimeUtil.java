package com.android.project.util;

public class VideoTimeUtil {

    /**
     * time is in seconds. Under an hour it gives zero-padded mm:ss, e.g. 59 gives "00:59" and 605
     * gives "10:05".
     */
    public static String getTime(int time) {
        String mTime;
        if (time < 10) {
            mTime = "00:0" + time;
        } else if (time < 60) {
            mTime = "00:" + time;
        } else if (time < 3600) {
            int m = time / 60;
            int s = time - m * 60;
            if (m < 10) {
                if (s < 10) {
                    mTime = "0" + m + ":0" + s;
                } else {
                    mTime = "0" + m + ":" + s;
                }
            } else {
                if (s < 10) {
                    mTime = "" + m + ":0" + s;
                } else {
                    mTime = "" + m + ":" + s;
                }
            }
        } else {
            // From 3600 on, it gives hh:mm:ss, e.g. 3725 gives "01:02:05". Hours of 100 or more
            // are printed in full with no extra padding.
            int h = time / 3600;
            int a = time - h * 3600;
            int m = a / 60;
            int s = a - m * 60;
            if (h < 10) {
                if (m < 10) {
                    if (s < 10) {
                        mTime = "0" + h + ":0" + m + ":0" + s;
                    } else {
                        mTime = "0" + h + ":0" + m + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        mTime = "0" + h + ":" + m + ":0" + s;
                    } else {
                        mTime = "0" + h + ":" + m + ":" + s;
                    }
                }
            } else {
                if (m < 10) {
                    if (s < 10) {
                        mTime = "" + h + ":0" + m + ":0" + s;
                    } else {
                        mTime = "" + h + ":0" + m + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        mTime = "" + h + ":" + m + ":0" + s;
                    } else {
                        mTime = "" + h + ":" + m + ":" + s;
                    }
                }
            }
        }

        return mTime;
    }
}

package com.android.project.util;

import java.io.File;

/**
 * Empties cache folders: everything inside the folder is deleted, the folder itself stays.
 */
public class CleanUtil {

    /**
     * Empties the folder on a new thread and returns at once.
     */
    public static void cleanTemp(final File dir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                cleanTempSynchronization(dir);
            }
        }).start();
    }

    /**
     * Empties the folder on the caller's thread, sub-folders included. A missing folder is left
     * as it is.
     */
    public static void cleanTempSynchronization(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                cleanTempSynchronization(file);
            }
            file.delete();
        }
    }
}

package com.android.project.util;

import android.media.MediaMetadataRetriever;
import android.util.Log;

public class VideoUtil {

    /**
     * Duration in milliseconds of a video or audio file, or 0 when it cannot be read.
     */
    public static long getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            Log.e("ceshi", "getVideoDuration: " + path, e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.e("ceshi", "getVideoDuration: release", e);
            }
        }
    }
}

package com.android.project.util.file;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * The works folder, where saved videos go, and the media scan that shows them in the album.
 */
public class VideoFileUtil {

    /**
     * Path of the works folder (DCIM/TalkPicture on external storage), created when missing.
     */
    public static String getVideoPath() {
        File dir = new File(FileUtil.getDefaultPath() + "/DCIM/TalkPicture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Scans the file into the media store. isVideo gives it the video/mp4 type; otherwise the
     * scanner takes the type from the file's extension.
     */
    public static void notifyAlbum(Context context, boolean isVideo, String path) {
        String[] mimeTypes = isVideo ? new String[]{"video/mp4"} : null;
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, mimeTypes, null);
    }
}

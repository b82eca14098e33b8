package com.android.project.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.android.project.constant.CONSTANT;

import java.io.File;

/**
 * Installed-app checks and video share intents. Files are handed over as FileProvider content
 * Uris (CONSTANT.AUTHORITY) with read permission granted.
 */
public class IntentUtils {

    public static boolean isAppAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends the video straight to the app with the given package.
     */
    public static void shareVideo(Context context, File file, String title, String packageName) {
        Intent intent = getVideoIntent(context, file, title);
        intent.setPackage(packageName);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("ceshi", "shareVideo: " + packageName, e);
        }
    }

    /**
     * Sends the video through the system chooser, titled title.
     */
    public static void shareVideo(Context context, File file, String title) {
        context.startActivity(Intent.createChooser(getVideoIntent(context, file, title), title));
    }

    private static Intent getVideoIntent(Context context, File file, String title) {
        Uri uri = FileProvider.getUriForFile(context, CONSTANT.AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}

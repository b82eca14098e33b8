package com.android.project.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks the storage and microphone permissions the app needs before opening its screens.
 */
public class PermissionUtil {

    public static final int REQUEST_CODE = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    /**
     * Reports true when all permissions are granted. Otherwise asks for them (the answer goes to
     * the activity's onRequestPermissionsResult) and reports false.
     */
    public static void checkPermission(Activity activity, CallResultLisenter lisenter) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
                lisenter.onCall(false);
                return;
            }
        }
        lisenter.onCall(true);
    }

    public interface CallResultLisenter {
        void onCall(boolean isGoon);
    }
}

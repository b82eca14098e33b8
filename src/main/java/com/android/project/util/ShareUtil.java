package com.android.project.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.android.project.constant.CONSTANT;

import java.io.File;
import java.util.ArrayList;

public class ShareUtil {

    /**
     * Shares the files at the given paths through the system chooser (ACTION_SEND_MULTIPLE), as
     * FileProvider content Uris with read permission granted.
     */
    public static void shareMultipleFile(Context context, String... paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(context, CONSTANT.AUTHORITY, new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }
}

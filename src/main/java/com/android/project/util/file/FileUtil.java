package com.android.project.util.file;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.android.project.constant.CONSTANT;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Paths of the app's folders on external storage and small file reads and writes. The cache
 * folders of CONSTANT are created when first asked for.
 */
public class FileUtil {

    /**
     * Root of external storage. CONSTANT.cacheName is built from it once, when CONSTANT loads.
     */
    public static String getDefaultPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static File getCacheTempPath() {
        return getDir(CONSTANT.cacheTemp);
    }

    public static File getCacheMusicPath() {
        return getDir(CONSTANT.cacheMusic);
    }

    public static File getCacheRecordPath() {
        return getDir(CONSTANT.cacheRecord);
    }

    public static File getSharePath() {
        return getDir(CONSTANT.share);
    }

    private static File getDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getFile(String path) {
        return new File(path);
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Saves the bitmap as a PNG named fileName in the temp cache folder and returns its path.
     */
    public static String saveTempBitmap(Bitmap bitmap, String fileName) {
        return saveBitmap(bitmap, getCacheTempPath().getPath() + "/" + fileName);
    }

    /**
     * Saves the bitmap as a PNG at path and returns the path, or null when writing fails.
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return path;
        } catch (IOException e) {
            Log.e("ceshi", "saveBitmap: " + path, e);
            return null;
        }
    }

    /**
     * Writes content as UTF-8 to folder/fileName, creating the folder, replacing an older file.
     */
    public static void saveCacheText(String folder, String content, String fileName) {
        File dir = getDir(folder);
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("ceshi", "saveCacheText: " + folder + "/" + fileName, e);
        }
    }

    /**
     * Returns the file's text read as UTF-8, or null when it cannot be read.
     */
    public static String readText(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("ceshi", "readText: " + path, e);
            return null;
        }
    }
}

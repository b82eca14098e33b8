/*
 * Makes sure the skeleton file of one recording action is in the record cache directory,
 * downloading it when it is missing. A shared singleton checks for the file under an id-based
 * name, starts a single download when needed, and reports the result through a boolean listener.
 * An empty skeleton name counts as already present.
 */
package com.android.project.ui.manager;

import android.text.TextUtils;
import android.util.Log;

import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.DownloadResultListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.ExpressionBean;
import com.android.project.util.file.FileUtil;

/**
 * 描述：下载录制数据
 */
public class RecordDataManager {
    /**
     * Eager singleton behind a private constructor; getInstance always returns this object.
     */
    private static final RecordDataManager sRecordDataManager = new RecordDataManager();
    private DowonloadDataListener dowonloadDataListener;

    /**
     * 下载成功回调
     */
    public interface DowonloadDataListener {
        void isDowonloadData(boolean isDownloaded);
    }

    private RecordDataManager() {
    }

    /**
     * 获取单例对象
     */
    public static RecordDataManager getInstance() {
        return sRecordDataManager;
    }

    public void downloadData(String id, ExpressionBean.Action action,
                             DowonloadDataListener downloadDataListener) {
        // When the file already exists, or the action has no skeleton, the listener gets true at
        // once on the caller's thread. Otherwise the result arrives later from the download
        // callback. A null action throws NullPointerException here.
        if (!isDownloadSkeletonSuccess(id, action.skeleton)) {
            downloadSkeleton(id, action, downloadDataListener);
        } else {
            if (downloadDataListener != null) {
                downloadDataListener.isDowonloadData(true);
            }
        }
    }

    /**
     * 下载骨骼数据
     */
    private void downloadSkeleton(final String id, final ExpressionBean.Action action,
                                  final DowonloadDataListener dowonloadDataListener) {
        String skeleton = action.skeleton;
        if (TextUtils.isEmpty(skeleton)) {
            if (dowonloadDataListener != null) {
                dowonloadDataListener.isDowonloadData(true);
            }
        } else {
            // Uses the same naming rule as getDownloadPath, so the existence check finds the saved
            // file at the path it checks.
            String name = getResFileName(id, skeleton);
            String filePath = FileUtil.getCacheRecordPath().getPath();
            Log.e("ceshi", "downloadSkeleton: name == " + name + ", " + filePath);
            String url = BaseAPI.getResUrl(skeleton);
            // Each outcome calls the listener once: true on success, false on failure. Nothing is
            // retried.
            NetRequest.downloadFile(url, filePath, name, new DownloadResultListener() {
                @Override
                public void downloadSuccess() {
                    if (dowonloadDataListener != null) {
                        dowonloadDataListener.isDowonloadData(true);
                    }
                }

                @Override
                public void downFailed(int code, String msg) {
                    //下载失败
                    if (dowonloadDataListener != null) {
                        dowonloadDataListener.isDowonloadData(false);
                    }
                }
            });
        }
    }

    /**
     * 判断骨骼下载情况
     */
    private boolean isDownloadSkeletonSuccess(String id, String resName) {
        if (TextUtils.isEmpty(resName)) {
            return true;
        }
        String path = getDownloadPath(id, resName);
        Log.e("ceshi", "isDownloadSkeletonSuccess: path == " + path);
        return FileUtil.isFileExists(path);
    }

    /**
     * 获取下载成功之后的路径
     */
    public String getDownloadPath(String id, String resName) {
        String name = getResFileName(id, resName);
        // Example: id "3" with resName "x/s.json" gives "<record cache dir>/3.json". A name
        // without a dot throws in getResFileName.
        return FileUtil.getCacheRecordPath().getPath() + "/" + name;
    }


    /**
     * 获取表情音频名称
     */
    private String getResFileName(String id, String resName) {
        // Keeps the id and only the extension of the resource name, from the last dot including
        // it. A name without a dot throws StringIndexOutOfBoundsException.
        return id + resName.substring(resName.lastIndexOf("."), resName.length());
    }

}

/*
 * Callbacks around a download: one at the start, repeated progress reports, one at the end.
 */
package com.android.project.http.lsn;

public interface DownloadPregressListener {
    void onBefore();                            //下载开始前回调
    void onProgress(long finishedBytes, long totalBytes, float progress,long networkSpeed);
    void onAfter();
}

/*
 * Reports how a download ended: success, or failure with a code and message.
 */
package com.android.project.http.lsn;

public interface DownloadResultListener {
    void downloadSuccess();
    void downFailed(int code,String text);
}

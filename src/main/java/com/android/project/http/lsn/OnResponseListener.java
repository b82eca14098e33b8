/*
 * Receives a request's result with its code and text, or an internal error.
 */
package com.android.project.http.lsn;

public interface OnResponseListener {
    void onComplete(Object result, int code, String text);
    void onInternError(int code,String text);
}

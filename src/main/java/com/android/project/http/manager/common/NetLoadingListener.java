package com.android.project.http.manager.common;

/**
 * Implementers must also handle onNetResponse and onNetError.
 */
public interface NetLoadingListener extends NetResponseListener {

    void onBefore();

    void onProgress(BaseNetLoading loading);

    void onAfter(BaseNetResponse response);
}

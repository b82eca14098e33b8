package com.android.project.http.manager.common;

public interface NetResponseListener {
    void onNetResponse(BaseNetResponse response);

    /**
     * Errors arrive as the same response type as successes.
     */
    void onNetError(BaseNetResponse response);
}

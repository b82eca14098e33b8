package com.android.project.http.okhttputils.cache;

import com.android.project.http.okhttputils.model.HttpHeaders;

/**
 * A cached response: its key, body, response headers and the absolute time (ms) it expires at
 * (0 = no expiry time known).
 */
public class CacheEntity<T> {
    private String key;
    private T data;
    private long localExpire;
    private HttpHeaders responseHeaders;

    public void setKey(String key) {
        this.key = key;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getLocalExpire() {
        return localExpire;
    }

    public void setLocalExpire(long localExpire) {
        this.localExpire = localExpire;
    }

    public HttpHeaders getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(HttpHeaders responseHeaders) {
        this.responseHeaders = responseHeaders;
    }
}

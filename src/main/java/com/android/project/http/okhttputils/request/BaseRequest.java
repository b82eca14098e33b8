package com.android.project.http.okhttputils.request;

import com.android.project.http.okhttputils.model.HttpHeaders;

/**
 * The headers of a request being built; HeaderParser adds the default and conditional ones.
 */
public class BaseRequest {
    private final HttpHeaders headers = new HttpHeaders();

    /**
     * Sets a header, replacing an earlier value of the same name.
     */
    public BaseRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }
}

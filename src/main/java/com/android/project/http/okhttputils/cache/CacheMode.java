package com.android.project.http.okhttputils.cache;

/**
 * How a response is cached. Only DEFAULT follows the server's cache headers (Cache-Control,
 * Pragma, Expires, ETag, Last-Modified); every other mode forces caching regardless of them.
 */
public enum CacheMode {
    /** HTTP rules: cache as the response headers allow, revalidate with If-None-Match / If-Modified-Since. */
    DEFAULT,
    /** Do not use a cache. */
    NO_CACHE,
    /** Request the network; read the cache only when the request fails. */
    REQUEST_FAILED_READ_CACHE,
    /** Use the cache when it exists, otherwise request the network. */
    IF_NONE_CACHE_REQUEST,
    /** Use the cache first, then request the network anyway. */
    FIRST_CACHE_THEN_REQUEST
}

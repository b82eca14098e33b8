package com.android.project.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.project.http.okhttputils.cache.CacheEntity;
import com.android.project.http.okhttputils.cache.CacheMode;
import com.android.project.http.okhttputils.model.HttpHeaders;
import com.android.project.http.okhttputils.request.BaseRequest;
import com.android.project.http.okhttputils.utils.HeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Headers;

@RunWith(RobolectricTestRunner.class)
public class HeaderParserTest {
    private static final String DATE = "Sun, 06 Nov 1994 08:49:37 GMT";
    /**
     * DATE in milliseconds since the epoch, as the parser reads it; an entry with only Expires set
     * to DATE expires at exactly this value.
     */
    private static final long DATE_MS = 784111777000L;

    private static CacheEntity<String> entity(CacheMode mode, String... headers) {
        // Headers.of takes alternating names and values, so each call below lists pairs.
        return HeaderParser.createCacheEntity(Headers.of(headers), "body", mode, "key");
    }

    @Test
    public void defaultModeFollowsTheCacheHeaders() {
        assertNull(entity(CacheMode.DEFAULT, "Date", DATE));
        assertNull(entity(CacheMode.DEFAULT, "Cache-Control", "max-age=60, no-store"));
        assertNull(entity(CacheMode.DEFAULT, "Pragma", "no-cache", "Expires", DATE));
        // max-age counts from the Date header and takes precedence over Expires, and the directive
        // matches in any letter case: DATE_MS + 60 × 1000.
        assertEquals(DATE_MS + 60_000,
                entity(CacheMode.DEFAULT, "Date", DATE, "Cache-Control", "public, Max-Age=60", "Expires", DATE).getLocalExpire());
        assertEquals(DATE_MS, entity(CacheMode.DEFAULT, "Expires", DATE).getLocalExpire());
    }

    @Test
    public void otherModesCacheRegardlessOfHeaders() {
        // In the other modes the expiry comes from the current clock, so it can be no earlier than
        // this reading.
        long before = System.currentTimeMillis();
        CacheEntity<String> entity = entity(CacheMode.IF_NONE_CACHE_REQUEST, "Cache-Control", "no-store", "ETag", "e1");
        assertTrue(entity.getLocalExpire() >= before);
        // The lookup with "etag" finds the header stored as "ETag", so header names match
        // regardless of case.
        assertEquals("e1", entity.getResponseHeaders().get("etag"));
    }

    @Test
    public void conditionalHeadersOnlyInDefaultModeDefaultHeadersAlways() {
        // Expires is included so that DEFAULT mode returns an entity at all.
        CacheEntity<String> cached = entity(CacheMode.DEFAULT, "ETag", "e1", "Last-Modified", DATE, "Expires", DATE);
        BaseRequest request = new BaseRequest();
        HeaderParser.addDefaultHeaders(request, cached, CacheMode.DEFAULT);
        HttpHeaders sent = request.getHeaders();
        // ETag becomes If-None-Match and Last-Modified becomes If-Modified-Since, each copied
        // verbatim.
        assertEquals("e1", sent.get("If-None-Match"));
        assertEquals(DATE, sent.get("If-Modified-Since"));
        assertEquals("en-US,en;q=0.8", sent.get("Accept-Language"));
        assertTrue(sent.get("User-Agent").contains("Android"));

        request = new BaseRequest();
        // With NO_CACHE the conditional headers are left out, while the default headers such as
        // User-Agent are still set.
        HeaderParser.addDefaultHeaders(request, cached, CacheMode.NO_CACHE);
        assertNull(request.getHeaders().get("If-None-Match"));
        assertNull(request.getHeaders().get("If-Modified-Since"));
        assertTrue(request.getHeaders().get("User-Agent").contains("Android"));
    }
}

package com.android.project.http.okhttputils.utils;

import android.text.TextUtils;

import com.android.project.http.okhttputils.cache.CacheEntity;
import com.android.project.http.okhttputils.cache.CacheMode;
import com.android.project.http.okhttputils.model.HttpHeaders;
import com.android.project.http.okhttputils.request.BaseRequest;

import java.util.Locale;
import java.util.StringTokenizer;

import okhttp3.Headers;

/**
 * ================================================
 * 解析响应头之后的工具类
 * ================================================
 */
public class HeaderParser {

    /** 通过缓存模式判断创建对应的缓存实体类
     * @param headers 缓存到的响应头
     * @param body    返回的实体类数据
     * @param cacheMode 缓存模式
     * @param key       缓存的key
     */
    public static <T> CacheEntity<T> createCacheEntity(Headers headers, T body, CacheMode cacheMode, String key) {
        long localExpire;
        if (cacheMode == CacheMode.DEFAULT) {
            //默认模式，就必须要读写服务器返回的缓存头
            long date = HttpHeaders.getDate(headers.get("Date"));                          //获取响应时间
            localExpire = HttpHeaders.getExpiration(headers.get("Expires"));              //获取过期时间
            String cacheControl = HttpHeaders.getCacheControl(headers.get("Cache-Control"),
                    headers.get("Pragma"));                  //获取缓存控制
            // Null means the caller gets no entity at all. A response with an Expires value but no
            // Cache-Control still falls through and keeps that value as its expiry.
            if (TextUtils.isEmpty(cacheControl) && localExpire <= 0)
                return null;                                                            //既没有缓存控制头，也没有设置expires过期，说明根本不想缓存
            long maxAge = 0;
            if (!TextUtils.isEmpty(cacheControl)) {
                //设置了缓存控制头 cache-control, 优先判断缓存控制头
                StringTokenizer tokens = new StringTokenizer(cacheControl, ",");
                // Every directive is scanned, so no-cache or no-store returns null even after a
                // valid max-age. When max-age appears more than once, the last parsable one wins.
                while (tokens.hasMoreTokens()) {
                    String token = tokens.nextToken().trim().toLowerCase(Locale.getDefault());                   //所有的指令英文字母都是大小写不敏感的，建议用小写形式。
                    if (token.equals("no-cache") || token.equals("no-store")) {
                        return null;                                                            	//标记不使用缓存
                    } else if (token.startsWith("max-age=")) {
                        try {
                            // substring(8) skips the eight characters of "max-age=". A value that
                            // fails to parse is only logged and leaves maxAge unchanged, so the
                            // loop goes on with the next directive.
                            maxAge = Long.parseLong(token.substring(8));                 			//获取缓存时间，单位s
                            if (maxAge <= 0)
                                return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            long now = System.currentTimeMillis();
            // A missing or unparsable Date falls back to the local clock, so max-age is counted
            // from now.
            if (date <= 0)
                date = now;
            if (maxAge > 0) {
                // Example: a date of 1,000,000 ms with max-age=60 gives 1,000,000 + 60 × 1000 =
                // 1,060,000 ms. Without a max-age, a positive Expires value is kept and anything
                // below zero is clamped to 0.
                localExpire = date + maxAge * 1000;                              //单位ms
            } else if (localExpire < 0) {
                localExpire = 0;
            }
        } else {
            //非默认模式,强制缓存
            localExpire = System.currentTimeMillis();
        }

        HttpHeaders header = new HttpHeaders();                                                    //读取头数据时
        // OkHttp's get returns the last value for a name, so a header sent several times keeps
        // only its last value in the copy.
        for (String name : headers.names()) {
            header.put(name, headers.get(name));
        }

        CacheEntity<T> entity = new CacheEntity<>();
        entity.setKey(key);
        entity.setData(body);
        entity.setLocalExpire(localExpire);
        entity.setResponseHeaders(header);
        return entity;
    }

    /** 添加默认请求头
     * @param request 网络请求类
     * @param cache   缓存实体
     * @param mode    缓存模式
     */
    public static <T> void addDefaultHeaders(BaseRequest request, CacheEntity<T> cache, CacheMode mode) {
        // 默认缓存模式下，根据缓存的响应头添加 If-None-Match 和 If-Modified-Since
        if (cache != null && mode == CacheMode.DEFAULT) {
            // 设置 'If-None-Match'
            HttpHeaders responseHeaders = cache.getResponseHeaders();
            String eTag = responseHeaders.get("ETag");
            // An ETag is only re-sent when it was stored with a DEFAULT-mode entry.
            if (eTag != null) {
                request.headers("If-None-Match", eTag);
            }

            // 设置 'If-Modified-Since'
            long lastModified = HttpHeaders.getLastModified(responseHeaders.get("Last-Modified"));
            // A Last-Modified that gives no positive time is skipped; otherwise it is sent back in
            // GMT form.
            if (lastModified > 0) {
                request.headers("If-Modified-Since", HttpHeaders.formatMillisToGMT(lastModified));
            }
        }
        // 设置 'Accept-Language'
        String acceptLanguage = HttpHeaders.getAcceptLanguage();
        // These two headers are added in every mode, even when cache is null, but only when the
        // global value is non-empty.
        if (!TextUtils.isEmpty(acceptLanguage))
            request.headers("Accept-Language", acceptLanguage);
        // 设置 'User-Agent'
        String userAgent = HttpHeaders.getUserAgent();
        if (!TextUtils.isEmpty(userAgent))
            request.headers("User-Agent", userAgent);
    }
}

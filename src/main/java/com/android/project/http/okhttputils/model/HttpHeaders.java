package com.android.project.http.okhttputils.model;

import android.os.Build;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Header name/value pairs (names compare case-insensitively, as in HTTP), plus the static parsers
 * and formatters for the cache headers and the default request headers.
 */
public class HttpHeaders {
    /** HTTP date, e.g. "Sun, 06 Nov 1994 08:49:37 GMT". */
    private static final String FORMAT_HTTP_DATE = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";

    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public void put(String key, String value) {
        headers.put(key, value);
    }

    public String get(String key) {
        return headers.get(key);
    }

    /**
     * Date header in ms; 0 when missing or unparseable.
     */
    public static long getDate(String gmtTime) {
        try {
            return parseGMTToMillis(gmtTime);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Expires header in ms; 0 when missing, -1 when unparseable (HTTP reads such a value, e.g.
     * "0", as already expired).
     */
    public static long getExpiration(String expiresTime) {
        try {
            return parseGMTToMillis(expiresTime);
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * Last-Modified header in ms; 0 when missing or unparseable.
     */
    public static long getLastModified(String lastModified) {
        try {
            return parseGMTToMillis(lastModified);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Cache-Control (HTTP/1.1) when present, else Pragma (HTTP/1.0), else null.
     */
    public static String getCacheControl(String cacheControl, String pragma) {
        if (cacheControl != null) {
            return cacheControl;
        }
        return pragma;
    }

    public static String formatMillisToGMT(long milliseconds) {
        return gmtFormat().format(new Date(milliseconds));
    }

    /**
     * From the default locale, e.g. "en-US,en;q=0.8", or "en" when the locale has no country.
     */
    public static String getAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            return language;
        }
        return language + "-" + country + "," + language + ";q=0.8";
    }

    /**
     * A mobile browser style agent naming the Android release and device, e.g.
     * "Mozilla/5.0 (Linux; Android 15; Pixel Build/AP3A) Mobile".
     */
    public static String getUserAgent() {
        return String.format(Locale.US, "Mozilla/5.0 (Linux; Android %s; %s Build/%s) Mobile",
                Build.VERSION.RELEASE, Build.MODEL, Build.ID);
    }

    /**
     * 0 for a missing or empty value; ParseException when it is not an HTTP date.
     */
    private static long parseGMTToMillis(String gmtTime) throws ParseException {
        if (TextUtils.isEmpty(gmtTime)) {
            return 0;
        }
        return gmtFormat().parse(gmtTime).getTime();
    }

    private static SimpleDateFormat gmtFormat() {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_HTTP_DATE, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }
}

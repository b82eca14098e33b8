/*
 * Holds app-wide constants: preference key names, a minimum video bitrate, privacy and service
 * page addresses in two languages, and a tree of cache folder paths under FileUtil's default path.
 * It also has a check that treats certain server status codes as a logged-out state.
 */
package com.android.project.constant;

import com.android.project.util.file.FileUtil;

public class CONSTANT {
    public static final String AUTHORITY = "talkingphoto.photoeditor.videoeditor.voicedemojis.fileProvider";
    public static final String INKWELL = "Inkwell";
    //录音和表情缓存路径
    //1.表情(声音和图片)   talkpicture/cacheExpression
    //2.录音音频 talkpicture/cacheExpression/cacheRecord
    //3.视频/音频缓存 talkpicture/cacheTemp
    //4.转化的音频  talkpicture/cacheDubbing
    public static final int VIDEO_MIN_BITRATE = 150;
    public static final String KEY_CONSTANT_LOCATION = "key_constant_location";
    public static final String KEY_PRIVACY = "key_privacy";
    public static final String KEY_WATERMARK_POSITION = "key_watermark_position";
    public static final String KEY_WATERMARK_ITEMTYPE = "key_watermark_itemtype";

    /**
     * Computed once when the class initializes, so this path and every path built from it keep
     * whatever FileUtil.getDefaultPath() returned at that moment.
     */
    public static final String cacheName  = FileUtil.getDefaultPath() + "/talkpicture";
    public static final String cacheDubbing = cacheName + "/cacheDubbing";
    /**
     * Built from cacheDubbing, not cacheName, so the music cache sits inside the dubbing folder.
     */
    public static final String cacheMusic = cacheDubbing + "/cacheMusic";

    public static final String cacheExpression = cacheName + "/cacheExpression";
    public static final String cacheRecord = cacheExpression + "/cacheRecord";

    public static final String cacheTemp = cacheName + "/cacheTemp";
    public static final String db = cacheName + "/db";
    public static final String share = cacheName + "/share";


    /**
     * Returns true only for the three listed codes; any other value, including zero or a negative
     * code, counts as still logged in.
     */
    public static boolean isLoginOut(int status_code) {
        return status_code == 2019
                || status_code == 5005
                || status_code == 5002;
    }

    public static final String privacy_url_zh = "http://app.example/privacy_zh.html";
    public static final String service_url_zh = "http://app.example/service_zh.html";
    public static final String privacy_url_en = "http://app.example/privacy_en.html";
    public static final String service_url_en = "http://app.example/service_en.html";
}

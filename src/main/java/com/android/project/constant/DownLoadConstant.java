/*
 * Download addresses for two native .so libraries, one constant per library.
 */
package com.android.project.constant;

/**描述:常量
 */
public class DownLoadConstant {
    public static final String URL_SOLOMPEG = "https://downloads.example/so/libsolompeg.so";
    public static final String URL_INVOKE = "https://downloads.example/so/libffmpeginvoke.so";
}

/*
 * Carries a download address and several switch settings as plain strings, plus the error code and
 * last_modify inherited from BaseBean.
 */
package com.android.project.pro.bean;

public class BannerBean extends BaseBean {
    public String downloadUrl;      // 网盘下载地址
    public String forceSwitch;      // 素材网盘强制更新开关
    public String masterSwitch;     // 素材网盘总开关
    public String englishSwitch;    // 素材网盘英文版开关
    public String isOssUpload;      // oss上传开关
}

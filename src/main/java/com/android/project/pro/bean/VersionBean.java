/*
 * Wraps version, download_url and versionName strings in ret, alongside the inherited BaseBean
 * fields.
 */
package com.android.project.pro.bean;

public class VersionBean extends BaseBean {

    public Ret ret;

    public static class Ret {
        public String version;
        public String download_url;
        public String versionName;
    }
}

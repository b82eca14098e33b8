/*
 * Serializable base holding an integer error code and a long last_modify value, inherited by
 * BannerBean, ExpressionBean, FaceReconBean and VersionBean.
 */
package com.android.project.pro.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public int err_code;
    public long last_modify;

}

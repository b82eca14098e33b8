/*
 * Holds one face reconstruction result in ret: translation and per-axis scale floats, obj and
 * texture strings, and x/y float points for the left eye, mouth and right eye.
 */
package com.android.project.pro.bean;

import java.io.Serializable;

public class FaceReconBean extends BaseBean {
    /**
     * 形象
     */
    public FaceReconItem ret;

    /**
     * Every nested type implements Serializable because BaseBean is Serializable; Java
     * serialization of the outer bean throws NotSerializableException if any object it references
     * is not.
     */
    public static class FaceReconItem implements Serializable {
        public float x_trans;
        public float y_trans;
        public float node_scale_x;
        public float node_scale_y;
        public float node_scale_z;
        public String obj;
        public String texture;
        public LightEye left_eye;
        public Mouth mouth;
        public RightEye right_eye;
    }

    public static class LightEye implements Serializable {
        public float x;
        public float y;
    }

    public static class Mouth implements Serializable {
        public float x;
        public float y;
    }

    public static class RightEye implements Serializable {
        public float x;
        public float y;
    }
}

package com.jalvirel.sdk.record.camerahelper.gles;

/**
 * A Drawable2d whose texture coordinates can be replaced, so only part of the texture (e.g. a
 * crop of it) fills the shape.
 */
public class ScaledDrawable2d extends Drawable2d {

    public ScaledDrawable2d(Prefab shape) {
        super(shape);
    }

    /** One (s, t) pair per vertex, in the shape's corner order. */
    public void setTextureVertices(float[] texCoords) {
        mTexCoordArray = createFloatBuffer(texCoords);
    }
}

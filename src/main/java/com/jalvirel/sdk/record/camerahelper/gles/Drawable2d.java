package com.jalvirel.sdk.record.camerahelper.gles;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A shape drawn as a triangle strip: its vertex positions and texture coordinates, each held in a
 * direct FloatBuffer ready for glVertexAttribPointer.
 */
public class Drawable2d {
    private static final int COORDS_PER_VERTEX = 2;

    /** Corner order is bottom-left, bottom-right, top-left, top-right. */
    private static final float[] FULL_RECTANGLE_COORDS = {
        -1.0f, -1.0f,
        1.0f, -1.0f,
        -1.0f, 1.0f,
        1.0f, 1.0f,
    };
    private static final float[] FULL_RECTANGLE_TEX_COORDS = {
        0.0f, 0.0f,
        1.0f, 0.0f,
        0.0f, 1.0f,
        1.0f, 1.0f,
    };

    /** FULL_RECTANGLE covers the whole viewport and shows the whole texture. */
    public enum Prefab {
        FULL_RECTANGLE
    }

    private final FloatBuffer mVertexArray;
    protected FloatBuffer mTexCoordArray;
    private final int mVertexCount;

    public Drawable2d(Prefab shape) {
        mVertexArray = createFloatBuffer(FULL_RECTANGLE_COORDS);
        mTexCoordArray = createFloatBuffer(FULL_RECTANGLE_TEX_COORDS);
        mVertexCount = FULL_RECTANGLE_COORDS.length / COORDS_PER_VERTEX;
    }

    public FloatBuffer getVertexArray() {
        return mVertexArray;
    }

    public FloatBuffer getTexCoordArray() {
        return mTexCoordArray;
    }

    public int getVertexCount() {
        return mVertexCount;
    }

    public int getCoordsPerVertex() {
        return COORDS_PER_VERTEX;
    }

    /** A direct, native-order buffer holding the values, positioned at 0. */
    protected static FloatBuffer createFloatBuffer(float[] coords) {
        FloatBuffer fb = ByteBuffer.allocateDirect(coords.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(coords);
        fb.position(0);
        return fb;
    }
}

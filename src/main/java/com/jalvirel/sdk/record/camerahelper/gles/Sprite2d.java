package com.jalvirel.sdk.record.camerahelper.gles;

/**
 * A Drawable2d with a texture on it, drawn as is (no model or projection transform).
 */
public class Sprite2d {
    private final Drawable2d mDrawable;
    private int mTextureId;

    public Sprite2d(Drawable2d drawable) {
        mDrawable = drawable;
    }

    /** A GL_TEXTURE_2D name, valid in the current context (or one sharing with its owner). */
    public void setTexture(int textureId) {
        mTextureId = textureId;
    }

    /** Draws into the current surface and viewport. */
    public void draw(Texture2dProgramFuhao program) {
        program.draw(mDrawable.getVertexArray(), mDrawable.getCoordsPerVertex(),
            mDrawable.getVertexCount(), mDrawable.getTexCoordArray(), mTextureId);
    }
}

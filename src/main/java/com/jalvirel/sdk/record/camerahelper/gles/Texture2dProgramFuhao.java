/*
 * Compiles one fixed pair of GLSL shaders into a program at construction, looks up its two
 * attribute locations once, and uses them on each draw of a textured triangle strip. Positions
 * pass through unchanged, and the sampler is never set, so it keeps its default of unit 0, which
 * draw binds the texture to. draw sets its state, draws, then unbinds everything, so later GL code
 * finds no program, texture or enabled arrays left over. The constructor, draw and release need
 * the same current EGL context.
 */
package com.jalvirel.sdk.record.camerahelper.gles;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A GLES 2.0 shader program that draws a textured triangle strip. Create, use and release it on
 * the thread whose EGL context is current.
 */
public class Texture2dProgramFuhao {

    /** TEXTURE_2D samples a GL_TEXTURE_2D unchanged. */
    public enum ProgramType {
        TEXTURE_2D
    }

    /**
     * No matrix is applied, so vertex positions are clip-space coordinates: -1 to 1 on each axis
     * fills the viewport.
     */
    private static final String VERTEX_SHADER =
        "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = aTextureCoord;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_2D =
        "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    private int mProgramHandle;
    private final int maPositionLoc;
    private final int maTextureCoordLoc;

    public Texture2dProgramFuhao(ProgramType programType) {
        mProgramHandle = createProgram(VERTEX_SHADER, FRAGMENT_SHADER_2D);
        // A name not active in the linked program gives -1 here.
        maPositionLoc = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord");
    }

    /** Deletes the program; the object cannot draw afterwards. */
    public void release() {
        GLES20.glDeleteProgram(mProgramHandle);
        mProgramHandle = -1;
    }

    /**
     * Draws vertexCount vertices as a triangle strip with the texture on unit 0; texture
     * coordinates are two floats per vertex.
     */
    public void draw(FloatBuffer vertexBuffer, int coordsPerVertex, int vertexCount,
        FloatBuffer texBuffer, int textureId) {
        GLES20.glUseProgram(mProgramHandle);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        GLES20.glEnableVertexAttribArray(maPositionLoc);
        // The stride is in bytes, four per float: with 2 coordinates per vertex each vertex takes
        // 8 bytes, tightly packed.
        GLES20.glVertexAttribPointer(maPositionLoc, coordsPerVertex, GLES20.GL_FLOAT, false,
            coordsPerVertex * 4, vertexBuffer);
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
        // Texture coordinates are fixed at two floats per vertex, whatever coordsPerVertex is.
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 2 * 4,
            texBuffer);

        // In a strip each vertex after the second makes a triangle with the two before it, so 4
        // vertices give two triangles forming a quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);

        // Disabled again so a later draw with other buffers cannot read these arrays.
        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    /** Throws RuntimeException with the GL log when a shader does not compile or link. */
    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Flagged for deletion; they go once the program is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // A failed link deletes the program before throwing, so nothing is left behind.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Could not link program: " + log);
        }
        return program;
    }

    private static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A compile failure throws here, before any program is created.
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader " + shaderType + ": " + log);
        }
        return shader;
    }
}

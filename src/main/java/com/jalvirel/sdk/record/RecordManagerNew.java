/*
 * Records OpenGL textures into a video file by drawing each one onto a video encoder's input
 * surface through a second EGL context that shares the main thread's GL context. All state lives
 * in one lazily created singleton. setConfig supplies the output file and video rectangle, and
 * setRenderRect supplies the crop. setRecordingEnabled(true) then builds the encoder and its input
 * surface. Each addFrame draws through the shared context, stamps the frame time and hands control
 * back to the main window surface. setRecordingEnabled(false) waits for the encoder to stop and
 * releases the GL objects.
 */
package com.jalvirel.sdk.record;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.jalvirel.sdk.record.camerahelper.gles.Drawable2d;
import com.jalvirel.sdk.record.camerahelper.gles.EglCore;
import com.jalvirel.sdk.record.camerahelper.gles.GLManager;
import com.jalvirel.sdk.record.camerahelper.gles.ScaledDrawable2d;
import com.jalvirel.sdk.record.camerahelper.gles.Sprite2d;
import com.jalvirel.sdk.record.camerahelper.gles.Texture2dProgramFuhao;
import com.jalvirel.sdk.record.camerahelper.gles.WindowSurface;
import com.jalvirel.sdk.record.media.MovieEncoder;
import com.jalvirel.sdk.record.media.TextureMovieEncoder2;
import com.jalvirel.sdk.record.media.VideoEncoderCore;
import com.jalvirel.sdk.record.media.VideoEncoderCoreInterface;

import java.io.File;
import java.io.IOException;

public class RecordManagerNew {

    private static RecordManagerNew sInstance;
    private static final Object sLock = new Object();
    private WindowSurface mInputWindowSurface;
    private Texture2dProgramFuhao mTexProgram;
    private final ScaledDrawable2d mRectDrawable =
        new ScaledDrawable2d(Drawable2d.Prefab.FULL_RECTANGLE);
    private final Sprite2d mSprite2d = new Sprite2d(mRectDrawable);
    private MovieEncoder mVideoEncoder;
    private File videoFile;

    private EglCore mShareOpenglContext;
    private boolean mRecordingEnabled;
    private Surface mEncoderSurface;
    private Rect mVideoRect;

    int viewPort_offset_x = 0;
    int viewPort_offset_y = 0;
    private int[] savedViewport;
    private int[] savedScissorBox;

    /**
     * Creates the instance on first call; holding sLock makes concurrent first calls share a
     * single instance.
     */
    public static RecordManagerNew getInstance() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new RecordManagerNew();
            }
            return sInstance;
        }
    }

    @SuppressLint("NewApi")
    public void addFrame(float timeval, int textureId) {
        // Converts seconds to nanoseconds for the encoder timestamp, e.g. 1.5 becomes
        // 1,500,000,000.
        final long totalNS = (long) (timeval * 1000000000);
        Log.e("########","timeval is " + totalNS + "   textureId is " +textureId);

        if (!GLManager.getInstance().isInit) {
            if (!GLManager.getInstance().initGlContext()) {
                throw new RuntimeException("GL Core Init Fail!!!");
            }
        }

        // Read once, on the first frame, while the caller's context is still current; every later
        // frame restores this same viewport.
        if (savedViewport == null) {
            savedViewport = new int[4];
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
        }

        if (savedScissorBox == null) {
            savedScissorBox = new int[4];
            GLES20.glGetIntegerv(GLES20.GL_SCISSOR_BOX, savedScissorBox, 0);
        }

        // The shared context, window surface and shader program are created once per recording and
        // released in stopEncoder. They need mEncoderSurface and mVideoEncoder from initEncoder,
        // so recording must be enabled before the first addFrame.
        if (mInputWindowSurface == null) {
            mShareOpenglContext =
                new EglCore(GLManager.getInstance().getMainThreadGlContext(), 0,
                    GLManager.getInstance().getMainThreadGlConfig());
            // Wraps the encoder's input Surface, so each swapBuffers on it passes a rendered frame
            // to the encoder.
            mInputWindowSurface = new WindowSurface(mShareOpenglContext, mEncoderSurface, true);
            mInputWindowSurface.makeCurrent();
            mTexProgram = new Texture2dProgramFuhao(Texture2dProgramFuhao.ProgramType.TEXTURE_2D);
        }

        // Tells the encoder a frame is coming before it is drawn into the encoder surface.
        mVideoEncoder.frameAvailableSoon(0L);
        mInputWindowSurface.makeCurrent();

        GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Renders into the configured video rectangle, which RecordVideoHelp sets to start at the
        // origin with the screen size.
        GLES20.glViewport(mVideoRect.left, mVideoRect.top, mVideoRect.width(),
            mVideoRect.height());
        mSprite2d.setTexture(textureId);
        mSprite2d.draw(mTexProgram);

        // The timestamp must be set before swapBuffers, because the swap is what submits the
        // frame.
        mInputWindowSurface.setPresentationTime(totalNS);
        mInputWindowSurface.swapBuffers();

        // Switches back to the main thread's surface so the caller's rendering continues on its
        // own context; the viewport restore below applies to that context.
        GLManager.getInstance().getWindowSurface().makeCurrent();
        // Restore.
        GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
    }

    /**
     * Returns false with no change when already in the requested state. The flag is updated only
     * after start or stop returns, so a throwing startEncoder leaves recording marked off.
     */
    public boolean setRecordingEnabled(boolean _EnableState) {

        if (_EnableState == mRecordingEnabled) {
            return false;
        }

        if (_EnableState) {
            startEncoder();
        } else {
            stopEncoder();
        }
        mRecordingEnabled = _EnableState;
        return true;
    }

    /**
     * While recording, the new path and rectangle are ignored, yet the method still returns true.
     */
    public boolean setConfig(String videoPath, Rect rect) {
        if (!mRecordingEnabled) {
            videoFile = new File(videoPath);
            mVideoRect = rect;
        }
        return true;
    }

    /**
     * Maps the preview rectangle, in texture pixels, to normalized texture coordinates with y
     * flipped. For example, texture 1000x800 with preview (100,200,500,400) gives l=0.1, r=0.6,
     * t=0.75, b=0.25.
     */
    public void setRenderRect(int textureW, int textureH, int previewX, int previewY, int previewW,
        int previewH) {
        float l, r, t, b;
        l = (float) previewX / (float) textureW;
        r = (float) (previewX + previewW) / (float) textureW;
        t = 1.0f - (float) previewY / (float) textureH;
        b = 1.0f - (float) (previewY + previewH) / (float) textureH;
        float[] texarr_crop = new float[8];
        float[] posarr = new float[8];

        viewPort_offset_x = -previewX;
        viewPort_offset_y = -previewY;

        // Vertex order is bottom-left, bottom-right, top-left, top-right.
        texarr_crop[0] = l;
        texarr_crop[1] = b;
        texarr_crop[2] = r;
        texarr_crop[3] = b;
        texarr_crop[4] = l;
        texarr_crop[5] = t;
        texarr_crop[6] = r;
        texarr_crop[7] = t;

        l = l * 2.0f - 1.0f;
        r = r * 2.0f - 1.0f;
        t = t * 2.0f - 1.0f;
        b = b * 2.0f - 1.0f;

        posarr[0] = l;
        posarr[1] = b;
        posarr[2] = r;
        posarr[3] = b;
        posarr[4] = l;
        posarr[5] = t;
        posarr[6] = r;
        posarr[7] = t;

        mRectDrawable.setTextureVertices(texarr_crop);
    }

    /**
     * Blocks on the encoder's mStopped monitor until isRecording turns false, so the output is
     * finished before the GL objects are released.
     */
    public void stopEncoder() {

        if (this.mVideoEncoder != null) {
            this.mVideoEncoder.stopRecording();
            boolean interrupted = false;
            synchronized (this.mVideoEncoder.mStopped) {
                while (this.mVideoEncoder.isRecording()) {
                    try {
                        this.mVideoEncoder.mStopped.wait();
                    } catch (InterruptedException e) {
                        // Keeps waiting for the encoder; the interrupt is set again below.
                        interrupted = true;
                    }
                }
            }
            if (interrupted) Thread.currentThread().interrupt();
        }

        this.mVideoEncoder = null;
        if (mInputWindowSurface != null) {
            mTexProgram.release();
            mTexProgram = null;
            mInputWindowSurface.release();
            mInputWindowSurface = null;
            mShareOpenglContext.onlyReleaseContext();
            mShareOpenglContext = null;

            // Leaves the main thread's window surface current once the recording context is gone.
            GLManager.getInstance().getWindowSurface().makeCurrent();
        }
    }

    public void startEncoder() {
        initEncoder();
    }

    private void initEncoder() {
        VideoEncoderCoreInterface core = null;
        int dst_w = mVideoRect.width();
        int dst_h = mVideoRect.height();
        // Bitrate scales with pixel count, e.g. 1280x720 gives 2,764,800.
        int bitrate = dst_w * dst_h * 3;
        try {
            core = new VideoEncoderCore(dst_w, dst_h, bitrate, videoFile);
        } catch (IOException ioe) {
            // Rethrows as unchecked; RecordVideoHelp.setRecordingEnabled does not catch it.
            throw new RuntimeException(ioe);
        }

        // Kept for addFrame, which builds its window surface on this Surface.
        mEncoderSurface = core.getInputSurface();
        this.mVideoEncoder = new TextureMovieEncoder2(core);
    }

    /**
     * Requires setConfig to have been called first, since videoFile is otherwise null.
     */
    public String getVideoFilePath() {
        return videoFile.toString();
    }
}

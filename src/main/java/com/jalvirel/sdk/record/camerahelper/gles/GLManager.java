package com.jalvirel.sdk.record.camerahelper.gles;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

/**
 * Remembers the engine's EGL context, its config and its window surface ("the main thread's",
 * i.e. the engine's GL thread), so recording can share the context and hand the surface back.
 */
public class GLManager {
    private static GLManager sInstance;
    private static final Object sLock = new Object();

    /** Set by initGlContext; cleared when the engine is destroyed, as its context goes with it. */
    public boolean isInit;

    private EGLContext mMainThreadGlContext;
    private EGLConfig mMainThreadGlConfig;
    private WindowSurface mWindowSurface;

    public static GLManager getInstance() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new GLManager();
            }
            return sInstance;
        }
    }

    /**
     * Call on the engine's GL thread while its context is current. Returns false when no context
     * is current or its config cannot be found.
     */
    public boolean initGlContext() {
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLContext context = EGL14.eglGetCurrentContext();
        if (context.equals(EGL14.EGL_NO_CONTEXT)) {
            Log.e("ceshi", "initGlContext: no current EGL context");
            return false;
        }

        // The config the context was made with, found again by its id.
        int[] configId = new int[1];
        EGL14.eglQueryContext(display, context, EGL14.EGL_CONFIG_ID, configId, 0);
        int[] attribList = {EGL14.EGL_CONFIG_ID, configId[0], EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(display, attribList, 0, configs, 0, 1, numConfigs, 0)
            || numConfigs[0] == 0) {
            Log.e("ceshi", "initGlContext: no EGL config with id " + configId[0]);
            return false;
        }

        EGLSurface drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        mMainThreadGlContext = context;
        mMainThreadGlConfig = configs[0];
        mWindowSurface = new WindowSurface(new EglCore(display, context, configs[0]), drawSurface);
        isInit = true;
        return true;
    }

    public EGLContext getMainThreadGlContext() {
        return mMainThreadGlContext;
    }

    public EGLConfig getMainThreadGlConfig() {
        return mMainThreadGlConfig;
    }

    /** The engine's own surface; makeCurrent() on it restores the engine's drawing. */
    public WindowSurface getWindowSurface() {
        return mWindowSurface;
    }
}

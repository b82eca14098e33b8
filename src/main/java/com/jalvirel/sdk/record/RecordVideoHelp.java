/*
 * Forwards recording calls to the RecordManagerNew singleton, itself kept as a lazily created
 * singleton. setConfig3 turns the screen size into the video rectangle and the texture and preview
 * sizes into the crop.
 */
package com.jalvirel.sdk.record;

import android.graphics.Rect;

public class RecordVideoHelp {
    private Rect mVideRect;

    private static RecordVideoHelp sInstance;
    private static final Object sLock = new Object();

    public static RecordVideoHelp getInstance() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new RecordVideoHelp();
            }
            return sInstance;
        }
    }

    /**
     * Exceptions from frame drawing, such as a GL init failure, are printed instead of propagated.
     */
    public void addFrame(float timeval, int textureId) {
        try {
            RecordManagerNew.getInstance().addFrame(timeval, textureId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean setRecordingEnabled(boolean recording) {
        return RecordManagerNew.getInstance().setRecordingEnabled(recording);
    }

    public String getVideoFilePath() {
        return RecordManagerNew.getInstance().getVideoFilePath();
    }

    public boolean setConfig3(String _VideoFile, int _TextureW, int _TextureH, int _PreviewX,
        int _PreviewY, int _PreviewW, int _PreviewH, int _ScreenWidth, int _ScreenHeight) {

        // Only the screen size sets the encoded video's dimensions; the texture and preview values
        // feed the crop alone.
        mVideRect = new Rect(0, 0, _ScreenWidth, _ScreenHeight);
        RecordManagerNew.getInstance().setConfig(_VideoFile, mVideRect);
        RecordManagerNew.getInstance().setRenderRect(_TextureW, _TextureH, _PreviewX, _PreviewY,
            _PreviewW, _PreviewH);
        return true;
    }
}

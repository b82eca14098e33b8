package com.jalvirel.sdk.record.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs a VideoEncoderCoreInterface on its own thread with a Looper; the GL thread draws into the
 * encoder's input surface and sends messages here to drain the output and to stop.
 */
public class TextureMovieEncoder2 extends MovieEncoder implements Runnable {
    private static final int MSG_STOP_RECORDING = 1;
    private static final int MSG_FRAME_AVAILABLE = 2;

    private final VideoEncoderCoreInterface mVideoEncoder;
    private final Object mReadyFence = new Object();
    private volatile Handler mHandler;
    private boolean mReady;
    private boolean mRunning;

    /** Starts the encoder thread and returns once it can take messages. */
    public TextureMovieEncoder2(VideoEncoderCoreInterface encoderCore) {
        mVideoEncoder = encoderCore;
        synchronized (mReadyFence) {
            mRunning = true;
            new Thread(this, "TextureMovieEncoder").start();
            while (!mReady) {
                try {
                    mReadyFence.wait();
                } catch (InterruptedException ie) {
                }
            }
        }
    }

    /** The timestamp is not used: the frame's time is set on the window surface. */
    @Override
    public void frameAvailableSoon(long timestampNanos) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_FRAME_AVAILABLE));
    }

    @Override
    public void stopRecording() {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_STOP_RECORDING));
    }

    @Override
    public boolean isRecording() {
        synchronized (mReadyFence) {
            return mRunning;
        }
    }

    /** The encoder thread: loops until stopped, then notifies mStopped. */
    @Override
    public void run() {
        Looper.prepare();
        synchronized (mReadyFence) {
            mHandler = new Handler(Looper.myLooper(), this::handleMessage);
            mReady = true;
            mReadyFence.notify();
        }
        Looper.loop();

        synchronized (mReadyFence) {
            mReady = mRunning = false;
        }
        synchronized (mStopped) {
            mStopped.notifyAll();
        }
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FRAME_AVAILABLE:
                mVideoEncoder.drainEncoder(false);
                return true;
            case MSG_STOP_RECORDING:
                mVideoEncoder.drainEncoder(true);
                mVideoEncoder.release();
                Looper.myLooper().quit();
                return true;
            default:
                return false;
        }
    }
}

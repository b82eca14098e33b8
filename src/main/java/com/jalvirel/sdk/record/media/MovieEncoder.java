package com.jalvirel.sdk.record.media;

/**
 * A movie encoder driven from the GL thread. To stop: call stopRecording(), then wait on mStopped
 * while isRecording() is true; it is notified when the encoder has finished.
 */
public abstract class MovieEncoder {

    public final Object mStopped = new Object();

    /** Call before drawing each frame, so encoded output is drained while the frame is drawn. */
    public abstract void frameAvailableSoon(long timestampNanos);

    /** Asks the encoder to end the stream and close the file; returns at once. */
    public abstract void stopRecording();

    public abstract boolean isRecording();
}

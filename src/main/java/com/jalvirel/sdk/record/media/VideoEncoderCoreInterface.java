package com.jalvirel.sdk.record.media;

import android.view.Surface;

/**
 * A video encoder fed through a Surface: frames drawn into getInputSurface() are encoded and
 * written out by drainEncoder.
 */
public interface VideoEncoderCoreInterface {

    Surface getInputSurface();

    /** Writes the encoded output that is ready; with endOfStream true, ends the stream first. */
    void drainEncoder(boolean endOfStream);

    /** Frees the encoder and closes the output file. */
    void release();
}

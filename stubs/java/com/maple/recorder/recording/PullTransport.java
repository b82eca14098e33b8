/*
 * Replacement for PullTransport of the MsRecorder library (com.maple.recorder.recording), which
 * no registry here serves. Written from the app's callers.
 */
package com.maple.recorder.recording;

/**
 * How the recorder pulls audio: it reads AudioRecord buffers in a loop and hands each one to the
 * listener (on the recording thread).
 */
public class PullTransport {

    OnAudioChunkPulledListener listener;

    public PullTransport setOnAudioChunkPulledListener(OnAudioChunkPulledListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    public static class Default extends PullTransport {
    }
}

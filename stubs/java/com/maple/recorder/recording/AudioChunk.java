/*
 * Replacement for AudioChunk of the MsRecorder library (com.maple.recorder.recording), which no
 * registry here serves. Written from the app's callers.
 */
package com.maple.recorder.recording;

/**
 * One buffer of 16-bit samples pulled from the microphone.
 */
public class AudioChunk {

    private final short[] samples;
    private final int count;

    AudioChunk(short[] samples, int count) {
        this.samples = samples;
        this.count = count;
    }

    /**
     * Largest absolute sample value in the chunk, 0..32768.
     */
    public int maxAmplitude() {
        int max = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, Math.abs(samples[i]));
        }
        return max;
    }
}

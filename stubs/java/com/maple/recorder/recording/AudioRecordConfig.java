/*
 * Replacement for AudioRecordConfig of the MsRecorder library (com.maple.recorder.recording),
 * which no registry here serves. Written from the app's callers.
 */
package com.maple.recorder.recording;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * Input settings for android.media.AudioRecord; the recorder reads 16-bit PCM.
 */
public class AudioRecordConfig {

    final int audioSource;
    final int sampleRate;
    final int channelConfig;
    final int audioFormat;

    AudioRecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
    }

    int channels() {
        return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    /**
     * Microphone, 44100 Hz, mono, 16-bit PCM.
     */
    public static class Default extends AudioRecordConfig {
        public Default() {
            super(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
        }
    }
}

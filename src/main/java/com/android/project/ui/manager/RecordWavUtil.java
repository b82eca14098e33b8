/*
 * Records microphone audio into a WAV file with the MsRecorder library, with start, pause, resume
 * and stop controls. startRecordWav must run first, because the other three methods do nothing
 * while no recorder exists.
 */
package com.android.project.ui.manager;

import android.util.Log;

import com.maple.recorder.recording.AudioChunk;
import com.maple.recorder.recording.AudioRecordConfig;
import com.maple.recorder.recording.MsRecorder;
import com.maple.recorder.recording.PullTransport;
import com.maple.recorder.recording.Recorder;

import java.io.File;

/**
 * 描述：录制音频
 */
public class RecordWavUtil {
    private Recorder recorder;

    public void startRecordWav(String path) {
        // Uses the library's default recording config and a pull transport. The listener logs each
        // pulled chunk's maximum amplitude and does nothing else with the audio data.
        recorder = MsRecorder.wav(new File(path), new AudioRecordConfig.Default(),
                new PullTransport.Default().setOnAudioChunkPulledListener(new PullTransport.OnAudioChunkPulledListener() {
                    @Override
                    public void onAudioChunkPulled(AudioChunk audioChunk) {
                        Log.e("ceshi  ", "amplitude: " + audioChunk.maxAmplitude());
                    }
                }));
        recorder.startRecording();
    }

    public void resumeRecording() {
        // Without an earlier startRecordWav this and the other controls are silent no-ops.
        if (recorder != null) {
            recorder.resumeRecording();
        }
    }

    public void pauseRecording() {
        if (recorder != null) {
            recorder.pauseRecording();
        }
    }

    public void stopRecord() {
        if (recorder != null) {
            recorder.stopRecording();
        }
    }
}

/*
 * Replacement for MsRecorder of the MsRecorder library (com.maple.recorder.recording), which no
 * registry here serves. Written from the app's callers.
 */
package com.maple.recorder.recording;

import java.io.File;

public class MsRecorder {

    /**
     * A recorder that writes a WAV file (16-bit PCM) to file.
     */
    public static Recorder wav(File file, AudioRecordConfig config, PullTransport pullTransport) {
        return new Recorder(file, config, pullTransport);
    }
}

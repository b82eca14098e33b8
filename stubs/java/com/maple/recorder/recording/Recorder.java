/*
 * Replacement for the WAV recorder of the MsRecorder library (com.maple.recorder.recording),
 * which no registry here serves. Written from the app's callers: records PCM with
 * android.media.AudioRecord on a worker thread into a WAV file.
 */
package com.maple.recorder.recording;

import android.media.AudioRecord;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Writes a 44-byte RIFF/WAVE header, then the samples; stopRecording waits for the worker and
 * writes the real lengths into the header. While paused the samples read are dropped.
 */
public class Recorder {

    private final File file;
    private final AudioRecordConfig config;
    private final PullTransport pullTransport;
    private volatile boolean recording;
    private volatile boolean paused;
    private Thread thread;

    Recorder(File file, AudioRecordConfig config, PullTransport pullTransport) {
        this.file = file;
        this.config = config;
        this.pullTransport = pullTransport;
    }

    public void startRecording() {
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "MsRecorder");
        thread.start();
    }

    public void pauseRecording() {
        paused = true;
    }

    public void resumeRecording() {
        paused = false;
    }

    /**
     * Blocks until the file is complete.
     */
    public void stopRecording() {
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void record() {
        int bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig,
                config.audioFormat);
        AudioRecord audioRecord = new AudioRecord(config.audioSource, config.sampleRate,
                config.channelConfig, config.audioFormat, bufferSize);
        short[] buffer = new short[bufferSize / 2];
        long dataLength = 0;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write(header(0));
            audioRecord.startRecording();
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read <= 0 || paused) {
                    continue;
                }
                byte[] bytes = new byte[read * 2];
                for (int i = 0; i < read; i++) {
                    bytes[2 * i] = (byte) buffer[i];
                    bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                }
                out.write(bytes);
                dataLength += bytes.length;
                if (pullTransport.listener != null) {
                    pullTransport.listener.onAudioChunkPulled(new AudioChunk(buffer, read));
                }
            }
        } catch (IOException | IllegalStateException e) {
            Log.e("ceshi", "Recorder: recording failed " + file, e);
        }
        audioRecord.release();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.write(header(dataLength));
        } catch (IOException e) {
            Log.e("ceshi", "Recorder: header fix-up failed " + file, e);
        }
    }

    /**
     * The canonical 44-byte PCM WAV header for dataLength bytes of samples.
     */
    private byte[] header(long dataLength) {
        int channels = config.channels();
        int bits = 16;
        int blockAlign = channels * bits / 8;
        int byteRate = config.sampleRate * blockAlign;
        byte[] h = new byte[44];
        ascii(h, 0, "RIFF");
        int32(h, 4, 36 + dataLength);
        ascii(h, 8, "WAVE");
        ascii(h, 12, "fmt ");
        int32(h, 16, 16);
        int16(h, 20, 1);
        int16(h, 22, channels);
        int32(h, 24, config.sampleRate);
        int32(h, 28, byteRate);
        int16(h, 32, blockAlign);
        int16(h, 34, bits);
        ascii(h, 36, "data");
        int32(h, 40, dataLength);
        return h;
    }

    private static void ascii(byte[] h, int at, String s) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void int16(byte[] h, int at, int v) {
        h[at] = (byte) v;
        h[at + 1] = (byte) (v >> 8);
    }

    private static void int32(byte[] h, int at, long v) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (v >> (8 * i));
        }
    }
}

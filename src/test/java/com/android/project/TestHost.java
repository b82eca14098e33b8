package com.android.project;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.android.project.api.BaseAPI;
import com.android.project.constant.CONSTANT;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Host setup shared by the tests: the stand-in server with BaseAPI pointed at it, the device parts
 * Robolectric shadows (media player durations, a microphone that delivers a tone in real time),
 * granted permissions, and waiting for work that finishes on other threads.
 */
public final class TestHost {
    private static StandInServer server;

    private TestHost() {
    }

    /** Starts the stand-in server once per sandbox and points BaseAPI at it; call in @Before. */
    public static StandInServer setUp() {
        if (server == null) {
            server = StandInServer.start("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY");
        }
        server.forceStatus = 0;
        pinExternalStorage();
        // FileProvider keeps the roots it first saw for the whole sandbox; drop them with the storage.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // ButterKnife's click debouncing is one static switch turned back on by a main-looper task;
        // a test that ended before that task ran would leave clicks dead for the next test.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        System.setProperty("baseapi.host", server.url());
        BaseAPI.baseUrl = server.url();
        BaseAPI.ip_address = server.url();
        BaseAPI.resUrl = server.url() + "/res/";
        // Duration from the file: WAV data length at its byte rate; other sources play one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ReflectionHelpers.getField(source, "dataSource");
            File file = path == null ? null : new File(path);
            int duration = 1000;
            if (file != null && file.isFile() && path.endsWith(".wav") && file.length() > 44) {
                duration = (int) ((file.length() - 44) * 1000 / (44100 * 2));
            }
            return new ShadowMediaPlayer.MediaInfo(duration, 0);
        });
        // A microphone that gives a 440 Hz tone at the pace a real one would (44.1 kHz, 16 bit mono).
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / 44100.0));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                pace(size / 2);
                return size;
            }

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / 44100.0));
                }
                pace(size);
                return size;
            }

            private void pace(int samples) {
                try {
                    Thread.sleep(Math.max(1, samples * 1000L / 44100));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        return server;
    }

    /**
     * Points external storage at the folder CONSTANT's paths were built on, emptied. CONSTANT
     * resolves them once per sandbox while Robolectric gives each test a new external folder, so
     * without this a later test's CONSTANT paths (e.g. the share folder) lie outside its external
     * storage and FileProvider's external root.
     */
    private static void pinExternalStorage() {
        File root = new File(CONSTANT.cacheName).getParentFile();
        deleteContents(root);
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    /** Runs the main looper's due tasks until the condition holds, waiting up to timeoutMs real time. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}

/*
 * Stand-in for org.libsdl.app.SDLActivity, the Java side of the native 3D animation engine behind
 * com.jalvirel.sdk.TPEngineSDK. The engine's native library is not available here, so this class
 * renders nothing: it hands out a game view, reports playback to the TpListener on a timer, drives
 * RecordVideoHelp when a model asks for a video, and computes mouth animation from a WAV's
 * loudness. Written from the callers in TPEngineSDK, the SDK record classes and the app's screens.
 */
package org.libsdl.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.jalvirel.sdk.TPEngineSDK;
import com.jalvirel.sdk.TpListener;
import com.jalvirel.sdk.record.RecordVideoHelp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One engine per process with one game view, shared by every screen that calls onCreate.
 * Paths in the JSON are files when absolute, else names in the app's assets (as SDL reads them).
 * <p>
 * Mouth file (written by speechToAnimation, read back by playTpModel for the play length): UTF-8
 * text, one line per frame at {@link #FPS} frames per second, each line the mouth openness of
 * that frame as a decimal from 0 to 1 with four places ("0.4375"): the RMS loudness of the
 * frame's samples divided by the loudest frame's RMS.
 */
public class SDLActivity {

    /** Frames per second of playback, recording and mouth files. */
    public static final int FPS = 25;
    /** Play length when the model's animation file is not a mouth file. */
    private static final long DEFAULT_PLAY_MS = 2000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The engine's render thread: plays run one after another. */
    private final ExecutorService renderThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SDLThread");
        thread.setDaemon(true);
        return thread;
    });
    private Context context;
    private GameView gameView;
    private volatile boolean loaded;
    private volatile TpListener tpListener;
    /** Raised by each play and by onDestroy; a play whose id is no longer current stops silently. */
    private volatile int playId;

    /**
     * Creates the game view on the first call; later calls keep it, so screens move it between
     * their layouts.
     */
    public void onCreate(Activity activity) {
        context = activity.getApplicationContext();
        if (gameView == null) {
            gameView = new GameView(context);
        }
        Log.e("ceshi", "SDLActivity.onCreate: " + activity.getClass().getName());
    }

    public void onResume() {
        Log.e("ceshi", "SDLActivity.onResume");
    }

    public void onPause() {
        Log.e("ceshi", "SDLActivity.onPause");
    }

    /**
     * Stops the current play; its finish is not reported.
     */
    public void onDestroy() {
        playId++;
        Log.e("ceshi", "SDLActivity.onDestroy");
    }

    public void onLowMemory() {
        Log.e("ceshi", "SDLActivity.onLowMemory");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("ceshi", "SDLActivity.onWindowFocusChanged: " + hasFocus);
    }

    public View getGameView() {
        return gameView;
    }

    public void setTpListener(TpListener listener) {
        tpListener = listener;
    }

    /**
     * True while the game view is attached to a window, from the main-thread turn after it was
     * attached.
     */
    public boolean loadFinish() {
        return loaded;
    }

    /**
     * Plays a TpModel JSON. A model whose obj (targetDeformPath) or texture (matreialTexturePath)
     * cannot be opened is refused: onAnimationFinish is reported without onAnimationStart and the
     * current play goes on. Otherwise the current play stops, onAnimationStart is reported, the
     * render thread runs the frames for the play length (the mouth file's length, else 2 s) and
     * onAnimationFinish is reported; with isRecordVideo each frame is also handed to
     * RecordVideoHelp. Listener calls come on the main thread.
     */
    public void playTpModel(String json) {
        JSONObject model;
        try {
            model = new JSONObject(json);
        } catch (JSONException e) {
            model = new JSONObject();
        }
        String obj = model.optString("targetDeformPath");
        String texture = model.optString("matreialTexturePath");
        if (!exists(obj) || !exists(texture)) {
            Log.e("ceshi", "SDLActivity.playTpModel: cannot open " + obj + " or " + texture);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (tpListener != null) {
                        tpListener.onAnimationFinish();
                    }
                }
            });
            return;
        }
        final int id = ++playId;
        final long playMs = playMillis(model.optString("animationPath"));
        final boolean record = model.optBoolean("isRecordVideo");
        final String videoPath = model.optString("videoSaveToPath");
        final int viewW = gameView.getWidth();
        final int viewH = gameView.getHeight();
        final int outW = model.optInt("outPutVideoWidth") > 0 ? model.optInt("outPutVideoWidth") : viewW;
        final int outH = model.optInt("outPutVideoHeight") > 0 ? model.optInt("outPutVideoHeight") : viewH;
        renderThread.execute(new Runnable() {
            @Override
            public void run() {
                report(id, true);
                int frames = (int) (playMs * FPS / 1000);
                RecordVideoHelp help = RecordVideoHelp.getInstance();
                try {
                    if (record) {
                        help.setConfig3(videoPath, viewW, viewH, 0, 0, viewW, viewH, outW, outH);
                        help.setRecordingEnabled(true);
                    }
                    for (int i = 0; i < frames && id == playId; i++) {
                        if (record) {
                            // The native engine hands over its render target; there is none here.
                            help.addFrame(i / (float) FPS, 0);
                        }
                        Thread.sleep(1000 / FPS);
                    }
                } catch (Throwable t) {
                    Log.e("ceshi", "SDLActivity.playTpModel: play failed", t);
                }
                if (record) {
                    try {
                        help.setRecordingEnabled(false);
                    } catch (Throwable t) {
                        Log.e("ceshi", "SDLActivity.playTpModel: stop recording failed", t);
                    }
                }
                report(id, false);
            }
        });
    }

    /**
     * Reads the WAV named by wavFilePath and writes the mouth file (see the class comment) to
     * saveHumanMouthFilePath on a worker thread; the result comes on the main thread: false for
     * an unreadable WAV, one that is not 16-bit PCM, or one without samples.
     */
    public void speechToAnimation(final String json, final TPEngineSDK.onSpeechToAnimationCallBack callBack) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    JSONObject model = new JSONObject(json);
                    success = writeMouthFile(model.optString("wavFilePath"),
                            model.optString("saveHumanMouthFilePath"));
                } catch (JSONException | IOException e) {
                    Log.e("ceshi", "SDLActivity.speechToAnimation: failed", e);
                }
                final boolean result = success;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResult(result);
                    }
                });
            }
        }, "SDLSpeech");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Reports at once, on the calling thread, whether path can be opened.
     */
    public void preBuildResource(String path, TPEngineSDK.onPreBuildCallBack callBack) {
        callBack.onResult(exists(path), path);
    }

    /**
     * Posts onAnimationStart or onAnimationFinish for play id, dropped if a newer play began.
     */
    private void report(final int id, final boolean start) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TpListener listener = tpListener;
                if (id != playId || listener == null) {
                    return;
                }
                if (start) {
                    listener.onAnimationStart();
                } else {
                    listener.onAnimationFinish();
                }
            }
        });
    }

    private long playMillis(String animationPath) {
        if (TextUtils.isEmpty(animationPath)) {
            return DEFAULT_PLAY_MS;
        }
        int frames = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(open(animationPath), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Float.parseFloat(line);
                frames++;
            }
        } catch (IOException | NumberFormatException e) {
            return DEFAULT_PLAY_MS;
        }
        return frames > 0 ? frames * 1000L / FPS : DEFAULT_PLAY_MS;
    }

    private boolean writeMouthFile(String wavPath, String outPath) throws IOException {
        byte[] wav = readAll(wavPath);
        if (wav.length < 12 || !tag(wav, 0, "RIFF") || !tag(wav, 8, "WAVE")) {
            return false;
        }
        int format = 0, channels = 0, sampleRate = 0, bits = 0;
        int dataStart = -1;
        long dataLength = 0;
        int at = 12;
        while (at + 8 <= wav.length) {
            long size = u32(wav, at + 4);
            if (tag(wav, at, "fmt ") && at + 24 <= wav.length) {
                format = u16(wav, at + 8);
                channels = u16(wav, at + 10);
                sampleRate = (int) u32(wav, at + 12);
                bits = u16(wav, at + 22);
            } else if (tag(wav, at, "data")) {
                dataStart = at + 8;
                // A header never fixed up may claim more than the file holds.
                dataLength = Math.min(size, wav.length - dataStart);
                break;
            }
            long next = at + 8 + size + (size & 1);
            if (next > wav.length) {
                break;
            }
            at = (int) next;
        }
        if (format != 1 || bits != 16 || channels < 1 || sampleRate < 1 || dataStart < 0) {
            return false;
        }
        int samples = (int) (dataLength / 2);
        int perFrame = Math.max(1, sampleRate * channels / FPS);
        if (samples == 0) {
            return false;
        }
        int frames = (samples + perFrame - 1) / perFrame;
        double[] rms = new double[frames];
        double max = 0;
        for (int f = 0; f < frames; f++) {
            int from = f * perFrame;
            int to = Math.min(samples, from + perFrame);
            double sum = 0;
            for (int i = from; i < to; i++) {
                int p = dataStart + 2 * i;
                double s = (short) ((wav[p] & 0xff) | (wav[p + 1] << 8));
                sum += s * s;
            }
            rms[f] = Math.sqrt(sum / (to - from));
            max = Math.max(max, rms[f]);
        }
        try (Writer writer = new FileWriter(new File(outPath))) {
            for (double value : rms) {
                writer.write(String.format(Locale.US, "%.4f\n", max > 0 ? value / max : 0));
            }
        }
        return true;
    }

    private boolean exists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private InputStream open(String path) throws IOException {
        if (path.startsWith("/")) {
            return new FileInputStream(path);
        }
        return context.getAssets().open(path);
    }

    private byte[] readAll(String path) throws IOException {
        try (InputStream in = open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static boolean tag(byte[] b, int at, String tag) {
        for (int i = 0; i < 4; i++) {
            if (b[at + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8;
    }

    private static long u32(byte[] b, int at) {
        return (u16(b, at) | (long) u16(b, at + 2) << 16);
    }

    /**
     * The engine's surface. It is ready once attached to a window; SDL would start rendering then.
     */
    private class GameView extends SurfaceView {

        GameView(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            post(new Runnable() {
                @Override
                public void run() {
                    loaded = isAttachedToWindow();
                }
            });
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            loaded = false;
        }
    }
}

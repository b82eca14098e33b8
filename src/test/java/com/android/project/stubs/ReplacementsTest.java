/*
 * Checks two replacement components under Robolectric: the WAV recorder fed by TestHost's tone
 * microphone, and SquareProgressBar's drawn outline. The recorder test reads the header fields
 * back in little-endian order and compares them with the file's length and the expected sample
 * format. The progress bar test takes the last path drawn on a shadow canvas and lists its points
 * rounded to whole pixels.
 */
package com.android.project.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

import ch.halcyon.squareprogressbar.SquareProgressBar;

import com.android.project.TestHost;
import com.maple.recorder.recording.AudioRecordConfig;
import com.maple.recorder.recording.MsRecorder;
import com.maple.recorder.recording.PullTransport;
import com.maple.recorder.recording.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPath;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReplacementsTest {

    /** The recorded WAV's header describes its samples: 44.1 kHz mono 16-bit, lengths fixed up, paused time left out. */
    @Test
    public void recorderWritesWavWithHeaderMatchingSamples() throws Exception {
        // Installs the shadow microphone, which delivers a 440 Hz tone of amplitude 8000 at
        // real-time pace; both the length check and the peak check rely on it.
        TestHost.setUp();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "r.wav");
        int[] peak = new int[1];
        Recorder recorder = MsRecorder.wav(file, new AudioRecordConfig.Default(), new PullTransport.Default()
                .setOnAudioChunkPulledListener(chunk -> peak[0] = Math.max(peak[0], chunk.maxAmplitude())));
        // 400 ms recording, 1500 ms paused and 400 ms more is about 0.8 s of audio if the paused
        // time is left out, out of 2.3 s of wall time.
        recorder.startRecording();
        Thread.sleep(400);
        recorder.pauseRecording();
        Thread.sleep(1500);
        recorder.resumeRecording();
        Thread.sleep(400);
        recorder.stopRecording();

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav.array(), 0, 4));
        assertEquals("WAVEfmt ", new String(wav.array(), 8, 8));
        // The RIFF size is the file length minus 8, and the data size at offset 40 is the length
        // minus 44, so the header is 44 bytes and both sizes were filled in on stop.
        assertEquals(wav.limit() - 8, wav.getInt(4));
        // Format tag 1 (PCM) and 1 channel. The byte rate 88200 is 44100 samples × 1 channel × 2
        // bytes.
        assertEquals(1, wav.getShort(20));
        assertEquals(1, wav.getShort(22));
        assertEquals(44100, wav.getInt(24));
        assertEquals(88200, wav.getInt(28));
        assertEquals(16, wav.getShort(34));
        assertEquals("data", new String(wav.array(), 36, 4));
        assertEquals(wav.limit() - 44, wav.getInt(40));
        // Under 1 s recorded out of 2.3 s, the tone's peak (8000) reported per chunk.
        double seconds = wav.getInt(40) / 88200.0;
        // The bounds are loose because sleeps and thread scheduling vary, but 1.2 s stays well
        // below the 2.3 s that would result if the pause were recorded.
        assertTrue("recorded " + seconds + " s", seconds > 0.2 && seconds < 1.2);
        // Sampled sine values need not hit 8000 exactly, so the peak only needs to come close to
        // it.
        assertTrue(peak[0] > 7900 && peak[0] <= 8000);
    }

    /** The outline covers the progress percent of the border, clockwise from the top centre. */
    @Test
    public void progressBarOutlinesProgressOfBorder() {
        SquareProgressBar bar = new SquareProgressBar(RuntimeEnvironment.getApplication(), null);
        // A stroke width of 8 on a 100 × 100 view puts the outline 4 px inside each edge, at 4 and
        // 96. The border is then 4 × 92 = 368 px long and starts at the top centre (50,4).
        bar.setWidth(8);
        bar.layout(0, 0, 100, 100);
        // At 50%, 184 px is 46 to the top-right corner, 92 down and 46 left, ending at (50,96).
        assertEquals("50,4 96,4 96,96 50,96", outline(bar, 50));
        // The progress is chosen so that exactly 21 px are drawn: 50 + 21 = 71 along the top edge.
        assertEquals("50,4 71,4", outline(bar, 100 * 21 / 368.0));
        assertEquals("50,4 96,4 96,96 4,96 4,4 50,4", outline(bar, 100));
    }

    private static String outline(SquareProgressBar bar, double progress) {
        bar.setProgress(progress);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        // The most recently drawn path is taken as the progress outline.
        Path path = shadow.getDrawnPath(shadow.getPathPaintHistoryCount() - 1);
        StringBuilder s = new StringBuilder();
        for (ShadowPath.Point p : ((ShadowPath) Shadow.extract(path)).getPoints()) {
            s.append(s.length() > 0 ? " " : "").append(Math.round(p.getX())).append(',').append(Math.round(p.getY()));
        }
        return s.toString();
    }
}

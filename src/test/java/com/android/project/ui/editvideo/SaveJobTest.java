/*
 * Robolectric tests of saving the edit as a video. The first test registers pass-through PCM and
 * AAC codecs with ShadowMediaCodec, then registers extractor tracks for the clip's WAV, the
 * engine's video output and the AAC file as each path becomes known. It drives back, save, the
 * timer and the mux, and checks the works folder and the SaveVideoActivity intent. The second
 * starts a save, cancels it and checks that nothing is written or opened after the timers would
 * have fired.
 */
package com.android.project.ui.editvideo;

import static com.android.project.ui.editvideo.EditClipsJobTest.click;
import static com.android.project.ui.editvideo.EditClipsJobTest.engine;
import static com.android.project.ui.editvideo.EditClipsJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.view.KeyEvent;
import android.view.View;

import com.android.project.R;
import com.android.project.TestHost;
import com.android.project.ui.SaveVideoActivity;
import com.android.project.util.file.FileUtil;
import com.android.project.util.file.VideoFileUtil;
import com.jalvirel.sdk.model.TpModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/** J7: saving the edit as a video in the works folder. */
@RunWith(RobolectricTestRunner.class)
public class SaveJobTest {

    @Test
    public void backThenSaveRecordsMuxesAndOpensTheResult() throws Exception {
        EditVideoActiviry edit = EditClipsJobTest.openEdit(true);
        assertTrue(TestHost.waitFor(() -> !engine.played.isEmpty(), 5000));
        // Host codecs: PCM decoder and AAC encoder passing bytes through; the WAV's PCM track.
        ShadowMediaCodec.CodecConfig.Codec copy = (in, out) -> out.put(in);
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(4096, 4096, copy));
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096, copy));
        String wav = EditClipsJobTest.clipAudio(0, 0);
        byte[] pcm = Files.readAllBytes(new File(wav).toPath());
        // Skips the 44-byte header of a canonical WAV file so the track holds sample data only,
        // reported as 8000 Hz mono.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(wav),
                MediaFormat.createAudioFormat("audio/raw", 8000, 1), Arrays.copyOfRange(pcm, 44, pcm.length));

        // Back opens the leave panel, whose save row is clicked next, instead of closing the
        // screen.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, edit.editvideoBack.getVisibility());
        click(edit.findViewById(R.id.view_editvideo_back_saveRel));
        assertEquals(View.VISIBLE, edit.saveVideoProgressView.getVisibility());
        TpModel model = engine.last();
        // The progress view names the output file; the engine model must be set to record video to
        // that same path.
        String video = edit.saveVideoProgressView.getSaveVideoPath();
        assertTrue(model.isRecordVideo());
        assertEquals(video, model.getVideoSaveToPath());

        // The engine's frames need GL, which the host lacks: its video track is set here.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video),
                MediaFormat.createVideoFormat("video/avc", 400, 400), new byte[]{0, 0, 0, 1, 101});
        // At 5 s (no duration here) the timer runs the AAC step on a thread, which names the
        // merged file and muxes a second later on that same thread; the AAC track is registered
        // in between.
        idle(4800);
        // Waits for the thread to name the merged file before the AAC track is registered.
        assertTrue(TestHost.waitFor(
                () -> ReflectionHelpers.getField(edit.saveVideoProgressView, "mergeVideoPath") != null, 5000));
        // Collections.max over File compares path names, so this takes the greatest name, not the
        // newest file by time.
        File aac = Collections.max(Arrays.asList(
                FileUtil.getCacheTempPath().listFiles((dir, name) -> name.endsWith(".aac"))));
        byte[] frames = Files.readAllBytes(aac.toPath());
        // 0xFF opens an ADTS frame header, showing the AAC step wrote framed output.
        assertEquals((byte) 0xFF, frames[0]);
        // Registered only now that the file exists, before the mux a second later reads it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(aac.getPath()),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1), frames);
        // The mux does not wait for the main looper.
        File works = new File(VideoFileUtil.getVideoPath());
        // Polls wall-clock time, not the looper, because the mux runs on its own thread.
        long end = System.currentTimeMillis() + 5000;
        while (works.list().length == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Exactly one video lands in the works folder.
        assertEquals(1, works.list().length);
        assertTrue(TestHost.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null, 5000));

        Intent result = shadowOf(edit).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(edit.getIntent().getStringExtra("originPath"), result.getStringExtra("imgPath"));
        File saved = new File(result.getStringExtra("videoPath"));
        assertEquals(VideoFileUtil.getVideoPath(), saved.getParent());
        // The expected length is the five-byte video sample plus the AAC bytes, so the file holds
        // both tracks' samples and no others.
        assertEquals(5 + frames.length, saved.length());
        assertTrue(edit.isFinishing());
        // The play button shows again once the save finishes.
        assertTrue(TestHost.waitFor(() -> edit.playImg.getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void cancelStopsTheSave() throws Exception {
        EditVideoActiviry edit = EditClipsJobTest.openEdit(true);
        assertTrue(TestHost.waitFor(() -> !engine.played.isEmpty(), 5000));
        // This save starts from the top save button, not from the back panel.
        click(edit.findViewById(R.id.activity_editvideo_saveImg));
        assertEquals(View.VISIBLE, edit.saveVideoProgressView.getVisibility());
        click(edit.findViewById(R.id.view_savevideoprogress_editCancle));
        assertEquals(View.GONE, edit.saveVideoProgressView.getVisibility());
        // 7 s of looper time passes the 5 s timer; the sleep and the second idle cover the thread
        // step a second later and anything it posts back.
        idle(7000);
        Thread.sleep(1500);
        idle(1000);
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(edit.isFinishing());
        // No intent, no finish and an empty works folder show that cancel stopped every later
        // step.
        assertEquals(0, new File(VideoFileUtil.getVideoPath()).list().length);
    }
}

/*
 * Robolectric tests of the edit screen's record tab, reusing EditClipsJobTest's openEdit, its
 * helpers and the static engine and controller it sets. setUp opens the screen with a catalogue
 * and switches to the record tab. hold presses the record button for a span both in wall-clock
 * time and in main-looper time. The tests check that a 2.5 s recording plays with its generated
 * skeleton and animation and that subtitle and expression changes reach the next model. They also
 * check that leaving the screen early plays nothing and that a 1.5 s press is refused.
 */
package com.android.project.ui.editvideo;

import static com.android.project.ui.editvideo.EditClipsJobTest.click;
import static com.android.project.ui.editvideo.EditClipsJobTest.engine;
import static com.android.project.ui.editvideo.EditClipsJobTest.idle;
import static com.android.project.ui.editvideo.EditClipsJobTest.plays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.android.project.R;
import com.android.project.TestHost;
import com.android.project.util.file.FileUtil;
import com.jalvirel.sdk.model.TpModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** J5: the record tab of the edit screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobTest {
    private EditVideoActiviry edit;
    private RecordVoiceFragment record;

    @Before
    public void setUp() throws Exception {
        edit = EditClipsJobTest.openEdit(true);
        // bottomRel1 switches to the record tab; the fragment is read by reflection after the
        // click.
        click(edit.findViewById(R.id.activity_editvideo_bottomRel1));
        record = ReflectionHelpers.getField(edit, "recordVoiceFragment");
    }

    /** Holds the record button for ms, in real time (microphone) and on the looper's clock. */
    private void hold(long ms) throws Exception {
        // Press and release go straight to the button's view at (0, 0), with no meta state.
        record.recordLinear.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Both clocks must move by ms: sleep covers work on real time, and idle fires timers
        // posted to the main looper.
        Thread.sleep(ms);
        idle(ms);
        record.recordLinear.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void recordingPlaysWithExpressionAndSubtitle() throws Exception {
        // 2.5 s is above the 2 s minimum that releaseBeforeTwoSecondsIsRefused probes with 1.5 s.
        hold(2500);
        assertEquals(View.VISIBLE, record.recordResultRel.getVisibility());
        String wav = record.audioPath;
        assertTrue(TestHost.waitFor(() -> plays(wav), 10000));
        TpModel model = engine.last();
        // The generated mouth animation file must hold at least 50 lines.
        assertTrue(Files.readAllLines(new File(model.getAnimationPath()).toPath()).size() >= 50);
        assertTrue(new File(model.getSkeletonPath()).isFile());
        // The first play uses skeleton 101; choosing expression row 1 below switches it to 102.
        assertTrue(model.getSkeletonPath().endsWith("cacheRecord/101.skeleton"));

        // Subtitle editor: the text becomes an image on the model from the next play.
        click(record.recordResultText);
        assertEquals(View.VISIBLE, edit.subtitleContainer.getVisibility());
        SubtitleFragment subtitle = ReflectionHelpers.getField(edit, "subtitleFragment");
        subtitle.exittext.setText("Hello");
        // Saving hides the editor; the subtitle only shows on the model from the next play.
        click(subtitle.getView().findViewById(R.id.fragment_subtitle_saveImg));
        assertEquals(View.GONE, edit.subtitleContainer.getVisibility());

        // Expression picker: another expression replays the recording with its skeleton.
        click(record.recordResultEmoji);
        assertEquals(View.VISIBLE, record.recordResulEmojiSelectLinear.getVisibility());
        int count = engine.played.size();
        // Row 1 of the expression list; the wait is on the play count because the replay is
        // asynchronous.
        EditClipsJobTest.tap(record.recyclerView, 1, R.id.view_emoji_linear);
        assertTrue(TestHost.waitFor(() -> engine.played.size() > count, 10000));
        model = engine.last();
        assertTrue(model.getSkeletonPath().endsWith("cacheRecord/102.skeleton"));
        // The subtitle saved above now rides on the model as an image file 512 wide.
        assertTrue(new File(model.getSubTitleImagePath()).isFile());
        assertEquals(512, model.getSubTitleWidth(), 0);

        // Delete resets the tab.
        click(record.deleteImg);
        // Delete brings the record button back and clears both the recording path and the
        // subtitle.
        assertEquals(View.VISIBLE, record.recordLinear.getVisibility());
        assertNull(record.audioPath);
        assertNull(record.subtitleContent);
    }

    @Test
    public void leavingBeforeTheMouthAnimationIsReadyIsQuiet() throws Exception {
        hold(2500);
        int count = engine.played.size();
        // Tears down the screen openEdit built while its mouth animation is still being made.
        EditClipsJobTest.controller.pause().stop().destroy();
        File temp = FileUtil.getCacheTempPath();
        // Waits for an .anim file in the temp folder, so the animation step has finished after the
        // activity was destroyed.
        assertTrue(TestHost.waitFor(() -> temp.list((dir, name) -> name.endsWith(".anim")).length > 0, 10000));
        // A further 200 ms of real and looper time lets any late callback run; the play count must
        // not move.
        Thread.sleep(200);
        idle(200);
        assertEquals(count, engine.played.size());
    }

    @Test
    public void releaseBeforeTwoSecondsIsRefused() throws Exception {
        hold(1500);
        // A press shorter than 2 s shows the record-failed toast and leaves the record button
        // showing.
        assertEquals(edit.getString(R.string.Toast_recordfail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, record.recordLinear.getVisibility());
    }
}

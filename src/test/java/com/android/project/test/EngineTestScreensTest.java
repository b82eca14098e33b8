/*
 * Drives the engine's test screens under Robolectric and checks their effects through shadows of
 * media players, toasts and logs, and through files in the external cache. Each test builds an
 * activity and clicks its buttons. Where playback is involved, the test first waits for the engine
 * singleton to report its game view loaded. The listener set in setUp records every MediaPlayer
 * created, so the first entry in the list is taken as the clip's sound. The engine's game view is
 * one shared view, and the second test follows its parent from the main test screen into
 * TestActivity and back.
 */
package com.android.project.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.project.R;
import com.android.project.TestHost;
import com.jalvirel.sdk.TPEngineSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class EngineTestScreensTest {
    /**
     * Holds the shadows of the players created during one test, in creation order. JUnit makes a
     * new instance for each test, so the list starts empty every time. The copy-on-write list lets
     * the waitFor conditions read it while the listener appends to it, with no locking.
     */
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        TestHost.setUp();
        // Registered before any activity is built, so the player that a Play button creates is
        // already recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Play 2 plays the bundled face; the clip's sound starts with the animation and stops at its end. */
    @Test
    public void playStartsSoundWithAnimationAndStopsItAtFinish() {
        Activity activity = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        // The click comes only after the engine singleton reports its game view loaded.
        assertTrue(TestHost.waitFor(() -> TPEngineSDK.getInstance().isGameViewloadFinish(), 1000));
        activity.findViewById(R.id.activity_test_tp2).performClick();
        // Passes once at least one player exists and the first one is playing.
        assertTrue(TestHost.waitFor(() -> !players.isEmpty()
                && players.get(0).getState() == ShadowMediaPlayer.State.STARTED, 2000));
        assertEquals(DataSource.toDataSource(activity, Uri.parse("android.resource://"
                + activity.getPackageName() + "/" + R.raw.ninja_gods)), players.get(0).getDataSource());
        // END is the state ShadowMediaPlayer gives a released player, so the sound must be
        // released within the 4000 bound.
        assertTrue(TestHost.waitFor(() -> players.get(0).getState() == ShadowMediaPlayer.State.END, 4000));
    }

    /** Open test shows the shared game view in TestActivity; its close button ends it and the test screen takes the view back; back ends the test screen. */
    @Test
    public void testActivityBorrowsGameViewUntilClosed() {
        ActivityController<TestMainActivity> main = Robolectric.buildActivity(TestMainActivity.class).setup();
        // Taken before navigating, so this same view object can be followed into TestActivity and
        // back.
        View gameView = TPEngineSDK.getInstance().getGameView();
        main.get().findViewById(R.id.activity_test_skip).performClick();
        assertEquals(TestActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // Robolectric does not launch the started activity. The test therefore pauses the caller
        // and builds TestActivity itself, in the order the system would use.
        main.pause();
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The parent is read after TestActivity's setup, when the view sits in that screen's
        // layout. The context check proves the move.
        ViewGroup layout = (ViewGroup) gameView.getParent();
        assertSame(test, layout.getContext());
        // Child 1 of that layout is taken as the close button, so this depends on the child order
        // in TestActivity's layout.
        layout.getChildAt(1).performClick();
        assertTrue(test.isFinishing());
        // On resume, mainLayout must hold the view again.
        main.resume();
        assertSame(main.get().findViewById(R.id.mainLayout), gameView.getParent());
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.get().isFinishing());
    }

    /** Play 1 reads the option boxes (recording logs the video path, the subtitle becomes a 512x128 image); Play 2 plays with sound. */
    @Test
    public void play1TakesOptionsAndPlay2PlaysWithSound() {
        Activity activity = Robolectric.buildActivity(TestMain2Activity.class).setup().get();
        assertTrue(TestHost.waitFor(() -> TPEngineSDK.getInstance().isGameViewloadFinish(), 1000));
        // All three option boxes are ticked before Play 1 so that it reads each of them.
        activity.findViewById(R.id.activity_testmain2_record).performClick();
        activity.findViewById(R.id.activity_testmain2_subtitle).performClick();
        activity.findViewById(R.id.activity_testmain2_logo).performClick();
        activity.findViewById(R.id.activity_testmain2_tp1).performClick();
        // The recording option is seen only through a log line under the ceshi tag that gives the
        // video path.
        assertTrue(ShadowLog.getLogsForTag("ceshi").stream().anyMatch(l -> l.msg.startsWith("onTp1: path == ")));
        // The subtitle option writes subtitle_image.png to the external cache, and decoding the
        // file checks its size.
        Bitmap subtitle = BitmapFactory.decodeFile(new File(activity.getExternalCacheDir(), "subtitle_image.png").getPath());
        assertEquals(512, subtitle.getWidth());
        assertEquals(128, subtitle.getHeight());
        activity.findViewById(R.id.activity_testmain2_tp2).performClick();
        // Play 2, run after Play 1, must still create a player that reaches END.
        assertTrue(TestHost.waitFor(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.END, 4000));
    }

    /** Speech to animation turns assets b.wav (0.5 s) into one mouth value per frame at 25 fps and toasts success. */
    @Test
    public void speechToAnimationWritesMouthFile() throws Exception {
        Activity activity = Robolectric.buildActivity(TestMain2Activity.class).setup().get();
        activity.findViewById(R.id.activity_testmain2_speech).performClick();
        // Waits up to the 3000 bound for the success toast.
        assertTrue(TestHost.waitFor(() -> "生成成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        List<String> mouth = Files.readAllLines(new File(activity.getExternalCacheDir(), "saveHumanMouthFilePath.anim").toPath());
        // 0.5 s at 25 fps is 12.5 frames, and the file must hold 13 lines with one value per line.
        assertEquals(13, mouth.size());
        // One value is exactly 1.0000 in four-decimal form and at least one is below 0.5, so the
        // values are not all equal.
        assertTrue(mouth.contains("1.0000"));
        assertTrue(mouth.stream().anyMatch(v -> Float.parseFloat(v) < 0.5f));
    }
}

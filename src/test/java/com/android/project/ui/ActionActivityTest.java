/*
 * Checks the start screen's startup work and both ways it moves on to home: the countdown, driven
 * by advancing the main looper clock, and a tap on the jump button. The startup work is seen
 * through files: a temp file that startup must delete and the dubbing catalogue cache that it must
 * rewrite.
 */
package com.android.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import com.android.project.R;
import com.android.project.TestHost;
import com.android.project.constant.CONSTANT;
import com.android.project.ui.manager.ColumnDataManager;
import com.android.project.util.file.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** J1, the start screen. */
@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest {

    /** J1: splash image, temp cache cleared, catalogue refreshed, countdown, then home after 1.5 s or a tap. */
    @Test
    public void startOpensHome() throws Exception {
        TestHost.setUp();
        // Zeroed last-modify values make the catalogue count as stale, so startup fetches it
        // again.
        ColumnDataManager.getInstance().expressionLastModify = 0;
        ColumnDataManager.getInstance().dubbingLastModify = 0;
        // Deleted first, so the file existing later proves that the refresh wrote it.
        File dubbing = new File(CONSTANT.cacheDubbing, ColumnDataManager.dubbingName);
        dubbing.delete();
        // A file in the temp cache that startup must clear.
        File temp = new File(FileUtil.getCacheTempPath(), "left.png");
        assertTrue(temp.createNewFile());

        Activity splash = Robolectric.buildActivity(ActionActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.activity_action_image);
        assertEquals(R.drawable.back_action, shadowOf(image.getDrawable()).getCreatedFromResId());
        Button jump = splash.findViewById(R.id.activity_action_jumpBtn);
        assertEquals("5 s", jump.getText().toString());
        // Both startup effects must appear within 10000 ms, before the clock is moved at all.
        assertTrue(TestHost.waitFor(() -> !temp.exists() && dubbing.isFile(), 10000));
        // 1000 ms of main looper time takes the countdown from 5 s to 4 s, with no screen started
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("4 s", jump.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 500 ms more makes 1.5 s, when the screen starts MainActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A fresh splash screen, left at its start, opens home as soon as its jump button is
        // tapped.
        Activity tapped = Robolectric.buildActivity(ActionActivity.class).setup().get();
        tapped.findViewById(R.id.activity_action_jumpBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapped.isFinishing());
    }
}

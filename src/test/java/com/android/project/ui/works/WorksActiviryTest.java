/*
 * Runs the works screen over real files in the video folder and follows one tap through to the
 * player screen. It checks which files are listed and in what order, the path handed to the
 * player, and that the back button closes the list.
 */
package com.android.project.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.TestHost;
import com.android.project.util.file.VideoFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WorksActiviryTest {

    @Before
    public void setUp() {
        TestHost.setUp();
    }

    /** J9: the works folder's videos are listed newest first (other files left out); a tap plays one. */
    @Test
    public void listsSavedVideosAndPlaysTheTappedOne() throws Exception {
        File older = new File(VideoFileUtil.getVideoPath(), "1000.mp4");
        File newer = new File(VideoFileUtil.getVideoPath(), "2000.mp4");
        // There are two videos and one text file, which the list must leave out, giving the count
        // of 2 below.
        assertTrue(older.createNewFile() && newer.createNewFile()
                && new File(VideoFileUtil.getVideoPath(), "note.txt").createNewFile());
        // Modified times decide the order, and 2000000 is later than 1000000, so 2000.mp4 must be
        // row 0.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);

        WorksActiviry works = Robolectric.buildActivity(WorksActiviry.class).setup().get();
        RecyclerView list = works.findViewById(R.id.activity_works_recyclerView);
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) would return null.
        list.measure(720, 1280);
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.item_works_image).performClick();

        Intent play = shadowOf(works).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        ShadowVideoView videoView = shadowOf((VideoView) video.findViewById(R.id.activity_video_videoView));
        // Row 0 is the newest file, so tapping it plays 2000.mp4, and playback is already started.
        assertEquals(newer.getPath(), videoView.getVideoPath());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());

        works.findViewById(R.id.left_btn).performClick();
        assertTrue(works.isFinishing());
    }
}

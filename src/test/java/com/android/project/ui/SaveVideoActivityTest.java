/*
 * Builds the result screen the way the edit screen would start it, through SaveVideoActivity.jump,
 * with a cover image and a video file on disk. The installed apps are arranged in the shadow
 * package manager beforehand. The test checks the cover, texts and media scan, then walks the
 * share rows and buttons. It reads each started intent in click order through next, and the
 * buttons that go through click idle the main looper after the tap.
 */
package com.android.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.android.project.R;
import com.android.project.TestHost;
import com.android.project.ui.set.FeedBackActiviry;
import com.android.project.ui.web.WebviewActivity;
import com.android.project.ui.works.VideoActivity;
import com.android.project.util.file.FileUtil;
import com.android.project.util.file.VideoFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPackageManager;

import java.nio.file.Files;
import java.nio.file.Paths;

/** J8: the result screen after saving. */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {
    /**
     * The screen under test. Both next and click work on it, so it must be set before either is
     * used.
     */
    private SaveVideoActivity result;

    @Test
    public void showsResultSharesAndOpensTheRest() throws Exception {
        TestHost.setUp();
        // WhatsApp, WeChat (with a launcher) and the promo app (which leaves the feedback row).
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Each app is installed by package name only.
        for (String app : new String[]{"com.whatsapp", "com.tencent.mm", "myidolemoji.avatar3d.stickermaker.gif"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            pm.installPackage(info);
        }
        // WeChat also gets a MAIN/LAUNCHER activity, so its launch intent resolves to LauncherUI,
        // the component checked after the album dialog.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(wechat, launcher);

        // A 40x40 bitmap saved to the temp cache, whose width on screen proves the cover came from
        // this path.
        String photo = FileUtil.saveTempBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), "cover.png");
        String video = VideoFileUtil.getVideoPath() + "/talk.mp4";
        // A four-byte file gives the video path something on disk to scan and share.
        Files.write(Paths.get(video), new byte[]{0, 0, 0, 24});
        // A plain activity acts as the caller. jump starts the screen from it, and that started
        // intent, with its extras, builds the result screen.
        Activity edit = Robolectric.buildActivity(Activity.class).setup().get();
        SaveVideoActivity.jump(edit, photo, video);
        result = Robolectric.buildActivity(SaveVideoActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();

        assertEquals(40, ((BitmapDrawable) result.completeImg.getDrawable()).getBitmap().getWidth());
        assertEquals("Like it？", result.likeText0.getText().toString());
        assertEquals("Rate us 5 stars", result.likeText1.getText().toString());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video));

        // Rows of installed apps plus More; a row shares the video to its app.
        assertEquals(View.GONE, result.findViewById(R.id.view_share_rel2).getVisibility());
        View whatsApp = result.findViewById(R.id.view_share_rel5);
        assertEquals(View.VISIBLE, whatsApp.getVisibility());
        whatsApp.performClick();
        // next takes one started intent, so each check reads the intent of the click just before
        // it.
        Intent share = next();
        assertEquals("com.whatsapp", share.getPackage());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Row 11 opens a system chooser.
        result.findViewById(R.id.view_share_rel11).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());

        // Moments: the album dialog, whose button launches WeChat.
        result.findViewById(R.id.view_share_rel1).performClick();
        // Row 1 opens the album dialog rather than sharing at once.
        assertEquals(View.VISIBLE, result.savealbumRel.getVisibility());
        click(R.id.view_savealbum_btn);
        assertEquals(View.GONE, result.savealbumRel.getVisibility());
        assertEquals(wechat, next().getComponent());

        // Tapping the cover opens VideoActivity with the saved video's path.
        click(R.id.activity_savevideo_completeImgRel);
        Intent open = next();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(video, open.getStringExtra("path"));
        click(R.id.activity_savevideo_feedbackBtn);
        assertEquals(FeedBackActiviry.class.getName(), next().getComponent().getClassName());
        click(R.id.activity_savevideo_scoreBtn);
        assertEquals(WebviewActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Each call removes the next intent from the queue and returns null once it is empty, so the
     * calls must follow the clicks in order.
     */
    private Intent next() {
        return shadowOf(result).getNextStartedActivity();
    }

    private void click(int id) {
        result.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

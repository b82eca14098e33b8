/*
 * Runs the create flow from the home screen through photo pick and crop to the face rebuild,
 * passing each activity result by hand because Robolectric does not deliver them. pickAndSure does
 * the shared first half and leaves main, the crop start and the crop controller in fields for each
 * test to continue from. The tests cover four cases: the path to the editor, the crop screen
 * destroyed mid-rebuild, an empty cached catalogue, and the server answering the rebuild with 401.
 */
package com.android.project.ui.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.project.R;
import com.android.project.TestHost;
import com.android.project.constant.CONSTANT;
import com.android.project.pro.bean.FaceReconBean;
import com.android.project.ui.MainActivity;
import com.android.project.ui.editvideo.EditVideoActiviry;
import com.android.project.ui.manager.ColumnDataManager;
import com.android.project.ui.manager.MusicDataManager;
import com.android.project.util.SharedPreferencesUtil;
import com.android.project.util.file.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

/** J3: home Create -> picker -> crop -> face rebuilt on the server -> edit screen; and its refusal. */
@RunWith(RobolectricTestRunner.class)
public class CropJobTest {
    private StandInServer server;
    /**
     * Set by pickAndSure and read afterwards by each test.
     */
    private MainActivity main;
    private ShadowActivity.IntentForResult cropStart;
    /**
     * Kept so that a test can take the crop screen through pause, stop and destroy.
     */
    private ActivityController<CropActivity> cropController;

    @Before
    public void setUp() {
        server = TestHost.setUp();
        // The temp cache is emptied so the file checks only see what this test makes.
        for (File file : FileUtil.getCacheTempPath().listFiles()) {
            file.delete();
        }
    }

    /** Create on the home screen, the picker answers with a 300x200 PNG file, sure on the crop screen. */
    private CropActivity pickAndSure() throws Exception {
        File png = File.createTempFile("photo", ".png");
        // Written with ImageIO on the JVM, so the picked file is a real 300x200 PNG on disk.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_actionCreateRel).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        // Answers the picker with the PNG's file URI, after which main starts the crop screen for
        // a result.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        cropStart = shadowOf(main).getNextStartedActivityForResult();
        cropController = Robolectric.buildActivity(CropActivity.class, cropStart.intent).setup();
        CropActivity crop = cropController.get();
        crop.findViewById(R.id.activity_crop_sure).performClick();
        return crop;
    }

    @Test
    public void createCropsRebuildsAndOpensTheEditor() throws Exception {
        CropActivity crop = pickAndSure();
        // Waits up to 20000 ms for the crop screen to finish.
        assertTrue(TestHost.waitFor(crop::isFinishing, 20000));
        // The crop's result code and intent are handed back to main, which then starts the editor.
        shadowOf(main).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditVideoActiviry.class.getName(), edit.getComponent().getClassName());
        // Each path extra must name a non-empty file directly inside the temp cache.
        for (String key : new String[]{"originPath", "picturePath", "objPath"}) {
            File file = new File(edit.getStringExtra(key));
            assertTrue(key, file.getParentFile().equals(FileUtil.getCacheTempPath()) && file.length() > 0);
        }
        // The central 200x200 square of the picture was uploaded and rebuilt.
        assertTrue(FileUtil.readText(edit.getStringExtra("objPath")).startsWith("# stand-in face mesh 200x200"));
        assertTrue(edit.getSerializableExtra("faceReconItem") instanceof FaceReconBean.FaceReconItem);
        assertTrue(MusicDataManager.getInstance().isDownloadSuccess(ColumnDataManager.getInstance().getDefaultCollection()));
    }

    @Test
    public void leavingDuringTheRebuildLetsItFinishQuietly() throws Exception {
        // Captures any exception that escapes a thread, so a crash after the screen is gone fails
        // the test.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            CropActivity crop = pickAndSure();
            // Destroyed while the rebuild is still running.
            cropController.pause().stop().destroy();
            // The chain goes on to the texture download; nothing is posted to the gone screen.
            File texture = new File(FileUtil.getCacheTempPath(), ReflectionHelpers.getField(crop, "pictureName"));
            // pictureName is private and is read by reflection to find the texture file the chain
            // writes.
            assertTrue(TestHost.waitFor(texture::exists, 20000));
            // A short pause gives any work queued after the download time to throw.
            Thread.sleep(200);
            assertNull(crash.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void catalogueWithoutColumnsToastsInsteadOfCrashing() throws Exception {
        // The server once sent no columns and has nothing newer.
        String empty = "{\"last_modify\":1700000000,\"ret\":{\"hierachy\":[],\"child_collection\":{}},\"pad\":\""
                + new String(new char[1000]).replace('\0', ' ') + "\"}";
        FileUtil.saveCacheText(CONSTANT.cacheDubbing, empty, ColumnDataManager.dubbingName);
        // The stored last-modify equals the catalogue's own last_modify, so the cached empty
        // catalogue counts as current.
        SharedPreferencesUtil.getInstance().setLongValue(ColumnDataManager.KEY_DUBBING_LASTMODIFY, 1700000000L);
        ColumnDataManager.getInstance().init();
        try {
            CropActivity crop = pickAndSure();
            String fail = crop.getString(R.string.Download_fail);
            assertTrue(TestHost.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()), 20000));
            assertEquals(View.GONE, crop.findViewById(R.id.activity_crop_lodingRel).getVisibility());
        } finally {
            // Released in finally so the next test does not start with this catalogue.
            ColumnDataManager.getInstance().release();
        }
    }

    @Test
    public void refusedRebuildToastsAndLeavesNoModel() throws Exception {
        // The server is set to answer 401.
        server.forceStatus = 401;
        CropActivity crop = pickAndSure();
        String fail = crop.getString(R.string.Download_fail);
        assertTrue(TestHost.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(View.GONE, crop.findViewById(R.id.activity_crop_lodingRel).getVisibility());
        // The crop screen stays open after the failure.
        assertFalse(crop.isFinishing());
        // At most the saved crop stays in the temp cache: no model or texture.
        String[] left = FileUtil.getCacheTempPath().list();
        assertTrue(left.length <= 1);
        for (String name : left) {
            assertFalse(name, name.endsWith(".obj"));
        }
    }
}

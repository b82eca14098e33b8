package com.android.project.ui.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.project.R;
import com.android.project.TestHost;
import com.android.project.pro.bean.FaceReconBean;
import com.android.project.ui.MainActivity;
import com.android.project.ui.editvideo.EditVideoActiviry;
import com.android.project.ui.manager.ColumnDataManager;
import com.android.project.ui.manager.MusicDataManager;
import com.android.project.util.file.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

/** J3: home Create -> picker -> crop -> face rebuilt on the server -> edit screen; and its refusal. */
@RunWith(RobolectricTestRunner.class)
public class CropJobTest {
    private StandInServer server;
    private MainActivity main;
    private ShadowActivity.IntentForResult cropStart;

    @Before
    public void setUp() {
        server = TestHost.setUp();
        for (File file : FileUtil.getCacheTempPath().listFiles()) {
            file.delete();
        }
    }

    /** Create on the home screen, the picker answers with a 300x200 PNG file, sure on the crop screen. */
    private CropActivity pickAndSure() throws Exception {
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_actionCreateRel).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        cropStart = shadowOf(main).getNextStartedActivityForResult();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropStart.intent).setup().get();
        crop.findViewById(R.id.activity_crop_sure).performClick();
        return crop;
    }

    @Test
    public void createCropsRebuildsAndOpensTheEditor() throws Exception {
        CropActivity crop = pickAndSure();
        assertTrue(TestHost.waitFor(crop::isFinishing, 20000));
        shadowOf(main).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditVideoActiviry.class.getName(), edit.getComponent().getClassName());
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
    public void refusedRebuildToastsAndLeavesNoModel() throws Exception {
        server.forceStatus = 401;
        CropActivity crop = pickAndSure();
        String fail = crop.getString(R.string.Download_fail);
        assertTrue(TestHost.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(View.GONE, crop.findViewById(R.id.activity_crop_lodingRel).getVisibility());
        assertFalse(crop.isFinishing());
        // At most the saved crop stays in the temp cache: no model or texture.
        String[] left = FileUtil.getCacheTempPath().list();
        assertTrue(left.length <= 1);
        for (String name : left) {
            assertFalse(name, name.endsWith(".obj"));
        }
    }
}

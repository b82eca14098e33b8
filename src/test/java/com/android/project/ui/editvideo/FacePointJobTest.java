package com.android.project.ui.editvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.android.project.R;
import com.android.project.TestHost;
import com.android.project.pro.bean.FaceReconBean;
import com.android.project.ui.editvideo.view.MyDragView;
import com.android.project.ui.manager.ColumnDataManager;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

/** J6: edit screen -> face points -> drag -> sure rebuilds the face -> the edit screen replays it. */
@RunWith(RobolectricTestRunner.class)
public class FacePointJobTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestHost.setUp();
    }

    @Test
    public void movedPointsRebuildTheFaceAndTheEditorReplaysIt() throws Exception {
        // The catalogue the edit screen plays from, as the start screen leaves it.
        AtomicBoolean catalogue = new AtomicBoolean();
        ColumnDataManager.getInstance().requestColumnData(catalogue::set);
        assertTrue(TestHost.waitFor(catalogue::get, 10000));
        // What the crop screen hands on: a 160 px photo (half the 320 px screen), its model, the face item.
        File photo = File.createTempFile("crop", ".png");
        ImageIO.write(new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB), "png", photo);
        String item = "{\"node_scale_x\":0.0125,\"node_scale_y\":0.0125,\"node_scale_z\":0.0125,"
                + "\"left_eye\":{\"x\":50,\"y\":60},\"right_eye\":{\"x\":110,\"y\":60},\"mouth\":{\"x\":80,\"y\":115}}";
        Intent start = new Intent().putExtra("originPath", photo.getPath()).putExtra("picturePath", photo.getPath())
                .putExtra("objPath", File.createTempFile("face", ".obj").getPath())
                .putExtra("faceReconItem", new Gson().fromJson(item, FaceReconBean.FaceReconItem.class));
        EditVideoActiviry edit = Robolectric.buildActivity(EditVideoActiviry.class, start).setup().get();
        edit.findViewById(R.id.activity_editvideo_editImg).performClick();
        ShadowActivity.IntentForResult open = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(photo.getPath(), open.intent.getStringExtra("path"));

        // The window gains focus as on a device, where the points take their drag bounds.
        FacePointActivity facePoint = Robolectric.buildActivity(FacePointActivity.class, open.intent)
                .setup().windowFocusChanged(true).get();
        MyDragView leftEye = facePoint.findViewById(R.id.activity_facepoint_leftEye);
        assertArrayEquals(new int[]{100, 120}, leftEye.getPoint());
        assertArrayEquals(new int[]{220, 120}, ((MyDragView) facePoint.findViewById(R.id.activity_facepoint_rightEye)).getPoint());
        assertArrayEquals(new int[]{160, 230}, ((MyDragView) facePoint.findViewById(R.id.activity_facepoint_mouth)).getPoint());
        // The left eye dragged 20 px right and 10 px down on the screen: 10 and 5 in the photo.
        leftEye.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 15, 0));
        leftEye.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 35, 25, 0));
        leftEye.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 35, 25, 0));
        facePoint.findViewById(R.id.activity_facepoint_sureImg).performClick();
        assertTrue(TestHost.waitFor(facePoint::isFinishing, 20000));
        Map<String, String> parts = server.lastReconParts();
        assertEquals("{\"x\":60,\"y\":65}", new JSONObject(parts.get("new_points")).getString("left_eye"));
        assertEquals("{\"x\":110,\"y\":60}", new JSONObject(parts.get("new_points")).getString("right_eye"));
        assertEquals(new JSONObject(item).getString("left_eye"), new JSONObject(parts.get("old_points")).getString("left_eye"));

        // Only the returned model can play now (the engine refuses a model whose files can't be opened).
        new File(start.getStringExtra("objPath")).delete();
        View photoPreview = edit.findViewById(R.id.activity_editvideo_surfaceImg);
        assertEquals(View.VISIBLE, photoPreview.getVisibility());
        shadowOf(edit).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(facePoint).getResultIntent());
        assertTrue(TestHost.waitFor(() -> photoPreview.getVisibility() == View.GONE, 5000));
    }
}

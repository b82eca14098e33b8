package com.jalvirel.sdk.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.project.TestHost;
import com.android.project.test.TestActivity;
import com.jalvirel.sdk.TPEngineSDK;
import com.jalvirel.sdk.TpListener;
import com.jalvirel.sdk.record.camerahelper.gles.GLManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoHelpTest {

    /**
     * A play with isRecordVideo records its frames through RecordVideoHelp: the encoder and muxer
     * make the file, every frame takes the engine's GL context, and the encoder thread ends with
     * the play. (The host's codec gets no frames from a Surface, so the file stays empty.)
     */
    @Test
    public void playWithRecordVideoRecordsIntoFile() {
        TestHost.setUp();
        GLManager.getInstance().isInit = false;
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        File video = new File(host.getExternalCacheDir(), "face.mp4");
        boolean[] finished = new boolean[1];
        TPEngineSDK.getInstance().setTpListener(new TpListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationFinish() {
                finished[0] = true;
            }
        });
        TPEngineSDK.getInstance().playTpModel("{\"targetDeformPath\":\"face10/talkingPhoto.obj\",\"matreialTexturePath\":"
                + "\"face10/talkingPhoto.png\",\"isRecordVideo\":true,\"videoSaveToPath\":\"" + video + "\"}");
        assertTrue(TestHost.waitFor(() -> finished[0], 6000));
        assertTrue(video.isFile());
        assertEquals(video.getPath(), RecordVideoHelp.getInstance().getVideoFilePath());
        assertTrue(GLManager.getInstance().isInit);
        assertFalse(RecordVideoHelp.getInstance().setRecordingEnabled(false));
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("TextureMovieEncoder")));
    }
}

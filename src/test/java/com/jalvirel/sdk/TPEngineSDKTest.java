/*
 * Drives the engine singleton inside a test activity and records its start and finish callbacks in
 * order. It checks how a play behaves across lifecycle calls and destroy, how models with missing
 * files are refused, and what speech-to-animation and pre-build report. The engine fills the
 * events list while the test polls it with waitFor, so the list is a concurrent one.
 */
package com.jalvirel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.project.TestHost;
import com.android.project.test.TestActivity;
import com.jalvirel.sdk.record.camerahelper.gles.GLManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TPEngineSDKTest {
    /**
     * Model JSON with the mesh and texture paths; the missing-file test builds its bad model from
     * it by swapping the obj name.
     */
    static final String FACE = "{\"targetDeformPath\":\"face10/talkingPhoto.obj\",\"matreialTexturePath\":\"face10/talkingPhoto.png\"}";
    private final TPEngineSDK sdk = TPEngineSDK.getInstance();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private ActivityController<TestActivity> host;

    @Before
    public void setUp() {
        TestHost.setUp();
        host = Robolectric.buildActivity(TestActivity.class).setup();
        // The singleton keeps its listener between tests, so each setup replaces it with one that
        // writes into this test's list.
        sdk.setTpListener(new TpListener() {
            @Override
            public void onAnimationStart() {
                events.add("start");
            }

            @Override
            public void onAnimationFinish() {
                events.add("finish");
            }
        });
    }

    /** A play goes on through pause, resume, focus and low memory; destroy stops the next one unreported and drops the GL context. */
    @Test
    public void playSurvivesLifecycleUntilDestroy() throws Exception {
        // A play is sent only after the game view reports that it has loaded.
        assertTrue(TestHost.waitFor(sdk::isGameViewloadFinish, 1000));
        sdk.playTpModel(FACE);
        assertTrue(TestHost.waitFor(() -> events.equals(List.of("start")), 1000));
        host.pause().resume();
        sdk.onActivityWindowsFocusChanged(false);
        sdk.onActivityLowMemory();
        assertTrue(TestHost.waitFor(() -> events.equals(List.of("start", "finish")), 3000));

        // isInit is set by hand before the second play, and destroy must clear it.
        GLManager.getInstance().isInit = true;
        sdk.playTpModel(FACE);
        // The third event is the start of the second play.
        assertTrue(TestHost.waitFor(() -> events.size() == 3, 1000));
        sdk.onActivityDestroy();
        // For 2.5 s after destroy no finish arrives, so the play that was cut off goes unreported.
        assertFalse(TestHost.waitFor(() -> events.size() > 3, 2500));
        assertFalse(GLManager.getInstance().isInit);
        host.destroy();
        // Once the host activity is destroyed, the game view no longer reports that it is loaded.
        assertFalse(sdk.isGameViewloadFinish());
    }

    /** A model whose obj or texture cannot be opened is refused: finish without start. */
    @Test
    public void playRefusesModelWithMissingFile() {
        // Only the obj name changes, so the texture still opens and the refusal comes from the
        // mesh alone.
        sdk.playTpModel(FACE.replace("talkingPhoto.obj", "missing.obj"));
        assertTrue(TestHost.waitFor(() -> events.equals(List.of("finish")), 1000));
    }

    /** Speech to animation fails for a missing file and for a file that is no WAV. */
    @Test
    public void speechToAnimationFailsOnUnreadableWav() {
        List<Boolean> results = new CopyOnWriteArrayList<>();
        // One path does not exist and the other is a PNG rather than a WAV; each must report
        // false.
        for (String wav : new String[]{"missing.wav", "face10/talkingPhoto.png"}) {
            sdk.speechToAnimation("{\"wavFilePath\":\"" + wav + "\",\"saveHumanMouthFilePath\":\""
                    + host.get().getCacheDir() + "/m.anim\"}", new TPEngineSDK.onSpeechToAnimationCallBack() {
                @Override
                public void onResult(boolean isSucc) {
                    results.add(isSucc);
                }
            });
        }
        assertTrue(TestHost.waitFor(() -> results.equals(List.of(false, false)), 2000));
    }

    /** Pre-build reports whether the model path exists. */
    @Test
    public void preBuildResourceReportsWhetherPathExists() {
        List<String> results = new CopyOnWriteArrayList<>();
        for (String path : new String[]{"face10/talkingPhoto.obj", "face10/missing.obj"}) {
            // There is no polling here, so both callbacks must run before preBuildResource
            // returns.
            sdk.preBuildResource(path, new TPEngineSDK.onPreBuildCallBack() {
                @Override
                public boolean onResult(boolean isSucc, String modelPath) {
                    return results.add(isSucc + " " + modelPath);
                }
            });
        }
        assertEquals(List.of("true face10/talkingPhoto.obj", "false face10/missing.obj"), results);
    }
}

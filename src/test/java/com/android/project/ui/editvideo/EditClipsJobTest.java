/*
 * Robolectric tests of the edit screen's clips tab and of its error panel. openEdit builds the
 * shared state: TestHost setup, an Engine subclass swapped into the TPEngineSDK singleton by
 * reflection, either a fetched catalogue with its default collection downloaded or emptied dubbing
 * and expression caches, and a 64x64 photo with a one-triangle OBJ. It then starts
 * EditVideoActiviry from the intent jump() launched. The static helpers idle, plays, clipAudio,
 * tap and click, and the static engine and controller that openEdit sets, are reused by the record
 * and save tests. The assertions read what the engine was handed and what the audio player is
 * playing.
 */
package com.android.project.ui.editvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.TestHost;
import com.android.project.constant.CONSTANT;
import com.android.project.pro.bean.CollectionBean;
import com.android.project.pro.bean.FaceReconBean;
import com.android.project.ui.manager.AudioPlayerUtil;
import com.android.project.ui.manager.ColumnDataManager;
import com.android.project.ui.manager.MusicDataManager;
import com.android.project.util.CleanUtil;
import com.android.project.util.file.FileUtil;
import com.google.gson.Gson;
import com.jalvirel.sdk.TPEngineSDK;
import com.jalvirel.sdk.model.TpModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.libsdl.app.SDLActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** J4: the clips tab of the edit screen, and its error panel when no catalogue is cached. */
@RunWith(RobolectricTestRunner.class)
public class EditClipsJobTest {

    /** The engine stand-in, keeping the models it is handed. */
    static class Engine extends SDLActivity {
        /**
         * Every model passed to playTpModel, in call order; tests compare its size before and
         * after an action to count plays.
         */
        final List<TpModel> played = new ArrayList<>();

        @Override
        public void playTpModel(String json) {
            // The JSON is parsed before delegating, so the test keeps the fields the screen set
            // whatever the superclass does with the string.
            played.add(new Gson().fromJson(json, TpModel.class));
            super.playTpModel(json);
        }

        /**
         * Most recent model; it throws IndexOutOfBoundsException when nothing has played yet, so
         * callers wait for a play first.
         */
        TpModel last() {
            return played.get(played.size() - 1);
        }
    }

    /**
     * Static so the other test classes in the package reach the engine and controller after
     * openEdit; each openEdit call replaces both.
     */
    static Engine engine;
    static ActivityController<EditVideoActiviry> controller;

    /** Catalogue and default clip fetched (as J3 leaves them) or none, then the screen as J3 opens it. */
    static EditVideoActiviry openEdit(boolean catalogue) throws Exception {
        TestHost.setUp();
        engine = new Engine();
        // Overwrites the SDK singleton's sdlActivity field, so every model the screen plays passes
        // through Engine.playTpModel.
        ReflectionHelpers.setField(TPEngineSDK.getInstance(), "sdlActivity", engine);
        AtomicBoolean done = new AtomicBoolean();
        if (catalogue) {
            // The request is asynchronous: the callback sets done, and the test waits up to 10 s
            // for it before init runs.
            ColumnDataManager.getInstance().requestColumnData(done::set);
            assertTrue(TestHost.waitFor(done::get, 10000));
            ColumnDataManager.getInstance().init();
            // done is reused, so it is cleared before the second wait.
            done.set(false);
            // Downloads the default collection so its clip files are on disk before the screen
            // opens.
            MusicDataManager.getInstance().downloadData(
                    ColumnDataManager.getInstance().getDefaultCollection(), done::set);
            assertTrue(TestHost.waitFor(done::get, 10000));
        } else {
            // With no catalogue fetched and both caches emptied synchronously, the screen has
            // nothing cached, which is the state in which withoutCatalogueTheErrorPanelRetries
            // expects the error panel.
            CleanUtil.cleanTempSynchronization(FileUtil.getFile(CONSTANT.cacheDubbing));
            CleanUtil.cleanTempSynchronization(FileUtil.getFile(CONSTANT.cacheExpression));
        }
        String dir = FileUtil.getCacheTempPath().getPath();
        // A blank 64x64 bitmap is enough; the same saved path is passed as both photo arguments of
        // jump.
        String photo = FileUtil.saveBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), dir + "/photo.png");
        try (FileWriter obj = new FileWriter(dir + "/face.obj")) {
            // Three vertices and one face form the smallest mesh file; the test checks only that
            // its path reaches the model.
            obj.write("v 0 0 0\nv 64 0 0\nv 0 64 0\nf 1 2 3\n");
        }
        FaceReconBean.FaceReconItem face = new FaceReconBean.FaceReconItem();
        // The chained assignment sets all three scales to 0.03; the z scale and y_trans are
        // asserted back from the played model.
        face.node_scale_x = face.node_scale_y = face.node_scale_z = 0.03f;
        face.y_trans = -0.5f;
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // jump only starts an intent from main. That intent is taken with getNextStartedActivity
        // and used to build the real activity, so the screen gets exactly the extras jump puts.
        EditVideoActiviry.jump(main, face, photo, photo, dir + "/face.obj");
        controller = Robolectric.buildActivity(EditVideoActiviry.class,
                shadowOf(main).getNextStartedActivity()).setup();
        EditVideoActiviry edit = controller.get();
        // Runs 200 ms of main-looper time so work posted during setup has run before the test
        // acts.
        idle(200);
        return edit;
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs what falls due; the calling thread does
        // not sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * True only while AudioPlayerUtil reports playing and its private MediaPlayer's data source
     * equals path. Tests poll it through waitFor because playback starts asynchronously.
     */
    static boolean plays(String path) {
        MediaPlayer player = ReflectionHelpers.getField(AudioPlayerUtil.getInstance(), "mMediaPlayer");
        return AudioPlayerUtil.getInstance().isPlayIng
                && shadowOf(player).getDataSource().equals(DataSource.toDataSource(path));
    }

    /**
     * Download path of the audio for a catalogue clip at (column, clip); the tests derive its
     * .skeleton and .anim paths by swapping the .wav extension.
     */
    static String clipAudio(int column, int clip) {
        CollectionBean bean = ColumnDataManager.getInstance().getCollection(column, clip);
        return MusicDataManager.getInstance().getDownloadPath(bean.id, bean.content.audio);
    }

    static void tap(RecyclerView list, int position, int id) {
        idle(20);
        // The 20 ms idle gives the list time to bind its rows; findViewHolderForAdapterPosition
        // returns null for an unbound position, and the click would then fail with a
        // NullPointerException.
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** A tap, then the main looper's turn (ButterKnife takes one tap per turn). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void defaultClipThenVoiceListAndArrows() throws Exception {
        EditVideoActiviry edit = openEdit(true);
        String audio = clipAudio(0, 0);
        // The default clip starts by itself after opening; the wait is up to 5 s.
        assertTrue(TestHost.waitFor(() -> plays(audio), 5000));
        TpModel model = engine.last();
        // The model must carry the files openEdit wrote and the face item's values, with skeleton
        // and animation lying beside the clip's wav.
        assertTrue(model.getTargetDeformPath().endsWith("face.obj"));
        assertTrue(model.getMatreialTexturePath().endsWith("photo.png"));
        assertEquals(audio.replace(".wav", ".skeleton"), model.getSkeletonPath());
        assertEquals(audio.replace(".wav", ".anim"), model.getAnimationPath());
        assertEquals(0.03f, model.getNodeScaleZ(), 0);
        assertEquals(-0.5f, model.getNodeTransY(), 0);
        assertEquals("watermark_en.png", model.getLogoImagePath());

        // Column list -> voice list: a tap downloads and plays a clip, a second tap stops it.
        ConfigVoiceFragment config = ReflectionHelpers.getField(edit, "configVoiceFragment");
        // Row 1 of the column list opens the voice list for column 1, whose clips clipAudio(1, n)
        // then names.
        tap(config.recyclerView, 1, R.id.view_column_linear);
        assertEquals(View.VISIBLE, edit.voiceContainer.getVisibility());
        VoicListFragment voices = ReflectionHelpers.getField(edit, "voicListFragment");
        String first = clipAudio(1, 0);
        tap(voices.recyclerView, 0, R.id.view_voiclist_rel);
        assertTrue(TestHost.waitFor(() -> plays(first), 10000));
        // A second tap on the playing row stops it.
        tap(voices.recyclerView, 0, R.id.view_voiclist_rel);
        assertFalse(AudioPlayerUtil.getInstance().isPlayIng);

        // Apply plays it on the face.
        tap(voices.recyclerView, 0, R.id.view_voiclist_rel);
        // The row is selected again before apply, which closes the voice panel and hands the
        // engine that clip's animation.
        tap(voices.recyclerView, 0, R.id.view_column_applyRel);
        assertEquals(View.GONE, edit.voiceContainer.getVisibility());
        assertEquals(first.replace(".wav", ".anim"), engine.last().getAnimationPath());
        String lines = ColumnDataManager.getInstance().getCollection(1, 0).lines;
        // The clip's lines text reaches voiceText asynchronously, hence the wait.
        assertTrue(TestHost.waitFor(() -> lines.equals(config.voiceText.getText().toString()), 5000));
        assertTrue(plays(first));

        // The arrows step within the column and stop at its ends.
        int count = engine.played.size();
        // At the column's first clip the left arrow adds no play.
        click(config.leftArrorFrame);
        assertEquals(count, engine.played.size());
        // Clips 1 and 2 of column 1 are each downloaded and played by one right-arrow tap.
        for (int i = 1; i < 3; i++) {
            click(config.rightArrorFrame);
            String next = clipAudio(1, i);
            assertTrue(TestHost.waitFor(() -> plays(next), 10000));
            assertEquals(next.replace(".wav", ".anim"), engine.last().getAnimationPath());
        }
        // The test expects column 1 to end at clip 2: one more right tap plays nothing, leaving
        // exactly two added plays.
        click(config.rightArrorFrame);
        assertEquals(count + 2, engine.played.size());
    }

    @Test
    public void withoutCatalogueTheErrorPanelRetries() throws Exception {
        EditVideoActiviry edit = openEdit(false);
        assertEquals(View.VISIBLE, edit.errorRel.getVisibility());
        // Retry fetches again; the panel must hide, and after a further idle a clip must play.
        edit.findViewById(R.id.activity_editvideo_errorBtn).performClick();
        assertTrue(TestHost.waitFor(() -> edit.errorRel.getVisibility() == View.GONE, 10000));
        idle(200);
        assertTrue(TestHost.waitFor(() -> !engine.played.isEmpty(), 5000));
    }
}

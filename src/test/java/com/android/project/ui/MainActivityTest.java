/*
 * Exercises the home screen through its shadows. Video playback is driven by calling the
 * completion listener by hand, entry buttons are checked by the intents they start, and the promo
 * links are resolved against activities registered in the shadow package manager. Each test gets
 * the server from TestHost.setUp, and homeScreen reads the server's last request path to see the
 * version check. Every tap goes through click, which idles the main looper afterwards so the next
 * tap is not swallowed. The other two tests change the locale or a permission before the screen is
 * built.
 */
package com.android.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.project.R;
import com.android.project.TestHost;
import com.android.project.ui.set.SetActiviry;
import com.android.project.ui.web.WebviewActivity;
import com.android.project.ui.works.WorksActiviry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowVideoView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import standin.server.StandInServer;

/** J2, the home screen: the whole screen, the Chinese privacy notice, a refused permission. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Returned by TestHost.setUp, and receives the screen's requests.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestHost.setUp();
    }

    /** The home screen as the app builds it, from preview through play, promo, panels and entries to back. */
    @Test
    public void homeScreen() throws Exception {
        // The server serves the whole run: a neutral request first, so the path seen is this screen's.
        ((HttpURLConnection) new URL(server.url() + "/").openConnection()).getResponseCode();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Because the neutral request came first, this path can only match once the screen itself
        // has asked for the version.
        assertTrue(TestHost.waitFor(() -> "/talkingphoto/last_version".equals(server.lastRequestPath()), 5000));
        ImageView preview = activity.findViewById(R.id.activity_main_playImg);
        // The preview image is awaited rather than read at once.
        assertTrue(TestHost.waitFor(() -> preview.getDrawable() != null, 5000));

        // Play: the three clips back to back, the dots following, then the play button again.
        VideoView video = activity.findViewById(R.id.activity_main_videoView);
        View playBtn = activity.findViewById(R.id.activity_main_playBtn);
        ImageView[] dots = {activity.findViewById(R.id.activity_main_bottomImage0),
                activity.findViewById(R.id.activity_main_bottomImage1), activity.findViewById(R.id.activity_main_bottomImage2)};
        // Resource ids of the clips in play order, since each video URI must end with /<id>.
        int[] clips = {R.raw.video_a, R.raw.video_b, R.raw.video_c};
        click(playBtn);
        for (int i = 0; i < 3; i++) {
            // 500 ms of looper time lets the screen set the next clip before it is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + clips[i]));
            assertEquals(View.GONE, playBtn.getVisibility());
            for (int d = 0; d < 3; d++) {
                // While clip i plays, only dot i is black and the others are gray.
                assertEquals(d == i ? R.drawable.icon_circle_shape_black : R.drawable.icon_circle_shape_gray,
                        shadowOf(dots[d].getDrawable()).getCreatedFromResId());
            }
            // The shadow VideoView never completes on its own, so the callback is called by hand
            // to move to the next clip. After the third clip the play button returns.
            shadowOf(video).getOnCompletionListener().onCompletion(null);
        }
        assertEquals(View.VISIBLE, playBtn.getVisibility());
        // A tap on the video stops it.
        click(playBtn);
        // Play is started again so that the tap has something to stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(video);
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        assertEquals(View.VISIBLE, playBtn.getVisibility());

        // The promoted app is absent: English pictures, the top-right entry's own icon and label;
        // store -> web -> WebviewActivity.
        ImageView banner = activity.findViewById(R.id.activity_main_audioBanner);
        ImageView dialog = activity.findViewById(R.id.activity_main_dialogImg);
        assertEquals(R.drawable.xiaoou_banner_en, shadowOf(banner.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.xiaoou_dialog_en, shadowOf(dialog.getDrawable()).getCreatedFromResId());
        View entry = activity.findViewById(R.id.activity_main_bottomLinear2);
        // The promo icon sits inside the third bottom entry, which keeps its own label text.
        assertEquals(entry, activity.xiaoOuImg.getParent());
        assertEquals(R.drawable.icon_xiaoou, shadowOf(activity.xiaoOuImg.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.XiaoOu),
                ((TextView) entry.findViewById(R.id.image_text_layout_text)).getText().toString());
        // Before any viewer is registered, the entry's tap opens WebviewActivity.
        click(entry);
        assertEquals(WebviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each addViewer call registers an activity that resolves VIEW intents for one scheme.
        // After it, the dialog tap starts an https intent, and the banner tap starts an intent
        // bound to the store package.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        addViewer(pm, "browser", "https");
        click(dialog);
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        addViewer(pm, "com.android.vending", "market");
        click(banner);
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
        // A tap on the empty area closes the dialog container.
        click(activity.findViewById(R.id.activity_main_empty));
        assertEquals(View.GONE, activity.findViewById(R.id.activity_main_dialogRel).getVisibility());

        // Nothing in the app opens the update panel (the version reply is only logged); its close works.
        View update = activity.findViewById(R.id.activity_main_versionupdate);
        // Made visible directly here, so only the close path is tested.
        update.setVisibility(View.VISIBLE);
        click(activity.findViewById(R.id.view_versionupdate_close));
        assertEquals(View.GONE, update.getVisibility());

        // Entries 0 and 1 open the works and settings screens. refusedPermission shows the same
        // taps opening neither screen once storage is denied.
        click(activity.findViewById(R.id.activity_main_bottomLinear0));
        assertEquals(WorksActiviry.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.activity_main_bottomLinear1));
        assertEquals(SetActiviry.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** A tap as ButterKnife takes it: its debounce is released on the main looper afterwards. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers pkg.View as an activity of pkg, with a VIEW filter in the DEFAULT category for the
     * given scheme, so intents with that scheme resolve to it. addActivityIfNotPresent lets a
     * repeated call for the same package pass.
     */
    private static void addViewer(ShadowPackageManager pm, String pkg, String scheme) {
        ComponentName component = new ComponentName(pkg, pkg + ".View");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(component, filter);
    }

    /** Chinese locale: the notice shows until accepted, its link opens the policy, the promo is Chinese. */
    @Test
    public void privacyNotice() {
        // Switches the resource qualifiers to Chinese before the screen is built, so the notice
        // and the Chinese promo pictures are chosen.
        RuntimeEnvironment.setQualifiers("zh");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View notice = activity.findViewById(R.id.activity_main_privacy);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(R.drawable.xiaoou_banner_cn, shadowOf(((ImageView) activity.findViewById(R.id.activity_main_audioBanner)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.xiaoou_dialog_cn, shadowOf(((ImageView) activity.findViewById(R.id.activity_main_dialogImg)).getDrawable()).getCreatedFromResId());
        TextView text = activity.findViewById(R.id.view_privacy_text);
        Spanned spanned = (Spanned) text.getText();
        // The link is a ClickableSpan in the notice text, and the first one is invoked directly
        // because a view click does not reach spans.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.getStringExtra("url").contains("privacy"));
        // Accepting the notice hides it.
        click(activity.findViewById(R.id.view_privacy_btn));
        assertEquals(View.GONE, notice.getVisibility());
        // A second MainActivity starts with the notice hidden, so the acceptance outlives this
        // instance.
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.activity_main_privacy).getVisibility());
    }

    /** A refused permission: Local and Setting open nothing, the permissions are asked for instead. */
    @Test
    public void refusedPermission() {
        // Denied before the build, so the screen sees the refusal from the start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.activity_main_bottomLinear0));
        click(activity.findViewById(R.id.activity_main_bottomLinear1));
        // Drains every started intent. An intent with a component would be an app screen, so each
        // one must have none.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
        // The taps end in a permission request instead.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
    }
}

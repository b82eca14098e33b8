/*
 * Checks the remaining helpers the way their callers use them. This covers time and date texts,
 * login-out codes, language checks and their toasts, store links, fonts, the voice recorder, the
 * audio player with its duration probe, the header view, the pager that can stop scrolling, and
 * the square layouts. Tests that change process-wide state, such as the default time zone or the
 * resource qualifiers, set it inside the test, and the time zone is put back in a finally block.
 */
package com.android.project.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.project.R;
import com.android.project.TestHost;
import com.android.project.constant.CONSTANT;
import com.android.project.ui.manager.AudioPlayerUtil;
import com.android.project.ui.manager.RecordUtil;
import com.android.project.ui.web.WebviewActivity;
import com.android.project.util.file.FileUtil;
import com.android.project.view.HeaderView;
import com.android.project.view.SquareRelativeLayout;
import com.android.project.view.SquireFrameLayout;
import com.android.project.view.XViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** J17: the other public helpers as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {

    @Test
    public void timeTextsAndLoginCodes() {
        // Under an hour the text is mm:ss, so 605 s becomes 10 min 5 s. From an hour up, an hours
        // field is added: 3725 s is 1 h 2 min 5 s.
        assertEquals("00:59", VideoTimeUtil.getTime(59));
        assertEquals("10:05", VideoTimeUtil.getTime(605));
        assertEquals("01:02:05", VideoTimeUtil.getTime(3725));
        // The leap day is counted, so this span is three days.
        assertEquals(3, TimeUtil.getDayValue("2024-03-02", "2024-02-28"));
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // The clocks go forward on 10 March 2024 there.
            assertEquals(2, TimeUtil.getDayValue("2024-03-11", "2024-03-09"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // A timestamp formatted now counts as today, and yesterday's text equals a shift of -1
        // day.
        assertTrue(TimeUtil.isTodayTime(TimeUtil.timeFormat(System.currentTimeMillis())));
        assertEquals(TimeUtil.getYesterdayTime(), TimeUtil.getOneDayTime(-1));
        // Codes 2019, 5005 and 5002 mean logged out; 200 does not.
        assertTrue(CONSTANT.isLoginOut(2019) && CONSTANT.isLoginOut(5005) && CONSTANT.isLoginOut(5002));
        assertFalse(CONSTANT.isLoginOut(200));
    }

    @Test
    public void languageChecksAndStoreLinks() throws Exception {
        // Resource qualifiers set the locale these checks read. With zh, the China and Chinese
        // checks hold and the language option is hidden.
        RuntimeEnvironment.setQualifiers("zh");
        assertTrue(CountryUtil.isChina() && ConUtil.isZhLanager());
        assertFalse(CountryUtil.isLanuageShow());
        // With de, the language option shows and neither the English nor the Chinese check holds.
        RuntimeEnvironment.setQualifiers("de");
        assertTrue(CountryUtil.isLanuageShow());
        assertFalse(CountryUtil.isEnglish() || ConUtil.isZhLanager());
        // A day count of 0 is refused with a toast, while a times value of 3 passes.
        assertFalse(ConUtil.isDays("0"));
        assertEquals("打卡天数必须大于0天", ShadowToast.getTextOfLatestToast());
        assertTrue(ConUtil.isTimes("3"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This check turns true only once a package with that name has been added to the package
        // manager.
        assertFalse(ConUtil.isXiaoOuAppInstalled());
        PackageInfo xiaoOu = new PackageInfo();
        xiaoOu.packageName = "myidolemoji.avatar3d.stickermaker.gif";
        shadowOf(activity.getPackageManager()).installPackage(xiaoOu);
        assertTrue(ConUtil.isXiaoOuAppInstalled());

        // This route opens the in-app web screen with the store page for this app's id as its url
        // extra.
        ConUtil.gotoGooglePlay(activity);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://play.google.com/store/apps/details?id=com.android.project", web.getStringExtra("url"));
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        // An activity with a market: view filter is registered so the store intent has a target.
        // The intent is then aimed at that package with a details link for the other app's id.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, market);
        ConUtil.gotoXiaoOuGooglePlay(activity);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", play.getPackage());
        assertEquals("market://details?id=myidolemoji.avatar3d.stickermaker.gif", play.getDataString());
    }

    @Test
    public void fontsRecorderAndPlayer() throws Exception {
        TestHost.setUp();
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        TypefaceUtil.setAvenir(text);
        assertEquals("fonts/Avenir.ttc", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        TypefaceUtil.setHalf(text);
        assertEquals("fonts/Half.otf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());

        RecordUtil record = new RecordUtil();
        String m4a = FileUtil.getCacheRecordPath() + "/voice.m4a";
        record.startRecord(m4a);
        // The recorder field is private, so it is read by reflection to check its state, source
        // and output path.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(record, "mMediaRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(m4a, recorder.getOutputPath());
        record.stopRecord();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        // A stop right after start, before any audio, throws on a device: the recorder is still
        // released and a new recording can start.
        MediaRecorder noAudio = new MediaRecorder() {
            @Override
            public void stop() {
                throw new RuntimeException("stop failed");
            }
        };
        ReflectionHelpers.setField(record, "mMediaRecorder", noAudio);
        // isRecording is forced to true so that stopRecord reaches its stop call on the recorder
        // that throws.
        ReflectionHelpers.setField(record, "isRecording", true);
        record.stopRecord();
        // The recorder is still released after stop throws, and the next start creates a fresh
        // recorder.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(noAudio).getState());
        record.startRecord(m4a);
        assertTrue(ReflectionHelpers.getField(record, "mMediaRecorder") != noAudio);

        File clip = new File(FileUtil.getCacheMusicPath(), "clip.mp3");
        assertTrue(clip.createNewFile());
        AudioPlayerUtil player = AudioPlayerUtil.getInstance();
        int[] completions = {0};
        player.setCompleteListener(() -> completions[0]++);
        assertTrue(player.play(clip.getPath()));
        assertTrue(player.isPlayIng);
        // The completion callback must fire exactly once within 1100 ms of main-looper time, and
        // afterwards isPlayIng must be false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, completions[0]);
        assertFalse(player.isPlayIng);
        // A missing file makes play return false and show a toast instead of throwing.
        assertFalse(player.play(clip.getPath() + ".gone"));
        assertEquals("音频文件丢失", ShadowToast.getTextOfLatestToast());
        List<ShadowMediaPlayer> created = new ArrayList<>();
        // The create listener is registered just before the duration probe, so the first player it
        // records is the probe's own. That player must end in the END state after reporting 1000
        // ms.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.add(shadow));
        assertEquals(1000, AudioPlayerUtil.getAudioDuration(clip.getPath()));
        assertEquals(ShadowMediaPlayer.State.END, created.get(0).getState());
    }

    @Test
    public void headerPagerAndSquareLayouts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderView header = new HeaderView(activity);
        header.setLeftButton(R.drawable.icon_leftarrow_black);
        // setTitle returns the title view, so its text can be read straight from the call.
        assertEquals("Local", header.setTitle("Local").getText().toString());
        int[] taps = {0};
        header.setRightButton("Save", v -> taps[0]++);
        header.findViewById(R.id.right_btn).performClick();
        assertEquals(1, taps[0]);
        header.findViewById(R.id.left_btn).performClick();
        assertTrue(activity.isFinishing());

        XViewPager pager = new XViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // With scrolling on, a down event is consumed. After setEnableScroll(false) the pager
        // neither intercepts nor consumes it.
        assertTrue(pager.onTouchEvent(down));
        pager.setEnableScroll(false);
        assertFalse(pager.onInterceptTouchEvent(down) || pager.onTouchEvent(down));

        int width = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY);
        SquareRelativeLayout square = new SquareRelativeLayout(activity);
        square.measure(width, height);
        // The height follows the width: 300 wide with an exact 100 height still measures 300 tall.
        assertEquals(300, square.getMeasuredHeight());
        SquireFrameLayout frame = new SquireFrameLayout(activity, null);
        View child = new View(activity);
        frame.addView(child, new FrameLayout.LayoutParams(-1, -1));
        frame.measure(width, MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
        // The frame layout keeps the 300 by 100 it is given rather than squaring it, and its
        // match-parent child fills the same 300 by 100.
        assertEquals(300, frame.getMeasuredWidthAndState());
        assertEquals(100, frame.getMeasuredHeightAndState());
        assertEquals(300, child.getMeasuredWidth());
        assertEquals(100, child.getMeasuredHeight());
    }
}

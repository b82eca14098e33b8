/*
 * Exercises the UI-facing helpers against a bare Robolectric activity that is rebuilt before each
 * test. It covers the permission check and its callback, a clickable span inside a TextView,
 * preference defaults and writes, and the share intents built for one video file. Most checks read
 * back what a helper left on the shadows, such as the last permission request or the next started
 * activity.
 */
package com.android.project.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.android.project.constant.CONSTANT;
import com.android.project.util.file.VideoFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiRulesTest {
    /**
     * These are the three permissions that checkPermission must request together.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void permissionResultBothWays() {
        List<Boolean> results = new ArrayList<>();
        // With all three granted, the callback gets true and no request is made.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        PermissionUtil.checkPermission(activity, results::add);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // Denying only the audio permission makes the callback get false, and the request that
        // follows names all three permissions, not only the missing one.
        PermissionUtil.checkPermission(activity, results::add);
        assertEquals(Arrays.asList(true, false), results);
        assertEquals(Arrays.asList(PERMISSIONS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void clickableSpanCallsBack() {
        TextView view = new TextView(activity);
        int[] calls = {0};
        // Only the given substring becomes clickable, and each click on it runs the callback.
        TextViewUtil.callService(activity, "阅读完整版《隐私政策》", "隐私政策", view, () -> calls[0]++);
        Spanned text = (Spanned) view.getText();
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("隐私政策", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        // LinkMovementMethod is what passes taps on the TextView to its ClickableSpan.
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        span.onClick(view);
        assertEquals(1, calls[0]);
    }

    @Test
    public void preferenceDefaults() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        // A key that was never written reads as an empty string, while the long getter returns the
        // default it is given.
        assertEquals("", prefs.getValue(CONSTANT.KEY_PRIVACY));
        assertEquals(0L, prefs.getLongValue("key_dubbing", 0L));
        prefs.setValue(CONSTANT.KEY_PRIVACY, "key_privacy");
        prefs.setLongValue("key_dubbing", 42L);
        assertEquals("key_privacy", prefs.getValue(CONSTANT.KEY_PRIVACY));
        assertEquals(42L, prefs.getLongValue("key_dubbing", 0L));
    }

    @Test
    public void shareIntentsTargetsAndTypes() throws Exception {
        // Availability follows the package manager: it is false until a package with that name is
        // installed.
        assertFalse(IntentUtils.isAppAvilible(activity, "com.whatsapp"));
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        assertTrue(IntentUtils.isAppAvilible(activity, "com.whatsapp"));

        File video = new File(VideoFileUtil.getVideoPath(), "1.mp4");
        assertTrue(video.createNewFile());
        IntentUtils.shareVideo(activity, video, "Talk", "com.whatsapp");
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", direct.getPackage());
        assertEquals(Intent.ACTION_SEND, direct.getAction());
        assertEquals("video/*", direct.getType());
        assertTrue((direct.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = direct.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(CONSTANT.AUTHORITY, uri.getAuthority());
        // The URI path ends with DCIM/TalkPicture and the file name, so the video folder lies
        // under it.
        assertTrue(uri.getPath().endsWith("/DCIM/TalkPicture/1.mp4"));

        // Without a package, the same send is wrapped in a chooser, and the inner intent has no
        // package but keeps the same URI.
        IntentUtils.shareVideo(activity, video, "Talk");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent any = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(any.getPackage());
        assertEquals(uri, any.getParcelableExtra(Intent.EXTRA_STREAM));

        // The multiple-file share also goes through a chooser, and its inner intent carries a
        // one-item list with the same URI.
        ShareUtil.shareMultipleFile(activity, video.getPath());
        Intent multiple = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, multiple.getAction());
        assertTrue((multiple.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(Collections.singletonList(uri), multiple.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }
}

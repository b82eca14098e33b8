/*
 * Robolectric test of the settings screen. It checks the header title and row labels, waits for
 * the invite image to be written to the share folder, then clicks each row and checks the intent
 * it starts. The click helper idles the main looper before each click and returns the next started
 * intent, so each assertion sees the intent of its own row.
 */
package com.android.project.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.TestHost;
import com.android.project.ui.web.WebviewActivity;
import com.android.project.util.file.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SetActiviryTest {

    private SetActiviry set;

    @Before
    public void setUp() {
        TestHost.setUp();
    }

    /** J10: title and four rows; invite shares the saved watermark; each row opens its page. */
    @Test
    public void rowsFilledAndEachOpensItsPage() {
        set = Robolectric.buildActivity(SetActiviry.class).setup().get();
        // The title is the header view's second child.
        TextView title = (TextView) ((android.view.ViewGroup) set.findViewById(R.id.header_view)).getChildAt(1);
        assertEquals("Setting", title.getText().toString());
        assertEquals("Rate us on Google Play", rowText(R.id.activity_set_commendRel));
        assertEquals("Feedback", rowText(R.id.activity_set_feedbackRel));
        assertEquals("Privacy Policy", rowText(R.id.activity_set_privacyRel));
        assertEquals("Terms of Service", rowText(R.id.activity_set_userRel));

        File invite = new File(FileUtil.getSharePath(), "invitefrand.png");
        // The invite image is written asynchronously; the test waits up to 5 s for a non-empty
        // file that decodes as a bitmap.
        assertTrue(TestHost.waitFor(() -> invite.length() > 0, 5000));
        assertNotNull(BitmapFactory.decodeFile(invite.getPath()));
        // Invite starts a chooser; the wrapped intent's EXTRA_STREAM list holds the shared image's
        // Uri.
        Intent chooser = click(R.id.activity_set_inviteRel);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = (Uri) send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertTrue(shared.getPath().endsWith("/invitefrand.png"));

        // Three rows open WebviewActivity with title and url extras; feedback opens its own
        // activity instead.
        assertPage(click(R.id.activity_set_commendRel), "Google Play",
                "https://play.google.com/store/apps/details?id=com.android.project");
        assertEquals(FeedBackActiviry.class.getName(),
                click(R.id.activity_set_feedbackRel).getComponent().getClassName());
        assertPage(click(R.id.activity_set_privacyRel), "Privacy Policy", "http://legal.example/privacy_en.html");
        assertPage(click(R.id.activity_set_userRel), "Terms of Service", "http://legal.example/service_en.html");
    }

    /**
     * A row's label, read from its view_textitem_click_text child.
     */
    private String rowText(int row) {
        return ((TextView) set.findViewById(row).findViewById(R.id.view_textitem_click_text)).getText().toString();
    }

    private Intent click(int id) {
        // Runs work still posted on the main looper before the click.
        shadowOf(Looper.getMainLooper()).idle();
        set.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent it returns, so repeated calls do not return
        // the same intent twice.
        return shadowOf(set).getNextStartedActivity();
    }

    private static void assertPage(Intent intent, String title, String url) {
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }
}

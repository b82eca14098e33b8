/*
 * Robolectric test of the feedback screen's send button against the test server: a forced 500
 * reply must toast the no-network message and keep the screen open. A normal reply must close it,
 * toast completion and have posted the typed text inside a JSON body.
 */
package com.android.project.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.android.project.R;
import com.android.project.TestHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActiviryTest {

    /** J11: a server error toasts and keeps the screen; the resend posts the JSON text and closes. */
    @Test
    public void feedbackIsPostedAndClosesOnlyOnSuccess() throws Exception {
        StandInServer server = TestHost.setUp();
        FeedBackActiviry activity = Robolectric.buildActivity(FeedBackActiviry.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_feedback_exittext)).setText("more voices");
        View send = activity.findViewById(R.id.activity_feedback_saveImg);

        // forceStatus 500 makes the server fail the next request; 0 below restores normal replies.
        server.forceStatus = 500;
        send.performClick();
        assertTrue(TestHost.waitFor(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals(activity.getString(R.string.No_network_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        server.forceStatus = 0;
        send.performClick();
        assertTrue(TestHost.waitFor(activity::isFinishing, 5000));
        assertEquals(activity.getString(R.string.Submit_complete), ShadowToast.getTextOfLatestToast());
        // The msg part is itself JSON, whose msg field holds the typed text.
        assertEquals("more voices", new JSONObject(server.lastFeedback().get("msg")).getString("msg"));
    }
}

/*
 * Opens the web page screen the way callers do, through its static jump helper, then checks the
 * header title, the URL handed to the WebView, and that the header's left button closes the
 * screen.
 */
package com.android.project.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /** J12: the page shows the given title, loads the given URL, and back closes it. */
    @Test
    public void showsTitleAndLoadsUrl() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewActivity.jump(caller, "Some page", "http://legal.example/page.html");
        // The intent that jump started is fed to the builder, so the screen reads exactly the
        // extras jump put on it.
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ViewGroup header = web.findViewById(R.id.header_view);
        // The header's child at index 1 is its title text.
        assertEquals("Some page", ((TextView) header.getChildAt(1)).getText().toString());
        WebView webView = web.findViewById(R.id.activity_webview_webView);
        assertEquals("http://legal.example/page.html", shadowOf(webView).getLastLoadedUrl());
        header.findViewById(R.id.left_btn).performClick();
        assertTrue(web.isFinishing());
    }
}

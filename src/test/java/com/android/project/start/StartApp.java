/*
 * Drives the real launch path instead of checking behaviour; it asserts only that a launcher
 * activity exists and that the splash opens another screen.
 */
package com.android.project.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.project.api.BaseAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.server.StandInServer;

/**
 * The start on this host: runs the stand-in server, points BaseAPI at it, launches the manifest's
 * launcher activity, lets the splash pass and prints the screen that is resumed then.
 * Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The server is started here instead of through TestHost, so TestHost's storage, media and
        // permission setup does not apply. The server is stopped in finally even if an assertion
        // fails.
        StandInServer server = StandInServer.start("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY");
        try {
            BaseAPI.baseUrl = server.url();
            BaseAPI.ip_address = server.url();
            BaseAPI.resUrl = server.url() + "/res/";
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            assertNotNull("no launcher activity in the manifest", launch);
            // The activity class is loaded by name from the launch intent, so no screen is named
            // in the test; setup() takes it through create, start and resume.
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            System.out.println("started: " + splash.getClass().getSimpleName());
            // Advances the main looper's clock by 1.5 s so delayed tasks the splash posted can
            // run; a longer splash delay would leave no next intent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertNotNull("the splash screen opened nothing", next);
            // Robolectric records the started intent without launching it, so the next screen is
            // built by hand.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("resumed: " + screen.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }
}

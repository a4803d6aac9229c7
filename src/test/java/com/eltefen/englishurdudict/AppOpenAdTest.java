/*
 * Checks that the app-open ad is not shown on the first launch but is shown once after
 * MainActivity goes to the background and comes back. The check counts the "Will show ad." log
 * line with AdsTest.logged.
 */
package com.eltefen.englishurdudict;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Alone in its class, so that the process lifecycle starts fresh. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    @Test
    public void appOpenAdShowsWhenTheAppReturnsToTheForeground() throws Exception {
        ActivityController<MainActivity> controller = AppLauncher.launch();
        assertEquals(0, AdsTest.logged("AppOpenManager", "Will show ad."));
        controller.pause().stop();
        // Moves the looper clock forward one second while the app is stopped, so delayed work runs
        // before the activity returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AdsTest.logged("AppOpenManager", "Will show ad."));
    }
}

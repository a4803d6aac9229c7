/*
 * Acts as the host when the app starts: launch() creates each content provider listed in the
 * manifest, starts the launcher activity, then waits for it to start MainActivity. follow() also
 * lets other tests move on to whatever activity a click starts, such as Question, Meaning or
 * Trick. It returns a controller that is already set up and idle.
 */
package com.eltefen.englishurdudict;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: does the host's part of launching the app, as Android would from the manifest.
 * Run on its own with `mvn -q test -Dtest=AppLauncher`; the tests start the app through launch().
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /** Creates the manifest's providers, launches its MAIN/LAUNCHER activity and follows the splash to MainActivity. */
    public static ActivityController<MainActivity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The providers are created before any activity, as a real host would do, so code running
        // in the launcher activity can already use them.
        for (ProviderInfo provider : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Intent launcher = pm.getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is built with the manifest's own intent and taken through create,
        // start and resume.
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        ActivityController<MainActivity> main = follow(MainActivity.class);
        // The splash is torn down only if it finished itself; otherwise it is left running.
        if (splash.get().isFinishing()) {
            splash.pause().stop().destroy();
        }
        return main;
    }

    /** Waits for the next activity the app starts, which must be of the given class, and brings it up. */
    public static <T extends Activity> ActivityController<T> follow(Class<T> expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = null;
        // Each round first idles the main looper and then takes the next started intent. The 25 ms
        // sleep gives work on other threads time to post to the main looper, and 200 rounds limit
        // the wait to about five seconds of sleep.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(25);
            }
        }
        // A null result or a different class both fail. The message names the class that was
        // started instead, or null when nothing was started.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        // The activity is built with the started intent itself, so any extras the app put on it
        // are passed along.
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Prints the home screen's word of the day, its meaning, the date and the tab titles, and
     * asserts nothing. It is for running the app by hand.
     */
    @Test
    public void start() throws Exception {
        MainActivity main = launch().get();
        System.out.println("Word of the day: " + text(main, R.id.wod) + " " + text(main, R.id.voice));
        System.out.println("Meaning:         " + text(main, R.id.wodMean));
        System.out.println("Date:            " + text(main, R.id.daydate));
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab:             " + tabs.getTabAt(i).getText());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Checks how often the app shows interstitial and banner ads. It detects a shown ad by counting
 * exact log messages, and each test compares counts taken before and after an action, because the
 * log builds up across a run. AppOpenAdTest reuses logged().
 */
package com.eltefen.englishurdudict;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Counts only entries whose message equals the given text exactly, so a change to the app's
     * wording would make the count zero.
     */
    static int logged(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The search box is set to "a" so the list has a row 0 to tap. The same row is tapped ten
     * times, and ads are expected only on taps 1, 5, 6 and 10.
     */
    @Test
    public void interstitialsShowOnTaps1And5And6And10() throws Exception {
        MainActivity main = SearchTest.loaded(AppLauncher.launch().get());
        ListView list = main.findViewById(R.id.list);
        ((EditText) main.findViewById(R.id.box)).setText("a");
        for (int tap = 1; tap <= 10; tap++) {
            int before = logged("TAG", "The ad was shown.");
            list.performItemClick(null, 0, 0);
            // Idling lets ad work posted to the main looper run before the log is counted again;
            // without it the ad for a tap might be counted on the next one.
            shadowOf(Looper.getMainLooper()).idle();
            int shown = logged("TAG", "The ad was shown.") - before;
            boolean expected = tap == 1 || tap == 5 || tap == 6 || tap == 10;
            assertEquals("tap " + tap, expected ? 1 : 0, shown);
        }
    }

    /**
     * Quitting at once and confirming brings up the score card. Its play-again button must add
     * exactly one ad log entry.
     */
    @Test
    public void quizScoreCardButtonsShowAnInterstitial() throws Exception {
        Question question = QuizTest.play(0);
        question.findViewById(R.id.quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        int before = logged("TAG", "The ad was shown.");
        ShadowDialog.getLatestDialog().findViewById(R.id.playagain).performClick();
        assertEquals(before + 1, logged("TAG", "The ad was shown."));
    }

    @Test
    public void bannersHideWhenOffline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = AppLauncher.launch().get();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, Robolectric.setupActivity(FavActivity.class).findViewById(R.id.adView).getVisibility());
    }
}

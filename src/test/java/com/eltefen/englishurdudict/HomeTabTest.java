/*
 * Checks the home tab. The word of the day, its type and meaning match WordItem's values, and the
 * date has a fixed pattern. The favourites, history, rate and share buttons start the expected
 * intents, the sound button speaks the word, and the floating button moves focus to the search
 * box.
 */
package com.eltefen.englishurdudict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Returns only an activity started synchronously by the click, or null if nothing was started.
     */
    static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsWordOfDayAndDateAndItsButtonsWork() throws Exception {
        MainActivity main = AppLauncher.launch().get();
        TextView wod = main.findViewById(R.id.wod);
        assertEquals(WordItem.wordOfDayText, wod.getText().toString());
        assertEquals("(" + WordItem.wordOfDayType + ")", ((TextView) main.findViewById(R.id.voice)).getText().toString());
        assertEquals(WordItem.wordOfDayMeaning, ((TextView) main.findViewById(R.id.wodMean)).getText().toString());
        // The pattern wants a three-letter day, a comma, a day number of one or two digits, a
        // three-letter month and a four-digit year.
        assertTrue(((TextView) main.findViewById(R.id.daydate)).getText().toString().matches("[A-Z][a-z]{2}, \\d{1,2} [A-Z][a-z]{2} \\d{4}"));

        assertEquals(FavActivity.class.getName(), click(main, R.id.fav).getComponent().getClassName());
        assertEquals(HistoryActivity.class.getName(), click(main, R.id.history).getComponent().getClassName());
        Intent rate = click(main, R.id.rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The market: URI is built from the app's own package name.
        assertEquals("market://details?id=com.eltefen.englishurdudict", rate.getDataString());
        Intent share = click(main, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text is carried inside the chooser's wrapped intent, not on the chooser
        // itself.
        assertEquals(WordItem.shareMessage, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.sound).performClick();
        assertEquals(wod.getText().toString(), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        main.findViewById(R.id.fabs).performClick();
        // Focus is expected only after 100 ms of looper time, so a delay longer than that in the
        // app would fail this check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.findViewById(R.id.box).hasFocus());
    }
}

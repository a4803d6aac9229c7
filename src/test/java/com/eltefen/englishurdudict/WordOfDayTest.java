/*
 * Checks that MainActivity picks a word of the day once per day: the first launch logs one "Word
 * of day"/"Change" event and stores the word in WordOfDayPrefs, a second launch repeats the same
 * word, and moving the stored day forces a new pick.
 */
package com.eltefen.englishurdudict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WordOfDayTest {

    static String shownWord() throws Exception {
        return ((TextView) AppLauncher.launch().get().findViewById(R.id.wod)).getText().toString();
    }

    @Test
    public void aWordIsReadOncePerDayOfTheMonth() throws Exception {
        String first = shownWord();
        assertEquals(1, AdsTest.logged("Word of day", "Change"));
        WordOfDayPrefs prefs = new WordOfDayPrefs(RuntimeEnvironment.getApplication());
        assertEquals(first, prefs.getEnglish());
        // The word comes from table Wod with a leading space, its type from column Hindi.
        DictionaryDatabaseHelper wod = new DictionaryDatabaseHelper(RuntimeEnvironment.getApplication());
        // Looks the word up trimmed, since the shown word carries the leading space.
        Cursor row = wod.getReadableDatabase().rawQuery("SELECT Hindi, Mean FROM Wod WHERE English = ?", new String[] {first.trim()});
        row.moveToFirst();
        assertEquals(" " + row.getString(0), prefs.getVoice());
        assertEquals(" " + row.getString(1), prefs.getMean());
        row.close();

        // A relaunch on the same day shows the same word and logs no new change.
        assertEquals(first, shownWord());
        assertEquals(1, AdsTest.logged("Word of day", "Change"));

        // Stores a day that always differs from today: day 27 gives 28, day 28 gives 1 and day 31
        // gives 4, all within 1 to 28.
        RuntimeEnvironment.getApplication().getSharedPreferences("WordOfTheDay", Context.MODE_PRIVATE).edit()
                .putInt("CURRENT_DATE", new Date().getDate() % 28 + 1).commit();
        shownWord();
        assertEquals(2, AdsTest.logged("Word of day", "Change"));
        assertNotEquals(0, prefs.getEnglish().trim().length());
    }
}

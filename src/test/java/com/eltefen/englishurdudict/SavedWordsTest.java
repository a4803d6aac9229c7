/*
 * Checks the favourites and history screens against their database helpers. The tests add two
 * words directly and check the list order: favourites sorted by English, history newest first.
 * tapThenDeleteAll then opens a word by tapping, opens it again through the filter, and deletes
 * all words once confirmed. The static helpers build items, count cursor rows and read the listed
 * words.
 */
package com.eltefen.englishurdudict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedWordsTest {

    /**
     * Builds an item with only the id, English and Urdu fields set, which is all these screens
     * use.
     */
    static WordItem word(int id, String english, String urdu) {
        WordItem item = new WordItem();
        item.setId(id);
        item.setEnglish(english);
        item.setUrdu(urdu);
        return item;
    }

    /** Counts the rows a helper's query returns, closing the cursor. */
    static int rows(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Reads the English word from each adapter item, so the result follows the adapter's current
     * filter and order.
     */
    static List<String> words(Activity activity) {
        ListView list = activity.findViewById(R.id.list);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add(((WordItem) list.getAdapter().getItem(i)).getEnglish());
        }
        return words;
    }

    /**
     * The row number is passed as both position and id. The opened Meaning must show the expected
     * word.
     */
    static void tapAndOpen(Activity screen, int row, String word) throws Exception {
        ((ListView) screen.findViewById(R.id.list)).performItemClick(null, row, row);
        Meaning meaning = AppLauncher.follow(Meaning.class).get();
        assertEquals(word, ((TextView) meaning.findViewById(R.id.hi)).getText().toString());
    }

    /**
     * Taps row 1, then searches for that word by its start in capitals and taps the one row shown;
     * each opens its Meaning. Then deletes all: Cancel keeps the rows, OK empties the table.
     */
    static void tapThenDeleteAll(Activity screen, String secondWord) throws Exception {
        tapAndOpen(screen, 1, secondWord);
        EditText search = screen.findViewById(R.id.searchBox);
        // Two capital letters, for example "WA" for "water", must leave only that word listed, so
        // the filter ignores case.
        search.setText(secondWord.substring(0, 2).toUpperCase());
        assertEquals(List.of(secondWord), words(screen));
        tapAndOpen(screen, 0, secondWord);
        search.setText("");

        screen.findViewById(R.id.del).performClick();
        // Cancel must leave both rows; the looper is idled first so any posted update would have
        // run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, words(screen).size());
        screen.findViewById(R.id.del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK the screen finishes itself instead of showing an empty list.
        assertTrue(screen.isFinishing());
    }

    /**
     * Water is added before book but listed after it, showing the sort is by English rather than
     * by insertion order.
     */
    @Test
    public void favouritesAreSortedByEnglishAndDeletedAfterConfirmation() throws Exception {
        FavoritesDbHelper favourites = new FavoritesDbHelper(RuntimeEnvironment.getApplication());
        favourites.addFavorite(word(87, "water", "پانی,آب"));
        favourites.addFavorite(word(23, "book", "کتاب"));
        FavActivity screen = Robolectric.setupActivity(FavActivity.class);
        assertEquals(List.of("book", "water"), words(screen));
        tapThenDeleteAll(screen, "water");
        assertEquals(0, rows(favourites.getFavorites()));
    }

    /**
     * Book is added first but listed last, so the newest entry comes first. The tapped second row
     * is therefore "book".
     */
    @Test
    public void historyIsNewestFirstAndDeletedAfterConfirmation() throws Exception {
        HistoryDbHelper history = new HistoryDbHelper(RuntimeEnvironment.getApplication());
        history.addHistory(word(23, "book", "کتاب"));
        history.addHistory(word(87, "water", "پانی,آب"));
        HistoryActivity screen = Robolectric.setupActivity(HistoryActivity.class);
        assertEquals(List.of("water", "book"), words(screen));
        tapThenDeleteAll(screen, "book");
        assertEquals(0, rows(history.getHistory()));
    }
}

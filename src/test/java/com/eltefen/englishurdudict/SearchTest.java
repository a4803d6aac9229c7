/*
 * Tests the search screen of MainActivity under Robolectric: after waiting for the word list, the
 * test types prefixes, checks the filtered list and the empty view, clears the box with the cancel
 * control, then taps a match and checks the Meaning screen it opens.
 */
package com.eltefen.englishurdudict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Waits for MainActivity's background load of the word list. */
    static MainActivity loaded(MainActivity main) throws InterruptedException {
        // Polls the private dataLoaded field at most 200 times, 25 ms apart, so for about 5
        // seconds; if it never turns true the loop just ends and the test goes on regardless.
        for (int i = 0; i < 200 && !(Boolean) ReflectionHelpers.getField(main, "dataLoaded"); i++) {
            Thread.sleep(25);
        }
        // Runs the tasks queued on the main looper so their effects reach the views before the
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Types the word into the search box, taps the first match and brings up the Meaning it opens. */
    static ActivityController<Meaning> open(MainActivity main, String word) throws Exception {
        ((EditText) main.findViewById(R.id.box)).setText(word);
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, 0, 0);
        return AppLauncher.follow(Meaning.class);
    }

    @Test
    public void typingListsWordsStartingWithTheText() throws Exception {
        MainActivity main = loaded(AppLauncher.launch().get());
        EditText box = main.findViewById(R.id.box);
        ListView list = main.findViewById(R.id.list);
        // Mixed case checks that matching ignores case: each listed English word, once lowercased,
        // must start with "ab".
        box.setText("aB");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(12, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(((WordItem) list.getAdapter().getItem(i)).getEnglish().toLowerCase().startsWith("ab"));
        }
        // A prefix with no matches empties the adapter and shows the emptyElement view instead.
        box.setText("zzq");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyElement).getVisibility());
        main.findViewById(R.id.searchBoxCancel).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.rel3).getVisibility());
        assertFalse(list.isShown());
        Meaning meaning = open(main, "abroad").get();
        assertEquals("abroad", ((TextView) meaning.findViewById(R.id.hi)).getText().toString());
    }
}

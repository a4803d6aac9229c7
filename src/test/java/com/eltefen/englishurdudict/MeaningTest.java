/*
 * Checks the Meaning screen for "book". It lists each distinct Urdu meaning once and adds one
 * history row. The favourite button saves once and warns on a repeat. The copy button puts the
 * English word on the clipboard, and the pronounce button speaks it once text-to-speech is ready.
 */
package com.eltefen.englishurdudict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MeaningTest {

    /**
     * A set drops repeated texts, so it is compared together with the adapter count to show there
     * are no duplicate rows. Passing null as convertView forces a new view for each row.
     */
    static Set<String> rows(ListView list) {
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    @Test
    public void showsDistinctMeaningsAndSavesHistoryFavouriteClipboardAndSpeech() throws Exception {
        MainActivity main = SearchTest.loaded(AppLauncher.launch().get());
        // The word is opened twice, yet history holds one row, so opening the same word again does
        // not add another history entry.
        SearchTest.open(main, "book");
        Meaning meaning = SearchTest.open(main, "book").get();

        ListView list = meaning.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(Set.of("کتاب", "تصنیف"), rows(list));
        assertEquals(1, SavedWordsTest.rows(new HistoryDbHelper(meaning).getHistory()));

        meaning.findViewById(R.id.fav).performClick();
        // The toast texts end with a space, which the comparison requires.
        assertEquals("Word saved as favourite ", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.star, shadowOf(meaning.findViewById(R.id.fav).getBackground()).getCreatedFromResId());
        meaning.findViewById(R.id.fav).performClick();
        assertEquals("Word Already saved as favourite ", ShadowToast.getTextOfLatestToast());
        // The second click only warns, so the table still holds one favourite.
        assertEquals(1, SavedWordsTest.rows(new FavoritesDbHelper(meaning).getFavorites()));

        meaning.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) meaning.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("book", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The pronounce button stays disabled until the engine reports success with US English
        // available. The language is registered before onInit is called for that reason.
        assertFalse(meaning.findViewById(R.id.pronoun).isEnabled());
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(meaning.findViewById(R.id.pronoun).isEnabled());
        meaning.findViewById(R.id.pronoun).performClick();
        assertEquals("book", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}

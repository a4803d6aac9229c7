/*
 * Shows the splash layout while it settles the word of the day held in WordItem's static fields,
 * then opens MainActivity. When WordItem.wordOfDayCount is 1, those fields are blanked and the
 * dictionary database is opened and closed. Otherwise the saved values from WordOfDayPrefs are
 * reused on an unchanged date, or a random word is read from the database and saved. Only the
 * unchanged-date path starts MainActivity at once; the others go through openMainAfterDelay, and
 * back is ignored until that delay ends.
 */
package com.eltefen.englishurdudict;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class SplashActivity extends AppCompatActivity {
    private boolean launchAllowed = false;

    /**
     * Fills the word of the day from a random database row. If reading throws, the last saved
     * values are reused, and either result is written back to the preferences.
     */
    private void refreshWordOfDay(WordOfDayPrefs pref) {
        try {
            Log.i("Word of day", "Change");
            WordItem wordItem = this.readWordById(this.pickRandomWordId());
            WordItem.wordOfDayText = wordItem.getEnglish();
            WordItem.wordOfDayMeaning = wordItem.getUrdu();
            WordItem.wordOfDayType = wordItem.getCategory();
        }
        catch (Exception e) {
            WordItem.wordOfDayText = pref.getEnglish();
            WordItem.wordOfDayMeaning = "" + pref.getMean();
            WordItem.wordOfDayType = pref.getVoice();
        }
        pref.saveEnglish(WordItem.wordOfDayText);
        pref.saveMean(WordItem.wordOfDayMeaning);
        pref.saveVoice(WordItem.wordOfDayType);
    }

    private int pickRandomWordId() {
        int max = 4398;
        int min = 1;
        // nextInt(4398) + 1 gives ids from 1 to 4398 inclusive.
        int result = new Random().nextInt(max) + min;
        Log.e("Random ", "" + result);
        return result;
    }

    private void loadWordOfDay() {
        try {
            if (WordItem.wordOfDayCount == 1) {
                WordItem.wordOfDayText = "";
                WordItem.wordOfDayMeaning = "";
                WordItem.wordOfDayType = "";
                DictionaryDatabaseHelper dictionaryHelper = new DictionaryDatabaseHelper(this.getApplicationContext());
                dictionaryHelper.openDatabase();
                dictionaryHelper.closeDatabase();
            } else {
                WordOfDayPrefs pref = new WordOfDayPrefs(this.getApplicationContext());
                if (!pref.isDateChanged()) {
                    WordItem.wordOfDayText = pref.getEnglish();
                    WordItem.wordOfDayMeaning = pref.getMean();
                    WordItem.wordOfDayType = pref.getVoice();
                    this.startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
                    this.finish();
                    return;
                }
                this.refreshWordOfDay(pref);
            }
            openMainAfterDelay();
            return;
        }
        catch (Exception exception) {
            // Any exception ends the method here without starting MainActivity.
            return;
        }
    }
    private void openMainAfterDelay(){
        // Waits 500 ms on a background thread. Then, in finally, and so also after an
        // interruption, it allows back presses, starts MainActivity and finishes the splash.
        new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        Thread.sleep(500);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    launchAllowed = true;
                    Intent intent = new Intent(SplashActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }.start();
    }

    public WordItem readWordById(int id) {
        DictionaryDatabaseHelper dictionaryHelper = new DictionaryDatabaseHelper(this.getApplicationContext());
        dictionaryHelper.openDatabase();
        // Each row found overwrites the same WordItem, so the last row wins. Every value gets a
        // leading space, and the category is read from the column named Hindi. An exception while
        // reading keeps whatever was set so far.
        Cursor cursor = dictionaryHelper.queryWord(id);
        WordItem wordItem = new WordItem();
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordItem.setEnglish(" " + cursor.getString(cursor.getColumnIndex("English")));
                    wordItem.setUrdu(" " + cursor.getString(cursor.getColumnIndex("Mean")));
                    wordItem.setCategory(" " + cursor.getString(cursor.getColumnIndex("Hindi")));
                    Log.e("new wod", wordItem.getEnglish() + "  " + wordItem.getUrdu());
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
        }
        cursor.close();
        dictionaryHelper.close();
        return wordItem;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed until the delayed launch thread sets launchAllowed.
        if (launchAllowed) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);

        this.loadWordOfDay();
    }

}

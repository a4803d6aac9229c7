/*
 * Keeps the word of the day's English text, meaning and voice, plus the last seen day of the
 * month, in a private shared-preferences file, and tells callers when the day has changed. Every
 * save goes through one editor created in the constructor and is committed at once.
 */
package com.eltefen.englishurdudict;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;

public class WordOfDayPrefs {
    Context context;

    SharedPreferences prefs;

    SharedPreferences.Editor editor;

    int lastDay = 0;

    @SuppressLint("CommitPrefEdits")
    public WordOfDayPrefs(Context ctx) {
        this.context = ctx;
        prefs = context.getSharedPreferences("WordOfTheDay",
                Context.MODE_PRIVATE);
        editor = prefs.edit();

    }

    private void saveDate(int day) {
        editor.putInt("CURRENT_DATE", day);
        editor.commit();
    }

    private int getSavedDate() {
        return prefs.getInt("CURRENT_DATE", 0);
    }

    public void saveEnglish(String eng) {
        editor.putString("CURRENT_ENGLISH", eng);
        editor.commit();
    }

    /**
     * Compares today's day of the month (1–31) with the saved one and stores the new value when
     * they differ. The default 0 makes the first call return true, while a saved 5 checked on the
     * 5th of a later month returns false.
     */
    public boolean isDateChanged() {
        Date dateObj = new Date();

        try {
            int currentDate = dateObj.getDate();

            if (getSavedDate() != currentDate) {
                Log.i("Seesion " + dateObj.getDate(), "Date is changed " + currentDate);
                Log.i("Session value", "" + getSavedDate());
                saveDate(currentDate);
                return true;
            } else {
                Log.i("Seesion " + dateObj.getDate(), "No date changed " + currentDate);
                Log.i("Session value", "" + getSavedDate());
                return false;
            }

        } catch (Exception e) {
            // on failure, treat the day as changed
        }

        return true;


    }

    public String getEnglish() {
        // Each of the three getters falls back to Happy when nothing has been saved yet.
        return prefs.getString("CURRENT_ENGLISH", "Happy");
    }

    public void saveMean(String mean) {
        editor.putString("CURRENT_MEAN", mean);
        editor.commit();
    }

    public String getMean() {
        return prefs.getString("CURRENT_MEAN", "Happy");
    }

    public void saveVoice(String voice) {
        editor.putString("CURRENT_VOICE", voice);
        editor.commit();
    }

    public String getVoice() {
        return prefs.getString("CURRENT_VOICE", "Happy");
    }

}

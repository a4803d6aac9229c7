/*
 * Persists one quiz score as an int in private SharedPreferences. getScore returns 0 until
 * setScore has stored a value.
 */
package com.eltefen.englishurdudict;

import android.content.Context;
import android.content.SharedPreferences;

public class QuizScorePrefs {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private Context context;
	int score = 0;

	public QuizScorePrefs(Context context) {
		this.context = context;
		// The score is stored under login_score in the QuizLogin file.
		prefs = context.getSharedPreferences("QuizLogin", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public int getScore() {
		return prefs.getInt("login_score", 0);
	}

	public void setScore(int score) {
		editor.putInt("login_score", score);
		// commit writes synchronously before it returns, and the same editor is reused across
		// calls.
		editor.commit();
	}

}

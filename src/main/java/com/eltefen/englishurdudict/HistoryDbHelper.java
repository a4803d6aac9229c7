/*
 * Records looked-up words in the History table of a database named history, with one row per
 * distinct SubId, which holds the WordItem id. openWritable stores the handle in the shared db
 * field, and close() closes that same field, so each method opens before it queries. hasSubId
 * closes the database again, so addHistory reopens before inserting. getHistory leaves the
 * database open for the cursor it returns.
 */
package com.eltefen.englishurdudict;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class HistoryDbHelper extends SQLiteOpenHelper {
	private SQLiteDatabase db;

	public HistoryDbHelper(Context context) {
		super(context, "history", null, 2);
	}

	private Boolean hasSubId(int subId) {
		openWritable();
		String[] columns = { "Id",
				"SubId",
				"English",
				"Hindi" };

		Cursor c = db.query("History", columns,
				"SubId = " + subId,
				null, null, null, null);
		int result = c.getCount();
		c.close();
		close();

		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void clearHistory() {
		openWritable();
		db.delete("History", null, null);
		close();
	}

	public void addHistory(WordItem item) {
		// A word already present is skipped, so looking it up again does not move it to the top of
		// getHistory.
		if (!hasSubId(item.getId())) {
			openWritable();
			ContentValues values = new ContentValues();
			values.put("SubId", item.getId());
			values.put("English",
					item.getEnglish());
			// The Hindi column stores the item's Urdu text.
			values.put("Hindi", item.getUrdu());
			db.insert("History", null, values);
			close();

		}

	}

	public Cursor getHistory() {
		openWritable();

		String[] columns = { "Id",
				"SubId",
				"English",
				"Hindi" };

		// Id is AUTOINCREMENT and grows with each insert, so Id DESC lists the newest entry first:
		// ids 1, 2, 3 come back as 3, 2, 1.
		Cursor c = db.query("History", columns,
				null, null, null, null, "Id DESC");

		return c;
	}

	public HistoryDbHelper openWritable() {
		db = this.getWritableDatabase();
		return this;
	}

	@Override
	public void close() {
		db.close();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS History(Id INTEGER PRIMARY KEY AUTOINCREMENT,SubId INTEGER, English TEXT,Hindi TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onCreate uses CREATE TABLE IF NOT EXISTS, so an upgrade keeps all existing rows.
		onCreate(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			db.disableWriteAheadLogging();
		}
	}

}

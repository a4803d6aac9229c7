/*
 * Keeps favourite words in the History table of a separate database named fav, with one row per
 * distinct SubId, which holds the WordItem id. Every method goes through openWritable, which
 * stores the handle in the shared db field, and close() closes that field, so openWritable must
 * run first. hasSubId opens and closes the database itself, which is why addFavorite reopens
 * before inserting. getFavorites leaves the database open so its cursor stays readable.
 */
package com.eltefen.englishurdudict;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class FavoritesDbHelper extends SQLiteOpenHelper {
	private SQLiteDatabase db;

	public FavoritesDbHelper(Context context) { // Constructor
		super(context, "fav", null, 2);
	}

	public Boolean hasSubId(int subId) {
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

	public void clearAll() {
		openWritable();
		db.delete("History", null, null);
		close();
	}

	public void addFavorite(WordItem item) {
		// Deduplicates by word id: adding id 12 a second time finds one row and inserts nothing.
		if (!hasSubId(item.getId())) {
			openWritable();
			ContentValues values = new ContentValues();
			values.put("SubId", item.getId());
			values.put("English",
					item.getEnglish());
			// The Hindi column holds the item's Urdu text.
			values.put("Hindi", item.getUrdu());
			db.insert("History", null, values);
			close();
		}
	}

	public Cursor getFavorites() {
		openWritable();

		String[] columns = { "Id",
				"SubId",
				"English",
				"Hindi" };

		// Rows are sorted by their English text in ascending order, and the database is not closed
		// here.
		Cursor c = db.query("History",
				columns, null, null, null, null,
				"English ASC");
		return c;
	}

	public FavoritesDbHelper openWritable() {
		db = this.getWritableDatabase();
		return this;
	}

	@Override
	public void close() {
		db.close();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// IF NOT EXISTS lets onUpgrade rerun this statement without failing, so an upgrade keeps
		// existing rows.
		database.execSQL("CREATE TABLE IF NOT EXISTS History(Id INTEGER PRIMARY KEY AUTOINCREMENT,SubId INTEGER, English TEXT,Hindi TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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

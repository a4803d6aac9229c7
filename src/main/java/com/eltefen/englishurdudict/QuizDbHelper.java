/*
 * Provides the quiz question database, which is copied from the app asset database/UrduQuiz the
 * first time either getter finds no file at the database path. Both getters let the base helper
 * create the file to learn its path, overwrite it with the asset, and then return the base
 * helper's handle. onCreate and onUpgrade are empty, so the tables come only from the asset and a
 * version change runs no migration. queryQuestions reads through the overridden getter, so its
 * first call can trigger the copy.
 */
package com.eltefen.englishurdudict;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QuizDbHelper extends SQLiteOpenHelper {
	private Context context;
	private File dbFile;

	public QuizDbHelper(Context context) {
		// Version 1 with an empty onUpgrade, so the asset's schema is used as it is.
		super(context, "UrduQuiz", null, 1);
		this.context = context;
		dbFile = context.getDatabasePath("UrduQuiz");

	}

	/**
	 * Replaces the file at path with the bundled quiz asset in 1 KB chunks. An IOException is
	 * printed and not rethrown, and the file is removed so that the next open copies again.
	 */
	private void copyDatabaseFrom(String path) {
		try (InputStream input = context.getAssets().open("database/UrduQuiz");
				OutputStream output = new FileOutputStream(path, false)) {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = input.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
			new File(path).delete();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * subId is pasted straight into the WHERE text, so it must be a bare value: for example "3"
	 * selects rows where cat_id == 3, which SQLite treats as equality. Rows come back with no
	 * ORDER BY.
	 */
	public Cursor queryQuestions(String subId) {
		return this.getReadableDatabase().query("Question", new String[] { "Id",
                "ques_id",
                "cat_id",
                "question",
                "ans_a",
                "ans_b",
                "ans_c",
                "ans_d"
                 }, "cat_id == " + subId, null,
                null, null, null);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// disableWriteAheadLogging exists only from API 16, hence the check; the database keeps a
		// rollback journal instead of WAL files.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			db.disableWriteAheadLogging();
		}
	}
	
	@Override
    public synchronized SQLiteDatabase getReadableDatabase() {
		// dbFile was resolved from the same database name in the constructor, so this check looks
		// at the file the base helper opens.
		if (!dbFile.exists()) {
			copyDatabaseFrom(super.getReadableDatabase().getPath());
		}

		return super.getReadableDatabase();
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		if (!dbFile.exists()) {
			copyDatabaseFrom(super.getWritableDatabase().getPath());
		}

		return super.getWritableDatabase();
	}

}

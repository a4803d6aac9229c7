/*
 * Opens the English–Urdu dictionary database, which ships as the app asset database/eng_urdu_dict
 * and is not built by SQL. The overridden getReadableDatabase and getWritableDatabase check
 * whether the database file exists. On first use they let the base helper create the file,
 * overwrite it with the asset, and then return the base helper's handle. onCreate and onUpgrade
 * are empty, so every table comes from the asset. queryAll and openDatabase both go through this
 * path, so either call can trigger the copy.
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

public class DictionaryDbHelper extends SQLiteOpenHelper {

	/**
	 * Passed to the base helper as the schema version. Because onUpgrade is empty, raising it runs
	 * no migration.
	 */
	private static int databaseVersion = 2;
	private Context context;
	private File dbFile;

	public DictionaryDbHelper(Context context) {
		super(context, "eng_urdu_dict", null, databaseVersion);
		this.context = context;
		dbFile = context.getDatabasePath("eng_urdu_dict");

	}

	/**
	 * Overwrites the file at path with the bundled asset, 1 KB at a time. IO errors are printed
	 * and not rethrown, and the file is removed so that the next open copies again.
	 */
	private void copyDatabaseFrom(String path) {
		try (InputStream input = context.getAssets().open(
					"database/eng_urdu_dict");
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
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Returns Id, English and Hindi for every Dictionary row. There is no WHERE or ORDER BY, so
	 * row order is whatever SQLite yields.
	 */
	public Cursor queryAll() {
		 return this.getReadableDatabase().query("Dictionary", new String[] {"Id", "English","Hindi" }, null, null, null,null, null);
         
	}

	/**
	 * Called only for its side effect: the overridden getter copies the asset the first time it
	 * runs.
	 */
	public void openDatabase() {
		this.getReadableDatabase();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	 
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// disableWriteAheadLogging exists only from API 16, so older devices skip the call. The
		// database keeps a rollback journal instead of WAL side files.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			db.disableWriteAheadLogging();
		}
	}
	
	@Override
    public synchronized SQLiteDatabase getReadableDatabase() {
		// The base call runs first only to create the file and learn its path. The asset then
		// overwrites that file, and later calls find it and skip the copy.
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

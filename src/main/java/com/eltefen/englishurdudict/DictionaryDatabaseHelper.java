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

/**
 * Serves the Wod table from "urdu_wod", a database copied out of assets on first use.
 */
public class DictionaryDatabaseHelper extends SQLiteOpenHelper {
	private Context context;
	/**
	 * onCreate and onUpgrade do nothing, so raising this version leaves an already copied file
	 * unchanged.
	 */
	private static int dbVersion = 1;
	private File dbFile;

	public DictionaryDatabaseHelper(Context context) {
		super(context, "urdu_wod", null, dbVersion);
		this.context = context;
		// Must match where SQLiteOpenHelper stores "urdu_wod". Otherwise exists() never sees the
		// copy and the copy runs again on every open.
		String dbPath = context.getDatabasePath("urdu_wod").getParent();
		dbFile = new File(dbPath, "urdu_wod");

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// disableWriteAheadLogging is available from API 16 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			db.disableWriteAheadLogging();

	}

	/**
	 * Copies database from assets folder to /data/data folder on data partition
	 * of current android device
	 * 
	 * @param path
	 *            - path to the database file E.g.
	 *            /data/data/<package_name>/databases/dbname
	 */

	private void copyDatabase(String path) {
		// append is false, so the empty file the open helper created is overwritten from the
		// start.
		try (InputStream in = context.getAssets().open("database/urdu_wod");
				OutputStream out = new FileOutputStream(path, false)) {

			byte[] buf = new byte[1024];
			int len;

			// read returns -1 at the end of the stream, which ends the loop.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);

			}

			out.flush();
		} catch (IOException e) {

			// A failed copy is logged and its file removed, so the next open copies again.
			e.printStackTrace();
			new File(path).delete();
		}
	}

	public Cursor queryWord(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		String[] columns = { "Id", "English", "Hindi", "Mean" };

		// The id is an int, so only digits enter the selection. The caller must close the returned
		// cursor.
		Cursor cursor = db.query("Wod", columns, "Id = " + id, null, null,
				null, null);

		return cursor;
	}

	/**
	 * Invokes SQLiteOpenHelper.getReadableDatabase() method
	 * 
	 * @return - SQLiteDatabase instance For more information please reference
	 *         {@link SQLiteOpenHelper#getReadableDatabase()}
	 */

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		/**
		 * Copy the database from assets if not exists
		 */
		if (!dbFile.exists()) {
			// Opening through super creates the empty file and supplies its real path; the copy
			// then replaces that file.
			SQLiteDatabase db = super.getReadableDatabase();
			String path = db.getPath();
			copyDatabase(path);
		}
		return super.getReadableDatabase();
	}

	/**
	 * Invokes SQLiteOpenHelper.getWritableDatabase() method
	 * 
	 * @return - SQLiteDatabase instance For more information please reference
	 *         {@link SQLiteOpenHelper#getWritableDatabase()}
	 */

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		/**
		 * Copy the database from assets if not exists
		 */
		if (!dbFile.exists()) {
			SQLiteDatabase db = super.getWritableDatabase();
			String path = db.getPath();
			copyDatabase(path);
		}
		return super.getWritableDatabase();
	}

	/**
	 * Closes the database
	 */

	public void closeDatabase() {
		this.close();
	}

	/**
	 * Opens the database
	 */

	public void openDatabase() {
		// Opens the database, which runs the first-use copy if the file is missing.
		this.getReadableDatabase();
	}

}

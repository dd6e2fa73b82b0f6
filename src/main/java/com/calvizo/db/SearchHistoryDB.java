/*
 * Saves past searches in their own SQLite file, with one row per search holding the query text and
 * the criteria, language, sub-query and wildcard choices as text. open() must be called before
 * adding, reading or deleting, and close() releases the helper afterward.
 */
package com.calvizo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryDB {

	private static final String DATABASE_History = "HistoryDataBase";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "history_db";

	private static final String Bookmark_INSERT = "create table "
			+ DATABASE_History
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "historyName text," + "criteria text," + "language text,"
			+ "subQuery text," + "wildCard text" + ");";
	private SQLiteDatabase ourDatabase;
	private DbHelper ourHelper;
	private final Context ourContext;

	public SearchHistoryDB(Context context) {
		ourContext = context;
	}

	public SearchHistoryDB open() throws SQLException {
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;

	}

	public void close() {
		ourHelper.close();
	}

	/**
	 * There is no duplicate check, so repeating a search adds another row, and the id rises with
	 * each insert.
	 */
	public void addSearchHistory(String searchItemName, String criteriaSpinner,
			String languageSpinner, String subQuery, String wildCheck) {
		ContentValues cv = new ContentValues();
		cv.put("historyName", searchItemName);
		cv.put("criteria", criteriaSpinner);
		cv.put("language", languageSpinner);
		cv.put("subQuery", subQuery);
		cv.put("wildCard", wildCheck);
		ourDatabase.insert(DATABASE_History, null, cv);
	}

	/**
	 * Without ORDER BY the row order is not guaranteed. Callers who want oldest-first order can
	 * sort by the auto-incremented id.
	 */
	public Cursor getSearchHistory() {
		Cursor c = ourDatabase.rawQuery("SELECT * FROM " + DATABASE_History,
				null);
		return c;
	}
	
	public void DeleteHistory(){
		ourDatabase.delete(DATABASE_History, "", null);
	}

	private static class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(Bookmark_INSERT);
		}

		/**
		 * Empty, so the table is never altered after it is first created.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

}

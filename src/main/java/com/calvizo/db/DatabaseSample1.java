/*
 * Keeps bookmarks in their own SQLite file, in one table whose rows store a bookmark label along
 * with its location, fragment, script and other display fields. open() must run before
 * addBookmark, getBookmarks or deleteRow, because they use the handle it creates, and close()
 * releases the helper.
 */
package com.calvizo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseSample1 {

	private static final String DATABASE_Bookmark = "Bookmark";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "bookmark";


	private static final String Bookmark_INSERT = "create table "
			+ DATABASE_Bookmark
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "fragment INTEGER, " + "bookmark text,"+"location text,"+"scrpt text,"+"shabd INTEGER,"+"IDS text,"+"countDummy INTEGER,"+"isRoman text);";

	private DbHelper ourHelper;
	private final Context ourContext;
	private SQLiteDatabase ourDatabase;

	public DatabaseSample1(Context c) {
		ourContext = c;
	}

	public DatabaseSample1 open() throws SQLException {
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
		
	}
	
	public void close() {
		ourHelper.close();
		}
	
	/**
	 * Each argument maps to one column and AUTOINCREMENT fills the id, so calling this twice with
	 * the same values stores two rows.
	 */
	public void addBookmark(String where, int fragment, String bookmark, int shabd, String scrpt, String ID, int count, String isRoman){
		ContentValues cv = new ContentValues();
		cv.put("bookmark", bookmark);
		cv.put("location", where);
		cv.put("fragment", fragment);
		cv.put("scrpt", scrpt);
		cv.put("shabd", shabd);
		cv.put("IDS", ID);
		cv.put("countDummy", count);
		cv.put("isRoman", isRoman);
		ourDatabase.insert(DATABASE_Bookmark, null, cv);
	}
	
	/**
	 * The query has no ORDER BY, so rows come back in no guaranteed order, and the caller must
	 * close the cursor.
	 */
	public Cursor getBookmarks(){
		Cursor c = ourDatabase.rawQuery("SELECT * FROM "
				+ DATABASE_Bookmark, null);
		return c;
	}
	
	/**
	 * Matches on the bookmark text, bound as a parameter, so every row with that exact label is
	 * removed, duplicates included.
	 */
	public void deleteRow(String name){
		String where="bookmark=?";
		ourDatabase.delete(DATABASE_Bookmark, where, new String[] { String.valueOf(name) });
	}
	
	private static class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(Bookmark_INSERT);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

}

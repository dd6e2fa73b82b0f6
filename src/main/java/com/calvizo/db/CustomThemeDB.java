/*
 * Saves named colour themes, one row of background and per-text colour integers for each save, in
 * a SQLite database of its own. open must run before the other methods, which all use the writable
 * database it sets, and close releases it. Because addCustom always inserts, saving a name twice
 * leaves two rows; getCustomThemeName returns that name once through DISTINCT, while
 * getCustomTheme returns both rows.
 */
package com.calvizo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CustomThemeDB {
	private static final String DATABASE_NAME = "custom_theme_db";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_Custom = "CustomDataBase";

	private DbHelper ourHelper;
	private final Context ourContext;
	private SQLiteDatabase ourDatabase;
	private static final String CustomTheme_INSERT = "create table "
			+ DATABASE_Custom
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "themeName text,bgTheme INTEGER,GurColor INTEGER,romanColor INTEGER,hinColor INTEGER,engColor INTEGER,teekaColor INTEGER,attr INTEGER);";

	private static class DbHelper extends SQLiteOpenHelper {
		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CustomTheme_INSERT);
		}

		/**
		 * Empty, so raising DATABASE_VERSION would not change an existing table.
		 */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public CustomThemeDB(Context c) {
		ourContext = c;
	}

	public CustomThemeDB open() throws SQLException {
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		ourHelper.close();
	}

	public void addCustom(String themeName, int bgTheme, int GurColor,
			int romanColor, int HinColor, int engColor, int TeekaColor,
			int attr) {
		ContentValues cv = new ContentValues();
		cv.put("themeName", themeName);
		cv.put("bgTheme", bgTheme);
		cv.put("GurColor", GurColor);
		cv.put("romanColor", romanColor);
		cv.put("hinColor", HinColor);
		cv.put("engColor", engColor);
		cv.put("teekaColor", TeekaColor);
		cv.put("attr", attr);

		ourDatabase.insert(DATABASE_Custom, null, cv);
	}

	/**
	 * LIKE matches ASCII letters without regard to case and treats % and _ as wildcards, so "dark"
	 * also returns rows of "Dark". The caller closes the cursor.
	 */
	public Cursor getCustomTheme(String themename) {
		Cursor c = ourDatabase.rawQuery("SELECT * FROM " + DATABASE_Custom
				+ " where " + "themeName" + " LIKE ?", new String[] { String.valueOf(themename) });
		return c;
	}

	public Cursor getCustomThemeName() {
		Cursor c = ourDatabase.rawQuery("SELECT distinct themeName"
				+ " FROM " + DATABASE_Custom, null);
		return c;
	}
	/**
	 * Uses the same LIKE matching as getCustomTheme, so one call can remove the rows of several
	 * themes.
	 */
	public void deletetheme(String themeName){
		String where = "themeName LIKE ?";
		ourDatabase.delete(DATABASE_Custom, where, new String[]{String.valueOf(themeName)});
	}
	
	public Cursor getCustomThemeData(){
		Cursor c = ourDatabase.rawQuery("SELECT * FROM " + DATABASE_Custom, null);
		return c;
	}
}

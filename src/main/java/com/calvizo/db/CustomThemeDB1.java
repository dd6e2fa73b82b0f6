/*
 * Saves named sets of text sizes and a style value, one row per save, in a SQLite database file
 * and table of its own. open must be called first, since every other method uses the writable
 * database it sets, and close releases it. addCustom always inserts, so saving an existing name
 * adds another row rather than replacing it, and lookups by name can return several rows.
 */
package com.calvizo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CustomThemeDB1 {
	private static final String DATABASE_NAME = "custom_theme_db1";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_Custom = "CustomDataBase1";

	private DbHelper ourHelper;
	private final Context ourContext;
	private SQLiteDatabase ourDatabase;
	private static final String CustomTheme_INSERT1 = "create table "
			+ DATABASE_Custom
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "themeName text,gurSize INTEGER,romSize INTEGER,hinSize INTEGER,engSize INTEGER,teekaSize INTEGER,attrSize INTEGER,styleTheme INTEGER);";

	private static class DbHelper extends SQLiteOpenHelper {
		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CustomTheme_INSERT1);
		}

		/**
		 * Empty, so raising DATABASE_VERSION would leave an existing table as it is.
		 */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public CustomThemeDB1(Context c) {
		ourContext = c;
	}

	public CustomThemeDB1 open() throws SQLException {
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		ourHelper.close();
	}

	public void addCustom(String themeName, int gurSize, int romSize,
			int hinSize, int engSize, int teekaSize, int attrSize, int styleTheme) {
		ContentValues cv = new ContentValues();
		cv.put("themeName", themeName);
		cv.put("gurSize", gurSize);
		cv.put("romSize", romSize);
		cv.put("hinSize", hinSize);
		cv.put("engSize", engSize);
		cv.put("teekaSize", teekaSize);
		cv.put("attrSize", attrSize);
		cv.put("styleTheme", styleTheme);

		ourDatabase.insert(DATABASE_Custom, null, cv);
	}

	/**
	 * LIKE ignores case for ASCII letters and treats % and _ as wildcards, so more than one
	 * theme's rows can come back. The caller closes the cursor.
	 */
	public Cursor getCustomTheme(String themename) {
		Cursor c = ourDatabase.rawQuery("SELECT * FROM " + DATABASE_Custom
				+ " where " + "themeName" + " LIKE ?", new String[] { String.valueOf(themename) });
		return c;
	}

	public Cursor getCustomThemeName() {
		Cursor c = ourDatabase.rawQuery("SELECT distinct themeName"
				+ " FROM " + DATABASE_Custom, null);
		// getCount runs the query in full just so this log line can print it; the cursor is still
		// returned open.
		System.out.println("====== the cursor value : "+c.getCount());
		return c;
	}
	
	public Cursor getCustomThemeData(){
		Cursor c = ourDatabase.rawQuery("SELECT * FROM " + DATABASE_Custom, null);
		return c;
	}
	
	/**
	 * Uses the same LIKE matching as getCustomTheme, so a name with % or _ can delete the rows of
	 * other themes.
	 */
	public void deletetheme(String themeName){
		String where = "themeName LIKE ?";
		ourDatabase.delete(DATABASE_Custom, where, new String[]{String.valueOf(themeName)});
	}
}

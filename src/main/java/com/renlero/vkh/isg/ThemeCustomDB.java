/*
 * Stores user-made themes in a local SQLite table, one row per theme, holding a name, background
 * choice, colours, language and checkbox flags, text sizes and a style value. open() must be
 * called first: it creates the helper and the writable database that every insert, query and
 * delete uses, and close() releases them. The table is created by DbHelper.onCreate the first time
 * the file is opened. The query methods return cursors that the caller must read and close.
 */
package com.renlero.vkh.isg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ThemeCustomDB {

	/**
	 * The table name; the query strings spell it out literally, so a rename must change them too.
	 */
	private static final String DATABASE_Custom = "DataBaseCustom";
	private static final String DATABASE_NAME = "theme_custom_db";
	/**
	 * onUpgrade is empty, so raising this number leaves the existing table unchanged.
	 */
	private static final int DATABASE_VERSION = 1;
	private DbHelper ourHelper;
	private final Context ourContext;
	private SQLiteDatabase ourDatabase;

	private static class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is first created; CustomTheme_INSERT holds the
			// CREATE TABLE statement.
			db.execSQL(CustomTheme_INSERT);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

	public ThemeCustomDB(Context c) {
		ourContext = c;
	}

	public ThemeCustomDB open() throws SQLException {
		ourHelper = new DbHelper(ourContext);
		// The first call creates the file and triggers onCreate; returning this allows new
		// ThemeCustomDB(ctx).open() in one expression.
		ourDatabase = ourHelper.getWritableDatabase();
		return this;

	}

	public void close() {
		// ourHelper is only set by open(), so calling this first throws a NullPointerException.
		ourHelper.close();
	}

	/**
	 * id autoincrements, and themeName has no unique constraint, so several rows can share one
	 * name.
	 */
	private static final String CustomTheme_INSERT = "create table "
			+ DATABASE_Custom
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "themeName text," + "bgTheme INTEGER," + "bgThemepath text,"
			+ "bgThemeuri text," + "GurColor INTEGER,"
			+ "romanColor INTEGER," + "hinColor INTEGER," + "engColor INTEGER,"
			+ "teekaColor INTEGER," + "attr INTEGER," + "lanGurmukhi INTEGER,"
			+ "lanPunc INTEGER," + "lanLareevar INTEGER,"
			+ "checkRoman INTEGER," + "checkTrans INTEGER,"
			+ "checkHin INTEGER," + "checkEng INTEGER,"
			+ "checkTeeka INTEGER," + "checkAttr INTEGER," + "gurSize INTEGER,"
			+ "romSize INTEGER," + "hinSize INTEGER," + "engSize INTEGER,"
			+ "teekaSize INTEGER," + "attrSize INTEGER,"
			+ "styleTheme INTEGER);";

	public void addThemeCustom(String tName, int btheme, String btPath,
			String btUri, int gColor, int rColor, int hColor, int eColor,
			int tColor, int aColor, int lanGur, int lanPun, int lanLar,
			int cRomn, int cTrns, int cHin, int cEng, int cTekka, int cAttr,
			int gSize, int rSize, int hSize, int eSize, int tSize, int aSize,
			int sTheme) {

		// Each key is a column name from CustomTheme_INSERT; the parameters follow the column
		// order.
		ContentValues cv = new ContentValues();
		cv.put("themeName", tName);
		cv.put("bgTheme", btheme);
		cv.put("bgThemepath", btPath);
		cv.put("bgThemeuri", btUri);
		cv.put("GurColor", gColor);
		cv.put("romanColor", rColor);
		cv.put("hinColor", hColor);
		cv.put("engColor", eColor);
		cv.put("teekaColor", tColor);
		cv.put("attr", aColor);
		cv.put("lanGurmukhi", lanGur);
		cv.put("lanPunc", lanPun);
		cv.put("lanLareevar", lanLar);
		cv.put("checkRoman", cRomn);
		cv.put("checkTrans", cTrns);
		cv.put("checkHin", cHin);
		cv.put("checkEng", cEng);
		cv.put("checkTeeka", cTekka);
		cv.put("checkAttr", cAttr);
		cv.put("gurSize", gSize);
		cv.put("romSize", rSize);
		cv.put("hinSize", hSize);
		cv.put("engSize", eSize);
		cv.put("teekaSize", tSize);
		cv.put("attrSize", aSize);
		cv.put("styleTheme", sTheme);

		// The row id (or -1 on error) returned by insert is discarded.
		ourDatabase.insert(DATABASE_Custom, null, cv);

	}

	public Cursor getCustomThemeData() {


		return ourDatabase.rawQuery(
				"SELECT * FROM  DataBaseCustom", null);
	}

	/**
	 * distinct collapses rows that share a name, so each name is returned once.
	 */
	public Cursor getCustomThemeName() {


		return ourDatabase.rawQuery(
				"SELECT distinct themeName FROM  DataBaseCustom", null);
	}

	public void deletetheme(String name) {
	
		// The name must match exactly, case included. Every matching row
		// is deleted.
		String where_id = "themeName = ?";
		ourDatabase.delete(DATABASE_Custom,	where_id,
				new String[] { String.valueOf(name) });

	}

	/**
	 * Matches the exact name only.
	 */
	public Cursor getCustomTheme(String name) {
		// The bound argument avoids quoting problems; a null name becomes the text "null" through
		// String.valueOf.
		return ourDatabase.rawQuery(
				"SELECT * FROM  DataBaseCustom where themeName = ?",
				new String[] { String.valueOf(name) });

	}

}

/*
 * Saves per-theme language and display switches as integers, one row per save, in a SQLite
 * database file of its own. open has to run before any other method, since all of them use the
 * writable database it sets, and close releases it. Because addCustom only inserts, saving under
 * an existing name adds a second row. In that case getCustomTheme returns both rows and
 * deletetheme removes both.
 */
package com.calvizo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CustomThemeDB2 {
	private static final String DATABASE_NAME = "custom_theme_db2";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_Custom = "CustomDataBase2";
	
	private DbHelper ourHelper;
	private final Context ourContext;
	private SQLiteDatabase ourDatabase;
	/**
	 * The switch columns are plain INTEGERs; the schema does not limit them to 0 or 1.
	 */
	private static final String CustomTheme_INSERT2 = "create table "+DATABASE_Custom+"(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+"themeName text,lanGurmukhi INTEGER,lanPunc INTEGER,lanLareevar INTEGER,checkRoman INTEGER,checkTrans INTEGER,checkHin INTEGER,checkEng INTEGER,checkTeeka INTEGER,checkAttr INTEGER);";
	
	private static class DbHelper extends SQLiteOpenHelper{
		public DbHelper(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		public void onCreate(SQLiteDatabase db){
			db.execSQL(CustomTheme_INSERT2);
		}
		/**
		 * Empty, so raising DATABASE_VERSION would not change an existing table.
		 */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		}
	}
	public CustomThemeDB2(Context c){
		ourContext = c;
	}
	public CustomThemeDB2 open() throws SQLException{
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}
	public void close(){
		ourHelper.close();
	}
	public void addCustom(String themeName, int lanGurmukhi, int lanPunc, int lanLareevar, int checkRoman, int checkTrans, int checkHin, int checkEng, int checkTeeka, int checkAttr){
		System.out.println("====== Entered the database insert section2");
		ContentValues cv = new ContentValues();
		cv.put("themeName", themeName);
		cv.put("lanGurmukhi", lanGurmukhi);
		cv.put("lanPunc", lanPunc);
		cv.put("lanLareevar", lanLareevar);
		cv.put("checkRoman", checkRoman);
		cv.put("checkTrans", checkTrans);
		cv.put("checkHin", checkHin);
		cv.put("checkEng", checkEng);
		cv.put("checkTeeka", checkTeeka);
		cv.put("checkAttr", checkAttr);
		
		ourDatabase.insert(DATABASE_Custom, null, cv);
	}
	
	/**
	 * Matches the exact name only. The caller closes the cursor.
	 */
	public Cursor getCustomTheme(String themename) {
		Cursor c = ourDatabase.rawQuery("SELECT * FROM " + DATABASE_Custom
				+ " where " + "themeName" + " = ?", new String[] { String.valueOf(themename) });
		return c;
	}

	/**
	 * DISTINCT returns a theme saved several times only once.
	 */
	public Cursor getCustomThemeName() {
		Cursor c = ourDatabase.rawQuery("SELECT distinct themeName"
				+ " FROM " + DATABASE_Custom, null);
		// getCount runs the query in full just for this log line; the cursor stays open for the
		// caller.
		System.out.println("====== the cursor value : "+c.getCount());
		return c;
	}
	
	/**
	 * Returns every row of every theme; the caller closes the cursor.
	 */
	public Cursor getCustomThemeData(){
		Cursor c = ourDatabase.rawQuery("SELECT * FROM " + DATABASE_Custom, null);
		return c;
	}
	public void deletetheme(String themeName){
		// Matches the exact name only, so rows of other themes are kept.
		String where = "themeName = ?";
		ourDatabase.delete(DATABASE_Custom, where, new String[]{String.valueOf(themeName)});
	}
}

/*
 * Wraps one SQLite file with four tables: Name, Chapters, Link and Bookmark. Chapters and Link
 * rows refer to a Name row through name_id, and each Link row also carries a chapter_id and a
 * range from line_from to line_to. Callers must call open() first, because it creates the helper
 * and the writable handle that every other method uses, and close() releases that helper. Insert
 * methods add rows, clear methods empty a whole table, and query methods return raw cursors that
 * the caller must close.
 */
package com.calvizo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseSample {

	private static final String DATABASE_BaanisTABLE_Name = "Name";
	private static final String DATABASE_BaanisTABLE_Chapters = "Chapters";
	private static final String DATABASE_BaanisTABLE_Link = "Link";
	private static final String DATABASE_Bookmark = "Bookmark";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "Baanis_DBs";

	/**
	 * These four statements are the whole schema, and onCreate runs them only when the database
	 * file is first created.
	 */
	private static final String TABLE_INSERT = "create table " + DATABASE_BaanisTABLE_Name + "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT," + "name text not null);";
	private static final String Chapters_INSERT = "create table "
			+ DATABASE_BaanisTABLE_Chapters
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT," + "name_id INTEGER,"
			+ "value text);";
	private static final String Link_INSERT = "create table "
			+ DATABASE_BaanisTABLE_Link
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "name_id INTEGER," + "chapter_id INTEGER," + "line_from INTEGER," + "line_to INTEGER" + ");";
	private static final String Bookmark_INSERT = "create table "
			+ DATABASE_Bookmark
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "fragment INTEGER, " + "bookmark text);";

	/**
	 * Both stay null until open() runs, so calling any other method before open() throws
	 * NullPointerException.
	 */
	private DbHelper ourHelper;
	private final Context ourContext;
	private SQLiteDatabase ourDatabase;

	public DatabaseSample(Context c) {
		ourContext = c;
	}

	public void cleartable() {
		ourDatabase.execSQL("delete from " + DATABASE_BaanisTABLE_Name);
	}

	public void clearChapters() {
		ourDatabase.execSQL("delete from " + DATABASE_BaanisTABLE_Chapters);
	}

	public void clearLinks() {
		ourDatabase.execSQL("delete from " + DATABASE_BaanisTABLE_Link);
	}

	/**
	 * One ContentValues is reused, and each put replaces the previous "name", so every list
	 * element becomes its own row with a new auto-incremented id. An empty list inserts nothing.
	 */
	public void addNames(ArrayList<String> name) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < name.size(); i++) {
			cv.put("name", name.get(i));
			ourDatabase.insert(DATABASE_BaanisTABLE_Name, null, cv);
		}
	}

	/**
	 * Each value becomes a separate row tagged with the same name_id, so name_id 3 with ["a","b"]
	 * adds the two rows (3,"a") and (3,"b").
	 */
	public void addChapters(int name_id, ArrayList<String> value) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < value.size(); i++) {
			cv.put("value", value.get(i));
			cv.put("name_id", name_id);
			ourDatabase.insert(DATABASE_BaanisTABLE_Chapters, null, cv);
		}
	}

	public void addLinks(int name_id, int chapter_id, int from, int to) {
		ContentValues cv = new ContentValues();
		cv.put("name_id", name_id);
		cv.put("chapter_id", chapter_id);
		cv.put("line_from", from);
		cv.put("line_to", to);
		ourDatabase.insert(DATABASE_BaanisTABLE_Link, null, cv);
	}

	public DatabaseSample open() throws SQLException {
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;

	}

	public void close() {
		ourHelper.close();
	}

	public Cursor getName() {
		Cursor c = ourDatabase.rawQuery("SELECT * FROM "
				+ DATABASE_BaanisTABLE_Name, null);
		return c;
	}

	public Cursor getChapter(int id) {
		Cursor c = ourDatabase.rawQuery("SELECT * FROM "
				+ DATABASE_BaanisTABLE_Chapters + " where name_id=" + id, null);
		return c;
	}

	public Cursor getLimit(int id) {
		Cursor c = ourDatabase.rawQuery("SELECT * FROM "
				+ DATABASE_BaanisTABLE_Link + " where name_id=" + id, null);
		return c;
	}
	/**
	 * GROUP BY chapter_id returns one row for each distinct chapter of the name. With SELECT *,
	 * the other columns come from whichever row of each group SQLite picks, so the returned
	 * line_from and line_to need not be that chapter's first range.
	 */
	public Cursor getLimit_repeat(int id) {
		Cursor c = ourDatabase.rawQuery("SELECT * FROM "
				+ DATABASE_BaanisTABLE_Link + " where name_id=" + id + " GROUP BY chapter_id", null);
		return c;
	}

	/**
	 * Filters on chapter_id alone, so Link rows from different names that share a chapter id all
	 * come back together.
	 */
	public Cursor getNewData(int id) {
		Cursor c = ourDatabase.rawQuery("SELECT * FROM "
				+ DATABASE_BaanisTABLE_Link + " where chapter_id=" + id, null);
		return c;
	}

	private static class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TABLE_INSERT);
			db.execSQL(Chapters_INSERT);
			db.execSQL(Link_INSERT);
			db.execSQL(Bookmark_INSERT);

		}

		/**
		 * Empty, so raising DATABASE_VERSION leaves the existing tables unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}
}

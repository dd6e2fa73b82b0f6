/*
 * Stores folder names in the file "folder_db" with the same database name, table and schema as
 * FolderDataBase, so rows written through either class are visible to the other. This class adds
 * rows by name only and looks them up by pattern, and open() must be called before either.
 */
package com.calvizo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FolderDB {
	private static final String DATABASE_Folder = "FolderDataBase";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "folder_db";


	private static final String Bookmark_INSERT = "create table "
			+ DATABASE_Folder
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "groupName text,"
			+ "position INTEGER" + ");";

	private DbHelper ourHelper;
	private final Context ourContext;
	private SQLiteDatabase ourDatabase;

	public FolderDB(Context c) {
		ourContext = c;
	}

	public FolderDB open() throws SQLException {
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
		
	}
	
	public void close() {
		ourHelper.close();
		}
	
	/**
	 * Sets only groupName, so position stays null in the new row.
	 */
	public void addBookmark(String groupName){
		ContentValues cv = new ContentValues();
		cv.put("groupName", groupName);
		ourDatabase.insert(DATABASE_Folder, null, cv);
	}
	
	/**
	 * The name is used as a LIKE pattern, so % and _ in it act as wildcards. Without them, the
	 * match is an equality that ignores ASCII case.
	 */
	public Cursor getBookmarks(String name){
		Cursor c = ourDatabase.rawQuery("SELECT * FROM "
				+ DATABASE_Folder+" where groupName LIKE ?", new String[] { String.valueOf(name) });
		return c;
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

/*
 * Keeps an ordered list of folder names in the SQLite file "folder_db", where the position column
 * sets the display order. Folders are added with a position, read back as names sorted by it,
 * moved by updating the position for a name, and deleted by name. Every method needs open() to
 * have run first.
 */
package com.calvizo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FolderDataBase {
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

	public FolderDataBase(Context c) {
		ourContext = c;
	}

	public FolderDataBase open() throws SQLException {
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
		
	}
	
	public void close() {
		ourHelper.close();
		}
	
	public void addFolder(String groupName, int position){
		ContentValues cv = new ContentValues();
		cv.put("groupName", groupName);
		cv.put("position", position);
		ourDatabase.insert(DATABASE_Folder, null, cv);
	}
	
	/**
	 * Selects only groupName, sorted by position in ascending order. Rows with no position, such
	 * as those added through FolderDB, sort first because SQLite places NULLs before numbers.
	 */
	public Cursor getFolder(){
		Cursor c = ourDatabase.rawQuery("SELECT groupName FROM "
				+ DATABASE_Folder + " order by position", null);
		return c;
	}
	
	/**
	 * Removes every row with this exact name, so duplicate names are deleted together.
	 */
	public void deleteGroup(String groupName){
		String where = "groupName=?";
		ourDatabase.delete(DATABASE_Folder, where, new String[] { String.valueOf(groupName) });
	}

	/**
	 * Moves every row named groupName to the new position while other rows keep theirs. Two
	 * folders can therefore share one position, and their relative order is then unspecified.
	 */
	public void update(String groupName, int position) {
		ContentValues cv = new ContentValues();
	    cv.put("position", position);
	    String where = "groupName=?";
      ourDatabase.update(DATABASE_Folder, cv, where, new String[] { String.valueOf(groupName) });
		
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

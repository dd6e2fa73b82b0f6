/*
 * Stores bookmarks in one SQLite table. Rows are written either by addBookmark, which fills the
 * pager columns, or by addBookmarkSearchList, which fills shabd, IDS and isRoman; both set
 * groupName. open must run before any other method, because it creates the helper and the writable
 * database the rest use, and close releases them. Query methods return open cursors for the caller
 * to close, while getTotalCursorCount and getMaxGroupPosition release what they open.
 */
package com.calvizo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class BookMarksDataBase {
	
	private static final String DATABASE_NAME = "bookmark_db";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_Bookmark = "BookmarkDataBase";
	private DbHelper ourHelper;
	private final Context ourContext;
	private SQLiteDatabase ourDatabase;
	/**
	 * The table is created only when the database file is first made. groupPosition is written
	 * only by updateGroupPositions, and no method here writes bookmarkPosition.
	 */
	private static final String Bookmark_INSERT = "create table "+DATABASE_Bookmark+"(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+"tab INTEGER,pagerItem INTEGER,bookmark text,bookmarkImage BLOB,groupName text,scrpt text,baanisSecondPos INTEGER,pagerTotalSize INTEGER,groupPosition INTEGER,bookmarkPosition INTEGER,shabd text,IDS text,isRoman text,queryStr STRING);";
	
	private static class DbHelper extends SQLiteOpenHelper{
		public DbHelper(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		public void onCreate(SQLiteDatabase db){
			db.execSQL(Bookmark_INSERT);
		}
		/**
		 * Empty, so raising DATABASE_VERSION would leave an existing table as it is.
		 */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		}
	}
	public BookMarksDataBase(Context c){
		ourContext = c;
	}
	public BookMarksDataBase open() throws SQLException{
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}
	public void close(){
		ourHelper.close();
	}
	public void addBookmark(int tab,int pagerItem,String bookmark,byte[] bookmarkImage,String groupName,String scrpt,int baanisSecondPos,int pagerTotalSize,String queryStr){
		ContentValues cv = new ContentValues();
		cv.put("bookmark", bookmark);
		cv.put("tab", tab);
		cv.put("pagerItem", pagerItem);
		cv.put("bookmarkImage", bookmarkImage);
		cv.put("groupName", groupName);
		cv.put("scrpt", scrpt);
		cv.put("baanisSecondPos", baanisSecondPos);
		cv.put("pagerTotalSize", pagerTotalSize);
		cv.put("queryStr", queryStr);
		ourDatabase.insert(DATABASE_Bookmark, null, cv);
	}
	/**
	 * Leaves pagerItem, scrpt, baanisSecondPos, pagerTotalSize and queryStr null in the new row.
	 */
	public void addBookmarkSearchList(int tab,String bookmark,byte[] bookmarkImage,String groupName,String shabd,String ID,String isRoman){
		ContentValues cv = new ContentValues();
		cv.put("bookmark", bookmark);
		cv.put("tab", tab);
		cv.put("bookmarkImage", bookmarkImage);
		cv.put("groupName", groupName);
		cv.put("shabd", shabd);
		cv.put("IDS", ID);
		cv.put("isRoman", isRoman);
		ourDatabase.insert(DATABASE_Bookmark, null, cv);
	}
	/**
	 * Removes every row whose bookmark text and group both match, so duplicate names in one group
	 * are deleted together.
	 */
	public void deleteRow(String itemName,String groupName){
		String where = "bookmark=? AND groupName=?";
		ourDatabase.delete(DATABASE_Bookmark, where, new String[]{String.valueOf(itemName), String.valueOf(groupName)});
	}
	public void deleteRowId(int itemId,String groupName){
		String where = "id=? AND groupName=?";
		ourDatabase.delete(DATABASE_Bookmark, where, new String[]{String.valueOf(itemId), String.valueOf(groupName)});
	}
	public void deleteRowId(String itemShabd,String itemID,String groupName){
		String where = "shabd=? AND IDS=? AND groupName=?";
		ourDatabase.delete(DATABASE_Bookmark, where, new String[]{String.valueOf(itemShabd), String.valueOf(itemID), String.valueOf(groupName)});
	}
	public void deleteGroup(String groupName){
		String where = "groupName=?";
		ourDatabase.delete(DATABASE_Bookmark, where, new String[]{String.valueOf(groupName)});
	}
	/**
	 * Gives every row of the group the same position; for example, all five rows of group "A" get
	 * 3.
	 */
	public void updateGroupPositions(String groupName,int groupPos){
		ContentValues cv = new ContentValues();
		cv.put("groupPosition", groupPos);
		ourDatabase.update(DATABASE_Bookmark, cv, "groupName =?", new String[]{String.valueOf(groupName)});
	}
	/**
	 * Overwrites these columns in every row of the group, not just one bookmark; groupName is only
	 * the filter and stays unchanged.
	 */
	public void updateBookmarks(int tab,int pagerItem,String bookmark,byte[] bookmarkImage,String groupName,String scrpt,int baanisSecondPos,int pagerTotalSize){
		ContentValues cv = new ContentValues();
		cv.put("bookmark", bookmark);
		cv.put("tab", tab);
		cv.put("pagerItem", pagerItem);
		cv.put("bookmarkImage", bookmarkImage);
		cv.put("scrpt", scrpt);
		cv.put("baanisSecondPos", baanisSecondPos);
		cv.put("pagerTotalSize", pagerTotalSize);
		ourDatabase.update(DATABASE_Bookmark, cv, "groupName =?", new String[]{String.valueOf(groupName)});
	}
	/**
	 * LIKE treats % and _ in groupName as wildcards and, in SQLite, ignores case for ASCII
	 * letters, so one call can return rows from several groups.
	 */
	public Cursor getBookmarks(String groupName){
		Cursor c = ourDatabase.rawQuery("SELECT * FROM "+DATABASE_Bookmark+" where "+"groupName"+
		" LIKE ?",new String[]{String.valueOf(groupName)});
		return c;
	}
	public Cursor getBookmarksDummy(){
		Cursor c = ourDatabase.rawQuery("SELECT * FROM "+DATABASE_Bookmark,null);
		return c;
	}
	public Cursor getGroups(){
		Cursor c = ourDatabase.rawQuery("SELECT distinct "+"groupName"+
		" FROM "+DATABASE_Bookmark,null);
		return c;
	}
	/**
	 * Gets the count by running a full SELECT into a cursor and then closing it.
	 */
	public int getTotalCursorCount(){
		Cursor c = ourDatabase.rawQuery("SELECT * FROM "+DATABASE_Bookmark,null);
		int count = c.getCount();
		c.close();
 		return count;
	}
	public int getMaxGroupPosition(){
		// Unlike the other methods, this one runs through the helper's readable database; the long
		// result is narrowed to int.
		SQLiteStatement s = ourHelper.getReadableDatabase().compileStatement("SELECT MAX(groupPosition) FROM "+DATABASE_Bookmark);
		int max = (int)s.simpleQueryForLong();
		s.close();
		return max;
	}
}

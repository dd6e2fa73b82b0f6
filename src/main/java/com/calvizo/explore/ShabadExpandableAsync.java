/*
 * Loads a two-level index from the database on a background thread and installs it in an
 * ExpandableListView. onPreExecute creates the DBMain helper on the UI thread. doInBackground
 * reads the top-level rows from getSGGS, then fetches each row's children by ID range from
 * shabadSubChapterssub and stores them in a map keyed by the row's shabdG text. onPostExecute
 * hands the list and map to SGGListAdapter.
 */
package com.calvizo.explore;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;

import com.calvizo.db.DBMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShabadExpandableAsync extends AsyncTask<Void, Void, Boolean>{
	private FragmentActivity _activity;
	private ExpandableListView expandableListView;
	private DBMain dbMain;

	private List<MainChapterObjects> mainChapterList;
	/**
	 * Keyed by the main chapter's shabdG text, so two main chapters with identical text share one
	 * entry and the later list replaces the earlier one.
	 */
	private HashMap<String, List<SubChaptersObjects>> listChildData;
	/**
	 * Reused on each pass of the child loop to hold the current chapter's ID bounds.
	 */
	private long fromID,toID;
	private int typeCase;
	ArrayList<String> gurmukhi = new ArrayList<String>();
	ArrayList<String> roman = new ArrayList<String>();

	ArrayList<String> PageID = new ArrayList<String>();
	ArrayList<String> LineID = new ArrayList<String>();
	ArrayList<String> Mainid = new ArrayList<String>();
	private String where ="";
	private String qry="";
	public ShabadExpandableAsync(FragmentActivity _act,	ExpandableListView lv,int typeCase1,String where1,String qry1) {
		this._activity = _act;
		this.expandableListView = lv;
		this.typeCase = typeCase1;
		this.where = where1;
		this.qry = qry1;
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dbMain = new DBMain(_activity);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		listChildData = new HashMap<String, List<SubChaptersObjects>>();
		dbMain.open();
				
		Cursor cursor = dbMain.getSGGS();
		mainChapterList = new ArrayList<MainChapterObjects>();

		// The first moveToNext lands on row 0, the loop then reads getCount rows and advances at
		// the end of each pass, and an empty cursor skips the block.
		if (cursor.moveToNext()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				MainChapterObjects mainChapters = new MainChapterObjects();
				mainChapters.setMain_chapter(cursor.getString(cursor.getColumnIndex("shabdG")));
				gurmukhi.add(cursor.getString(cursor.getColumnIndex("shabdG")));
				roman.add(cursor.getString(cursor.getColumnIndex("shabdE")));
				// A non-numeric ID throws NumberFormatException and aborts the task.
				mainChapters.setMain_chapter_id(Long.parseLong(cursor.getString(cursor.getColumnIndex("ID"))));				
				
				mainChapterList.add(mainChapters);
				Mainid.add(cursor.getString(cursor.getColumnIndex("ID")));

				
				
				
				cursor.moveToNext();

			
			}
		}
		System.out.println("------- mainid : " + Mainid);
		
		System.out.println("------- main chapter list : " + mainChapterList);

		for (int i = 0; i < mainChapterList.size(); i++) {

			List<SubChaptersObjects> subChapterList = new ArrayList<SubChaptersObjects>();

			// Children lie strictly between this chapter's ID and the next one's, so main IDs 100
			// and 150 query rows 101 to 149.
			if (i != mainChapterList.size()-1) {
				System.out.println("------- entered crash if");
			   fromID = mainChapterList.get(i).getMain_chapter_id();
	           toID = mainChapterList.get(i+1).getMain_chapter_id();
	           
	           
	           System.out.println("------- entered crash if"+ mainChapterList.get(i).getMain_chapter_id()+"  ,"+mainChapterList.get(i+1).getMain_chapter_id());
			}else{
				
				// The last chapter has no successor to bound it, so fixed bounds are used, giving
				// a query for 3009 to 3013.
				fromID = 3008;
				toID=3014;
				
			}

			System.out.println("------- entered crash if2"+fromID+"1,"+(toID-1));
			
			// Closes the previous cursor before the variable is reused: the main cursor on the
			// first pass, then each sub cursor.
			cursor.close();
			cursor = dbMain.shabadSubChapterssub( fromID+1,toID-1	);

			if (cursor.moveToNext()) {
				for (int j = 0; j < cursor.getCount(); j++) {
					SubChaptersObjects subChaptersObjects = new SubChaptersObjects();

					

					subChaptersObjects.setSubChapter(cursor.getString(cursor.getColumnIndex("shabdG")));
				
					subChaptersObjects.setPageID(cursor.getString(cursor.getColumnIndex("pageID")));

					subChaptersObjects.setLineID(cursor.getString(cursor.getColumnIndex("lineID")));
					subChaptersObjects.setEndID(cursor.getString(cursor.getColumnIndex("endID")));
	

					subChapterList.add(subChaptersObjects);

					cursor.moveToNext();
				}
			}
			System.out.println("------- sub chapter list : " + subChapterList);

			listChildData.put(mainChapterList.get(i).getMain_chapter(),
					subChapterList);
		}
		// Closes the last sub cursor, or the main cursor if no chapters were read.
		cursor.close();
		dbMain.close();
		return true;
	}

	@Override
	protected void onPostExecute(Boolean results) {
		// Runs on the UI thread, so the adapter can be attached to the view here.
		SGGListAdapter adapter = new SGGListAdapter(_activity, mainChapterList,
				listChildData,typeCase);
		expandableListView.setAdapter(adapter);
		super.onPostExecute(results);
	}

}

/*
 * Loads the chapter index from the database off the UI thread and hands it to a new
 * DG_ExpandableListAdapter. onPreExecute creates the DBMain on the UI thread, and doInBackground
 * fills the mainChapterList and listChildData fields. onPostExecute then runs on the UI thread
 * again, builds the adapter from those two fields and sets it on the list view.
 */
package com.calvizo.explore.DG_index;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;

import com.calvizo.db.DBMain;
import com.calvizo.explore.MainChapterObjects;
import com.calvizo.explore.SubChaptersObjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DG_ParseChaptersExpandableAsync extends AsyncTask<Void, Void, Boolean> {

	private FragmentActivity _activity;
	private ExpandableListView expandableListView;
	private List<MainChapterObjects> mainChapterList;
	private HashMap<String, List<SubChaptersObjects>> listChildData;
	private int typeCase;
	private DBMain dbMain;
	private String where = "", qry = "";

	public DG_ParseChaptersExpandableAsync(FragmentActivity _activity, ExpandableListView expandableListView,
			int typeCase, String where, String qry) {
		this._activity = _activity;
		this.expandableListView = expandableListView;
		this.typeCase = typeCase;
		this.where = where;
		this.qry = qry;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dbMain = new DBMain(_activity);
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		listChildData = new HashMap<String, List<SubChaptersObjects>>();
		List<SubChaptersObjects> subChapterList = null;
		dbMain.open();
		Cursor cursor = null;
		// Only typeCase 4 selects a main chapter query in this method.
		if (typeCase == 4) {
			cursor = dbMain.getMainChaptersForExplore4();
		}
		int i, j;
		mainChapterList = new ArrayList<MainChapterObjects>();

		// The first moveToNext moves to row one. The loop then reads getCount rows, advancing
		// after each, so every row is read once. chapterID and pageID are read as text and parsed
		// with Long.parseLong, which throws on non-numeric values.
		if (cursor.moveToNext()) {
			for (i = 0; i < cursor.getCount(); i++) {

				MainChapterObjects mainChapters = new MainChapterObjects();
				mainChapters.setMain_chapter(cursor.getString(cursor.getColumnIndex("chapterE")));
				mainChapters.setMain_chapter_id(Long.parseLong(cursor.getString(cursor.getColumnIndex("chapterID"))));
				mainChapters.set_pageId(Long.parseLong(cursor.getString(cursor.getColumnIndex("pageID"))));
				mainChapterList.add(mainChapters);
				cursor.moveToNext();
			}
		}
		cursor.close();

		long fromID, toID;
		System.out.println("------- main chapter list : " + mainChapterList);
		for (i = 0; i < mainChapterList.size(); i++) {
			// Each chapter gets a fresh list, so the last chapter, which gets no query, maps to an
			// empty list. The adapter then opens that chapter's page directly when it is expanded.
			subChapterList = new ArrayList<SubChaptersObjects>();
			// Sub-chapters are the rows between this main chapter and the next one
			if (i != mainChapterList.size() - 1) {
				fromID = mainChapterList.get(i).getMain_chapter_id();
				toID = mainChapterList.get(i + 1).getMain_chapter_id();
				System.out.println("------- entered crash if"
						+ (mainChapterList.get(i).getMain_chapter_id() + "  ," + mainChapterList.get(i + 1).getMain_chapter_id()));
				// Example: main chapter ids 10, 25 and 40 query 11 to 24 and 26 to 39, while 40,
				// being last, gets nothing.
				cursor = dbMain.getSubChaptersForExplore0((fromID + 1), (toID - 1));

				if (cursor.moveToNext()) {
					for (j = 0; j < cursor.getCount(); j++) {
						SubChaptersObjects subChaptersObjects = new SubChaptersObjects();
						subChaptersObjects.setSubChapter(cursor.getString(cursor.getColumnIndex("chapterE")));
						subChaptersObjects.setPageID(cursor.getString(cursor.getColumnIndex("pageID")));
						subChaptersObjects.setLineID(cursor.getString(cursor.getColumnIndex("lineID")));

						subChapterList.add(subChaptersObjects);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			// Keyed by title, so a later chapter with the same title replaces the earlier one's
			// list.
			listChildData.put(mainChapterList.get(i).getMain_chapter(), subChapterList);
		}

		// Closed only after every cursor from this pass has been closed.
		dbMain.close();

		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		DG_ExpandableListAdapter dg_expandableListAdapter = new DG_ExpandableListAdapter(_activity, mainChapterList,
				listChildData, typeCase);
		// Runs on the UI thread, as setAdapter requires.
		expandableListView.setAdapter(dg_expandableListAdapter);
		super.onPostExecute(result);
	}

}

/*
 * Loads a two-level chapter tree from DBMain off the UI thread. Main chapters come from one query.
 * For each main chapter, sub-chapters are fetched by an id range running from just after its id to
 * just before the next main chapter's id. The results go into mainChapterList, and into
 * listChildData keyed by main-chapter title. onPostExecute passes both, with typeCase, to
 * ExpandableListAdapter on the UI thread. DBMain is built in onPreExecute and opened and closed
 * inside doInBackground.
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

public class ParseChaptersExpandableAsync extends AsyncTask<Void, Void, Boolean> {
	private FragmentActivity _activity;
	private DBMain dbMain;
	private ExpandableListView expandableListView;
	private int typeCase;
	private long fromID;
	private long toID;
	private String where = "";
	private String qry = "";
	private List<MainChapterObjects> mainChapterList;
	/**
	 * Keyed by title, so two main chapters with the same title keep only the later sub-chapter
	 * list.
	 */
	private HashMap<String, List<SubChaptersObjects>> listChildData;

	public ParseChaptersExpandableAsync(FragmentActivity activity,
			ExpandableListView expandableListView, int typeCase, String where,
			String qry) {
		this._activity = activity;
		this.expandableListView = expandableListView;
		this.typeCase = typeCase;
		this.where = where;
		this.qry = qry;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Built on the UI thread with the activity as context, before doInBackground opens it.
		dbMain = new DBMain(_activity);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		listChildData = new HashMap<String, List<SubChaptersObjects>>();

		// Opening the database
		dbMain.open();
		Cursor cursor = null;

		// Only typeCase 3 has a query; the reads below need a non-null cursor, so callers must
		// pass 3.
		if (typeCase == 3) {
			cursor = dbMain.getMainChaptersForExplore3();
		}

		mainChapterList = new ArrayList<MainChapterObjects>();
		// The first moveToNext lands on row 0, then the loop reads getCount rows, advancing after
		// each. Three rows means rows 0, 1 and 2 are read. An empty result skips the loop.
		if (cursor.moveToNext()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				MainChapterObjects mainChapters = new MainChapterObjects();
				mainChapters
						.setMain_chapter(cursor.getString(cursor
								.getColumnIndex("chapterE")));
				// Ids arrive as strings and are parsed with Long.parseLong; a non-numeric value
				// throws NumberFormatException.
				mainChapters.setMain_chapter_id(Long.parseLong(cursor
						.getString(cursor
								.getColumnIndex("chapterID"))));
				mainChapters.set_pageId(Long.parseLong(cursor.getString(cursor
						.getColumnIndex("pageID"))));
				mainChapterList.add(mainChapters);
				cursor.moveToNext();
			}
		}
		cursor.close();
		System.out.println("------- main chapter list : " + mainChapterList);
		// For consecutive main ids 10 and 25, the sub-chapter query gets 11 and 24, so each
		// sub-list lies between its chapter and the next.
		for (int i = 0; i < mainChapterList.size(); i++) {
			List<SubChaptersObjects> subChapterList = new ArrayList<SubChaptersObjects>();
			if (i != mainChapterList.size() - 1) {
				fromID = mainChapterList.get(i).getMain_chapter_id();
				toID = mainChapterList.get(i + 1).getMain_chapter_id();
				System.out.println("------- entered crash if"
						+ mainChapterList.get(i).getMain_chapter_id() + "  ,"
						+ mainChapterList.get(i + 1).getMain_chapter_id());
			} else {
				// The last main chapter has no successor, so a fixed id range is used
				fromID = 1343;
				// With the +1 and −1 below, the last main chapter queries 1344 to 1363.
				toID = 1364;
			}
			// A new cursor is opened on every pass and closed after its rows are copied.
			cursor = dbMain.getSubChaptersForExplore0(fromID + 1, toID - 1);
			if (cursor.moveToNext()) {
				for (int j = 0; j < cursor.getCount(); j++) {
					SubChaptersObjects subChaptersObjects = new SubChaptersObjects();
					subChaptersObjects
							.setSubChapter(cursor.getString(cursor
									.getColumnIndex("chapterE")));
					subChaptersObjects
							.setPageID(cursor.getString(cursor
									.getColumnIndex("pageID")));
					subChaptersObjects
							.setLineID(cursor.getString(cursor
									.getColumnIndex("lineID")));
					subChaptersObjects
							.setEndID(cursor.getString(cursor
									.getColumnIndex("endID")));
					subChapterList.add(subChaptersObjects);
					cursor.moveToNext();
				}

			}
			cursor.close();
			// Every main chapter gets an entry, even when its sub-chapter list is empty.
			listChildData.put(mainChapterList.get(i).getMain_chapter(),
					subChapterList);
		}

		// Closing the database
		dbMain.close();
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs on the UI thread, where the view can be given its adapter; the lists were filled
		// completely in doInBackground.
		ExpandableListAdapter expandableListAdapter = new ExpandableListAdapter(
				_activity, mainChapterList, listChildData, typeCase);
		expandableListView.setAdapter(expandableListAdapter);
		super.onPostExecute(result);
	}
}

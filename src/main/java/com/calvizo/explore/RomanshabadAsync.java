package com.calvizo.explore;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;

import com.calvizo.db.DBMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the groups and children of the Roman shabd index. Main chapters come from getSGGS, and
 * each one gets the rows whose IDs lie strictly between its own ID and the next main chapter's ID.
 */
public class RomanshabadAsync extends AsyncTask<Void, Void, Boolean> {
	

	private DBMain dbMain;
	private List<MainChapterObjects> mainChapterList;
	private HashMap<String, List<SubChaptersObjects>> listChildData;
	ArrayList<String> roman = new ArrayList<String>();
	ArrayList<String> Mainid = new ArrayList<String>();
	private FragmentActivity _activity;
	private ExpandableListView expandableListView;
	private int typeCase;
	private long fromID, toID;
	private String where = "",qry="";
	public RomanshabadAsync(FragmentActivity _activity,
			ExpandableListView expandableListView, int typeCase, String where, String qry) {
		this._activity = _activity;
		this.expandableListView = expandableListView;
		this.typeCase = typeCase;
		this.where = where;
		this.qry=qry;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dbMain = new DBMain(_activity);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		/** maps each main chapter to its list of sub chapters **/		
		listChildData = new HashMap<String, List<SubChaptersObjects>>();
		/** opening database **/
		dbMain.open();
		Cursor cur = null;
		
		if (typeCase == 1) {
			/** * query the SGGS records and store it in cursor * */
			cur = dbMain.getSGGS();
			System.out.println("------- entered typecase1");
		}
		
		/** main chapter list contains all the main chapters **/
		mainChapterList = new ArrayList<MainChapterObjects>();
		// Rows are read in cursor order, which becomes the group order of the list. ID is parsed
		// with Long.parseLong, so a non-numeric ID throws and ends the task.
		if(cur.moveToNext()){
			/** * moving throughout the cursor * */
			for (int i = 0; i < cur.getCount(); i++) {
				/** * assigning main chapter object to mainChapters * */
				MainChapterObjects mainChapters = new MainChapterObjects();
				/** * storing obtained value of main chapter to mainChapters * */
				mainChapters.setMain_chapter(cur.getString(cur.getColumnIndex("shabdE")));
				roman.add(cur.getString(cur.getColumnIndex("shabdE")));
				/** * storing obtained value of main chapter ID to mainChapters * */
				mainChapters.setMain_chapter_id(Long.parseLong(cur.getString(cur.getColumnIndex("ID"))));
				/** * adding the obtained one's to mainChapterList and it goes on till the end * */
				mainChapterList.add(mainChapters);
				Mainid.add(cur.getString(cur.getColumnIndex("ID")));
				/** * navigating one step to fetch the next record * */
				cur.moveToNext();
			}
		}
		cur.close();
		System.out.println("------- roman : " + roman);
		System.out.println("------- mainid : " + Mainid);
		System.out.println("------- main chapter list : "+ mainChapterList);

		/** fetch ID from mainChapterList object and loop to get subchapterlist details, and store it in listChildData **/
		for (int i = 0; i < mainChapterList.size(); i++) {
			List<SubChaptersObjects> subChapterList = new ArrayList<SubChaptersObjects>();
			/** the ID range runs up to the next main chapter, or a fixed range for the last one **/
			if (i != mainChapterList.size() - 1) {
				System.out.println("------- entered crash if");
				fromID = mainChapterList.get(i).getMain_chapter_id();
				toID = mainChapterList.get(i+1).getMain_chapter_id();
				System.out.println("------- entered crash if"
						+ mainChapterList.get(i).getMain_chapter_id() + "  ,"
						+ mainChapterList.get(i + 1).getMain_chapter_id());
				}
			else {
				// The last chapter has no successor, so its range is fixed and the query below
				// covers 3009 to 3013.
				fromID = 3008;
				toID = 3014;
			}

			
			/**
			 * ** calling shabadromanSubChapterssub() to get the sub chapters
			 * by ID
			 * **/
			cur = dbMain.shabadromanSubChapterssub(fromID + 1, toID - 1);
			if(cur.moveToNext()){
				/** moving throughout the cursor **/
				for (int j = 0; j < cur.getCount(); j++) {
					/** assigning sub chapter object to SubChaptersObjects **/
					SubChaptersObjects subChaptersObjects = new SubChaptersObjects();
					/** storing obtained value of sub chapter to subChapters **/
					subChaptersObjects.setSubChapter(cur.getString(cur.getColumnIndex("shabdE")));
					/** storing obtained value of PageID value to subChapters **/
					subChaptersObjects.setPageID(cur.getString(cur.getColumnIndex("pageID")));
					/** storing obtained value of LineID value to subChapters **/
					subChaptersObjects.setLineID(cur.getString(cur.getColumnIndex("lineID")));
					/** storing obtained value of EndID value to subChapters **/
					subChaptersObjects.setEndID(cur.getString(cur.getColumnIndex("endID")));					
					subChapterList.add(subChaptersObjects);					
					/** navigating one step to fetch the next record **/
					cur.moveToNext();
				}				
			}
			cur.close();
			System.out.println("------- sub chapter list : " + subChapterList);
			// The map is keyed by chapter text, so two main chapters with the same shabdE share
			// one entry and the later list replaces the earlier one.
			listChildData.put(mainChapterList.get(i).getMain_chapter(),subChapterList);
		}

		/** Close Database. **/
		dbMain.close();
		return true;

	}

	@Override
	protected void onPostExecute(Boolean result) {
		/** calling the SGGListAdapter to set listview **/
		SGGListAdapter sggListAdapter = new SGGListAdapter(_activity,	mainChapterList, listChildData, typeCase);		
		// The adapter is set on the UI thread only after both lists are complete.
		expandableListView.setAdapter(sggListAdapter);
		super.onPostExecute(result);
	}
}

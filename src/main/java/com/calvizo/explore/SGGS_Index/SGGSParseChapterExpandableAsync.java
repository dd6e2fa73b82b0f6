/*
 * Loads a two-level chapter index from the database off the UI thread and binds it to an
 * ExpandableListView. onPreExecute creates the DBMain helper on the UI thread. doInBackground
 * opens the database and reads the main chapters in cursor order. It then queries, for each main
 * chapter, the sub chapters lying between its ID and the next main chapter's ID. mainChapterList
 * and listChildData are filled in the background and read in onPostExecute to build the adapter.
 */
package com.calvizo.explore.SGGS_Index;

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

public class SGGSParseChapterExpandableAsync extends AsyncTask<Void, Void, Boolean> {
    private FragmentActivity _activity;
    private ExpandableListView expandableListView;
    private List<MainChapterObjects> mainChapterList;
    private int typeCase;
    private long toID, fromID;
    private DBMain dbMain;
    /**
     * Maps each main chapter's title to its sub chapters and is passed to the adapter as the child
     * data.
     */
    private HashMap<String, List<SubChaptersObjects>> listChildData;

    private String where = "";
    private String qry = "";

    public SGGSParseChapterExpandableAsync(FragmentActivity activity, ExpandableListView expandableListView, int typeCase,
                                           String where, String qry) {
        this._activity = activity;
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
    protected Boolean doInBackground(Void... params) {

        MainChapterObjects mainChapters;
        SubChaptersObjects subChaptersObjects;
        listChildData = new HashMap<>();
        dbMain.open();
        Cursor cursor = null;
        // Only typeCase 0 selects a main-chapter query here.
        if (typeCase == 0) {
            cursor = dbMain.getMainChaptersForExplore0();
            System.out.println("------- entered typecase1");
        }

        mainChapterList = new ArrayList<MainChapterObjects>();
        /*Parsing through main chapters*/

        if (cursor.moveToNext()) {
            // The preceding moveToNext placed the cursor on the first row, so each pass reads the
            // current row and then advances; getCount passes cover every row. chapterID is read as
            // a string and parsed, so a non-numeric value throws NumberFormatException.
            for (int i = 0; i < cursor.getCount(); i++) {

                mainChapters = new MainChapterObjects();
                mainChapters.setMain_chapter(cursor.getString(cursor.getColumnIndex("chapterE")));
                mainChapters.setMain_chapter_id(Long.parseLong(cursor.getString(cursor.getColumnIndex("chapterID"))));
                mainChapterList.add(mainChapters);
                cursor.moveToNext();
            }
        }
        cursor.close();
        System.out.println("------- main chapter list : " + mainChapterList);

        /*Adding sub chapters for the particular main chapter*/

        for (int i = 0; i < mainChapterList.size(); i++) {
            List<SubChaptersObjects> subChapterList = new ArrayList<>();
            // The ID range comes from neighbouring main chapters. For example, IDs 10 and 25 give
            // fromID 10 and toID 25, and the query receives 11 and 24. This keeps both main
            // chapter rows out of the range.
            if (i != (mainChapterList.size() - 1)) {
                fromID = mainChapterList.get(i).getMain_chapter_id();
                toID = mainChapterList.get(i + 1).getMain_chapter_id();
                System.out.println("------- entered crash if" + mainChapterList.get(i).getMain_chapter_id() + "  ," + mainChapterList.get(i + 1).getMain_chapter_id());
            } else {
                // Last main chapter has no following chapter, so use a fixed ID range
                fromID = 390;
                toID = 412;
            }
            // For the last main chapter, this passes 391 and 411.
            cursor = dbMain.getSubChaptersForExplore0(fromID + 1, toID - 1);
            if (cursor.moveToNext()) {
                for (int j = 0; j < cursor.getCount(); j++) {
                    subChaptersObjects = new SubChaptersObjects();

                    subChaptersObjects.setSubChapter(cursor.getString(cursor.getColumnIndex("chapterE")));
                    subChaptersObjects.setPageID(cursor.getString(cursor.getColumnIndex("pageID")));
                    subChaptersObjects.setLineID(cursor.getString(cursor.getColumnIndex("lineID")));
                    subChapterList.add(subChaptersObjects);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            // Entries are keyed by title, so a repeated main chapter title replaces the earlier
            // sub chapter list.
            listChildData.put(mainChapterList.get(i).getMain_chapter(), subChapterList);
        }

        // Closed only after every cursor opened from it has been closed.
        dbMain.close();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the UI thread, so the adapter can be set on the view directly.
        SGGSExpandableListAdapter expandableListAdapter = new SGGSExpandableListAdapter(_activity, mainChapterList, listChildData, typeCase);
        expandableListView.setAdapter(expandableListAdapter);
        super.onPostExecute(result);
    }


}

/*
 * A fragment that reads search options from its arguments, runs one of seven background database
 * searches chosen by search criteria and language, and lists the matching lines. Each search task
 * fills four lists held by the fragment: the text shown, shabd, ID and scrpt. The lists stay
 * aligned by index, so a row's position in the list view picks the same hit in all four. When a
 * task finishes, display() shows the result count and binds the text list to an adapter. With no
 * results it instead shows a dialog that pops the "searchList" back stack entry. Tapping a row
 * opens SearchDetailPager with the chosen shabd and ID added to the shared argument bundle, and a
 * long press offers bookmark, open and pin.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.db.DBMain;
import com.calvizo.db.DatabaseSample1;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * SearchListLatestFirst is a fragment to provide all list of the searching results
 */

public class SearchListLatestFirst extends Fragment{

    /**
     * Database helper for the searches; each task creates a new one, opens it at the start of
     * doInBackground and closes it after reading its rows.
     */
    DBMain dbsearch;
    ListView searchListView;
    /**
     * Holds this fragment's own argument bundle. addFragment hands the same object to the next
     * fragment after shabd, ID and total_size are put into it, so the original search options
     * travel along with them.
     */
    Bundle bundle;
    TextView count;
    /**
     * Compared against fixed labels in onCreateView to choose the search task. A pair that matches
     * none of the branches only shows a "Wrong Search" toast, and no task fills the list.
     */
    String criteriaSpinnerResult,languageSpinnerResult;
    /**
     * Chooses between the two Roman first-letter-anywhere tasks in onCreateView; getBoolean leaves
     * it false when the argument is missing.
     */
    Boolean wildCardStatus;
    /**
     * The user's search text. Most tasks take its first character with substring(0, 1), which
     * needs it to be non-empty.
     */
    String searchItem;
    /**
     * Text of each hit, from the roman or gurmukhi column, and the list the adapter displays. Its
     * index lines up with shabdArray, IDArray and scrptArray, and display() and the row handlers
     * use its size as the total number of results.
     */
    ArrayList<String> SearchText=new ArrayList<String>();
    ArrayList<String> shabdArray=new ArrayList<String>();
    ArrayList<String> IDArray=new ArrayList<String>();
    ArrayList<String> alphaRoman=new ArrayList<String>();
    /**
     * Parallel to SearchText; the bookmark handler reads the entry at the chosen row's position.
     */
    ArrayList<String> scrptArray=new ArrayList<String>();
    /**
     * Static, so it is shared by every instance of the fragment. The Roman tasks set it to true,
     * onDestroyView resets it, and the bookmark handler stores "true" or "false" from it with each
     * bookmark.
     */
    public static Boolean isRomanStatus=false;
    /**
     * Loaded by the Gurmukhi tasks from the app's assets. The adapter applies it only when
     * non-null, so until one of those tasks has run, rows use the layout's typeface.
     */
    Typeface GurmukhiFont=null;
    Activity activity;
    ImageView searchLayout;
    /**
     * Settings store: "bg_value" picks the background in onResume and the row text colour in the
     * adapter, and the pin button writes "randomNumber".
     */
    AppPreferences appPrefes_settings;
    /**
     * Bookmark store, opened and closed around each bookmark insert in the confirmation dialog.
     */
    DatabaseSample1 databaseSample;
    Myadpter myAdapterS;
    /**
     * SearchGurmukhiFLA copies every entry here into the four parallel lists after those from
     * arrObjectsNew. Both object lists are emptied only in onDestroyView.
     */
    ArrayList<SearchedDataGurmukhi> arrObjects=new ArrayList<SearchedDataGurmukhi>();
    ArrayList<SearchedDataGurmukhi> arrObjectsNew=new ArrayList<SearchedDataGurmukhi>();
    /**
     * Selector for the switch in the tasks that have one; each of those tasks assigns it just
     * before switching on it.
     */
    int set=0;
    /**
     * Extra query text from the "subQueryText" argument, passed unchanged as the second argument
     * to every DBMain search call.
     */
    String subQuery="";
    /**
     * Text of the row most recently long-pressed; the bookmark confirmation reads it when Yes is
     * tapped.
     */
    String bookmark_text;

    /**
     * Copies the search options out of the arguments into fields, before any view exists. The
     * fragment must have been given arguments with setArguments, or the first getString call fails
     * on a null bundle. The bundle field then refers to the arguments object itself, which
     * addFragment later reuses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle=new Bundle();
        bundle=getArguments();
        criteriaSpinnerResult=bundle.getString("criteriaSpinnerResult");
        languageSpinnerResult=bundle.getString("languageSpinnerResult");
        subQuery=bundle.getString("subQueryText");
        searchItem=bundle.getString("searchItem");
        wildCardStatus=bundle.getBoolean("wildCardStatus");

    }

    /**
     * Inflates the layout, sets up the helpers and views, then starts exactly one search task
     * chosen by the two spinner labels. The helpers and views must be assigned before execute().
     * AsyncTask runs onPreExecute at once on this thread, and the tasks read activity and later
     * call display(), which needs count and searchListView. Labels must match exactly, case
     * included. For example, "First Letter Anywhere" with "Roman" and wildCardStatus false starts
     * RomanFLASearch_WithOutWildCard. The task returns nothing; it writes into the fragment's
     * lists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView=inflater.inflate(R.layout.search_list1,container,false);

        activity=getActivity();
        databaseSample=new DatabaseSample1(activity);
        appPrefes_settings=new AppPreferences(activity,"settings_pref");
        searchLayout=(ImageView) fragmentView.findViewById(R.id.image_bghome);

        count=(TextView)fragmentView.findViewById(R.id.count);
        searchListView=(ListView) fragmentView.findViewById(R.id.search_list);

        if(criteriaSpinnerResult.equals("Phrase Search") && languageSpinnerResult.equals("Roman"))
        {
            new RomanPhraseSearch(this).execute();
        }else if(criteriaSpinnerResult.equals("First Letter Anywhere") && languageSpinnerResult.equals("Roman") && wildCardStatus)
        {
            // For the Roman first-letter-anywhere pair, wildCardStatus alone decides between this
            // task and the one below.
            new RomanFLASearch(this).execute();
        }else if(criteriaSpinnerResult.equals("First Letter Anywhere") && languageSpinnerResult.equals("Roman") && !wildCardStatus)
        {
            new RomanFLASearch_WithOutWildCard(this).execute();
        }
        else if(criteriaSpinnerResult.equals("First Letter Begining") && languageSpinnerResult.equals("Roman"))
        {
            new RomanFLB_Search(this).execute();
        }
        else if(criteriaSpinnerResult.equals("Phrase Search") && languageSpinnerResult.equals("Gurmukhi"))
        {
            new SearchGurmukhiPhrase(this).execute();
        }
        else if(criteriaSpinnerResult.equals("First Letter Begining") && languageSpinnerResult.equals("Gurmukhi"))
        {
            new SearchGurmukhiFLB(this).execute();
        }
        else if(criteriaSpinnerResult.equals("First Letter Anywhere") && languageSpinnerResult.equals("Gurmukhi"))
        {
            new SearchGurmukhiFLA(this).execute();
        }
        else
            Toast.makeText(getActivity(),"Wrong Search",Toast.LENGTH_LONG).show();

        return fragmentView;
    }

    /**
     * Empties all the lists and resets the static flag when the view goes away, for example when a
     * detail fragment replaces this one. Coming back through the back stack runs onCreateView
     * again, which starts a fresh task. Without the clearing, the new rows would be appended after
     * the old ones and counted twice. Resetting isRomanStatus keeps a later Gurmukhi search from
     * being bookmarked as Roman.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("All arrays cleared");
        arrObjects.clear();
        arrObjectsNew.clear();
        SearchText.clear();
        shabdArray.clear();
        IDArray.clear();
        alphaRoman.clear();
        scrptArray.clear();
        isRomanStatus=false;
    }



    /**
     * Applies the background chosen by the "bg_value" setting each time the fragment resumes, so a
     * change made on another screen shows on return. Values 1, 3 and 4 load their own patterns.
     * Values 2 and 5 leave the image as it is. Any other value falls to the default branch and
     * loads the light pattern.
     */
    @Override
    public void onResume() {
        super.onResume();
        switch (appPrefes_settings.getIntData("bg_value")){
            case 1:
                Picasso.with(getContext()).load(R.drawable.dark_pattern).into(searchLayout);
                break;
            case 2:
                break;
            case 3:
                Picasso.with(getContext()).load(R.drawable.black_pattern).into(searchLayout);
                break;
            case 4:
                Picasso.with(getContext()).load(R.drawable.white_pattern).into(searchLayout);
                break;
            case 5:
                appPrefes_settings.getData("customtheme");
                break;
            default:
                Picasso.with(getContext()).load(R.drawable.light_pattern).into(searchLayout);
                break;
        }

    }

    /**
     * Replaces whatever is in fragmentcontainer1 with the given fragment and gives it this
     * fragment's bundle as its arguments, so callers put their extra keys into bundle first. When
     * addToBackStack is true, the entry is recorded under name, and the back button returns to
     * this list. commit() schedules the change on the main thread rather than applying it at once.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, int transition, String name) {

        FragmentTransaction ft =getActivity().getSupportFragmentManager()
                .beginTransaction();

        // The fragment is newly created, and setArguments has to be called before it is added,
        // which this order does.
        fragment.setArguments(bundle);
        ft.replace(R.id.fragmentcontainer1, fragment);
        ft.setTransition(transition);
        if (addToBackStack) {
            ft.addToBackStack(name);
        }
        ft.commit();
    }



    /**
     * Keeps entries whose alpha value contains searchTermSpecial as a substring. For example,
     * alpha "SNK" is kept for "NK" but "SKN" is not. The loop follows alpha's size, so the other
     * other lists must be at least as long and aligned by index. Returns four lists in the order
     * ID, Shabd, Roman, scrpt, and callers read them by index 0, 1, 2, 3.
     */
    public ArrayList<ArrayList<String>> filterQuery_1(ArrayList<String> ID,ArrayList<String> Shabd,ArrayList<String> Roman,ArrayList<String> alpha,String searchTermSpecial,ArrayList<String> scrpt)
    {
        // These locals refer to the caller's own lists rather than copies; they are only read, and
        // the matches go into the new lists below.
        ArrayList<String> IDArray=ID;
        ArrayList<String> ShabdArray=Shabd;
        ArrayList<String> RomanArray=Roman;
        ArrayList<String> alphaArray=alpha;
        ArrayList<String> roman_filtered=new ArrayList<String>();
        ArrayList<String> Shabd_filtered=new ArrayList<String>();
        ArrayList<String> ID_filtered=new ArrayList<String>();
        ArrayList<String> scrpt_filtered=new ArrayList<String>();
        ArrayList<ArrayList<String>> filtered_Arrays=new ArrayList<ArrayList<String>>();

        for(int i=0;i<alphaArray.size();i++)
        {
            if(alphaArray.get(i).contains(searchTermSpecial))
            {
                roman_filtered.add(RomanArray.get(i));
                Shabd_filtered.add(ShabdArray.get(i));
                ID_filtered.add(IDArray.get(i));
                scrpt_filtered.add(scrpt.get(i));
            }
        }
        filtered_Arrays.add(ID_filtered);
        filtered_Arrays.add(Shabd_filtered);
        filtered_Arrays.add(roman_filtered);
        filtered_Arrays.add(scrpt_filtered);
        return filtered_Arrays;

    }
    /**
     * Checks the words of one line of text against a list of search entries, one entry per word
     * position. The loop walks romanSplitted and stops at index search.length - 1, returning
     * whether that word starts with the upper-cased entry. If the text has fewer words than the
     * search, the loop ends first and the result stays false. Only the search entry is
     * upper-cased, so a word in the text must already be upper case to match. Example: words
     * ["SACH","NAAM"] with search ["s","n"] reach index 1, and "NAAM" starts with "N", so the
     * result is true. Words ["SACH"] with the same search give false.
     */
    public boolean filterQuery_2(String[] romanSplitted,String[] search)
    {
        boolean result=false;
        String[] romanSplit=romanSplitted;
        String[] searchTerm=search;

        for(int i=0;i<romanSplit.length;i++)
        {
            if(romanSplit[i].startsWith(searchTerm[i].toUpperCase()))
            {
                if(i==searchTerm.length-1)
                {
                    result=true;
                    break;
                }

            }
            else
            {
                if(i==searchTerm.length-1)
                {
                    result=false;
                    break;
                }

            }
        }
        return result;
    }

    /**
     * Same walk as filterQuery_2, but each word is compared with its search entry exactly as
     * given, with no upper-casing. A word matches only if it begins with the entry in the same
     * case.
     */
    public boolean filterQuery_GurmukhiFLB(String[] romanSplitted,String[] search)
    {
        boolean result=false;
        String[] romanSplit=romanSplitted;
        String[] searchTerm=search;

        for(int i=0;i<romanSplit.length;i++)
        {
            if(romanSplit[i].startsWith(searchTerm[i]))
            {
                if(i==searchTerm.length-1)
                {
                    result=true;
                    break;
                }

            }
            else
            {
                if(i==searchTerm.length-1)
                {
                    result=false;
                    break;
                }

            }
        }
        return result;
    }

    /**
     * Shows what a finished task gathered; it is called from onPostExecute on the UI thread. The
     * adapter and the row handlers index SearchText, shabdArray, IDArray and scrptArray by the
     * same position, so a task must have filled all four in step. For example, 12 hits give the
     * count text "12 Search Results".
     */
    public void  display()
    {
        int size=SearchText.size();
        if(size==0)
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle("Sorry");

            alertDialogBuilder
                    .setMessage("No Search Results")
                    .setCancelable(false)
                    .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    // POP_BACK_STACK_INCLUSIVE removes the "searchList" entry
                                    // along with any entries above it, so OK leaves the results
                                    // screen. Nothing is popped if no entry has that name.
                                    getActivity().getSupportFragmentManager().popBackStack("searchList", FragmentManager.POP_BACK_STACK_INCLUSIVE);

                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        }
        // This also runs when the dialog above is shown, so "0 Search Results" and an empty list
        // sit behind it.
        count.setText(""+size+" Search Results");
        myAdapterS=new Myadpter(activity, SearchText);
        searchListView.setAdapter(myAdapterS);
    }

    /**
     * Roman phrase search. It sets the Roman flag, sends the whole searchItem and subQuery to
     * getSearchListRoman, and fills the four lists from the shabd, ID, roman and scrpt columns.
     * The constructor argument is not stored; as an inner class, the task reaches the fragment's
     * fields through its enclosing instance.
     */
    public class RomanPhraseSearch extends AsyncTask<Object, Integer, Void>
    {
        private ProgressDialog dialog;


        public RomanPhraseSearch(SearchListLatestFirst mainActivity)
        {

        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            // Stops a tap outside the spinner from closing it while the query runs. The back key
            // is not covered by this call.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Searching Roman ...");
            dialog.setIndeterminate(false);
            dialog.setProgressStyle( ProgressDialog.STYLE_SPINNER);
            dialog.setProgress(0);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Object... params) {
            // Set on the worker thread before the query runs; the bookmark handler reads it later
            // to tag the entry as Roman.
            isRomanStatus=true;
            dbsearch=new DBMain(activity);
            dbsearch.open();
            Cursor cursorShabd=dbsearch.getSearchListRoman(searchItem,subQuery);
            // moveToNext() puts the cursor on its first row, and an empty result skips the block.
            // The loop then runs getCount() times, reading the current row and advancing. For 3
            // rows, i = 0, 1 and 2 read rows one to three, and the final moveToNext() simply moves
            // past the end.
            if(cursorShabd.moveToNext())
            {
                for(int i=0;i<cursorShabd.getCount();i++)
                {
                    shabdArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("shabd")));
                    IDArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("ID")));
                    SearchText.add(cursorShabd.getString(cursorShabd.getColumnIndex("roman")));
                    scrptArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("scrpt")));
                    cursorShabd.moveToNext();
                }
            }

            dbsearch.close();

            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            dialog.setProgress(progress[0]);
        }

        /**
         * Runs on the UI thread after doInBackground. Any exception from dismissing the dialog or
         * from display() is caught and ignored, for example when the host activity is gone. The
         * list then stays as it was.
         */
        @Override
        protected void onPostExecute(Void result) {
            try
            {
                dialog.dismiss();
                display();
            }
            catch(Exception e)
            {

            }
        }
    }


    /**
     * Roman first-letter-anywhere search with the wildcard on. Like the phrase search it sets the
     * Roman flag and fills the four lists, but it sends only one character of the search to the
     * database.
     */
    public class RomanFLASearch extends AsyncTask<Object, Integer, Void>
    {
        private ProgressDialog dialog;


        public RomanFLASearch(SearchListLatestFirst mainActivity)
        {

        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Searching Roman ...");
            dialog.setIndeterminate(false);
            dialog.setProgressStyle( ProgressDialog.STYLE_SPINNER);
            dialog.setProgress(0);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Object... params) {
            isRomanStatus=true;
            dbsearch=new DBMain(activity);
            dbsearch.open();
            String searchTerm="";
            set=1;
            switch(set) {
                case 1:
                    // Takes the first character only; for "sat naam" the query gets "s".
                    searchTerm = searchItem.substring(0, 1);
                    Cursor cursorShabd = dbsearch.getSearchListRomanFLACase1(searchTerm,subQuery);
                    if (cursorShabd.moveToNext()) {
                        for (int i = 0; i < cursorShabd.getCount(); i++) {
                            shabdArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("shabd")));
                            IDArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("ID")));
                            SearchText.add(cursorShabd.getString(cursorShabd.getColumnIndex("roman")));
                            scrptArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("scrpt")));
                            cursorShabd.moveToNext();
                        }
                    }
                    break;

                case 2:
                    Cursor cursorShabd2 = dbsearch.getSearchListRomanFLACase2(searchTerm,subQuery);
                    if (cursorShabd2.moveToNext()) {
                        for (int i = 0; i < cursorShabd2.getCount(); i++) {
                            shabdArray.add(cursorShabd2.getString(cursorShabd2.getColumnIndex("shabd")));
                            IDArray.add(cursorShabd2.getString(cursorShabd2.getColumnIndex("ID")));
                            SearchText.add(cursorShabd2.getString(cursorShabd2.getColumnIndex("roman")));
                            scrptArray.add(cursorShabd2.getString(cursorShabd2.getColumnIndex("scrpt")));
                            cursorShabd2.moveToNext();
                        }
                    }
                    break;

                case 3:

                    Cursor cursorShabd3 = dbsearch.getSearchListRomanFLACase3(searchTerm,subQuery);
                    if (cursorShabd3.moveToNext()) {
                        for (int i = 0; i < cursorShabd3.getCount(); i++) {
                            shabdArray.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("shabd")));
                            IDArray.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("ID")));
                            SearchText.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("roman")));
                            scrptArray.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("scrpt")));
                            cursorShabd3.moveToNext();
                        }
                    }
                    break;
            }
            dbsearch.close();

            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            dialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            try
            {
                dialog.dismiss();
                display();
            }
            catch(Exception e)
            {

            }
        }
    }

    /**
     * Roman first-letter-anywhere search with the wildcard off. On the path it takes, it sends the
     * first character of searchItem and subQuery to getSearchRomanFLA_NOWILD_Case1AND2 and fills
     * the four shared lists from the result. The task's own lists are separate from the fragment's
     * and start empty for each task instance.
     */
    public class RomanFLASearch_WithOutWildCard extends AsyncTask<Object, Integer, Void>
    {
        private ProgressDialog dialog;
        ArrayList<ArrayList<String>> filteredArrays=new ArrayList<ArrayList<String>>();
        ArrayList<String> romanQuery2=new ArrayList<String>();
        ArrayList<String> IDQuery2=new ArrayList<String>();
        ArrayList<String> shabdQuery2=new ArrayList<String>();
        ArrayList<String> scrptArray2=new ArrayList<String>();

        public RomanFLASearch_WithOutWildCard(SearchListLatestFirst mainActivity)
        {

        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Searching Roman ...");
            dialog.setIndeterminate(false);
            dialog.setProgressStyle( ProgressDialog.STYLE_SPINNER);
            dialog.setProgress(0);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Object... params) {
            isRomanStatus=true;
            dbsearch=new DBMain(activity);
            dbsearch.open();

            searchItem.split("\\s+");


            set=1;
            String corrected="";
            switch (set)
            {
                case 1:
                    corrected = searchItem.substring(0, 1);
                    Cursor cursoreq = dbsearch.getSearchRomanFLA_NOWILD_Case1AND2(corrected,subQuery);
                    if (cursoreq.moveToNext()) {
                        for (int i = 0; i < cursoreq.getCount(); i++) {
                            shabdArray.add(cursoreq.getString(cursoreq.getColumnIndex("shabd")));
                            IDArray.add(cursoreq.getString(cursoreq.getColumnIndex("ID")));
                            SearchText.add(cursoreq.getString(cursoreq.getColumnIndex("roman")));
                            scrptArray.add(cursoreq.getString(cursoreq.getColumnIndex("scrpt")));
                            cursoreq.moveToNext();
                        }
                    }
                    break;
                case 2:
                    String[] searchTerm1=searchItem.split("\\s+");
                    String searchItemSpecial="";
                    for(int k=0;k<searchTerm1.length;k++)
                    {

                        searchTerm1[k]=  (String)searchTerm1[k].subSequence(0,1);
                        searchItemSpecial+=searchTerm1[k];
                    }

                    Cursor cursorShabd3=dbsearch.getSearchListRomanFLACase3(corrected,subQuery);
                    if(cursorShabd3.moveToNext())
                    {
                        for(int i=0;i<cursorShabd3.getCount();i++)
                        {
                            shabdArray.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("shabd")));
                            IDArray.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("ID")));
                            SearchText.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("roman")));
                            alphaRoman.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("alpha")));
                            scrptArray.add(cursorShabd3.getString(cursorShabd3.getColumnIndex("scrpt")));
                            cursorShabd3.moveToNext();

                        }
                    }
                    String corrected_new=corrected.substring(2);

                    Cursor cursorQuery2=dbsearch.getSearchListRomanFLACase3(corrected_new,subQuery);

                    if(cursorQuery2.moveToNext())
                    {
                        for(int i=0;i<cursorQuery2.getCount();i++)
                        {
                            shabdQuery2.add(cursorQuery2.getString(cursorQuery2.getColumnIndex("shabd")));
                            IDQuery2.add(cursorQuery2.getString(cursorQuery2.getColumnIndex("ID")));
                            romanQuery2.add(cursorQuery2.getString(cursorQuery2.getColumnIndex("roman")));
                            scrptArray2.add(cursorQuery2.getString(cursorQuery2.getColumnIndex("scrpt")));
                            cursorQuery2.moveToNext();

                        }
                    }
                    filteredArrays.addAll(filterQuery_1(IDArray, shabdArray, SearchText, alphaRoman, searchItemSpecial, scrptArray));
                    IDArray.clear();
                    shabdArray.clear();
                    SearchText.clear();
                    scrptArray.clear();

                    for(int i=0;i<romanQuery2.size();i++)
                    {
                        String[] splitedRoman=romanQuery2.get(i).split("\\s+");
                        Boolean matched=filterQuery_2(splitedRoman, searchTerm1);
                        if(matched)
                        {
                            IDArray.add(IDQuery2.get(i));
                            shabdArray.add(shabdQuery2.get(i));
                            SearchText.add(romanQuery2.get(i));
                            scrptArray.add(scrptArray2.get(i));
                        }
                    }

                    try{
                        IDArray.addAll(filteredArrays.get(0));
                        shabdArray.addAll(filteredArrays.get(1));
                        SearchText.addAll(filteredArrays.get(2));
                        scrptArray.addAll(filteredArrays.get(3));
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                    break;
            }
            dbsearch.close();
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            dialog.setProgress(progress[0]);

        }

        @Override
        protected void onPostExecute(Void result) {
            try
            {
                dialog.dismiss();
                display();
            }
            catch(Exception e)
            {

            }

        }

    }
    /**
     * Roman first-letter-beginning search. It logs the first word of searchItem, sends the first
     * character of searchItem and subQuery to getRomanFLBCase_1_AND_3, and fills the four lists
     * from the roman column.
     */
    public class RomanFLB_Search extends AsyncTask<Object, Integer, Void>
    {
        private ProgressDialog dialog;
        String corrected="";

        public RomanFLB_Search(SearchListLatestFirst mainActivity)
        {

        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Searching Roman ...");
            dialog.setIndeterminate(false);
            dialog.setProgressStyle( ProgressDialog.STYLE_SPINNER);
            dialog.setProgress(0);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Object... params) {
            isRomanStatus=true;
            // Splits on runs of whitespace, so for "sat  naam" splited[0] is "sat". Leading
            // whitespace makes the first element an empty string.
            String []splited=searchItem.split("\\s+");
            System.out.println("splited : "+ splited[0]);
            set=1;
            dbsearch=new DBMain(activity);
            dbsearch.open();

            switch (set)
            {
                case 1:
                    corrected=searchItem.substring(0,1);
                    Cursor cursoreq=dbsearch.getRomanFLBCase_1_AND_3(corrected,subQuery);
                    if(cursoreq.moveToNext())
                    {
                        for(int i=0;i<cursoreq.getCount();i++)
                        {
                            shabdArray.add(cursoreq.getString(cursoreq.getColumnIndex("shabd")));
                            IDArray.add(cursoreq.getString(cursoreq.getColumnIndex("ID")));
                            SearchText.add(cursoreq.getString(cursoreq.getColumnIndex("roman")));
                            scrptArray.add(cursoreq.getString(cursoreq.getColumnIndex("scrpt")));
                            cursoreq.moveToNext();
                        }
                    }
                    break;
                case 2:
                    corrected=searchItem.substring(0,1);
                    Cursor cursoreq2=dbsearch.getRomanFLBCase2(corrected,subQuery);
                    if(cursoreq2.moveToNext())
                    {
                        for(int i=0;i<cursoreq2.getCount();i++)
                        {
                            shabdArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("shabd")));
                            IDArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("ID")));
                            SearchText.add(cursoreq2.getString(cursoreq2.getColumnIndex("roman")));
                            scrptArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("scrpt")));
                            cursoreq2.moveToNext();
                        }
                    }
                    break;
                case 3:
                    corrected=searchItem.replaceAll(" ","% ");
                    Cursor cursoreq1=dbsearch.getRomanFLBCase2(corrected,subQuery);
                    if(cursoreq1.moveToNext())
                    {
                        for(int i=0;i<cursoreq1.getCount();i++)
                        {
                            shabdArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("shabd")));
                            IDArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("ID")));
                            SearchText.add(cursoreq1.getString(cursoreq1.getColumnIndex("roman")));
                            scrptArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("scrpt")));
                            cursoreq1.moveToNext();
                        }
                    }
                    break;

            }
            dbsearch.close();

            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            dialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            try
            {
                dialog.dismiss();
                display();
            }
            catch(Exception e)
            {
            }
        }
    }
    /**
     * Gurmukhi phrase search: sends the whole searchItem and subQuery to GurmukhiPhrase and fills
     * the lists. It leaves isRomanStatus alone, so bookmarks are tagged "false" unless a Roman
     * search has set the static flag since its last reset.
     */
    public class SearchGurmukhiPhrase extends AsyncTask<Object, Integer, Void>
    {
        private ProgressDialog dialog;
        public SearchGurmukhiPhrase(SearchListLatestFirst mainActivity)
        {
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Searching Gurmukhi ...");
            dialog.setIndeterminate(false);
            dialog.setProgressStyle( ProgressDialog.STYLE_SPINNER);
            dialog.setProgress(0);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Object... params) {
            dbsearch=new DBMain(activity);
            dbsearch.open();
            Cursor cursorShabd=dbsearch.GurmukhiPhrase(searchItem,subQuery);
            if(cursorShabd.moveToNext())
            {
                for(int i=0;i<cursorShabd.getCount();i++)
                {
                    shabdArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("shabd")));
                    IDArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("ID")));
                    // The gurmukhi column takes the place of roman here, so the rows show Gurmukhi
                    // text drawn with the font loaded below.
                    SearchText.add(cursorShabd.getString(cursorShabd.getColumnIndex("gurmukhi")));
                    scrptArray.add(cursorShabd.getString(cursorShabd.getColumnIndex("scrpt")));
                    cursorShabd.moveToNext();
                }
            }

            dbsearch.close();
            // The font is loaded in the background so the asset read stays off the UI thread.
            // Roman tasks do not set GurmukhiFont.
            GurmukhiFont=Typeface.createFromAsset(activity.getAssets(),"gurbanilipi.ttf");
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            dialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            try
            {
                dialog.dismiss();
                display();
            }
            catch(Exception e)
            {
            }
        }
    }
    /**
     * Gurmukhi first-letter-beginning search. On the path it takes, it sends the first character
     * of searchItem and subQuery to GurmukhiFLB, fills the four lists from the gurmukhi column,
     * and loads the Gurmukhi font after closing the database.
     */
    public class SearchGurmukhiFLB extends AsyncTask<Object, Integer, Void>
    {
        private ProgressDialog dialog;
        String searchItem1;

        public SearchGurmukhiFLB(SearchListLatestFirst mainActivity)
        {
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Searching Gurmukhi ...");
            dialog.setIndeterminate(false);
            dialog.setProgressStyle( ProgressDialog.STYLE_SPINNER);
            dialog.setProgress(0);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Object... params) {
            dbsearch=new DBMain(activity);
            dbsearch.open();
            set=1;
            switch (set)
            {
                case 1:
                    String search_letter=searchItem.substring(0,1);
                    Cursor cursoreq=dbsearch.GurmukhiFLB(search_letter,subQuery);
                    // Logs the number of rows the query returned before they are read.
                    System.out.println("cursor count"+cursoreq.getCount());
                    if(cursoreq.moveToNext())
                    {
                        for(int i=0;i<cursoreq.getCount();i++)
                        {
                            shabdArray.add(cursoreq.getString(cursoreq.getColumnIndex("shabd")));
                            IDArray.add(cursoreq.getString(cursoreq.getColumnIndex("ID")));
                            SearchText.add(cursoreq.getString(cursoreq.getColumnIndex("gurmukhi")));
                            scrptArray.add(cursoreq.getString(cursoreq.getColumnIndex("scrpt")));
                            cursoreq.moveToNext();
                        }
                    }
                    break;
                case 2:
                    Cursor cursoreq1=dbsearch.GurmukhiFLBCase2(searchItem1,subQuery);
                    if(cursoreq1.moveToNext())
                    {
                        for(int i=0;i<cursoreq1.getCount();i++)
                        {
                            shabdArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("shabd")));
                            IDArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("ID")));
                            SearchText.add(cursoreq1.getString(cursoreq1.getColumnIndex("gurmukhi")));
                            scrptArray.add(cursoreq1.getString(cursoreq1.getColumnIndex("scrpt")));
                            cursoreq1.moveToNext();
                        }
                    }
                    break;

                case 3:
                    Cursor cursoreq2=dbsearch.GurmukhiFLBCase3(searchItem,subQuery);
                    if(cursoreq2.moveToNext())
                    {
                        for(int i=0;i<cursoreq2.getCount();i++)
                        {
                            shabdArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("shabd")));
                            IDArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("ID")));
                            SearchText.add(cursoreq2.getString(cursoreq2.getColumnIndex("gurmukhi")));
                            scrptArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("scrpt")));
                            cursoreq2.moveToNext();
                        }
                    }

                    if(!wildCardStatus)
                    {
                        ArrayList<String> romanBackup=new ArrayList<String>();
                        ArrayList<String> shabdBackup=new ArrayList<String>();
                        ArrayList<String> IDBackup=new ArrayList<String>();
                        ArrayList<String> scrptBackup=new ArrayList<String>();

                        romanBackup.addAll(SearchText);
                        shabdBackup.addAll(shabdArray);
                        IDBackup.addAll(IDArray);
                        scrptBackup.addAll(scrptArray);

                        IDArray.clear();
                        shabdArray.clear();
                        SearchText.clear();
                        scrptArray.clear();

                        String [] splittedabc=searchItem.split(" ");
                        String []splitterNew=new String[splittedabc.length];
                        Boolean matched;
                        for(int i=0;i<splittedabc.length;i++)
                        {
                            splitterNew[i]=Character.toString(splittedabc[i].charAt(0));
                        }
                        for(int i=0;i<romanBackup.size();i++)
                        {
                            String[] splitedRoman=romanBackup.get(i).split("\\s+");
                            matched=filterQuery_GurmukhiFLB(splitedRoman,splitterNew);
                            if(matched)
                            {
                                IDArray.add(IDBackup.get(i));
                                shabdArray.add(shabdBackup.get(i));
                                SearchText.add(romanBackup.get(i));
                                scrptArray.add(scrptBackup.get(i));
                            }
                        }
                    }
                    break;
            }
            dbsearch.close();
            GurmukhiFont=Typeface.createFromAsset(activity.getAssets(),"gurbanilipi.ttf");
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            dialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            try
            {
                dialog.dismiss();
                display();
            }
            catch(Exception e)
            {
            }
        }
    }
    /**
     * Gurmukhi first-letter-anywhere search. On the path it takes, it sends the first character of
     * searchItem to GurmukhiFLA_1 and fills the four lists. After loading the font, it appends
     * whatever the two object lists hold, so rows from the query come first.
     */
    public class SearchGurmukhiFLA extends AsyncTask<Object, Integer, Void>
    {
        private ProgressDialog dialog;
        String searchNew="";
        ArrayList<ArrayList<String>> filteredArrays=new ArrayList<ArrayList<String>>();

        public SearchGurmukhiFLA(SearchListLatestFirst mainActivity)
        {
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Searching Gurmukhi ...");
            dialog.setIndeterminate(false);
            dialog.setProgressStyle( ProgressDialog.STYLE_SPINNER);
            dialog.setProgress(0);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Object... params) {
            dbsearch=new DBMain(activity);
            dbsearch.open();
            set=1;
            switch (set)
            {
                case 1:
                    String search_letter=searchItem.substring(0,1);

                    Cursor cursoreq=dbsearch.GurmukhiFLA_1(search_letter,subQuery);
                    if(cursoreq.moveToNext())
                    {
                        for(int i=0;i<cursoreq.getCount();i++)
                        {
                            shabdArray.add(cursoreq.getString(cursoreq.getColumnIndex("shabd")));
                            IDArray.add(cursoreq.getString(cursoreq.getColumnIndex("ID")));
                            SearchText.add(cursoreq.getString(cursoreq.getColumnIndex("gurmukhi")));
                            scrptArray.add(cursoreq.getString(cursoreq.getColumnIndex("scrpt")));
                            cursoreq.moveToNext();
                        }
                    }
                    break;
                case 2:

                    if(wildCardStatus)
                    {
                        Cursor cursoreq2=dbsearch.GurmukhiFLA_2(searchNew,subQuery);
                        if(cursoreq2.moveToNext())
                        {
                            for(int i=0;i<cursoreq2.getCount();i++)
                            {
                                shabdArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("shabd")));
                                IDArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("ID")));
                                SearchText.add(cursoreq2.getString(cursoreq2.getColumnIndex("gurmukhi")));
                                scrptArray.add(cursoreq2.getString(cursoreq2.getColumnIndex("scrpt")));
                                cursoreq2.moveToNext();
                            }
                        }
                    }
                    else
                    {
                        Cursor cursoreqa=dbsearch.GurmukhiFLA_1(searchNew,subQuery);
                        if(cursoreqa.moveToNext())
                        {
                            for(int i=0;i<cursoreqa.getCount();i++)
                            {
                                shabdArray.add(cursoreqa.getString(cursoreqa.getColumnIndex("shabd")));
                                IDArray.add(cursoreqa.getString(cursoreqa.getColumnIndex("ID")));
                                SearchText.add(cursoreqa.getString(cursoreqa.getColumnIndex("gurmukhi")));
                                scrptArray.add(cursoreqa.getString(cursoreqa.getColumnIndex("scrpt")));
                                cursoreqa.moveToNext();
                            }
                        }
                    }
                    break;
                case 3:
                    ArrayList<String> gamma=new ArrayList<String>();
                    Cursor cursoreq3=dbsearch.GurmukhiFLA_3(searchNew,subQuery);
                    if(cursoreq3.moveToNext())
                    {
                        for(int i=0;i<cursoreq3.getCount();i++)
                        {
                            SearchedDataGurmukhi data=new SearchedDataGurmukhi();
                            data.setSearchText(cursoreq3.getString(cursoreq3.getColumnIndex("gurmukhi")));
                            data.setID(cursoreq3.getString(cursoreq3.getColumnIndex("ID")));
                            data.setScrpt(cursoreq3.getString(cursoreq3.getColumnIndex("scrpt")));
                            data.setShabd(cursoreq3.getString(cursoreq3.getColumnIndex("shabd")));
                            gamma.add(cursoreq3.getString(cursoreq3.getColumnIndex("gamma")));
                            arrObjects.add(data);
                            cursoreq3.moveToNext();
                        }
                    }

                    break;
            }

            dbsearch.close();
            GurmukhiFont=Typeface.createFromAsset(activity.getAssets(),"gurbanilipi.ttf");
            // Each object supplies one entry to all four lists, which keeps them aligned by index.
            // The arrObjectsNew entries are appended before the arrObjects entries.
            if(arrObjectsNew.size()!=0)
            {
                for(int i=0;i<arrObjectsNew.size();i++)
                {
                    SearchText.add(arrObjectsNew.get(i).getSearchText());
                    shabdArray.add(arrObjectsNew.get(i).getShabd());
                    IDArray.add(arrObjectsNew.get(i).getID());
                    scrptArray.add(arrObjectsNew.get(i).getScrpt());
                }
            }
            if(arrObjects.size()!=0)
            {
                for(int i=0;i<arrObjects.size();i++)
                {
                    SearchText.add(arrObjects.get(i).getSearchText());
                    shabdArray.add(arrObjects.get(i).getShabd());
                    IDArray.add(arrObjects.get(i).getID());
                    scrptArray.add(arrObjects.get(i).getScrpt());
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            dialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            try
            {
                dialog.dismiss();
                display();
            }
            catch(Exception e)
            {
            }
        }
    }

    /**
     * Adapter over the fragment's text list. It builds a row for each item and wires up the row's
     * tap and long-press actions. A row's position also indexes shabdArray, IDArray and
     * scrptArray, so every action acts on the same database hit that the row shows.
     */
    class Myadpter extends ArrayAdapter<String> {
        ArrayList<String> roman_array= new ArrayList<String>();
        Context context;

        public Myadpter(Context context,ArrayList<String> sggs_roman_array) {

            super(context, R.layout.sggs_row,sggs_roman_array);
            this.context = context;
            // Refers to the list passed in, which display() gives as SearchText itself.
            roman_array=sggs_roman_array;
        }

        /**
         * Inflates a new sggs_row for the position and fills its text view. The tap and long-press
         * listeners capture position and read the fragment's lists only when they fire.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater  inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.sggs_row, parent, false);


            final TextView sggs_roman = (TextView) rowView.findViewById(R.id.sggs_roman);

            if(roman_array.size()!=0 )
            {


                if(GurmukhiFont!=null){sggs_roman.setTypeface(GurmukhiFont);}
                sggs_roman.setVisibility(View.VISIBLE);
                sggs_roman.setText(roman_array.get(position));

                // Settings 1 and 3 (the dark and black patterns in onResume) get the light text
                // colour; every other value gets the dark one, to match the background.
                if(appPrefes_settings.getIntData("bg_value") ==1 || appPrefes_settings.getIntData("bg_value") ==3)
                {
                    sggs_roman.setTextColor(Color.parseColor("#9FFFC1"));
                }
                else
                {
                    sggs_roman.setTextColor(Color.parseColor("#330040"));
                }
            }


            // Builds an options dialog from search_list_options, with Bookmark, Open and Pin
            // buttons. The dialog cannot be cancelled by touching outside it; it closes through
            // Cancel or through one of the button actions.
            rowView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LayoutInflater li = LayoutInflater.from(activity);
                    // Inflated with no parent because the dialog supplies the container through
                    // setView.
                    View promptsView = li.inflate(R.layout.search_list_options, null);
                    // Captured at the press rather than at confirmation, so the bookmark stores
                    // the text of the row that opened this dialog.
                    bookmark_text=SearchText.get(position);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setView(promptsView);
                    alertDialogBuilder
                            .setCancelable(false)
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    // Declared final so the button handlers below can close it from their
                    // anonymous classes.
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    Button bookmarkBtn=(Button)promptsView.findViewById(R.id.bkBtn);
                    Button openAngBtn=(Button)promptsView.findViewById(R.id.openBtn);
                    Button pinBtn=(Button)promptsView.findViewById(R.id.pinBtn);

                    // Asks for confirmation in a second dialog. On Yes, it opens the bookmark
                    // store, adds one entry under "search_detail", closes the store, and closes
                    // both dialogs.
                    bookmarkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setTitle("Confirm");

                            alertDialogBuilder
                                    .setMessage("Click Yes to Bookmark the selected item")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {

                                                    // num is the fixed value 1 passed to every bookmark
                                                    // added here. SearchText.size() is stored as the
                                                    // total number of results.
                                                    databaseSample.open();
                                                    int num=1;
                                                    try
                                                    {
                                                        // The two calls differ only in the last argument,
                                                        // which records whether a Roman search produced the
                                                        // list. The shabd, scrpt and ID come from the
                                                        // parallel lists at the same position.
                                                        if(isRomanStatus)
                                                        {
                                                            // Integer.parseInt throws on a shabd that is not a
                                                            // whole number, and then no success is shown.
                                                            databaseSample.addBookmark("search_detail", num, bookmark_text, Integer.parseInt(shabdArray.get(position)), scrptArray.get(position), IDArray.get(position), SearchText.size(), "true");
                                                        }else {
                                                            databaseSample.addBookmark("search_detail", num, bookmark_text, Integer.parseInt(shabdArray.get(position)), scrptArray.get(position), IDArray.get(position), SearchText.size(), "false");
                                                        }
                                                        Toast.makeText(activity, "Bookmarked Successfully", Toast.LENGTH_SHORT).show();
                                                    }catch(Exception e){e.printStackTrace();
                                                        Toast.makeText(activity, "Bookmark failed", Toast.LENGTH_SHORT).show();}

                                                    // Runs after success or failure alike, because the
                                                    // catch block returns normally.
                                                    databaseSample.close();
                                                    // Also closes the options dialog, so one tap on Yes
                                                    // dismisses both dialogs.
                                                    alertDialog.cancel();
                                                    dialog.cancel();
                                                }
                                            })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alertDialog1 = alertDialogBuilder.create();
                            alertDialog1.show();
                        }
                    });

                    // Puts shabd, ID and the total count into the fragment's bundle, then replaces
                    // this list with SearchDetailPager on the back stack as "search_detail". The
                    // same bundle still holds the original search options, so the detail screen
                    // receives both.
                    openAngBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            bundle.putString("shabd", shabdArray.get(position));
                            bundle.putString("ID", IDArray.get(position));
                            bundle.putInt("total_size", SearchText.size());
                            addFragment(new SearchDetailPager(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, "search_detail");
                            // The transaction is already committed; this only dismisses the
                            // options dialog.
                            alertDialog.cancel();

                        }
                    });



                    // Saves the row's shabd, parsed as an integer, under "randomNumber". parseInt
                    // needs the shabd to be a whole number.
                    pinBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            appPrefes_settings.SaveIntData("randomNumber", Integer.parseInt(shabdArray.get(position)));
                            alertDialog.cancel();

                        }
                    });
                    alertDialog.show();
                    // The long press is consumed, so lifting the finger does not also fire the
                    // row's click listener below.
                    return true;
                }
            });

            // A plain tap does the same as the Open button, without the dialog. Keys written into
            // bundle stay there, so each later tap overwrites shabd, ID and total_size for the
            // next detail fragment.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    bundle.putString("shabd", shabdArray.get(position));
                    bundle.putString("ID", IDArray.get(position));
                    bundle.putInt("total_size", SearchText.size());
                    addFragment(new SearchDetailPager(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, "search_detail");

                }
            });
            return rowView;
        }


    }
}

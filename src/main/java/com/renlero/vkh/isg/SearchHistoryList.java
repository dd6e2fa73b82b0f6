/*
 * Lists saved searches from SearchHistoryDB and lets them be rerun or cleared. getSearchList reads
 * each row's name, criteria, language, subQuery and wildCard into HistoryModel objects shown by
 * LazyAdapter, and row taps build the rerun arguments from those fields. Clear history asks for
 * confirmation, deletes the stored rows, then empties the shown list. Each database use is wrapped
 * in open and close.
 */
package com.renlero.vkh.isg;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.internal.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvizo.db.SearchHistoryDB;
import com.calvizo.model.HistoryModel;
import com.renlero.vkh.isg.SearchLatest.SearchListLatest;

import java.util.ArrayList;

/**
 * Lists saved searches. Tapping one reruns it through SearchListLatest with the same bundle
 * keys Search uses, plus "subQueryText".
 */
public class SearchHistoryList extends Fragment{
    ListView historyListView;
    SearchHistoryDB searchHistoryDB;
    ArrayList<HistoryModel> historyArrayList;
    LazyAdapter lazyAdapter;
    private HistoryModel model;
    TextView clearHistory;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_list,container,false);
        init(view);
        getSearchList();
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // wildCard is stored as text; parseBoolean gives true only for "true" in any case,
                // and false for anything else, null included.
                final Bundle bundle=new Bundle();
                bundle.putString("criteriaSpinnerResult",historyArrayList.get(i).criteria);
                bundle.putString("languageSpinnerResult", historyArrayList.get(i).language);
                bundle.putString("searchItem", historyArrayList.get(i).name);
                bundle.putBoolean("wildCardStatus", Boolean.parseBoolean(historyArrayList.get(i).wildCheck));
                bundle.putString("subQueryText", historyArrayList.get(i).subQuery);
                SearchListLatest searchListLatest=new SearchListLatest();
                searchListLatest.setArguments(bundle);
                // This addFragment sets no arguments, so the bundle is attached just above.
                addFragment(searchListLatest, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, "searchList");
            }
        });
        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),R.style.myDialog))
                        .setTitle("Delete history")
                        .setMessage("Are you sure you want to delete history?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // After the rows are deleted, the in-memory list is cleared and
                                // the adapter notified, so the rows vanish without querying again.
                                searchHistoryDB.open();
                                searchHistoryDB.DeleteHistory();
                                searchHistoryDB.close();
                                historyArrayList.clear();
                                lazyAdapter.notifyDataSetChanged();
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });


        return view;
    }

    /**
     * Must run before getSearchList, which uses searchHistoryDB and historyListView.
     */
    public void init(View view){
        historyListView = (ListView)view.findViewById(R.id.searchHistoryList);
        searchHistoryDB = new SearchHistoryDB(getActivity());
        clearHistory = (TextView)view.findViewById(R.id.clearHistory);
    }




    public void getSearchList(){
        searchHistoryDB.open();
        Cursor cursor = searchHistoryDB.getSearchHistory();
        // A new list each call; the adapter is only created and attached when the cursor is
        // non-null.
        historyArrayList = new ArrayList<HistoryModel>();
        if(cursor != null) {

            // moveToNext from before the first row lands on row 0; the loop then runs getCount
            // times and advances after each read, e.g. 3 rows read rows 0, 1, 2 and the last move
            // goes past the end.
            if (cursor.moveToNext()) {
                for (int i=0; i<cursor.getCount();i++) {
                    model = new HistoryModel();

                    model.name = cursor.getString(cursor.getColumnIndex("historyName"));
                    model.criteria = cursor.getString(cursor.getColumnIndex("criteria"));
                    model.language = cursor.getString(cursor.getColumnIndex("language"));
                    model.subQuery = cursor.getString(cursor.getColumnIndex("subQuery"));
                    model.wildCheck = cursor.getString(cursor.getColumnIndex("wildCard"));


                    historyArrayList.add(model);
                    cursor.moveToNext();
                }
            }

            cursor.close();
            System.out.println("HAHAHAHAHA..........."+historyArrayList);
            lazyAdapter = new LazyAdapter(getActivity(),historyArrayList);


            historyListView.setAdapter(lazyAdapter);
        }
        searchHistoryDB.close();
    }

    /**
     * Holds the row's text view so a recycled row skips findViewById.
     */
    static public class ViewHolder{
        TextView name;
    }

    /**
     * Same replace and back-stack step as the one in Search, but without setting arguments.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, int transition,String name) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentcontainer1, fragment);
        ft.setTransition(transition);
        if (addToBackStack) {
            ft.addToBackStack(name);
        }
        ft.commit();
    }

    public class LazyAdapter extends BaseAdapter {
        Context con;
        private ArrayList<HistoryModel> adapterList;

        public LazyAdapter(Context con,ArrayList<HistoryModel> adapterList){
            this.con=con;
            this.adapterList=adapterList;
        }
        public int getCount(){
            return adapterList.size();
        }
        public HistoryModel getItem(int position) {
            return adapterList.get(position);
        }
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            View rowview = row;
            ViewHolder viewHolder;
            // Inflates and tags a row only when none is given to recycle; otherwise the tag
            // supplies the holder.
            if (rowview == null) {
                LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowview = inflator.inflate(R.layout.history_row, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) rowview.findViewById(R.id.historySearchText);
                rowview.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowview.getTag();
            }
            viewHolder.name.setText(getItem(position).name);
            // Gurmukhi entries get the asset font; others are reset to the default font because a
            // recycled row may still carry the Gurmukhi font from an earlier item.
            if(getItem(position).language.equals("Gurmukhi")){
                Typeface tf=Typeface.createFromAsset(getActivity().getAssets(), "gurbanilipi.ttf");
                viewHolder.name.setTypeface(tf);
            }
            else
            {
                viewHolder.name.setTypeface(Typeface.DEFAULT);
            }
            return rowview;
        }
    }
}

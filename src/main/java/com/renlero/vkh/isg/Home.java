/*
 * A fragment shows the lines of one randomly numbered shabd (1 to 250), read through
 * DBMain.getGurbani, as a pull-to-refresh list drawn in a Gurmukhi font. onResume uses the stored
 * "randomNumber" preference when it is non-zero and otherwise picks a number. It then fills two
 * parallel lists: line text and row IDs. Pulling the list runs LoadRandomShabdTask, which queries
 * a new number off the UI thread and swaps both lists when it finishes. Tapping a row writes the
 * shabd number, row ID and line count into a shared Bundle and opens SearchDetailPager in place of
 * this fragment.
 */
package com.renlero.vkh.isg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvizo.db.DBMain;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("NewApi")
public class Home extends Fragment {

	Activity activity;
	DBMain dbm;
	/**
	 * Index i here and in home_id_array always refer to the same cursor row. The adapter displays
	 * this very list object.
	 */
	private ArrayList<String> home_rand_array = new ArrayList<String>();
	private ArrayList<String> home_id_array = new ArrayList<String>();
	private PullToRefreshListView mPullRefreshListView;
	int randomNumber;
	private AppPreferences appPrefes_settings;
	/**
	 * One Bundle is created per view and reused for every tap, so each tap overwrites the same
	 * keys before the bundle becomes the next fragment's arguments.
	 */
	private Bundle bundle;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.home, container, false);
		activity = getActivity();
		bundle=new Bundle();
		

		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new LoadRandomShabdTask().execute();
				
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}
		});
		
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        	@Override
        	public void onItemClick(AdapterView<?> arg0, View arg1,
        			int position, long id) {
        		System.out.println("&&&&&& arg1 : " + position);
        		System.out.println("&&&&&& size : " + home_id_array.size());
        		
        		// randomNumber is the shabd currently on screen, set either by onResume or by the
        		// last finished refresh.
        		bundle.putString("shabd", String.valueOf(randomNumber));
        		
        		// A position equal to the list size (one past the last index) is mapped to the
        		// last row. For example, with 5 rows position 5 reads index 4. Other positions are
        		// used unchanged.
        		if(position == home_id_array.size()){
        			bundle.putString("ID", home_id_array.get(position-1));
        		}else{
        			bundle.putString("ID", home_id_array.get(position));
        		}
        		
        		bundle.putInt("total_size", home_rand_array.size());
        		addFragment(new SearchDetailPager(), true,
						FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
						"search_detail_fromHome");
        		
        	}});
		return view;
	}

	@Override
	public void onResume() {
		// The database is opened and closed within this one call.
		dbm = new DBMain(activity);
		dbm.open();
		
		appPrefes_settings = new AppPreferences(activity, "settings_pref");
		
		// A stored 0 counts as "no number", so a fresh one is drawn. nextInt(250) gives 0 to 249,
		// and +1 shifts that to 1 to 249+1 = 250. The drawn number is not written back to
		// preferences.
		if(appPrefes_settings.getIntData("randomNumber") != 0){
			randomNumber = appPrefes_settings.getIntData("randomNumber");
		}else{
			randomNumber = new Random().nextInt(250)+1;
		}

		home_rand_array.clear();
		home_id_array.clear();
		Cursor c = dbm.getGurbani(randomNumber);
		// moveToNext places the cursor on the first row. The loop then reads getCount rows,
		// advancing after each one. An empty result skips the loop and leaves both lists empty.
		if (c.moveToNext()) {
			for (int i = 0; i < c.getCount(); i++) {
				home_rand_array.add(c.getString(c
						.getColumnIndex("gurmukhi")));
				home_id_array.add(c.getString(c.getColumnIndex("ID")));
				c.moveToNext();
			}
		}
		c.close();
		dbm.close();

		ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setAdapter(new Myadpter(activity, home_rand_array));

		super.onResume();
	}

	class LoadRandomShabdTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Results are collected here on the background thread and copied into the displayed lists
		 * only in onPostExecute.
		 */
		ArrayList<String> temp = new ArrayList<String>();
		ArrayList<String> tempID = new ArrayList<String>();
		int newNumber;
		@Override
		protected void onPreExecute() {
			temp.clear();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			dbm = new DBMain(activity);
			dbm.open();
			
			// Same 1 to 250 range as in onResume.
			int no = new Random().nextInt(250)+1;
			// Kept here until onPostExecute, which shows the matching rows.
			newNumber = no;
			Cursor c = dbm.getGurbani(no);
			
			if (c.moveToNext()) {
				for (int i = 0; i < c.getCount(); i++) {
					temp.add(c.getString(c
							.getColumnIndex("gurmukhi")));
					tempID.add(c.getString(c.getColumnIndex("ID")));
					c.moveToNext();
				}
			}
			c.close();
			dbm.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			home_rand_array.clear();
			home_id_array.clear();
			home_rand_array.addAll(temp);
			home_id_array.addAll(tempID);
			// Taps now pass the new shabd number. It is not saved, so the next onResume again uses
			// the stored number or draws a new one.
			randomNumber = newNumber;
			
			ListView actualListView = mPullRefreshListView.getRefreshableView();
			actualListView.setAdapter(new Myadpter(activity, home_rand_array));
			// Ends the pull-to-refresh state so the loading indicator is hidden.
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	/**
	 * Sums each row's measured height (measure(0,0) lets a row take its natural size) and adds one
	 * divider between each pair of rows. For example, 3 rows of 40px with a 2px divider give 120 +
	 * 2*2 = 124. Without an adapter nothing is changed.
	 */
	public static void justifyListViewHeightBasedOnChildren(ListView listView) {

		ListAdapter adapter = listView.getAdapter();

		if (adapter == null) {
			return;
		}
		ViewGroup vg = listView;
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, vg);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams par = listView.getLayoutParams();
		par.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(par);
		listView.requestLayout();
	}

	/**
	 * Inflates a new row view on every call without reusing convertView, and loads the Gurmukhi
	 * font from assets each time.
	 */
	class Myadpter extends ArrayAdapter<String> {
		ArrayList<String> list = new ArrayList<String>();
		Context context;

		public Myadpter(Context context, ArrayList<String> list) {
			super(context, R.layout.row, list);

			this.list = list;
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View rowView = inflater.inflate(R.layout.row, parent, false);
			TextView lineText = (TextView) rowView
					.findViewById(R.id.list_text_home);
			Typeface mFont = Typeface.createFromAsset(
					Home.this.getActivity()
							.getAssets(), "gurbanilipi.ttf");
			lineText.setTypeface(mFont);
			lineText.setText(list.get(position));
			return rowView;

		}
	}
	
	/**
	 * Passes the shared bundle as the new fragment's arguments, replaces whatever is in
	 * fragmentcontainer1, and optionally records the change on the back stack under name.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack, int transition, String name) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		fragment.setArguments(bundle);
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(name);
		}
		ft.commit();
	}

}

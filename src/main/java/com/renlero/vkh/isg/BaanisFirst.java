/*
 * Lists the titles stored in a local database and, when one is tapped, opens a follow-on fragment
 * for it. onCreateView builds the in-memory title and chapter lists, then starts ViewDetail1. That
 * task seeds the database from those lists when its file is missing, reads the titles back off the
 * UI thread and binds them to the ListView in onPostExecute. The click handler loads the tapped
 * title's from/to rows into the static baanisDirectArray, fills the Bundle field b and calls
 * addFragment, which reads b, so b must be set before that call. onResume picks the background
 * from a stored setting each time the fragment becomes visible.
 */
package com.renlero.vkh.isg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvizo.db.DatabaseSample;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("UseSparseArrays")
public class BaanisFirst extends Fragment {

	/**
	 * Host activity, captured in onCreateView before ViewDetail1 starts; the background task and
	 * the adapter use it as their Context.
	 */
	private Activity activity;
	private ListView baanis_init;
	/**
	 * Written only while seeding in doInBackground; the reads elsewhere open their own
	 * DatabaseSample instances.
	 */
	private DatabaseSample database;
	/**
	 * name holds the 36 titles in the order that also fixes their 1-based numbers: index i here is
	 * number i+1 in addChapters, addLinks, getLimit and the click branches. EMPTY is the one-entry
	 * list {"0"} given to addChapters for titles with no chapter list of their own.
	 */
	private ArrayList<String> name,EMPTY;
	/**
	 * Chapter label lists. A list passed to addChapters(n, ...) has as many entries as title n has
	 * distinct second arguments in its addLinks calls; for example value1 has 10 entries and title
	 * 1 uses ids 1 to 10.
	 */
	private ArrayList<String> value1;
	private ArrayList<String> value2;
	private ArrayList<String> value3;
	private ArrayList<String> value4;
	private ArrayList<String> value5;
	private ArrayList<String> value6;
	private ArrayList<String> value7;
	private ArrayList<String> value8;
	private ArrayList<String> value9;
	private ArrayList<String> value10;
	private ArrayList<String> value11;
	private ArrayList<String> value12;
	private ArrayList<String> value13;
	private ArrayList<String> value14;
	private ArrayList<String> value15;
	/**
	 * Filled with the title names read back in doInBackground and handed to the ArrayAdapter in
	 * onPostExecute, so the on-screen list shows exactly this array's contents.
	 */
	private ArrayList<String> baanis_init_array = new ArrayList<String>();
	/**
	 * One-based number of the tapped row, position + 1, so the first row is 1.
	 */
	private int cursor_pos;
	/**
	 * Static, so the rows loaded on a tap outlive this fragment instance and are reachable from
	 * other classes without going through the Bundle; it is cleared and refilled on every tap.
	 */
	public static ArrayList<String[]> baanisDirectArray = new ArrayList<String[]>();
	/**
	 * Settings store opened under "settings_pref"; onResume reads "bg_value" and "customtheme"
	 * from it.
	 */
	private AppPreferences appPrf;

	/**
	 * Argument bundle rebuilt in the click handler and attached by addFragment; it stays null
	 * until the first tap.
	 */
	Bundle b;
	/**
	 * Root view whose background onResume sets; it is looked up in onCreateView, which runs before
	 * onResume.
	 */
	LinearLayout bg;

	/**
	 * Builds all seed lists first, then inflates the layout, captures the activity and
	 * preferences, starts the loader task and wires the row click handler. It returns the inflated
	 * view for the fragment manager to attach.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The order of this list is the numbering scheme: "Japji Sahib" at index 0 is title 1, and
		// "Aartee" at index 35 is title 36, the last title number used by addLinks.
		name = new ArrayList<String>( Arrays.asList( "Japji Sahib","Jaap Sahib","Tvai Prasadh Savaiye (Sravag Sudh)","Tvai Prasadh Savaiye (Dheenan Kee)","Chaupai Sahib","Anand Sahib","Anand Sahib ( Bhog)","Rehraas Sahib","Rehraas Sahib (SGPC)","Keertan Sohila","Sukhmani Sahib","Asa Di Vaar","Asa Di Vaar Pagination","Asa Di Vaar With Chhant","Asa Di Vaar With Chhant Pagination",
				"Baarah Maha","Baarah Maha Tukharee","Shabad Hazare","Shabad Hazare Patshahi 10","Sidh Gosht","Ramkali Sadh","Dhakanee Oankaar","Baavan Akhree","Salok Sehskritee","Gathaa","Basant Kee Vaar","Laavan","Salok Mehala Nauvan","Kuchajee","Suchajee","Gunvantee","Bachitar Natak","Akal Ustati","Dukh Bhanjani Sahib","Ardaas","Aartee" ));
		
		value1 = new ArrayList<String>( Arrays.asList( "Pauri   1-4","Pauri   5-7","Pauri   8-11","Pauri   12-15","Pauri   16-19","Pauri   20-23","Pauri   24-26","Pauri   27-31","Pauri   32-35","Pauri   36-end" ));		
		value2 = new ArrayList<String>( Arrays.asList( "Chappai Chhand :1","Bhujang Prayat Chhand :2-28","Chachri Chhand :29-43","Bhujang Prayat Chhand :44-61","Chachri Chhand :62-63","Bhujang Prayat Chhand :64-73","Charpat Chhand :74-78","Rual Chhand :79-86","Madhubar Chhand :87-93","Chachri Chhand :94-95","Bhujang Prayat Chhand :96-98","Chachri Chhand :99-102",
				"Bhagwati Chhand :103-132","Chachri Chhand :133-141","Charpat Chhand :142-144","Rasaval Chhand :145-149","Bhagwati Chhand :150-160","Madhubar Chhand :161-170","Harbolmana Chhand :171-184","Bhujang Prayyat\u00a0\u00a0Chhand\u00a0 :185-188",
				"Ek Achhri Chhand :189-196","Bhujang Prayyat\u00a0\u00a0Chhand\u00a0 :197-199"));
		value3 = new ArrayList<String>( Arrays.asList( "Pauri   1-5","Pauri   6-10","Pauri   11-15","Pauri   16-20","Pauri   21-25","Pauri   26-30","Pauri   31-35","Pauri   36-40" ));
		value10 = new ArrayList<String>( Arrays.asList( "Pehilee Laavan","Dhoojee Laavan","Theejee Laavan","Chouthhee Laavain" ));
		value5 = new ArrayList<String>( Arrays.asList( "Asthpadee 1","Asthpadee 2","Asthpadee 3","Asthpadee 4","Asthpadee 5","Asthpadee 6","Asthpadee 7","Asthpadee 8","Asthpadee 9","Asthpadee 10",
				"Asthpadee 11","Asthpadee 12","Asthpadee 13","Asthpadee 14","Asthpadee 15","Asthpadee 16","Asthpadee 17","Asthpadee 18","Asthpadee 19","Asthpadee 20",
				"Asthpadee 21","Asthpadee 22","Asthpadee 23","Asthpadee 24" ));
		value6 = new ArrayList<String>( Arrays.asList( "Pauri 1","Pauri 2","Pauri 3","Pauri 4","Pauri 5","Pauri 6","Pauri 7","Pauri 8","Pauri 9","Pauri 10",
				"Pauri 11","Pauri 12","Pauri 13","Pauri 14","Pauri 15","Pauri 16","Pauri 17","Pauri 18","Pauri 19","Pauri 20",
				"Pauri 21","Pauri 22","Pauri 23","Pauri 24" ));
		// Holds 14 labels, the first and last both "Baarah Maha", matching the 14 ranges given to
		// title 16 (ids 127 to 140).
		value7 = new ArrayList<String>( Arrays.asList( "Baarah Maha","Chet","Vaisakh","Jeth","Harh","Saavan","Bhadon","Assu","Katak","Maghar",
				"Poh","Magh","Phagun","Baarah Maha" ));
		value8 = new ArrayList<String>( Arrays.asList( "page 1 of 5","page 2 of 5","page 3 of 5","page 4 of 5","page 5 of 5" ));
		value9 = new ArrayList<String>( Arrays.asList( "page 1 of 14","page 2 of 14","page 3 of 14","page 4 of 14","page 5 of 14","page 6 of 14","page 7 of 14","page 8 of 14","page 9 of 14",
				"page 10 of 14","page 11 of 14","page 12 of 14","page 13 of 14","page 14 of 14" ));
		value11 = new ArrayList<String>( Arrays.asList( "Pehilee Laavan","Dhoojee Laavan","Theejee Laavan","Chouthhee Laavain" ));
		value12 = new ArrayList<String>( Arrays.asList( "Canto 1","Canto 2","Canto 3","Canto 4","Canto 5","Canto 6","Canto 7","Canto 8","Canto 9","Canto 10",
				"Canto 11","Canto 12","Canto 13","Canto 14" ));
		value13 = new ArrayList<String>( Arrays.asList( "Akaal Ustat : 1-10","Kabitt: 11-20","Savaiye: 21-30","Tomar Chhand: 31-50","Laghu Niraaj Chhand: 51-70","Kabitt: 71-90","Bhujang Prayaat Chhand:91-120",
				"Paadhari Chhand :121-40","Totak Chhand: 141-60","Naaraj Chhand: 161-80","Roaal Chhand: 181-200","Dohra: 201-10","Tribhangi Chhand: 211-230",
				"Paadhari Chhand 231-42","Savaiye: 243-52","Kabitt : 253-66","Paadhari Chhand :267-72" ));
		value14 = new ArrayList<String>( Arrays.asList( "page 1 of Dukh Bhanjani Sahib","page 2 of Dukh Bhanjani Sahib","page 3 of Dukh Bhanjani Sahib","page 4 of Dukh Bhanjani Sahib","page 5 of Dukh Bhanjani Sahib","page 6 of Dukh Bhanjani Sahib","page 7 of Dukh Bhanjani Sahib","page 8 of Dukh Bhanjani Sahib","page 9 of Dukh Bhanjani Sahib",
				"page 10 of Dukh Bhanjani Sahib","page 11 of Dukh Bhanjani Sahib","page 12 of Dukh Bhanjani Sahib","page 13 of Dukh Bhanjani Sahib","page 14 of Dukh Bhanjani Sahib",
				"page 15 of Dukh Bhanjani Sahib","page 16 of Dukh Bhanjani Sahib","page 17 of Dukh Bhanjani Sahib","page 18 of Dukh Bhanjani Sahib","page 19 of Dukh Bhanjani Sahib","page 20 of Dukh Bhanjani Sahib",
				"page 21 of Dukh Bhanjani Sahib","page 22 of Dukh Bhanjani Sahib","page 23 of Dukh Bhanjani Sahib","page 24 of Dukh Bhanjani Sahib","page 25 of Dukh Bhanjani Sahib","page 26 of Dukh Bhanjani Sahib","page 27 of Dukh Bhanjani Sahib","page 28 of Dukh Bhanjani Sahib","page 29 of Dukh Bhanjani Sahib",
				"page 30 of Dukh Bhanjani Sahib","page 31 of Dukh Bhanjani Sahib","page 32 of Dukh Bhanjani Sahib","page 33 of Dukh Bhanjani Sahib","page 34 of Dukh Bhanjani Sahib"));
		value15 = new ArrayList<String>( Arrays.asList( "page 1 of 4","page 2 of 4","page 3 of 4","page 4 of 4" ));
		// Among titles 1 to 35, those seeded with EMPTY are exactly the ones the click handler
		// sends to BaanisMain; those given a real list go to BaanisSecond.
		EMPTY = new ArrayList<String>(Arrays.asList( "0" ));
		
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself; attaching it here as well would fail.
		View v  = inflater.inflate(R.layout.baanis_initial, container,
				false);

		activity = getActivity();
		appPrf = new AppPreferences(activity, "settings_pref");

		// The task is started only after the lists above are built and activity is assigned, since
		// doInBackground reads both. baanis_init is looked up after execute, which still works
		// because onPostExecute, the only task step that touches it, runs on the UI thread after
		// onCreateView has returned.
		new ViewDetail1().execute();
		bg = (LinearLayout) v.findViewById(R.id.bg);
		baanis_init = (ListView) v.findViewById(R.id.baanis_first_list);
			
		// Runs on the UI thread for every tap, including the database query, and replaces this
		// fragment with BaanisMain or BaanisSecond.
		baanis_init.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	
	    	@Override
	        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
	    		
	    		b = new Bundle();
	    		// Row positions are 0-based while title numbers start at 1, so tapping the third
	    		// row (position 2) gives cursor_pos 3 and queries getLimit(3).
	    		cursor_pos = position+1;
	    			    		 
		        // Cleared before filling; otherwise rows from an earlier tap would stay ahead of
		        // the new ones.
		        baanisDirectArray.clear();

	     		// A new helper is opened and closed inside the handler, and the cursor is closed
	     		// before the helper so no cursor outlives its database.
	     		DatabaseSample db = new DatabaseSample(activity);
				
				db.open();
				Cursor cur = db.getLimit(cursor_pos);

				// The cursor starts before its first row, so moveToNext visits each row once; an
				// empty cursor leaves baanisDirectArray empty.
				while (cur.moveToNext()) {

					// Each row becomes a two-element array {line_from, line_to}. Columns are
					// looked up by name, so the query must return columns with exactly those
					// names.
					String[] str = {cur.getString(cur.getColumnIndex("line_from")), cur.getString(cur.getColumnIndex("line_to")) };
					
					System.out.println("------ str : "+str);
					baanisDirectArray.add(str);
				}
				System.out.println("------ baanisArray : " + baanisDirectArray);
				cur.close();
				db.close();
				
				// Every numbered branch puts the same keys: cursor_position as a String, fr as
				// cursor_pos - 1 (title 3 gives fr 2, title 36 gives fr 35), total_size 0, direct
				// true and the whole title list. It then opens BaanisMain under back-stack name
				// "baanismain". Moving a title onto this path means adding a branch here and
				// seeding it with EMPTY.
				if(cursor_pos == 3){
			    	 
  		    		b.putString("cursor_position", ""+ cursor_pos);
		  		    
		  		    b.putInt("fr", 2);
		  		    b.putInt("total_size", 0);
		  		    b.putBoolean("direct", true);
		  		    b.putStringArrayList("titleArray", name);
		  		    System.out.println("------ titleArray 3: "+ String.valueOf(name));
			    	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	
			    	 
			     }else if(cursor_pos == 4){
			    	 
			    	b.putString("cursor_position",""+ cursor_pos);
			    	b.putBoolean("direct", true);
			  		b.putInt("fr", 3);
			  		b.putInt("total_size", 0);
			  		b.putStringArrayList("titleArray", name);
			  		System.out.println("------ titleArray 4: "+ String.valueOf(name));
			     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
				    	 
			     }else if(cursor_pos == 5){
			    	 			    	
			    	 b.putString("cursor_position", ""+cursor_pos);
			    	 b.putBoolean("direct", true);
			  		 b.putInt("fr", 4);
			  		 b.putInt("total_size", 0);
			  		 b.putStringArrayList("titleArray", name);
			  		System.out.println("------ titleArray 5: "+ String.valueOf(name));
			     	 addFragment( new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 7){
			    	 
			    	 	b.putString("cursor_position", ""+cursor_pos);
			    		b.putBoolean("direct", true);
				  		b.putInt("fr", 6);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		System.out.println("------ titleArray 7: "+ String.valueOf(name));
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 8){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
			    		b.putBoolean("direct", true);
				  		b.putInt("fr", 7);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		System.out.println("------ titleArray 8: "+ String.valueOf(name));
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 9){
			    	 
		 		    	b.putString("cursor_position", ""+cursor_pos);
		 		    	b.putBoolean("direct", true);
				  		b.putInt("fr", 8);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		System.out.println("------ titleArray 9: "+ String.valueOf(name));
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 10){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
			    		b.putBoolean("direct", true);
				  		b.putInt("fr", 9);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		System.out.println("------ titleArray 10: "+ String.valueOf(name));
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 12){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
			    		b.putBoolean("direct", true);
				  		b.putInt("fr", 11);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		System.out.println("------ titleArray 10: "+ String.valueOf(name));
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 14){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
			    		b.putBoolean("direct", true);
				  		b.putInt("fr", 13);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		System.out.println("------ titleArray 10: "+ String.valueOf(name));
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 17){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
			    		b.putBoolean("direct", true);
				  		b.putInt("fr", 16);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		System.out.println("------ titleArray 16: "+ String.valueOf(name));
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 18){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
			    		b.putBoolean("direct", true);
				  		b.putInt("fr", 17);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 19){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
			    		b.putBoolean("direct", true);
				  		b.putInt("fr", 18);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 20){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
			    		b.putBoolean("direct", true);
				  		b.putInt("fr", 19);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 21){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
			    		b.putBoolean("direct", true);
				  		b.putInt("fr", 20);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 22){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
			    		b.putBoolean("direct", true);
				  		b.putInt("fr", 21);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 23){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
			    		b.putBoolean("direct", true);
				  		b.putInt("fr", 22);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 24){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
				  		b.putInt("fr", 23);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		b.putBoolean("direct", true);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 25){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
				  		b.putInt("fr", 24);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		b.putBoolean("direct", true);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 26){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
				  		b.putInt("fr", 25);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		b.putBoolean("direct", true);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 26){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
				  		b.putInt("fr", 25);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		b.putBoolean("direct", true);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 28){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
				  		b.putInt("fr", 27);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		b.putBoolean("direct", true);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 29){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
				  		b.putInt("fr", 28);
				  		b.putInt("total_size", 0);
				  		b.putBoolean("direct", true);
				  		b.putStringArrayList("titleArray", name);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 30){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
				  		b.putInt("fr", 29);
				  		b.putInt("total_size", 0);
				  		b.putBoolean("direct", true);
				  		b.putStringArrayList("titleArray", name);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 31){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
				  		b.putInt("fr", 30);
				  		b.putInt("total_size", 0);
				  		b.putBoolean("direct", true);
				  		b.putStringArrayList("titleArray", name);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 35){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
				  		b.putInt("fr", 34);
				  		b.putInt("total_size", 0);
				  		b.putBoolean("direct", true);
				  		b.putStringArrayList("titleArray", name);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else if(cursor_pos == 36){
			    	 
			    		b.putString("cursor_position", ""+cursor_pos);
				  		b.putInt("fr", 35);
				  		b.putInt("total_size", 0);
				  		b.putStringArrayList("titleArray", name);
				  		b.putBoolean("direct", true);
				     	addFragment(new BaanisMain(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			    	 
			     }else{
				    
		    		// Positions 1, 2, 6, 11, 13, 15, 16, 27, 32, 33 and 34, the titles seeded with
		    		// a real chapter list, land here, as would any number without a branch. Only
		    		// cursor_position and direct false are put, and BaanisSecond opens under
		    		// "baanissub".
		    		b.putString("cursor_position", ""+cursor_pos);
		    		b.putBoolean("direct", false);
			     	addFragment(new BaanisSecond(), true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanissub");
				}
	   	}
	    	
	});
		return v;
	}
	
	
	/**
	 * Replaces whatever is in fragmentcontainer1 with the given fragment. It attaches the field b
	 * rather than a parameter, so callers must fill b first. The arguments are set before commit,
	 * while the fragment is not yet added, which is when setArguments is allowed. With
	 * addToBackStack true the transaction is recorded under the given name, so Back restores this
	 * list. The name parameter hides the field of the same name, and commit only schedules the
	 * change to run later on the UI thread.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String name) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);

		fragment.setArguments(b);

		ft.setTransition(transition);
		if (addToBackStack)
			ft.addToBackStack(name);

		ft.commit();
	}

	@Override
	public void onResume() {
		
		// Values 1 to 4 pick a bundled pattern and 5 uses a user-chosen image; any other value
		// falls back to the light pattern.
		switch (appPrf.getIntData("bg_value")) {
		case 1:
			bg.setBackgroundResource(R.drawable.dark_pattern);
			break;

		case 2:
			bg.setBackgroundResource(R.drawable.light_pattern);
			break;

		case 3:
			bg.setBackgroundResource(R.drawable.black_pattern);
			break;
			
		case 4:
			bg.setBackgroundResource(R.drawable.white_pattern);
			break;
			
		case 5:
			
			// The stored URI is resolved to a file path and the image is decoded from that path.
			// If no path is found, or decoding fails and Drawable.createFromPath returns null, the
			// view is left with no background.
			Uri imageUri2 = Uri.parse(appPrf.getData("customtheme"));
			// Converts the stored content URI into a filesystem path so that
			// Drawable.createFromPath can read it.
			String path = getRealPathFromURI(imageUri2);
			Drawable d = null;
			if (path != null) {
			    File f = new File(path);
				d = Drawable.createFromPath(f.getAbsolutePath());
			}
			bg.setBackground(d);
			
			break;

		default:
			bg.setBackgroundResource(R.drawable.light_pattern);
			break;
		}
		
		super.onResume();
		
	}
	
	/**
	 * Queries with no projection. A null cursor falls back to the URI's own path, and an empty
	 * cursor yields null. Otherwise the DATA column of the first row is returned, or null when
	 * the cursor has no such column. The cursor is
	 * closed on both non-null paths.
	 */
	private String getRealPathFromURI(Uri contentURI) {
	    String result = null;
	    // The query runs on the calling thread, which here is the UI thread from onResume.
	    Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
	    if (cursor == null) { // no content provider answer, use the URI's own path
	        result = contentURI.getPath();
	    } else { 
	        if (cursor.moveToFirst()) {
	            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA); 
	            if (idx >= 0) result = cursor.getString(idx); 
	        }
	        cursor.close();
	    }
	    return result;
	}

	
 /**
  * Its steps run in order: onPreExecute shows a spinner on the UI thread, doInBackground seeds and
  * reads the database on a worker thread, and onPostExecute hides the spinner and binds the list
  * on the UI thread. A new instance is executed in each onCreateView, since an AsyncTask instance
  * can run only once.
  */
 public class ViewDetail1 extends AsyncTask<Object, Integer, Void> {

	 /**
	  * Created in onPreExecute and dismissed in onPostExecute, so it stays up for the whole
	  * database job.
	  */
	 private ProgressDialog dialog;
	 Context c;
	 

	    @Override
	    protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("Loading...");
			// Touches outside the dialog do not close it; it goes away through onPostExecute.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
		}	
	    
		/**
		 * Works only through the outer fragment's fields: it reads activity and the seed lists,
		 * writes database and baanis_init_array, and returns null with no result.
		 */
		@Override
		protected Void doInBackground(Object... params) {
			
			// fill the database with titles, chapters and line ranges when it doesn't exist yet
			File db_file = activity.getDatabasePath("Baanis_DBs");
			// Seeding runs only when the database file is absent. Edits to the tables below
			// therefore never reach an install where the file already exists.
			if(! db_file.exists()){
				
				System.out.println("Inserting.........!!!!!!!");
				database = new DatabaseSample(activity);
				database.open();

				// The three tables are emptied before any insert, so the inserts below start from
				// nothing; the order is names in the order of the name list, then chapters, then
				// links.
				database.cleartable();
				database.clearLinks();
				database.clearChapters();			
				
				database.addNames(name);				
			
				// Titles 1 to 35 each get one chapter list here and title 36 gets none; titles 13
				// and 15 both receive value6.
				database.addChapters(1, value1);
				database.addChapters(2, value2);
				database.addChapters(3, EMPTY);
				database.addChapters(4, EMPTY);					
				database.addChapters(5, EMPTY);				
				database.addChapters(6, value3);
				database.addChapters(7, EMPTY);
				database.addChapters(8, EMPTY);
				database.addChapters(9, EMPTY);
				database.addChapters(10, EMPTY);
				database.addChapters(11, value5);
				database.addChapters(12, EMPTY);
				database.addChapters(13, value6);
				database.addChapters(14, EMPTY);	
				database.addChapters(15, value6);
				database.addChapters(16, value7);				
				database.addChapters(17, EMPTY);			
				database.addChapters(18, EMPTY);				
				database.addChapters(19, EMPTY);
				database.addChapters(20, EMPTY);
				database.addChapters(21, EMPTY);				
				database.addChapters(22, EMPTY);				
				database.addChapters(23, EMPTY);				
				database.addChapters(24, EMPTY);				
				database.addChapters(25, EMPTY);
				database.addChapters(26, EMPTY);
				database.addChapters(27, value10);
				database.addChapters(28, EMPTY);
				database.addChapters(29, EMPTY);
				database.addChapters(30, EMPTY);	
				database.addChapters(31, EMPTY);
				database.addChapters(32, value12);
				database.addChapters(33, value13);
				database.addChapters(34, value14);
				database.addChapters(35, EMPTY);				
				
				// addLinks takes a title number, a second id and a from/to pair, and in these
				// calls from is never above to. Title 1's ten ranges are back to back: 1–37, then
				// 38–61 starting at 37 + 1, and so on up to 385, one id per range.
				database.addLinks(1, 1, 1, 37);	
				database.addLinks(1, 2, 38, 61);	
				database.addLinks(1, 3, 62, 84);	
				database.addLinks(1, 4, 85, 108);	
				database.addLinks(1, 5, 109, 171);	
				database.addLinks(1, 6, 172, 208);	
				database.addLinks(1, 7, 209, 267);	
				database.addLinks(1, 8, 268, 311);	
				database.addLinks(1, 9, 312, 345);	
				database.addLinks(1, 10, 346, 385);				
				
				// Title 2 runs back to back from 71144 to 71950 in 22 ranges, ids 11 to 32, one
				// for each value2 label.
				database.addLinks(2, 11, 71144, 71153);	
				database.addLinks(2, 12, 71154, 71262);	
				database.addLinks(2, 13, 71263, 71323);	
				database.addLinks(2, 14, 71324, 71380);	
				database.addLinks(2, 15, 71381, 71390);	
				database.addLinks(2, 16, 71391, 71430);	
				database.addLinks(2, 17, 71431, 71451);	
				database.addLinks(2, 18, 71452, 71484);	
				database.addLinks(2, 19, 71485, 71513);	
				database.addLinks(2, 20, 71514, 71522);	
				database.addLinks(2, 21, 71523, 71535);	
				database.addLinks(2, 22, 71536, 71552);	
				database.addLinks(2, 23, 71553, 71673);		
				database.addLinks(2, 24, 71674, 71710);		
				database.addLinks(2, 25, 71711, 71723);		
				database.addLinks(2, 26, 71724, 71744);		
				database.addLinks(2, 27, 71745, 71789);		
				database.addLinks(2, 28, 71790, 71830);		
				database.addLinks(2, 29, 71831, 71887);		
				database.addLinks(2, 30, 71888, 71904);		
				database.addLinks(2, 31, 71905, 71937);		
				database.addLinks(2, 32, 71938, 71950);				
				
				// Titles 3 and 4 each use a single range that also appears under title 33
				// (72043–72083 as id 175, 72923–72963 as id 187).
				database.addLinks(3, 33, 72043, 72083);		
				
				database.addLinks(4, 34, 72923, 72963);
				
				database.addLinks(5, 35, 136966, 137085);
				
				// Title 6 has eight back-to-back ranges, ids 36 to 43, matching the eight value3
				// labels.
				database.addLinks(6, 36, 39320, 39347);
				database.addLinks(6, 37, 39348, 39373);
				database.addLinks(6, 38, 39374, 39400);
				database.addLinks(6, 39, 39401, 39425);
				database.addLinks(6, 40, 39426, 39451);
				database.addLinks(6, 41, 39452, 39477);
				database.addLinks(6, 42, 39478, 39503);
				database.addLinks(6, 43, 39504, 39529);

				// Title 7 has three ranges under one id: title 6's first range, the last six
				// numbers of title 6's final range (39524–39529 inside 39504–39529), and 379–385
				// from the end of title 1.
				database.addLinks(7, 44, 39320, 39347);
				database.addLinks(7, 44, 39524, 39529);
				database.addLinks(7, 44, 379, 385);
				
				// Titles 8 and 9 each put several separate ranges under one id (45 and 46) and
				// share most of them. The range starting at 136966 is also title 5's; it ends at
				// 137085 for title 8 and at 137067 for title 9.
				database.addLinks(8, 45, 21213, 21220);
				database.addLinks(8, 45, 386, 533);
				database.addLinks(8, 45, 136966, 137085);
				database.addLinks(8, 45, 84258, 84265);
				database.addLinks(8, 45, 39320, 39347);
				database.addLinks(8, 45, 39524, 39529);
				database.addLinks(8, 45, 60557, 60567);
				database.addLinks(8, 45, 41301, 41309);
				database.addLinks(8, 45, 23134, 23149);
				
				database.addLinks(9, 46, 20475, 20478);
				database.addLinks(9, 46, 21213, 21220);
				database.addLinks(9, 46, 386, 533);
				database.addLinks(9, 46, 136966, 137067);
				database.addLinks(9, 46, 84258, 84265);
				database.addLinks(9, 46, 39320, 39347);
				database.addLinks(9, 46, 39524, 39529);
				// A single-number range is written with equal ends, here 60557 to 60557.
				database.addLinks(9, 46, 60557, 60557);
				
				database.addLinks(10, 47, 534, 589);
				
				// Title 11 gets 24 ranges, matching the 24 value5 labels.
				database.addLinks(11, 48, 11588, 11677);
				database.addLinks(11, 49, 11678, 11761);
				database.addLinks(11, 50, 11762, 11845);
				database.addLinks(11, 51, 11846, 11929);
				database.addLinks(11, 52, 11930, 12013);
				database.addLinks(11, 53, 12014, 12097);
				database.addLinks(11, 54, 12098, 12183);
				database.addLinks(11, 55, 12184, 12268);
				database.addLinks(11, 56, 12269, 12354);
				database.addLinks(11, 57, 12355, 12438);
				database.addLinks(11, 58, 12439, 12522);
				database.addLinks(11, 59, 12523, 12606);
				database.addLinks(11, 60, 12607, 12690);
				database.addLinks(11, 61, 12691, 12774);	
				database.addLinks(11, 62, 12775, 12858);	
				database.addLinks(11, 63, 12859, 12942);	
				database.addLinks(11, 64, 12943, 13026);
				database.addLinks(11, 65, 13027, 13110);
				database.addLinks(11, 66, 13111, 13194);
				database.addLinks(11, 77, 13531, 13614);
				database.addLinks(11, 68, 13195, 13278);
				database.addLinks(11, 69, 13279, 13362);
				database.addLinks(11, 70, 13363, 13446);
				database.addLinks(11, 71, 13447, 13530);				
				
				// Title 12 gets 24 back-to-back ranges from 20880 to 21515, all under id 72, since
				// its chapter list is EMPTY.
				database.addLinks(12, 72, 20880, 20899);
				database.addLinks(12, 72, 20900, 20934);
				database.addLinks(12, 72, 20935, 20967);
				database.addLinks(12, 72, 20968, 20998);
				database.addLinks(12, 72, 20999, 21036);
				database.addLinks(12, 72, 21037, 21062);
				database.addLinks(12, 72, 21063, 21095);
				database.addLinks(12, 72, 21096, 21118);
				database.addLinks(12, 72, 21119, 21154);
				database.addLinks(12, 72, 21155, 21183);
				database.addLinks(12, 72, 21184, 21212);
				database.addLinks(12, 72, 21213, 21238);
				database.addLinks(12, 72, 21239, 21266);
				database.addLinks(12, 72, 21267, 21292);
				database.addLinks(12, 72, 21293, 21327);
				database.addLinks(12, 72, 21328, 21362);
				database.addLinks(12, 72, 21363, 21378);
				database.addLinks(12, 72, 21379, 21401);
				database.addLinks(12, 72, 21402, 21426);
				database.addLinks(12, 72, 21427, 21447);
				database.addLinks(12, 72, 21448, 21461);
				database.addLinks(12, 72, 21462, 21488);
				database.addLinks(12, 72, 21489, 21500);
				database.addLinks(12, 72, 21501, 21515);
				
				
				// Title 13 repeats title 12's ranges exactly but gives each its own id, 103 to
				// 126, matching its 24-entry value6 list.
				database.addLinks(13, 103, 20880, 20899);
				database.addLinks(13, 104, 20900, 20934);
				database.addLinks(13, 105, 20935, 20967);
				database.addLinks(13, 106, 20968, 20998);
				database.addLinks(13, 107, 20999, 21036);
				database.addLinks(13, 108, 21037, 21062);
				database.addLinks(13, 109, 21063, 21095);
				database.addLinks(13, 110, 21096, 21118);
				database.addLinks(13, 111, 21119, 21154);
				database.addLinks(13, 112, 21155, 21183);
				database.addLinks(13, 113, 21184, 21212);
				database.addLinks(13, 114, 21213, 21238);
				database.addLinks(13, 115, 21239, 21266);
				database.addLinks(13, 116, 21267, 21292);
				database.addLinks(13, 117, 21293, 21327);
				database.addLinks(13, 118, 21328, 21362);
				database.addLinks(13, 119, 21363, 21378);
				database.addLinks(13, 120, 21379, 21401);
				database.addLinks(13, 121, 21402, 21426);
				database.addLinks(13, 122, 21427, 21447);
				database.addLinks(13, 123, 21448, 21461);
				database.addLinks(13, 124, 21462, 21488);
				database.addLinks(13, 125, 21489, 21500);
				database.addLinks(13, 126, 21501, 21515);
				
				
				// Title 14 alternates between a short block from the 20376–20478 series and a
				// block from title 12's series, 48 calls in all, all under id 127.
				database.addLinks(14, 127, 20376, 20381);
				database.addLinks(14, 127, 20880, 20899);
				database.addLinks(14, 127, 20382, 20385);
				database.addLinks(14, 127, 20900, 20934);
				database.addLinks(14, 127, 20386, 20389);
				database.addLinks(14, 127, 20935, 20967);
				database.addLinks(14, 127, 20390, 20393);
				database.addLinks(14, 127, 20968, 20998);
				database.addLinks(14, 127, 20394, 20398);
				database.addLinks(14, 127, 20999, 21036);
				database.addLinks(14, 127, 20399, 20402);
				database.addLinks(14, 127, 21037, 21062);
				database.addLinks(14, 127, 20403, 20406);
				database.addLinks(14, 127, 21063, 21095);
				database.addLinks(14, 127, 20407, 20410);
				database.addLinks(14, 127, 21096, 21118);
				database.addLinks(14, 127, 20411, 20415);
				database.addLinks(14, 127, 21119, 21154);
				database.addLinks(14, 127, 20416, 20419);
				database.addLinks(14, 127, 21155, 21183);
				database.addLinks(14, 127, 20420, 20423);
				database.addLinks(14, 127, 21184, 21212);
				database.addLinks(14, 127, 20424, 20427);
				database.addLinks(14, 127, 21213, 21238);
				database.addLinks(14, 127, 20428, 20432);
				database.addLinks(14, 127, 21239, 21266);
				database.addLinks(14, 127, 20433, 20436);
				database.addLinks(14, 127, 21267, 21292);
				database.addLinks(14, 127, 20437, 20440);
				database.addLinks(14, 127, 21293, 21327);
				database.addLinks(14, 127, 20441, 20444);
				database.addLinks(14, 127, 21328, 21362);
				database.addLinks(14, 127, 20445, 20449);
				database.addLinks(14, 127, 21363, 21378);
				database.addLinks(14, 127, 20450, 20453);
				database.addLinks(14, 127, 21379, 21401);
				database.addLinks(14, 127, 20454, 20457);
				database.addLinks(14, 127, 21402, 21426);
				database.addLinks(14, 127, 20458, 20461);
				database.addLinks(14, 127, 21427, 21447);
				database.addLinks(14, 127, 20462, 20466);
				database.addLinks(14, 127, 21448, 21461);
				database.addLinks(14, 127, 20467, 20470);
				database.addLinks(14, 127, 21462, 21488);
				database.addLinks(14, 127, 20471, 20474);
				database.addLinks(14, 127, 21489, 21500);
				database.addLinks(14, 127, 20475, 20478);
				database.addLinks(14, 127, 21501, 21515);	
				
				
				// Title 15 holds the same 48 ranges in the same order as title 14, but each pair
				// shares one id, from 128 to 152 with 144 not used, giving 24 ids for its 24-entry
				// value6 list.
				database.addLinks(15, 128, 20376, 20381);
				database.addLinks(15, 128, 20880, 20899);
				database.addLinks(15, 129, 20382, 20385);
				database.addLinks(15, 129, 20900, 20934);
				database.addLinks(15, 130, 20386, 20389);
				database.addLinks(15, 130, 20935, 20967);
				database.addLinks(15, 131, 20390, 20393);
				database.addLinks(15, 131, 20968, 20998);
				database.addLinks(15, 132, 20394, 20398);
				database.addLinks(15, 132, 20999, 21036);
				database.addLinks(15, 133, 20399, 20402);
				database.addLinks(15, 133, 21037, 21062);
				database.addLinks(15, 134, 20403, 20406);
				database.addLinks(15, 134, 21063, 21095);
				database.addLinks(15, 135, 20407, 20410);
				database.addLinks(15, 135, 21096, 21118);
				database.addLinks(15, 136, 20411, 20415);
				database.addLinks(15, 136, 21119, 21154);
				database.addLinks(15, 137, 20416, 20419);
				database.addLinks(15, 137, 21155, 21183);
				database.addLinks(15, 138, 20420, 20423);
				database.addLinks(15, 138, 21184, 21212);
				database.addLinks(15, 139, 20424, 20427);
				database.addLinks(15, 139, 21213, 21238);
				database.addLinks(15, 140, 20428, 20432);
				database.addLinks(15, 140, 21239, 21266);
				database.addLinks(15, 141, 20433, 20436);
				database.addLinks(15, 141, 21267, 21292);
				database.addLinks(15, 142, 20437, 20440);
				database.addLinks(15, 142, 21293, 21327);
				database.addLinks(15, 143, 20441, 20444);
				database.addLinks(15, 143, 21328, 21362);
				database.addLinks(15, 145, 20445, 20449);
				database.addLinks(15, 145, 21363, 21378);
				database.addLinks(15, 146, 20450, 20453);
				database.addLinks(15, 146, 21379, 21401);
				database.addLinks(15, 147, 20454, 20457);
				database.addLinks(15, 147, 21402, 21426);
				database.addLinks(15, 148, 20458, 20461);
				database.addLinks(15, 148, 21427, 21447);
				database.addLinks(15, 149, 20462, 20466);
				database.addLinks(15, 149, 21448, 21461);
				database.addLinks(15, 150, 20467, 20470);
				database.addLinks(15, 150, 21462, 21488);
				database.addLinks(15, 151, 20471, 20474);
				database.addLinks(15, 151, 21489, 21500);
				database.addLinks(15, 152, 20475, 20478);
				database.addLinks(15, 152, 21501, 21515);				

				// Title 16 has 14 back-to-back ranges from 5450 to 5578, under ids 127 to 140,
				// numbers that titles 14 and 15 also use.
				database.addLinks(16, 127, 5450, 5461);
				database.addLinks(16, 128, 5462, 5470);
				database.addLinks(16, 129, 5471, 5479);
				database.addLinks(16, 130, 5480, 5488);
				database.addLinks(16, 131, 5489, 5497);
				database.addLinks(16, 132, 5498, 5506);
				database.addLinks(16, 133, 5507, 5515);
				database.addLinks(16, 134, 5516, 5524);
				database.addLinks(16, 135, 5525, 5533);
				database.addLinks(16, 136, 5534, 5542);
				database.addLinks(16, 137, 5543, 5551);
				database.addLinks(16, 138, 5552, 5560);
				database.addLinks(16, 139, 5561, 5570);
				database.addLinks(16, 140, 5571, 5578);
				
				database.addLinks(17, 141, 47536, 47639);
				
				// Title 18 has five separate ranges, all under id 142.
				database.addLinks(18, 142, 3845, 3861);
				database.addLinks(18, 142, 28687, 28703);
				database.addLinks(18, 142, 31051, 31084);
				database.addLinks(18, 142, 31403, 31413);
				database.addLinks(18, 142, 33956, 33979);
				
				database.addLinks(19, 143, 102736, 102824);
				
				// Title 20 gets 14 back-to-back ranges from 40184 to 40589, all under id 144.
				database.addLinks(20, 144, 40184, 40207);
				database.addLinks(20, 144, 40208, 40227);
				database.addLinks(20, 144, 40228, 40247);
				database.addLinks(20, 144, 40248, 40271);
				database.addLinks(20, 144, 40272, 40301);
				database.addLinks(20, 144, 40302, 40331);
				database.addLinks(20, 144, 40332, 40361);
				database.addLinks(20, 144, 40362, 40391);
				database.addLinks(20, 144, 40392, 40421);
				database.addLinks(20, 144, 40422, 40451);
				database.addLinks(20, 144, 40452, 40481);
				database.addLinks(20, 144, 40482, 40511);
				database.addLinks(20, 144, 40512, 40541);
				database.addLinks(20, 144, 40542, 40589);
				
				database.addLinks(21, 145, 39530, 39567);
				
				database.addLinks(22, 146, 39785, 40183);
				
				database.addLinks(23, 147, 10899, 11587);
				
				database.addLinks(24, 148, 57828, 58088);
				
				database.addLinks(25, 149, 58089, 58149);
				
				database.addLinks(26, 150, 51532, 51548);
				
				// Title 27's four back-to-back ranges from 33104 to 33128, ids 151 to 154, pair
				// with value10's four labels.
				database.addLinks(27, 151, 33104, 33110);
				database.addLinks(27, 152, 33111, 33116);
				database.addLinks(27, 153, 33117, 33122);
				database.addLinks(27, 154, 33123, 33128);
				
				database.addLinks(28, 155, 60440, 60567);
				
				database.addLinks(29, 156, 32699, 32716);
				
				database.addLinks(30, 157, 32717, 32727);
				
				database.addLinks(31, 158, 32728, 32741);
				
				
				// Title 32's 14 ranges, ids 159 to 172, pair with value12's 14 labels.
				database.addLinks(32, 159, 73044, 73472);
				database.addLinks(32, 160, 73473, 73619);
				database.addLinks(32, 161, 73620, 73841);
				database.addLinks(32, 162, 73842, 73885);
				database.addLinks(32, 163, 73886, 73948);
				database.addLinks(32, 164, 73949, 74212);
				database.addLinks(32, 165, 74213, 74227);
				database.addLinks(32, 166, 74228, 74384);
				database.addLinks(32, 167, 74385, 74486);
				database.addLinks(32, 168, 74487, 74527);
				database.addLinks(32, 169, 74528, 74805);
				database.addLinks(32, 170, 74806, 74856);
				database.addLinks(32, 171, 74857, 74956);
				database.addLinks(32, 172, 74957, 75002);
				
				// Title 33's 17 back-to-back ranges, ids 173 to 189, pair with value13's 17
				// labels.
				database.addLinks(33, 173, 71951, 72001);
				database.addLinks(33, 174, 72002, 72042);
				database.addLinks(33, 175, 72043, 72083);
				database.addLinks(33, 176, 72084, 72164);
				database.addLinks(33, 177, 72165, 72245);
				database.addLinks(33, 178, 72246, 72326);
				database.addLinks(33, 179, 72327, 72447);
				database.addLinks(33, 180, 72448, 72528);
				database.addLinks(33, 181, 72529, 72609);
				database.addLinks(33, 182, 72610, 72690);
				database.addLinks(33, 183, 72691, 72771);
				database.addLinks(33, 184, 72772, 72792);
				database.addLinks(33, 185, 72793, 72873);
				database.addLinks(33, 186, 72874, 72922);
				database.addLinks(33, 187, 72923, 72963);
				database.addLinks(33, 188, 72964, 73020);
				database.addLinks(33, 189, 73021, 73043);

				// Title 34's 34 separate ranges pair with value14's 34 labels.
				database.addLinks(34, 190, 9403, 9413);
				database.addLinks(34, 191, 8176, 8186);
				database.addLinks(34, 192, 8187, 8197);
				database.addLinks(34, 193, 8220, 8230);
				database.addLinks(34, 194, 8420, 8430);
				database.addLinks(34, 195, 8660, 8670);
				database.addLinks(34, 196, 8671, 8677);
				database.addLinks(34, 197, 8714, 8724);
				database.addLinks(34, 198, 8906, 8916);
				database.addLinks(34, 199, 26623, 26633);
				database.addLinks(34, 200, 26899, 26905);
				database.addLinks(34, 202, 26913, 26919);
				database.addLinks(34, 203, 26920, 26926);
				database.addLinks(34, 204, 26934, 26940);
				database.addLinks(34, 205, 26941, 26947);
				database.addLinks(34, 206, 26948, 26956);
				database.addLinks(34, 207, 26957, 26963);
				database.addLinks(34, 208, 26964, 26970);
				database.addLinks(34, 209, 26971, 26977);
				database.addLinks(34, 210, 27068, 27086);
				database.addLinks(34, 211, 34226, 34240);
				database.addLinks(34, 212, 34449, 34455);	
				database.addLinks(34, 213, 34456, 34462);
				database.addLinks(34, 214, 34470, 34476);
				database.addLinks(34, 215, 34491, 34497);
				database.addLinks(34, 216, 34502, 34508);
				database.addLinks(34, 217, 34768, 34778);
				database.addLinks(34, 218, 34889, 34895);
				database.addLinks(34, 219, 34896, 34903);
				database.addLinks(34, 220, 34981, 34987);
				database.addLinks(34, 221, 34995, 35001);
				database.addLinks(34, 222, 35002, 35008);
				database.addLinks(34, 223, 35049, 35055);
				database.addLinks(34, 224, 35196, 35202);
				
				database.addLinks(35, 225, 141449, 141469);
				
				// Title 36 spreads its six ranges over two ids, 226 and 236, and has no chapter
				// list.
				database.addLinks(36, 226, 28830, 28843);
				database.addLinks(36, 226, 30046, 30055);
				database.addLinks(36, 226, 30074, 30083);
				database.addLinks(36, 226, 57731, 57738);
				database.addLinks(36, 236, 30092, 30101);
				database.addLinks(36, 236, 84259, 84265);
							
				// Closed before the read below, which opens its own instance; that read runs
				// whether or not seeding happened.
				database.close();
			}
		
		DatabaseSample db = new DatabaseSample(activity);
		db.open();
		Cursor cursor = db.getName();
		
		// On a fresh cursor, moveToNext moves to the first row; if there is none,
		// baanis_init_array keeps whatever it held. Otherwise the array is cleared and the loop
		// adds getCount names, advancing after each add; 36 rows give 36 names, and the last
		// advance just returns false.
		if(cursor.moveToNext()){
			baanis_init_array.clear();
			for(int i=0; i<cursor.getCount(); i++){
				
				baanis_init_array.add(cursor.getString(cursor.getColumnIndex("name")));
				cursor.moveToNext();
			}			
		}
		cursor.close();
		db.close();
			return null;			
		}
		
		@Override
	    protected void onProgressUpdate(Integer... progress) {
			dialog.setProgress(progress[0]);
	    }

		@SuppressLint("InlinedApi")
		@Override
	    protected void onPostExecute(Void result) {

      	 // The dialog is dismissed before binding, so it also closes when no titles were read. Any
      	 // exception in this block is caught and ignored, which leaves the list without an adapter
      	 // and shows no error.
      	 try {
      		
      		 dialog.dismiss();
			
			
			ArrayAdapter<String> arrayAdapter;
	        // The adapter wraps baanis_init_array itself and uses simple_text as the row layout.
	        arrayAdapter = new ArrayAdapter<String>
	         (activity, R.layout.simple_text, baanis_init_array);
	         
	         // Logs each title under tag "item" together with its index.
	         for (int i = 0; i < baanis_init_array.size(); i++) {
	 			
	        	 Log.d("item", "item"+i+" "+baanis_init_array.get(i));
				}	         
	         
	        baanis_init.setAdapter(arrayAdapter);
		} catch (Exception e) {
			
		}
	   } 
	 }
}

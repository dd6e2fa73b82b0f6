/*
 * Shows the bookmarks saved under one group and lets the user open, delete or clear them.
 * onCreateView reads the group name from the arguments, starts LoadData to fill the shared
 * bookMarkItems list off the UI thread, and wires the delete-all button and the list's tap and
 * long-press handlers. LoadData's onPostExecute attaches MyAdapter, which draws rows straight from
 * that list, so the list stays blank until the load ends. The long-press delete uses the db and
 * myAdapter3 fields that LoadData sets, and it keeps the list and the database rows in step.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.db.BookMarksDataBase;
import com.calvizo.utils.BookMarkItems;

import java.util.ArrayList;
import java.util.List;

public class Favourite extends Fragment{

	/**
	 * Filled by LoadData on a background thread and read by position from the adapter and both
	 * click handlers, so a ListView position is always an index into this list.
	 */
	private List<BookMarkItems> bookMarkItems;
	/**
	 * Assigned in LoadData.doInBackground and reused by the long-press delete, which opens and
	 * closes it around each single delete.
	 */
	private BookMarksDataBase db;
	/**
	 * Stays null until onPostExecute runs, which is why the delete-all handler checks it first.
	 */
	private MyAdapter myAdapter3;
	private Activity context;
	private ListView fav_listview;
	private Typeface mFont;
	private String groupName;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{  
		View fragmentView = inflater.inflate(R.layout.fav, container,false);
		context = getActivity();
		bookMarkItems=new ArrayList<BookMarkItems>();
		fav_listview = (ListView) fragmentView.findViewById(R.id.fav_list);
		mFont= Typeface.createFromAsset(getActivity().getAssets(),"GURB_B.TTF");
		Bundle args = getArguments();
		// The caller must supply arguments holding "groupName"; this value scopes the load, the
		// single-row delete and the group delete.
		groupName = args.getString("groupName");
		new LoadData().execute();


		Button delete_all = (Button)fragmentView.findViewById(R.id.delete_all);
		delete_all.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

				// set title
				alertDialogBuilder.setTitle("Do you really want to delete all the bookmarks?");

				// set dialog message
				alertDialogBuilder
				.setMessage("Click yes to Confirm!")
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// The in-memory list is emptied before the group's rows are deleted, so
						// the list shows no stale rows while the fragment is popped. The load may
						// not have finished yet, so the adapter may still be missing.
						bookMarkItems.clear();
						if (myAdapter3 != null) {
							myAdapter3.notifyDataSetChanged();
						}
						// A new database helper is made here instead of the db field, so this path
						// does not depend on the load having created that field.
						BookMarksDataBase bdb = new BookMarksDataBase(context);
						bdb.open();
						bdb.deleteGroup(groupName);
						bdb.close();

						// Once the whole group is deleted, popping the back stack leaves this
						// now-empty screen.
						FragmentManager fm = getFragmentManager();
						fm.popBackStack();

						dialog.cancel();
					}
				})
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();

			}
		});

		fav_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only bookmarks with tab 3 navigate; a tap on any other row does nothing. arg2
				// indexes bookMarkItems directly because the adapter's getItem returns null.
				if(bookMarkItems.get(arg2).getTab() == 3){
					Bundle bundle = new Bundle();
					bundle.putInt("fr", bookMarkItems.get(arg2).getPagerItem());
					// The "name" list is put explicitly as null; the other keys carry the pager
					// position, the secondary position and the pager size saved with the bookmark.
					bundle.putStringArrayList("name", null);
					bundle.putInt("baanisSecondPos", bookMarkItems.get(arg2).getBaanisSecondPos());
					bundle.putInt("total_size", bookMarkItems.get(arg2).getPagerTotalSize());
					BaanisMain frag = new BaanisMain();
					frag.setArguments(bundle);
					// This is added to the back stack, so pressing back returns to this bookmark
					// list.
					addFragment(frag, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, "baanismain");

				}
			}
		});
		fav_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				alertDialogBuilder.setTitle("Do you really want to delete this bookmark?");
				alertDialogBuilder.setCancelable(false)
				.setPositiveButton("Delete",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						db.open();
						// The row is matched by its bookmark text together with the group name,
						// not by a numeric id.
						db.deleteRow(bookMarkItems.get(arg2).getBookMarkText(), groupName);	
						db.close();
						// The in-memory row is removed only after the database delete. Later rows
						// shift down by one: deleting position 1 of 3 moves the old position 2 to
						// position 1 before the adapter refreshes.
						bookMarkItems.remove(arg2); 
						Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();
						myAdapter3.notifyDataSetChanged();
						dialog.cancel();
					}
				})
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				// Returning true consumes the long press so the item click does not also fire.
				return true;
			}

		});
		return fragmentView;
	}

	@Override
	public void onDestroyView() 
	{  
		super.onDestroyView();
		// Empties the shared list when the view is torn down; the next onCreateView allocates a
		// new list and reloads it.
		bookMarkItems.clear();
	}

	/**
	 * Reads bookMarkItems live, so getCount follows every clear or remove once
	 * notifyDataSetChanged is called.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return bookMarkItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}
      
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent) {

			LayoutInflater mInflater = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call, and convertView is not reused.
			View rowView = mInflater.inflate(R.layout.fav_row, parent, false);


			TextView bookmarkText = (TextView) rowView.findViewById(R.id.fav_list_text);
			TextView txt_author = (TextView) rowView.findViewById(R.id.authorName);
			bookmarkText.setTypeface(mFont);


			BookMarkItems object = bookMarkItems.get(position);
			bookmarkText.setText(object.getBookMarkText());
			// The script code picks the text colour and the author label. Five codes are known;
			// any other code gets "#8B4513" and the same label as "sggs", but in a different
			// colour.
			String scrpt = object.getScrpt();
			if(scrpt.equals("sggs")){
				bookmarkText.setTextColor(Color.parseColor("#3F3788"));
				txt_author.setTextColor(Color.parseColor("#3F3788"));
				txt_author.setText("Sri Guru Granth Sahib");
			}
			else if(scrpt.equals("bgv")){
				bookmarkText.setTextColor(Color.parseColor("#7B1500"));
				txt_author.setTextColor(Color.parseColor("#7B1500"));
				txt_author.setText("Bhai Gurdas Vaaran");
			}
			else if(scrpt.equals("kbg")){
				bookmarkText.setTextColor(Color.GRAY);
				txt_author.setTextColor(Color.GRAY);
				txt_author.setText("Kabit Bhai Gurdas");
			}
			else if(scrpt.equals("bnl")){
				bookmarkText.setTextColor(Color.parseColor("#710243"));
				txt_author.setTextColor(Color.parseColor("#710243"));
				txt_author.setText("Baani Bhai Nand Lal");
			}
			else if(scrpt.equals("dgs")){
				bookmarkText.setTextColor(Color.parseColor("#346044"));
				txt_author.setTextColor(Color.parseColor("#346044"));
				txt_author.setText("Sri Dasam Granth Sahib");
			}
			else{
				bookmarkText.setTextColor(Color.parseColor("#8B4513"));
				txt_author.setTextColor(Color.parseColor("#8B4513"));
				txt_author.setText("Sri Guru Granth Sahib");
			}
			return rowView;
		}
	}


	//AsyncTask<TypeOfVarArgParams , ProgressValue , ResultValue>
	private class LoadData extends AsyncTask<Object, Integer, Void>
	{

		@Override
		protected void onPreExecute() 
		{

		}


		@Override
		protected Void doInBackground(Object... arg0) 
		{

			db = new BookMarksDataBase(context);
			db.open();
			Cursor cursor = db.getBookmarks(groupName);
			// On a fresh cursor, moveToNext lands on the first row and returns false when there
			// are no rows, which leaves the list empty. The loop then runs getCount times, reading
			// before each advance: with 3 rows it reads rows 0, 1 and 2, and the last advance
			// steps past the end.
			if (cursor.moveToNext()) {
				int i;
				for (i = 0; i < cursor.getCount(); i++) {
					BookMarkItems bookmarks = new BookMarkItems();
					bookmarks.setBookMarkText(cursor.getString(cursor.getColumnIndex("bookmark")));
					bookmarks.setTab(cursor.getInt(cursor.getColumnIndex("tab")));
					bookmarks.setPagerItem(cursor.getInt(cursor.getColumnIndex("pagerItem")));
					bookmarks.setScrpt(cursor.getString(cursor.getColumnIndex("scrpt")));
					bookmarks.setBaanisSecondPos(cursor.getInt(cursor.getColumnIndex("baanisSecondPos")));
					bookmarks.setPagerTotalSize(cursor.getInt(cursor.getColumnIndex("pagerTotalSize")));
					bookMarkItems.add(bookmarks);
					cursor.moveToNext();
				}
			}
			cursor.close();
			db.close();


			return null;
		}


		@Override
		protected void onPostExecute(Void result) 
		{

			try
			{
				// Runs on the UI thread after the load. Any exception is printed and swallowed,
				// which leaves the list with no adapter.
				myAdapter3 = new MyAdapter();
				fav_listview.setAdapter(myAdapter3);

			}
			catch(Exception e){
				e.printStackTrace();
			}

		}	
	}

	/**
	 * Replaces whatever fragment fills fragmentcontainer1. A back-stack entry named by Tag is
	 * pushed only when addToBackStack is true.
	 */
	private void addFragment(Fragment frag,boolean addToBackStack,int transit,String Tag){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.replace(R.id.fragmentcontainer1, frag);
		ft.setTransition(transit);
		if(addToBackStack)
			ft.addToBackStack(Tag);

		ft.commit();
	}

}

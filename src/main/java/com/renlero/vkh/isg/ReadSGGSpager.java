/*
 * Shows the text lines of one page as a list, one row per line, with up to eight text forms per
 * row. The "languages" preferences choose which forms appear, and the "settings_pref" preferences
 * set the fonts, sizes and colors. The page number comes from the "current_page" argument.
 * ViewDetail queries that page once per enabled form on a background thread, filling the
 * fragment's eight lists, and then hands those same lists to Myadpter, which builds each row. A
 * local broadcast named "broad" re-runs that load and rereads fonts and sizes, as onResume also
 * does. Tapping a row opens a menu to bookmark the line or share a PNG of the row, and
 * long-pressing a field copies its text to the clipboard.
 */
package com.renlero.vkh.isg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.db.DBMain;
import com.calvizo.db.DatabaseSample1;
import com.calvizo.quickaction.ActionItem;
import com.calvizo.quickaction.QuickAction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ReadSGGSpager extends Fragment{

	public static int ang_no = 0;
	/**
	 * Page number queried by ViewDetail. It is read from the "current_page" argument before each
	 * load and then advanced by one inside doInBackground when it is 1430 or less, so after a load
	 * it is usually one past the shown page; the bookmark and onDestroy code subtract 2 from it.
	 */
	int no;
	ListView sggs_list_view;
	Activity activity;
	DBMain dbm1;
	Myadpter myAdapter1;
	AppPreferences appPref_lang;
	AppPreferences appPrefes_settings;

	/**
	 * One list per text form, filled in doInBackground and passed by reference to Myadpter. Every
	 * enabled list holds one entry per row of the same page query, so all non-empty lists have
	 * equal length; a disabled form's list is left empty.
	 */
	ArrayList<String> sggs_gurmukhi_array = new ArrayList<String>();
	ArrayList<String> sggs_punct_array = new ArrayList<String>();
	ArrayList<String> sggs_trans_array = new ArrayList<String>();
	ArrayList<String> sggs_roman_array = new ArrayList<String>();
	ArrayList<String> sggs_hindi_array = new ArrayList<String>();
	ArrayList<String> sggs_english_array = new ArrayList<String>();
	ArrayList<String> sggs_teeka_array = new ArrayList<String>();
	ArrayList<String> sggs_attr_array = new ArrayList<String>();

	RelativeLayout sggs_layout;
	/**
	 * Text sizes from "settings_pref", reread in onResume and on a "broad" broadcast; getView
	 * applies a size only when it is non-zero, so 0 keeps the size set in the row layout.
	 */
	int gurmukhi_size_resume = 0;
	int roman_size_resume = 0;
	int hindi_size_resume = 0;
	int english_size_resume = 0;
	int teeka_size_resume = 0;
	int attr_size_resume = 0;
	/**
	 * Fonts read by getView: mFont for the Gurmukhi and punctuated lines, chosen by the "style"
	 * setting; mFontHindi for the Hindi line; fontDefaultGurmukhi for the teeka and attributes
	 * lines.
	 */
	Typeface mFont = null;
	Typeface mFontHindi = null;
	Typeface fontDefaultGurmukhi;
	private QuickAction quickAction;
	private static final int ID_COPY = 1;
	private static final int ID_CANCEL = 2;
	private ClipboardManager clipboard;

	/**
	 * Line text of the last tapped row, taken from the Gurmukhi list or, when that list is empty,
	 * from the punctuated list.
	 */
	String bookmark_text;
	/**
	 * Text of the last long-pressed field; the Copy action puts this string on the clipboard.
	 */
	private String textToCopy = "";
	/**
	 * Set in onDestroy to no - 2, the same offset that bookmarks use.
	 */
	public static int marker;

	DatabaseSample1 databaseSample;
	/**
	 * Page number written with a bookmark, derived from no when Yes is pressed.
	 */
	int num;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read here for the first load. onCreateView and the receiver read it again because
		// doInBackground changes no.
		no = getArguments().getInt("current_page");

		// The receiver stays registered until onDestroy unregisters it.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				broad, new IntentFilter("broad"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v=inflater.inflate(R.layout.readsggs_pager_layout, container,false);

		activity=getActivity();
		appPrefes_settings = new AppPreferences(activity, "settings_pref");
		appPref_lang = new AppPreferences(activity, "languages");

		// A stored 0 is replaced with 1, so these four forms start enabled. doInBackground loads a
		// form only when its flag is exactly 1, so any other stored value turns the form off.
		if (appPref_lang.getIntData("gurmukhi") == 0)
			appPref_lang.SaveIntData("gurmukhi", 1);

		if (appPref_lang.getIntData("roman") == 0)
			appPref_lang.SaveIntData("roman", 1);

		if (appPref_lang.getIntData("english") == 0)
			appPref_lang.SaveIntData("english", 1);

		if (appPref_lang.getIntData("attributes") == 0)
			appPref_lang.SaveIntData("attributes", 1);

		// This is started only after activity and appPref_lang are set, because doInBackground
		// reads both. sggs_list_view is assigned after this call, so onPreExecute skips it while
		// it is null, and onPostExecute runs on the main thread after onCreateView has returned.
		no = getArguments().getInt("current_page");
		new ViewDetail(ReadSGGSpager.this).execute();

		databaseSample = new DatabaseSample1(activity);
		sggs_list_view=(ListView)v.findViewById(R.id.sggs_list);
		sggs_layout = (RelativeLayout)v.findViewById(R.id.read_sggs_layout);

		
		// Row taps can only happen once onPostExecute has set the adapter, so arg2 indexes lists
		// that a finished load has filled.
		sggs_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {

				LayoutInflater li = LayoutInflater.from(activity);
				final View promptsView = li.inflate(R.layout.sggs_list_menu,null);

				// Same choice as the row count in doInBackground: the Gurmukhi list when it is
				// non-empty, otherwise the punctuated list.
				if (sggs_gurmukhi_array.size() != 0)
					bookmark_text = sggs_gurmukhi_array.get(arg2);
				else
					bookmark_text = sggs_punct_array.get(arg2);


				// The tapped row is saved to one fixed file on external storage and overwritten on
				// every tap. The share button sends that file only if this tap wrote it. If writing fails,
				// the trace is printed and the menu still opens.
				Bitmap bmShare=getBitmapFromView(arg1);

				String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
				FileOutputStream outStream = null;
				boolean written = false;
				final File file = new File(extStorageDirectory, "sggs.PNG");
				try 
				{
					outStream = new FileOutputStream(file);
					// Quality 100 has no effect here because PNG is lossless.
					bmShare.compress(Bitmap.CompressFormat.PNG, 100, outStream);
					outStream.flush();
					outStream.close();
					written = true;
				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}



				// Copied into a final local so the share listener, created below, can read the
				// outcome of this tap's write.
				final boolean imageWritten = written;
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
				alertDialogBuilder.setView(promptsView);
				alertDialogBuilder
				.setCancelable(false)
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						dialog.cancel();
					}
				});

				// Built before the button listeners so they can close this menu. Bookmark closes
				// it only after Yes is pressed; Share closes it at once.
				final AlertDialog alertDialog = alertDialogBuilder.create();

				Button bookmark=(Button)promptsView.findViewById(R.id.bookmark_button);
				bookmark.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) 
					{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
						alertDialogBuilder.setTitle("Confirm");
						alertDialogBuilder.setMessage("Click Yes to Bookmark the selected item")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int id) 
							{
								databaseSample.open();
								// Undoes the loader's advance: with current_page 5, doInBackground
								// leaves no at 6 and the bookmark stores 4. From 1431 upward no is
								// not advanced, so current_page 1431 stores 1429.
								num = no - 2;
								databaseSample.addBookmark("sggs",num,bookmark_text,0,"sggs","null",0,"false");
								databaseSample.close();


								alertDialog.cancel();
								Toast.makeText(activity, "Bookmarked Successfully", Toast.LENGTH_SHORT).show();
								dialog.cancel();
							}
						})

						.setNegativeButton("No",
								new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int id) 
							{
								dialog.cancel();
							}
						});

						AlertDialog alertDialog1 = alertDialogBuilder.create();
						alertDialog1.show();
					}
				});


				Button share=(Button)promptsView.findViewById(R.id.share_button);
				share.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v) 
					{

						alertDialog.cancel();
						// If the write failed, any older sggs.PNG is still on disk, so sharing
						// stops here rather than send that file.
						if (!imageWritten)
						{
							Toast.makeText(activity, "The image could not be saved", Toast.LENGTH_LONG).show();
							return;
						}
						// Any failure to build the intent or start the chooser is reported to the
						// user as no sharing option.
						try
						{
							Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
							Uri screenshotUri = Uri.fromFile(file);
							sharingIntent.setType("image/*");
							sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"iSearchGurbani");
							sharingIntent.putExtra(Intent.EXTRA_TEXT,"http://share.example/");
							sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
							startActivity(Intent.createChooser(sharingIntent, "Share image using"));
						}
						catch(Exception e)
						{
							Toast.makeText(activity, "No Sharing Options found on your phone",Toast.LENGTH_LONG).show();
						}

					}
				});

				alertDialog.show();
			}
		});


		// Items for the long-press popup; only the Copy id is handled in the listener below.
		ActionItem  copyItem = new ActionItem(ID_COPY, " Copy ", null);
		ActionItem cancelItem = new ActionItem(ID_CANCEL, " Cancel ", null);
		// create QuickAction
		quickAction = new QuickAction(getActivity(), 0);
		// adding action items
		quickAction.addActionItem(copyItem);
		quickAction.addActionItem(cancelItem);

		clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

		quickAction
		.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos,
					int actionId) {
				// textToCopy was set by the long-press listener of whichever field opened the
				// popup.
				if (actionId == ID_COPY) {
					System.out.println("textToCopy"+textToCopy);

					ClipData clip = ClipData.newPlainText("label", textToCopy);
					clipboard.setPrimaryClip(clip);

					//copy to clip board
					Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();

				}
			}
		});

		return v;
	}
	/**
	 * Runs when a "broad" broadcast arrives. It resets no from the argument, starts a new load,
	 * and rereads the same fonts and sizes as onResume; the background is not reapplied here. Any
	 * exception, for example from getActivity returning null after the fragment is detached, is
	 * printed and ignored.
	 */
	private BroadcastReceiver broad = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				no = getArguments().getInt("current_page");
				new ViewDetail(ReadSGGSpager.this).execute();


				if (appPrefes_settings.getIntData("style") == 1)
					mFont = Typeface.createFromAsset(getActivity().getAssets(),
							"raaj.ttf");
				else if (appPrefes_settings.getIntData("style") == 3)
					mFont = Typeface.createFromAsset(getActivity().getAssets(),
							"raajaa.ttf");
				else if (appPrefes_settings.getIntData("style") == 4)
					mFont = Typeface.createFromAsset(getActivity().getAssets(),
							"prabhki.ttf");
				else
					mFont = Typeface.createFromAsset(getActivity().getAssets(),
							"GURB_B.TTF");

				mFontHindi = Typeface.createFromAsset(getActivity().getAssets(),
						"Gurbanihindi.ttf");// hindi,sanskrit

				fontDefaultGurmukhi = Typeface.createFromAsset(getActivity()
						.getAssets(), "GURB_B.TTF");


				gurmukhi_size_resume = appPrefes_settings.getIntData("gurmukhi_size");
				roman_size_resume = appPrefes_settings.getIntData("roman_size");
				hindi_size_resume = appPrefes_settings.getIntData("hindi_size");
				english_size_resume = appPrefes_settings.getIntData("english_size");
				teeka_size_resume = appPrefes_settings.getIntData("teeka_size");
				attr_size_resume = appPrefes_settings.getIntData("attr_size");


			} catch (Exception e) {
				System.out.println(e);
			}
		}
	};
	/**
	 * Loads the page off the main thread. onPreExecute detaches the adapter and may show a
	 * spinner, doInBackground fills the fragment's lists, and onPostExecute builds a fresh
	 * Myadpter over them. The constructor argument is not stored; the task works on the enclosing
	 * fragment's fields directly.
	 */
	public class ViewDetail extends AsyncTask<Object, Integer, Void> 
	{
		private ProgressDialog dialog;
		Context context;
		/**
		 * Row count worked out in doInBackground and handed to the adapter in onPostExecute.
		 */
		int size;

		public ViewDetail(ReadSGGSpager mainActivity) 
		{

		}

		@Override
		protected void onPreExecute() 
		{
			// Rows are not drawn while the lists are being refilled.
			if (sggs_list_view != null)
				sggs_list_view.setAdapter(null);
			dialog = new ProgressDialog(getActivity());

			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Loading...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);

			// HomeScreen.second gates the spinner. Only a load that finds it false shows the
			// dialog, and that load sets it to true, so later loads skip the spinner until
			// onDestroy resets it to false.
			if (!HomeScreen.second) 
			{
				HomeScreen.second = true;
				dialog.show();
			}
		}

		protected Void doInBackground(final Object... args) 
		{

			// A new DBMain is opened for each load and closed after all the queries have run.
			dbm1 = new DBMain(activity);
			dbm1.open();


			// Each enabled form runs its own getSGGS(no) query and copies one column into its
			// list; a disabled form only clears its list. The loop first moves to row 0 with
			// moveToNext, then reads getCount rows, advancing after each read. An empty result
			// skips the loop and leaves the list empty.
			if(appPref_lang.getIntData("gurmukhi")==1)
			{
				sggs_punct_array.clear();
				sggs_gurmukhi_array.clear();
				Cursor Cursor_Gurmukhi =dbm1.getSGGS(no);

				if(Cursor_Gurmukhi.moveToNext())
				{
					for (int i = 0; i < Cursor_Gurmukhi.getCount(); i++) 
					{	
						String text_gurmukhi = Cursor_Gurmukhi.getString(Cursor_Gurmukhi.getColumnIndex("gurmukhi"));
						sggs_gurmukhi_array.add(text_gurmukhi);
						Cursor_Gurmukhi.moveToNext();
					}
				}
				Cursor_Gurmukhi.close();
			}

			else
				sggs_gurmukhi_array.clear();


			// Gurmukhi and punctuated lines exclude each other. When punctuation is on, this
			// clears the Gurmukhi list just filled, so with both flags at 1 only the punctuated
			// list is kept and each row shows only that line.
			if(appPref_lang.getIntData("punctuation")==1)
			{
				sggs_gurmukhi_array.clear();
				sggs_punct_array.clear();
				Cursor Cursor_Punc =dbm1.getSGGS(no);

				if(Cursor_Punc.moveToNext())
				{
					for (int i = 0; i < Cursor_Punc.getCount(); i++) 
					{	
						String text_punc = Cursor_Punc.getString(Cursor_Punc.getColumnIndex("punctuation"));
						sggs_punct_array.add(text_punc);
						Cursor_Punc.moveToNext();
					}
				}
				Cursor_Punc.close();
			}

			else
				sggs_punct_array.clear();



			if(appPref_lang.getIntData("transiliteration")==1)
			{
				sggs_trans_array.clear();
				Cursor Cursor_Trans =dbm1.getSGGS(no);

				if(Cursor_Trans.moveToNext())
				{
					for (int i = 0; i < Cursor_Trans.getCount(); i++) 
					{	
						String text_trans = Cursor_Trans.getString(Cursor_Trans.getColumnIndex("translit"));
						sggs_trans_array.add(text_trans);
						Cursor_Trans.moveToNext();
					}
				}
				Cursor_Trans.close();
			}

			else
				sggs_trans_array.clear();


			if(appPref_lang.getIntData("roman")==1)
			{
				sggs_roman_array.clear();
				Cursor Cursor_Roman =dbm1.getSGGS(no);

				if(Cursor_Roman.moveToNext())
				{
					for (int i = 0; i < Cursor_Roman.getCount(); i++) 
					{	
						String text_roman = Cursor_Roman.getString(Cursor_Roman.getColumnIndex("roman"));
						sggs_roman_array.add(text_roman);
						Cursor_Roman.moveToNext();
					}
				}
				Cursor_Roman.close();
			}

			else
				sggs_roman_array.clear();


			// The Hindi list is filled from the "gurmukhi" column; getView renders it in the Hindi
			// font.
			if(appPref_lang.getIntData("hindi")==1)
			{
				sggs_hindi_array.clear();
				Cursor Cursor_Hindi =dbm1.getSGGS(no);

				if(Cursor_Hindi.moveToNext())
				{
					for (int i = 0; i < Cursor_Hindi.getCount(); i++) 
					{	
						String text_hindi = Cursor_Hindi.getString(Cursor_Hindi.getColumnIndex("gurmukhi"));
						sggs_hindi_array.add(text_hindi);
						Cursor_Hindi.moveToNext();
					}
				}
				Cursor_Hindi.close();
			}

			else
				sggs_hindi_array.clear();


			if(appPref_lang.getIntData("english")==1)
			{
				sggs_english_array.clear();
				Cursor Cursor_English = dbm1.getSGGS(no);

				if(Cursor_English.moveToNext())
				{
					for (int i = 0; i < Cursor_English.getCount(); i++) 
					{	
						String text_english = Cursor_English.getString(Cursor_English.getColumnIndex("english"));
						sggs_english_array.add(text_english);
						Cursor_English.moveToNext();
					}
				}
				Cursor_English.close();
			}

			else
				sggs_english_array.clear();


			if(appPref_lang.getIntData("teeka")==1)
			{
				sggs_teeka_array.clear();
				Cursor Cursor_Teeka =dbm1.getSGGS(no);

				if(Cursor_Teeka.moveToNext())
				{
					for (int i = 0; i < Cursor_Teeka.getCount(); i++) 
					{	
						String text_teeka = Cursor_Teeka.getString(Cursor_Teeka.getColumnIndex("teeka"));
						sggs_teeka_array.add(text_teeka);
						Cursor_Teeka.moveToNext();
					}
				}
				Cursor_Teeka.close();
			}

			else
				sggs_teeka_array.clear();



			if(appPref_lang.getIntData("attributes")==1)
			{
				sggs_attr_array.clear();
				Cursor Cursor_Attr =dbm1.getSGGS(no);

				if(Cursor_Attr.moveToNext())
				{
					for (int i = 0; i < Cursor_Attr.getCount(); i++) 
					{	
						String text_attr= Cursor_Attr.getString(Cursor_Attr.getColumnIndex("attributes"));
						sggs_attr_array.add(text_attr);
						Cursor_Attr.moveToNext();
					}
				}
				Cursor_Attr.close();
			}

			else
				sggs_attr_array.clear();


			// The bookmark code and onDestroy subtract 2 from no to reverse this advance. Pages
			// above 1430 are not advanced.
			if(no<=1430)
			{
				no++;
			}



			dbm1.close();

			// Row count is the Gurmukhi count, or the punctuated count when there is no Gurmukhi
			// text. With both forms off it is 0, and the list shows no rows even when other forms
			// were loaded.
			if (sggs_gurmukhi_array.size() != 0)
				size = sggs_gurmukhi_array.size();
			else
				size = sggs_punct_array.size();


			return null;
		}


		@Override
		protected void onProgressUpdate(Integer... progress) {
			dialog.setProgress(progress[0]);
		}

		@Override
		@SuppressLint("InlinedApi")
		protected void onPostExecute(Void result) {
			try 
			{

				// Dismissed on every load, including loads where onPreExecute did not show the
				// dialog.
				dialog.dismiss();

				// The adapter receives the fragment's own lists, not copies, so the next load's
				// clear() calls change what it reads. onPreExecute removes the adapter from the
				// list view before doInBackground starts clearing.
				myAdapter1 = new Myadpter(activity, size, sggs_gurmukhi_array,sggs_punct_array,sggs_trans_array,sggs_roman_array,sggs_hindi_array,sggs_english_array,sggs_teeka_array,sggs_attr_array);

				sggs_list_view.setAdapter(myAdapter1);


			}

			catch (Exception e) {

			}
		}
	}


	/**
	 * Builds one row per page line from the lists given at construction. getCount returns the size
	 * passed in, so every non-empty list must hold at least that many entries; since all lists
	 * come from the same page query, their lengths match.
	 */
	class Myadpter extends BaseAdapter 
	{
		Context context;
		int size;


		ArrayList<String> gurmukhi_array = new ArrayList<String>();
		ArrayList<String> trans_array = new ArrayList<String>();
		ArrayList<String> roman_array = new ArrayList<String>();
		ArrayList<String> hindi_array = new ArrayList<String>();
		ArrayList<String> english_array = new ArrayList<String>();
		ArrayList<String> teeka_array = new ArrayList<String>();
		ArrayList<String> attr_array = new ArrayList<String>();
		ArrayList<String> punct_array = new ArrayList<String>();


		public Myadpter(Context context, int size, ArrayList<String> sggs_gurmukhi_array,ArrayList<String> sggs_punct_array,ArrayList<String> sggs_trans_array,ArrayList<String> sggs_roman_array,ArrayList<String> sggs_hindi_array,ArrayList<String> sggs_english_array,ArrayList<String> sggs_teeka_array,ArrayList<String> sggs_attr_array) 
		{
			this.gurmukhi_array = sggs_gurmukhi_array;
			this.punct_array = sggs_punct_array;
			this.trans_array = sggs_trans_array;
			this.roman_array = sggs_roman_array;
			this.hindi_array = sggs_hindi_array;
			this.english_array = sggs_english_array;
			this.teeka_array = sggs_teeka_array;
			this.attr_array = sggs_attr_array;

			this.size = size;
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// A new row is inflated on every call and convertView is ignored, so row views are
			// never reused.
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sggs_row, parent, false);

			final TextView sggs_gurmukhi = (TextView)convertView.findViewById(R.id.sggs_gurmukhi);
			final TextView sggs_punc = (TextView)convertView.findViewById(R.id.sggs_punct);
			final TextView sggs_trans = (TextView)convertView.findViewById(R.id.sggs_trans);
			final TextView sggs_roman = (TextView)convertView.findViewById(R.id.sggs_roman);
			final TextView sggs_hindi = (TextView)convertView.findViewById(R.id.sggs_hindi);		
			final TextView sggs_english = (TextView)convertView.findViewById(R.id.sggs_english);
			final TextView sggs_teeka = (TextView)convertView.findViewById(R.id.sggs_teeka);
			final TextView sggs_attr = (TextView)convertView.findViewById(R.id.sggs_attributes);

			// The Gurmukhi and punctuated fields share the Gurmukhi size, because only one of them
			// is filled for a page.
			if (gurmukhi_size_resume != 0)
			{
				sggs_gurmukhi.setTextSize(gurmukhi_size_resume);
				sggs_punc.setTextSize(gurmukhi_size_resume);
			}

			if (roman_size_resume != 0)
				sggs_roman.setTextSize(roman_size_resume);

			if (hindi_size_resume != 0)
				sggs_hindi.setTextSize(hindi_size_resume);

			if (english_size_resume != 0)
				sggs_english.setTextSize(english_size_resume);

			if (teeka_size_resume != 0)
				sggs_teeka.setTextSize(teeka_size_resume);

			if (attr_size_resume != 0)
				sggs_attr.setTextSize(attr_size_resume);

			// A field is made visible and filled only when its list has entries; otherwise it
			// keeps the visibility set in the row layout.
			if (gurmukhi_array.size() != 0)
			{
				sggs_gurmukhi.setVisibility(View.VISIBLE);
				sggs_gurmukhi.setTypeface(mFont);
				sggs_gurmukhi.setText(gurmukhi_array.get(position));

				
				// onResume maps bg_value 1 and 3 to the dark and black backgrounds, so these
				// values get light text colors; any other value gets dark text.
				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3)
					sggs_gurmukhi.setTextColor(Color.parseColor("#FFBD55"));
				else
					sggs_gurmukhi.setTextColor(Color.parseColor("#710243"));

			}


			if (hindi_array.size() != 0)
			{
				sggs_hindi.setVisibility(View.VISIBLE);
				sggs_hindi.setTypeface(mFontHindi);
				sggs_hindi.setText(hindi_array.get(position));

				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3)
					sggs_hindi.setTextColor(Color.GREEN);
				else
					sggs_hindi.setTextColor(Color.BLACK);
			}


			if (punct_array.size() != 0)
			{
				sggs_punc.setVisibility(View.VISIBLE);
				sggs_punc.setTypeface(mFont);
				sggs_punc.setText(punct_array.get(position));

				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3)
					sggs_punc.setTextColor(Color.parseColor("#FFBD55"));
				else
					sggs_punc.setTextColor(Color.parseColor("#710243"));
			}


			if (trans_array.size() != 0)
			{
				sggs_trans.setVisibility(View.VISIBLE);
				sggs_trans.setText(trans_array.get(position));

				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3)
					sggs_trans.setTextColor(Color.parseColor("#9FFFC1"));
				else
					sggs_trans.setTextColor(Color.parseColor("#330040"));
			}


			if (roman_array.size() != 0)
			{
				sggs_roman.setVisibility(View.VISIBLE);
				sggs_roman.setText(roman_array.get(position));

				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3)
					sggs_roman.setTextColor(Color.parseColor("#9FFFC1"));
				else
					sggs_roman.setTextColor(Color.parseColor("#330040"));
			}


			if (english_array.size() != 0)
			{
				sggs_english.setVisibility(View.VISIBLE);
				sggs_english.setText(english_array.get(position));

				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3)
					sggs_english.setTextColor(Color.parseColor("#38FFFF"));
				else
					sggs_english.setTextColor(Color.parseColor("#6E0025"));
			}



			if (teeka_array.size() != 0)
			{
				sggs_teeka.setVisibility(View.VISIBLE);
				sggs_teeka.setTypeface(fontDefaultGurmukhi);
				sggs_teeka.setText(teeka_array.get(position));

				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3)
					sggs_teeka.setTextColor(Color.parseColor("#FFFEB2"));
				else
					sggs_teeka.setTextColor(Color.parseColor("#533619"));
			}



			if (attr_array.size() != 0)
			{
				sggs_attr.setVisibility(View.VISIBLE);
				sggs_attr.setTypeface(fontDefaultGurmukhi);
				sggs_attr.setText(attr_array.get(position));

				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3)
					sggs_attr.setTextColor(Color.WHITE);
				else
					sggs_attr.setTextColor(Color.parseColor("#494F4E"));
			}



			// Each long-press stores its field's current text in the shared textToCopy and opens
			// the popup at that field. Returning false leaves the long click unconsumed.
			sggs_gurmukhi.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					textToCopy = sggs_gurmukhi.getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			sggs_attr.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					textToCopy = sggs_attr.getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			sggs_english.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					textToCopy = sggs_english.getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			sggs_hindi.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					textToCopy = sggs_hindi.getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			sggs_punc.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					textToCopy = sggs_punc.getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			sggs_roman.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					textToCopy = sggs_roman.getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			sggs_teeka.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					textToCopy = sggs_teeka.getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			sggs_trans.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					textToCopy = sggs_trans.getText().toString();
					quickAction.show(v);
					return false;
				}
			});

			return convertView;
		}

		/**
		 * Returns the row count from doInBackground, not the size of any list.
		 */
		@Override
		public int getCount() {

			return size;
		}

		/**
		 * Rows carry no item object, so the position itself is returned.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}


	/**
	 * Replaces the content of fragmentcontainer1 in the host activity with the given fragment,
	 * using the given transition. When addToBackStack is true it also adds a back-stack entry
	 * under name.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack,int transition,String name) 
	{
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);	
		if (addToBackStack) 
		{
			ft.addToBackStack(name);
		}

		ft.commit();
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();

		// marker records a page number with the same no - 2 offset as bookmarks. no and
		// HomeScreen.second are then reset, so the next fragment's first load shows its spinner
		// again.
		marker = no - 2;

		no = 1;
		HomeScreen.second = false;
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broad);


	}

	/**
	 * Reapplies display settings each time the fragment resumes. getView reads these fields when
	 * it draws a row, so rows drawn afterwards use the new fonts and sizes, while rows already on
	 * screen keep their old look.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();


		// bg_value 0 leaves the layout's own background. Otherwise 1 gives the dark pattern, 3 the
		// black pattern, 4 the white pattern, and any other value the light pattern.
		if (appPrefes_settings.getIntData("bg_value") != 0) 
		{
			if (appPrefes_settings.getIntData("bg_value") == 1) 
				sggs_layout.setBackgroundResource(R.drawable.dark_pattern);
			else if (appPrefes_settings.getIntData("bg_value") == 3) 
				sggs_layout.setBackgroundResource(R.drawable.black_pattern);

			else if (appPrefes_settings.getIntData("bg_value") == 4) 
				sggs_layout.setBackgroundResource(R.drawable.white_pattern);
			else
				sggs_layout.setBackgroundResource(R.drawable.light_pattern);
		}


		// style 1, 3 and 4 each select their own font. 0, 2 and any other value fall back to
		// GURB_B.TTF, the same font always used for fontDefaultGurmukhi.
		if (appPrefes_settings.getIntData("style") == 1)
			mFont = Typeface.createFromAsset(getActivity().getAssets(),
					"raaj.ttf");
		else if (appPrefes_settings.getIntData("style") == 3)
			mFont = Typeface.createFromAsset(getActivity().getAssets(),
					"raajaa.ttf");
		else if (appPrefes_settings.getIntData("style") == 4)
			mFont = Typeface.createFromAsset(getActivity().getAssets(),
					"prabhki.ttf");
		else
			mFont = Typeface.createFromAsset(getActivity().getAssets(),
					"GURB_B.TTF");

		mFontHindi = Typeface.createFromAsset(getActivity().getAssets(),
				"Gurbanihindi.ttf");// hindi,sanskrit

		fontDefaultGurmukhi = Typeface.createFromAsset(getActivity()
				.getAssets(), "GURB_B.TTF");


		gurmukhi_size_resume = appPrefes_settings.getIntData("gurmukhi_size");
		roman_size_resume = appPrefes_settings.getIntData("roman_size");
		hindi_size_resume = appPrefes_settings.getIntData("hindi_size");
		english_size_resume = appPrefes_settings.getIntData("english_size");
		teeka_size_resume = appPrefes_settings.getIntData("teeka_size");
		attr_size_resume = appPrefes_settings.getIntData("attr_size");

	}

	/**
	 * Renders a view into a new ARGB_8888 bitmap of the view's current size. It draws the view's
	 * background drawable first, or plain white when there is none, and then the view itself on
	 * top. The row tap handler uses it to capture the tapped row for sharing.
	 */
	public static Bitmap getBitmapFromView(View view) 
	{
		//Define a bitmap with the same size as the view
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
		//Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		//Get the view's background
		Drawable bgDrawable =view.getBackground();
		if (bgDrawable!=null) 
			//has background drawable, then draw it on the canvas
			bgDrawable.draw(canvas);
		else 
			//does not have background drawable, then draw white background on the canvas
			canvas.drawColor(Color.WHITE);
		// draw the view on the canvas
		view.draw(canvas);
		//return the bitmap
		return returnedBitmap;
	}
}

/*
 * Shows the verses of one page, read from the local database, as a list styled by the language,
 * font, size and color settings in shared preferences, and lets the user copy, bookmark, share or
 * print a line. onCreateView reads the arguments and starts QueryAllData, whose onPostExecute
 * fills dataList and attaches SubChapterDetailAdapter. onResume loads the typefaces, sizes and
 * colors that getView reads for every row, and the local "broad" broadcast rereads those settings
 * and queries again. A tapped row is drawn into the shared bitmap field and saved as PNG bytes,
 * and GetBitmapImage then shows a menu that bookmarks those bytes into a chosen folder, shares the
 * bitmap through the media store and a chooser, or hands it to print. print creates the Wi-Fi
 * scanner and print helper that onResume and onPause later register and unregister, and the
 * Observer callbacks detach the fragment from the shared observable.
 */
package com.calvizo.explore.SGGS_Index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.ObservableSingleton;
import com.calvizo.adapter.FolderListAdapterNew;
import com.calvizo.db.BookMarksDataBase;
import com.calvizo.db.DBMain;
import com.calvizo.db.DatabaseSample1;
import com.calvizo.db.FolderDataBase;
import com.calvizo.explore.DetailData;
import com.calvizo.quickaction.ActionItem;
import com.calvizo.quickaction.QuickAction;
import com.calvizo.quickaction.QuickAction.OnActionItemClickListener;
import com.calvizo.services.PrintCompleteService;
import com.calvizo.services.PrintUtility;
import com.calvizo.services.WifiScanner;
import com.dormelio.Observable;
import com.dormelio.Observer;
import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SGGSSubChaptrDetailView extends Fragment implements Observer,PrintCompleteService{

	/**
	 * Set in onCreateView from getActivity() and used as the context for every database,
	 * preference, layout and dialog call after that, including those in broad and the adapter.
	 */
	private FragmentActivity _activity;
	private ListView detailListView;
	private List<DetailData> dataList;
	private RelativeLayout sggs_layout;
	/**
	 * Read from the "position" argument; the adapter's getView has its own position parameter,
	 * which hides this field inside that method.
	 */
	private int position;
	/**
	 * Background choice from the "bg_value" setting; getView reads it only when a section's stored
	 * color is 0, picking one default for 1 or 3, another for 5 and a third for every other value.
	 */
	private int bg_value;
	private Typeface mFont = null;
	/**
	 * Action ids for the QuickAction items; the listener compares against ID_COPY only, so
	 * choosing Cancel runs nothing in that listener.
	 */
	private static final int ID_COPY     = 1;
	private static final int ID_CANCEL  = 2;
	private QuickAction quickAction;
	private Typeface mFontHindi = null;
	/**
	 * Written by every long-click listener in getView just before the popup is shown and read by
	 * the copy action, so it holds the text of the most recently long-pressed view, or the empty
	 * initial value.
	 */
	private String textToCopy = "";
	private Typeface fontDefaultGurmukhi = null;
	/**
	 * Per-section colors from the "fontColorPreference" store; a value of 0 means no custom color,
	 * and getView then falls back to a default chosen by bg_value.
	 */
	private int gurmukhiFontColor;
	private int romanFontColor;
	private int hindiFontColor;
	private int teekaFontColor;
	private int attrFontColor;
	private int englishFontColor;
	/**
	 * Per-section text sizes passed to setTextSize in getView; they stay 0 until onResume first
	 * loads them. Transliteration reuses roman_font_size and punctuation reuses
	 * gurmukhi_font_size.
	 */
	private int gurmukhi_font_size = 0;
	private int roman_font_size = 0;
	private int hindi_font_size = 0;
	private int english_font_size = 0;
	private int teeka_font_size = 0;
	private int attr_font_size = 0;
	/**
	 * Passed unchanged, together with the page id, to getSubChapterDetailsExplore.
	 */
	private int typeCase;
	long from, to;
	/**
	 * Store named "queryString"; its "query" entry is saved with each bookmark.
	 */
	private AppPreferences apfs;
	private String bookmark_text;
	private Observable mObservable;
	/**
	 * appPref_lang holds the per-section on/off flags checked in getView, where 1 means shown;
	 * appPrefes_settings holds the style, background and size settings.
	 */
	private AppPreferences appPref_lang, appPrefes_settings;
	private WifiManager mWifiManager;
	/**
	 * Folder names shown in the folder picker, rebuilt each time a bookmark is confirmed; "New
	 * Folder" is appended after the stored names, and createGroup inserts new names at index 0.
	 */
	private ArrayList<String> groupNames;
	ArrayList<String> folders;
	String groupName;
	private FolderListAdapterNew adapterFolderLisr;
	private ListView list;
	BookMarksDataBase bookMarksDataBase;
	DatabaseSample1 databaseSample;
	/**
	 * mWifiManager, mWifiScanner and mPrintUtility are assigned only inside print. Until then they
	 * are null, so the try block in onResume ends in an exception that its catch prints.
	 */
	private WifiScanner mWifiScanner;
	private PrintUtility mPrintUtility;
	/**
	 * Page id string from the arguments; QueryAllData parses it with Long.parseLong when
	 * exploreNumber is 1 or 2, which throws NumberFormatException if it is null or not numeric.
	 * Any other exploreNumber makes the query use page id 0.
	 */
	private String pageId;
	private int exploreNumber;

	ArrayAdapter<String> adapter;
	/**
	 * Image of the last tapped row, drawn on the main thread in the item click handler and read by
	 * GetBitmapImage and by the share and print buttons.
	 */
	Bitmap bitmap = null;
	boolean flag = false;
	/**
	 * Result of the page query, assigned and closed inside QueryAllData.doInBackground.
	 */
	Cursor cursor;
	/**
	 * Set in onAttach and handed to PrintUtility as its context.
	 */
	Activity mActivity;

	public static Bitmap bmShare;
	/**
	 * file points at the PNG written in GetBitmapImage, and byteArray holds the same PNG bytes,
	 * which the folder picker saves as the bookmark image.
	 */
	File file;
	byte[] byteArray;

	/**
	 * Stops scan-result delivery; the catch absorbs the exception thrown when no scanner is
	 * registered, for example before the first print.
	 */
	@Override
	public void onPause() {			// Unregister the wifi receivers
		super.onPause();
		try{
			getActivity().unregisterReceiver(mWifiScanner);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with the registration in onCreateView, so a broadcast no longer reaches a fragment
	 * whose list view is gone; the receiver is removed before super runs.
	 */
	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(_activity).unregisterReceiver(broad);
		super.onDestroyView();
	}

	/**
	 * Keeps the activity so that print can pass it to PrintUtility.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	/**
	 * Method that converts the specified view into a bitmap
	 **/
	public static Bitmap getBitmapFromView(View view) {
		//Define a bitmap with the same size as the view
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		//Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		//Get the view's background
		Drawable bgDrawable =view.getBackground();
		// Width and height come from the laid-out view, and Bitmap.createBitmap throws
		// IllegalArgumentException if either is 0. Drawing the background first, or plain white
		// when there is none, gives the captured row an opaque fill before the view draws over it.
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

	/**
	 * Reads the arguments, opens the preference stores, registers the local receiver and starts
	 * the first query; getView later reads the font, size and color fields that onResume fills.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.readsggs_pager_layout,
				container, false);


		detailListView = (ListView) view.findViewById(R.id.sggs_list);
		sggs_layout = (RelativeLayout) view.findViewById(R.id.read_sggs_layout);

		_activity = getActivity();
		bookMarksDataBase = new BookMarksDataBase(_activity);
		databaseSample = new DatabaseSample1(_activity);
		// getArguments() must be non-null here; getInt and getLong return 0 for missing keys, and
		// pageId stays null when "pageId" is absent.
		Bundle bundle = getArguments();
		position = bundle.getInt("position");
		typeCase = bundle.getInt("typeCase");
		from = bundle.getLong("first");
		to = bundle.getLong("to");
		exploreNumber = bundle.getInt("exploreNumber");
		if(bundle.getString("pageId")!=null)
		pageId = bundle.getString("pageId");
		appPrefes_settings = new AppPreferences(_activity,
				"settings_pref");
		appPref_lang = new AppPreferences(_activity,
				"languages");

		apfs = new AppPreferences(_activity,"queryString");
		// Any local broadcast with the action "broad" rereads the settings and queries again
		// through the broad receiver.
		LocalBroadcastManager.getInstance(_activity).registerReceiver(broad,
				new IntentFilter("broad"));
		

		// Starts the page load; the adapter is attached only when this task finishes.
		new QueryAllData().execute();
		
		folders = new ArrayList<String>();
		

		// A row tap draws the tapped row into bitmap synchronously, then runs GetBitmapImage,
		// whose onPostExecute saves the image and shows the action menu; arg2 is the row index in
		// dataList.
		detailListView.setOnItemClickListener(new OnItemClickListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// bookmark_text takes the Gurmukhi of the tapped line; an empty list skips this
				// and keeps the previous value.
				if (!(dataList.size() == 0))
					bookmark_text = dataList.get(arg2).getGurmukhi();
				bitmap = getBitmapFromView(arg1);
				new GetBitmapImage().execute(arg1);
			}
		});


		// The labels are what the popup shows; only ID_COPY is handled by the listener below.
		ActionItem copyItem   		= new ActionItem(ID_COPY, " Copy ", null);
		ActionItem cancelItem   	= new ActionItem(ID_CANCEL, " Cancel ", null);


		//create QuickAction
		quickAction 	= new QuickAction(getActivity(), 0);

		//add action items into QuickAction
		quickAction.addActionItem(copyItem);	
		quickAction.addActionItem(cancelItem);		

		//Set listener for action item clicked
		final ClipboardManager clipboard = (ClipboardManager) _activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The popup is shown by the long-click listeners in getView, which set textToCopy first;
		// copying puts that text on the clipboard as plain text under the label "label".
		quickAction.setOnActionItemClickListener(new OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {				
				if (actionId == ID_COPY) { //Copy selected


					System.out.println("textToCopy"+textToCopy);
					ClipData clip = ClipData.newPlainText("label", textToCopy); 
					clipboard.setPrimaryClip(clip);
					Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
				}
			}
		});	
		
		return view;
	}

	/**
	 * Reloads the typefaces and all settings each time the fragment returns, so changes made on
	 * another screen apply when rows are next bound.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setStaticFontValues();
		setValuesBasedOnPreference();
		setFontSizeValuesBasedOnPreference();
		setFontColorBasedOnPreference();

		// Re-registers the scanner that onPause removed, starts a scan and passes the current
		// results to the print helper.
		try{


			getActivity().registerReceiver(mWifiScanner,
					new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)); 
			mWifiManager.startScan(); // start a scan
			mPrintUtility.setScanResults(mWifiScanner.getScanResults());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/** set font size based on preferences **/
	private void setFontSizeValuesBasedOnPreference() {

		// Reread here and on each "broad" broadcast; getView applies each size to its own section.
		gurmukhi_font_size = appPrefes_settings.getIntData("gurmukhi_size");
		roman_font_size = appPrefes_settings.getIntData("roman_size");
		hindi_font_size = appPrefes_settings.getIntData("hindi_size");
		english_font_size = appPrefes_settings.getIntData("english_size");
		teeka_font_size = appPrefes_settings.getIntData("teeka_size");
		attr_font_size = appPrefes_settings.getIntData("attr_size");
	}

	/**
	 * Loads the Hindi typeface and the fixed typeface that the attribute and teeka sections use
	 * whatever the style setting is.
	 */
	private void setStaticFontValues() {

		mFontHindi = Typeface.createFromAsset(_activity.getAssets(),
				"Gurbanihindi.ttf");
		fontDefaultGurmukhi = Typeface.createFromAsset(_activity.getAssets(),
				"gurbanilipi.ttf");
	}

	/**
	 * The keys are the strings from the gurmukhi, roman, hindi, english, teeka and attributes
	 * resources, so the colors must be stored under those same strings; getView treats 0 as no
	 * custom color.
	 */
	private void setFontColorBasedOnPreference() {
		AppPreferences fontColorPreference = new 
				AppPreferences(_activity,"fontColorPreference");
		Resources res = _activity.getResources();
		gurmukhiFontColor = fontColorPreference.getIntData(res.getString(R.string.gurmukhi));
		romanFontColor = fontColorPreference.getIntData(res.getString(R.string.roman));
		hindiFontColor =  fontColorPreference.getIntData(res.getString(R.string.hindi));
		englishFontColor =  fontColorPreference.getIntData(res.getString(R.string.english));
		teekaFontColor =  fontColorPreference.getIntData(res.getString(R.string.teeka));
		attrFontColor =  fontColorPreference.getIntData(res.getString(R.string.attributes));

	}
	
	/**
	 * Runs on the main thread for each local "broad" broadcast: it rereads style, size and color
	 * settings and starts a new QueryAllData, whose onPostExecute attaches a new adapter. The
	 * typefaces from setStaticFontValues do not depend on settings and are not reloaded.
	 */
	private BroadcastReceiver broad = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				setValuesBasedOnPreference();
				setFontSizeValuesBasedOnPreference();
				setFontColorBasedOnPreference();
				new QueryAllData().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * style_value picks the main typeface for the Gurmukhi and punctuation sections: 1 to 4 each
	 * select an asset, and any other value, including 0, falls back to the same asset as 2.
	 * Example: style 3 loads raajaa.ttf.
	 */
	private void setValuesBasedOnPreference() {
		bg_value = appPrefes_settings.getIntData("bg_value");
		int style_value = appPrefes_settings.getIntData("style");
		System.out.println("style_value : " + style_value);
		switch (style_value) {
		case 1:
			mFont = Typeface.createFromAsset(_activity.getAssets(), "raaj.ttf");
			break;
		case 2:
			System.out.println("style_value : entered");
			mFont = Typeface.createFromAsset(_activity.getAssets(),
					"gurbanilipi.ttf");
			break;
		case 3:
			mFont = Typeface.createFromAsset(_activity.getAssets(), "raajaa.ttf");
			break;
		case 4:
			mFont = Typeface
			.createFromAsset(_activity.getAssets(), "prabhki.ttf");
			break;
		default:
			mFont = Typeface.createFromAsset(_activity.getAssets(),
					"gurbanilipi.ttf");
			break;

		}

	}

	/**
	 * Does nothing in the background; its onPostExecute, on the main thread, saves the captured
	 * image and builds the four-button menu dialog. The view passed to execute is not read.
	 */
	public class GetBitmapImage extends AsyncTask<View, Void, Bitmap>{
		@Override
		protected Bitmap doInBackground(View... params) {
			
			// The image is drawn into the bitmap field on the main thread before execute, not
			// returned here, so result is always null in onPostExecute and every button below
			// reads the field instead.
			return null;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			
			Bundle b = new Bundle();
			b.putParcelable("image", bitmap);
			
			// A fixed name at the external storage root, so each tap overwrites the previous
			// sggs.PNG. A failed write is only printed, and byteArray still holds the PNG, so
			// bookmarking still works.
			String extStorageDirectory =  Environment.getExternalStorageDirectory().toString();
			file = new File(extStorageDirectory, "sggs.PNG");
			
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Quality 100 is ignored for PNG, which is lossless; these bytes become byteArray, the
			// image stored with a bookmark.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byteArray = stream.toByteArray();
			
			try {
				FileOutputStream outStream = new FileOutputStream(file);
				outStream.write(byteArray);
				outStream.flush();
				outStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			final Dialog dialogMain = new Dialog(getActivity());
			dialogMain.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogMain.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Back does not close the menu: share, print and cancel dismiss it, and the bookmark
			// path cancels it after Yes is pressed; pressing No leaves it open.
			dialogMain.setCancelable(false); 
			dialogMain.setContentView(R.layout.sggs_list_menu_new);

			Button btBookmark = (Button) dialogMain.findViewById(R.id.bookmark_button);
			// Asks for confirmation, then shows a folder picker; a bookmark is saved only when a
			// folder other than "New Folder" is picked there.
			btBookmark.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							_activity);
					alertDialogBuilder.setTitle("Confirm");
					alertDialogBuilder
					.setMessage("Are you sure to add this to your favourites?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int id) {

						databaseSample.open();
								int i = position - 2;
								
								try {
									BookMarksDataBase db = new BookMarksDataBase(
											_activity);
									db.open();
									db.getGroups().close();
									
									
									
									FolderDataBase f = new FolderDataBase(
											_activity);
									f.open();
									// Folder names are copied out of the cursor, and the cursor
									// and database are closed before the picker is shown, so the
									// picker works only from groupNames.
									Cursor cFolder = f.getFolder();
									
									final Dialog OptionDialog = new Dialog(getActivity());
									OptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									OptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									OptionDialog.setCancelable(false); 
									View alertView = _activity.getLayoutInflater().inflate(
											R.layout.folder_list_alert, null);
									ImageView close = (ImageView) alertView.findViewById(R.id.ivClose);
									close.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											OptionDialog.cancel();
										}
									});
									
									list = (ListView) alertView.findViewById(R.id.folder_list_slert);
									groupNames = new ArrayList<String>();
									// moveToNext positions on the first row, then the loop reads
									// getCount rows and advances after each. With 3 folders it
									// reads rows 0, 1 and 2, and the last moveToNext steps past
									// the end without a read. A null or empty cursor leaves
									// groupNames empty.
									if (cFolder!=null && cFolder.moveToNext()  ){
										for (int i1=0 ; i1< cFolder.getCount() ; i1++){
											groupNames.add(cFolder.getString(cFolder.getColumnIndex("groupName")));
											cFolder.moveToNext();
										}
									}
									if (cFolder != null)
										cFolder.close();
									f.close();
									// Appended after the stored folders; the click handler
									// recognizes this entry by its text, not by its position.
									groupNames.add("New Folder");
									
									
									
									adapterFolderLisr = new FolderListAdapterNew(
											_activity, groupNames);
									
									list.setAdapter(adapterFolderLisr);
									list.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {
											
												// Picking "New Folder" only opens the create dialog;
												// the picker stays open, so the new name, inserted
												// at the top, can then be picked.
												if(groupNames.get(arg2).equals("New Folder"))
												 {
													 
													 createGroup();
															
													 
													 
													 OptionDialog.setCancelable(false); 
												 }
												 else{
												 // Saves byteArray, the PNG of the tapped row, under
												 // the chosen folder with the stored "query"
												 // preference; groupName is a field that createGroup
												 // also writes.
												 groupName = groupNames.get(arg2);
														bookMarksDataBase.open();
														bookMarksDataBase.addBookmark(2, 0,"explore", byteArray, groupName, "ss", 0, 5, apfs.getData("query"));
														bookMarksDataBase.close();
														
														Toast.makeText(_activity,
																"Bookmarked Successfully",
																Toast.LENGTH_SHORT).show();
														
														 OptionDialog.cancel();
														 
														}
										}
									});

									// The menu and confirm dialog are cancelled after this show
									// call, leaving only the folder picker on screen.
									OptionDialog.setContentView(alertView);
									OptionDialog.show();
									db.close();
								} catch (Exception e) {
									Log.d("iSG", "Exception: " + e.toString());
								}

								// These run after the try block, so the menu and confirm dialog
								// close even when building the picker failed and the exception was
								// only logged.
								databaseSample.close();
								dialogMain.cancel();
								dialog.cancel();
							
							}

						})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int id) {

							dialog.cancel();

						}
					});

					AlertDialog alertDialog = alertDialogBuilder
							.create();

					alertDialog.show();
				
				}

			});


			/*************************************
			 * Share button
			 * 
			 */

			Button btShare = (Button) dialogMain.findViewById(R.id.share_button);
			// Shares the captured bitmap through a media-store URI; getImageUri returns null when
			// the insert fails, and that null is passed on as the stream.
			btShare.setOnClickListener(new View.OnClickListener() {
			
				public void onClick(View v) {
					dialogMain.dismiss();
					Uri uri = null;
					uri = getImageUri(_activity,bitmap);
					try {
						onShareClick(v, uri);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			});

			Button btPrint = (Button) dialogMain.findViewById(R.id.print_button);
			// Dismisses the menu before print starts the Wi-Fi print flow for the captured bitmap.
			btPrint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogMain.dismiss();
					print(bitmap);
				}

			});


			Button btCancel = (Button) dialogMain.findViewById(R.id.alert_cancel_button);
			btCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogMain.dismiss();
				}

			});

			
			dialogMain.show();
		
		}

	}
	
	
	/**
	 * The status is not checked, so every message completes the current job in mPrintUtility.
	 */
	@Override
	public void onMessage(int status) {
		mPrintUtility.completePrintJob();
	}

	@Override
	public void respondAfterWifiSwitch() {
		
	}


	/**
	 * dbMain is created in onPreExecute on the main thread and opened and closed in
	 * doInBackground; each run replaces dataList with a new list and the list view's adapter with
	 * a new one.
	 */
	private class QueryAllData extends AsyncTask<Void, Void, Void> {
		private DBMain dbMain;
		private List<DetailData> rows;

		@Override
		protected void onPreExecute() {
			dbMain = new DBMain(_activity);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			dbMain.open();
			long pageID = 0;
			// Both branches parse the same pageId; other exploreNumber values leave pageID at 0.
			if(exploreNumber == 1) {
				pageID = Long.parseLong(pageId);
			} else if(exploreNumber == 2){
				pageID = Long.parseLong(pageId);
			}
			cursor = dbMain.getSubChapterDetailsExplore(pageID,
					typeCase);
			// The rows are collected here on the background thread, and dataList and the adapter
			// are only set in onPostExecute. The list therefore has no adapter and dataList is
			// null until the first query has run.
			rows = new ArrayList<DetailData>();  
			// Same row walk as the folder loop: moveToNext positions on row 0 and the loop reads
			// getCount rows. Example: 4 rows give 4 DetailData entries in cursor order, and no
			// rows give an empty list and an empty adapter. The "translit" column goes to
			// setTransil.
			if (cursor.moveToNext()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					DetailData detailData = new DetailData();
					detailData.setAttributes(cursor.getString(cursor
							.getColumnIndex("attributes")));
					detailData.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));
					detailData.setGurmukhi(cursor.getString(cursor
							.getColumnIndex("gurmukhi")));
					detailData.setPunctuation(cursor.getString(cursor
							.getColumnIndex("punctuation")));
					detailData.setRoman(cursor.getString(cursor
							.getColumnIndex("roman")));
					detailData.setTeeka(cursor.getString(cursor
							.getColumnIndex("teeka")));
					detailData.setTransil(cursor.getString(cursor
							.getColumnIndex("translit")));
					rows.add(detailData);

					cursor.moveToNext();
				}
				pageID = pageID + 1;
			}
			// Cursor and database are closed on the background thread before onPostExecute, so the
			// adapter reads only the DetailData objects.
			cursor.close();
			dbMain.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dataList = rows;
			SubChapterDetailAdapter subChapterDetailAdapter = new SubChapterDetailAdapter();
			detailListView.setAdapter(subChapterDetailAdapter);
		}
	
	}
	 /**
	  * Reads dataList directly, so it must only be attached after dataList is set, since getCount
	  * would throw on null.
	  */
	 private class SubChapterDetailAdapter extends BaseAdapter {

		 /**
		  * Reassigned on each getView call from the new or recycled row's tag.
		  */
		 private ViewHolder holder = null;
		private LayoutInflater mLayoutInflater = LayoutInflater
				.from(_activity);
		
		public  SubChapterDetailAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates sggs_row only when no view is recycled and caches its text views in a
		 * ViewHolder tag. The first section shows Gurmukhi, punctuation or space-stripped Gurmukhi
		 * depending on the flags, and each later section is filled only when its flag in
		 * appPref_lang is 1.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.sggs_row,
						parent, false);
				holder = new ViewHolder();
				holder.gurmukhiText = (TextView) convertView.findViewById(R.id.sggs_gurmukhi); 
				holder.englishText= (TextView) convertView.findViewById(R.id.sggs_english);
				holder.romanText = (TextView) convertView.findViewById(R.id.sggs_roman);
				holder.puncText = (TextView)convertView.findViewById(R.id.sggs_punct);
				holder.transText = (TextView)convertView.findViewById(R.id.sggs_trans);
				holder.teekaText = (TextView)convertView.findViewById(R.id.sggs_teeka);
				holder.hindiText = (TextView)convertView.findViewById(R.id.sggs_hindi);
				holder.attributeText = (TextView)convertView.findViewById(R.id.sggs_attributes);
				
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Only one of these three branches runs: the Gurmukhi flag wins over punctuation, and
			// with neither flag set the Gurmukhi text is shown with every space removed, so "ab cd
			// ef" becomes "abcdef".
			if (appPref_lang.getIntData("gurmukhi") == 1) {
				
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi());
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				// A stored color of 0 means no custom color; the default then depends on bg_value,
				// with 1 and 3 sharing one color, 5 another and every other value a third. Every
				// section below follows the same pattern.
				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55"));
					} else if (bg_value == 5) {
						holder.gurmukhiText.setTextColor(Color.parseColor("#00ff00"));
					} else {
						holder.gurmukhiText.setTextColor(Color.parseColor("#710243"));
					}
				} else {
					holder.gurmukhiText.setTextColor(gurmukhiFontColor);
				}

			} else if (appPref_lang.getIntData("punctuation") == 1) {
				holder.puncText.setText(dataList.get(position).getPunctuation());
				holder.puncText.setTypeface(mFont);
				holder.puncText.setTextSize(gurmukhi_font_size);
				holder.puncText.setVisibility(View.VISIBLE);
				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.puncText.setTextColor(Color.parseColor("#FFBD55"));
					} else if (bg_value == 5) {
						holder.puncText.setTextColor(Color.parseColor("#ffbd55"));
					} else {
						holder.puncText.setTextColor(Color.parseColor("#710243"));
					}
				} else {
					holder.puncText.setTextColor(gurmukhiFontColor);
				}
			
			}  else {
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi().replace(" ",""));
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55"));
					} else if (bg_value == 5) {
						holder.gurmukhiText.setTextColor(Color.parseColor("#00ff00"));
					} else {
						holder.gurmukhiText.setTextColor(Color.parseColor("#710243"));
					}
				} else {
					holder.gurmukhiText.setTextColor(gurmukhiFontColor);
				}
			} 
			if (appPref_lang.getIntData("english") == 1) {
				holder.englishText.setText(dataList.get(position).getEnglish());
				holder.englishText.setTextSize(english_font_size);
				holder.englishText.setVisibility(View.VISIBLE);
				if (englishFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.englishText.setTextColor(Color.parseColor("#38FFFF"));
					} else if (bg_value == 5) {
						holder.englishText.setTextColor(Color.parseColor("#38ffff"));
					} else {
						holder.englishText.setTextColor(Color.parseColor("#6E0025"));
					}
				} else {
					holder.englishText.setTextColor(englishFontColor);
				}
			} 
			
			if (appPref_lang.getIntData("attributes") == 1) {
				holder.attributeText.setText(dataList.get(position).getAttributes());
				// Attributes and teeka use the fixed fontDefaultGurmukhi typeface rather than the
				// style-selected mFont.
				holder.attributeText.setTypeface(fontDefaultGurmukhi );
				holder.attributeText.setTextSize(attr_font_size);
				holder.attributeText.setVisibility(View.VISIBLE);
				if (attrFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.attributeText.setTextColor(Color.WHITE);
					} else if (bg_value == 5) {
						holder.attributeText.setTextColor(Color.parseColor("#00ff00"));
					} else {
						holder.attributeText.setTextColor(Color.parseColor("#494F4E"));
					}
				} else {
					holder.attributeText.setTextColor(attrFontColor);
				}

			} 
			if (appPref_lang.getIntData("roman") == 1) {
				holder.romanText.setText(dataList.get(position).getRoman());
				holder.romanText.setTextSize(roman_font_size);
				holder.romanText.setVisibility(View.VISIBLE);
				if (romanFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.romanText.setTextColor(Color.parseColor("#9FFFC1"));
					} else if (bg_value == 5) {
						holder.romanText.setTextColor(Color.parseColor("#9fffc1"));
					} else {
						holder.romanText.setTextColor(Color.parseColor("#330040"));
					}
				} else {
					holder.romanText.setTextColor(romanFontColor);
				}
			} 
			if (appPref_lang.getIntData("teeka") == 1) {
				holder.teekaText.setText(dataList.get(position).getTeeka());
				holder.teekaText.setTypeface(fontDefaultGurmukhi );
				holder.teekaText.setTextSize(teeka_font_size);
				holder.teekaText.setVisibility(View.VISIBLE);
				if (teekaFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.teekaText.setTextColor(Color.parseColor("#FFFEB2"));
					} else if (bg_value == 5) {
						holder.teekaText.setTextColor(Color.parseColor("#fffeb2"));	
					} else {
						holder.teekaText.setTextColor(Color.parseColor("#533619"));
					}
				} else {
					holder.teekaText.setTextColor(teekaFontColor);
				}

			} 
			// The key string must match the flag name stored in the "languages" preferences; this
			// section takes the roman size and roman color.
			if (appPref_lang.getIntData("transiliteration") == 1) {
				holder.transText.setText(dataList.get(position).getTransil());
				holder.transText.setTextSize(roman_font_size);
				holder.transText.setVisibility(View.VISIBLE);
				if (romanFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.transText.setTextColor(Color.parseColor("#9FFFC1"));
					} else if (bg_value == 5) {
						holder.transText.setTextColor(Color.parseColor("#ffbd55"));
					} else {
						holder.transText.setTextColor(Color.parseColor("#330040"));
					}
				} else {
					holder.transText.setTextColor(romanFontColor);
				}
			} 
			if (appPref_lang.getIntData("hindi") == 1) {
				// The Hindi section shows the Gurmukhi field drawn with the Hindi typeface;
				// QueryAllData reads no separate Hindi column.
				holder.hindiText.setText(dataList.get(position).getGurmukhi());
				holder.hindiText.setTypeface(mFontHindi);
				holder.hindiText.setTextSize(hindi_font_size);
				holder.hindiText.setVisibility(View.VISIBLE);
				if (hindiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.hindiText.setTextColor(Color.GREEN);
					} else if (bg_value == 5) {
						holder.hindiText.setTextColor(Color.parseColor("#ffbd55"));
					} else {
						holder.hindiText.setTextColor(Color.BLACK);
						
					}
				} else {
					holder.hindiText.setTextColor(hindiFontColor);
				}
			} 
			
			
			// Every section gets the same handler: it copies the view's current text into
			// textToCopy and shows the QuickAction anchored on that view, and returning false
			// reports the long press as not consumed. Each bind replaces the listeners left from
			// the row's previous position.
			holder.gurmukhiText.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			holder.attributeText.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			holder.englishText.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			holder.hindiText.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			holder.puncText.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			holder.romanText.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			holder.teekaText.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			holder.transText.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			
			return convertView;
		}
	
	}
		/**
		 * One per inflated row, stored as the row's tag so recycled rows skip the findViewById
		 * calls.
		 */
		private static class ViewHolder {
			TextView gurmukhiText, puncText, englishText, hindiText, romanText, teekaText, transText, attributeText;
		}
			/**
			 * Writes the bitmap as JPEG to name.jpg in the app's private files directory,
			 * overwriting the previous one; if writing fails it logs, closes the stream and
			 * returns before any print setup. On success it replaces any registered scanner with a
			 * new one, builds a PrintUtility around it and attaches this fragment to the shared
			 * observable before printing the file.
			 */
			private void print(Bitmap bitmap) {
				   
		    	File filesDir = getActivity().getApplication().getFilesDir();
		    	Log.d("filedir", ""+filesDir);
		        File imageFile = new File(filesDir, "name.jpg");
		        OutputStream os = null;
		        try {
		            os = new FileOutputStream(imageFile);
		            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		            os.flush();
		            os.close();
		            
		        } catch (Exception e) {
		           
		            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
		            if (os != null) {
		                try {
		                    os.close();
		                } catch (IOException closeError) {
		                    closeError.printStackTrace();
		                }
		            }
		            return;
		        }
		 
		    	mObservable = ObservableSingleton.getInstance();
				mWifiManager = (WifiManager)getActivity().getSystemService(Context.WIFI_SERVICE);
				// Unregistering the previous scanner first keeps only one registered at a time;
				// onResume and onPause then work with the new instance.
				if (mWifiScanner != null) {
					try {
						getActivity().unregisterReceiver(mWifiScanner);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				mWifiScanner = new WifiScanner();
				mPrintUtility = new PrintUtility(mActivity, this, mWifiManager, mWifiScanner);
		    	// Attached before printing so that updates from the print run reach update and
		    	// updateObserver, which detach again.
		    	mObservable.attach(this);
		    	mPrintUtility.print(imageFile);
				
		    }

			/**
			 * Detaches from the observable that print attached to.
			 */
			@Override
			public void update() {
				mObservable.detach(this);
			}

			/**
			 * Same detach as update, with any exception printed; the flag is not read.
			 */
			@Override
			public void updateObserver(boolean bool) {
				try {
					mObservable.detach(this);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void updateObserverProgress(int progress) {
				
			}
			
			/**
			 * Add Fragment
			 * @param fragment New Fragment
			 * @param addToBackStack should add to Stack or not
			 * @param transition
			 */
			private void addFragment(Fragment fragment, boolean addToBackStack,
					int transition,String from) {

				// Replaces whatever fills fragmentcontainer1 with the given fragment; with
				// addToBackStack the from string names the back stack entry, so back restores the
				// previous fragment.
				FragmentTransaction ft =  getActivity().getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.fragmentcontainer1, fragment);
				ft.setTransition(transition);
				if (addToBackStack)
					ft.addToBackStack(from);

				ft.commit();
			}
			
			/**
			 * Asks for a folder name and, if it is valid, stores it with FolderDataBase and puts
			 * it at the top of the open picker. Names are trimmed, and an empty result or any name
			 * already in groupNames, "New Folder" included, only shows a toast. Example: with 3
			 * folders groupNames has 4 entries, so the folder is stored with position 4 and shown
			 * at index 0.
			 */
			@SuppressLint("InflateParams")
			private void createGroup() {

				AlertDialog.Builder alert = new AlertDialog.Builder(_activity);
				LayoutInflater inflater = _activity.getLayoutInflater();
				alert.setTitle("Create a new group");

				View alertView = inflater.inflate(R.layout.create_group_bookmark,
						null);
				final EditText groupNameEdit = (EditText) alertView
						.findViewById(R.id.groupNameEdit);
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						groupName = groupNameEdit.getText().toString();
						groupName = groupName.trim();

						if (groupName.equals("")) {
							Toast.makeText(_activity, "Please enter the folder name!",
									Toast.LENGTH_SHORT).show();
						} else if (!groupNames.contains(groupName)) {
							FolderDataBase f = new FolderDataBase(_activity);
							int position = groupNames.size();
							f.open();
							f.addFolder(groupName, position);
							f.close();

							groupNames.add(0,groupName);
							adapterFolderLisr.notifyDataSetChanged();
							dialog.cancel();
						} else {

							Toast.makeText(_activity, "Folder name already exists!",
									Toast.LENGTH_LONG).show();

						}
					}
				});
				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				alert.setView(alertView);
				alert.show();

			}
			

			/**
			 * insertImage stores the bitmap in the shared media store under the title "Title" and
			 * returns its content URI string, or null on failure, which becomes a null Uri here;
			 * each share adds another image.
			 */
			public Uri getImageUri(Context inContext, Bitmap inImage) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
				return path == null ? null : Uri.parse(path);
			}
			
			/**
			 * Builds a chooser over a generic image send intent and adds, as initial intents, a
			 * labeled direct send intent for each installed image-sending app whose package name
			 * contains one of the listed substrings. A package containing "android.gm" is set as
			 * the target package of the base intent instead, and each direct intent carries the
			 * same URI as its stream.
			 */
			public void onShareClick(View v, Uri uri)  {

					Resources res = getResources();
					Intent emailIntent = new Intent();
					emailIntent.setAction(Intent.ACTION_SEND);
					// Adding the attachment
					emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
					emailIntent.setType("image/*");
					PackageManager pm = getActivity().getPackageManager();
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("image/*");

					Intent openInChooser = Intent.createChooser(emailIntent,
							res.getString(R.string.share_chooser_text));

					List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent,
							0);
					List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
					// The query uses sendIntent, which has no stream, only to find handlers; the
					// URI is put on each matching intent explicitly.
					for (int i = 0; i < resInfo.size(); i++) {
						// Extract the label and repackage it in a
						// LabeledIntent
						ResolveInfo ri = resInfo.get(i);
						String packageName = ri.activityInfo.packageName;
						if (packageName.contains("android.gm")) {
							emailIntent.setPackage(packageName);
						} else if (packageName.contains("twitter")
								|| packageName.contains("facebook")
								|| packageName.contains("mms")
								|| packageName.contains("android.gm")
								|| packageName.contains("whatsapp")) {
							Intent intent = new Intent();
							intent.setComponent(new ComponentName(packageName,
									ri.activityInfo.name));
							intent.setAction(Intent.ACTION_SEND);
							intent.setType("image/*");
							if (packageName.contains("twitter")) {
								intent.putExtra(Intent.EXTRA_STREAM, uri);
							} else if (packageName.contains("facebook")) {
								intent.putExtra(Intent.EXTRA_STREAM, uri);
							} else if (packageName.contains("whatsapp")) {
								intent.putExtra(Intent.EXTRA_STREAM, uri);

							} else if (packageName.contains("mms")) {

								intent.putExtra(Intent.EXTRA_STREAM, uri);

							}
							intentList.add(new LabeledIntent(intent, packageName, ri
									.loadLabel(pm), ri.icon));
						}
					}
					// EXTRA_INITIAL_INTENTS puts these labeled intents at the front of the chooser
					// list, each shown with its app's label and icon.
					LabeledIntent[] extraIntents = intentList
							.toArray(new LabeledIntent[intentList.size()]);
					openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
					startActivity(openInChooser);
				
			
			}

			
}

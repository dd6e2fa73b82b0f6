/*
 * Shows the rows of one page from the local database as a list and offers actions on a tapped or
 * long-pressed row. onCreateView reads the page id from the arguments and starts QueryAllData,
 * which loads the rows off the UI thread and hands them to SubChapterDetailAdapter, which styles
 * each line from the language, size, color and font preferences. Tapping a row draws it into the
 * shared bitmap field; GetBitmapImage then saves it as a PNG and opens a menu to bookmark it into
 * a folder, share it or print it. Long-pressing a text line stores its text in textToCopy and
 * shows a quick-action menu whose Copy item puts that text on the clipboard. A local broadcast
 * with action "broad" re-reads the preferences and reloads the rows, and printing attaches this
 * fragment as an observer that detaches itself when notified.
 */
package com.calvizo.explore;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
import com.calvizo.quickaction.ActionItem;
import com.calvizo.quickaction.QuickAction;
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

/**
 * Fragment for one page of rows. It also receives print-completion and observer callbacks once
 * print() has created the print helpers and attached it.
 */
public class BhainandDetailView extends Fragment implements Observer,
		PrintCompleteService {
	private ListView detailListView;
	/**
	 * Three preference stores: "settings_pref" holds sizes, background and font style, "languages"
	 * holds which text lines are shown (1 means shown), and "queryString" holds the query saved
	 * with each bookmark.
	 */
	private AppPreferences appPrefes_settings,appPref_lang,apfs;
	private Typeface mFont, fontDefaultGurmukhi, mFontHindi = null;
	private RelativeLayout sggs_layout;
	private int bg_value;
	private ListView list;
	/**
	 * Snapshot of the last tapped row. It is set on the UI thread in the row click handler and
	 * read by GetBitmapImage.onPostExecute and by the share and print buttons.
	 */
	Bitmap bitmap = null;
	private ArrayList<String> groupNames;
	private FolderListAdapterNew adapterFolderLisr;
	private FragmentActivity _activity;
	/**
	 * Rows of the current page. It is null until the first QueryAllData finishes and is replaced,
	 * not changed in place, on every reload.
	 */
	private List<DetailData> dataList;
	BookMarksDataBase bookMarksDataBase;
	String groupName;
	private String bookmark_text;
	DatabaseSample1 databaseSample;
	long from,to;
	/**
	 * Comes from the "position" argument. Bundle.getInt gives 0 when the key is absent.
	 */
	private int position;
	public static Bitmap bmShare;
	ArrayAdapter<String> adapter;
	private int typeCase;
	/**
	 * The external-storage file sggs.PNG, rewritten on every row tap.
	 */
	File file;
	/**
	 * Cursor of the running load. It is assigned and closed on the background thread.
	 */
	Cursor cursor;
	/**
	 * PNG bytes of the last tapped row. This is the image stored with a bookmark.
	 */
	byte[] byteArray;
	/**
	 * The scanner, print utility, Wi-Fi manager and observable are created only in print(). Until
	 * the first print they are null, and onResume, onPause, onMessage and update depend on them.
	 */
	private WifiScanner mWifiScanner;
	private PrintUtility mPrintUtility;
	private WifiManager mWifiManager;
	private Observable mObservable;
	Activity mActivity;
	private int exploreNumber;
	/**
	 * Must hold a decimal long, because QueryAllData passes it to Long.parseLong.
	 */
	private String pageId;
	

	/**
	 * Keeps the Activity so print() can hand it to PrintUtility.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}
 
	
	/**
	 * Builds the list view, reads the arguments, opens the bookmark and sample databases,
	 * registers the reload receiver, starts the first load, and wires the row tap and the
	 * quick-action copy menu.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.readsggs_pager_layout, container,
				false);
		detailListView = (ListView) view.findViewById(R.id.sggs_list);
		sggs_layout = (RelativeLayout) view.findViewById(R.id.read_sggs_layout);
		_activity = getActivity();
		bookMarksDataBase = new BookMarksDataBase(_activity);
		databaseSample = new DatabaseSample1(_activity);
		// getInt returns 0 for a missing key, but a missing "pageId" leaves pageId null, and the
		// background parse then fails.
		Bundle bundle = this.getArguments();
		position = bundle.getInt("position");
		typeCase = bundle.getInt("typeCase");
		if (bundle.get("pageId") != null) {
			pageId = bundle.getString("pageId");
		}
		 
		appPrefes_settings = new AppPreferences(_activity, "settings_pref");
		appPref_lang = new AppPreferences(_activity, "languages");
		apfs= new AppPreferences(_activity, "queryString");

		// Registered once per view creation and unregistered in onDestroyView, so reload
		// broadcasts are handled only while the view exists.
		LocalBroadcastManager.getInstance(_activity).registerReceiver(broad,
				new IntentFilter("broad"));
		// Runs asynchronously, so dataList stays null until onPostExecute attaches the adapter.
		new QueryAllData().execute();

		folders = new ArrayList<String>();
		detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SuppressLint("InflateParams")

			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				// Rows exist only after onPostExecute has set the adapter, so dataList is loaded
				// by the time a tap arrives. bookmark_text takes the tapped row's Gurmukhi text.
				if (dataList.size() != 0) {
					bookmark_text = dataList.get(arg2).getGurmukhi();
					
					}

				// The snapshot is drawn here on the UI thread before the task starts, because
				// GetBitmapImage reads this field and ignores its own result.
				bitmap = getBitmapFromView(view);
				new GetBitmapImage().execute(view);

			}
		});
		
		// ID_COPY and ID_CANCEL are matched in the listener below. Only ID_COPY triggers any
		// action there.
		ActionItem copyItem = new ActionItem(ID_COPY, " Copy ",null);

		ActionItem cancelItem = new ActionItem(ID_CANCEL, " Cancel ",null);

		quickAction = new QuickAction(getActivity(), 0);
		quickAction.addActionItem(copyItem);
		quickAction.addActionItem(cancelItem);
		// Captured as final so the anonymous listener can reach the clipboard.
		final ClipboardManager clipboard = (ClipboardManager) _activity.getSystemService(Context.CLIPBOARD_SERVICE);

		// setup the action item click listener
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// textToCopy was set by the long-press listener in getView just before
				// quickAction.show. Whichever line was long-pressed last is the one copied.
				if(actionId == ID_COPY){
					System.out.println("textToCopy"+ textToCopy);
					ClipData clip = ClipData.newPlainText("label",textToCopy);
				   clipboard.setPrimaryClip(clip);
				   Toast.makeText(getActivity(), "Copied to clipboard",Toast.LENGTH_SHORT).show();
				}
			}
		});

		return view;
	}

	

	/**
	 * Re-reads fonts, background, sizes and colors so settings changed elsewhere take effect.
	 * getView reads these fields the next time it draws a row.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setStaticFontValues();
		setValuesBasedOnPreference();
		setFontSizeValuesBasedOnPreference();
		setFontColorBasedOnPreference();
		
		// The Wi-Fi fields are assigned only in print(). If no print has run yet, the exception
		// this raises is caught and printed, and resuming continues.
		try {
			getActivity().registerReceiver(mWifiScanner, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			mWifiManager.startScan();
			mPrintUtility.setScanResults(mWifiScanner.getScanResults());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Text sizes per line type, passed to TextView.setTextSize. The transliteration line reuses
	 * roman_font_size.
	 */
	private int gurmukhi_font_size = 0, roman_font_size = 0,
			hindi_font_size = 0, english_font_size = 0, teeka_font_size = 0,
			attr_font_size = 0;

	private void setFontSizeValuesBasedOnPreference() {

		gurmukhi_font_size = appPrefes_settings.getIntData("gurmukhi_size");
		roman_font_size = appPrefes_settings.getIntData("roman_size");
		hindi_font_size = appPrefes_settings.getIntData("hindi_size");
		english_font_size = appPrefes_settings.getIntData("english_size");
		teeka_font_size = appPrefes_settings.getIntData("teeka_size");
		attr_font_size = appPrefes_settings.getIntData("attr_size");

	}
	
	/**
	 * Fixed fonts: mFontHindi for the Hindi line, fontDefaultGurmukhi for the attribute and teeka
	 * lines. These are unaffected by the style preference.
	 */
	private void setStaticFontValues() {
		mFontHindi = Typeface.createFromAsset(_activity.getAssets(),
				"Gurbanihindi.ttf");
		fontDefaultGurmukhi = Typeface.createFromAsset(_activity.getAssets(),
				"gurbanilipi.ttf");
	}

    private static final int ID_COPY       = 1;

    private static final int ID_CANCEL        = 2;
    
	private QuickAction quickAction;
	
	/**
	 * A value of 0 means no color was chosen. getView then picks a default from bg_value instead.
	 */
	private int  gurmukhiFontColor, romanFontColor,hindiFontColor, 
	englishFontColor, teekaFontColor,attrFontColor;
	/**
	 * Shared by all rows. Each long-press overwrites it, and the Copy action reads it.
	 */
	private String textToCopy = "";
	/**
	 * Reads six colors from the "fontColorPreference" store. The keys are string resources, so
	 * renaming those resources changes which stored values are read.
	 */
	private void setFontColorBasedOnPreference() {

		AppPreferences fontColorPreference = new AppPreferences(_activity,
				"fontColorPreference");

		Resources resources = _activity.getResources();

		gurmukhiFontColor = fontColorPreference.getIntData(resources
				.getString(R.string.gurmukhi));
		romanFontColor = fontColorPreference.getIntData(resources
				.getString(R.string.roman));
		hindiFontColor = fontColorPreference.getIntData(resources
				.getString(R.string.hindi));
		englishFontColor = fontColorPreference.getIntData(resources
				.getString(R.string.english));
		teekaFontColor = fontColorPreference.getIntData(resources
				.getString(R.string.teeka));
		attrFontColor = fontColorPreference.getIntData(resources
				.getString(R.string.attributes));

	}
	/**
	 * Loads bg_value and chooses mFont from "style". Values 1 to 4 map to four font files, and any
	 * other value falls back to gurbanilipi.ttf, the same font as style 2. For example, style 3
	 * loads raajaa.ttf.
	 */
	private void setValuesBasedOnPreference() {

		// Only getView reads bg_value: 1 or 3 selects one fixed color per line, 5 another, and
		// anything else a third, unless a user color is set.
		bg_value = appPrefes_settings.getIntData("bg_value");
		int style_value = appPrefes_settings.getIntData("style");
		System.out.println("style_value : " + style_value);
		switch (style_value) {
		case 1:
			mFont = Typeface.createFromAsset(_activity.getAssets(),
					"raaj.ttf");
			break;
		case 2:
			System.out.println("style_value : entered");
			mFont = Typeface.createFromAsset(_activity.getAssets(),
					"gurbanilipi.ttf");
			break;
		case 3:
			mFont = Typeface.createFromAsset(_activity.getAssets(),
					"raajaa.ttf");
			break;

		case 4:
			mFont = Typeface.createFromAsset(_activity.getAssets(),
					"prabhki.ttf");
			break;
		default:
			mFont = Typeface.createFromAsset(_activity.getAssets(),
					"gurbanilipi.ttf");
			break;
		}
			
	}

	ArrayList<String> folders;

	/**
	 * Loads the page's rows. DBMain is created on the UI thread, opened, queried and closed on the
	 * background thread, and the result is published on the UI thread.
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
		protected Void doInBackground(Void... prams) {
			dbMain.open();
			// Throws NumberFormatException if pageId is null or not a number, which ends the task
			// before any rows are published.
			long pageIDadding = Long.parseLong(pageId);
			cursor = dbMain.Bhainandlaldatas(pageIDadding);
			// A fresh list is built on every run, including reloads triggered by the broadcast,
			// and replaces the previous one in onPostExecute.
			rows = new ArrayList<DetailData>();
			// The first moveToNext moves to row 0, and the loop then reads getCount rows,
			// advancing after each one. With 3 rows it reads rows 0, 1 and 2 and leaves the cursor
			// past the end. With no rows the body is skipped and rows stays empty, so the list
			// shows nothing.
			if(cursor.moveToNext()){
				for (int i = 0; i < cursor.getCount(); i++) {
					DetailData dataLine1 = new DetailData();

					dataLine1.setAttributes(cursor.getString(cursor.getColumnIndex("attributes")));
					dataLine1.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
					dataLine1.setGurmukhi(cursor.getString(cursor.getColumnIndex("gurmukhi")));
					dataLine1.setPunctuation(cursor.getString(cursor.getColumnIndex("punctuation")));
					dataLine1.setRoman(cursor.getString(cursor.getColumnIndex("roman")));
					dataLine1.setTeeka(cursor.getString(cursor.getColumnIndex("teeka")));
					// The "translit" column feeds setTransil, which getView shows on the
					// transliteration line.
					dataLine1.setTransil(cursor.getString(cursor.getColumnIndex("translit")));

					 rows.add(dataLine1);
					cursor.moveToNext();
				}
				pageIDadding++;
			}
			
			
			// Closed before returning so each run releases its own cursor and connection.
			cursor.close();
			dbMain.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Assigned on the UI thread so the adapter and the row click handler only ever see a
			// fully built list.
			dataList = rows;
			// A new adapter replaces the old one on every load, so the list is rebuilt from the
			// new dataList.
			SubChapterDetailAdapter subChapterDetailAdapter = new SubChapterDetailAdapter();

			detailListView.setAdapter(subChapterDetailAdapter);
		}
	}

	/**
	 * Handles the local "broad" action. It re-reads style, background, sizes and colors (but not
	 * the two fixed fonts) and reloads the rows. Any exception is printed.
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
	 * Turns the tapped row's bitmap into a saved PNG plus byteArray, then shows the bookmark,
	 * share, print and cancel menu.
	 */
	public class GetBitmapImage extends AsyncTask<View, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(View... params) {
			// The image is passed through the bitmap field, filled on the UI thread before
			// execute, not the return value. onPostExecute
			// and the share and print buttons all read that field.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			Bundle b = new Bundle();
			b.putParcelable("image", bitmap);

			// Written to the root of external storage and overwritten on each tap.
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			file = new File(extStorageDirectory, "sggs.PNG");

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value has no effect. The same bytes go to byteArray
			// for bookmarks and to the file.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byteArray = stream.toByteArray();
			// A failed write is only printed. byteArray is already set and the menu still opens.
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

			// Not cancelable, so only its four buttons close it.
			final Dialog dialogMain = new Dialog(getActivity());
			dialogMain.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogMain.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialogMain.setCancelable(false);
			dialogMain.setContentView(R.layout.sggs_list_menu_new);

			// Bookmark flow: confirm, then choose a folder (or create one), then save the row
			// image into it.
			final Button btBookmark = (Button) dialogMain.findViewById(R.id.bookmark_button);
			btBookmark.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_activity);
					alertDialogBuilder.setTitle("Confirm");
					alertDialogBuilder.setMessage(" Are you sure to add this to your favourites?")
							.setCancelable(false).setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											databaseSample.open();
											int i = position;
											i=i-2;

									try {
										BookMarksDataBase db = new BookMarksDataBase(
												_activity);
										db.open();

										Cursor c = db.getGroups();
										if (c != null) {
											c.close();
										}
										// The folder list comes from FolderDataBase. The groups
										// cursor above is closed unread.
										FolderDataBase f = new FolderDataBase (_activity);
										f.open();
										c = f.getFolder();
										
										final Dialog OptionDialog = new Dialog(
												BhainandDetailView.this.getActivity());
										OptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
										OptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
										OptionDialog.setCancelable(false);
										View alertView = _activity
												.getLayoutInflater()
												.inflate(
														R.layout.folder_list_alert,
														null);
										
										ImageView close = (ImageView) alertView.findViewById(R.id.ivClose);
										close.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												OptionDialog.cancel();
											}
										});
										
										list = (ListView) alertView.findViewById(R.id.folder_list_slert);
										groupNames = new ArrayList<String>();

										if (c != null) {
											// Same cursor pattern as QueryAllData: move to the
											// first row, then read getCount names.
											if (c.moveToNext()) {
												for (int i1 = 0; i1 < c
														.getCount(); i1++) {
													groupNames.add(c.getString(c.getColumnIndex("groupName")));
													c.moveToNext();
												}
											}
										}
										if (c != null) {
											c.close();
										}
										f.close();
										// Added last as a sentinel row. Choosing it opens
										// createGroup instead of saving, and because it sits in
										// groupNames, createGroup rejects it as a folder name.
										groupNames.add("New Folder");
										adapterFolderLisr = new FolderListAdapterNew(_activity, groupNames);
										list.setAdapter( adapterFolderLisr );
										list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> arg0,
													View arg1, int arg2,
													long arg3) {
												if (groupNames.get(arg2)
														.equals("New Folder")) {
													createGroup();
													OptionDialog.setCancelable(false);
												} else {
													// The bookmark is written with fixed numeric and
													// string arguments. Only groupName, byteArray and
													// the stored "query" vary between calls.
													groupName = groupNames.get(arg2);
													bookMarksDataBase.open();
													bookMarksDataBase.addBookmark(2 , 0 , "explore",
																	byteArray,
																	groupName,
																	"ss", 0, 5,apfs.getData("query"));
													bookMarksDataBase.close();
													Toast.makeText(_activity,"Bookmarked Successfully",
																	Toast.LENGTH_SHORT).show();
													OptionDialog.cancel();
												}
											}
										});

										// The folder picker stays open after the confirm and menu
										// dialogs are cancelled below. Its close icon or a
										// successful save dismisses it.
										OptionDialog
												.setContentView(alertView);

										OptionDialog.show();

										// The picker's adapter keeps its own list, so the database
										// can be closed right after showing it.
										db.close();

									} catch (Exception e) {
										// Any failure is only logged. The lines after the catch
										// still run, so the sample database and both dialogs are
										// closed either way.
										Log.d("iSG","Exception: " + e.toString());
									}
									databaseSample.close();
									dialogMain.cancel();
									dialog.cancel();
									}
								}).setNegativeButton("No",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									dialog.cancel();
								}
							});

									AlertDialog alertDialog = alertDialogBuilder.create();
									alertDialog.show();

								}
							});

					// Share dismisses the menu, saves the bitmap to the media store and opens the
					// chooser. Any exception along the way, including a failed media insert, is
					// printed.
					Button btShare = (Button) dialogMain.findViewById(R.id.share_button);
					btShare.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialogMain.dismiss();
						try{
								Uri uri = getImageUri(_activity,bitmap);
								onShareClick(v, uri);	
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});

					// Print dismisses the menu and hands the same snapshot to print().
					Button btPrint = (Button) dialogMain.findViewById(R.id.print_button);
					btPrint.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialogMain.dismiss();
							print(bitmap);
						}
					});

					Button btCancel = (Button) dialogMain.findViewById(R.id.alert_cancel_button);
					btCancel.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialogMain.dismiss();
						}
					});
					dialogMain.show();

				}
	}

	/**
	 * Inserts the bitmap into the shared image store titled "Title" and returns the URI string it
	 * reports. If insertImage returns null, Uri.parse throws and the share button's catch handles
	 * it.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Opens a chooser for a generic image ACTION_SEND carrying the URI. It adds explicit, labeled
	 * intents for installed apps whose package names match a short list, so those apps appear as
	 * extra choices.
	 */
	public void onShareClick(View v, Uri uri) {
		
		Resources resources = getResources();
		
		Intent emailIntent = new Intent();
		
		emailIntent .setAction(Intent.ACTION_SEND);
		emailIntent .putExtra(Intent.EXTRA_STREAM, uri);
		emailIntent .setType("image/*");

		final PackageManager pm = getActivity().getPackageManager();
		final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setType("image/*");
		final Intent openInChooser = Intent.createChooser(emailIntent, resources.getString(R.string.share_chooser_text));

		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// A package containing "android.gm" pins the chooser's main intent to that package. If
			// several match, the last one processed wins.
			if(packageName.contains("android.gm")) {
				emailIntent .setPackage(packageName);
			}else if( packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm") || packageName.contains("whatsapp")){
				
				// Builds an intent that targets this exact activity, with the same action, type
				// and stream. It is labeled with the app's own label and icon.
				Intent packageIntent = new Intent();
				packageIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				packageIntent.setAction(Intent.ACTION_SEND);
				packageIntent.setType("image/*");
				if(packageName.contains("twitter")) {
					packageIntent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if(packageName.contains("facebook")) {
					packageIntent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if(packageName.contains("mms")) {
					packageIntent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if(packageName.contains("whatsapp")) {
					packageIntent.putExtra(Intent.EXTRA_STREAM, uri);
				}
				intentList.add(new LabeledIntent(packageIntent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}

		LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);
		// EXTRA_INITIAL_INTENTS lists these targets in the chooser alongside the main intent's
		// matches.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);

	}

	/**
	 * Caches the eight TextViews of a row view. It is stored with setTag so recycled rows skip
	 * findViewById.
	 */
	private static class ViewHolder {
		TextView gurmukhiText;
		TextView romanText;
		TextView puncText;
		TextView transText;
		TextView hindiText;
		TextView englishText;
		TextView teekaText;
		TextView attributeText;
	}

	/**
	 * Draws the view at its current size: the background drawable if present, otherwise white,
	 * then the view itself. A 720x120 view gives a 720x120 ARGB_8888 bitmap of 345,600 bytes. A
	 * view with zero width or height makes createBitmap throw.
	 */
	public static Bitmap getBitmapFromView(View view) {
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);

		Drawable bgDrawable = view.getBackground();

		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			canvas.drawColor(Color.WHITE);
		}

		view.draw(canvas);

		return returnedBitmap;
	}

	/**
	 * Backs the list directly with dataList. getView shows a line only when its language flag is
	 * 1, and colors it either with the user color or with a bg_value default.
	 */
	private class SubChapterDetailAdapter extends BaseAdapter {

		/**
		 * Reassigned on every getView call, so it only refers to the row currently being drawn.
		 */
		private ViewHolder holder = null;
		private LayoutInflater mLayoutInflater;

		public SubChapterDetailAdapter() {
			mLayoutInflater = LayoutInflater.from(_activity);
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row inflates its layout and stores a holder. A recycled row gets its holder
			// back from the tag and keeps whatever visibility it had before.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.sggs_row, parent, false);
				holder = new ViewHolder();
				holder.gurmukhiText = (TextView) convertView.findViewById(R.id.sggs_gurmukhi);
				holder.englishText = (TextView) convertView.findViewById(R.id.sggs_english);
				holder.romanText = (TextView) convertView.findViewById(R.id.sggs_roman);
				holder.puncText = (TextView) convertView.findViewById(R.id.sggs_punct);
				holder.transText = (TextView) convertView.findViewById(R.id.sggs_trans);
				holder.teekaText = (TextView) convertView.findViewById(R.id.sggs_teeka);
				holder.hindiText = (TextView) convertView.findViewById(R.id.sggs_hindi);
				holder.attributeText = (TextView) convertView.findViewById(R.id.sggs_attributes);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			// Exactly one of three forms fills the top line. "gurmukhi" shows the Gurmukhi text,
			// otherwise "punctuation" shows the punctuation text in the punctuation view,
			// otherwise the Gurmukhi text is shown with all spaces removed.
			if (appPref_lang.getIntData("gurmukhi") == 1){ 

				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi());
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				// A color of 0 means the user picked none, so a default is chosen from bg_value.
				// The same rule applies to each line below.
				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.gurmukhiText.setTextColor(Color
								.parseColor("#FFBD55"));
					} else if (bg_value == 5) {
						holder.gurmukhiText.setTextColor(Color
								.parseColor("#00ff00"));
					} else {
						holder.gurmukhiText.setTextColor(Color
								.parseColor("#710243"));
					}
				} else {
					holder.gurmukhiText.setTextColor(gurmukhiFontColor);
				}
				
			}else if (appPref_lang.getIntData("punctuation") == 1){

				holder.puncText.setText(dataList.get(position).getPunctuation());
					holder.puncText.setTypeface(mFont);
					holder.puncText.setTextSize(gurmukhi_font_size);
					holder.puncText.setVisibility(View.VISIBLE);

					if (gurmukhiFontColor == 0) {
						if (bg_value == 1 || bg_value == 3) {
							holder.puncText.setTextColor(Color
									.parseColor("#FFBD55"));
						} else if (bg_value == 5) {
							holder.puncText.setTextColor(Color
									.parseColor("#ffbd55"));
						} else {
							holder.puncText.setTextColor(Color
									.parseColor("#710243"));
						}
					} else {
						holder.puncText.setTextColor(gurmukhiFontColor);
					}

			}else{
				// replace(" ", "") deletes every space, for example "ab cd ef" becomes "abcdef".
				// The font, size and color are the same as in the first branch.
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi().replace(" ", ""));  
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);

				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.gurmukhiText.setTextColor(Color
								.parseColor("#FFBD55"));
					} else if (bg_value == 5) {
						holder.gurmukhiText.setTextColor(Color
								.parseColor("#00ff00"));
					} else {
						holder.gurmukhiText.setTextColor(Color
								.parseColor("#710243"));
					}
				} else {
					holder.gurmukhiText.setTextColor(gurmukhiFontColor);
				}

			}
			// english text
			if (appPref_lang.getIntData("english") == 1 ) {

				holder.englishText.setText(dataList.get(position).getEnglish());
				holder.englishText.setTextSize(english_font_size);
				holder.englishText.setVisibility(View.VISIBLE);

				if (englishFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.englishText.setTextColor(Color
								.parseColor("#38FFFF"));
					} else if (bg_value == 5) {
						holder.englishText.setTextColor(Color
								.parseColor("#38ffff"));
					} else {
						holder.englishText.setTextColor(Color
								.parseColor("#6E0025"));
					}
				} else {
					holder.englishText.setTextColor(englishFontColor);
				}

			}

			// attribute text
			if (appPref_lang.getIntData("attributes") == 1) {

				holder.attributeText.setText(dataList.get(position).getAttributes());
				holder.attributeText.setTypeface(fontDefaultGurmukhi);
				holder.attributeText.setTextSize(attr_font_size);
				holder.attributeText.setVisibility(View.VISIBLE);
				
				if (attrFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.attributeText.setTextColor(Color.WHITE);
					} else if (bg_value == 5) {
						holder.attributeText.setTextColor(Color
								.parseColor("#00ff00"));
					} else {
						holder.attributeText.setTextColor(Color
								.parseColor("#494F4E"));
					}
				} else {
					holder.attributeText.setTextColor(attrFontColor);
				}
			}

			// roman text
			if (appPref_lang.getIntData("roman") == 1) {
				holder.romanText.setText(dataList.get(position).getRoman());
				holder.romanText.setTextSize(roman_font_size);
				holder.romanText.setVisibility(View.VISIBLE);
				if (romanFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.romanText.setTextColor(Color
								.parseColor("#9FFFC1"));
					} else if (bg_value == 5) {
						holder.romanText.setTextColor(Color
								.parseColor("#9fffc1"));
					} else {
						holder.romanText.setTextColor(Color
								.parseColor("#330040"));
					}
				} else {
					holder.romanText.setTextColor(romanFontColor);
				}

			} 

			// teeka text
			if (appPref_lang.getIntData("teeka") == 1) {
				holder.teekaText.setText(dataList.get(position).getTeeka());
				holder.teekaText.setTypeface(fontDefaultGurmukhi);
				holder.teekaText.setTextSize(teeka_font_size);
				holder.teekaText.setVisibility(View.VISIBLE);
				if (teekaFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.teekaText.setTextColor(Color
								.parseColor("#FFFEB2"));
					} else if (bg_value == 5) {
						holder.teekaText.setTextColor(Color
								.parseColor("#fffeb2"));
					} else {
						holder.teekaText.setTextColor(Color
								.parseColor("#533619"));
					}
				} else {
					holder.teekaText.setTextColor(teekaFontColor);
				}

			} 
			// Transliteration reuses the roman size and roman color, so changing the roman
			// settings changes both lines.
			if (appPref_lang.getIntData("transiliteration") == 1) {
				holder.transText.setText(dataList.get(position).getTransil());
				holder.transText.setTextSize(roman_font_size);
				holder.transText.setVisibility(View.VISIBLE);
				if (romanFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.transText.setTextColor(Color
								.parseColor("#9FFFC1"));
					} else if (bg_value == 5) {
						holder.transText.setTextColor(Color
								.parseColor("#ffbd55"));
					} else {
						holder.transText.setTextColor(Color
								.parseColor("#330040"));
					}
				} else {
					holder.transText.setTextColor(romanFontColor);
				}

			} 
			// hindi text
			if (appPref_lang.getIntData("hindi") == 1) {
				// The Hindi line shows the same Gurmukhi field, drawn with mFontHindi and the
				// Hindi size and color.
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
			
			// each listener copies the text of the view that was long-pressed
			holder.gurmukhiText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					textToCopy= ((TextView) v).getText().toString();
					quickAction.show(v);
					// Returns false, so the long click is reported as not consumed.
					return false;
				}
			});
			
			holder.attributeText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					textToCopy= ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			
			holder.englishText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					textToCopy= ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			holder.hindiText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					textToCopy= ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			
			holder.puncText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					textToCopy= ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			holder.romanText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					textToCopy= ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			
			holder.teekaText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					textToCopy= ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			
			holder.transText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					textToCopy= ((TextView) v).getText().toString();
					quickAction.show(v);
					return false;
				}
			});
			return convertView;
		}

	}
	
	
	/**
	 * Called when a print finishes. It relies on mPrintUtility, which print() created.
	 */
	@Override
	public void onMessage(int status) {
		mPrintUtility.completePrintJob();
	}
	@Override
	public void respondAfterWifiSwitch() {
	}

	/**
	 * Detaches from the singleton that print() attached to. Because print() attaches anew for each
	 * job, each job is paired with one detach.
	 */
	@Override
	public void update() {
		mObservable.detach(this);
	}

	/**
	 * Same detach as update, but any exception (for example if nothing was attached) is printed
	 * instead of thrown.
	 */
	@Override
	public void updateObserver(boolean enabled) {
		try{
			mObservable.detach(this);	
		}catch(Exception e){
			e.printStackTrace();

		}
		
	}
	@Override
	public void updateObserverProgress(int completePrintStatus) {

	}
	
	/**
	 * Pairs with the registration in onCreateView. It runs before super so _activity is still the
	 * registering Activity.
	 */
	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(_activity).unregisterReceiver(broad);
		super.onDestroyView();
	}

	/**
	 * Pairs with the registration in onResume. If the scanner was never registered or is null, the
	 * exception is printed and pausing continues.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try{
			getActivity().unregisterReceiver(mWifiScanner);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Writes the row image to name.jpg in the app's files directory, overwriting the previous one.
	 * It then builds fresh Wi-Fi and print helpers for this job and starts printing. A failed
	 * write is logged, and nothing is printed.
	 */
	private void print(Bitmap bitmap){
		File filedir = getActivity().getApplication().getFilesDir();
		Log.d("filedir",""+filedir);
		File imageFile = new File(filedir, "name.jpg");

        OutputStream os = null;
        try {
            os = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            // Cleared after a successful close so the finally block does not close the stream a
            // second time.
            os = null;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
            // Returning here skips creating the helpers, so a failed write starts no print and
            // attaches no observer.
            return;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // New helpers are made for every job and replace the previous ones. onResume and onPause
        // then use the latest scanner.
        mObservable = ObservableSingleton.getInstance();
		mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
		mWifiScanner = new WifiScanner();
		// mActivity comes from onAttach, and this fragment serves as the PrintCompleteService
		// callback.
		mPrintUtility = new PrintUtility(mActivity, this, mWifiManager, mWifiScanner);
		mObservable.attach(this);
        mPrintUtility.print(imageFile); 
	}
	/**
	 * Replaces whatever is in fragmentcontainer1 with the given fragment. It adds a back-stack
	 * entry under fragmenName only when addToBackStack is true.
	 */
	private void addFragment(Fragment fragment, boolean addToBackStack,
			int transition,String fragmenName) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(fragmenName);
		}
		ft.commit();
	}
	/**
	 * Asks for a new folder name from the folder picker. A valid, unused name is stored and shown
	 * at the top of the open picker.
	 */
	@SuppressLint("InflateParams")
	private void createGroup() {
		AlertDialog.Builder alert = new AlertDialog.Builder(_activity);
		final LayoutInflater inflater = _activity.getLayoutInflater();
		alert.setTitle("Create a new group");
		final View alertView = inflater.inflate(R.layout.create_group_bookmark, null);
		final EditText groupNameEdit = (EditText) alertView.findViewById(R.id.groupNameEdit);

		
		alert.setPositiveButton("OK",new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,int whichButton) {
										
										groupName = groupNameEdit.getText().toString().trim();
										// The name is trimmed first, so input made only of spaces
										// counts as empty. The toast shows, and the standard
										// dialog button closes the prompt anyway.
										if(groupName.equals("")){
										Toast.makeText(_activity, "Please enter the folder name!", Toast.LENGTH_SHORT).show();	
									}else{
											// Compared by exact, case-sensitive match against the
											// names in the open picker, including the "New Folder"
											// sentinel.
											if(!groupNames.contains(groupName)){
											FolderDataBase f = new FolderDataBase(_activity);
											// The stored position is the list size before
											// insertion, sentinel included. With two folders plus
											// the sentinel, addFolder receives 3.
											int position = groupNames.size();
											f.open();
											f.addFolder(groupName,position);
											f.close();
											// Inserted at index 0 and the adapter notified, so the
											// new folder appears at the top of the open picker
											// without re-reading the database.
											groupNames.add(0, groupName);
											adapterFolderLisr.notifyDataSetChanged();
											dialog.cancel();
										}else{
											Toast.makeText(_activity, "Folder name already exists!", Toast.LENGTH_LONG).show();
										}
										}
									}
								})
								.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.cancel();
									}
								});
		
		alert.setView(alertView);
		alert.show();
	
	}	
}

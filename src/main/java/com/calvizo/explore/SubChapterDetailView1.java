/*
 * Shows one explore selection's rows from the database as a styled list, and lets a tapped row be
 * bookmarked, shared or printed as an image. onCreateView reads the arguments, registers the local
 * "broad" receiver and starts QueryAllData, whose onPostExecute fills dataList and installs
 * SubChapterDetailAdapter. onResume and the receiver load typefaces, sizes and colors into fields
 * that getView reads when it draws each row. A tap captures the row into the bitmap field, and
 * GetBitmapImage then saves it and opens a menu leading to the folder bookmark flow, the share
 * chooser or print.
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
 * This class is responsible for displaying the list of shabads and its related contents
 */

public class SubChapterDetailView1 extends Fragment implements Observer, PrintCompleteService  {
	/**
	 * Bound to a new SubChapterDetailAdapter each time a query finishes, so a reload after the
	 * broadcast rebuilds the whole list.
	 */
	private ListView detailListView;
	/**
	 * Folder names shown in the bookmark dialog: the stored folders in cursor order, then a
	 * trailing "New Folder" entry; createGroup inserts new names at index 0.
	 */
	private ArrayList<String> groupNames;
	private ListView list;
	/**
	 * Adapter over groupNames; createGroup notifies it after inserting a name so the open folder
	 * dialog shows the new folder.
	 */
	private FolderListAdapterNew adapterFolderLisr;
	/**
	 * Set on a row tap to that row's gurmukhi text, provided dataList is not empty.
	 */
	private String bookmark_text;
	/**
	 * The three print collaborators and mObservable are assigned only in print(); onResume and
	 * onPause use them inside try blocks that log any exception.
	 */
	private WifiScanner mWifiScanner;
	private PrintUtility mPrintUtility;
	private WifiManager mWifiManager;
	private Observable mObservable;
	/**
	 * Preference store "queryString"; its "query" entry is saved with each bookmark.
	 */
	private AppPreferences apfs;

	String groupName;
	/**
	 * Rows from the most recently finished query; it stays null until the first onPostExecute, and
	 * the adapter reads it on every call.
	 */
	private List<DetailData> dataList;
	/**
	 * Text sizes per line type, read from the "settings_pref" store in onResume and on the
	 * broadcast, and passed to setTextSize in getView.
	 */
	private int gurmukhi_font_size = 0, roman_font_size = 0, hindi_font_size = 0, english_font_size = 0,
			teeka_font_size = 0, attr_font_size = 0;

	/**
	 * Background setting that picks the default palette when a stored color is 0: 1 or 3 give one
	 * set of colors, 5 another, and any other value a third.
	 */
	private int bg_value;
	/**
	 * Set only when the arguments carry "pageId"; the query parses it only when exploreNumber is
	 * 10.
	 */
	private String pageId;

	private int exploreNumber;

	private FragmentActivity _activity;

	/**
	 * mFont depends on the "style" preference; the other typefaces are loaded from fixed asset
	 * files in setStaticFontValues.
	 */
	private Typeface mFont = null;
	private Typeface mFontHindi = null;
	private Typeface fontDefaultGurmukhi = null;
	private Typeface mfontDefault = null;

	/**
	 * Stored colors per line type; a value of 0 makes getView fall back to the bg_value palette
	 * instead.
	 */
	private int gurmukhiFontColor, romanFontColor, hindiFontColor, englishFontColor, teekaFontColor, attrFontColor;
	/**
	 * Both come from the fragment arguments; typeCase is passed to the detail query, and position
	 * is read again in the bookmark confirm handler.
	 */
	private int position, typeCase;
	/**
	 * Popup with Copy and Cancel items, shown by every long-press listener in getView; the
	 * listener copies textToCopy only for ID_COPY.
	 */
	private QuickAction quickAction;
	private static final int ID_COPY = 1;

	/**
	 * Text of the last long-pressed line, captured just before the popup is shown so Copy uses it.
	 */
	private String textToCopy = "";

	private static final int ID_CANCEL = 2;

	private RelativeLayout sggs_layout;
	/**
	 * Image of the last tapped row, captured on the UI thread; GetBitmapImage, share and print all
	 * read it.
	 */
	Bitmap bitmap = null;
	Cursor cursor;
	BookMarksDataBase bookMarksDataBase;
	DatabaseSample1 databaseSample;
	private AppPreferences appPref_lang, appPrefes_settings;
	Activity mActivity;
	long from;
	long to;
	public static Bitmap bmShare;
	File file;
	/**
	 * PNG bytes of the last captured row, stored in the bookmark record.
	 */
	byte[] byteArray;
	ArrayList<String> folders;
	long lstart = 0, lend = 0;
	ArrayAdapter<String> adapter;
	boolean flag=false;

	/**
	 * Keeps the Activity so print() can hand it to PrintUtility.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout supplies both the list and its parent layout; the activity reference is taken
		// here so the database helpers below can be built with it.
		View view = inflater.inflate(R.layout.readsggs_pager_layout, container, false);
		detailListView = (ListView) view.findViewById(R.id.sggs_list);
		sggs_layout = (RelativeLayout) view.findViewById(R.id.read_sggs_layout);
		_activity = getActivity();
		// initialize datbase
		bookMarksDataBase = new BookMarksDataBase(_activity);
		// create obj for database
		databaseSample = new DatabaseSample1(_activity);
		// retrieving arguments
		Bundle bundle = getArguments();
		// getting position from arguments
		position = bundle.getInt("position");
		// The "first" and "to" longs are kept in from and to.
		typeCase = bundle.getInt("typeCase");
		from = bundle.getLong("first");
		to = bundle.getLong("to");
		// retrieve explore number
		exploreNumber = bundle.getInt("exploreNumber");
		// check page id
		if (bundle.getString("pageId") != null) {
			pageId = bundle.getString("pageId");
		}
		// Three preference stores: display settings, enabled languages, and the query string saved
		// with bookmarks.
		appPrefes_settings = new AppPreferences(_activity, "settings_pref");
		appPref_lang = new AppPreferences(_activity, "languages");
		apfs=new AppPreferences(_activity, "queryString");

		// Registered per view and unregistered in onDestroyView, so each registration is paired
		// with one view lifetime.
		LocalBroadcastManager.getInstance(_activity).registerReceiver(broad, new IntentFilter("broad"));

		// load the rows from the database
		QueryAllData getResponse = new QueryAllData();
		// Runs the query off the UI thread; the list is empty until onPostExecute sets the
		// adapter.
		getResponse.execute();

		folders = new ArrayList<String>();

		
		  // A tap captures the tapped row view and then opens the action dialog through
		  // GetBitmapImage.
		  detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  
		  @Override public void onItemClick(AdapterView<?> arg0, View arg1, int
		  arg2, long arg3) {
		  
		  // With an empty dataList, bookmark_text keeps its earlier value and the image is still
		  // captured.
		  if(dataList.size() !=0) { DetailData Data = dataList.get(arg2);
		  bookmark_text = Data.getGurmukhi(); }
		  
		  // Capture happens here, on the UI thread, because drawing a view belongs on that thread;
		  // the task only consumes the result.
		  bitmap = getBitmapFromView(arg1);
		  new GetBitmapImage().execute(arg1);
		 
				}
			});
		 

		// Only ID_COPY triggers work in the listener below; choosing Cancel does nothing there.
		ActionItem copyItem = new ActionItem(ID_COPY, " Copy ", null);
		ActionItem cancelItem = new ActionItem(ID_CANCEL, " Cancel ", null);
		quickAction = new QuickAction(getActivity(), 0);

		quickAction.addActionItem(copyItem);
		quickAction.addActionItem(cancelItem);
		// Fetched once and captured by the listener, so every Copy writes to the same clipboard
		// service.
		final ClipboardManager clipboard = (ClipboardManager) _activity.getSystemService(Context.CLIPBOARD_SERVICE);
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {

				if (actionId == ID_COPY) {

					System.out.println("textToCopy" + textToCopy);
					// Copies the latest long-pressed text as plain text, then confirms it with a
					// toast.
					ClipData clip = ClipData.newPlainText("label", textToCopy);
					clipboard.setPrimaryClip(clip);
					Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}

	/**
	 * Caches the eight line views of a row so a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder {
		TextView gurmukhiText, englishText, romanText, puncText, transText, teekaText, hindiText, attributeText;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads every setting on each resume so changes made elsewhere show on return; rows
		// drawn after this read the new values.
		setStaticFontValues();
		setValuesBasedOnPreference();
		setFontSizeValuesBasedOnPreference();
		setFontColorBasedOnPreference();
		try {
			// Wi-Fi scanning for printing is set up again here; before the first print the scanner
			// is null and the exception is only logged.
			getActivity().registerReceiver(mWifiScanner, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			mWifiManager.startScan();
			mPrintUtility.setScanResults(mWifiScanner.getScanResults());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each size is read fresh under its own key.
	 */
	private void setFontSizeValuesBasedOnPreference() {
		gurmukhi_font_size = appPrefes_settings.getIntData("gurmukhi_size");
		roman_font_size = appPrefes_settings.getIntData("roman_size");
		hindi_font_size = appPrefes_settings.getIntData("hindi_size");
		english_font_size = appPrefes_settings.getIntData("english_size");
		teeka_font_size = appPrefes_settings.getIntData("teeka_size");
		attr_font_size = appPrefes_settings.getIntData("attr_size");

	}

	/**
	 * Loads the fixed typefaces again on each resume; mfontDefault and fontDefaultGurmukhi come
	 * from the same asset.
	 */
	private void setStaticFontValues() {
		mFontHindi = Typeface.createFromAsset(_activity.getAssets(), "Gurbanihindi.ttf");
		fontDefaultGurmukhi = Typeface.createFromAsset(_activity.getAssets(), "gurbanilipi.ttf");
		mfontDefault = Typeface.createFromAsset(_activity.getAssets(), "gurbanilipi.ttf");
	}

	/**
	 * The keys are the localized string resources for each line type, so the stored colors are
	 * looked up by those strings.
	 */
	private void setFontColorBasedOnPreference() {
		AppPreferences fontColorPerf = new AppPreferences(_activity, "fontColorPreference");
		Resources res = _activity.getResources();
		gurmukhiFontColor = fontColorPerf.getIntData(res.getString(R.string.gurmukhi));
		romanFontColor = fontColorPerf.getIntData(res.getString(R.string.roman));
		hindiFontColor = fontColorPerf.getIntData(res.getString(R.string.hindi));
		englishFontColor = fontColorPerf.getIntData(res.getString(R.string.english));
		teekaFontColor = fontColorPerf.getIntData(res.getString(R.string.teeka));
		attrFontColor = fontColorPerf.getIntData(res.getString(R.string.attributes));
	}

	/**
	 * Set the font type and background color based on the preference
	 */
	private void setValuesBasedOnPreference() {
		// Example: style 3 loads "raajaa.ttf"; style 2 and any unlisted value both fall back to
		// "gurbanilipi.ttf".
		bg_value = appPrefes_settings.getIntData("bg_value");
		int style_value = appPrefes_settings.getIntData("style");
		System.out.println("style_value : " + style_value);
		switch (style_value) {
		case 1:
			mFont = Typeface.createFromAsset(_activity.getAssets(), "raaj.ttf");
			break;
		case 2:
			System.out.println("style_value : entered");
			mFont = Typeface.createFromAsset(_activity.getAssets(), "gurbanilipi.ttf");
			break;
		case 3:
			mFont = Typeface.createFromAsset(_activity.getAssets(), "raajaa.ttf");
			break;
		case 4:
			mFont = Typeface.createFromAsset(_activity.getAssets(), "prabhki.ttf");
			break;
		default:
			mFont = Typeface.createFromAsset(_activity.getAssets(), "gurbanilipi.ttf");
			break;
		}
	}

	/** Inner Class used for the detail listview */
	private class SubChapterDetailAdapter extends BaseAdapter {
		/**
		 * One holder field shared by all calls; each getView sets it to the holder of the row it
		 * is filling before use.
		 */
		private LayoutInflater mLayoutInflater;
		private ViewHolder holder = null;

		public SubChapterDetailAdapter() {
			mLayoutInflater = LayoutInflater.from(_activity);
		}

		/**
		 * Reads dataList directly, so the adapter always reflects whatever list the last query
		 * assigned.
		 */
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

			// Row ids are just the positions.
			return position;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			// A new row inflates sggs_row and stores its holder as the tag; a recycled row reuses
			// that tag.
			if (convertview == null) {
				convertview = mLayoutInflater.inflate(R.layout.sggs_row, parent, false);
				holder = new ViewHolder();
				holder.gurmukhiText = (TextView) convertview.findViewById(R.id.sggs_gurmukhi);
				holder.englishText = (TextView) convertview.findViewById(R.id.sggs_english);
				holder.romanText = (TextView) convertview.findViewById(R.id.sggs_roman);
				holder.puncText = (TextView) convertview.findViewById(R.id.sggs_punct);
				holder.transText = (TextView) convertview.findViewById(R.id.sggs_trans);
				holder.teekaText = (TextView) convertview.findViewById(R.id.sggs_teeka);
				holder.hindiText = (TextView) convertview.findViewById(R.id.sggs_hindi);
				holder.attributeText = (TextView) convertview.findViewById(R.id.sggs_attributes);
				convertview.setTag(holder);
			} else {
				holder = (ViewHolder) convertview.getTag();
			}
			// Only one of three cases is shown in the main line: gurmukhi as stored when
			// "gurmukhi" is 1, otherwise the punctuation line when "punctuation" is 1, otherwise
			// gurmukhi with every space removed, so "ab cd" shows as "abcd".
			if (appPref_lang.getIntData("gurmukhi") == 1) {
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi());
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				// Example: gurmukhiFontColor 0 with bg_value 3 takes the first default color; a
				// non-zero stored color is used as it is.
				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55"));
					else if (bg_value == 5)
						holder.gurmukhiText.setTextColor(Color.parseColor("#00ff00"));
					else
						holder.gurmukhiText.setTextColor(Color.parseColor("#710243"));
				} else {
					holder.gurmukhiText.setTextColor(gurmukhiFontColor);
				}
			} else if (appPref_lang.getIntData("punctuation") == 1) {
				// The punctuation line shares the gurmukhi size and stored color but has its own
				// defaults for bg_value 5.
				holder.puncText.setText(dataList.get(position).getPunctuation());
				holder.puncText.setTypeface(mFont);
				holder.puncText.setTextSize(gurmukhi_font_size);
				holder.puncText.setVisibility(View.VISIBLE);
				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.puncText.setTextColor(Color.parseColor("#FFBD55"));
					else if (bg_value == 5)
						holder.puncText.setTextColor(Color.parseColor("#ffbd55"));
					else
						holder.puncText.setTextColor(Color.parseColor("#710243"));
				} else {
					holder.puncText.setTextColor(gurmukhiFontColor);
				}

			} else {
				// gurmukhi without spaces
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi().replace(" ", ""));
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55"));
					else if (bg_value == 5)
						holder.gurmukhiText.setTextColor(Color.parseColor("#00ff00"));
					else
						holder.gurmukhiText.setTextColor(Color.parseColor("#710243"));
				} else {
					holder.gurmukhiText.setTextColor(gurmukhiFontColor);
				}
			}
			// set english
			if (appPref_lang.getIntData("english") == 1) {
				holder.englishText.setText(dataList.get(position).getEnglish());
				holder.englishText.setTextSize(english_font_size);
				holder.englishText.setVisibility(View.VISIBLE);
				if (englishFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.englishText.setTextColor(Color.parseColor("#38FFFF"));
					else if (bg_value == 5)
						holder.englishText.setTextColor(Color.parseColor("#38ffff"));
					else
						holder.englishText.setTextColor(Color.parseColor("#6E0025"));
				} else {
					holder.englishText.setTextColor(englishFontColor);
				}
			}
			// set attributes
			if (appPref_lang.getIntData("attributes") == 1) {
				holder.attributeText.setText(dataList.get(position).getAttributes());
				holder.attributeText.setTypeface(fontDefaultGurmukhi);
				holder.attributeText.setTextSize(attr_font_size);
				holder.attributeText.setVisibility(View.VISIBLE);
				if (attrFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.attributeText.setTextColor(Color.WHITE);
					else if (bg_value == 5)
						holder.attributeText.setTextColor(Color.parseColor("#00ff00"));
					else
						holder.attributeText.setTextColor(Color.parseColor("#494F4E"));
				} else {
					holder.attributeText.setTextColor(attrFontColor);
				}
			}
			// set romanized
			if (appPref_lang.getIntData("roman") == 1) {
				holder.romanText.setText(dataList.get(position).getRoman());
				holder.romanText.setTextSize(roman_font_size);
				holder.romanText.setVisibility(View.VISIBLE);
				if (romanFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.romanText.setTextColor(Color.parseColor("#9FFFC1"));
					else if (bg_value == 5)
						holder.romanText.setTextColor(Color.parseColor("#9fffc1"));
					else
						holder.romanText.setTextColor(Color.parseColor("#330040"));
				} else {
					holder.romanText.setTextColor(romanFontColor);
				}
			}
			// set teeka
			if (appPref_lang.getIntData("teeka") == 1) {
				holder.teekaText.setText(dataList.get(position).getTeeka());
				holder.teekaText.setTypeface(fontDefaultGurmukhi);
				holder.teekaText.setTextSize(teeka_font_size);
				holder.teekaText.setVisibility(View.VISIBLE);
				if (teekaFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.teekaText.setTextColor(Color.parseColor("#FFFEB2"));
					else if (bg_value == 5)
						holder.teekaText.setTextColor(Color.parseColor("#fffeb2"));
					else
						holder.teekaText.setTextColor(Color.parseColor("#533619"));
				} else {
					holder.teekaText.setTextColor(teekaFontColor);
				}
			}
			// set transliteration
			if (appPref_lang.getIntData("transiliteration") == 1) {
				holder.transText.setText(dataList.get(position).getTransil());
				holder.transText.setTextSize(roman_font_size);
				holder.transText.setVisibility(View.VISIBLE);
				if (romanFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.transText.setTextColor(Color.parseColor("#9FFFC1"));
					else if (bg_value == 5)
						holder.transText.setTextColor(Color.parseColor("#ffbd55"));
					else
						holder.transText.setTextColor(Color.parseColor("#330040"));
				} else {
					holder.transText.setTextColor(romanFontColor);
				}
			}
			// set hindi
			if (appPref_lang.getIntData("hindi") == 1) {
				holder.hindiText.setText(dataList.get(position).getGurmukhi());
				holder.hindiText.setTypeface(mFontHindi);
				holder.hindiText.setTextSize(hindi_font_size);
				holder.hindiText.setVisibility(View.VISIBLE);
				if (hindiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.hindiText.setTextColor(Color.GREEN);
					else if (bg_value == 5)
						holder.hindiText.setTextColor(Color.parseColor("#ffbd55"));
					else
						holder.hindiText.setTextColor(Color.BLACK);
				} else {
					holder.hindiText.setTextColor(hindiFontColor);
				}
			}

			// Each line view gets the same long-press behavior: record its shown text, then show
			// the popup anchored to it. Returning false leaves the event unconsumed. These
			// listeners are set again on every getView, replacing the previous ones.
			holder.gurmukhiText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);

					return false;
				}
			});

			holder.attributeText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);

					return false;
				}
			});
			holder.englishText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);

					return false;
				}
			});
			holder.hindiText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);

					return false;
				}
			});
			holder.puncText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);

					return false;
				}
			});
			holder.romanText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);

					return false;
				}
			});
			holder.teekaText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);

					return false;
				}
			});
			holder.transText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					textToCopy = ((TextView) v).getText().toString();
					quickAction.show(v);

					return false;
				}
			});

			return convertview;
		}
	}

	/** Inner Class used for querying the database */
	private class QueryAllData extends AsyncTask<Void, Void, Void> {

		/**
		 * Built in onPreExecute on the UI thread, then opened, used and closed in doInBackground.
		 */
		private DBMain dbMain;
		private List<DetailData> rows;

		@Override
		protected void onPreExecute() {
			dbMain = new DBMain(_activity);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// initialize db
			dbMain.open();
			// Stays 0 for every explore number other than 10.
			long pageID = 0;
			// page id is used only for explore number 10
			if (exploreNumber == 10)
				pageID = Long.parseLong(pageId);
			// query db
			System.out.println("typecase" + typeCase);

			// Here the cursor data is retrieved
			cursor=dbMain.getSubChapterDetailsExplore(pageID, typeCase);

			rows = new ArrayList<DetailData>();
			// The first moveToNext places the cursor on row 0, and the loop then reads getCount
			// rows, advancing after each one; an empty cursor leaves rows empty.
			if (cursor.moveToNext()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					// create object for data and fill in data
					DetailData detailData = new DetailData();
					detailData.setAttributes(cursor.getString(cursor.getColumnIndex("attributes")));
					detailData.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
					detailData.setGurmukhi(cursor.getString(cursor.getColumnIndex("gurmukhi")));
					detailData.setPunctuation(cursor.getString(cursor.getColumnIndex("punctuation")));
					detailData.setRoman(cursor.getString(cursor.getColumnIndex("roman")));
					detailData.setTeeka(cursor.getString(cursor.getColumnIndex("teeka")));
					detailData.setTransil(cursor.getString(cursor.getColumnIndex("translit")));
					// adding to list
					rows.add(detailData);
					// moving ahead
					cursor.moveToNext();
				}
			}

			// The cursor and database are both closed before returning, so onPostExecute only sees
			// the finished rows list.
			cursor.close();
			// close db
			dbMain.close();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			// Swaps in the new rows and a fresh adapter together, so the list view reads the new
			// list from then on.
			dataList = rows;
			SubChapterDetailAdapter subChapterDetailAdapter = new SubChapterDetailAdapter();
			detailListView.setAdapter(subChapterDetailAdapter);

		}

	}

	/**
	 * No action is needed here after the Wi-Fi switch.
	 */
	@Override
	public void respondAfterWifiSwitch() {

	}

	/**
	 * Stops further notices by detaching from the observable that print() attached to.
	 */
	@Override
	public void update() {
		mObservable.detach(this);
	}

	@Override
	public void updateObserver(boolean status) {
		try {
			// Detaches whatever the status is; an error from detach is only logged.
			mObservable.detach(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void updateObserverProgress(int value) {

	}

	@Override
	public void onMessage(int msg) {
		// Any message from the print service finishes the current print job, whatever its value.
		mPrintUtility.completePrintJob();
	}

	/**
	 * Re-reads the style, size and color settings, then queries again; setStaticFontValues is not
	 * rerun here because those typefaces do not depend on preferences.
	 */
	private BroadcastReceiver broad = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			try {
				setValuesBasedOnPreference();
				setFontSizeValuesBasedOnPreference();
				setFontColorBasedOnPreference();
				QueryAllData getResponse = new QueryAllData();
				getResponse.execute();

			} catch (Exception e) {
				// A failure here is only logged, so the list keeps its previous contents.
				e.printStackTrace();

			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Uses the same LocalBroadcastManager instance and receiver as the registration in
		// onCreateView.
		LocalBroadcastManager.getInstance(_activity).unregisterReceiver(broad);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// The scanner may be null or not registered, so this call is guarded and errors are
			// only logged.
			getActivity().unregisterReceiver(mWifiScanner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does no background work; its onPostExecute, on the UI thread, saves the captured row and
	 * opens the action menu with Bookmark, Share, Print and Cancel.
	 */
	public class GetBitmapImage extends AsyncTask<View, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(View... params) {
			// The image is captured on the UI thread into the bitmap field before the task runs,
			// and the task returns null, so onPostExecute reads the field and not its result.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			Bundle b = new Bundle();
			b.putParcelable("image", bitmap);

			// The image always goes to the same file, "sggs.PNG", in external storage root, so
			// each tap overwrites the last one.
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			file = new File(extStorageDirectory, "sggs.PNG");
			FileOutputStream outStream;
			try {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument has no effect. byteArray is assigned
				// before the file is opened, so the bookmark bytes exist even when the write
				// fails.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byteArray = stream.toByteArray();
				outStream = new FileOutputStream(file);
				outStream.write(byteArray);
				outStream.flush();
				outStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The menu cannot be cancelled by back or outside touch, so only its buttons close it.
			final Dialog dialogMain = new Dialog(getActivity());

			dialogMain.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogMain.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialogMain.setCancelable(false);
			dialogMain.setContentView(R.layout.sggs_list_menu_new);

			Button btBookmark = (Button) dialogMain.findViewById(R.id.bookmark_button);

			btBookmark.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_activity);
					alertDialogBuilder.setTitle("Confirm");
					alertDialogBuilder.setMessage("Are you sure to add this to your favourites?").setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// This helper is opened when Yes is pressed and closed below
									// after the folder dialog is built, whether that succeeded or
									// failed.
									databaseSample.open();
									int positionTemp = position - 2;

									try {

										// Opens the bookmarks helper and closes the groups cursor
										// it returns right away; the helper itself is closed after
										// the folder dialog is shown.
										BookMarksDataBase mhandle = new BookMarksDataBase(_activity);
										mhandle.open();

										mhandle.getGroups().close();

										
										FolderDataBase g = new FolderDataBase(_activity);
										g.open();
										Cursor gcursor = g.getFolder();

										// Like the menu, this folder dialog is not cancelable; it
										// closes through its close icon or after a folder is
										// chosen.
										final Dialog OptionDialog = new Dialog(getActivity());

										OptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
										OptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
										OptionDialog.setCancelable(false);

										View promptView = _activity.getLayoutInflater().inflate(R.layout.folder_list_alert, null);
											
										ImageView close = (ImageView) promptView.findViewById(R.id.ivClose);
										close.setOnClickListener(new View.OnClickListener() {
																			
											@Override
											public void onClick(View v) {

												OptionDialog.cancel();

											}
										});

										list = (ListView) promptView.findViewById(R.id.folder_list_slert);

										groupNames = new ArrayList<String>();
										String fol;
										// Same reading pattern as the main query: the first
										// moveToNext positions on row 0, then getCount names are
										// read; a null or empty cursor gives no stored folders.
										if (gcursor != null && gcursor.moveToNext()) {

											for (int i = 0; i < gcursor.getCount(); i++) {

												fol = gcursor.getString(gcursor.getColumnIndex("groupName"));

												groupNames.add(fol);
												gcursor.moveToNext();
											}

										}
										if (gcursor != null) {
											gcursor.close();
										}
										g.close();

										// Always last, so with stored folders A and B the list is
										// A, B, New Folder, and picking index 2 opens createGroup.
										groupNames.add("New Folder");

										adapterFolderLisr = new FolderListAdapterNew(_activity, groupNames);

										list.setAdapter(adapterFolderLisr);

										list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {

												String groupSelected = groupNames.get(pos);

												// Chosen by the displayed string, so a stored folder
												// literally named "New Folder" also opens
												// createGroup.
												if (groupSelected.equals("New Folder")) {

													createGroup();

													OptionDialog.setCancelable(false);

												} else {
													groupName = groupNames.get(pos);

													bookMarksDataBase.open();
													// Saves the PNG bytes of the last capture under the
													// chosen folder, together with the stored "query"
													// preference value.
													bookMarksDataBase.addBookmark(2, 0, "explore", byteArray, groupName, "ss",0, 5,apfs.getData("query"));
													bookMarksDataBase.close();

														Toast.makeText(_activity, "Bookmarked Successfully", Toast.LENGTH_SHORT).show();
														OptionDialog.cancel();
													

												}

											}
										});

										OptionDialog.setContentView(promptView);

										OptionDialog.show();
										mhandle.close();
									} catch (Exception e) {

										// Any failure while building the folder dialog is logged,
										// and both dialogs are still closed below.
										Log.d("iSG", "Exception: " + e.toString());

									}

									databaseSample.close();

									// The menu and confirm dialogs close right after the folder
									// dialog is shown, leaving that folder dialog as the only one
									// open.
									dialogMain.cancel();
									dialog.cancel();
								}
							}).setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();

					alertDialog.show();

				}
			});

			Button btShare = (Button) dialogMain.findViewById(R.id.share_button);
			btShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The menu is dismissed first; the image is then put into the media store and
					// its Uri shared, and any failure is only logged.
					dialogMain.dismiss();

					try {
						Uri uri = getImageUri(_activity, bitmap);
						onShareClick(v, uri);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			Button btPrint = (Button) dialogMain.findViewById(R.id.print_button);
			btPrint.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Prints the captured row image, not the PNG file written earlier.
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
	 * Writes the image as JPEG to "name.jpg" in the app files directory and returns on any write
	 * error before any print setup. Otherwise it creates a new Wi-Fi scanner and PrintUtility,
	 * attaches this fragment to the shared observable so the callbacks above arrive, and prints
	 * the file.
	 */
	private void print(Bitmap bmSave) {

		File filedir = getActivity().getApplication().getFilesDir();
		Log.d("filedir", "" + filedir);

		File file = new File(filedir, "name.jpg");

		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			bmSave.compress(Bitmap.CompressFormat.JPEG, 100, os);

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
		mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
		try {
			// On the first print the scanner is null and unregistering fails; that is caught and
			// only logged so setup continues.
			getActivity().unregisterReceiver(mWifiScanner);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mWifiScanner = new WifiScanner();
		mPrintUtility = new PrintUtility(mActivity, this, mWifiManager, mWifiScanner);
		mObservable.attach(this);

		mPrintUtility.print(file);

	}

	/**
	 * The bitmap has the view's current width and height; the framework's createBitmap throws
	 * IllegalArgumentException when either is 0. The background or a white fill is drawn first so
	 * the view's content lands on an opaque base.
	 */
	public static Bitmap getBitmapFromView(View view) {
		// Define a bitmap with the same size as the view
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		// Get the view's background
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null) {
			// has background drawable, then draw it on the canvas
			bgDrawable.draw(canvas);
		} else {
			// does not have background drawable, then draw white background
			// on
			// the canvas
			canvas.drawColor(Color.WHITE);
		}
		// draw the view on the canvas
		view.draw(canvas);
		// return the bitmap
		return returnedBitmap;
	}

	/**
	 * Replaces the contents of fragmentcontainer1 with the given fragment, and pushes the change
	 * onto the back stack under tag only when addToBackstack is true.
	 */
	private void addFragment(Fragment fragment, boolean addToBackstack, int transition, String tag) {

		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

		ft.replace(R.id.fragmentcontainer1, fragment);

		ft.setTransition(transition);

		if (addToBackstack) {
			ft.addToBackStack(tag);
		}

		ft.commit();

	}

	/**
	 * Asks for a folder name and, if it is new, stores it and shows it at the top of the open
	 * folder list.
	 */
	@SuppressLint("InflateParams")
	private void createGroup() {
		AlertDialog.Builder alert = new AlertDialog.Builder(_activity);

		LayoutInflater inflater = _activity.getLayoutInflater();
		alert.setTitle("Create a new group");

		View alertView = inflater.inflate(R.layout.create_group_bookmark, null);

		final EditText groupNameEdit = (EditText) alertView.findViewById(R.id.groupNameEdit);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// The name is trimmed, so "  A " and "A" count as the same folder.
				groupName = groupNameEdit.getText().toString().trim();

				// The dialog buttons close the dialog on any click, so an empty or duplicate name
				// shows its toast after the prompt has already gone.
				if (groupName.equals("")) {
					Toast.makeText(_activity, "Please enter the folder name!", Toast.LENGTH_SHORT).show();
				} else if (!groupNames.contains(groupName)) {

				   FolderDataBase f = new FolderDataBase(_activity);
					
					// The stored position is the list size before insertion, counting the "New
					// Folder" entry: with A, B, New Folder it is 3, and the list becomes C, A, B,
					// New Folder.
					int position = groupNames.size();
					f.open();
					f.addFolder(groupName, position);
					f.close();
					
					groupNames.add(0, groupName);

					adapterFolderLisr.notifyDataSetChanged();

					dialog.cancel();
				} else {
					Toast.makeText(_activity, "Folder name already exists!", Toast.LENGTH_LONG).show();
				}
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});

		alert.setView(alertView);
		alert.show();

	}

	/**
	 * Inserts the image into the media store and parses the returned path; insertImage returns
	 * null on failure, which makes Uri.parse throw, and the share handler catches that.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Builds a chooser around an image ACTION_SEND intent carrying the Uri, and adds a labeled
	 * direct-target intent for each installed image sender whose package name matches one of the
	 * listed names.
	 */
	public void onShareClick(View v, Uri uri) {

		Resources resources = getResources();

		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		emailIntent.setType("image/*");

		PackageManager pm = getActivity().getPackageManager();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/*");

		Intent openInChooser = Intent.createChooser(emailIntent, resources.getString(R.string.share_chooser_text));

		// Lists every activity that handles image sends; each is checked by package name in the
		// loop below.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// A package containing "android.gm" becomes the package of the chooser's base intent;
			// with several matches, the last one in the loop wins.
			if (packageName.contains("android.gm")) {
				emailIntent.setPackage(packageName);
			} else if (packageName.contains("twitter") || packageName.contains("facebook")
					|| packageName.contains("mms") || packageName.contains("android.gm")
					|| packageName.contains("whatsapp")) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("image/*");
				if (packageName.contains("twitter")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("facebook")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("mms")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("whatsapp")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
				// Each matching package becomes a LabeledIntent that keeps its own label and icon
				// in the chooser.
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}

		// convert intentList to array
		LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);

		// These labeled intents appear in the chooser as extra targets next to the base intent's
		// handlers.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

		startActivity(openInChooser);

	}

}

/*
 * Shows the lines of one page, loaded from DBMain, as a list whose rows draw each enabled language
 * in the user's chosen font, size and colour, and lets the user act on a row. QueryAllData reads
 * the page off the UI thread and hands its list to SubChapterDetailAdapter, which reads the
 * language, size and colour fields that onResume and the "broad" receiver fill in from
 * preferences. Tapping or long-pressing a row runs GetBitmapImage, which draws the row into the
 * shared bitmap and byteArray fields and opens a menu whose buttons bookmark those bytes into a
 * folder, share the image, or hand it to print(). Long-pressing a single text field stores its
 * text in textToCopy for the QuickAction copy item. print() builds PrintUtility and attaches this
 * fragment to the shared observable, whose callbacks later detach it and finish the job.
 */
package com.calvizo.explore.DG_index;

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
import android.widget.AdapterView.OnItemLongClickListener;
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

/**
 * Implements Observer and PrintCompleteService so the print pipeline that print() sets up can
 * report back to this fragment.
 */
public class DG_SubChapterDetailView extends Fragment implements Observer,	PrintCompleteService {

	/**
	 * Read from the "position" argument; the row listeners below take a parameter with the same
	 * name, which hides this field inside them.
	 */
	private int position;
	/**
	 * Host activity captured in onCreateView; the databases, preference stores, dialogs and
	 * inflaters all use it.
	 */
	private FragmentActivity _activity;
	private ListView detailListView;
	DatabaseSample1 databaseSample;
	BookMarksDataBase bookMarksDataBase;
	/**
	 * Read from the "typeCase" argument; the query only writes it to the log.
	 */
	private int typeCase;
	/**
	 * Created each time the folder chooser opens; createGroup calls notifyDataSetChanged on it, so
	 * createGroup only works once that chooser has been built.
	 */
	private FolderListAdapterNew adapterFolderLisr;

	// Font values for preferences
	private int gurmukhi_font_size = 0;
	/**
	 * Text sizes in sp for each field, read from "settings_pref"; they stay 0 until onResume or
	 * the "broad" receiver loads them.
	 */
	private int roman_font_size = 0;
	private int hindi_font_size = 0;
	private int english_font_size = 0;
	private int teeka_font_size = 0;
	private int attr_font_size = 0;
	/**
	 * Picks the default colour set used whenever a field's own colour preference is 0; the adapter
	 * tests for the values 1, 3 and 5.
	 */
	private int bg_value;

	/**
	 * Font for the Gurmukhi and punctuation lines, chosen in setValuesBasedOnPreference from the
	 * "style" preference.
	 */
	private Typeface mFont = null;
	/**
	 * Fixed asset fonts loaded in setStaticFontValues: the first draws the Hindi line, the second
	 * draws the attributes and teeka lines.
	 */
	private Typeface mFontHindi = null;
	private Typeface fontDefaultGurmukhi = null;
	private RelativeLayout sggs_layout;
	/**
	 * Replaced as a whole by QueryAllData.onPostExecute; it is null until the first query
	 * finishes, and the adapter reads the field on every call.
	 */
	private List<DetailData> dataList;
	/**
	 * "settings_pref" holds sizes, style and background; "languages" holds one int per field, and
	 * the adapter shows a field only when it is 1.
	 */
	private AppPreferences appPrefes_settings, appPref_lang;
	public static Bitmap bmShare;
	private ListView list;
	ArrayAdapter<String> adapter;
	ArrayList<String> folders;
	String groupName;
	/**
	 * Action ids of the two QuickAction items; only ID_COPY has a handler.
	 */
	private static final int ID_COPY = 1;
	private static final int ID_CANCEL = 2;
	private QuickAction quickAction;
	/**
	 * Preference store "queryString"; its "query" entry is saved alongside each bookmark.
	 */
	private AppPreferences apfs;
	/**
	 * Set by the long-press listeners on a row's text views and read by the copy action, so it
	 * always holds the most recently long-pressed text.
	 */
	private String textToCopy = "";
	/**
	 * Per-field colours from "fontColorPreference"; 0 makes the adapter fall back to the colour
	 * for the current bg_value.
	 */
	private int gurmukhiFontColor, romanFontColor, hindiFontColor, englishFontColor, teekaFontColor, attrFontColor;
	/**
	 * The four print objects stay null until print() creates them, so onResume and the observer
	 * callbacks only have work to do after a print has started.
	 */
	private Observable mObservable;
	private WifiManager mWifiManager;
	private WifiScanner mWifiScanner;
	private PrintUtility mPrintUtility;
	/**
	 * Folder names read from FolderDataBase with a trailing "New Folder" entry; createGroup
	 * inserts new names at index 0, above the existing ones.
	 */
	private ArrayList<String> groupNames;

	/**
	 * bookmark_text takes the Gurmukhi text of the last tapped row; pageId is the page key parsed
	 * by the query when exploreNumber is 11.
	 */
	private String bookmark_text, pageId;

	private int exploreNumber;

	/**
	 * Cursor of the running query, opened and closed inside QueryAllData.doInBackground.
	 */
	Cursor cursor;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so print() can pass the activity to PrintUtility.
		mActivity = activity;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.readsggs_pager_layout, container, false);
		detailListView = (ListView) view.findViewById(R.id.sggs_list);
		sggs_layout = (RelativeLayout) view.findViewById(R.id.read_sggs_layout);
		_activity = getActivity();

		this.bookMarksDataBase = new BookMarksDataBase(_activity);
		this.databaseSample = new DatabaseSample1(_activity);
		// The arguments bundle must be set before this view is created; absent int and long keys
		// read as 0.
		Bundle bundle = this.getArguments();
		this.position = bundle.getInt("position");
		this.typeCase = bundle.getInt("typeCase");
		from = bundle.getLong("first");
		to = bundle.getLong("to");
		exploreNumber = bundle.getInt("exploreNumber");

		// pageId keeps its previous value, null on first creation, when the argument is absent.
		if (bundle.getString("pageId") != null) {
			pageId = bundle.getString("pageId");
		}

		appPrefes_settings = new AppPreferences(_activity, "settings_pref");
		appPref_lang = new AppPreferences(_activity, "languages");
		apfs = new AppPreferences(_activity, "queryString");

		// Paired with the unregister in onDestroyView, so the receiver lives exactly as long as
		// this view.
		LocalBroadcastManager.getInstance(_activity).registerReceiver(broad,
				new IntentFilter("broad"));

		// The query starts before the listeners exist; dataList stays null until it finishes.
		new QueryAllData().execute();
		folders = new ArrayList<String>();
		detailListView.setOnItemClickListener(new OnItemClickListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position,
					long id) {

				// Skipped when the page loaded no rows; the snapshot below still runs.
				if (dataList.size() != 0) {
					bookmark_text = dataList.get(position).getGurmukhi();
				}
				
				// Passes the tapped row view; GetBitmapImage draws it and opens the action menu.
				new GetBitmapImage().execute(view);

			}
		});

		detailListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@SuppressLint("InflateParams")
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view, int position,
					long id) {

				if (dataList.size() != 0) {
					bookmark_text = dataList.get(position).getGurmukhi();
				}

				// Same snapshot as a tap; returning true consumes the long press so the list does
				// not also deliver a click.
				new GetBitmapImage().execute(view);

				return true;
			}
		});

		ActionItem copyItem = new ActionItem(ID_COPY, " Copy ", null);
		ActionItem cancelItem = new ActionItem(ID_CANCEL, " Cancel ", null);
		// One popup shared by every row; the long-press listeners move it to the pressed view
		// before showing it.
		quickAction = new QuickAction(getActivity(), 0);
		quickAction.addActionItem(copyItem);
		quickAction.addActionItem(cancelItem);

		// Fetched once and captured for the copy handler below.
		final ClipboardManager clipboard = (ClipboardManager) _activity
				.getSystemService(Context.CLIPBOARD_SERVICE);

		quickAction.setOnActionItemClickListener(new OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Cancel has no branch; choosing it only closes the popup.
				if (actionId == ID_COPY) {
					System.out.println("textToCopy" + textToCopy);
					ClipData clip = ClipData.newPlainText("label", textToCopy);
					clipboard.setPrimaryClip(clip);
					Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT)
							.show();

				}
			}
		});

		return view;
	}

	// Reloads the preferences and the data when the "broad" broadcast arrives
	private BroadcastReceiver broad = new BroadcastReceiver() {
		@Override
		public void onReceive(Context contxt, Intent intent) {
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

	@Override
	public void onResume() {
		super.onResume();
		// Fonts and preference values are loaded here, after onCreateView has already started the
		// query.
		setStaticFontValues();
		setValuesBasedOnPreference();
		setFontSizeValuesBasedOnPreference();
		setFontColorBasedOnPreference();
		// Before the first print these fields are null, so startScan throws and the catch below
		// absorbs it; after a print, each resume re-registers the scanner and refreshes
		// PrintUtility's scan results.
		try {
			getActivity().registerReceiver(mWifiScanner,
					new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			mWifiManager.startScan();
			mPrintUtility.setScanResults(mWifiScanner.getScanResults());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Set font size preference for corresponding fields
	 */
	private void setFontSizeValuesBasedOnPreference() {
		// Stored sizes are passed straight to setTextSize, so a missing preference yields 0-sized
		// text.
		gurmukhi_font_size = appPrefes_settings.getIntData("gurmukhi_size");
		roman_font_size = appPrefes_settings.getIntData("roman_size");
		hindi_font_size = appPrefes_settings.getIntData("hindi_size");
		english_font_size = appPrefes_settings.getIntData("english_size");
		teeka_font_size = appPrefes_settings.getIntData("teeka_size");
		attr_font_size = appPrefes_settings.getIntData("attr_size");
	}

	/*
	 * Set Font style for static fields
	 */
	private void setStaticFontValues() {
		// Creates new Typeface objects from the asset files on every resume.
		mFontHindi = Typeface.createFromAsset(_activity.getAssets(), "Gurbanihindi.ttf");
		fontDefaultGurmukhi = Typeface.createFromAsset(_activity.getAssets(), "gurbanilipi.ttf");
	}

	/*
	 * Set font color
	 */
	private void setFontColorBasedOnPreference() {
		// Colour preferences are keyed by string resources, so the keys follow the app's resource
		// text rather than fixed literals.
		AppPreferences colorPreference = new AppPreferences(_activity, "fontColorPreference");
		Resources resources = _activity.getResources();
		gurmukhiFontColor = colorPreference.getIntData(resources.getString(R.string.gurmukhi));
		romanFontColor = colorPreference.getIntData(resources.getString(R.string.roman));
		hindiFontColor = colorPreference.getIntData(resources.getString(R.string.hindi));
		englishFontColor = colorPreference.getIntData(resources.getString(R.string.english));
		teekaFontColor = colorPreference.getIntData(resources.getString(R.string.teeka));
		attrFontColor = colorPreference.getIntData(resources.getString(R.string.attributes));
	}

	/*
	 * Set the preference for corresponding fields
	 */
	private void setValuesBasedOnPreference() {
		// Also reloads bg_value, which decides the fallback colours in the adapter.
		bg_value = appPrefes_settings.getIntData("bg_value");
		int style_value = appPrefes_settings.getIntData("style");
		System.out.println("style_value : " + style_value);
		// Styles 1 to 4 each map to an asset font; any other value, including 0 when the
		// preference is unset, uses the same file as style 2.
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

	@Override
	public void onMessage(int status) {
		// Finishes the current job whatever status is reported.
		mPrintUtility.completePrintJob();
	}

	@Override
	public void respondAfterWifiSwitch() {

	}

	@Override
	public void update() {
		// Each update detaches this observer, so it receives one notification per attach made in
		// print().
		mObservable.detach(this);
	}

	@Override
	public void updateObserver(boolean value) {
		try {
			mObservable.detach(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateObserverProgress(int progress) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Uses the same LocalBroadcastManager instance the receiver was registered with in
		// onCreateView.
		LocalBroadcastManager.getInstance(_activity).unregisterReceiver(broad);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Matches the register in onResume; the catch covers the case where the scanner was
			// never registered, as before the first print.
			getActivity().unregisterReceiver(mWifiScanner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG named "name.jpg" in the app's files directory,
	 * overwriting the previous one, then builds the print objects and prints that file; if writing
	 * fails it logs, closes the stream and returns before any print setup.
	 */
	private void print(Bitmap bitmap) {
		File filesDir = getActivity().getApplication().getFilesDir();

		Log.d("filedir", filesDir + "");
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
		// Attaching before print starts ensures update or updateObserver can detach this fragment
		// when the job reports back.
		mObservable = ObservableSingleton.getInstance();
		mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
		mWifiScanner = new WifiScanner();

		mPrintUtility = new PrintUtility(mActivity, this, mWifiManager, mWifiScanner);
		mObservable.attach(this);
		mPrintUtility.print(imageFile);
	}

	/**
	 * Renders the view at its current size into a new ARGB_8888 bitmap: the background drawable
	 * first, or plain white when there is none, then the view itself; a view that is not laid out
	 * has zero size and createBitmap rejects it.
	 */
	public static Bitmap getBitmapFromView(View view) {
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		// Get the view's background
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null)
			// has background drawable, then draw it on the canvas
			bgDrawable.draw(canvas);
		else
			// does not have background drawable, then draw white background on
			// the canvas
			canvas.drawColor(Color.WHITE);
		// draw the view on the canvas
		view.draw(canvas);
		// return the bitmap
		return returnedBitmap;
	}

	/**
	 * Replaces whatever is in fragmentcontainer1 with the given fragment; className names the back
	 * stack entry only when addToBackStack is true.
	 */
	private void addFragment(Fragment fragment, boolean addToBackStack, int transition,
			String className) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack)
			ft.addToBackStack(className);
		ft.commit();
	}

	/**
	 * Asks for a folder name: an empty name shows a toast, a name already in groupNames shows
	 * another, otherwise the folder is saved with position groupNames.size() and shown first in
	 * the list. Example: groupNames ["A", "New Folder"] and input "X" save X at position 2, and
	 * the list becomes ["X", "A", "New Folder"].
	 */
	@SuppressLint("InflateParams")
	private void createGroup() {
		AlertDialog.Builder alert = new AlertDialog.Builder(_activity);
		LayoutInflater inflater = _activity.getLayoutInflater();

		// Creating an alert dialog box to get the folder Name
		alert.setTitle("New Folder");
		View alertView = inflater.inflate(R.layout.create_group_bookmark, null);
		final EditText groupNameEdit = (EditText) alertView.findViewById(R.id.groupNameEdit);
		// Setting a positive button for the alert dialog
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Getting the folder name
				groupName = groupNameEdit.getText().toString().trim();

				// The name is trimmed first, so input made only of spaces counts as empty.
				if (groupName.equals("")) {
					Toast.makeText(_activity, "Please enter the folder name!", Toast.LENGTH_SHORT)
							.show();
				} else if (!groupNames.contains(groupName)) {
					FolderDataBase f = new FolderDataBase(_activity);
					// Position of the folder in the folder list
					int position = groupNames.size();
					f.open();
					// Adding the folder to the folder database
					f.addFolder(groupName, position);
					f.close();
					// Index 0 keeps the "New Folder" entry at the end of the list.
					groupNames.add(0, groupName);
					adapterFolderLisr.notifyDataSetChanged();
					dialog.cancel();

				} else {
					Toast.makeText(_activity, "Folder name already exists!", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
		// Setting the negative button of the alert dialog
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		alert.setView(alertView);
		// Creating and displaying the Alert dialog box
		alert.show();

	}

	/**
	 * Adapter for the rows of the sub chapter detail list.
	 */
	private class SubChapterDetailAdapter extends BaseAdapter {

		/** The mLayoutInflater. */
		private LayoutInflater mLayoutInflater;

		/** The holder. */
		@SuppressWarnings("unused")
		private ViewHolder holder = null;

		/**
		 * Instantiates a new sub chapter detail adapter.
		 */
		public SubChapterDetailAdapter() {
			mLayoutInflater = LayoutInflater.from(_activity);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {

			// Safe to call only after dataList has been set, which holds because QueryAllData sets
			// the field before creating the adapter.
			return dataList.size();

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change whenever the list is reloaded.
			return position;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Views are created and looked up once per recycled row and then reused through the
			// tag.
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
			}

			else {

				holder = (ViewHolder) convertView.getTag();
			}

			// Exactly one of three cases fills the first line: Gurmukhi when its preference is 1,
			// otherwise punctuation when that is 1, otherwise Gurmukhi with every space removed,
			// as in "ab cd" becoming "abcd". Throughout this method views are only set VISIBLE, so
			// hidden fields depend on the sggs_row layout.
			if (appPref_lang.getIntData("gurmukhi") == 1) {
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi());
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);

				// With no saved colour, bg_value 1 or 3 gives #FFBD55, 5 gives #00ff00, and any
				// other value gives #710243.
				if (gurmukhiFontColor == 0) {

					if (bg_value == 1 || bg_value == 3) {
						holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55"));
					} else {
						if (bg_value == 5) {
							holder.gurmukhiText.setTextColor(Color.parseColor("#00ff00"));
						} else {
							holder.gurmukhiText.setTextColor(Color.parseColor("#710243"));
						}
					}
				} else {
					holder.gurmukhiText.setTextColor(gurmukhiFontColor);
				}
			} else if (appPref_lang.getIntData("punctuation") == 1) {
				// Punctuation uses the Gurmukhi font, size and colour preference, with its own
				// fallback of #ffbd55 when bg_value is 5.
				holder.puncText.setText(dataList.get(position).getPunctuation());
				holder.puncText.setTypeface(mFont);
				holder.puncText.setTextSize(gurmukhi_font_size);
				holder.puncText.setVisibility(View.VISIBLE);

				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.puncText.setTextColor(Color.parseColor("#FFBD55"));
					} else {
						if (bg_value == 5) {
							holder.puncText.setTextColor(Color.parseColor("#ffbd55"));
						} else {
							holder.puncText.setTextColor(Color.parseColor("#710243"));
						}
					}
				} else {
					holder.puncText.setTextColor(gurmukhiFontColor);
				}
			}

			else {
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi().replace(" ", ""));
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55"));
					} else {
						if (bg_value == 5) {
							holder.gurmukhiText.setTextColor(Color.parseColor("#00ff00"));
						} else {
							holder.gurmukhiText.setTextColor(Color.parseColor("#710243"));
						}
					}
				} else {
					holder.gurmukhiText.setTextColor(gurmukhiFontColor);
				}
			}

			// No typeface is set here, so English keeps the font from the row layout.
			if (appPref_lang.getIntData("english") == 1) {
				holder.englishText.setText(dataList.get(position).getEnglish());
				holder.englishText.setTextSize(english_font_size);
				holder.englishText.setVisibility(View.VISIBLE);
				if (englishFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.englishText.setTextColor(Color.parseColor("#38FFFF"));
					} else {
						if (bg_value == 5) {
							holder.englishText.setTextColor(Color.parseColor("#38ffff"));
						} else {
							holder.englishText.setTextColor(Color.parseColor("#6E0025"));
						}
					}
				} else {
					holder.englishText.setTextColor(englishFontColor);
				}
			}

			if (appPref_lang.getIntData("attributes") == 1) {
				holder.attributeText.setText(dataList.get(position).getAttributes());
				// Attributes use the fixed Gurmukhi asset font instead of the style-chosen mFont.
				holder.attributeText.setTypeface(fontDefaultGurmukhi);
				holder.attributeText.setTextSize(attr_font_size);
				holder.attributeText.setVisibility(View.VISIBLE);

				if (attrFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.attributeText.setTextColor(Color.WHITE);
					} else {
						if (bg_value == 5) {
							holder.attributeText.setTextColor(Color.parseColor("#00ff00"));
						} else {
							holder.attributeText.setTextColor(Color.parseColor("#494F4E"));
						}
					}
				} else {
					holder.attributeText.setTextColor(attrFontColor);
				}
			}

			// Roman text keeps the layout's typeface and uses the roman size and colour.
			if (appPref_lang.getIntData("roman") == 1) {
				holder.romanText.setText(dataList.get(position).getRoman());
				holder.romanText.setTextSize(roman_font_size);
				holder.romanText.setVisibility(View.VISIBLE);
				if (romanFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.romanText.setTextColor(Color.parseColor("#9FFFC1"));
					} else {
						if (bg_value == 5) {
							holder.romanText.setTextColor(Color.parseColor("#9fffc1"));
						} else {
							holder.romanText.setTextColor(Color.parseColor("#330040"));
						}
					}
				} else {
					holder.romanText.setTextColor(romanFontColor);
				}
			}

			if (appPref_lang.getIntData("teeka") == 1) {
				holder.teekaText.setText(dataList.get(position).getTeeka());
				// Teeka also uses the fixed Gurmukhi asset font rather than the style choice.
				holder.teekaText.setTypeface(fontDefaultGurmukhi);
				holder.teekaText.setTextSize(teeka_font_size);
				holder.teekaText.setVisibility(View.VISIBLE);
				if (teekaFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.teekaText.setTextColor(Color.parseColor("#FFFEB2"));
					} else {
						if (bg_value == 5) {
							holder.teekaText.setTextColor(Color.parseColor("#fffeb2"));
						} else {
							holder.teekaText.setTextColor(Color.parseColor("#533619"));
						}
					}
				} else {
					holder.teekaText.setTextColor(teekaFontColor);
				}
			}

			// for visiblity of transliteration corresponds to roman font
			// property
			if (appPref_lang.getIntData("transiliteration") == 1) {
				// Reuses roman_font_size and romanFontColor, so the two fields always match in
				// size and saved colour.
				holder.transText.setText(dataList.get(position).getTransil());
				holder.transText.setTextSize(roman_font_size);
				holder.transText.setVisibility(View.VISIBLE);
				if (romanFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.transText.setTextColor(Color.parseColor("#9FFFC1"));
					} else {
						if (bg_value == 5) {
							holder.transText.setTextColor(Color.parseColor("#ffbd55"));
						} else {

							holder.transText.setTextColor(Color.parseColor("#330040"));
						}
					}
				} else {
					holder.transText.setTextColor(romanFontColor);
				}
			}

			if (appPref_lang.getIntData("hindi") == 1) {
				// Shows the Gurmukhi text in the Hindi asset font; the different script comes from
				// that font alone, not from a different string.
				holder.hindiText.setText(dataList.get(position).getGurmukhi());
				holder.hindiText.setTypeface(mFontHindi);
				holder.hindiText.setTextSize(hindi_font_size);
				holder.hindiText.setVisibility(View.VISIBLE);
				if (hindiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.hindiText.setTextColor(Color.GREEN);
					} else {
						if (bg_value == 5) {
							holder.hindiText.setTextColor(Color.parseColor("#ffbd55"));
						} else {
							holder.hindiText.setTextColor(Color.BLACK);
						}
					}
				} else {
					holder.hindiText.setTextColor(hindiFontColor);
				}

			}

			// the long-pressed view is the TextView of this row
			holder.gurmukhiText.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					textToCopy = ((TextView) view).getText().toString();
					quickAction.show(view);
					return false;
				}
			});

			holder.attributeText.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					textToCopy = ((TextView) view).getText().toString();
					quickAction.show(view);
					return false;
				}
			});

			holder.englishText.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					textToCopy = ((TextView) view).getText().toString();
					quickAction.show(view);
					return false;
				}
			});

			holder.hindiText.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					textToCopy = ((TextView) view).getText().toString();
					quickAction.show(view);
					return false;
				}
			});

			holder.puncText.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					textToCopy = ((TextView) view).getText().toString();
					quickAction.show(view);
					return false;
				}
			});

			holder.romanText.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					textToCopy = ((TextView) view).getText().toString();
					quickAction.show(view);
					return false;
				}
			});

			holder.teekaText.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					textToCopy = ((TextView) view).getText().toString();
					quickAction.show(view);
					return false;
				}
			});

			holder.transText.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					textToCopy = ((TextView) view).getText().toString();
					quickAction.show(view);
					return false;
				}
			});

			return convertView;
		}

	}

	/**
	 * Caches the eight text views of one row so getView avoids repeated findViewById calls.
	 */
	private static class ViewHolder {
		TextView gurmukhiText;
		TextView englishText;
		TextView romanText;
		TextView puncText;
		TextView transText;
		TextView teekaText;
		TextView hindiText;
		TextView attributeText;
	}

	/**
	 * Set in onAttach and used only when PrintUtility is created.
	 */
	Activity mActivity;
	/**
	 * PNG bytes of the last row snapshot; the bookmark flow stores these bytes.
	 */
	byte[] byteArray;
	/**
	 * Last row snapshot, shared by the share and print buttons of the menu dialog.
	 */
	Bitmap bitmap = null;
	File file;
	boolean flag = false;

	long from, to;

	/*
	 * Class to take a screenshot of the whole list item view
	 */
	public class GetBitmapImage extends AsyncTask<View, Void, Bitmap> {
		private View rowView;

		@Override
		protected Bitmap doInBackground(View... params) {

			// The row view is kept and drawn into the bitmap field in onPostExecute on the UI
			// thread; the returned value is null and is not used.
			rowView = params[0];
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the row is drawn in its current on-screen state.
			bitmap = getBitmapFromView(rowView);

			Bundle b = new Bundle();
			b.putParcelable("image", bitmap);
			// Always the same file name at the root of external storage, so each snapshot
			// overwrites the last; write errors are printed and the dialog still opens.
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			file = new File(extStorageDirectory, "sggs.PNG");
			FileOutputStream outStream;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Compressed once; the same bytes go to the file and to any bookmark made from this
			// dialog.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byteArray = stream.toByteArray();
			try {
				outStream = new FileOutputStream(file);
				outStream.write(byteArray);
				outStream.flush();
				outStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Not cancelable and with a transparent window background, so only its four buttons
			// close it.
			final Dialog dialogMain = new Dialog(getActivity());
			dialogMain.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogMain.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialogMain.setCancelable(false);
			dialogMain.setContentView(R.layout.sggs_list_menu_new);
			Button btBookmark = (Button) dialogMain.findViewById(R.id.bookmark_button);
			btBookmark.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_activity);

					alertDialogBuilder.setTitle("Confirm");
					alertDialogBuilder.setMessage("Are you sure to add this to your favourites?")
							.setCancelable(false)

							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									// databaseSample is opened at the start of this handler and
									// closed at its end, even though the folder chooser stays open
									// afterwards.
									databaseSample.open();

									int i = position - 2;

									try {
										// The cursor returned by getGroups is closed immediately;
										// db is closed once the chooser is shown.
										BookMarksDataBase db = new BookMarksDataBase(_activity);
										db.open();
										db.getGroups().close();
										FolderDataBase f = new FolderDataBase(_activity);
										f.open();
										Cursor c = f.getFolder();
										final Dialog OptionDialog = new Dialog(getActivity());
										OptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
										OptionDialog.getWindow().setBackgroundDrawable(
												new ColorDrawable(0));
										OptionDialog.setCancelable(false);
										View alertView = _activity.getLayoutInflater().inflate(
												R.layout.folder_list_alert, null);
										ImageView close = (ImageView) alertView
												.findViewById(R.id.ivClose);
										close.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												OptionDialog.cancel();
											}
										});
										list = (ListView) alertView
												.findViewById(R.id.folder_list_slert);
										groupNames = new ArrayList<String>();
										if (c != null) {
											// The first moveToNext lands on row 0, and the loop
											// reads getCount rows, moving forward after each; with
											// three folders it reads rows 0, 1 and 2.
											if (c.moveToNext()) {
												for (int f1 = 0; f1 < c.getCount(); f1++) {
													groupNames.add(c.getString(c
															.getColumnIndex("groupName")));
													c.moveToNext();
												}
											}
											c.close();
										}
										f.close();
										// Added after the saved folders, so the chooser always
										// ends with the entry that creates a folder.
										groupNames.add("New Folder");
										adapterFolderLisr = new FolderListAdapterNew(_activity,
												groupNames);

										list.setAdapter(adapterFolderLisr);

										list.setOnItemClickListener(new OnItemClickListener() {

											@Override
											public void onItemClick(AdapterView<?> parent, View v,
													int position, long id) {

												// The entry is matched by its text, so a click on
												// "New Folder" opens createGroup instead of saving.
												if (groupNames.get(position).equals("New Folder")) {
													createGroup();
													OptionDialog.setCancelable(false);
												} else {
													groupName = groupNames.get(position);
													// Uses the field database opened in onCreateView,
													// opened and closed around this single insert.
													bookMarksDataBase.open();
													// Saves the snapshot bytes under the chosen folder
													// together with the stored "query" value.
													bookMarksDataBase.addBookmark(2, 0,
															"explore", byteArray, groupName,
															"ss", 0, 5, apfs.getData("query"));
													bookMarksDataBase.close();
													Toast.makeText(_activity,
															"Bookmarked Successfully",
															Toast.LENGTH_SHORT).show();
													OptionDialog.cancel();

												}

											}
										});
										OptionDialog.setContentView(alertView);
										OptionDialog.show();

										db.close();

									} catch (Exception e) {
										// Any failure while building the chooser is logged, and
										// the dialogs below still close.
										Log.d("iSG", "Exception: " + e.toString());
									}

									// The confirmation and menu dialogs close right after the
									// folder chooser is shown; the chooser remains until a folder
									// is picked or its close icon is tapped.
									databaseSample.close();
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
			btShare.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The menu closes first; a failure while storing the image or starting the
					// chooser is printed and the share is dropped.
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
			btPrint.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The menu closes before print() writes the snapshot and starts the print job.
					dialogMain.dismiss();
					print(bitmap);
				}
			});

			Button btCancel = (Button) dialogMain.findViewById(R.id.alert_cancel_button);
			btCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogMain.dismiss();

				}
			});
			dialogMain.show();

		}
	}

	/**
	 * Adds the bitmap to the device's MediaStore images under the title "Title" and returns the
	 * content URI of the new entry; if storing fails, insertImage gives null and Uri.parse throws,
	 * which the share button's catch absorbs.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title",
				null);
		return Uri.parse(path);
	}

	public void onShareClick(View v, Uri uri) {
		Resources resources = getResources();

		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		emailIntent.setType("image/*");

		PackageManager pm = getActivity().getPackageManager();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/*");

		Intent openInChooser = Intent.createChooser(emailIntent,
				resources.getString(R.string.share_chooser_text));

		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Repackage the matching share targets in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// A package whose name contains "android.gm" becomes the package of emailIntent itself
			// instead of getting its own entry.
			if (packageName.contains("android.gm")) {
				emailIntent.setPackage(packageName);
			} else if (packageName.contains("twitter") || packageName.contains("facebook")
					|| packageName.contains("mms") || packageName.contains("android.gm")
					|| packageName.contains("whatsapp")) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("image/*");
				// All four branches attach the same stream URI, so each listed target receives the
				// same image.
				if (packageName.contains("twitter")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("facebook")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("mms")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("whatsapp")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
				// The app's own label and icon are reused so the chooser shows each extra target
				// as that app.
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}

		LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
		// EXTRA_INITIAL_INTENTS places these targets ahead of those the chooser resolves for
		// emailIntent.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);

	}

	/*
	 * Execute query in background
	 */
	private class QueryAllData extends AsyncTask<Void, Void, Void> {
		private DBMain dbMain;
		private List<DetailData> loadedList;

		@Override
		protected void onPreExecute() {
			// The DBMain object is created on the UI thread before the background work begins.
			dbMain = new DBMain(_activity);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			dbMain.open();
			long pageID = 0;
			// Only exploreNumber 11 reads the page key from pageId, for example "42" becoming 42;
			// every other value queries page 0.
			if (exploreNumber == 11) {
				pageID = Long.parseLong(pageId);
			}
			System.out.println("typecase" + typeCase + " " + pageID + " " + pageId);
			cursor = dbMain.getSubChapterDetailsExplore(pageID, 4);
			loadedList = new ArrayList<DetailData>();
			// Same cursor walk as the folder loop: the first moveToNext selects row 0, and each
			// pass reads one row into a DetailData then advances.
			if (cursor.moveToNext()) {

				for (int i = 0; i < cursor.getCount(); i++) {

					DetailData detailData = new DetailData();
					detailData.setAttributes(cursor.getString(cursor.getColumnIndex("attributes")));
					detailData.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
					detailData.setGurmukhi(cursor.getString(cursor.getColumnIndex("gurmukhi")));
					detailData.setPunctuation(cursor.getString(cursor.getColumnIndex("punctuation")));
					detailData.setRoman(cursor.getString(cursor.getColumnIndex("roman")));
					detailData.setTeeka(cursor.getString(cursor.getColumnIndex("teeka")));
					// The "translit" column fills the field shown as transliteration.
					detailData.setTransil(cursor.getString(cursor.getColumnIndex("translit")));
					loadedList.add(detailData);
					cursor.moveToNext();
				}
				pageID += 1;
			}
			// The cursor and database are closed before returning, so the UI thread only touches
			// loadedList.
			cursor.close();
			dbMain.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dataList = loadedList;
			SubChapterDetailAdapter subChapterDetailAdapter = new SubChapterDetailAdapter();
			// A new adapter is set for every query, so a reload from the "broad" receiver redraws
			// every row with the current preferences.
			detailListView.setAdapter(subChapterDetailAdapter);

		}

	}
}

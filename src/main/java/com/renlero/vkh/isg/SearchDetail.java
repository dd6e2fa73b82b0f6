/*
 * Shows every line of one search result as a list, one row per database row, with each enabled
 * text form (Gurmukhi or punctuated Gurmukhi, transliteration, roman, Hindi, English, teeka,
 * attributes) drawn in the row. DetailSearch reads the rows for shabd_int on a background thread
 * into parallel field lists, then builds a Myadpter over them and sets the header from the first
 * row. Fonts, sizes and colours come from preferences, read in onResume and in the local "broad"
 * receiver, which also reruns the query. Tapping a row renders it to a bitmap for bookmark, share
 * or print; long-pressing text offers to copy it.
 */
package com.renlero.vkh.isg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is attached to the shared observable while printing and is passed to PrintUtility
 * as its PrintCompleteService, so it receives the print callbacks at the end of this class.
 */
public class SearchDetail extends Fragment implements Observer, PrintCompleteService {

	/**
	 * Row key handed to getSearchDetails by every query in DetailSearch; read from the "shabd"
	 * argument in onCreate.
	 */
	int shabd_int;
	/**
	 * ID of the line to highlight: a row whose ID column equals this string gets red bold roman
	 * and transliteration text.
	 */
	String ID;
	private Uri uri;
	File file;
	/**
	 * PNG bytes of the last tapped row, set in GetBitmapImage.onPostExecute and stored as the
	 * bookmark image when a folder is picked.
	 */
	byte[] byteArray;
    TextView count;
	Activity mActivity;
	/**
	 * Set only in print; update and updateObserver dereference it, so they rely on print having
	 * run first.
	 */
	private Observable mObservable;
	private WifiManager mWifiManager;
	private WifiScanner mWifiScanner;
	private PrintUtility mPrintUtility;
	AppPreferences appPrefes_settings;
	DatabaseSample1 databaseSample;
    private QuickAction quickAction;
	private static final int ID_COPY = 1;
	private static final int ID_CANCEL = 2;
	ImageView searchLayout;
	ListView searchListView;
	Myadpter myAdapterS;
	Bundle bundle;
	AppPreferences appPref_lang, apfs;
	DBMain dbsearch;
	BookMarksDataBase bookMarksDataBase;
	/**
	 * Text of the tapped row, taken from the gurmukhi list or, when that is empty, from the
	 * punctuation list; assigned on each row tap.
	 */
	String bookmark_text;
	/**
	 * Holds either the folder picked in the folder list or the name typed in createGroup; only a
	 * picked folder is used for the bookmark.
	 */
	String groupName;
	private ArrayList<String> groupNames;
	private FolderListAdapterNew adapterFolderLisr;

    /**
     * Colour overrides per text form; 0 means no override, and getView then picks a fixed colour
     * from the bg_value theme.
     */
    private int gurmukhiFontColor;
    private int romanFontColor;
    private int hindiFontColor;
    private int englishFontColor;
    private int teekaFontColor;
    private int attrFontColor;

	// defined array

	ArrayList<String> gurmukhiSearchRoman = new ArrayList<String>();
	/**
	 * These lists, together with gurmukhiSearchRoman, are parallel: index i in each filled list is
	 * database row i, and a disabled form's list stays empty, which getView checks before making
	 * that text view visible.
	 */
	ArrayList<String> puncSearchRoman = new ArrayList<String>();
	ArrayList<String> englishSearchRoman = new ArrayList<String>();
	ArrayList<String> hindiSearchRoman = new ArrayList<String>();
	ArrayList<String> attrSearchRoman = new ArrayList<String>();
	ArrayList<String> teekaSearchRoman = new ArrayList<String>();
	ArrayList<String> transSearchRoman = new ArrayList<String>();
	ArrayList<String> romanSearchRoman = new ArrayList<String>();
	ArrayList<String> IDArray = new ArrayList<String>();
	ArrayList<String> angNumbers = new ArrayList<String>();
	ArrayList<String> scrptArray = new ArrayList<String>();
	Activity activity;

	Typeface mFont = null;
	Typeface mFontHindi = null;
	Typeface fontDefaultGurmukhi = null;
	private ListView list;
	/**
	 * Text sizes from preferences, refreshed in onResume and on the broadcast; 0 leaves the size
	 * given by the row layout.
	 */
	private int gurmukhi_size_resume = 0;
	private int roman_size_resume = 0;
	private int hindi_size_resume = 0;
	private int english_size_resume = 0;
	private int teeka_size_resume = 0;
	private int attr_size_resume = 0;
	/**
	 * Text of the last long-pressed view; the popup's Copy item puts exactly this string on the
	 * clipboard.
	 */
	private String textToCopy = ""; 

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for onDestroy, which unregisters the receiver through it, and for the PrintUtility
		// built in print.
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bundle = new Bundle();
		bundle = this.getArguments();
		// Requires arguments holding "shabd" and "ID"; getArguments replaces the fresh Bundle, and
		// the same bundle is later handed on by addFragment.
		shabd_int = bundle.getInt("shabd");
		ID = bundle.getString("ID");
		// Registered here and unregistered in onDestroy, so the receiver lives for the whole
		// fragment lifetime; any local "broad" intent reruns the query.
		LocalBroadcastManager.getInstance(this.getActivity())
				.registerReceiver(broad, new IntentFilter("broad"));

	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(broad);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.search_list1, container,
				false);

		activity = getActivity();

		appPref_lang = new AppPreferences(activity, "languages");

		appPrefes_settings = new AppPreferences(activity, "settings_pref");

		apfs = new AppPreferences(activity, "queryString");

		bookMarksDataBase = new BookMarksDataBase(activity);

		// A stored 0 is replaced by 1, so gurmukhi, roman, english and attributes start enabled;
		// other forms stay off until set to 1, and any other non-zero value is kept and read as
		// off, since DetailSearch tests for exactly 1.
		if (appPref_lang.getIntData("gurmukhi") == 0) {
			appPref_lang.SaveIntData("gurmukhi", 1);
		}
		if (appPref_lang.getIntData("roman") == 0) {
			appPref_lang.SaveIntData("roman", 1);
		}
		if (appPref_lang.getIntData("english") == 0) {
			appPref_lang.SaveIntData("english", 1);
		}
		if (appPref_lang.getIntData("attributes") == 0) {
			appPref_lang.SaveIntData("attributes", 1);
		}

		searchLayout = (ImageView) fragmentView.findViewById(R.id.image_bghome);
		searchListView = (ListView) fragmentView.findViewById(R.id.search_list);
		count = (TextView) fragmentView.findViewById(R.id.count);
		// The query starts before databaseSample and the click handlers are set up; the adapter
		// only arrives later, in onPostExecute on the main thread.
		new DetailSearch(this).execute();

		databaseSample = new DatabaseSample1(activity);

		

		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				LayoutInflater.from(activity).inflate(
						R.layout.sggs_list_menu, null);

				
				// Uses the same rule as DetailSearch's row count: gurmukhi lines when loaded,
				// otherwise punctuated lines.
				if(gurmukhiSearchRoman.size() != 0){
					bookmark_text = gurmukhiSearchRoman.get(position);
				}else{
					bookmark_text = puncSearchRoman.get(position);
				}
				
				// Rendering the row and showing the bookmark, share and print dialog both happen
				// in GetBitmapImage.onPostExecute.
				new GetBitmapImage().execute(view);

			}
		});
        /*
		* Creating Popup menu for Copy*/
        ActionItem copyItem = new ActionItem(ID_COPY, " Copy ", null);
        ActionItem cancelItem = new ActionItem(ID_CANCEL, " Cancel ", null);
        // One popup with Copy and Cancel serves every text view of every row; getView's long-click
        // handlers set textToCopy and show it anchored to the pressed view.
        quickAction = new QuickAction(getActivity(), 0);
        quickAction.addActionItem(copyItem);
        quickAction.addActionItem(cancelItem);
        
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the Copy item does anything; picking Cancel leaves the clipboard untouched.
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                //here we can filter which action item was clicked with pos or actionId parameter

                if (actionId == ID_COPY) {
                 
                 System.out.println("textToCopy" + textToCopy);
                 ClipData clip = ClipData.newPlainText("label", textToCopy);
                 clipboard.setPrimaryClip(clip);
                 Toast.makeText(getActivity(), "Copied to clipboard", Toast
                 .LENGTH_SHORT)
                 .show();
                } 
               

            }
        });

        return fragmentView;
	}
	private ClipboardManager clipboard;
	/**
	 * Reloads the list and rereads fonts, sizes and colours. When this runs on the main thread,
	 * the task's onPostExecute cannot run until this method returns, so the new adapter draws with
	 * the values read below. Any failure is printed and the rest of the refresh is skipped.
	 */
	private BroadcastReceiver broad = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				new DetailSearch(SearchDetail.this).execute();
				
				// Style 1, 3 and 4 each pick their own Gurmukhi font file; every other value, 0
				// included, uses GURB_B.TTF, which teeka and attributes always use.
				if(appPrefes_settings.getIntData("style")==1)
				{
					mFont = Typeface.createFromAsset(getActivity()
							.getAssets(), "raaj.ttf");	
				}
				else if(appPrefes_settings.getIntData("style")==3)
				{
					mFont = Typeface.createFromAsset(getActivity()
							.getAssets(), "raajaa.ttf");	
				}
				else if(appPrefes_settings.getIntData("style")==4)
				{
					mFont = Typeface.createFromAsset(getActivity()
							.getAssets(), "prabhki.ttf");	
				}
				else
				{
					mFont = Typeface.createFromAsset(getActivity()
							.getAssets(), "GURB_B.TTF");
				}
				
				mFontHindi = Typeface
						.createFromAsset(getActivity().getAssets(),
								"Gurbanihindi.ttf");
				fontDefaultGurmukhi = Typeface.createFromAsset(getActivity()
						.getAssets(), "GURB_B.TTF");

				// Getting Font Sizes from preferences
				gurmukhi_size_resume = appPrefes_settings
						.getIntData("gurmukhi_size");
				roman_size_resume = appPrefes_settings
						.getIntData("roman_size");
				hindi_size_resume = appPrefes_settings
						.getIntData("hindi_size");
				english_size_resume = appPrefes_settings
						.getIntData("english_size");
				teeka_size_resume = appPrefes_settings
						.getIntData("teeka_size");
				attr_size_resume = appPrefes_settings
						.getIntData("attr_size");

                setFontColorBasedOnPreference();

			} catch (Exception e) {
				System.out.println(e);
			}

		}
	};

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Any exception from unregistering, for example before print has created a scanner, is
			// caught and printed so pausing carries on.
			getActivity().unregisterReceiver(mWifiScanner);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onResume() {
		// bg_value 1 to 4 pick a bundled pattern, 5 loads the image location saved under
		// "customtheme", and any other value, 0 included, falls back to the light pattern; getView
		// uses the same value to pick default text colours.
		int selectedId = appPrefes_settings.getIntData("bg_value");
		switch (selectedId) {
		case 1:
			Picasso.with(getContext()).load(R.drawable.dark_pattern).into(searchLayout);
			break;
		case 2:
			Picasso.with(getContext()).load(R.drawable.light_pattern).into(searchLayout);
			break;	
		case 3:
			Picasso.with(getContext()).load(R.drawable.black_pattern).into(searchLayout);
			break;
		case 4:
			Picasso.with(getContext()).load(R.drawable.white_pattern).into(searchLayout);
			break;
			
		case 5:
	
			String imageUri2 = appPrefes_settings.getData("customtheme");
			Picasso.with(getContext()).load(imageUri2.toString()).into(searchLayout);
			break;	
		default:
			Picasso.with(getContext()).load(R.drawable.light_pattern).into(searchLayout);
			break;
		}
		
		super.onResume();
		
			// Repeats the receiver's font and size reading so the values are current each time the
			// fragment comes back to the foreground.
			if(appPrefes_settings.getIntData("style")==1)
			{
				mFont = Typeface.createFromAsset(getActivity()
						.getAssets(), "raaj.ttf");	
			}
			else if(appPrefes_settings.getIntData("style")==3)
			{
				mFont = Typeface.createFromAsset(getActivity()
						.getAssets(), "raajaa.ttf");	
			}
			else if(appPrefes_settings.getIntData("style")==4)
			{
				mFont = Typeface.createFromAsset(getActivity()
						.getAssets(), "prabhki.ttf");	
			}
			else
			{
				mFont = Typeface.createFromAsset(getActivity()
						.getAssets(), "GURB_B.TTF");
			}
			mFontHindi = Typeface
				.createFromAsset(getActivity().getAssets(),
						"Gurbanihindi.ttf");
		fontDefaultGurmukhi = Typeface.createFromAsset(getActivity()
				.getAssets(), "GURB_B.TTF");
		
		// Getting Font Sizes from preferences
		gurmukhi_size_resume = appPrefes_settings
				.getIntData("gurmukhi_size");
		roman_size_resume = appPrefes_settings
				.getIntData("roman_size");
		hindi_size_resume = appPrefes_settings
				.getIntData("hindi_size");
		english_size_resume = appPrefes_settings
				.getIntData("english_size");
		teeka_size_resume = appPrefes_settings
				.getIntData("teeka_size");
		attr_size_resume = appPrefes_settings
				.getIntData("attr_size");
        setFontColorBasedOnPreference();
	}

    /*todo : can be merged into gurmukhi setup logic, */
    private void setFontColorBasedOnPreference() {
        // Reads six colours from the "fontColorPreference" store, keyed by names from string
        // resources; a 0 value leaves getView on its theme defaults for that form.
        AppPreferences fontColorPreference = new AppPreferences(activity,"fontColorPreference");

        Resources resources = activity.getResources();

        gurmukhiFontColor = fontColorPreference.getIntData(resources.getString(R.string.gurmukhi));
        romanFontColor = fontColorPreference.getIntData(resources.getString(R.string.roman));
        hindiFontColor = fontColorPreference.getIntData(resources.getString(R.string.hindi));
        englishFontColor = fontColorPreference.getIntData(resources.getString(R.string.english));
        teekaFontColor = fontColorPreference.getIntData(resources.getString(R.string.teeka));
        attrFontColor = fontColorPreference.getIntData(resources.getString(R.string.attributes));
    }


	/**
	 * Draws one row per index from the parallel lists it is given. getCount returns the size
	 * computed by DetailSearch, so every non-empty list, and the ID, script and ang lists, must
	 * hold at least that many entries; forms with empty lists are skipped.
	 */
	class Myadpter extends BaseAdapter {

		ArrayList<String> gurmukhi_array = new ArrayList<String>();
		ArrayList<String> trans_array = new ArrayList<String>();
		ArrayList<String> roman_array = new ArrayList<String>();
		ArrayList<String> hindi_array = new ArrayList<String>();
		ArrayList<String> english_array = new ArrayList<String>();
		ArrayList<String> teeka_array = new ArrayList<String>();
		ArrayList<String> attr_array = new ArrayList<String>();
		ArrayList<String> punct_array = new ArrayList<String>();
		ArrayList<String> ID_array = new ArrayList<String>();
		ArrayList<String> scrptArray = new ArrayList<String>();
		ArrayList<String> angNumbers = new ArrayList<String>();

		Context context;
		int size;

		public Myadpter(Context context, int size,
				//todo: send gurmukhi array only
            ArrayList<String> sggs_gurmukhi_array,
				ArrayList<String> sggs_punct_array,
				ArrayList<String> sggs_trans_array,
				ArrayList<String> sggs_roman_array,
				ArrayList<String> sggs_hindi_array,
				ArrayList<String> sggs_english_array,
				ArrayList<String> sggs_teeka_array,
				ArrayList<String> sggs_attr_array, ArrayList<String> ID_array,
				ArrayList<String> scrpt, ArrayList<String> angNumber) {
			this.context = context;
			// size comes from the gurmukhi or punctuation list alone, not from the other lists.
			this.size = size;
			this.gurmukhi_array = sggs_gurmukhi_array;
			this.punct_array = sggs_punct_array;
			this.trans_array = sggs_trans_array;
			this.roman_array = sggs_roman_array;
			this.hindi_array = sggs_hindi_array;
			this.english_array = sggs_english_array;
			this.teeka_array = sggs_teeka_array;
			this.attr_array = sggs_attr_array;
			this.ID_array = ID_array;
			this.scrptArray = scrpt;
			this.angNumbers = angNumber;

		}

		/**
		 * Inflates a new row on each call, then applies sizes, fonts, text and colours for each
		 * enabled form, highlights the selected line, updates the header and attaches copy
		 * handlers.
		 */
		public View getView(final int position, final View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.sggs_row, parent, false);

			final TextView sggs_gurmukhi = (TextView) rowView
					.findViewById(R.id.sggs_gurmukhi);
			final TextView sggs_punc = (TextView) rowView
					.findViewById(R.id.sggs_punct);
			final TextView sggs_trans = (TextView) rowView
					.findViewById(R.id.sggs_trans);
			final TextView sggs_roman = (TextView) rowView
					.findViewById(R.id.sggs_roman);
			final TextView sggs_hindi = (TextView) rowView
					.findViewById(R.id.sggs_hindi);
			final TextView sggs_english = (TextView) rowView
					.findViewById(R.id.sggs_english);
			final TextView sggs_teeka = (TextView) rowView
					.findViewById(R.id.sggs_teeka);
			final TextView sggs_attr = (TextView) rowView
					.findViewById(R.id.sggs_attributes);

			// Gurmukhi Font Size
			if (gurmukhi_size_resume != 0) {
				sggs_gurmukhi.setTextSize(gurmukhi_size_resume);
				sggs_punc.setTextSize(gurmukhi_size_resume);
			}

			if (roman_size_resume != 0) {
				// Roman Font Size
				sggs_roman.setTextSize(roman_size_resume);
			}

			if (hindi_size_resume != 0) {
				// hindi Font Size
				sggs_hindi.setTextSize(hindi_size_resume);
			}

			if (english_size_resume != 0) {
				// english Font Size
				sggs_english.setTextSize(english_size_resume);
			}

			if (teeka_size_resume != 0) {
				// Teeka Font Size
				sggs_teeka.setTextSize(teeka_size_resume);
			}

			if (attr_size_resume != 0) {
				// attributes Font Size
				sggs_attr.setTextSize(attr_size_resume);
			}

			// todo: Refactor and handle null stuff

			if(gurmukhi_array.size() !=0) {
                sggs_gurmukhi.setVisibility(View.VISIBLE);
                // todo: Get and set values directly from preference.
                sggs_gurmukhi.setTypeface(mFont);
                sggs_gurmukhi.setText(gurmukhi_array.get(position));

				// Colour rule used by every form: a non-zero preference colour wins; otherwise
				// bg_value 1 or 3, bg_value 5, and all other values each map to a fixed colour for
				// this form.
				if (gurmukhiFontColor == 0) {
					if (appPrefes_settings.getIntData("bg_value") == 1
							|| appPrefes_settings.getIntData("bg_value") == 3) {
						sggs_gurmukhi.setTextColor(Color
								.parseColor("#FFBD55"));
					} else if (appPrefes_settings.getIntData("bg_value") == 5) {
						sggs_gurmukhi.setTextColor(Color
								.parseColor("#00ff00"));

					} else {
						sggs_gurmukhi.setTextColor(Color
								.parseColor("#710243"));
					}
				}else {
					sggs_gurmukhi.setTextColor(gurmukhiFontColor);
				}
			}

			if(hindi_array.size() !=0) {
                sggs_hindi.setVisibility(View.VISIBLE);

                // Rendered in the Hindi font over the same source text as the main Gurmukhi line.
                sggs_hindi.setTypeface(mFontHindi);
                sggs_hindi.setText(hindi_array.get(position));

				if (hindiFontColor == 0) {

					if (appPrefes_settings.getIntData("bg_value") == 1
							|| appPrefes_settings.getIntData("bg_value") == 3) {
						sggs_hindi.setTextColor(Color.GREEN);
					} else if (appPrefes_settings.getIntData("bg_value") == 5) {
						sggs_hindi.setTextColor(Color
								.parseColor("#ffbd55"));

					} else {
						sggs_hindi.setTextColor(Color.BLACK);
					}

				} else {
					sggs_hindi.setTextColor(hindiFontColor);
				}
			}
			
			if (punct_array.size() != 0) {
                sggs_punc.setVisibility(View.VISIBLE);
                sggs_punc.setTypeface(mFont);
                sggs_punc.setText(punct_array.get(position));

				if (gurmukhiFontColor == 0) {
					if (appPrefes_settings.getIntData("bg_value") == 1
							|| appPrefes_settings.getIntData("bg_value") == 3) {
						sggs_punc.setTextColor(Color.parseColor("#FFBD55"));
					} else if (appPrefes_settings.getIntData("bg_value") == 5) {
						sggs_punc.setTextColor(Color.parseColor("#ffbd55"));
					} else {
						sggs_punc.setTextColor(Color.parseColor("#710243"));
					}
				} else {
					sggs_punc.setTextColor(gurmukhiFontColor);
				}
			}

			if (trans_array.size() != 0) {
                sggs_trans.setVisibility(View.VISIBLE);
                sggs_trans.setText(trans_array.get(position));

				// Transliteration has no colour preference of its own and follows the roman
				// colour.
				if (romanFontColor == 0) {
					if (appPrefes_settings.getIntData("bg_value") == 1
							|| appPrefes_settings.getIntData("bg_value") == 3) {
						sggs_trans
								.setTextColor(Color.parseColor("#9FFFC1"));
					} else if (appPrefes_settings.getIntData("bg_value") == 5) {
						sggs_trans
								.setTextColor(Color.parseColor("#ffbd55"));
					} else {
						sggs_trans
								.setTextColor(Color.parseColor("#330040"));
					}
				} else {
					sggs_trans.setTextColor(romanFontColor);
				}
			}

			if(roman_array.size() != 0) {
                sggs_roman.setVisibility(View.VISIBLE);
                sggs_roman.setText(roman_array.get(position));

				if (romanFontColor == 0) {
					if (appPrefes_settings.getIntData("bg_value") == 1
							|| appPrefes_settings.getIntData("bg_value") == 3) {
						sggs_roman
								.setTextColor(Color.parseColor("#9FFFC1"));
					} else if (appPrefes_settings.getIntData("bg_value") == 5) {
						sggs_roman
								.setTextColor(Color.parseColor("#9fffc1"));
					} else {
						sggs_roman
								.setTextColor(Color.parseColor("#330040"));
					}
				} else {
					sggs_roman.setTextColor(romanFontColor);
				}
			}

			if(english_array.size() !=0) {
                sggs_english.setVisibility(View.VISIBLE);
                sggs_english.setText(english_array.get(position));

				if (englishFontColor == 0) {
					if (appPrefes_settings.getIntData("bg_value") == 1
							|| appPrefes_settings.getIntData("bg_value") == 3) {
						sggs_english.setTextColor(Color.parseColor("#38FFFF"));
					} else if (appPrefes_settings.getIntData("bg_value") == 5) {
						sggs_english.setTextColor(Color
								.parseColor("#38ffff"));

					} else {
						sggs_english.setTextColor(Color.parseColor("#6E0025"));
					}
				} else {
					sggs_english.setTextColor(englishFontColor);
				}
			}
			
			if(teeka_array.size() !=0) {
                sggs_teeka.setVisibility(View.VISIBLE);

                // Teeka and attributes always use the GURB_B face, whatever style is chosen.
                sggs_teeka.setTypeface(fontDefaultGurmukhi);
				
				sggs_teeka.setText(teeka_array.get(position));
				

				if (teekaFontColor == 0) {
					if (appPrefes_settings.getIntData("bg_value") == 1
							|| appPrefes_settings.getIntData("bg_value") == 3)
						sggs_teeka.setTextColor(Color.parseColor("#FFFEB2"));
					else if (appPrefes_settings.getIntData("bg_value") == 5) {
						
						sggs_teeka.setTextColor(Color.parseColor("#fffeb2"));

					} else
						sggs_teeka.setTextColor(Color.parseColor("#533619"));
				} else {
					sggs_teeka.setTextColor(teekaFontColor);
				}
			}
			
			if(attr_array.size()!=0) {
                sggs_attr.setVisibility(View.VISIBLE);

                sggs_attr.setTypeface(fontDefaultGurmukhi);
				sggs_attr.setText(attr_array.get(position));

				if (attrFontColor == 0) {
					if (appPrefes_settings.getIntData("bg_value") == 1
							|| appPrefes_settings.getIntData("bg_value") == 3)
						sggs_attr.setTextColor(Color.WHITE);
					else if (appPrefes_settings.getIntData("bg_value") == 5) {
						sggs_attr
								.setTextColor(Color.parseColor("#ffffff"));

					} else
						sggs_attr.setTextColor(Color.parseColor("#494F4E"));
				} else {
					sggs_attr.setTextColor(attrFontColor);
				}

			}

			// To highlight selected row
			if (ID_array.get(position).equals(ID)) {
				sggs_roman.setTextColor(Color.parseColor("#E41B17"));
				sggs_trans.setTextColor(Color.parseColor("#E41B17"));
				sggs_roman.setTypeface(null, Typeface.BOLD);
				sggs_trans.setTypeface(null, Typeface.BOLD);

			}

			// Maps the row's script code to a display name, keeping the first name for an unknown
			// code. Every drawn row rewrites the shared count header, so after scrolling it shows
			// the script and ang of the row drawn last, not of the top row.
			String scrptFullText = "Sri Guru Granth Sahib";
			if (scrptArray.get(position).equals("sggs")) {
				scrptFullText = "Sri Guru Granth Sahib";
			} else if (scrptArray.get(position).equals("bgv")) {
				scrptFullText = "Bhai Gurdas Vaaran";
			} else if (scrptArray.get(position).equals("kbg")) {
				scrptFullText = "Kabit Bhai Gurdas";
			} else if (scrptArray.get(position).equals("bnl")) {
				scrptFullText = "Baani Bhai Nand Lal";
			} else if (scrptArray.get(position).equals("dgs")) {
				scrptFullText = "Sri Dasam Granth Sahib";
			}

			count.setText(scrptFullText + ": Ang " + angNumbers.get(position));
			
			// Each long-click stores that view's current text and shows the shared popup;
			// returning false reports the event as not consumed.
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
                 
			return rowView;
		}

		@Override
		public int getCount() {
			// The count is fixed when the adapter is built; a reload replaces the adapter rather
			// than updating this one.
			return size;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}
	}

	/**
	 * Loads all rows for shabd_int into the fragment's list fields off the main thread and
	 * installs a new adapter when done. Each run makes one query for row keys and one more per
	 * enabled form except Hindi, which copies an existing list.
	 */
	public class DetailSearch extends AsyncTask<Object, Integer, Void> {
        //we need to clean this up
		private ProgressDialog dialog;
		int size;

		public DetailSearch(SearchDetail mainActivity) {

		}

		@Override
		protected void onPreExecute() {
			// Shown on the main thread before the background work and dismissed first thing in
			// onPostExecute.
			dialog = new ProgressDialog(SearchDetail.this.getActivity());

			dialog.setMessage("Please Wait ...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();

		}

		@Override
		protected Void doInBackground(Object... arg0) {

			// Fresh lists are built on each run, so the adapter on screen keeps reading its own.
			IDArray = new ArrayList<String>();
			angNumbers = new ArrayList<String>();
			scrptArray = new ArrayList<String>();
			gurmukhiSearchRoman = new ArrayList<String>();
			puncSearchRoman = new ArrayList<String>();
			transSearchRoman = new ArrayList<String>();
			romanSearchRoman = new ArrayList<String>();
			hindiSearchRoman = new ArrayList<String>();
			englishSearchRoman = new ArrayList<String>();
			teekaSearchRoman = new ArrayList<String>();
			attrSearchRoman = new ArrayList<String>();

			// The database is opened and closed within this run, and every cursor is closed before
			// the close.
			dbsearch = new DBMain(activity);
			dbsearch.open();

            //gets details for the ID on which the user clicked.
			Cursor cursorID = dbsearch.getSearchDetails(shabd_int);

			// moveToNext lands on row 0, then the loop reads getCount rows, advancing after each:
			// for 3 rows it reads rows 0, 1 and 2 and leaves the cursor past the end. An empty
			// result skips the loop and leaves the lists empty.
			if (cursorID.moveToNext()) {
				for (int i = 0; i < cursorID.getCount(); i++) {
			
					// Enabled branches add rows to the field lists, which start empty on each run;
					// only the disabled branches and the gurmukhi/punctuation pair clear
					// anything.
					IDArray.add(cursorID.getString(cursorID.getColumnIndex("ID")));
					angNumbers
							.add(cursorID.getString(cursorID.getColumnIndex("page")));
					scrptArray.add(cursorID.getString(cursorID
							.getColumnIndex("scrpt")));
					cursorID.moveToNext();
				}
			}
			cursorID.close();
			// Gurmukhi is on by default, so with punctuation also on, this list is filled and then
			// cleared by the next block and punctuation wins: for 10 rows, gurmukhi ends with 0
			// entries and punctuation with 10.
			if (appPref_lang.getIntData("gurmukhi") == 1) {
				puncSearchRoman.clear();
				Cursor cursorGurmukhi = dbsearch.getSearchDetails(shabd_int);

				if (cursorGurmukhi.moveToNext()) {
					for (int i = 0; i < cursorGurmukhi.getCount(); i++) {

						gurmukhiSearchRoman.add(cursorGurmukhi.getString(cursorGurmukhi
										.getColumnIndex("gurmukhi")));
						cursorGurmukhi.moveToNext();
					}
				}
				cursorGurmukhi.close();
			} else {
				gurmukhiSearchRoman.clear();
			}

			// param_punct_search_pref
			if (appPref_lang.getIntData("punctuation") == 1) {
                gurmukhiSearchRoman.clear();
				Cursor cursorPunc = dbsearch.getSearchDetails(shabd_int);

				if (cursorPunc.moveToNext()) {
					for (int i = 0; i < cursorPunc.getCount(); i++) {
						puncSearchRoman
								.add(cursorPunc.getString(cursorPunc
										.getColumnIndex("punctuation")));
						cursorPunc.moveToNext();
					}
				}
				cursorPunc.close();
			} else {
				puncSearchRoman.clear();
			}

			// param_translit_pref

			if (appPref_lang.getIntData("transiliteration") == 1) {
				Cursor cursorTrans = dbsearch.getSearchDetails(shabd_int);

				if (cursorTrans.moveToNext()) {
					for (int i = 0; i < cursorTrans.getCount(); i++) {
						transSearchRoman.add(cursorTrans.getString(cursorTrans
								.getColumnIndex("translit")));
						cursorTrans.moveToNext();
					}
				}
				cursorTrans.close();
			} else {
				transSearchRoman.clear();
			}

            //todo:explore possibility of setting roman as only one icon and handle it dynamically.
			if (appPref_lang.getIntData("roman") == 1) {
				Cursor cursorRoman = dbsearch.getSearchDetails(shabd_int);

				if (cursorRoman.moveToNext()) {
					for (int i = 0; i < cursorRoman.getCount(); i++) {
						romanSearchRoman.add(cursorRoman.getString(cursorRoman
								.getColumnIndex("roman")));
						cursorRoman.moveToNext();
					}
				}
				cursorRoman.close();
			} else {
				romanSearchRoman.clear();
			}

			if (appPref_lang.getIntData("hindi") == 1) {
				// Hindi is shown from a copy of the gurmukhi or punctuation lines
				if (gurmukhiSearchRoman.size() != 0) {
					hindiSearchRoman = new ArrayList<String>(gurmukhiSearchRoman);

				} else {
					hindiSearchRoman = new ArrayList<String>(puncSearchRoman);
				}
			} else {
				hindiSearchRoman.clear();
			}

			if (appPref_lang.getIntData("english") == 1) {
				Cursor cursorEnglish = dbsearch.getSearchDetails(shabd_int);

				if (cursorEnglish.moveToNext()) {
					for (int i = 0; i < cursorEnglish.getCount(); i++) {
						englishSearchRoman
								.add(cursorEnglish.getString(cursorEnglish
										.getColumnIndex("english")));
						cursorEnglish.moveToNext();
					}
				}
				cursorEnglish.close();
			} else {
				englishSearchRoman.clear();
			}

			if (appPref_lang.getIntData("teeka") == 1) {
				Cursor cursorTeeka = dbsearch.getSearchDetails(shabd_int);

				if (cursorTeeka.moveToNext()) {
					for (int i = 0; i < cursorTeeka.getCount(); i++) {
						teekaSearchRoman.add(cursorTeeka.getString(cursorTeeka
								.getColumnIndex("teeka")));
						cursorTeeka.moveToNext();
					}
				}
				cursorTeeka.close();
			} else {
				teekaSearchRoman.clear();
			}

			if (appPref_lang.getIntData("attributes") == 1) {
				Cursor cursorAttr = dbsearch.getSearchDetails(shabd_int);

				if (cursorAttr.moveToNext()) {
					for (int i = 0; i < cursorAttr.getCount(); i++) {
						attrSearchRoman
								.add(cursorAttr.getString(cursorAttr
										.getColumnIndex("attributes")));
						cursorAttr.moveToNext();
					}
				}
				cursorAttr.close();
			} else {
				attrSearchRoman.clear();

			}

			dbsearch.close();

			// Row count rule: gurmukhi size when loaded, otherwise punctuation size; with both off
			// it is 0 and the list is empty even if other forms loaded.
			if (gurmukhiSearchRoman.size() != 0) {
				size = gurmukhiSearchRoman.size();
			} else {
				size = puncSearchRoman.size();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
            /*todo - refactor this code*/
			String scrptFullText = "Sri Guru Granth Sahib";
			// With no rows, the adapter is still set with size 0, then scrptArray.get(0) throws
			// and the handler shows the default script name without an ang.
			try{
			dialog.dismiss();
			// The adapter holds these same list objects, not copies; a reload builds new lists
			// and a new adapter.
			myAdapterS = new Myadpter(activity, size, gurmukhiSearchRoman,
					puncSearchRoman, transSearchRoman, romanSearchRoman,
					hindiSearchRoman, englishSearchRoman, teekaSearchRoman,
					attrSearchRoman, IDArray, scrptArray, angNumbers);

			searchListView.setAdapter(myAdapterS);
			// Header from row 0; getView later overwrites it as rows are drawn.
			if (scrptArray.get(0).equals("sggs")) {
				scrptFullText = "Sri Guru Granth Sahib";
			} else if (scrptArray.get(0).equals("bgv")) {
				scrptFullText = "Bhai Gurdas Vaaran";
			} else if (scrptArray.get(0).equals("kbg")) {
				scrptFullText = "Kabit Bhai Gurdas";
			} else if (scrptArray.get(0).equals("bnl")) {
				scrptFullText = "Baani Bhai Nand Lal";
			} else if (scrptArray.get(0).equals("dgs")) {
				scrptFullText = "Sri Dasam Granth Sahib";
			}

			count.setText(scrptFullText + ": Ang " + angNumbers.get(0));
			
			}catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				count.setText(scrptFullText);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the fragmentcontainer1 content with the given fragment, handing it this fragment's
	 * own arguments bundle, and records it on the back stack under name only when asked.
	 */
	public void addFragment(Fragment fragment, final boolean addToBackStack,
			int transition, String name) {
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

	/**
	 * Draws the view's background, or plain white when it has none, then the view itself, into a
	 * bitmap of the view's current size; the view must already be laid out, since
	 * Bitmap.createBitmap rejects a zero width or height.
	 */
	public static Bitmap getBitmapFromView(View view) {
		// Define a bitmap with the same size as the view
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);

		// Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		// Get the view's background
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null)
			// has background drawable, then draw it on the canvas
			bgDrawable.draw(canvas);
		else
			// does not have background drawable
			canvas.drawColor(Color.WHITE);
		// draw the view on the canvas
		view.draw(canvas);
		// return the bitmap
		return returnedBitmap;
	}

	/**
	 * Captures a tapped row as an image and opens the action dialog; both steps run in
	 * onPostExecute on the main thread, where drawing views is allowed.
	 */
	public class GetBitmapImage extends AsyncTask<View, Void, Bitmap> {

		Bitmap bitmap = null;
		View rowView;

		@Override
		protected Bitmap doInBackground(View... params) {

			// The view is kept in a field and drawn into the bitmap field on the main thread in
			// onPostExecute; doInBackground returns null, so result is ignored.
			rowView = params[0];

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Kept in this task's field so the share and print handlers below use this same image.
			bitmap = getBitmapFromView(rowView);
			Bundle b = new Bundle();
			b.putParcelable("image", bitmap);

			String extStorageDirectory = Environment
					.getExternalStorageDirectory().toString();

			// A fixed name in external storage, so each tap overwrites the previous image file.
			file = new File(extStorageDirectory, "sggs.PNG");

			// byteArray is set before the file write, so a failed write still leaves the bookmark
			// image in place; write errors are only printed and the dialog opens anyway.
			try {

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byteArray = stream.toByteArray();
				FileOutputStream outStream = new FileOutputStream(file);
				outStream.write(byteArray);

				outStream.flush();
				outStream.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			 final Dialog dialogMain = new Dialog(
			 SearchDetail.this.getActivity());
			 dialogMain.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 dialogMain.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			 // Not cancelable, so back does not close it; it closes through its buttons or after
			 // the bookmark is confirmed.
			 dialogMain.setCancelable(false);
			 dialogMain.setContentView(R.layout.sggs_list_menu_new);

			Button btBookmark = (Button) dialogMain
					.findViewById(R.id.bookmark_button);
			btBookmark.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							activity);
					alertDialogBuilder.setTitle("Confirm");
					alertDialogBuilder
							.setMessage(" Are you sure to add this to your favourites?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int id) {
											// Opened here and closed after the folder dialog is
											// shown, whether or not the try block failed.
											databaseSample.open();

											try {

												BookMarksDataBase db = new BookMarksDataBase(
														activity);
												db.open();

												// Opens the bookmark database only to close its
												// group cursor and itself; the folder names come
												// from FolderDataBase below.
												db.getGroups().close();
												db.close();

												FolderDataBase f = new FolderDataBase(
														activity);

												f.open();

												Cursor c = f.getFolder();

												final Dialog OptionDialog = new Dialog(
														SearchDetail.this.getActivity());
												OptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
												OptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
												OptionDialog.setCancelable(false);

												// custom dialog

												View alertView = activity
														.getLayoutInflater()
														.inflate(
																R.layout.folder_list_alert,
																null);

												// set the custom dialog
												// components - text, image
												// and button

												ImageView close = (ImageView) alertView
														.findViewById(R.id.ivClose);
												close.setOnClickListener(new View.OnClickListener() {
													public void onClick(View v) {
														OptionDialog.cancel();

													}
												});

											
												list = (ListView) alertView
														.findViewById(R.id.folder_list_slert);

												// Lists stored folder names in cursor order with
												// "New Folder" appended last: folders A and B give
												// A, B, New Folder, and tapping index 2 opens
												// createGroup instead of bookmarking.
												groupNames = new ArrayList<String>();

												if (c != null)
													if (c.moveToNext()) {
														for (int i = 0; i < c
																.getCount(); i++) {

															groupNames.add(c.getString(c
																	.getColumnIndex("groupName")));
															c.moveToNext();

														}
													}
												if (c != null)
													c.close();
												f.close();
												groupNames.add("New Folder");

												adapterFolderLisr = new FolderListAdapterNew(
														activity, groupNames);
												list.setAdapter(adapterFolderLisr);

												list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

																			@Override
																			public void onItemClick(
																					AdapterView<?> parent,
																					View view,
																					int position,
																					long itemId) {

																				
																				if (groupNames
																						.get(position)
																						.equals("New Folder")) {

																					createGroup();

																			

																					OptionDialog.setCancelable(false);
																				

																				}
																				else {

																					groupName = groupNames
																							.get(position);

																					bookMarksDataBase
																							.open();
																					// Stores the row image from byteArray under the
																					// chosen folder, together with the text saved under
																					// "query" in the queryString preferences; the other
																					// arguments are fixed values.
																					bookMarksDataBase
																							.addBookmark(
																									1,
																									0,
																									"home",
																									byteArray,
																									groupName,
                                                                                                    "ss",
																									0,
																									5,
																									apfs.getData("query"));
																					bookMarksDataBase
																							.close();

																					Toast.makeText(activity,
																									"Bookmarked Successfully",
																									Toast.LENGTH_SHORT)
																									.show();
																					OptionDialog.cancel();

																				}
																			}
																		});

												OptionDialog.setContentView(alertView);
												OptionDialog.show();
												
											} catch (Exception e) {
												Log.d("iSG",
														"Exception: "
																+ e.toString());
											}

											// Runs right after the folder dialog is shown, so the
											// image dialog and the confirm dialog close while the
											// folder list stays open.
											databaseSample.close();
											dialogMain.cancel();
											dialog.cancel();
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder
							.create();
					alertDialog.show();
				}
			});

			Button btShare = (Button) dialogMain
					.findViewById(R.id.share_button);
			btShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogMain.dismiss();
					try {
						// Puts the bitmap into the media store to get a content Uri for other
						// apps; any failure is printed and no chooser opens.
						uri = getImageUri(activity, bitmap);
						onShareClick(v, uri);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			Button btPrint = (Button) dialogMain
					.findViewById(R.id.print_button);

			btPrint.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogMain.dismiss();
					// print writes its own JPEG copy in app storage instead of using the PNG file.
					print(bitmap);
				}
			});

			Button btCancel = (Button) dialogMain
					.findViewById(R.id.alert_cancel_button);

			btCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogMain.dismiss();
				}
			});

			dialogMain.show();
		}
	}

	@Override
	public void updateObserverProgress(int percentage) {

	}

	@Override
	public void updateObserver(boolean success) {
		try {
			// Called when a print reports its result; detaching here pairs with the attach in
			// print.
			mObservable.detach(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void update() {
		// Also detaches, and relies on print having set mObservable.
		mObservable.detach(this);

	}

	
	

	/**
	 * Asks for a new folder name. An empty name after trimming only shows a toast; a name already
	 * in groupNames, "New Folder" included, is refused. A new name is saved with position equal to
	 * the current list size, e.g. 3 for A, B, New Folder, then shown at the top of the list.
	 */
	@SuppressLint("InflateParams")
	private void createGroup() {

		final AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		final LayoutInflater inflater = activity.getLayoutInflater();

		alert.setTitle("Create a new group");
		final View alertView = inflater.inflate(
				R.layout.create_group_bookmark, null);

		final EditText groupNameEdit = (EditText) alertView
				.findViewById(R.id.groupNameEdit);

		alert.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						groupName = groupNameEdit.getText().toString()
								.trim();
						if (groupName.equals("")) {
							Toast.makeText(activity,
									"Please enter the folder name!",
									Toast.LENGTH_SHORT).show();

						} else {
							// Taken before the insert below, so it counts the "New Folder" entry
							// too.
							int position = groupNames.size();

							if (!groupNames.contains(groupName)) {
								FolderDataBase f = new FolderDataBase(
										activity);
								f.open();
								f.addFolder(groupName, position);
								f.close();

								groupNames.add(0, groupName);

								adapterFolderLisr
										.notifyDataSetChanged();
								
								
								
								dialog.cancel();

							} else{

								Toast.makeText(activity,
										"Folder name already exists!",
										Toast.LENGTH_LONG).show();

							}
						}

					}
				})

				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.cancel();
							}
						});

		alert.setView(alertView);
		alert.show();
	}

	/**
	 * Saves the bitmap as a new media store image titled "Title" and parses the location string
	 * that call returns into a Uri.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Writes the bitmap as JPEG to name.jpg in app files, overwriting any earlier copy, then hands
	 * that file to PrintUtility; if writing fails it logs and returns before any print setup.
	 */
	private void print(Bitmap bitmap) {
		File filesDir = getActivity().getApplication().getFilesDir();
		Log.d("filedir", "" + filesDir);

		File imageFile = new File(filesDir, "name.jpg");
		OutputStream os = null;
		try {
			os = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			os.flush();
			os.close();
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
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

		mObservable = ObservableSingleton.getInstance();
		mWifiManager = (WifiManager) getActivity()
				.getSystemService(Context.WIFI_SERVICE);
		mWifiScanner = new WifiScanner();

		mPrintUtility = new PrintUtility(mActivity, this, mWifiManager,
				mWifiScanner);
		// Attached before printing starts; updateObserver and update detach it again.
		mObservable.attach(this);
		mPrintUtility.print(imageFile);
	}

	/**
	 * Opens a chooser for the shared image around a send intent carrying the Uri. For a package
	 * name containing "android.gm", setPackage is called on that main intent; packages matching
	 * the other listed substrings are added as labelled extra entries, each an explicit send of
	 * the same image.
	 */
	public void onShareClick(View v, Uri uri) {
		
		Resources resources = getResources();

		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		emailIntent.setType("image/*");

		final PackageManager pm = this.getActivity().getPackageManager();
		final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setType("image/*");
		final Intent openInChooser = Intent.createChooser(emailIntent, resources.getString(R.string.share_chooser_text));

		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();



		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;

			if (packageName.contains("android.gm")) {
				emailIntent.setPackage(packageName);
			}else if (packageName.contains("twitter")
					|| packageName.contains("facebook")
					|| packageName.contains("mms")
					|| packageName.contains("android.gm")
					|| packageName.contains("whatsapp")) {

				Intent intent4 = new Intent();
				intent4.setComponent(new ComponentName(packageName,
						ri.activityInfo.name));
				intent4.setAction(Intent.ACTION_SEND);
				intent4.setType("image/*");


				if (packageName.contains("twitter")) {
					intent4.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("facebook")) {

					intent4.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("mms")) {
					intent4.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("whatsapp")) {
					intent4.putExtra(Intent.EXTRA_STREAM, uri);
				}

				intentList.add(new LabeledIntent(intent4, packageName, ri
						.loadLabel(pm), ri.icon));
			}
		}

		// convert intentList to array
		LabeledIntent[] extraIntents = intentList
				.toArray(new LabeledIntent[intentList.size()]);

		// Initial intents appear in the chooser alongside the targets resolved for the main
		// intent.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);

	}

	@Override
	public void onMessage(int m) {
		// Relies on print having created mPrintUtility before this callback arrives.
		mPrintUtility.completePrintJob();

	}

	@Override
	public void respondAfterWifiSwitch() {

	}

}

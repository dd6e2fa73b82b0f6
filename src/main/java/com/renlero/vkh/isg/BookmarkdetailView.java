/*
 * Shows a scrolling list of scripture lines in up to eight parallel forms (gurmukhi, punctuation,
 * transliteration, roman, hindi, english, teeka, attributes), each switched on by a flag in the
 * "languages" preferences. onCreateView reads the fragment arguments, registers the local "broad"
 * receiver and starts one of two background loads: ViewDirectBaanis fills parallel string lists
 * and binds Myadpter, while QueryAllData builds DetailData rows into dataList and binds
 * SubChapterDetailAdapter. onResume and the receiver reload typefaces, sizes and colors into
 * fields, and both adapters read those fields each time they bind a row. A long press on any text
 * in a row stores that text in textToCopy and opens a QuickAction whose Copy item puts it on the
 * clipboard. Helpers at the end write a bitmap to MediaStore, build a share chooser, and resolve a
 * content URI to a file path.
 */
package com.renlero.vkh.isg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.db.BookMarksDataBase;
import com.calvizo.db.DBMain;
import com.calvizo.db.DatabaseSample1;
import com.calvizo.explore.DetailData;
import com.calvizo.quickaction.ActionItem;
import com.calvizo.quickaction.QuickAction;
import com.calvizo.services.PrintCompleteService;
import com.dormelio.Observer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks of the implemented interfaces, near the end of the class, all have empty bodies,
 * so observer and print events change nothing here.
 */
public class BookmarkdetailView extends Fragment implements Observer,PrintCompleteService {
	private String bookmark_text;
	/**
	 * These sizes stay 0 until setFontSizeValuesBasedOnPreference runs, and they are passed
	 * straight to TextView.setTextSize, which reads them as sp.
	 */
	private int gurmukhi_font_size = 0,roman_font_size = 0, hindi_font_size = 0, english_font_size = 0, teeka_font_size = 0, attr_font_size = 0;
	private FragmentActivity _activity;
	private Typeface mFont = null;
	private Typeface mFontHindi = null;
	private Typeface fontDefaultGurmukhi = null;
	/**
	 * onResume sets bg_value. Values 1 and 3 select the dark and black patterns, and in both
	 * adapters they also pick the second set of default text colors.
	 */
	private int bg_value,typeCase;
	private ArrayList<String> groupNames;
	/**
	 * QueryAllData.onPostExecute assigns dataList, and it stays null until that first run
	 * finishes. SubChapterDetailAdapter reads it, and so does the item click listener, which
	 * guards against null.
	 */
	private List<DetailData> dataList;
	private ListView detailListView;
	/**
	 * "settings_pref" holds the style, size and background ints. The "languages" store holds one
	 * int flag per text form, where 1 means the form is shown.
	 */
	private AppPreferences appPrefes_settings;
	private AppPreferences appPref_lang;
	private RelativeLayout sggs_layout;
	/**
	 * The value 3 selects the bookmark query path, both at creation and inside QueryAllData.
	 */
	private int exploreNumber;
	/**
	 * Passed unchanged to DBMain.getBookMarkDetail when exploreNumber is 3.
	 */
	String query;
	private String pageId;
	private QuickAction quickAction;
	/**
	 * A stored color of 0 makes each adapter fall back to a default chosen by bg_value. Any other
	 * value is used as the color int.
	 */
	private int gurmukhiFontColor, romanFontColor, hindiFontColor, englishFontColor, teekaFontColor, attrFontColor;
	private AppPreferences apfs;
	/**
	 * Every long-click listener in both adapters writes this field, and the Copy action reads it.
	 * The most recent long press decides what is copied, and before any long press it is empty.
	 */
	private String textToCopy = "";
	DatabaseSample1  databaseSample;
	/**
	 * Only QueryAllData reads this cursor, and it assigns it only for exploreNumber 3.
	 */
	Cursor cursor;
	File file;
	byte[] byteArray;
	
	BookMarksDataBase bookMarksDataBase;
	/**
	 * These ids are given to the ActionItems and compared against actionId in the quick-action
	 * listener.
	 */
	private static final int ID_COPY = 1;
	private static final int ID_CANCEL = 2;
	boolean flag=false;
	private int position;
	private Myadpter myAdapter2;
	
	/**
	 * The lists below run in parallel and are filled by ViewDirectBaanis. Each one holds a single
	 * column from its own query over the same id range, and Myadpter reads entry i from each list
	 * for row i.
	 */
	private ArrayList<String> baanis_gurmukhi_array = new ArrayList<String>();
	private ArrayList<String> baanis_punct_array = new ArrayList<String>();
	private ArrayList<String> baanis_trans_array = new ArrayList<String>();
	private ArrayList<String> baanis_roman_array = new ArrayList<String>();
	private ArrayList<String> baanis_hindi_array = new ArrayList<String>();
	private ArrayList<String> baanis_english_array = new ArrayList<String>();
	private ArrayList<String> baanis_teeka_array = new ArrayList<String>();
	private ArrayList<String> baanis_attr_array = new ArrayList<String>();
	private ArrayList<String> scrptArray = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	ArrayList<String> folders;
	public static Bitmap bmShare;
	/**
	 * Set in onAttach. The rest of the class uses _activity, taken from getActivity in
	 * onCreateView.
	 */
	Activity mActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity; 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.readsggs_pager_layout, container,
				false);
		detailListView = (ListView) view.findViewById(R.id.sggs_list);
		sggs_layout = (RelativeLayout) view.findViewById(R.id.read_sggs_layout);
		_activity = getActivity();
		bookMarksDataBase=new BookMarksDataBase(_activity);
		databaseSample = new DatabaseSample1(_activity); 
		// The fragment needs arguments holding "myQuery" and "exploreNumber". getInt gives 0 for a
		// missing key, which leads to ViewDirectBaanis below.
		Bundle bundle = getArguments();
		query = bundle.getString("myQuery");
		exploreNumber = bundle.getInt("exploreNumber");
		// Three separate named preference stores. The font color store is opened on its own in
		// setFontColorBasedOnPreference.
		appPrefes_settings = new AppPreferences(_activity, "settings_pref");
		appPref_lang = new AppPreferences(_activity, "languages");
		apfs = new AppPreferences(_activity, "queryString");
		// The receiver is tied to the view's lifetime: it is registered here and unregistered in
		// onDestroyView, so each new view registers once.
		LocalBroadcastManager.getInstance(_activity).registerReceiver(broad,
				new IntentFilter("broad"));
		// An exploreNumber of 3 (every saved bookmark) runs the saved query through QueryAllData.
		// Any other value loads the fixed id range through ViewDirectBaanis.
		if (exploreNumber != 3) { 
			new ViewDirectBaanis().execute();
		} else {
			new QueryAllData().execute();
		}
		  folders = new ArrayList<String>();
		// The tap records the gurmukhi of the tapped DetailData. On the ViewDirectBaanis path
		// dataList stays null, so the guard turns taps into no-ops. The position parameter hides
		// the field of the same name.
		detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("InflateParams")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (dataList != null && dataList.size() != 0) {
					bookmark_text = dataList.get(position).getGurmukhi();
					
				} 
			}
		});
		
		// Cancel has no branch in the listener below, so choosing it copies nothing.
		ActionItem copyItem = new ActionItem(ID_COPY, " Copy ", null);
        ActionItem cancelItem = new ActionItem(ID_CANCEL, " Cancel ", null);
        quickAction = new QuickAction(getActivity(), 0);
        quickAction.addActionItem(copyItem);
        quickAction.addActionItem(cancelItem);
        
        // The clipboard is captured as a final local so the anonymous listener can use it.
        final ClipboardManager clipboard = (ClipboardManager) _activity.getSystemService(Context.CLIPBOARD_SERVICE);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Copies whatever textToCopy holds at this moment, which is the text of the view
				// long-pressed most recently.
				if (actionId == ID_COPY) {
					//copy data to clipboard
					System.out.println("textToCopy" + textToCopy);
					// "label" is only the clip's description label. The copied content is
					// textToCopy as plain text.
					ClipData clip = ClipData.newPlainText("label", textToCopy);
					clipboard.setPrimaryClip(clip);
					Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setStaticFontValues();
		setValuesBasedOnPreference();
		setFontSizeValuesBasedOnPreference();
		setFontColorBasedOnPreference();
		bg_value = appPrefes_settings.getIntData("bg_value");
		// For example, a stored bg_value of 3 sets the black pattern here, and the adapters then
		// use their dark-background default colors. Any unlisted value, including 0, falls to the
		// light pattern.
		switch (bg_value) {
		case 1:
			sggs_layout
					.setBackgroundResource(R.drawable.dark_pattern);
			break;
		case 2:
			sggs_layout
					.setBackgroundResource(R.drawable.light_pattern);
			break;
		case 3:
			sggs_layout
					.setBackgroundResource(R.drawable.black_pattern);
			break;
		case 4:
			sggs_layout
					.setBackgroundResource(R.drawable.white_pattern);
			break;
			
		case 5:
			
			// The preference holds a URI string. A missing value, or a URI that getRealPathFromURI
			// cannot turn into a path, falls back to the light pattern, and the inner break leaves
			// the switch early.
			String customTheme = appPrefes_settings.getData("customtheme");
			String themePath = customTheme == null ? null : getRealPathFromURI(Uri.parse(customTheme));
			if (themePath == null) {
				sggs_layout.setBackgroundResource(R.drawable.light_pattern);
				break;
			}
		    File f=new File(themePath);
		    // Drawable.createFromPath decodes the file at that path into a drawable, which then
		    // replaces the layout background.
		    Drawable d = Drawable.createFromPath(f.getAbsolutePath());
		    sggs_layout.setBackground(d);
			
			break;
		default:
			sggs_layout
					.setBackgroundResource(R.drawable.light_pattern);
		}
	}

	/**
	 * On each local "broad" broadcast the receiver reloads the style font, sizes and colors,
	 * though not the static fonts or background, and then reruns QueryAllData. Any exception is
	 * printed and swallowed so the receiver does not crash the app.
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
	 * Each size is read from settings_pref under its own key, and the adapters pass the values
	 * straight to setTextSize.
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
	 * Two fixed asset fonts are loaded here regardless of preferences. The Hindi font is used for
	 * the hindi line, and the default gurmukhi font for the attributes and teeka lines.
	 */
	private void setStaticFontValues() {
		mFontHindi = Typeface.createFromAsset( 
				_activity.getAssets(), "Gurbanihindi.ttf");
		fontDefaultGurmukhi = Typeface.createFromAsset(
				_activity.getAssets(),
				"gurbanilipi.ttf");
	}

	/**
	 * Colors are looked up in the "fontColorPreference" store, keyed by string resources rather
	 * than literal keys. A new AppPreferences is created on every call.
	 */
	private void setFontColorBasedOnPreference() {
		 AppPreferences fontColorPreference = new
		 AppPreferences(_activity, "fontColorPreference");
		 Resources resources = _activity.getResources();
		 gurmukhiFontColor =
		 fontColorPreference.getIntData(resources.getString(R.string.gurmukhi));
		 romanFontColor = fontColorPreference.getIntData(resources
		 .getString(R.string.roman));
		 hindiFontColor = fontColorPreference.getIntData(resources
		 .getString(R.string.hindi));
		 englishFontColor = fontColorPreference.getIntData(resources
		 .getString(R.string.english));
		 teekaFontColor =
		 fontColorPreference.getIntData(resources.getString(R.string.teeka));
		 attrFontColor =
		 fontColorPreference.getIntData(resources.getString(R.string.attributes));
	}

	/**
	 * Styles 1 to 4 each pick one asset font. Every other value, including 0, loads the same font
	 * as style 2. mFont is used only for the gurmukhi and punctuation lines.
	 */
	private void setValuesBasedOnPreference() {
		int style_value = appPrefes_settings.getIntData("style");
		System.out.println("style_value : " + style_value);
		switch (style_value) {
		case 1:
			 mFont = Typeface.createFromAsset(
			 _activity.getAssets(), "raaj.ttf");
			break;
		case 2:
			System.out.println("style_value : entered");
			mFont = Typeface.createFromAsset(
			_activity.getAssets(), "gurbanilipi.ttf");
			break;
		case 3:
			mFont = Typeface.createFromAsset(
					_activity.getAssets(), "raajaa.ttf");
			break;
		case 4:
			mFont = Typeface.createFromAsset(
					_activity.getAssets(), "prabhki.ttf");
			break;
		default:
			mFont = Typeface.createFromAsset(
					_activity.getAssets(), "gurbanilipi.ttf");
			break;
		}

	}


	/**
	 * Runs on a background thread and writes the fragment's parallel lists. The row count is
	 * carried in size to onPostExecute, which builds Myadpter on the main thread.
	 */
	public class ViewDirectBaanis extends AsyncTask<Object, Integer, Void> {
		int size;
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Object... params) {
			// Clearing first means a rerun replaces the earlier results instead of appending to
			// them.
			baanis_gurmukhi_array.clear();
			baanis_punct_array.clear();
			baanis_trans_array.clear();
			baanis_roman_array.clear();
			baanis_hindi_array.clear();
			baanis_english_array.clear();
			baanis_teeka_array.clear();
			baanis_attr_array.clear();
			scrptArray.clear();
			// Each run opens its own DBMain and closes it after the last cursor has been read.
			DBMain dbmm = new DBMain(_activity);
			dbmm.open();
			// The same from and to bounds are passed to every query in this method.
			Long from = Long.valueOf("84259");
			Long to = Long.valueOf("84265");
			Cursor cursorScrpt = dbmm.getBaanisGurbani(from, to);
			// The first moveToNext both tests for an empty cursor and moves to row 0. The loop
			// then reads getCount rows, advancing after each one. For example, 3 rows give reads
			// at i = 0, 1 and 2, and the final moveToNext simply moves past the end.
			if (cursorScrpt.moveToNext()) {
				for (int i = 0; i < cursorScrpt.getCount(); i++) {
					String scrptText = cursorScrpt.getString(cursorScrpt
							.getColumnIndex("scrpt"));
					scrptArray.add(scrptText);
					cursorScrpt.moveToNext();
				}
			}
			cursorScrpt.close();
			// Only a flag of exactly 1 fills a list. Any other value leaves it empty, since it was
			// already cleared at the top.
			if (appPref_lang.getIntData("gurmukhi") == 1) {
				Cursor cursorGurmukhi = dbmm.getBaanisGurbani(from, to);
				if (cursorGurmukhi.moveToNext()) {
					for (int i = 0; i < cursorGurmukhi.getCount(); i++) {
						String gurText = cursorGurmukhi.getString(cursorGurmukhi
								.getColumnIndex("gurmukhi"));
						baanis_gurmukhi_array.add(gurText);
						cursorGurmukhi.moveToNext();
					}
				}
				cursorGurmukhi.close();
			} else {
				baanis_gurmukhi_array.clear();
			}
			if (appPref_lang.getIntData("punctuation") == 1) {
				Cursor cursorPunc = dbmm.getBaanisGurbani(from, to);
				if (cursorPunc.moveToNext()) {
					for (int i = 0; i < cursorPunc.getCount(); i++) {
						String puncText = cursorPunc.getString(cursorPunc
								.getColumnIndex("punctuation"));
						baanis_punct_array.add(puncText);
						cursorPunc.moveToNext();
					}
				}
				cursorPunc.close();

			} else {
				baanis_punct_array.clear();
			}
			if (appPref_lang.getIntData("transiliteration") == 1) {
				Cursor cursorTrans = dbmm.getBaanisGurbani(from, to);
				if (cursorTrans.moveToNext()) {
					for (int i = 0; i < cursorTrans.getCount(); i++) {
						String transText = cursorTrans.getString(cursorTrans
								.getColumnIndex("translit"));
						baanis_trans_array.add(transText);
						cursorTrans.moveToNext();
					}
				}
				cursorTrans.close();
			} else {
				baanis_trans_array.clear();
			}
			if (appPref_lang.getIntData("roman") == 1) {
				Cursor cursorRoman = dbmm.getBaanisGurbani(from, to);
				if (cursorRoman.moveToNext()) {
					for (int i = 0; i < cursorRoman.getCount(); i++) {
						String romanText = cursorRoman.getString(cursorRoman
								.getColumnIndex("roman"));
						baanis_roman_array.add(romanText);
						cursorRoman.moveToNext();
					}
				}
				cursorRoman.close();
			} else {
				baanis_roman_array.clear();
			}
			// The Hindi list is read from the gurmukhi column on its own, so it is filled even
			// with gurmukhi off.
			if (appPref_lang.getIntData("hindi") == 1) {
				// Hindi lines are rendered from the gurmukhi text with the Hindi font
				Cursor cursorHindi = dbmm.getBaanisGurbani(from, to);
				if (cursorHindi.moveToNext()) {
					for (int i = 0; i < cursorHindi.getCount(); i++) {
						baanis_hindi_array.add(cursorHindi.getString(cursorHindi
								.getColumnIndex("gurmukhi")));
						cursorHindi.moveToNext();
					}
				}
				cursorHindi.close();
			} else {
				baanis_hindi_array.clear();
			}
			if (appPref_lang.getIntData("english") == 1) {
				Cursor cursorEnglish = dbmm.getBaanisGurbani(from, to);
				if (cursorEnglish.moveToNext()) {
					for (int i = 0; i < cursorEnglish.getCount(); i++) {
						String englishText = cursorEnglish
								.getString(cursorEnglish
										.getColumnIndex("english"));
						baanis_english_array.add(englishText);
						cursorEnglish.moveToNext();
					}
				}
				cursorEnglish.close();
			} else {
				baanis_english_array.clear();
			}
			if (appPref_lang.getIntData("teeka") == 1) {
				Cursor cursorTeeka = dbmm.getBaanisGurbani(from, to);
				if (cursorTeeka.moveToNext()) {
					for (int i = 0; i < cursorTeeka.getCount(); i++) {
						String teekaText = cursorTeeka.getString(cursorTeeka
								.getColumnIndex("teeka"));
						baanis_teeka_array.add(teekaText);
						cursorTeeka.moveToNext();
					}
				}
				cursorTeeka.close();
			} else {
				baanis_teeka_array.clear();
			}
			if (appPref_lang.getIntData("attributes") == 1) {
				Cursor cursorAttr = dbmm.getBaanisGurbani(from, to);
				if (cursorAttr.moveToNext()) {
					for (int i = 0; i < cursorAttr.getCount(); i++) {
						String attrText = cursorAttr.getString(cursorAttr
								.getColumnIndex("attributes"));
						baanis_attr_array.add(attrText);
						cursorAttr.moveToNext();
					}
				}
				cursorAttr.close();
			} else {
				baanis_attr_array.clear();
			}
			// The adapter's row count comes from the gurmukhi list, or from the punctuation list
			// when gurmukhi is off. For example, gurmukhi off and punctuation on with 5 rows gives
			// 5, while both off gives 0, so no rows show.
			if (baanis_gurmukhi_array.size() != 0) {
				size = baanis_gurmukhi_array.size();
			} else {
				size = baanis_punct_array.size();
			}
			dbmm.close();
			return null;
		}


		@SuppressLint("InlinedApi")
		@Override
		protected void onPostExecute(Void result) {
			try {
				myAdapter2 = new Myadpter(size);
				detailListView.setAdapter(myAdapter2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
	
	/**
	 * Index-based adapter over the parallel lists. Its row count is fixed when it is built, so
	 * every list whose flag is on must hold at least size entries.
	 */
	class Myadpter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;
		private ViewHolder holder = null;
		int size;

		public Myadpter(int size) {
			this.size = size;
			mLayoutInflater = LayoutInflater.from(_activity);

		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row reuses the TextViews cached in its tag, so findViewById runs only
			// when a new row is inflated.
			final ViewHolder holder;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.sggs_row, parent, false);
				holder = new ViewHolder();
				holder.gurmukhiText = (TextView) convertView
						.findViewById(R.id.sggs_gurmukhi);
				holder.englishText = (TextView) convertView
						.findViewById(R.id.sggs_english);
				holder.romanText = (TextView) convertView
						.findViewById(R.id.sggs_roman);
				holder.puncText = (TextView) convertView
						.findViewById(R.id.sggs_punct); 
				holder.transText = (TextView) convertView
						.findViewById(R.id.sggs_trans);
				holder.teekaText = (TextView) convertView
						.findViewById(R.id.sggs_teeka);
				holder.hindiText = (TextView) convertView
						.findViewById(R.id.sggs_hindi);
				holder.attributeText = (TextView) convertView
						.findViewById(R.id.sggs_attributes);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only one primary line is shown: gurmukhi if its flag is on, otherwise punctuation if
			// its flag is on, otherwise the gurmukhi text with its spaces removed. This code only
			// ever sets views VISIBLE and never hides them.
			if (appPref_lang.getIntData("gurmukhi") == 1) {
				holder.gurmukhiText.setText(baanis_gurmukhi_array.get(position));
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				 // With no stored color, bg_value 1 or 3 (the dark and black patterns) takes the
				 // first literal and every other background takes the second. For example, color 0
				 // with bg_value 3 gives "#FFBD55".
				 if(gurmukhiFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55")); 
					 } else  {
						 holder.gurmukhiText.setTextColor(Color.parseColor("#710243")); 
					 }
				 } else {
				 holder.gurmukhiText.setTextColor(gurmukhiFontColor);
				 }
			} else if (appPref_lang.getIntData("punctuation") == 1) {
				holder.puncText.setText(baanis_punct_array.get(position));
				holder.puncText.setTypeface(mFont);
				// The punctuation line shares the gurmukhi size and color settings.
				holder.puncText.setTextSize(gurmukhi_font_size);
				holder.puncText.setVisibility(View.VISIBLE);
				 if(gurmukhiFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 holder.puncText.setTextColor(Color.parseColor("#FFBD55")); 
					 } else  {
						 holder.puncText.setTextColor(Color.parseColor("#710243")); 
					 }
				 } else {
				 holder.puncText.setTextColor(gurmukhiFontColor);
				 }
			} else {
				// replace removes every space in the text, not just leading or trailing ones.
				holder.gurmukhiText.setText((baanis_gurmukhi_array.get(position)).replace(" ", ""));
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				 if(gurmukhiFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55")); 
					 } else  {
						 holder.gurmukhiText.setTextColor(Color.parseColor("#710243")); 
					 }
				 } else {
				 holder.gurmukhiText.setTextColor(gurmukhiFontColor); 
				 }
			}
			// The english line gets no typeface call, so it keeps the row layout's font.
			if (appPref_lang.getIntData("english") == 1) {
				holder.englishText.setText(baanis_english_array.get(position));
				holder.englishText.setTextSize(english_font_size);
				holder.englishText.setVisibility(View.VISIBLE);
				 if(englishFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 holder.englishText.setTextColor(Color.parseColor("#38FFFF"));
					 } else  {
						 holder.englishText.setTextColor(Color.parseColor("#6E0025"));
					 }
					} else {
						holder.englishText.setTextColor(englishFontColor); 
					}
			}
			if (appPref_lang.getIntData("attributes") == 1) {
				holder.attributeText.setText((baanis_attr_array.get(position)));
				// The attributes line always uses the fixed default gurmukhi font and does not
				// follow the style preference.
				holder.attributeText.setTypeface(fontDefaultGurmukhi);
				holder.attributeText.setTextSize(attr_font_size);
				holder.attributeText.setVisibility(View.VISIBLE);
				 if(attrFontColor == 0) {
					 if(bg_value ==1 || bg_value==3) {
						 holder.attributeText.setTextColor(Color.parseColor("#FFFFFF"));
					 } else {
						 holder.attributeText.setTextColor(Color.parseColor("#494F4E")); 
					 }
				 } else {
				 holder.attributeText.setTextColor(attrFontColor); 
				 }
			}
			if (appPref_lang.getIntData("roman") == 1) {
				holder.romanText.setText((baanis_roman_array.get(position)));
				holder.romanText.setTextSize(roman_font_size);
				holder.romanText.setVisibility(View.VISIBLE);
				 if (romanFontColor == 0) {
					 if(bg_value ==1 || bg_value==3) {
						 holder.romanText.setTextColor(Color.parseColor("#9FFFC1"));
					 } else { 
						 holder.romanText.setTextColor(Color.parseColor("#330040"));
					 }
				 } else {
				 holder.romanText.setTextColor(romanFontColor);
				 }
				
			}
			if (appPref_lang.getIntData("teeka") == 1) {
				holder.teekaText.setText((baanis_teeka_array.get(position)));
				holder.teekaText.setTypeface(fontDefaultGurmukhi);
				holder.teekaText.setTextSize(teeka_font_size);
				holder.teekaText.setVisibility(View.VISIBLE);
				 if(teekaFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 holder.teekaText.setTextColor(Color.parseColor("#FFFEB2")); 
					 } else {
						 holder.teekaText.setTextColor(Color.parseColor("#533619")); 
					 }
				 } else {
				 holder.teekaText.setTextColor(teekaFontColor);
				 }
			}
			if (appPref_lang.getIntData("transiliteration") == 1) {
				holder.transText.setText((baanis_trans_array.get(position)));
				// Transliteration reuses the roman size and the roman color setting.
				holder.transText.setTextSize(roman_font_size);
				holder.transText.setVisibility(View.VISIBLE);
				 if(romanFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 holder.transText.setTextColor(Color.parseColor("#9FFFC1"));
					 } else {
						 holder.transText.setTextColor(Color.parseColor("#330040")); 
					 }
				 } else {
				 holder.transText.setTextColor(romanFontColor); 
				 }
			}
			if (appPref_lang.getIntData("hindi") == 1) {
				holder.hindiText
						.setText((baanis_hindi_array.get(position)));
				// The hindi list holds gurmukhi column text, and the Hindi font is applied to draw
				// it.
				holder.hindiText.setTypeface(mFontHindi);
				holder.hindiText.setTextSize(hindi_font_size);
				holder.hindiText.setVisibility(View.VISIBLE);
				 if(hindiFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 holder.hindiText.setTextColor(Color.GREEN); 
					 } else {
						 holder.hindiText.setTextColor(Color.BLACK); 
					 }
				 } else {
				 holder.hindiText.setTextColor(hindiFontColor);
				 }
				
			}
			
			// long click
			
			holder.gurmukhiText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.gurmukhiText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.attributeText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.attributeText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.englishText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.englishText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.hindiText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.hindiText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.puncText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.puncText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.romanText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.romanText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.teekaText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.teekaText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.transText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.transText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			return convertView;
		}

		/**
		 * This returns the count fixed at construction, not the current size of any list.
		 */
		@Override
		public int getCount() {
			return size;
		}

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
	 * Caches the eight TextViews of one sggs_row view. Both adapters inflate the same layout, so
	 * they share this holder type.
	 */
	private static class ViewHolder {
		TextView gurmukhiText, englishText, romanText, puncText, transText,
				teekaText, hindiText, attributeText;
	}

	/**
	 * Reads the cursor on a background thread, then sets dataList and binds it with
	 * SubChapterDetailAdapter when done. With exploreNumber 3 the rows come from getBookMarkDetail
	 * for the query.
	 */
	private class QueryAllData extends AsyncTask<Void, Void, Void> {
		/**
		 * The DBMain is created on the main thread in onPreExecute and opened in doInBackground.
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

			dbMain.open();
			long pageID = 0;
			// The cursor field is assigned here only for exploreNumber 3. For other values the
			// loop below uses whatever the field already holds.
			if (exploreNumber == 3) {
				cursor = dbMain.getBookMarkDetail(query);
			}

			// Rows are gathered in a list owned by this task and published to dataList only in
			// onPostExecute. That way the adapter, which reads dataList on the main thread, never
			// sees a half-filled list.
			rows = new ArrayList<DetailData>();
			if (cursor != null && cursor.moveToNext()) {
				// This is the same read pattern as in ViewDirectBaanis: getCount rows, advancing
				// after each one. An empty cursor leaves the rows empty, and the list shows no
				// rows.
				for (int i = 0; i < cursor.getCount(); i++) {
					DetailData data = new DetailData();
					// Each DetailData copies seven columns. "translit" maps to setTransil, and no
					// hindi column is read, because the adapter draws hindi from the gurmukhi
					// text.
					data.setAttributes(cursor.getString(cursor
							.getColumnIndex("attributes")));
					data.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));
					data.setGurmukhi(cursor.getString(cursor
							.getColumnIndex("gurmukhi")));
					data.setPunctuation(cursor.getString(cursor
							.getColumnIndex("punctuation")));
					data.setRoman(cursor.getString(cursor
							.getColumnIndex("roman")));
					data.setTeeka(cursor.getString(cursor
							.getColumnIndex("teeka")));
					data.setTransil(cursor.getString(cursor
							.getColumnIndex("translit")));
					rows.add(data);
					cursor.moveToNext();
				}
				pageID = pageID + 1;
			}
			// The null check covers a non-3 exploreNumber when the field was never assigned.
			if (cursor != null) {
				cursor.close();
			}
			// dbMain is opened at the start of doInBackground and closed here, after all rows have
			// been copied into rows.
			dbMain.close();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// dataList is replaced as a whole and a fresh adapter is set, so each rerun, including
			// one started by the broadcast, rebuilds the list from the top.
			dataList = rows;
			SubChapterDetailAdapter subChapterDetailAdapter = new SubChapterDetailAdapter();
			detailListView.setAdapter(subChapterDetailAdapter);

		}
	}

	/**
	 * Reads dataList on every call. This class is only built after dataList has been assigned, so
	 * getCount and getItem see a non-null list.
	 */
	private class SubChapterDetailAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;
		private ViewHolder holder = null;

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.sggs_row, parent, false);
				holder = new ViewHolder();
				holder.gurmukhiText = (TextView) convertView
						.findViewById(R.id.sggs_gurmukhi);
				holder.englishText = (TextView) convertView
						.findViewById(R.id.sggs_english);
				holder.romanText = (TextView) convertView
						.findViewById(R.id.sggs_roman);
				holder.puncText = (TextView) convertView
						.findViewById(R.id.sggs_punct);
				holder.transText = (TextView) convertView
						.findViewById(R.id.sggs_trans);
				holder.teekaText = (TextView) convertView
						.findViewById(R.id.sggs_teeka);
				holder.hindiText = (TextView) convertView
						.findViewById(R.id.sggs_hindi);
				holder.attributeText = (TextView) convertView
						.findViewById(R.id.sggs_attributes);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Uses the same primary-line choice and color rules as Myadpter, but takes its text
			// from the DetailData at this position.
			if (appPref_lang.getIntData("gurmukhi") == 1) {
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi());
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				 if(gurmukhiFontColor == 0) { //default
						 if(bg_value==1 || bg_value==3) {
						 holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55"));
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
				 if(gurmukhiFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 holder.puncText.setTextColor(Color.parseColor("#FFBD55")); 
					 } else {
						 holder.puncText.setTextColor(Color.parseColor("#710243")); 
					 }
				 } else {
				 holder.puncText.setTextColor(gurmukhiFontColor);
				 }
			} else {
				// Every space is stripped from the gurmukhi text when both the gurmukhi and
				// punctuation flags are off.
				holder.gurmukhiText.setText((dataList.get(position).getGurmukhi()).replace(" ", ""));
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				 if(gurmukhiFontColor == 0) {
					 if(bg_value ==1|| bg_value ==3) {
						 holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55")); 
					 } else {
						 holder.gurmukhiText.setTextColor(Color.parseColor("#710243")); 
					 }
				 } else {
				 holder.gurmukhiText.setTextColor(gurmukhiFontColor); 
				 }
			}
			if (appPref_lang.getIntData("english") == 1) {
				holder.englishText.setText((dataList.get(position).getEnglish()));
				holder.englishText.setTextSize(english_font_size);
				holder.englishText.setVisibility(View.VISIBLE);
				 if(englishFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 holder.englishText.setTextColor(Color.parseColor("#38FFFF")); 
					 } else {
						 holder.englishText.setTextColor(Color.parseColor("#6E0025"));
					 }
				 } else {
				 holder.englishText.setTextColor(englishFontColor); 
				 }
			}
			if (appPref_lang.getIntData("attributes") == 1) {
				holder.attributeText.setText((dataList.get(position).getAttributes()));
				holder.attributeText.setTypeface(fontDefaultGurmukhi);
				holder.attributeText.setTextSize(attr_font_size);
				holder.attributeText.setVisibility(View.VISIBLE);
				 if(attrFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 // Color.WHITE is the same opaque white that the other adapter gets from
						 // parseColor("#FFFFFF").
						 holder.attributeText.setTextColor(Color.WHITE); 
					 } else {
						 holder.attributeText.setTextColor(Color.parseColor("#494F4E")); 
					 }
				 } else {
				 holder.attributeText.setTextColor(attrFontColor);
				 }
			} 
			if (appPref_lang.getIntData("roman") == 1) {
				holder.romanText.setText((dataList.get(position).getRoman()));
				holder.romanText.setTextSize(roman_font_size);
				holder.romanText.setVisibility(View.VISIBLE);
				 if(romanFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 holder.romanText.setTextColor(Color.parseColor("#9FFFC1"));
					 } else {
						 holder.romanText.setTextColor(Color.parseColor("#330040")); 
					 }
				 } else {
				 holder.romanText.setTextColor(romanFontColor);
				 }
			} 
			if (appPref_lang.getIntData("teeka") == 1) {
				holder.teekaText.setText((dataList.get(position).getTeeka()));
				holder.teekaText.setTypeface(fontDefaultGurmukhi);
				holder.teekaText.setTextSize(teeka_font_size);
				holder.teekaText.setVisibility(View.VISIBLE);
				 if(teekaFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 holder.teekaText.setTextColor(Color.parseColor("#FFFEB2")); 
					 } else {
						 holder.teekaText.setTextColor(Color.parseColor("#533619")); 
					 }
				 } else {
				 holder.teekaText.setTextColor(teekaFontColor);
				 }
				
			} 
			if (appPref_lang.getIntData("transiliteration") == 1) {
				holder.transText.setText((dataList.get(position).getTransil()));
				holder.transText.setTextSize(roman_font_size);
				holder.transText.setVisibility(View.VISIBLE);
				 if(romanFontColor == 0) {
					 if(bg_value ==1 || bg_value ==3) {
						 holder.transText.setTextColor(Color.parseColor("#9FFFC1"));
					 } else {
						 holder.transText.setTextColor(Color.parseColor("#330040")); 
					 }
				 } else {
				 holder.transText.setTextColor(romanFontColor); }
				
			} 
			if (appPref_lang.getIntData("hindi") == 1) {
				holder.hindiText
						.setText((dataList.get(position).getGurmukhi()));
				holder.hindiText.setTypeface(mFontHindi);
				holder.hindiText.setTextSize(hindi_font_size);
				holder.hindiText.setVisibility(View.VISIBLE);
				 if(hindiFontColor == 0) {
					 if(bg_value ==1|| bg_value ==3) {
						 holder.hindiText.setTextColor(Color.GREEN); 
					 } else {
						 holder.hindiText.setTextColor(Color.BLACK); 
					 }
				 } else {
				 holder.hindiText.setTextColor(hindiFontColor); 
				 }
			}
					
			// As in Myadpter, rebinding replaces these listeners so each one copies from the row's
			// current views.
			holder.gurmukhiText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.gurmukhiText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.attributeText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.attributeText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.englishText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.englishText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.hindiText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.hindiText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.puncText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.puncText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.romanText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.romanText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.teekaText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.teekaText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});
			
			holder.transText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
				textToCopy =  holder.transText.getText().toString();
				quickAction.show(v);
					return false;
				}
			});

			return convertView;
		}		
	} 
	
	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView, so no broadcast reaches this fragment after
		// its view is gone.
		LocalBroadcastManager.getInstance(_activity).unregisterReceiver(broad);
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}  
	 
	@Override
	public void update() {
		
	}

	/**
	 * Replaces whatever is in fragmentcontainer1 with the given fragment, optionally recording the
	 * step on the back stack under name. commit only schedules the transaction, and getActivity
	 * must be non-null when this is called.
	 */
	private void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String name) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack)
			ft.addToBackStack(name);
		ft.commit();
	}
	@Override
	public void updateObserver(boolean b) {
		
	}
	@Override
	public void onMessage(int msgId) {
	}

	@Override
	public void respondAfterWifiSwitch() {
		
	}

	@Override
	public void updateObserverProgress(int value) {
		
	}

	/**
	 * insertImage writes the bitmap into the MediaStore images collection with the title "Title"
	 * and returns the new entry's URI as a string, which is then parsed.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}
	
	/**
	 * Builds a chooser around an ACTION_SEND image intent carrying uri. It also adds explicit
	 * intents, as extra initial entries, for installed apps whose package name contains one of the
	 * listed substrings.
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
		Intent openInChooser = Intent.createChooser(emailIntent,
				resources.getString(R.string.share_chooser_text));

		// Queries every activity that accepts ACTION_SEND with an image type, so only installed
		// share targets are looped over.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Wrap each supported share target in a LabeledIntent with its label
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// A package matching the first substring does not get its own entry. Instead it
			// narrows emailIntent, the chooser's base intent, to that package.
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
				// Each matching branch attaches the same EXTRA_STREAM uri to the explicit intent.
				if (packageName.contains("twitter")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("facebook")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("mms")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("whatsapp")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} 
				// LabeledIntent lets the chooser show the app's own label and icon for this
				// explicit intent.
				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));
			}

		}
		LabeledIntent[] extraIntents = intentList
				.toArray(new LabeledIntent[intentList.size()]);
		// EXTRA_INITIAL_INTENTS places these entries in the chooser ahead of its normal resolved
		// targets.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);
	}
	
	/**
	 * Returns the uri's own path when the resolver gives no cursor. Otherwise it returns the DATA
	 * column of the first row, or null when there is no row or no such column. For example, a
	 * missing column gives index -1 and a null result, and onResume then falls back to the light
	 * pattern.
	 */
	private String getRealPathFromURI(Uri contentURI) {
	    String result = null;
	    Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
	    if (cursor == null) {
	        result = contentURI.getPath();
	    } else { 
	        if (cursor.moveToFirst()) {
	            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
	            result = idx >= 0 ? cursor.getString(idx) : null;
	        }
	        // The cursor is closed whether or not it had a row, but only on the branch where it
	        // exists.
	        cursor.close();
	    }
	    return result;
	}
}

/*
 * Displays the rows of one explore page as a list, drawing each row's enabled text fields with the
 * fonts, sizes and colors stored in app preferences. onCreateView reads the page arguments and
 * starts QueryAllData, which builds the rows off the UI thread and then installs
 * SubChapterDetailAdapter. A local "broad" broadcast rereads the preferences and reloads the rows.
 * Tapping a row draws it into the shared bitmap field, and GetBitmapImage then opens a menu to
 * bookmark that image into a folder, share it through the system chooser or print it. Printing
 * goes through PrintUtility with a Wi-Fi scanner, and the fragment stays attached to
 * ObservableSingleton from print until an observer callback detaches it.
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
 * Instances need arguments: onCreateView reads the bundle without a null check. The Observer and
 * PrintCompleteService callbacks below are how printing reports back to this fragment.
 */
public class SubChapterDetailView_DG extends Fragment implements Observer,
		PrintCompleteService {
	private RelativeLayout sggs_layout;
	/**
	 * Text sizes for each field, read from settings_pref on every resume and every broadcast. The
	 * transliteration line reuses roman_font_size.
	 */
	private int gurmukhi_font_size = 0;
	private int roman_font_size = 0;
	private int hindi_font_size = 0;
	private int english_font_size = 0;
	private int teeka_font_size = 0;
	private int attr_font_size = 0;
	/**
	 * Parsed as a long only when exploreNumber is 1; otherwise the query uses page id 0.
	 */
	private String pageId;
	private int exploreNumber;
	/**
	 * Read from the arguments and only printed by the loader.
	 */
	private int typeCase;
	private int position;

	private ListView detailListView;
	/**
	 * Replaced as a whole by each QueryAllData run on the UI thread. The adapter and the row click
	 * read it by index, so it is null until the first load finishes.
	 */
	private List<DetailData> dataList;

	/**
	 * mWifiScanner, mWifiManager, mPrintUtility and mObservable are assigned only in print(), so
	 * they are null until the first print.
	 */
	private WifiScanner mWifiScanner;
	/**
	 * The scanner that onResume actually registered. It is kept apart from mWifiScanner so onPause
	 * unregisters that same instance even if a later print has replaced mWifiScanner.
	 */
	private WifiScanner mRegisteredScanner;
	private WifiManager mWifiManager;
	private PrintUtility mPrintUtility;
	private Observable mObservable;

	/**
	 * Taken from the "first" and "to" argument keys.
	 */
	long from;
	long to;

	/**
	 * mFont draws the Gurmukhi and punctuation lines and follows the style preference. mFontHindi
	 * and fontDefaultGurmukhi are fixed asset fonts reloaded on each resume.
	 */
	private Typeface mFont = null;
	private Typeface mFontHindi = null;
	private Typeface fontDefaultGurmukhi = null;

	/**
	 * Background choice from settings. The adapter picks default text colors from it: 1 and 3
	 * share one default, 5 has its own, and every other value uses a third.
	 */
	private int bg_value;
	/**
	 * Per-field colors from fontColorPreference. A value of 0 means no color was chosen, so the
	 * adapter falls back to the default for the current bg_value.
	 */
	private int gurmukhiFontColor;
	private int romanFontColor;
	private int hindiFontColor;
	private int englishFontColor;
	private int teekaFontColor;
	private int attrFontColor;

	private FragmentActivity _activity;

	/**
	 * Folder names shown in the bookmark folder dialog, with the "New Folder" entry last.
	 * createGroup reads this list and inserts into it.
	 */
	private ArrayList<String> groupNames;

	/**
	 * appPref_lang holds per-field on/off flags, where 1 shows the field. appPrefes_settings holds
	 * sizes, style and background, and apfs supplies the "query" value stored with each bookmark.
	 */
	private AppPreferences appPref_lang;
	private AppPreferences appPrefes_settings;
	private AppPreferences apfs;

	Cursor cursor;
	/**
	 * Gurmukhi text of the last tapped row; it is set only when dataList is not empty.
	 */
	private String bookmark_text;
	/**
	 * PNG bytes of the last tapped row, written by GetBitmapImage and stored with a bookmark saved
	 * from its menu.
	 */
	byte[] byteArray;
	Activity mActivity;
	DatabaseSample1 databaseSample;
	ArrayAdapter<String> adapter;

	/**
	 * Snapshot of the last tapped row. The share, print and bookmark actions all read it, so each
	 * new tap replaces what they use.
	 */
	Bitmap bitmap = null;
	File file;
	ArrayList<String> folders;
	long lstart = 0, lend = 0;
	boolean flag = false;
	/**
	 * Folder picked or created last. The folder list click and createGroup both write it.
	 */
	String groupName;
	BookMarksDataBase bookMarksDataBase;
	private ListView list;
	private FolderListAdapterNew adapterFolderLisr;
	public static Bitmap bmShare;

	/**
	 * Text of the last long-pressed field, read when Copy is chosen. Each long press overwrites
	 * it.
	 */
	private String textToCopy = "";
	private QuickAction quickAction;
	/**
	 * Action ids checked in the QuickAction listener. Only ID_COPY has a branch, so Cancel only
	 * closes the popup.
	 */
	private static final int ID_COPY = 1;
	private static final int ID_CANCEL = 2;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so PrintUtility can be built with this activity in print().
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.readsggs_pager_layout, container,
				false);
		detailListView = (ListView) view.findViewById(R.id.sggs_list);
		sggs_layout = (RelativeLayout) view.findViewById(R.id.read_sggs_layout);
		_activity = getActivity();
		// bookMarksDataBase is opened and closed around each bookmark insert; databaseSample is
		// opened and closed inside the Yes handler.
		bookMarksDataBase = new BookMarksDataBase(_activity);
		databaseSample = new DatabaseSample1(_activity);

		// getArguments() must not be null. Each getInt or getLong returns 0 when its key is
		// absent.
		Bundle bundle = this.getArguments();
		position = bundle.getInt("position");
		typeCase = bundle.getInt("typeCase");
		from = bundle.getLong("first");
		to = bundle.getLong("to");
		exploreNumber = bundle.getInt("exploreNumber");
		// When the argument is absent, pageId stays null on a new fragment, which is fine only
		// when exploreNumber is not 1.
		if (bundle.getString("pageId") != null) {

			pageId = bundle.getString("pageId");
		}
		appPrefes_settings = new AppPreferences(_activity, "settings_pref");
		appPref_lang = new AppPreferences(_activity, "languages");
		apfs = new AppPreferences(_activity, "queryString");
		// Paired with the unregister in onDestroyView. Each "broad" broadcast reloads the
		// preferences and the rows.
		LocalBroadcastManager.getInstance(_activity).registerReceiver(broad,
				new IntentFilter("broad"));
		// The list stays empty until this load's onPostExecute installs the adapter.
		new QueryAllData().execute();
		folders = new ArrayList<String>();
		detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int index, long id) {
				// The size check guards only the bookmark text; the row image is captured in every
				// case.
				if (dataList.size() != 0) {
					bookmark_text = dataList.get(index).getGurmukhi();
				}
				// The row is drawn into a bitmap here, on the UI thread, while the view still
				// shows that row. The task that follows only delays opening the menu.
				bitmap = getBitmapFromView(view);
				new GetBitmapImage().execute(view);
			}
		});

		/* Quick Action */
		ActionItem copyItem = new ActionItem(ID_COPY, " Copy ", null);
		ActionItem cancelItem = new ActionItem(ID_CANCEL, " Cancel ", null);

		quickAction = new QuickAction(getActivity(), 0);

		quickAction.addActionItem(copyItem);
		quickAction.addActionItem(cancelItem);
		// Fetched once and captured by the listener below.
		final ClipboardManager clipboard = (ClipboardManager) _activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		quickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						// Copies whatever the latest long press stored in textToCopy, as plain
						// text under a fixed label.
						if (actionId == ID_COPY) {
							System.out.println("textToCopy" + textToCopy);
							ClipData clip = ClipData.newPlainText("label",
									textToCopy);
							clipboard.setPrimaryClip(clip);
							Toast.makeText(getActivity(), "Copied to clipboard",Toast.LENGTH_SHORT).show();
						}
					}

				});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fonts and all preferences are reloaded on each resume, so settings changed elsewhere
		// take effect when the user returns. The adapter reads these fields each time it binds a
		// row.
		setStaticFontValues();
		setValuesBasedOnPreference();
		setFontSizeValuesBasedOnPreference();
		setFontColorBasedOnPreference();
		// The fields used here are set only by print(). Any exception, for example while they are
		// still null, is printed and resume continues. After a print, this block registers the
		// scanner for scan results, starts a scan and passes the results to PrintUtility.
		try {
			getActivity().registerReceiver(mWifiScanner,
					new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			mRegisteredScanner = mWifiScanner;
			mWifiManager.startScan();
			mPrintUtility.setScanResults(mWifiScanner.getScanResults());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the six size keys. Transliteration has no key of its own and uses roman_size in the
	 * adapter.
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
	 * These two typefaces do not depend on any preference; mFont is chosen in
	 * setValuesBasedOnPreference.
	 */
	private void setStaticFontValues() {
		mFontHindi = Typeface.createFromAsset(_activity.getAssets(),
				"Gurbanihindi.ttf");
		fontDefaultGurmukhi = Typeface.createFromAsset(_activity.getAssets(),
				"gurbanilipi.ttf");
	}

	/**
	 * The keys come from string resources rather than literals, so they must match the keys used
	 * wherever these colors are saved.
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
	 * Also loads bg_value. Style 2 and any value outside 1 to 4 both give gurbanilipi.ttf, the
	 * same file as fontDefaultGurmukhi.
	 */
	private void setValuesBasedOnPreference() {
		bg_value = appPrefes_settings.getIntData("bg_value");
		int style_value = appPrefes_settings.getIntData("style");
		System.out.println("style_value : " + style_value);
		switch (style_value) {
		case 1:
			mFont = Typeface.createFromAsset(_activity.getAssets(),
					"raaj.ttf");
			break;
		case 2:
			System.out.println("style_value : " + "entered");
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

	/**
	 * Cached views of one sggs_row, stored in the row's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		TextView gurmukhiText;
		TextView puncText;
		TextView romanText;
		TextView englishText;
		TextView transText;
		TextView hindiText;
		TextView attributeText;
		TextView teekaText;
	}

	@Override
	public void onMessage(int msg) {
		// Called when printing reports back, so that PrintUtility finishes the current job.
		mPrintUtility.completePrintJob();
	}

	@Override
	public void respondAfterWifiSwitch() {
	}

	@Override
	public void update() {
		// Detaches this fragment from the observable that print() attached it to, so it gets no
		// more callbacks until the next print.
		mObservable.detach(this);
	}

	@Override
	public void updateObserver(boolean isConnect) {
		// isConnect is ignored. A failed detach, for example while mObservable is still null, is
		// printed instead of thrown.
		try {
			mObservable.detach(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateObserverProgress(int value) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters the scanner that onResume registered. If none was registered the call fails
		// and the exception is printed. Clearing the field stops a second pause from unregistering
		// the same receiver again.
		try {
			getActivity().unregisterReceiver(mRegisteredScanner);
			mRegisteredScanner = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		// Unregistered before super so no later broadcast starts a reload into a list whose view
		// is gone.
		LocalBroadcastManager.getInstance(_activity).unregisterReceiver(broad);
		super.onDestroyView();
	}

	/**
	 * Loads the rows for the current page off the UI thread, then sets them as dataList and
	 * attaches a new adapter. It runs from onCreateView and again on every "broad" broadcast, and
	 * each run replaces dataList entirely.
	 */
	private class QueryAllData extends AsyncTask<Void, Void, Void> {
		private DBMain dbMain;
		private List<DetailData> rows;

		@Override
		protected void onPreExecute() {
			// Created on the UI thread, then opened and closed inside doInBackground.
			dbMain = new DBMain(_activity);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			dbMain.open();
			long pageID = 0;
			// pageId must hold a decimal number when exploreNumber is 1, or parseLong throws
			// inside the background task.
			if (exploreNumber == 1) {
				pageID = Long.parseLong(pageId);
			}
			System.out.println("typecase" + typeCase);
			// The result is also stored in the fragment's cursor field.
			cursor = dbMain.getSubChapterDetailsExplore(pageID, 4);
			rows = new ArrayList<DetailData>();
			// From the start position, moveToNext lands on the first row. The loop then reads
			// getCount rows and advances after each one, so an empty cursor leaves rows empty and
			// the list shows nothing.
			if (cursor.moveToNext()) {
				for (int index = 0; index < cursor.getCount(); index++) {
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
					// The "translit" column feeds the transliteration line.
					detailData.setTransil(cursor.getString(cursor
							.getColumnIndex("translit")));
					rows.add(detailData);
					cursor.moveToNext();
				}
				long nextPageId = pageID + 1;
			}

			// Every row has already been copied into a DetailData object, so closing here leaves
			// the adapter nothing that depends on the cursor.
			cursor.close();
			dbMain.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The rows are fully built in the background; dataList and the adapter are set here on
			// the UI thread.
			dataList = rows;
			SubChapterDetailAdapter subChapterDetailAdapter = new SubChapterDetailAdapter();
			detailListView.setAdapter(subChapterDetailAdapter);
		}
	}

	/**
	 * Reads dataList directly, so it shows the list set by the latest load. Each load creates a
	 * new adapter.
	 */
	private class SubChapterDetailAdapter extends BaseAdapter {
		/**
		 * Holder for the row being bound in the current getView call; it is reassigned on every
		 * call.
		 */
		private ViewHolder holder = null;
		private LayoutInflater mLayoutInflater = LayoutInflater
				.from(_activity);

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
		public View getView(int position, View convertView, ViewGroup parent) {

			// New rows inflate sggs_row and cache their TextViews in a holder; recycled rows take
			// the holder from their tag.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.sggs_row,
						parent, false);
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
			// The first line of each row is chosen once. It shows gurmukhi when that flag is 1,
			// otherwise punctuation when its flag is 1, otherwise the gurmukhi text with its
			// spaces removed. All three use mFont, the gurmukhi size and the gurmukhi color
			// preference.
			if (appPref_lang.getIntData("gurmukhi") == 1) {
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi());
				holder.gurmukhiText.setTypeface(mFont);
				holder.gurmukhiText.setTextSize(gurmukhi_font_size);
				holder.gurmukhiText.setVisibility(View.VISIBLE);
				// A stored color of 0 selects a default from bg_value: one for 1 or 3, one for 5,
				// and one for anything else.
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
			} else if (appPref_lang.getIntData("punctuation") == 1) {
				holder.puncText.setText(dataList.get(position).getPunctuation());
				holder.puncText.setTypeface(mFont);
				holder.puncText.setTextSize(gurmukhi_font_size);
				holder.puncText.setVisibility(View.VISIBLE);
				if (gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.puncText
								.setTextColor(Color.parseColor("#FFBD55"));
					} else if (bg_value == 5) {
						holder.puncText
								.setTextColor(Color.parseColor("#ffbd55"));
					} else {
						holder.puncText
								.setTextColor(Color.parseColor("#710243"));
					}
				} else {
					holder.puncText.setTextColor(gurmukhiFontColor);
				}

			} else {
				// replace removes every space, so "ab cd ef" is shown as "abcdef".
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
			// Each later field follows the same pattern. It is shown only when its language flag
			// is 1, sized from its size field, and colored by its own preference or, when that is
			// 0, the bg_value default.
			if (appPref_lang.getIntData("english") == 1) {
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
			// Attributes and teeka use the fixed fontDefaultGurmukhi rather than mFont, so the
			// style preference does not change them.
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
			// The flag key is spelled "transiliteration". This line reuses the roman size and the
			// roman color preference.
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
			// The Hindi line shows the gurmukhi string drawn with mFontHindi.
			if (appPref_lang.getIntData("hindi") == 1) {
				holder.hindiText.setText(dataList.get(position).getGurmukhi());
				holder.hindiText.setTypeface(mFontHindi);
				holder.hindiText.setTextSize(hindi_font_size);
				holder.hindiText.setVisibility(View.VISIBLE);
				if (hindiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3) {
						holder.hindiText.setTextColor(Color.GREEN);
					} else if (bg_value == 5) {
						holder.hindiText.setTextColor(Color
								.parseColor("#ffbd55"));
					}

					else {
						holder.hindiText.setTextColor(Color.BLACK);
					}
				} else {
					holder.hindiText.setTextColor(hindiFontColor);
				}
			}
			// Each listener copies the text of the view that was long-pressed
			holder.gurmukhiText
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							textToCopy = ((TextView) v).getText()
									.toString();
							quickAction.show(v);
							// Returning false leaves the long press unconsumed; the QuickAction
							// popup has already been shown over the pressed view.
							return false;
						}
					});
			holder.attributeText
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							textToCopy = ((TextView) v).getText()
									.toString();
							quickAction.show(v);
							return false;
						}
					});
			holder.englishText
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							textToCopy = ((TextView) v).getText()
									.toString();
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
			// Listeners are set again on every bind, so a recycled row always copies its current
			// text.
			return convertView;
		}
	}

	private BroadcastReceiver broad = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Rereads the style, size and color preferences and starts a new load. The fixed fonts
			// from setStaticFontValues are not reloaded. Exceptions are printed so a failed
			// refresh does not stop the receiver.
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
	 * Writes the bitmap as a quality-100 JPEG to a fixed file in the app's files directory,
	 * replacing it on every print, and then hands that file to PrintUtility. If writing fails,
	 * a log entry is made and nothing is printed.
	 */
	private void print(Bitmap bitmap) {
		File file = getActivity().getApplication().getFilesDir();
		Log.d("filedir", "" + file);
		File imageFile = new File(file, "name" + ".jpg");
		OutputStream os = null;
		try {
			os = new FileOutputStream(imageFile);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
				throw new IOException("Bitmap compression failed");
			}
			os.flush();
			os.close();
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
			if (os != null) {
				try {
					os.close();
				} catch (IOException ignored) {
				}
			}
			return;
		}
		// This setup runs only after the file is written, so a failed write leaves the printing
		// fields as they were.
		mObservable = ObservableSingleton.getInstance();
		mWifiManager = (WifiManager) getActivity().getSystemService(
				Context.WIFI_SERVICE);
		mWifiScanner = new WifiScanner();
		// A new scanner and PrintUtility are made for every print. onResume later registers
		// whichever scanner is current.
		mPrintUtility = new PrintUtility(mActivity, this, mWifiManager,
				mWifiScanner);
		// Attached before printing starts, so the update callbacks can detach it once printing
		// reports back.
		mObservable.attach(this);
		mPrintUtility.print(imageFile);
	}

	/**
	 * Opens the bookmark, share and print menu for the tapped row, which the click handler has
	 * already rendered into the shared bitmap field. The task returns null, so onPostExecute must
	 * read the bitmap field and not its result parameter.
	 */
	public class GetBitmapImage extends AsyncTask<View, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(View... params) {
			// The bitmap reaches the menu only through the bitmap field, and the print and share
			// buttons read it later. A second tap before the menu opens replaces it.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			Bundle b = new Bundle();
			b.putParcelable("image", bitmap);
			String extStorageDirectory = Environment
					.getExternalStorageDirectory().toString();
			// The PNG goes to a fixed file at the top of external storage and overwrites the
			// previous one. Write failures are only printed, and the menu still opens.
			file = new File(extStorageDirectory, "sggs.PNG");
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			// byteArray keeps these PNG bytes for a bookmark saved from this menu.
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
			dialogMain.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// Not cancelable, so the menu closes only through one of its four buttons.
			dialogMain.setCancelable(false);
			dialogMain.setContentView(R.layout.sggs_list_menu_new);

			Button btBookmark = (Button) dialogMain
					.findViewById(R.id.bookmark_button);
			btBookmark.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_activity);

					// set title
					alertDialogBuilder.setTitle("Confirm");

					// set dialog message
					alertDialogBuilder
							.setMessage(
									"Are you sure to add this to your favourites?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog, int id) {
											// databaseSample is opened here and closed at the end
											// of this handler, whether or not the folder dialog
											// was built.
											databaseSample.open();
											int position1 = position - 2;
											try {
												BookMarksDataBase db = new BookMarksDataBase(
														_activity);
												db.open();
												// Groups are queried from the bookmark database and
												// the cursor is closed at once; the folder names
												// come from FolderDataBase.
												db.getGroups().close();
												FolderDataBase f = new FolderDataBase(
														_activity);
												f.open();
												Cursor c = f.getFolder();
												final Dialog OptionDialog = new Dialog(
														getActivity());
												OptionDialog
														.requestWindowFeature(Window.FEATURE_NO_TITLE);
												OptionDialog
														.getWindow()
														.setBackgroundDrawable(
																new ColorDrawable(
																		android.graphics.Color.TRANSPARENT));
												OptionDialog
														.setCancelable(false);
												View alertView = _activity
														.getLayoutInflater()
														.inflate(
																R.layout.folder_list_alert,
																null);
												ImageView close = (ImageView) alertView
														.findViewById(R.id.ivClose);
												close.setOnClickListener(new View.OnClickListener() {

															@Override
															public void onClick(
																	View v) {
																OptionDialog
																		.cancel();
															}
														});
												list = (ListView) alertView
														.findViewById(R.id.folder_list_slert);
												groupNames = new ArrayList<String>();
												// moveToNext lands on the first folder, then
												// getCount names are read in cursor order. A null or
												// empty cursor leaves only the "New Folder" entry.
												if (c != null && c.moveToNext()) {
													for (int i = 0; i < c.getCount(); i++) {
														String dbGroup = c.getString(c
																.getColumnIndex("groupName"));
														groupNames.add(dbGroup);
														c.moveToNext();
													}
												}
												if (c != null) {
													c.close();
												}
												f.close();
												// "New Folder" is added after the stored names, and
												// createGroup inserts new names at the front, so it
												// stays last. Taps are matched by its text, not its
												// position.
												groupNames.add("New Folder");
												adapterFolderLisr = new FolderListAdapterNew(
														_activity, groupNames);
												list.setAdapter(adapterFolderLisr);
												list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
													@Override
													public void onItemClick(
															AdapterView<?> parent,
															View view,
															int position,
															long id) {

														if (groupNames.get(
																position)
																.equals("New Folder")) {
															// createGroup adds the folder to the top of this
															// list. The folder dialog stays open, so the user
															// then taps the new folder to save the bookmark.
															createGroup();
															OptionDialog
																	.setCancelable(false);

														} else {
															groupName = groupNames
																	.get(position);
															bookMarksDataBase
																	.open();
															// The bookmark stores the PNG bytes from this menu,
															// the chosen folder and the saved "query"
															// preference; the other arguments are fixed values.
															bookMarksDataBase
																	.addBookmark(
																			2,
																			0,
																			"explore",
																			byteArray,
																			groupName,
																			"ss",
																			0,
																			5,
																			apfs.getData("query"));
															bookMarksDataBase
																	.close();
															Toast.makeText(
																	_activity,
																	"Bookmarked Successfully",
																	Toast.LENGTH_SHORT)
																	.show();

															OptionDialog
																	.cancel();
														}
													}
												});
												OptionDialog
														.setContentView(alertView);
												OptionDialog.show();

												db.close();
											} catch (Exception e) {
												Log.d("iSG", "Exception: "
														+ e.toString());
											}

											databaseSample.close();
											// The menu and the confirm dialog close as soon as the
											// folder dialog appears; the folder dialog stays open
											// on its own.
											dialogMain.cancel();
											dialog.cancel();
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// if this button is clicked, just
											// close
											// the dialog box and do nothing
											dialog.cancel();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();

				}
			});
			Button btShare = (Button) dialogMain
					.findViewById(R.id.share_button);
			btShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The menu is dismissed first. A failure to store the image or build the
					// chooser is only printed.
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
					dialogMain.dismiss();
					// print receives the same bitmap the row click captured.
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

	/**
	 * The view must already be laid out, because createBitmap rejects a width or height of 0.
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
			// does not have background drawable, then draw white background on
			// the canvas
			canvas.drawColor(Color.WHITE);
		// draw the view on the canvas
		view.draw(canvas);
		// return the bitmap
		return returnedBitmap;
	}

	/**
	 * Method for adding fragment to the activity
	 */
	private void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String tag) {
		// replace removes whatever fragment fragmentcontainer1 holds. With addToBackStack true,
		// the back button restores it under the given tag.
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack)
			ft.addToBackStack(tag);
		// commit only schedules the change, and it must be called before the activity saves its
		// state.
		ft.commit();
	}

	/*
	 * Private function to create new group
	 */
	@SuppressLint("InflateParams")
	private void createGroup() {

		final EditText groupNameEdit;
		AlertDialog.Builder alert = new AlertDialog.Builder(_activity);
		LayoutInflater li = _activity.getLayoutInflater();
		alert.setTitle("Create a new group");
		// this is set the view from XML inside AlertDialog
		View alertView = li.inflate(R.layout.create_group_bookmark, null);
		groupNameEdit = (EditText) alertView.findViewById(R.id.groupNameEdit);
		alert.setPositiveButton((CharSequence) "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// The trimmed name is stored in the shared groupName field before it is
						// checked.
						groupName = groupNameEdit.getText().toString().trim();

						if (groupName.equals("")) {
							Toast.makeText(_activity,
									"Please enter the folder name!",
									Toast.LENGTH_SHORT).show();

						} else {
							// Duplicates are checked only against the names in the dialog's list,
							// which includes the "New Folder" entry.
							if (!groupNames.contains(groupName)) {
								FolderDataBase f = new FolderDataBase(_activity);
								// The position passed to addFolder is the current list size, which
								// counts the "New Folder" entry. With folders A and B shown, the
								// list holds three names, so the new folder gets 3.
								int i = groupNames.size();
								f.open();
								f.addFolder(groupName, i);
								f.close();
								// Inserted at index 0, so the new folder appears first and "New
								// Folder" stays last.
								groupNames.add(0, groupName);
								adapterFolderLisr.notifyDataSetChanged();
								dialog.cancel();
							} else {
								Toast.makeText(_activity,
										"Folder name already exists!",
										Toast.LENGTH_LONG).show();
							}

						}

					}
				}).setNegativeButton((CharSequence) "Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});

		alert.setView(alertView);
		alert.show();
	}

	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// The bitmap is inserted into the shared MediaStore images under the title "Title", and
		// the returned content string is parsed into a Uri. Each share adds another entry.
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		// insertImage returns null when it fails, and the share button's handler catches the
		// exception that follows.
		return Uri.parse(path);
	}

	/**
	 * Builds a chooser around a plain image send intent. It then adds, as extra initial targets,
	 * explicit send intents for installed handlers whose package names contain one of the listed
	 * substrings.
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

		// Queries every activity that accepts an image send, using sendIntent, which carries no
		// stream.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label and repackage it in a LabeledIntent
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

				// Each branch attaches the same stream Uri.
				if (packageName.contains("twitter")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("facebook")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("mms")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if (packageName.contains("whatsapp")) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}

				// The LabeledIntent shows the handler's own label and icon in the chooser, under
				// its package name.
				LabeledIntent li = new LabeledIntent(intent, packageName,
						ri.loadLabel(pm), ri.icon);
				intentList.add(li);
			}
		}

		LabeledIntent[] extraIntents = intentList
				.toArray(new LabeledIntent[intentList.size()]);
		// These intents appear in the chooser beside the handlers it finds for emailIntent.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);
	}

}

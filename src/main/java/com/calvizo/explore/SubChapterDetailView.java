/*
 * Loads a run of scripture lines from the local database for one sub-chapter or one page, shows
 * them in a list whose language rows are styled from saved preferences, and turns a tapped row
 * into an image that can be bookmarked into a folder, shared or printed. onCreateView reads the
 * fragment arguments and starts QueryAllData, which fills dataList in the background and installs
 * a new SubChapterDetailAdapter when it finishes. onResume and the local "broad" broadcast reload
 * the typefaces, sizes and colors that getView reads. A row tap captures the row into bitmap, and
 * GetBitmapImage then writes it as PNG bytes and opens the action menu. Long-clicking any text
 * view stores its text in textToCopy for the QuickAction copy item.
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
import android.support.v4.app.FragmentManager;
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
 * Acts as the print observer: print() attaches it to the shared observable, update and
 * updateObserver detach it, and onMessage finishes the print job.
 */
public class SubChapterDetailView extends Fragment implements Observer, PrintCompleteService {
	/**
	 * When exploreNumber is 1, position indexes ExpandableListAdapter.currentSubChapterList. When
	 * it is 2, the page comes from pageId instead.
	 */
	private int position, exploreNumber;
	private String pageId;
	private int bg_value,typeCase;
	private AppPreferences appPrefes_settings,appPref_lang;
	private RelativeLayout sggs_layout;
	private FragmentActivity _activity;
	private ListView detailListView;
	/**
	 * Set by QueryAllData.onPostExecute to a new list on each query. The adapter and the row click
	 * listener read it, so it stays null until the first query completes.
	 */
	private List<DetailData> dataList;
	/**
	 * Holds the capture of the most recently tapped row. The share, print and bookmark paths all
	 * read this field, not a per-dialog copy.
	 */
	Bitmap bitmap=null;
	BookMarksDataBase bookMarksDataBase;
	private FolderListAdapterNew adapterFolderLisr;
	private AppPreferences apfs;
	/**
	 * Line range passed to the detail query. Both stay 0 unless exploreNumber is 1, and then they
	 * come from the selected sub-chapter entry.
	 */
	long lstart=0,lend=0;
	private ListView list;
	boolean flag = false;
	Activity mActivity;
	private Observable mObservable;
	private WifiManager mWifiManager;
	private WifiScanner mWifiScanner;
	private PrintUtility mPrintUtility;
	DatabaseSample1 databaseSample;
    Cursor cursor;
    long from, to;
    ArrayAdapter<String> adapter;
    ArrayList<String> folders;
    private QuickAction quickAction;
	/**
	 * Action ids matched in the QuickAction listener. Only ID_COPY has a branch there, so picking
	 * Cancel runs no code in this class.
	 */
	private static final int ID_COPY = 1;
	private static final int ID_CANCEL = 2;
	
	/**
	 * Text sizes read from the "settings_pref" store in onResume and on each "broad" broadcast.
	 * Until then they are 0.
	 */
	private int gurmukhi_font_size = 0, roman_font_size = 0, hindi_font_size = 0,
				english_font_size = 0,
				teeka_font_size = 0,
				attr_font_size = 0;

	/**
	 * A value of 0 means no color was saved for that language. getView then falls back to a fixed
	 * color chosen by bg_value.
	 */
	private int gurmukhiFontColor,
			romanFontColor,
			hindiFontColor,
			englishFontColor,
			teekaFontColor,
			attrFontColor;
	/**
	 * mFont is chosen by the saved style in setValuesBasedOnPreference. mFontHindi and
	 * fontDefaultGurmukhi are fixed asset fonts loaded in onResume.
	 */
	private Typeface mFont = null, mFontHindi = null;
	private Typeface fontDefaultGurmukhi = null;
    /**
     * Written by each long-click listener and read when the Copy action fires, so only the last
     * long-clicked text is copied.
     */
    private String textToCopy = "";
	
	/**
	 * Renders the view at its current laid-out size into an ARGB_8888 bitmap. The background
	 * drawable, or plain white when there is none, is painted first so transparent areas are not
	 * left empty. Bitmap.createBitmap throws for a zero width or height, so the view must already
	 * be measured.
	 */
	public static Bitmap getBitmapFromView(View view){
		//Define a bitmap with the same size as the view
		Bitmap returnedBitmap = Bitmap.createBitmap(
				view.getWidth(), 
				view.getHeight(), 
				Bitmap.Config.ARGB_8888);
		//Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
	    //Get the view's background
	    Drawable bgDrawable = view.getBackground(); 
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
	 * Keeps the activity so print() can hand it to PrintUtility.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	/**
	 * Reads the arguments, opens the bookmark and sample databases, registers for local refresh
	 * broadcasts, starts the query and wires the row-click and copy behavior. The arguments bundle
	 * is used without a null check, so the fragment must be created with one.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.readsggs_pager_layout, container, false);
		detailListView = (ListView) view.findViewById(R.id.sggs_list);
		sggs_layout = (RelativeLayout) view.findViewById(R.id.read_sggs_layout);
		_activity=getActivity();
		bookMarksDataBase=new BookMarksDataBase(_activity);
		databaseSample=new DatabaseSample1(_activity);
		Bundle bundle = this.getArguments();
		position = bundle.getInt("position");
		typeCase = bundle.getInt("typeCase");
		from = bundle.getLong("first");
		to = bundle.getLong("to");
		exploreNumber=bundle.getInt("exploreNumber");
		// pageId is only needed when exploreNumber is 2, so a missing value leaves the field null.
		if(null!=bundle.getString("pageId"))
			pageId=bundle.getString("pageId");
		appPrefes_settings =new AppPreferences(_activity,"settings_pref");
		appPref_lang=new AppPreferences(_activity,"languages");
		apfs = new AppPreferences(_activity, "queryString");
		// Paired with the unregister call in onDestroyView, so the receiver lives exactly as long
		// as this view.
		LocalBroadcastManager.getInstance(_activity).registerReceiver(broad, new IntentFilter("broad"));
		// Runs asynchronously. The list stays empty until onPostExecute installs the adapter.
		new QueryAllData().execute();
		folders = new ArrayList<>();
		detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("InflateParams")
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long itemId) {
				if(dataList.size()!=0)
					bookmark_text =dataList.get(itemPosition).getGurmukhi();
                // The capture is taken here on the UI thread while the row is still attached and
                // drawn. GetBitmapImage then only posts the follow-up work.
                bitmap = getBitmapFromView(itemView);
                new GetBitmapImage().execute(itemView);
			}});
		//Prepare action items
		ActionItem copyItem = new ActionItem(ID_COPY, " Copy ", null);
		ActionItem cancelItem = new ActionItem(ID_CANCEL, " Cancel ", null);

		//create QuickAction; the second param defines the layout orientation
		quickAction = new QuickAction(getActivity(), 0);
		quickAction.addActionItem(copyItem);
		quickAction.addActionItem(cancelItem);

		// Captured by the anonymous listener below, which writes textToCopy to it as plain text
		// under the label "label".
		ClipboardManager clipboard = (ClipboardManager) _activity.getSystemService(Context.CLIPBOARD_SERVICE);

		//Set listener for action item clicked
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == ID_COPY) {
					System.out.println("textToCopy" + textToCopy);
					ClipData clip = ClipData.newPlainText("label", textToCopy);
					clipboard.setPrimaryClip(clip);
					Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}
	/**
	 * Reloads the asset fonts, the style font and background value, the sizes and the colors
	 * before rows are redrawn. The Wi-Fi step uses fields that print() creates, so before any
	 * print has run it fails and the exception is caught and logged.
	 */
	@Override
	public void onResume() {
		super.onResume();
        setStaticFontValues();
        setValuesBasedOnPreference();
		setFontSizeValuesBasedOnPreference();
		setFontColorBasedOnPreference();
        try {
            // The scanner is registered for scan results here and unregistered in onPause,
            // matching the fragment's visible lifetime.
            getActivity().registerReceiver(mWifiScanner, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            mWifiManager.startScan();
            mPrintUtility.setScanResults(mWifiScanner.getScanResults());
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Reads one size per language key. A key that was never saved yields whatever getIntData
	 * returns for a missing entry.
	 */
	private void setFontSizeValuesBasedOnPreference()
	{
        gurmukhi_font_size = appPrefes_settings.getIntData("gurmukhi_size");
		roman_font_size = appPrefes_settings.getIntData("roman_size");
		hindi_font_size = appPrefes_settings.getIntData("hindi_size");
		english_font_size = appPrefes_settings.getIntData("english_size");
		teeka_font_size = appPrefes_settings.getIntData("teeka_size");
        attr_font_size = appPrefes_settings.getIntData("attr_size");
	}

    /**
     * Loads the two fixed typefaces from assets. The Hindi rows and the teeka and attribute rows
     * use these regardless of the style setting.
     */
    private void setStaticFontValues() {
        mFontHindi = Typeface.createFromAsset(_activity.getAssets(), "Gurbanihindi.ttf");
		fontDefaultGurmukhi = Typeface.createFromAsset(_activity.getAssets(), "gurbanilipi.ttf");
    }

	/**
	 * Colors come from a separate "fontColorPreference" store. Its keys are the localized language
	 * names from string resources, not the literal keys used elsewhere.
	 */
	private void setFontColorBasedOnPreference()
	{
		AppPreferences fontColorPreference = new AppPreferences(_activity, "fontColorPreference");
		Resources resources = _activity.getResources();
		gurmukhiFontColor = fontColorPreference.getIntData(resources.getString(R.string.gurmukhi));
		romanFontColor = fontColorPreference.getIntData(resources.getString(R.string.roman));
		hindiFontColor = fontColorPreference.getIntData(resources.getString(R.string.hindi));
		englishFontColor = fontColorPreference.getIntData(resources.getString(R.string.english));
		teekaFontColor = fontColorPreference.getIntData(resources.getString(R.string.teeka));
		attrFontColor = fontColorPreference.getIntData(resources.getString(R.string.attributes));
	}

    /**
     * Style 1 to 4 each select one asset font. Any other value, including 0, falls back to
     * gurbanilipi.ttf, the same font as style 2.
     */
    private void setValuesBasedOnPreference() {
        bg_value = appPrefes_settings.getIntData("bg_value");
        int style_value = appPrefes_settings.getIntData("style");
        System.out.println("style_value : " + style_value);
        switch(style_value)
        {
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
        }
    }

	/**
	 * Queries the detail rows off the UI thread. dbMain is created in onPreExecute on the UI
	 * thread. Rows are built into a private list and only published to dataList in onPostExecute,
	 * so the adapter never sees a half-filled list.
	 */
	private class QueryAllData extends AsyncTask<Void, Void, Void>
	{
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
			// Stays 0 when exploreNumber is neither 1 nor 2, and the query then runs with page 0
			// and the zero line range.
			long pageID = 0;
			if(exploreNumber==1) {
				// The page, start and end ids are stored as strings on the sub-chapter entry. A
				// non-numeric value throws NumberFormatException on the background thread.
				pageID = Long.parseLong(ExpandableListAdapter.currentSubChapterList.get(position).getPageID());
				lstart = Long.parseLong(ExpandableListAdapter.currentSubChapterList.get(position).getLineID());
				lend = Long.parseLong(ExpandableListAdapter.currentSubChapterList.get(position).getEndID());
			}
			else if(exploreNumber==2) {
				pageID = Long.parseLong(pageId);
			}
			// The cursor is kept in a field but is closed before this method returns.
			cursor = dbMain.getSubChapterDetailsExploreVar(pageID,typeCase,lstart,lend);
			rows = new ArrayList<DetailData>();
			// The first moveToNext steps onto row 0. The loop then reads getCount rows and
			// advances after each one. An empty cursor skips the loop and leaves rows empty,
			// so the list shows no rows.
			if(cursor.moveToNext())
			{
				for(int i=0;i<cursor.getCount();i++)
				{
					DetailData detailData = new DetailData();
					detailData.setAttributes(cursor.getString(cursor.getColumnIndex("attributes")));
					detailData.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
					detailData.setGurmukhi(cursor.getString(cursor.getColumnIndex("gurmukhi")));
					detailData.setPunctuation(cursor.getString(cursor.getColumnIndex("punctuation")));
					detailData.setRoman(cursor.getString(cursor.getColumnIndex("roman")));
					detailData.setTeeka(cursor.getString(cursor.getColumnIndex("teeka")));
					detailData.setTransil(cursor.getString(cursor.getColumnIndex("translit")));
					rows.add(detailData);
					cursor.moveToNext();
				}
				long nextPageID = pageID +1;

			}
			// The cursor and the database are both closed before returning, including when no rows
			// matched.
			cursor.close();
			dbMain.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so swapping dataList here cannot race with getView.
			dataList = rows;
			// A new adapter is created on each query, including queries triggered by the refresh
			// broadcast.
			SubChapterDetailAdapter subChapterDetailAdapter = new SubChapterDetailAdapter();
			detailListView.setAdapter(subChapterDetailAdapter);
		}
	}

	/**
	 * Caches the eight text views of an inflated row, so a recycled row avoids repeated
	 * findViewById calls.
	 */
	private static class ViewHolder
	{
		TextView gurmukhiText;
		TextView englishText;
		TextView romanText;
		TextView puncText;
		TextView hindiText;
		TextView attributeText;
		TextView transText;
		TextView teekaText;
	}
	private class SubChapterDetailAdapter extends BaseAdapter
	{
		/**
		 * Shared across getView calls and reassigned at the start of each one, so it only ever
		 * refers to the row currently being bound.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A null convertView means no row is available for reuse. A new one is inflated and
			// its holder is stored as the tag. Otherwise the cached holder is read back.
			if(convertView == null)
			{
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
			else
				holder = (ViewHolder) convertView.getTag();

			// Exactly one of these three branches fills the main line. Gurmukhi wins over
			// punctuation. With neither enabled, the Gurmukhi text is shown with every space
			// removed, so "ab cd" becomes "abcd".
			if(appPref_lang.getIntData("gurmukhi")==1)
			{
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi());
                holder.gurmukhiText.setTypeface(mFont);
                holder.gurmukhiText.setTextSize(gurmukhi_font_size);
                holder.gurmukhiText.setVisibility(View.VISIBLE);
				// With no saved color, bg_value picks the default: 1 or 3 share one color, 5 gets
				// a second, and every other value gets a third. The same three-way choice repeats
				// for each language below.
				if(gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55"));
					else if (bg_value == 5)
						holder.gurmukhiText.setTextColor(Color.parseColor("#00ff00"));
					else
						holder.gurmukhiText.setTextColor(Color.parseColor("#710243"));
				}
				else
					holder.gurmukhiText.setTextColor(gurmukhiFontColor);
			}
			else if(appPref_lang.getIntData("punctuation")==1)
			{
				holder.puncText.setText(dataList.get(position).getPunctuation());
                holder.puncText.setTypeface(mFont);
                holder.puncText.setTextSize(gurmukhi_font_size);
                holder.puncText.setVisibility(View.VISIBLE);
				if(gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.puncText.setTextColor(Color.parseColor("#FFBD55"));
					else if (bg_value == 5)
						holder.puncText.setTextColor(Color.parseColor("#ffbd55"));
					else
						holder.puncText.setTextColor(Color.parseColor("#710243"));
				}
				else
					holder.puncText.setTextColor(gurmukhiFontColor);
			}
			else {
				// Removes plain spaces only, so other whitespace characters are kept.
				holder.gurmukhiText.setText(dataList.get(position).getGurmukhi().replace(" ", ""));
				holder.gurmukhiText.setTypeface(mFont);
                holder.gurmukhiText.setTextSize(gurmukhi_font_size);
                holder.gurmukhiText.setVisibility(View.VISIBLE);
				if(gurmukhiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.gurmukhiText.setTextColor(Color.parseColor("#FFBD55"));
					else if (bg_value == 5)
						holder.gurmukhiText.setTextColor(Color.parseColor("#00ff00"));
					else
						holder.gurmukhiText.setTextColor(Color.parseColor("#710243"));
				}
				else
					holder.gurmukhiText.setTextColor(gurmukhiFontColor);
			}

			// Each optional language row below is filled only when its "languages" flag equals 1.
			if(appPref_lang.getIntData("english")==1)
			{
				holder.englishText.setText(dataList.get(position).getEnglish());
                holder.englishText.setTextSize(english_font_size);
                holder.englishText.setVisibility(View.VISIBLE);
				if(englishFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.englishText.setTextColor(Color.parseColor("#38FFFF"));
					else if (bg_value == 5)
						holder.englishText.setTextColor(Color.parseColor("#38ffff"));
					else
						holder.englishText.setTextColor(Color.parseColor("#6E0025"));
				}
				else
					holder.englishText.setTextColor(englishFontColor);
			}
			// Attribute text uses the fixed default Gurmukhi typeface, not the style-selected
			// font.
			if(appPref_lang.getIntData("attributes")==1)
			{
				holder.attributeText.setText(dataList.get(position).getAttributes());
                holder.attributeText.setTypeface(fontDefaultGurmukhi);
                holder.attributeText.setTextSize(attr_font_size);
                holder.attributeText.setVisibility(View.VISIBLE);
				if(attrFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.attributeText.setTextColor(Color.WHITE);
					else if (bg_value == 5)
						holder.attributeText.setTextColor(Color.parseColor("#00ff00"));
					else
						holder.attributeText.setTextColor(Color.parseColor("#494F4E"));
				}
				else
					holder.attributeText.setTextColor(attrFontColor);

			}
			if(appPref_lang.getIntData("roman")==1)
			{
				holder.romanText.setText(dataList.get(position).getRoman());
                holder.romanText.setTextSize(roman_font_size);
                holder.romanText.setVisibility(View.VISIBLE);
				if(romanFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.romanText.setTextColor(Color.parseColor("#9FFFC1"));
					else if (bg_value == 5)
						holder.romanText.setTextColor(Color.parseColor("#9fffc1"));
					else
						holder.romanText.setTextColor(Color.parseColor("#330040"));
				}
				else
					holder.romanText.setTextColor(romanFontColor);
			}
			if(appPref_lang.getIntData("teeka")==1)
			{
				holder.teekaText.setText(dataList.get(position).getTeeka());
                holder.teekaText.setTypeface(fontDefaultGurmukhi);
                holder.teekaText.setTextSize(teeka_font_size);
                holder.teekaText.setVisibility(View.VISIBLE);
				if(teekaFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.teekaText.setTextColor(Color.parseColor("#FFFEB2"));
					else if (bg_value == 5)
						holder.teekaText.setTextColor(Color.parseColor("#fffeb2"));
					else
						holder.teekaText.setTextColor(Color.parseColor("#533619"));
				}
				else
					holder.teekaText.setTextColor(teekaFontColor);
			}
			// Transliteration reuses the roman size and the roman saved color. It has no size or
			// color setting of its own.
			if(appPref_lang.getIntData("transiliteration")==1)
			{
				holder.transText.setText(dataList.get(position).getTransil());
				holder.transText.setTextSize(roman_font_size);
                holder.transText.setVisibility(View.VISIBLE);
				if(romanFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.transText.setTextColor(Color.parseColor("#9FFFC1"));
					else if (bg_value == 5)
						holder.transText.setTextColor(Color.parseColor("#ffbd55"));
					else
						holder.transText.setTextColor(Color.parseColor("#330040"));

				}
				else
					holder.transText.setTextColor(romanFontColor);
			}
			if(appPref_lang.getIntData("hindi")==1)
			{
				// The Hindi row shows the same Gurmukhi string as the main line, drawn with the
				// Hindi asset typeface.
				holder.hindiText.setText(dataList.get(position).getGurmukhi());
                holder.hindiText.setTypeface(mFontHindi);
                holder.hindiText.setTextSize(hindi_font_size);
                holder.hindiText.setVisibility(View.VISIBLE);
				if(hindiFontColor == 0) {
					if (bg_value == 1 || bg_value == 3)
						holder.hindiText.setTextColor(Color.GREEN);
					else if (bg_value == 5)
						holder.hindiText.setTextColor(Color.parseColor("#ffbd55"));
					else
						holder.hindiText.setTextColor(Color.BLACK);
				}
				else
					holder.hindiText.setTextColor(hindiFontColor);
			}

                        // each listener copies the text of the long-clicked view itself
                        holder.gurmukhiText.setOnLongClickListener(new View.OnLongClickListener() {
                            // Returning false reports the long click as not consumed. The popup is
                            // anchored on the pressed view.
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

			return convertView;
		}
	}
	/**
	 * Filled with the saved folder names each time the folder dialog opens. createGroup reads and
	 * extends it, so it must be set before createGroup runs.
	 */
	private ArrayList<String> groupNames;
	String groupName;

	/**
	 * Detaches this fragment from the observable that print() attached it to. It relies on
	 * mObservable having been set by print().
	 */
	@Override
	public void update() {
		mObservable.detach(this);
	}

	@Override
	public void updateObserver(boolean bool) {
		try {
            mObservable.detach(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void updateObserverProgress(int percentage) {

	}

	/**
	 * Forwards the completion signal to the PrintUtility created in print(), so it depends on a
	 * print having been started.
	 */
	@Override
	public void onMessage(int status) {
		mPrintUtility.completePrintJob();
	}

    @Override
    public void respondAfterWifiSwitch() {

    }

    /**
     * Unregistering a scanner that was never registered throws. The exception is caught, so
     * pausing before any print is harmless.
     */
    @Override
	public void onPause() {
        super.onPause();
        try {
            getActivity().unregisterReceiver(mWifiScanner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * The local receiver is removed before the view is torn down, so a later "broad" broadcast
	 * cannot requery into a destroyed list.
	 */
	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(_activity).unregisterReceiver(broad);
		super.onDestroyView();
	}

	/**
	 * On a "broad" broadcast, reloads the style font, sizes and colors and then reruns the query,
	 * which installs a fresh adapter with the new values. The fixed asset fonts are not reloaded
	 * here, since they do not depend on settings.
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
    private String bookmark_text;
	public static Bitmap bmShare;

	private String getQuery(int position) {
        String query;
	    if(exploreNumber==1)
		    query = "SELECT gurmukhi,roman,translit,punctuation,teeka,english,attributes FROM gurbani  INDEXED BY pageIndex where plineID="+
					ExpandableListAdapter.currentSubChapterList.get(position).getPageID()+
					" AND scrpt='2' AND line BETWEEN "+
					ExpandableListAdapter.currentSubChapterList.get(position).getLineID()+ 
					" AND "+ExpandableListAdapter.currentSubChapterList.get(position).getEndID();
	    else
		    query = apfs.getData("query");
        return query;
    }

	/**
	 * The capture is written as a JPEG at quality 100 to name.jpg in the app's files directory,
	 * replacing any earlier file. A write failure is logged, and nothing is printed.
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
			if (os != null) {
				try {
					os.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
			}
			return;
		}
		// initialize utility class for this fragment
		mObservable = ObservableSingleton.getInstance();
		mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
		try {
			getActivity().unregisterReceiver(mWifiScanner);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mWifiScanner = new WifiScanner();
		mPrintUtility = new PrintUtility(mActivity, this, mWifiManager, mWifiScanner);
		// Attaching before the print starts ensures the completion callbacks reach this fragment.
		mObservable.attach(this);
		mPrintUtility.print(imageFile);

	}

    /**
     * Replaces whatever is in fragmentcontainer1 with the given fragment. The transaction is
     * pushed on the back stack under name only when addToBackStack is true.
     */
    private void addFragment(Fragment fragment, boolean addToBackStack, int transition, String name) {
        FragmentManager fManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fManager.beginTransaction();
        ft.replace(R.id.fragmentcontainer1, fragment);
        ft.setTransition(transition);
        if (addToBackStack)
            ft.addToBackStack(name);
        ft.commit();
    }

	@SuppressLint("InflateParams")
	private void createGroup() {
		AlertDialog.Builder alert = new AlertDialog.Builder(_activity);
		LayoutInflater inflater = _activity.getLayoutInflater();
		alert.setTitle("Create a new group");
		View alertView = inflater.inflate(R.layout.create_group_bookmark, null);
		final EditText groupNameEdit = (EditText) alertView
				.findViewById(R.id.groupNameEdit);
		alert.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
                                        int which) {
						groupName = groupNameEdit.getText()
								.toString().trim();
						if (groupName.equals(""))
							Toast.makeText(_activity,
									"Please enter the folder name!",
									Toast.LENGTH_SHORT).show();
						else {
							if (!groupNames.contains(groupName)) {
								FolderDataBase f = new FolderDataBase(
										_activity);
								int position = groupNames.size();
								f.open();
								f.addFolder(groupName, position);
								f.close();
								groupNames.add(0,groupName);
								adapterFolderLisr
										.notifyDataSetChanged();
								dialog.cancel();

							} else {
								Toast.makeText(
										_activity,
										"Folder name already exists!",
										Toast.LENGTH_LONG).show();

							}
						}
					}
				});
		alert.setNegativeButton("Cancel",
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
     * Saves the image to the device media store under the title "Title" and turns the returned
     * path string into a Uri for sharing.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Offers a chooser for sending the row image. The base intent is a generic image send. If an
     * installed package name contains "android.gm", it is pinned as the base target. Packages
     * matching twitter, facebook, mms or whatsapp are added as labeled extra targets, each with
     * the image stream attached. Other senders are not listed as extra entries.
     */
    public void onShareClick(View v,Uri uri)
	{

		Resources resources = getResources();
		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		emailIntent.setType("image/*");

		PackageManager pm = getActivity().getPackageManager();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/*");

		Intent openInChooser = Intent.createChooser(emailIntent, resources.getString(R.string.share_chooser_text));

		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			if(packageName.contains("android.gm")) {
				emailIntent.setPackage(packageName);
			} else if(packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm") || packageName.contains("whatsapp")) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("image/*");
				
				if(packageName.contains("twitter")) {					
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if(packageName.contains("facebook")) {					
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} else if(packageName.contains("mms")) {					
					intent.putExtra(Intent.EXTRA_STREAM, uri);	
				} else if(packageName.contains("whatsapp")) {					
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
				intentList.add(new LabeledIntent(intent, packageName,ri.loadLabel(pm), ri.icon));
			}
		}
		LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

		startActivity(openInChooser);

	}
	File file;
	byte[] byteArray ;
	/**
	 * Does no background work. onPostExecute runs on the UI thread after the row tap, saves the
	 * captured bitmap and opens the row action menu.
	 */
	public class GetBitmapImage extends AsyncTask<View, Void, Bitmap>
	{

		@Override
		protected Bitmap doInBackground(View... params) {
			return null;
		}

		@SuppressLint("InflateParams")
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			Bundle b= new Bundle();
			b.putParcelable("image", bitmap);
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			// The capture is written to sggs.PNG in the root of external storage, replacing any
			// earlier file.
			file = new File(extStorageDirectory, "sggs.PNG");
			FileOutputStream outStream = null;
			try {
				// byteArray is filled before the file is opened, so a file error still leaves the
				// PNG bytes available to the bookmark step.
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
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

			final Dialog dialogMain = new Dialog(getActivity());
			dialogMain.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogMain.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// The menu is not cancelable, so only its four buttons close it.
			dialogMain.setCancelable(false);
			dialogMain.setContentView(R.layout.sggs_list_menu_new);
			Button btBookmark = (Button) dialogMain.findViewById(R.id.bookmark_button);
			// After a confirmation dialog, shows the saved folders. Picking one stores the
			// bookmark, and picking "New Folder" opens createGroup instead.
			btBookmark.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {			

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_activity);
					alertDialogBuilder.setTitle("Confirm");
					alertDialogBuilder
							.setMessage("Are you sure to add this to your favourites?")
							.setCancelable(false)
							.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface,int id) {
									databaseSample.open();
									int i=position-2;
									try{
										BookMarksDataBase db=new BookMarksDataBase(_activity);
										db.open();
										// Opens the groups cursor and closes it right away. Only
										// the call's side effects matter here.
										db.getGroups().close();
										FolderDataBase f = new FolderDataBase(_activity);
										f.open();
										Cursor c = f.getFolder();
										final Dialog OptionDialog = new Dialog(getActivity());
										OptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
										OptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
										OptionDialog.setCancelable(false);
										View alertView = _activity.getLayoutInflater().inflate(R.layout.folder_list_alert, null);
										ImageView close = (ImageView)alertView.findViewById(R.id.ivClose);
										close.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												OptionDialog.cancel();
												
											}
										});
										list = (ListView) alertView.findViewById(R.id.folder_list_slert);
										groupNames  = new ArrayList<String>();
										if (c != null) {
											if (c.moveToNext()) {
												// The first moveToNext steps onto row 0. The loop
												// then reads each of the getCount rows and advances
												// after each one.
												for (int j = 0; j < c.getCount(); j++) {
													groupNames.add(c.getString(c
															.getColumnIndex("groupName")));
													c.moveToNext();
												}
											}
											c.close();
										}
										f.close();
										// Added last as the entry that creates a folder. The click
										// handler tests for this exact text to tell it apart from
										// real folders.
										groupNames.add("New Folder");
										adapterFolderLisr = new FolderListAdapterNew(_activity, groupNames);
										list.setAdapter(adapterFolderLisr);
										list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View itemView, int itemPosition,
													long itemId) {
												if (groupNames.get(itemPosition).equals("New Folder")) {
													createGroup();
													OptionDialog.setCancelable(false);

												}

												else {
													
													// Stores the bookmark with the PNG bytes from
													// byteArray and the query from getQuery, so the
													// folder list must be opened after a row capture.
													groupName = groupNames.get(itemPosition);
													bookMarksDataBase.open();
													bookMarksDataBase.addBookmark(2,0,"explore", byteArray,
												                groupName,
												                "ss", 0, 5,
												                getQuery(position));
													bookMarksDataBase.close();
													Toast.makeText(_activity, "Bookmarked Successfully", Toast.LENGTH_SHORT).show();
													OptionDialog.cancel();
												}

											}
										});
										OptionDialog.setContentView(alertView);
										OptionDialog.show();
										db.close();
									}catch (Exception e){
										// Any failure while building the folder dialog is logged,
										// and the confirm and menu dialogs are still closed below.
										Log.d("iSG", "Exception: "+e.toString());
									}

									// The confirm and menu dialogs close here while the folder
									// dialog stays open for the choice.
									databaseSample.close();
									dialogMain.cancel();
									dialogInterface.cancel();
								}
							}).setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
                                                            int id) {
											dialog.cancel();
										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				
				}
			});
			// Closes the menu first. Then the capture is added to the media store and the share
			// chooser opens. Errors are logged, and nothing is shown.
			Button btShare = (Button) dialogMain.findViewById(R.id.share_button);
			btShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogMain.dismiss();
					try {
						Uri uri = getImageUri(_activity, bitmap);
						onShareClick(v,uri);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Closes the menu and hands the current capture to print(), which writes the JPEG and
			// starts the print helpers.
			Button btPrint = (Button) dialogMain.findViewById(R.id.print_button);
			btPrint.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogMain.dismiss();
					print(bitmap);
				}
			});
			Button cancel = (Button) dialogMain.findViewById(R.id.alert_cancel_button);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogMain.dismiss();
				}
			});
			dialogMain.show();
		}		
	}
}

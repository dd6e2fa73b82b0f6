/*
 * Shows one page of text lines in a list, one row per line, with each enabled language layer as
 * part of the row, and turns a tapped row or row part into an image that can be bookmarked, shared
 * or printed. The arguments read in onCreate pick the page and the loader: ViewDetail finds line
 * ranges through chapter ids, and ViewDirectBaanis takes them from BaanisFirst.baanisDirectArray.
 * Both loaders refill the same per-language lists in the background, then bind a new Myadpter,
 * which reads every non-empty list by row position. Font, size and colour fields are read from
 * preferences in onResume and again when the local "broad" broadcast arrives, which also reloads
 * the page. Printing attaches the fragment to the shared observable, and a later print status
 * callback detaches it.
 */
package com.renlero.vkh.isg;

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
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.ObservableSingleton;
import com.calvizo.adapter.FolderListAdapterNew;
import com.calvizo.db.BookMarksDataBase;
import com.calvizo.db.DBMain;
import com.calvizo.db.DatabaseSample;
import com.calvizo.db.FolderDataBase;
import com.calvizo.quickaction.ActionItem;
import com.calvizo.quickaction.QuickAction;
import com.calvizo.services.PrintCompleteService;
import com.calvizo.services.PrintUtility;
import com.calvizo.services.WifiScanner;
import com.dormelio.Observable;
import com.dormelio.Observer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**Fragment that displays Baanis text.
 * It observes the print job status through {@link Observer}.
 */

@SuppressLint("UseSparseArrays")
public class BaanisMainTwo extends Fragment  implements Observer,PrintCompleteService
{
	/**
	 * Each per-language list holds one entry per displayed line, in the order the line ranges were
	 * read. Myadpter reads the same row position from every non-empty list, so all filled lists
	 * need equal lengths.
	 */
	private ArrayList<String> baanis_gurmukhi_array =new ArrayList<String>();
	private ArrayList<String> baanis_punct_array =new ArrayList<String>();
	private ArrayList<String> baanis_trans_array =new ArrayList<String>();
	private ArrayList<String> baanis_roman_array =new ArrayList<String>();

	private ArrayList<String> baanis_hindi_array =new ArrayList<String>();
	private ArrayList<String> baanis_english_array =new ArrayList<String>();
	private ArrayList<String> baanis_teeka_array =new ArrayList<String>();
	private ArrayList<String> baanis_attr_array =new ArrayList<String>();
	/**
	 * Filled from the scrpt column for every range, whatever the language flags are.
	 */
	private ArrayList<String> scrptArray = new ArrayList<String>();

	/**
	 * Set in onResume and in the broadcast receiver from the style preference. mFont draws the
	 * Gurmukhi and punctuation parts, and mFontHindi draws the Hindi part.
	 */
	private Typeface mFont=null, mFontHindi=null;
	/**
	 * Fixed gurbanilipi typeface for the teeka and attribute parts, independent of the style
	 * preference.
	 */
	private Typeface fontDefaultGurmukhi=null;


	/**
	 * Text sizes read from settings_pref. Zero means no size was stored, and getView then keeps
	 * the size set in the row layout.
	 */
	private int gurmukhi_size_resume=0;
	private int roman_size_resume=0;
	private int hindi_size_resume=0;
	private int english_size_resume=0;
	private int teeka_size_resume=0;
	private int attr_size_resume=0;
	/**
	 * Comes from the direct argument. False loads the page through ViewDetail and the chapter ids;
	 * true loads it through ViewDirectBaanis, and getPagequery then uses the stored query.
	 */
	private boolean direct;
	private int pagerTotalSize;
	/**
	 * Preference stores. languages holds the per-language flags, where 1 means on; settings_pref
	 * holds style, sizes and bg_value; queryString holds the query saved for direct mode.
	 */
	private AppPreferences appPref_lang,appPrefes_settings,apfs;
	private PrintUtility mPrintUtility;
	/**
	 * Shared print-status observable. The fragment attaches in print and detaches in update or
	 * updateObserver.
	 */
	private Observable mObservable;
	private WifiManager mWifiManager;
	/**
	 * Created anew for each print and handed to PrintUtility; onPause unregisters it from the
	 * activity.
	 */
	private WifiScanner mWifiScanner;
	private QuickAction quickAction;
	private ClipboardManager clipboard;
	/**
	 * Starts as the current_page argument. ViewDetail then sets it to the loaded page plus one,
	 * and getPagequery subtracts one to find the chapter id again.
	 */
	private int currentPager;
	/**
	 * Holds the text of the last long-pressed row part; the quick action's copy item puts this
	 * text on the clipboard.
	 */
	private String textToCopy="";
	/**
	 * Name id copied from BaanisSecond.pos when that is nonzero. It is used to list chapter ids
	 * and to drop chapter rows that share an id with other names.
	 */
	private int baanisSecondPos=0;
	/**
	 * Action ids added to quickAction. The click listener acts only on ID_COPY, so choosing
	 * ID_CANCEL copies nothing.
	 */
	final static private int ID_COPY = 1;
	final static private int ID_CANCEL = 2;
	private ListView baanis_main_list;
	/**
	 * Colours chosen by the user, read from fontColorPreference. Zero means none was chosen, and
	 * getView then uses a default picked by bg_value.
	 */
	private int gurmukhiFontColor, romanFontColor, hindiFontColor,
			englishFontColor, teekaFontColor, attrFontColor;
	/**
	 * Activity from onAttach, which is passed to PrintUtility. The activity field below is set
	 * from getActivity in onCreateView and is used for the databases, dialogs and inflation.
	 */
	Activity mActivity;
	private Myadpter myAdapter2;
	private Activity activity;
	private ListView list;
	/**
	 * Each entry is a line_from, line_to pair, kept as strings in cursor order, for the chapter of
	 * the loaded page.
	 */
	private ArrayList<String[]> limitsArray = new ArrayList<String[]>();
	private ArrayList<String[]> dataArray = new ArrayList<String[]>();
	/**
	 * Chapter ids for baanisSecondPos in cursor order; the page number is an index into this list.
	 */
	private ArrayList<String> chapterIdsArray = new ArrayList<String>();
	private BookMarksDataBase bookMarksDataBase;
	/**
	 * Folder names shown in the bookmark folder list, with an entry for a new folder at the end.
	 * createGroup inserts into this same list object, so the folder adapter built on it sees the
	 * new name.
	 */
	private ArrayList<String> groupNames;
	private FolderListAdapterNew adapterFolderLisr;
	private String query;
	private String bookmark_text;
	String groupName;
	/**
	 * PNG bytes of the last tapped row or row part; a bookmark stores these bytes.
	 */
	byte[] byteArray;
	/**
	 * PNG file at the external storage root, overwritten by GetBitmapImage on each tap.
	 */
	File file;
	ArrayAdapter<String> adapter;
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for print, which builds PrintUtility with this activity.
        mActivity = activity;
    }

	boolean isAdded = false;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered here and unregistered only in onDestroy, so the receiver stays active for the
		// fragment's whole life, including while its view is torn down.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				broad, new IntentFilter("broad"));
		// A missing argument key reads as 0 or false, which selects page zero and chapter mode.
		currentPager = getArguments().getInt("current_page");
		pagerTotalSize = getArguments().getInt("totalSize");
		direct = getArguments().getBoolean("direct");

		appPrefes_settings = new AppPreferences(getActivity(),
				"settings_pref");
		appPref_lang=new AppPreferences(getActivity(), "languages");
		apfs = new AppPreferences(getActivity(),
				"queryString");
	}

	/**
	 * This Open the selected image
	 * @param imageFile image path
	 */
	private void openScreenshot(File imageFile) {
		// Opens the image with any activity that handles ACTION_VIEW for image types.
		// startActivity throws when no such activity exists.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(imageFile);
		intent.setDataAndType(uri, "image/*");
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		 View v= inflater.inflate(R.layout.baanis_main, container,
					false);
		 activity = getActivity();
			// A zero BaanisSecond.pos leaves the field at its earlier value, which starts at 0.
			if (BaanisSecond.pos != 0) {
				baanisSecondPos = BaanisSecond.pos;
			}
			System.out.println("baanisSecondPos" + baanisSecondPos);
		 baanis_main_list=(ListView) v.findViewById(R.id.baanis_main_list);

		 // Kept in a field for the bookmark dialogs, which open and close it around each use.
		 bookMarksDataBase = new BookMarksDataBase(activity);
		// Only the loader's onPreExecute runs now; its database reads run in the background, so
		// the folder read below does not wait for them.
		if (!direct) {
			ViewDetail bc = new ViewDetail(this);
			bc.execute();
		} else {
			ViewDirectBaanis bc = new ViewDirectBaanis(this);
			bc.execute();
		}
		// Builds the folder name list for the bookmark flow. Any failure in this block is only
		// logged.
		try {
            FolderDataBase f = new FolderDataBase(activity);
            f.open();
            BookMarksDataBase db = new BookMarksDataBase(activity);
            db.open();
            groupNames = new ArrayList<String>();
            Cursor cursor = f.getFolder();
            // The cursor pattern used throughout: moveToNext reaches the first row, then the loop
            // reads getCount rows and steps after each read. An empty cursor skips the loop. With
            // 3 rows it reads rows 0, 1 and 2, and its last step moves past the end.
            if (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    groupNames.add(cursor.getString(cursor
                            .getColumnIndex("groupName")));
                    cursor.moveToNext();
                }
            }
            // The create-new entry goes after all stored folders.
            groupNames.add(getActivity().getResources().getString(R.string.create_new_grp));
            cursor.close();
            f.close();
            db.close();
        } catch (Exception e) {
            Log.d("iSG", "Exception: " + e.toString());
        }
		// Popup shown by the long-press listeners in getView, offering copy and cancel.
		ActionItem copyItem 	= new ActionItem(ID_COPY, " Copy ", null);
        ActionItem cancelItem 	= new ActionItem(ID_CANCEL, " Cancel ", null);
        quickAction = new QuickAction(getActivity(), 0);
        quickAction.addActionItem(copyItem);
        quickAction.addActionItem(cancelItem);
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy item copies whatever textToCopy holds when it is chosen, which is the text of
        // the row part last long-pressed.
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            public void onItemClick(QuickAction source, int pos, int actionId) {
                // For Copy
                if (actionId == ID_COPY) {
                    ClipData clip = ClipData.newPlainText("label", textToCopy);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(),
                            "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
            }
        });
		return v;
	}
	/**
	 * On the local "broad" action, reloads the page with the same loader choice as onCreateView,
	 * then reloads fonts, sizes and colours as onResume does. getView reads these fields each time
	 * it builds a row, so rows built afterwards use the new values. Any exception, such as
	 * getActivity returning null on a detached fragment, is printed and ignored.
	 */
	private BroadcastReceiver 	broad = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{

			 try
			 {
				 if(!direct)
				 {
				ViewDetail bc = new ViewDetail(BaanisMainTwo.this);
				bc.execute();
				 }
				 else
				 {
					 ViewDirectBaanis bc = new ViewDirectBaanis(BaanisMainTwo.this);
						bc.execute();
				 }
					// Style 1, 3 and 4 each pick their own font asset; any other value picks
					// gurbanilipi.ttf.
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
								"gurbanilipi.ttf");

				mFontHindi = Typeface.createFromAsset(getActivity().getAssets(),
						"Gurbanihindi.ttf");
				//	default gurmukhi font that is for teeka
				fontDefaultGurmukhi  = Typeface.createFromAsset(getActivity().getAssets(), "gurbanilipi.ttf");
				gurmukhi_size_resume=appPrefes_settings.getIntData("gurmukhi_size");
				roman_size_resume=appPrefes_settings.getIntData("roman_size");
				hindi_size_resume=appPrefes_settings.getIntData("hindi_size");
				english_size_resume=appPrefes_settings.getIntData("english_size");
				teeka_size_resume=appPrefes_settings.getIntData("teeka_size");
				attr_size_resume=appPrefes_settings.getIntData("attr_size");
				setFontColorBasedOnPreference();


			 }
			 catch (Exception e)
			 {
				 System.out.println(e);
			 }
		}
	};

	/**Loads the lines of the current chapter page and binds them to the list.
	 */
	public class ViewDetail extends AsyncTask<Object, Integer, Void>
	{
		 Context c;
		 /**
		  * Row count set in doInBackground and handed to Myadpter in onPostExecute.
		  */
		 int size;
		 
		 /**
		  * The argument is not stored; the task reaches the fragment's fields through its
		  * enclosing instance.
		  */
		 public ViewDetail(BaanisMainTwo mainActivity)
		 {
		 }
		 @Override
		 protected void onPreExecute()
		 {
			 // Removes the old adapter on the main thread before the background step empties the
			 // lists that adapter reads. While the lists are refilled, the list view therefore
			 // builds no rows from them.
			 baanis_main_list.setAdapter(null);
		 }
		 @Override
		protected Void doInBackground(Object... params)
		{
			 // Starts from empty lists, because every branch below only appends or clears.
			 baanis_gurmukhi_array.clear();
			 baanis_punct_array.clear();
			 baanis_trans_array.clear();
			 baanis_roman_array.clear();
			 baanis_hindi_array.clear();
			 baanis_english_array.clear();
			 baanis_teeka_array.clear();
			 baanis_attr_array.clear();
			 scrptArray.clear();
			 DatabaseSample db2=new DatabaseSample(activity);

		        db2.open();
		        // Collects, in cursor order, every chapter id listed for the current name id.
		        Cursor cur=db2.getLimit_repeat(baanisSecondPos);
		        while(cur.moveToNext()){
		        	chapterIdsArray.add(cur.getString(cur.getColumnIndex("chapter_id")));
		        	
		        }
		        cur.close();
		        Log.d("chapterIdsArray",""+String.valueOf(chapterIdsArray));

		        // The page argument is an index into the chapter id list, so page 0 is the first
		        // chapter id. An index past the end throws here.
		        int loadedPage=getArguments().getInt("current_page");
		        Cursor cur1=db2.getNewData(Integer.parseInt(chapterIdsArray.get(loadedPage)));
		        // currentPager becomes one-based: loading page 0 sets it to 1.
		        currentPager=loadedPage+1;
		        // Ranges are rebuilt for this page, keeping only rows whose name_id equals
		        // baanisSecondPos.
		        limitsArray.clear();
		        while(cur1.moveToNext())
		        {
		        	if (cur1.getInt(cur1.getColumnIndex("name_id")) != baanisSecondPos) continue; // chapter ids repeat across titles
		        	String str[] = new String[2];
		        	 str[0]=cur1.getString(cur1.getColumnIndex("line_from"));
		        	 str[1]=cur1.getString(cur1.getColumnIndex("line_to"));
		        	 limitsArray.add(str);
		        	
		        }
		        
		        cur1.close();
		        db2.close();
			 // One DBMain connection serves every range and language query, and is closed after
			 // the loop.
			 DBMain 	dbmm 	= new 	DBMain(activity);
			 dbmm.open();

			 // Every line_from/line_to pair in limitsArray is read, so a chapter page shows all
			 // its line ranges in order.
			 for(int m=0;m<limitsArray.size();m++)
			 {
				 
				String[] limit2 = limitsArray.get(m);
				 Long from = Long.valueOf(limit2[0]);
				 Long to  =  Long.valueOf(limit2[1]);

				 // Each language reads its own column from a fresh query on the same range. Every
				 // list filled for a range therefore gains the same number of entries, one per
				 // line in that range.
				 Cursor cursorScrpt =  dbmm.getBaanisGurbani(from, to);
				 if(cursorScrpt.moveToNext())
			        {
			            for (int i = 0; i < cursorScrpt.getCount(); i++) 
			            {
			            	scrptArray.add(cursorScrpt.getString(cursorScrpt.getColumnIndex("scrpt")));
			                cursorScrpt.moveToNext();
			            }
			        }
				 cursorScrpt.close();
				 // The gurmukhi and lareevar flags load the same gurmukhi column. Lareevar differs
				 // only in getView, which removes spaces when that flag is 1.
				 if(appPref_lang.getIntData("gurmukhi")==1)
				 {
					 if(appPref_lang.getIntData("punctuation")!=1)
						 baanis_punct_array.clear();
					 Cursor cursorGurmukhi = dbmm.getBaanisGurbani(from, to);
					if(cursorGurmukhi.moveToNext())
					{
						for (int i = 0; i < cursorGurmukhi.getCount(); i++)
						{
							baanis_gurmukhi_array.add(cursorGurmukhi.getString(cursorGurmukhi.getColumnIndex("gurmukhi")));
							cursorGurmukhi.moveToNext();
						}
					}
					 cursorGurmukhi.close();
						
					 
				 }
				
				 else if(appPref_lang.getIntData("lareevar")==1)
				 {
					 if(appPref_lang.getIntData("punctuation")!=1)
						 baanis_punct_array.clear();
					 Cursor cursorGurmukhi = dbmm.getBaanisGurbani(from, to);
					if(cursorGurmukhi.moveToNext())
					{
						for (int i = 0; i < cursorGurmukhi.getCount(); i++)
						{
							baanis_gurmukhi_array.add(cursorGurmukhi.getString(cursorGurmukhi.getColumnIndex("gurmukhi")));
							cursorGurmukhi.moveToNext();
						}
					}
					 cursorGurmukhi.close();
						
					 
				 }
				 else
				 {
					 // With neither flag on, the Gurmukhi list is cleared on every range and stays
					 // empty.
					 baanis_gurmukhi_array.clear();
				 }
				
			       
				 if(appPref_lang.getIntData("punctuation")==1)
				 {
					 // Punctuation wins over Gurmukhi. The Gurmukhi and lareevar branches clear
					 // the punctuation list only when punctuation is off, and this branch clears
					 // the Gurmukhi list, so a chapter page shows at most one of the two.
					 baanis_gurmukhi_array.clear();
					 Cursor cursorPunc = dbmm.getBaanisGurbani(from, to);
					 if(cursorPunc.moveToNext())
					 {
						    for (int i = 0; i < cursorPunc.getCount(); i++) 
						    {
						    	baanis_punct_array.add(cursorPunc.getString(cursorPunc.getColumnIndex("punctuation")));
						        cursorPunc.moveToNext();
						    }
					 }
					 cursorPunc.close();
					 
				 }
				 else
				 {
					 baanis_punct_array.clear();
				 }

				 // The transiliteration flag fills the transliteration list from the translit
				 // column.
				 if(appPref_lang.getIntData("transiliteration")==1)
				 {
					 Cursor cursorTrans = dbmm.getBaanisGurbani(from, to);
					if(cursorTrans.moveToNext())
					{
						for (int i = 0; i < cursorTrans.getCount(); i++)
						{
							baanis_trans_array.add(cursorTrans.getString(cursorTrans.getColumnIndex("translit")));
							cursorTrans.moveToNext();
						}
					}
					 cursorTrans.close();
						
					 
				 }
				 else
				 {
					 baanis_trans_array.clear();
				 }
				 if(appPref_lang.getIntData("roman")==1)
				 {
					 Cursor cursorRoman = dbmm.getBaanisGurbani(from, to);
					 if(cursorRoman.moveToNext())
				        {
				            for (int i = 0; i < cursorRoman.getCount(); i++) 
				            {
				            	baanis_roman_array.add(cursorRoman.getString(cursorRoman.getColumnIndex("roman")));
				                cursorRoman.moveToNext();
				            }
				        }
					 cursorRoman.close();
				 }
				 else
				 {
					 baanis_roman_array.clear();
				 }
				 // Hindi parts take the gurmukhi column, and getView draws them in the Hindi
				 // typeface.
				 if(appPref_lang.getIntData("hindi")==1)
				 {
					 Cursor cursorGurmukhi = dbmm.getBaanisGurbani(from, to);
					  if(cursorGurmukhi.moveToNext())
				        {
				            for (int i = 0; i < cursorGurmukhi.getCount(); i++) 
				            {
				            	baanis_hindi_array.add(cursorGurmukhi.getString(cursorGurmukhi.getColumnIndex("gurmukhi")));
				                cursorGurmukhi.moveToNext();
				            }
				        }
					 cursorGurmukhi.close();
				 }
				 else
				 {
					 baanis_hindi_array.clear();
				 }
				 if(appPref_lang.getIntData("english")==1)
				 {
					Cursor cursorEnglish = dbmm.getBaanisGurbani(from, to);
					  if(cursorEnglish.moveToNext())
				        {
				            for (int i = 0; i < cursorEnglish.getCount(); i++) 
				            {
				            	baanis_english_array.add(cursorEnglish.getString(cursorEnglish.getColumnIndex("english")));
				                cursorEnglish.moveToNext();
				            }
				        }
					cursorEnglish.close();
				 }
				 else
				 {
					 baanis_english_array.clear();
				 }
				 if(appPref_lang.getIntData("teeka")==1)
				 {
					 Cursor cursorTeeka = dbmm.getBaanisGurbani(from, to);
					  if(cursorTeeka.moveToNext())
				        {
				            for (int i = 0; i < cursorTeeka.getCount(); i++) 
				            {
				            	baanis_teeka_array.add(cursorTeeka.getString(cursorTeeka.getColumnIndex("teeka")));
				                cursorTeeka.moveToNext();
				            }
				        }
					 cursorTeeka.close();
						 
				 }
				 else
				 {
					 baanis_teeka_array.clear();
				 }
				 if(appPref_lang.getIntData("attributes")==1)
				 {
					 Cursor cursorAttr = dbmm.getBaanisGurbani(from, to);
					  if(cursorAttr.moveToNext())
				        {
				            for (int i = 0; i < cursorAttr.getCount(); i++) 
				            {
				            	baanis_attr_array.add(cursorAttr.getString(cursorAttr.getColumnIndex("attributes")));
				                cursorAttr.moveToNext();
				            }
				        }
					 cursorAttr.close();
				 }
				 else
				 {
					 baanis_attr_array.clear();
				 }
			 }
			 dbmm.close();
			 // The row count comes from the Gurmukhi list, or from punctuation when Gurmukhi is
			 // empty. Example: two ranges of 3 and 4 lines with Gurmukhi on give 7 rows. With
			 // punctuation also on, Gurmukhi is cleared and punctuation gives the 7 rows. With
			 // both off the count is 0, and no rows show, whatever the other lists hold.
			 if(baanis_gurmukhi_array.size()!=0)
			 {
				 size= baanis_gurmukhi_array.size();
			 }
			 else
			 {
				 size= baanis_punct_array.size();
			 }
			return null;
		}
		@SuppressLint("InlinedApi")
		@Override
		protected void onPostExecute(Void result)
		{
			try
			{


				// Builds a new adapter on the main thread once all lists are complete. An
				// exception while binding is only printed.
				myAdapter2 	= 	new Myadpter(size);
				baanis_main_list.setAdapter(myAdapter2);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Adapter whose items are line positions. Each row reads entry position from every non-empty
	 * language list, so the count passed in must not exceed the length of any filled list.
	 */
	class Myadpter extends BaseAdapter
	{
		int size;
	public Myadpter(int size)
	{
		this.size=size;
	}
	/**
	 * Inflates a new row on every call without reusing convertView. It then sets size, visibility,
	 * typeface, text and colour for each language whose list is non-empty. A view whose list is
	 * empty keeps the state defined in the row layout.
	 */
	@SuppressLint("ViewHolder")
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.baanis_main_row, parent, false);
		final	TextView 	baanis_gurmukhi=	(TextView) rowView.findViewById(R.id.baanis_gurmukhi);
		final		TextView 	baanis_punc=	(TextView) rowView.findViewById(R.id.baanis_punct);
		final		TextView 	baanis_trans=	(TextView) rowView.findViewById(R.id.baanis_trans);
		final		TextView 	baanis_roman=	(TextView) rowView.findViewById(R.id.baanis_roman);
		final		TextView	baanis_hindi=	(TextView) rowView.findViewById(R.id.baanis_hindi);
		final		TextView	baanis_english=	(TextView) rowView.findViewById(R.id.baanis_english);
		final		TextView	baanis_teeka=	(TextView) rowView.findViewById(R.id.baanis_teeka);
		final		TextView	baanis_attr=	(TextView) rowView.findViewById(R.id.baanis_attributes);
		
	 	// Zero means no stored size. A nonzero size goes to setTextSize, which takes scaled
	 	// pixels, and punctuation uses the Gurmukhi size.
	 	if(gurmukhi_size_resume!=0)
	 	{
	 		baanis_gurmukhi.setTextSize(gurmukhi_size_resume);
	 		baanis_punc.setTextSize(gurmukhi_size_resume);
	 	}

	 	if(roman_size_resume!=0)
	 	baanis_roman.setTextSize(roman_size_resume);
	 	if(hindi_size_resume!=0)
	 	baanis_hindi.setTextSize(hindi_size_resume);
	 	if(english_size_resume!=0)
	 	baanis_english.setTextSize(english_size_resume);
	 	if(teeka_size_resume!=0)
	 	baanis_teeka.setTextSize(teeka_size_resume);
	 	if(attr_size_resume!=0)
	 	baanis_attr.setTextSize(attr_size_resume);

	 	
	 	if(baanis_gurmukhi_array.size()!=0)
		{
	 		 baanis_gurmukhi.setVisibility(View.VISIBLE);
	 		 baanis_gurmukhi.setTypeface(mFont);
	 		
	 		// Lareevar shows the line with every space removed, so "ab cd" becomes "abcd".
	 		if(appPref_lang.getIntData("lareevar")==1)
			{
				String str=baanis_gurmukhi_array.get(position).replace(" ", "");
				baanis_gurmukhi.setText(str);
			}
			else
			{

				baanis_gurmukhi.setText(baanis_gurmukhi_array.get(position));
			}
	 		// A zero stored colour means none was chosen. Then bg_value 1 or 3 picks one default,
	 		// 5 picks a second, and any other value a third. A nonzero stored colour always wins
	 		// over these defaults.
	 		if (gurmukhiFontColor == 0) {

				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3) {
					baanis_gurmukhi.setTextColor(Color.parseColor("#FFBD55"));
				} else if (appPrefes_settings.getIntData("bg_value") == 5) {
					baanis_gurmukhi.setTextColor(Color.parseColor("#00ff00"));
				} else {
					baanis_gurmukhi.setTextColor(Color.parseColor("#710243"));
				}
			} else {
				baanis_gurmukhi.setTextColor(gurmukhiFontColor);
			}
		}
	 	// Hindi parts use their own typeface and the Hindi colour preference, with the same
	 	// bg_value fallback.
	 	if(baanis_hindi_array.size()!=0)
		{
	 		 baanis_hindi.setVisibility(View.VISIBLE);
	 		 baanis_hindi.setTypeface(mFontHindi);

			baanis_hindi.setText(baanis_hindi_array.get(position));
			if (hindiFontColor == 0) {

				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3) {
					baanis_hindi.setTextColor(Color.parseColor("#00FF00"));
				} else if (appPrefes_settings.getIntData("bg_value") == 5) {
					baanis_hindi.setTextColor(Color.parseColor("#ffbd55"));
				} else {
					baanis_hindi.setTextColor(Color.parseColor("#000000"));
				}
			} else {
				baanis_hindi.setTextColor(hindiFontColor);
			}
		}
	 	if(baanis_punct_array.size()!=0)
	 	{
	 		 baanis_punc.setVisibility(View.VISIBLE);
	 		 baanis_punc.setTypeface(mFont);
	 		baanis_punc.setText(baanis_punct_array.get(position));
	 		// Punctuation uses the Gurmukhi colour preference, not a colour of its own.
	 		if (gurmukhiFontColor == 0) {

				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3) {
					baanis_punc.setTextColor(Color.parseColor("#FFBD55"));
				} else if (appPrefes_settings.getIntData("bg_value") == 5) {
					baanis_punc.setTextColor(Color.parseColor("#ffbd55"));
				} else {
					baanis_punc.setTextColor(Color.parseColor("#710243"));
				}
			} else {
				baanis_punc.setTextColor(gurmukhiFontColor);
			}
	 		
	 		
	 	}
	 	if(baanis_trans_array.size()!=0)
		{
	 		 baanis_trans.setVisibility(View.VISIBLE);

			baanis_trans.setText(baanis_trans_array.get(position));
			// Transliteration uses the roman colour preference, the same one the roman part uses
			// below.
			if (romanFontColor == 0) {
				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3) {
					baanis_trans.setTextColor(Color.parseColor("#9FFFC1"));
				} else if (appPrefes_settings.getIntData("bg_value") == 5) {
					baanis_trans.setTextColor(Color.parseColor("#ffbd55"));
				} else {
					baanis_trans.setTextColor(Color.parseColor("#330040"));
				}
			} else {
				baanis_trans.setTextColor(romanFontColor);
			}
		}
	 	if(baanis_roman_array.size()!=0)
		{
	 		 baanis_roman.setVisibility(View.VISIBLE);

			baanis_roman.setText(baanis_roman_array.get(position));
			if (romanFontColor == 0) {

				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3) {
					baanis_roman.setTextColor(Color.parseColor("#9FFFC1"));
				} else if (appPrefes_settings.getIntData("bg_value") == 5) {
					baanis_roman.setTextColor(Color.parseColor("#9fffc1"));
				} else {
					baanis_roman.setTextColor(Color.parseColor("#330040"));
				}
			} else {
				baanis_roman.setTextColor(romanFontColor);
			}
		}
	 	
	 	if(baanis_english_array.size()!=0)
		{
	 		 baanis_english.setVisibility(View.VISIBLE);
			baanis_english.setText(baanis_english_array.get(position));
			if (englishFontColor == 0) {
				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3) {
					baanis_english.setTextColor(Color.parseColor("#38FFFF"));
				} else if (appPrefes_settings.getIntData("bg_value") == 5) {
					baanis_english.setTextColor(Color.parseColor("#38ffff"));
				} else {
					baanis_english.setTextColor(Color.parseColor("#6E0025"));
				}
			} else {
				baanis_english.setTextColor(englishFontColor);
			}
		}
	 	if(baanis_teeka_array.size()!=0)
		{
	 		 baanis_teeka.setVisibility(View.VISIBLE);
	 		// Teeka and attributes both use the fixed default Gurmukhi typeface, whatever the
	 		// style preference is.
	 		baanis_teeka.setTypeface(fontDefaultGurmukhi);
	 		baanis_teeka.setText(baanis_teeka_array.get(position));
	 		if (teekaFontColor == 0) {
				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3) {
					baanis_teeka.setTextColor(Color.parseColor("#FFFEB2"));
				} else if (appPrefes_settings.getIntData("bg_value") == 5) {
					baanis_teeka.setTextColor(Color.parseColor("#fffeb2"));
				} else {
					baanis_teeka.setTextColor(Color.parseColor("#533619"));
				}
			} else {
				baanis_teeka.setTextColor(teekaFontColor);
			}
	 		
	 	}

	 	
	 	
	 	
	 	if(baanis_attr_array.size()!=0)
		{
	 		 baanis_attr.setVisibility(View.VISIBLE);
	 		 baanis_attr.setTypeface(fontDefaultGurmukhi);
	 		baanis_attr.setText(baanis_attr_array.get(position));
	 		if (attrFontColor == 0) {
				if (appPrefes_settings.getIntData("bg_value") == 1
						|| appPrefes_settings.getIntData("bg_value") == 3) {
					baanis_attr.setTextColor(Color.parseColor("#FFFFFF"));
				} else if (appPrefes_settings.getIntData("bg_value") == 5) {
					baanis_attr.setTextColor(Color.parseColor("#ffffff"));
				} else {
					baanis_attr.setTextColor(Color.parseColor("#494F4E"));
				}
			} else {
				baanis_attr.setTextColor(attrFontColor);
			}
		}
	 	
	 	// Each long press records the current text of that view and shows the copy popup at it.
	 	// Returning false leaves the event unconsumed.
	 	baanis_gurmukhi.setOnLongClickListener(new View.OnLongClickListener()
	 	{
	 		@Override
			public boolean onLongClick(View v)
			{
				textToCopy = baanis_gurmukhi.getText().toString();
				quickAction.show(v);
			
				return false;
			}
			
		});
	 	baanis_attr.setOnLongClickListener(new View.OnLongClickListener()
	 	{
	 		@Override
			public boolean onLongClick(View v)
			{
				textToCopy = baanis_attr.getText().toString();
				quickAction.show(v);
			
				return false;
			}
			
		});
	 	baanis_english.setOnLongClickListener(new View.OnLongClickListener()
	 	{
	 		@Override
			public boolean onLongClick(View v)
			{
	 			textToCopy = baanis_english.getText().toString();
				quickAction.show(v);
			
				return false;
			}
			
		});
	 	
	 	baanis_hindi.setOnLongClickListener(new View.OnLongClickListener()
	 	{
	 		@Override
			public boolean onLongClick(View v)
			{
	 			textToCopy = baanis_hindi.getText().toString();
				quickAction.show(v);
			
				return false;
			}
			
		});
	 	baanis_punc.setOnLongClickListener(new View.OnLongClickListener()
	 	{
	 		@Override
			public boolean onLongClick(View v)
			{
	 			textToCopy = baanis_punc.getText().toString();
				quickAction.show(v);
			
				return false;
			}
			
		});
	 	baanis_roman.setOnLongClickListener(new View.OnLongClickListener()
	 	{
	 		@Override
			public boolean onLongClick(View v)
			{
	 			textToCopy = baanis_roman.getText().toString();
				quickAction.show(v);
			
				return false;
			}
			
		});
	 	baanis_teeka.setOnLongClickListener(new View.OnLongClickListener()
	 	{
	 		@Override
			public boolean onLongClick(View v)
			{
	 			textToCopy = baanis_teeka.getText().toString();
				quickAction.show(v);
			
				return false;
			}
			
		});
	 	baanis_trans.setOnLongClickListener(new View.OnLongClickListener()
	 	{
	 		@Override
			public boolean onLongClick(View v)
			{
	 			textToCopy = baanis_trans.getText().toString();
				quickAction.show(v);
			
				return false;
			}
			
		});

	 	// A tap on a row part snapshots only that part, and a tap elsewhere on the row snapshots
	 	// the whole row; GetBitmapImage then offers the image.
	 	baanis_gurmukhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new GetBitmapImage().execute(v);
	 		}
		});
	 	baanis_attr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new GetBitmapImage().execute(v);

			}
		});
	 	baanis_english.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new GetBitmapImage().execute(v);

			}
		});

	 	baanis_hindi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new GetBitmapImage().execute(v);

			}
		});
	 	baanis_punc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new GetBitmapImage().execute(v);

			}
		});
	 	baanis_roman.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new GetBitmapImage().execute(v);

			}
		});
	 	baanis_teeka.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new GetBitmapImage().execute(v);

			}
		});
	 	baanis_trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new GetBitmapImage().execute(v);

			}
		});

		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new GetBitmapImage().execute(v);

			}
		});
	 	
		return rowView;
	}
		@Override
		public int getCount()
		{
			// Fixed when the adapter was built. A reload creates a new adapter instead of changing
			// this count.
			return size;
		}

		@Override
		public Object getItem(int position)
		{
			// Items are identified by position alone.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		
	}
	
	/**
	 * Writes the bitmap as a full-quality JPEG named name.jpg in the app's private files
	 * directory, replacing any earlier file, and then hands that file to PrintUtility. A write
	 * failure is logged and returns before any print setup. The fragment attaches to the shared
	 * observable before printing, so the status callbacks below can detach it.
	 */
	private void print(Bitmap myBitmap) {
		File dir =  getActivity().getApplication().getFilesDir();
		Log.d("filedir", ""+dir);

		File image = new File(dir, "name.jpg");
		OutputStream output = null;
		try {
			output = new FileOutputStream(image);

			// Compress into jpeg format at full quality
			myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
			output.flush();
			output.close();
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
			if (output != null) {
				try {
					output.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
			}
			return;
		}
		mObservable = ObservableSingleton.getInstance();
		mWifiManager = (WifiManager)this.getActivity().getSystemService(Context.WIFI_SERVICE);
		mWifiScanner = new WifiScanner();
		mPrintUtility = new PrintUtility(mActivity, this, mWifiManager, mWifiScanner);
		mObservable.attach(this);
		mPrintUtility.print(image);
	}

	/**
	 * Adds the bitmap to the device media store with the title Title, and parses the location
	 * string that insertImage returns into a Uri.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Offers the image through a chooser built on emailIntent. Handlers whose package name
	 * contains android.gm narrow emailIntent to that package. Handlers matching the other listed
	 * name fragments each get their own explicit send intent carrying the stream, shown as extra
	 * chooser entries with their own label and icon. Other handlers get no extra entry.
	 */
	public void onShareClick(View v, Uri uri) {

		final Resources resources;
		resources = getResources();

		final Intent emailIntent = new Intent();
		emailIntent.setAction(android.content.Intent.ACTION_SEND);

		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		emailIntent.setType("image/*");

		final PackageManager pm = getActivity().getPackageManager();

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/*");
		Intent openInChooser = Intent.createChooser(emailIntent, resources.getString(R.string.share_chooser_text));

		// Lists every activity that accepts an image send, which decides the extra entries built
		// below.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			if (packageName.contains("android.gm")) {
				emailIntent.setPackage(packageName);
			} else if (packageName.contains("twitter") || packageName.contains("facebook") ||
					packageName.contains("mms") || packageName.contains("android.gm") || packageName.contains("whatsapp")) {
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
				// The LabeledIntent takes the handler's package name, its loaded label and its
				// icon, so the entry looks like that handler.
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}


		// convert intentList to array
		LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);

		// The extra entries appear alongside the chooser's own targets.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);

	}

	@Override
	public void onMessage(int message) {
		// Any message ends the current print job. mPrintUtility is set only in print.
		mPrintUtility.completePrintJob();
	}

	@Override
	public void respondAfterWifiSwitch() {
	}

	@Override
	public void update() {
		// Both status callbacks detach the fragment from the observable it joined in print.
		// updateObserver ignores the status value and only prints a failure to detach.
		mObservable.detach(this);
	}
	@Override
	public void updateObserver(boolean status) {
		try{
			mObservable.detach(this);
		}catch(final Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void updateObserverProgress(int progress) {

	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broad);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {

			// unregisterReceiver throws when the receiver was never registered, for example when
			// nothing was printed. That exception, like any other here, is only printed.
			getActivity().unregisterReceiver(mWifiScanner);
		}  catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 *
	 * Class to get the word select bitmap
	 */
	public class GetBitmapImage extends AsyncTask<View,Void,Bitmap>{
		/**
		 * The snapshot is kept in this field rather than returned. doInBackground returns null, so
		 * onPostExecute's argument is null and the field is used instead.
		 */
		Bitmap bitmap = null;

		@Override
		protected Bitmap doInBackground(View... params) {
			bitmap = getBitmapFromView(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bm) {
			super.onPostExecute(bm);
			Bundle b1 = new Bundle();
			b1.putParcelable("image", bitmap);
			// Writes the snapshot as PNG to sggs.PNG at the external storage root. byteArray is
			// set before the file is opened, so a bookmark still gets the image when the write
			// fails. A failed write is only printed, and the menu still opens.
			String extStorageDirectory = Environment.getExternalStorageDirectory()
					.toString();
			file = new File(extStorageDirectory, "sggs.PNG");
			FileOutputStream outStream;
			try {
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
			// Menu dialog with bookmark, share, print and cancel. It is not cancelable, so it
			// closes only through its buttons.
			final Dialog dialogMain = new Dialog(getActivity());
			dialogMain.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogMain.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialogMain.setCancelable(false);
			dialogMain.setContentView(R.layout.sggs_list_menu_new);

			Button btBookmark = (Button) dialogMain
					.findViewById(R.id.bookmark_button);
			// After a yes, re-reads the folders and shows them in a second dialog. Choosing a
			// folder saves the bookmark there, and choosing the New Folder entry opens
			// createGroup.
			btBookmark.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							activity);
					alertDialogBuilder.setTitle("Confirm");
					alertDialogBuilder.setMessage(
							" Are you sure to add this to your favourites?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											bookMarksDataBase.open();
											try {
												BookMarksDataBase db = new BookMarksDataBase(
														activity);
												db.open();
												db.getGroups().close();

												FolderDataBase f = new FolderDataBase(
														activity);
												f.open();
												Cursor c = f.getFolder();
												final Dialog OptionDialog = new Dialog(
														getActivity());
												OptionDialog
														.requestWindowFeature(Window.FEATURE_NO_TITLE);
												OptionDialog.getWindow()
														.setBackgroundDrawable(
																new ColorDrawable(
																		android.graphics.Color.TRANSPARENT));
												OptionDialog.setCancelable(false);

												LayoutInflater inflater = activity
														.getLayoutInflater();
												View alertView = inflater
														.inflate(
																R.layout.folder_list_alert,
																null);

												ImageView close = (ImageView) alertView
														.findViewById(R.id.ivClose);
												close.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														OptionDialog.cancel();
													}
												});

												list = (ListView) alertView
														.findViewById(R.id.folder_list_slert);

												// The list is rebuilt here with the literal New
												// Folder last, which the item listener compares
												// against. This replaces the list built in
												// onCreateView.
												groupNames = new ArrayList<String>();

												if (c != null)
												{
													if (c.moveToNext()) {
														for (int i = 0; i < c
																.getCount(); i++) {
															groupNames
																	.add(c.getString(c
																			.getColumnIndex("groupName")));
															c.moveToNext();
														}
													}
												}
												f.close();
												groupNames
														.add("New Folder");

												adapterFolderLisr = new FolderListAdapterNew(
														activity, groupNames);
												list.setAdapter(adapterFolderLisr);

												list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

													@Override
													public void onItemClick(
															AdapterView<?> arg0,
															View arg1,
															int arg2,
															long arg3) {
														if (groupNames.get(arg2).equals("New Folder")) {
															createGroup();
															OptionDialog.setCancelable(false);
														} else {
															groupName = groupNames.get(arg2);
															bookMarksDataBase.open();
															// The bookmark stores the PNG bytes, the chosen
															// folder and the query from getPagequery, which
															// rebuilds the current page later.
															bookMarksDataBase.addBookmark(4, 0, "baanis", byteArray, groupName, "ss", 0, 5, getPagequery(currentPager));
															bookMarksDataBase.close();
															Toast.makeText(activity,"Bookmarked Successfully", Toast.LENGTH_SHORT).show();
															OptionDialog.cancel();
														}

													}
												});
												OptionDialog
														.setContentView(alertView);
												OptionDialog.show();
												db.close();
											} catch (Exception e) {

												Log.d("iSG",
														"Exception: "
																+ e.toString());
											}
											// The main menu and the confirmation close right after
											// the folder dialog is shown. The folder dialog stays
											// open until a folder is chosen or its close icon is
											// tapped.
											bookMarksDataBase.close();
											dialogMain.cancel();
											dialog.cancel();
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			});
			Button btShare = (Button) dialogMain
					.findViewById(R.id.share_button);
			// Closes the menu, adds the snapshot to the media store and opens the share chooser
			// with its Uri. Any failure is only printed.
			btShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogMain.dismiss();

					try {
						Uri uri = getImageUri(activity, bitmap);
						onShareClick(v, uri);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			Button btPrint = (Button) dialogMain
					.findViewById(R.id.print_button);
			// Closes the menu and sends the snapshot through print.
			btPrint.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogMain.dismiss();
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

	//for image bookmark and share
	private static Bitmap getBitmapFromView(View view) {
		// Draws the view at its current laid-out size into a new ARGB bitmap: first its
		// background, or white when it has none, then the view itself. A view with zero width or
		// height makes createBitmap throw.
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view
						.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		Drawable bgDrawable = view.getBackground();

		if (bgDrawable != null) {
			// has background drawable, then draw it on the canvas
			bgDrawable.draw(canvas);
		} else {
			// does not have background drawable, then draw white background on
			// the canvas
			canvas.drawColor(Color.WHITE);
		}
		// draw the view on the canvas
		view.draw(canvas);
		// return the bitmap
		return returnedBitmap;
	}

	/**
	 * Loader for direct mode. It has the same lists and row count rule as ViewDetail, but takes
	 * its from and to ids from BaanisFirst.baanisDirectArray, with no chapter lookup or page
	 * index.
	 */
	public class ViewDirectBaanis extends AsyncTask<Object, Integer, Void>
	{
		int size;

		public ViewDirectBaanis(BaanisMainTwo mainActivity)
		{
		}
		@Override
		protected void onPreExecute()
		{
			baanis_main_list.setAdapter(null);
		}
		@Override
		protected Void doInBackground(Object... params)
		{

			baanis_gurmukhi_array.clear();
			baanis_punct_array.clear();
			baanis_trans_array.clear();
			baanis_roman_array.clear();
			baanis_hindi_array.clear();
			baanis_english_array.clear();
			baanis_teeka_array.clear();
			baanis_attr_array.clear();
			scrptArray.clear();

			DBMain dbmm = new DBMain(activity);
			dbmm.open();
			for (int m = 0; m < BaanisFirst.baanisDirectArray.size(); m++) {
				String[] data = BaanisFirst.baanisDirectArray.get(m);
				Long from = Long.valueOf(data[0]);
				Long to = Long.valueOf(data[1]);
				Cursor cursorScrpt = dbmm.getBaanisGurbani(from, to);
				if (cursorScrpt.moveToNext()) {
					for (int i = 0; i < cursorScrpt.getCount(); i++) {
						scrptArray.add(cursorScrpt.getString(cursorScrpt.getColumnIndex("scrpt")));
						cursorScrpt.moveToNext();
					}
				}
				cursorScrpt.close();
				// Only the gurmukhi flag loads Gurmukhi here. Punctuation does not clear it, so
				// both lists can fill, and the row count then comes from Gurmukhi.
				if (appPref_lang.getIntData("gurmukhi")==1) {
					Cursor cursorGurmukhi = dbmm.getBaanisGurbani(from, to);
					if (cursorGurmukhi.moveToNext()) {
						for (int i = 0; i < cursorGurmukhi.getCount(); i++) {
							baanis_gurmukhi_array.add(cursorGurmukhi.getString(cursorGurmukhi.getColumnIndex("gurmukhi")));
							cursorGurmukhi.moveToNext();
						}
					}
					cursorGurmukhi.close();
				} else {
					baanis_gurmukhi_array.clear();
				}


				if (appPref_lang.getIntData("punctuation")==1) {
					Cursor cursorPunc = dbmm.getBaanisGurbani(from, to);
					if (cursorPunc.moveToNext()) {
						for (int i = 0; i < cursorPunc.getCount(); i++) {
							baanis_punct_array.add(cursorPunc.getString(cursorPunc.getColumnIndex("punctuation")));
							cursorPunc.moveToNext();
						}
					}
					cursorPunc.close();

				} else {
					baanis_punct_array.clear();
				}

				if (appPref_lang.getIntData("transiliteration")==1) {
					Cursor cursorTrans = dbmm.getBaanisGurbani(from, to);
					if (cursorTrans.moveToNext()) {
						for (int i = 0; i < cursorTrans.getCount(); i++) {
							baanis_trans_array.add(cursorTrans.getString(cursorTrans.getColumnIndex("translit")));
							cursorTrans.moveToNext();
						}
					}
					cursorTrans.close();


				} else {
					baanis_trans_array.clear();
				}


				 if(appPref_lang.getIntData("roman")==1)
				 {
					 Cursor cursorRoman = dbmm.getBaanisGurbani(from, to);
					 if(cursorRoman.moveToNext())
					 {
						 for (int i = 0; i < cursorRoman.getCount(); i++)
						 {
							baanis_roman_array.add(cursorRoman.getString(cursorRoman.getColumnIndex("roman")));
							 cursorRoman.moveToNext();
						 }
					 }
					 cursorRoman.close();
				 }
				 else
				 {
					 baanis_roman_array.clear();
				 }

				 // Hindi is replaced by a copy of the Gurmukhi list as it stands after this range.
				 // Example: with ranges of 2 and 3 lines it holds 2 entries, then 5, matching
				 // Gurmukhi at the end. With Gurmukhi off the copy is empty, and no Hindi parts
				 // show.
				 if(appPref_lang.getIntData("hindi")==1)
				 {
					baanis_hindi_array = new ArrayList<>(baanis_gurmukhi_array);
				 }
				 else
				 {
					 baanis_hindi_array.clear();
				 }

				 if(appPref_lang.getIntData("english")==1)
				 {
					Cursor cursorEnglish = dbmm.getBaanisGurbani(from, to);
					  if(cursorEnglish.moveToNext())
				        {
				            for (int i = 0; i < cursorEnglish.getCount(); i++)
				            {
				            	baanis_english_array.add(cursorEnglish.getString(cursorEnglish.getColumnIndex("english")));
				                cursorEnglish.moveToNext();
				            }
				        }
					cursorEnglish.close();
				 }
				 else
				 {
					 baanis_english_array.clear();
				 }
				 if(appPref_lang.getIntData("teeka")==1)
				 {
					 Cursor cursorTeeka = dbmm.getBaanisGurbani(from, to);
					  if(cursorTeeka.moveToNext())
				        {
				            for (int i = 0; i < cursorTeeka.getCount(); i++)
				            {
				            	baanis_teeka_array.add(cursorTeeka.getString(cursorTeeka.getColumnIndex("teeka")));
				                cursorTeeka.moveToNext();
				            }
				        }
					 cursorTeeka.close();

				 }
				 else
				 {
					 baanis_teeka_array.clear();
				 }
				 if(appPref_lang.getIntData("attributes")==1)
				 {
					 Cursor cursorAttr = dbmm.getBaanisGurbani(from, to);
					  if(cursorAttr.moveToNext())
				        {
				            for (int i = 0; i < cursorAttr.getCount(); i++)
				            {
				            	baanis_attr_array.add(cursorAttr.getString(cursorAttr.getColumnIndex("attributes")));
				                cursorAttr.moveToNext();
				            }
				        }
					 cursorAttr.close();
				 }
				 else
				 {
					 baanis_attr_array.clear();
				 }
			 }
			 dbmm.close();

			// The same count rule as ViewDetail: Gurmukhi length, or punctuation length when
			// Gurmukhi is empty.
			if(baanis_gurmukhi_array.size()!=0)
			 {
				 size= baanis_gurmukhi_array.size();
			 }
			 else
			 {
				 size= baanis_punct_array.size();
			 }
			return null;
		}
		@SuppressLint("InlinedApi")
		@Override
		protected void onPostExecute(Void result) {
			try
			{


				// Binds on the main thread after all lists are complete; a binding failure is only
				// printed.
				myAdapter2 = 	new Myadpter(size);
				baanis_main_list.setAdapter(myAdapter2);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}
	/**
	 * Asks for a folder name. An empty or all-space name only shows a message, and a name already
	 * in groupNames is refused. A new name is stored with a position equal to the list size before
	 * insertion, then put first in the shared list so the open folder dialog shows it. Example:
	 * folders A and B plus New Folder give position 3.
	 */
	@SuppressLint("InflateParams")
    private void createGroup() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        alert.setTitle("Create a new group");
        View alertView = inflater.inflate(R.layout.create_group_bookmark,null);
        final EditText groupNameEdit = (EditText) alertView
                .findViewById(R.id.groupNameEdit);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String groupName = groupNameEdit.getText().toString().trim();
                if (groupName.equals("")) {
                    Toast.makeText(activity, "Please enter the folder name!",
                            Toast.LENGTH_LONG).show();
                }

                else {
                    int position = groupNames.size();
                    if (!groupNames.contains(groupName)) {
                        FolderDataBase f = new FolderDataBase(activity);
                        f.open();
                        f.addFolder(groupName, position);
                        f.close();
                        groupNames.add(0, groupName);
                        adapterFolderLisr.notifyDataSetChanged();
                        dialog.cancel();
                    }
                    else {
                        Toast.makeText(activity, "Group Name already exists",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.setView(alertView);
        alert.show();
    }

	/**
	 * Builds the query for the given page; this query is stored with a bookmark to show its contents later
	 *
	 * @param currentPager :: current position of a ViewPager
	 * @return : query
	 */
	private String getPagequery(int currentPager) {
		// Chapter mode re-reads the ranges for chapter index currentPager minus one and keeps the
		// last row matching baanisSecondPos. Example: a chapter with ranges 10 to 20, then 21 to
		// 30, gives the query for 21 to 30. Direct mode returns the query stored under query in
		// queryString.
		String query;
		if (!direct) {
			DatabaseSample db2 = new DatabaseSample(activity);
			db2.open();
			Cursor cur1 = db2.getNewData(Integer.parseInt(chapterIdsArray.get(currentPager - 1)));
			String str[] = new String[2];
			while (cur1.moveToNext()) {
				if (cur1.getInt(cur1.getColumnIndex("name_id")) != baanisSecondPos) continue; // chapter ids repeat across titles
				str[0] = cur1.getString(cur1.getColumnIndex("line_from"));
				str[1] = cur1.getString(cur1.getColumnIndex("line_to"));

			}
			query = "SELECT * FROM gurbani where ID between " + str[0] + " AND " + str[1];
			cur1.close();
			db2.close();
		} else {
			query = apfs.getData("query");

		}
		return query;
	}

	/**
	 * Reads the six colours from fontColorPreference under keys taken from string resources. A
	 * zero result makes getView fall back to the bg_value default.
	 */
	private void setFontColorBasedOnPreference() {
		AppPreferences fontColorPreference = new AppPreferences(activity,
				"fontColorPreference");
		Resources resources = activity.getResources();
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
	 * Runs on every return to the fragment, so font style, sizes and colours changed elsewhere
	 * apply to rows built afterwards. Rows already shown keep their look until the list rebuilds
	 * them.
	 */
	@Override
	public void onResume() {
		super.onResume();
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
					"gurbanilipi.ttf");

		mFontHindi = Typeface.createFromAsset(getActivity().getAssets(),
				"Gurbanihindi.ttf");
		fontDefaultGurmukhi  = Typeface.createFromAsset(getActivity().getAssets(), "gurbanilipi.ttf");
		gurmukhi_size_resume=appPrefes_settings.getIntData("gurmukhi_size");
		roman_size_resume=appPrefes_settings.getIntData("roman_size");
		hindi_size_resume=appPrefes_settings.getIntData("hindi_size");
		english_size_resume=appPrefes_settings.getIntData("english_size");
		teeka_size_resume=appPrefes_settings.getIntData("teeka_size");
		attr_size_resume=appPrefes_settings.getIntData("attr_size");
		setFontColorBasedOnPreference();

}

}

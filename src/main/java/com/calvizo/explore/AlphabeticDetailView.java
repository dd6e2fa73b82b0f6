/*
 * Shows a list of text rows read from a database for one page and line range given in the fragment
 * arguments, and lets the user copy, bookmark, share or print a row. onCreateView reads the
 * arguments and preference stores, registers a local broadcast receiver and starts QueryAllData.
 * That task builds a list of DetailData in the background, and its onPostExecute installs the list
 * together with a new SubChapterDetailAdapter. Tapping a row snapshots it into the bitmap field
 * and runs GetBitmapImage, which saves the image as a PNG and opens a menu dialog leading to a
 * bookmark folder chooser, a share chooser or printing. Font, size and color fields are refilled
 * from preferences in onResume and whenever the "broad" broadcast arrives, and that broadcast also
 * reloads the data.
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

public class AlphabeticDetailView extends Fragment implements Observer, PrintCompleteService {

    /**
     * Ids given to the two QuickAction items; the popup's click listener compares actionId against
     * them.
     */
    private static final int ID_CANCEL = 2;
    private static final int ID_COPY = 1;
    /**
     * Public and static, so it is shared across instances; nothing in this class reads or writes
     * it.
     */
    public static Bitmap bmShare;

    /**
     * The printing collaborators stay null until print() creates them, so the Wi-Fi calls in
     * onResume and onPause throw before the first print; both sites catch and print the exception.
     */
    private Observable mObservable;
    private WifiManager mWifiManager;
    private WifiScanner mWifiScanner;
    private PrintUtility mPrintUtility;

    private ListView detailListView;
    /**
     * Assigned in QueryAllData's background step, only when exploreNumber is 3, and closed at the
     * end of that same step.
     */
    Cursor cursor;
    /**
     * Stays null until the first QueryAllData finishes. The adapter is set only after this list is
     * assigned, so rows and row clicks only exist once it holds data.
     */
    private List<DetailData> dataList;

    /**
     * Background setting used to pick default text colors in getView: 1 or 3 selects one palette,
     * 5 a second, and any other value a third.
     */
    private int bg_value;
    private int position;
    private int typeCase;

    /**
     * Bounds of the line range passed to SGGSalphabetdetail together with the parsed page id.
     */
    long from;
    long to;

    /**
     * Text sizes read from the settings store; getView passes them to TextView.setTextSize, which
     * treats them as sp units.
     */
    private int gurmukhi_font_size = 0;
    private int roman_font_size = 0;
    private int hindi_font_size = 0;
    private int english_font_size = 0;
    private int teeka_font_size = 0;
    private int attr_font_size = 0;

    /**
     * Colors read as ints from the fontColorPreference store. getView treats 0 as "no color
     * chosen" and falls back to a default picked from bg_value.
     */
    private int romanFontColor;
    private int hindiFontColor;
    private int teekaFontColor;
    private int attrFontColor;
    private int gurmukhiFontColor;
    private int englishFontColor;

    /**
     * Three named preference stores: "settings_pref" for sizes, background and style, "languages"
     * for which rows show, and "queryString".
     */
    private AppPreferences appPrefes_settings;
    private AppPreferences appPref_lang;
    private AppPreferences apfs;
    Activity mActivity;

    DatabaseSample1 databaseSample;
    private String bookmark_text;

    /**
     * mFont depends on the style setting; the other two typefaces are loaded in
     * setStaticFontValues on every resume.
     */
    private Typeface mFont = null;
    private Typeface mFontHindi = null;
    private Typeface fontDefaultGurmukhi = null;

    ArrayAdapter<String> adapter;

    /**
     * Holds the text of the last long-pressed row view; the quick action's Copy branch puts it on
     * the clipboard.
     */
    private String textToCopy = "";

    /**
     * Snapshot of the last tapped row, taken in the item click listener and later used by
     * GetBitmapImage, share and print.
     */
    Bitmap bitmap = null;
    boolean flag = false;

    private RelativeLayout sggs_layout;
    private String pageId;
    
    private int exploreNumber;

    String groupName;


    private FragmentActivity _activity;
    BookMarksDataBase bookMarksDataBase;

    /**
     * Arguments read in onCreateView. getquery indexes all three lists with the same position, so
     * they must be the same length.
     */
    private List<String> pageIdList;

    private ArrayList<String> startID;
    private ArrayList<String> endID;

    /**
     * Folder chooser state. groupNames is built when the chooser opens and is also appended to by
     * createGroup, which then refreshes this adapter.
     */
    private FolderListAdapterNew adapterFolderLisr;
    private ArrayList<String> groupNames;
    File file;
    private ListView list;

    ArrayList<String> folders;

    /**
     * Listens for the local "broad" action. It reloads background, style, sizes and colors, then
     * requeries, so a settings change shows up without recreating the fragment. Any exception is
     * printed and the current list stays on screen.
     */
    private BroadcastReceiver broad = new BroadcastReceiver(){
    	
    	@Override
    	public void onReceive(Context context, Intent intent) {

    		try {
                setValuesBasedOnPreference();

    			setFontSizeValuesBasedOnPreference();

    			setFontColorBasedOnPreference();
    			
                // A new task object each time, because an AsyncTask instance can be executed only
                // once.
                new QueryAllData().execute();

    		} catch (Exception e) {
                e.printStackTrace();
            }
    	}
    	
    };

    
    /**
     * Popup shown when any text view in a row is long-pressed; it is built once in onCreateView.
     */
    private QuickAction quickAction;
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the PrintUtility constructor in print().
		mActivity = activity;
	}
    
    
	/**
	 * Every missing int or long argument reads as 0. The arguments bundle itself must be set,
	 * because a null bundle makes the first getInt throw. The query is started before the
	 * listeners are attached, but its results arrive on the main thread only after this method
	 * returns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.readsggs_pager_layout, container, false);

    	
        detailListView = (ListView) view.findViewById(R.id.sggs_list);
        sggs_layout = (RelativeLayout) view.findViewById(R.id.read_sggs_layout);
        _activity=getActivity();
        bookMarksDataBase=new BookMarksDataBase(_activity);
        databaseSample = new DatabaseSample1(_activity);

        Bundle bundle = this.getArguments();
        position = bundle.getInt("position");
        
        typeCase = bundle.getInt("typeCase");

        from = bundle.getLong("first");
        to = bundle.getLong("to");
        exploreNumber = bundle.getInt("exploreNumber");

        // pageId keeps its earlier value when the argument is absent; QueryAllData parses it when
        // exploreNumber is 3.
        if(bundle.getString("pageId") != null)
            pageId = bundle.getString("pageId");

        // Unchecked casts: the serialized values must be lists of strings, or a later get call
        // throws ClassCastException.
        startID = (ArrayList<String>) bundle.getSerializable("startID");
        endID = (ArrayList<String>) bundle.getSerializable("endID");
        pageIdList = (List<String>) bundle.getSerializable("pageIdList");

        appPrefes_settings = new AppPreferences(_activity, "settings_pref");
        appPref_lang = new AppPreferences(_activity, "languages");
        apfs = new AppPreferences(_activity, "queryString");

        // Paired with the unregister in onDestroyView, so the receiver lives only as long as this
        // view.
        LocalBroadcastManager.getInstance(_activity).registerReceiver(broad, new IntentFilter("broad"));

        // Runs the query off the main thread. dataList is replaced and the adapter is set only
        // once the query has finished.
        new QueryAllData().execute();
        folders=new ArrayList<String>();
        // The row view is drawn into a bitmap here on the main thread, before GetBitmapImage
        // starts, because that task reads the bitmap field in its onPostExecute.
        detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressLint("InflateParams")
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Guards against an empty list, where get(arg2) would throw.
                if(dataList.size() != 0) {
                    bookmark_text = dataList.get(arg2).getGurmukhi();
                }

            bitmap = getBitmapFromView(arg1);
            new GetBitmapImage().execute(arg1);

            }
            
        });
       
        // Only ID_COPY has a branch in the listener below.
        ActionItem copyItem = new ActionItem(ID_COPY, " Copy ", null);   
        ActionItem cancelItem = new ActionItem(ID_CANCEL, " Cancel ", null);   


        quickAction = new QuickAction(getActivity(), 0);
        quickAction.addActionItem(copyItem);
        quickAction.addActionItem(cancelItem);
        
        // Fetched once and captured as final so the popup listener below can use it.
        final ClipboardManager clipboard = (ClipboardManager) _activity.getSystemService(Context.CLIPBOARD_SERVICE);
        
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				
				if (actionId == ID_COPY) {  
					
					System.out.println("textToCopy" + textToCopy);	
			        // "label" is only the ClipData description; the copied content is whatever the
			        // last long-press stored in textToCopy.
			        ClipData clip = ClipData.newPlainText("label",textToCopy);
			        clipboard.setPrimaryClip(clip);
			        Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
	            } 
				
			}
		});
        
        return view;
	}

    /**
     * getView reads these fields each time it binds a row. After this refresh, rows bound later
     * use the new fonts, sizes and colors, while rows already on screen keep their values until
     * rebound.
     */
    @Override
    public void onResume() {
        super.onResume();

        setStaticFontValues();
        setValuesBasedOnPreference();
        setFontSizeValuesBasedOnPreference();
        setFontColorBasedOnPreference();

        try {
            // The receiver is registered before startScan so the scan-results broadcast can reach
            // it. The scan results at this point are the ones WifiScanner already holds.
            getActivity().registerReceiver(mWifiScanner, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            mWifiManager.startScan();
            mPrintUtility.setScanResults(mWifiScanner.getScanResults());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each key maps to one row type. The transliteration row has no key of its own and reuses
     * roman_size.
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
     * Two asset typefaces used for the Hindi, attributes and teeka rows, independent of the style
     * setting.
     */
    private void setStaticFontValues() {
        mFontHindi = Typeface.createFromAsset(_activity.getAssets(), "Gurbanihindi.ttf");
        fontDefaultGurmukhi = Typeface.createFromAsset(_activity.getAssets(), "gurbanilipi.ttf");
    }

    /**
     * The keys are string resources, one per language, so the resource text must match the keys
     * the color settings were saved under.
     */
    private void setFontColorBasedOnPreference() {
        AppPreferences fontColorPreference = new AppPreferences(_activity, "fontColorPreference");

        Resources res = _activity.getResources();

        gurmukhiFontColor = fontColorPreference.getIntData(res.getString(R.string.gurmukhi));
        romanFontColor = fontColorPreference.getIntData(res.getString(R.string.roman));
        hindiFontColor = fontColorPreference.getIntData(res.getString(R.string.hindi));
        englishFontColor = fontColorPreference.getIntData(res.getString(R.string.english));
        teekaFontColor = fontColorPreference.getIntData(res.getString(R.string.teeka));
        attrFontColor = fontColorPreference.getIntData(res.getString(R.string.attributes));
    }

    /**
     * Example: style 3 loads raajaa.ttf, while style 2 and any value outside 1 to 4 both load
     * gurbanilipi.ttf. createFromAsset throws if an asset is missing, and the broadcast receiver
     * catches that.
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

    /**
     * Called back through PrintCompleteService once printing reports a status; the status value is
     * not examined and the job is completed in every case.
     */
    @Override
    public void onMessage(int status) {
        mPrintUtility.completePrintJob();
    }

    @Override
    public void respondAfterWifiSwitch() {

    }

    /**
     * Detaches from the singleton that print() attached to, so this fragment is not notified again
     * until the next print.
     */
    @Override
    public void update() {
        mObservable.detach(this);
    }

    /**
     * Same detach as update(). Here a failure, for example when print() never ran and mObservable
     * is null, is caught and printed.
     */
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
     * Unregisters before calling super, matching the registration in onCreateView.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(_activity).unregisterReceiver(broad);
        super.onDestroyView();
    }

    @Override
    public void onPause () {
        // Undoes the registration made in onResume. unregisterReceiver throws if the receiver was
        // never registered, and the catch keeps pause from failing.
        super.onPause();

        try {
            getActivity().unregisterReceiver(mWifiScanner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches a row's eight text views in the row's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView gurmukhiText;
        TextView englishText;
        TextView romanText;
        TextView hindiText;
        TextView puncText;
        TextView transText;
        TextView teekaText;
        TextView attributeText;
    }

    /**
     * Reads dataList on every call, so a new instance is created after each query rather than
     * notifying an old one.
     */
    private class SubChapterDetailAdapter extends BaseAdapter {

        /**
         * A field rather than a local, overwritten on every getView call; it refers to the row
         * being bound only during that call.
         */
        private ViewHolder    holder  = null;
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
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored by setTag is read back.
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
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            // set TextViews (holder) with appropriate values.
            if(appPref_lang.getIntData("gurmukhi") == 1) {
                // Exactly one of three first-line forms is shown: gurmukhi when its flag is 1,
                // otherwise punctuation when that flag is 1, otherwise gurmukhi with every space
                // removed.
                holder.gurmukhiText.setText(dataList.get(position).getGurmukhi());
                holder.gurmukhiText.setTypeface(mFont);
                holder.gurmukhiText.setTextSize(gurmukhi_font_size);

                holder.gurmukhiText.setVisibility(View.VISIBLE);

                // Example: with no saved color, bg_value 3 gives #FFBD55, bg_value 5 gives
                // #00ff00, and bg_value 2 gives #710243.
                if(gurmukhiFontColor == 0) {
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
            } else if(appPref_lang.getIntData("punctuation") == 1) {
                // Shares the gurmukhi size, typeface and saved color. Its default color for
                // bg_value 5 differs from the gurmukhi row's.
                holder.puncText.setText(dataList.get(position).getPunctuation());
                holder.puncText.setTypeface(mFont);
                holder.puncText.setTextSize(gurmukhi_font_size);
                holder.puncText.setVisibility(View.VISIBLE);

                if(gurmukhiFontColor == 0) {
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
            } else {
                // Every space is removed before display, so "ab cd" is shown as "abcd".
                holder.gurmukhiText.setText(dataList.get(position).getGurmukhi().replace(" ", ""));
                holder.gurmukhiText.setTypeface(mFont);
                holder.gurmukhiText.setTextSize(gurmukhi_font_size);

                holder.gurmukhiText.setVisibility(View.VISIBLE);

                if(gurmukhiFontColor == 0) {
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

            // Unlike the first line, each of the following rows checks its own flag independently,
            // so any combination of them can be shown.
            if (appPref_lang.getIntData("english") == 1) {
                holder.englishText.setText(dataList.get(position).getEnglish());
                holder.englishText.setTextSize(english_font_size);
                holder.englishText.setVisibility(View.VISIBLE);

                if(englishFontColor == 0) {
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

            // Uses the fixed asset typeface, not the style setting. It has only two default
            // colors: white for bg_value 1 or 3, and #494F4E for every other value including 5.
            if (appPref_lang.getIntData("attributes") == 1) {
                holder.attributeText.setText(dataList.get(position).getAttributes());
                holder.attributeText.setTypeface(fontDefaultGurmukhi);
                holder.attributeText.setTextSize(attr_font_size);
                holder.attributeText.setVisibility(View.VISIBLE);

                if(attrFontColor == 0) {
                    if (bg_value == 1 || bg_value == 3) {
                        holder.attributeText.setTextColor(Color.WHITE);
                    } else {
                        holder.attributeText.setTextColor(Color.parseColor("#494F4E"));
                    }
                } else {
                    holder.attributeText.setTextColor(attrFontColor);
                }
            }

            // Roman text keeps the TextView's own typeface; only its size and color are set.
            if (appPref_lang.getIntData("roman") == 1) {
                holder.romanText.setText(dataList.get(position).getRoman());
                holder.romanText.setTextSize(roman_font_size);

                holder.romanText.setVisibility(View.VISIBLE);

                if(romanFontColor == 0) {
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

            // Teeka text uses the same fixed typeface as the attributes row.
            if (appPref_lang.getIntData("teeka") == 1) {
                holder.teekaText.setText(dataList.get(position).getTeeka());
                holder.teekaText.setTypeface(fontDefaultGurmukhi);
                holder.teekaText.setTextSize(teeka_font_size);
                holder.teekaText.setVisibility(View.VISIBLE);

                if(teekaFontColor == 0) {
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

            // Shares roman_font_size and romanFontColor with the roman row. Its default for
            // bg_value 5 is #ffbd55 rather than the roman row's color.
            if (appPref_lang.getIntData("transiliteration") == 1) {
                holder.transText.setText(dataList.get(position).getTransil());
                holder.transText.setTextSize(roman_font_size);

                holder.transText.setVisibility(View.VISIBLE);

                if(romanFontColor == 0) {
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
                // The text comes from getGurmukhi and is drawn with the mFontHindi typeface.
                holder.hindiText.setText(dataList.get(position).getGurmukhi());
                holder.hindiText.setTypeface(mFontHindi);
                holder.hindiText.setTextSize(hindi_font_size);

                holder.hindiText.setVisibility(View.VISIBLE);

                if(hindiFontColor == 0) {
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

            // Each long-press listener copies its own view's current text into textToCopy and
            // anchors the popup on that view. Returning false leaves the event unconsumed, and the
            // listeners are set again on every bind, replacing the previous ones.
            holder.gurmukhiText.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    textToCopy = ((TextView) arg0).getText().toString();
                    quickAction.show(arg0);

                    return false;
                }
            });

            holder.attributeText.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    textToCopy = ((TextView) arg0).getText().toString();
                    quickAction.show(arg0);

                    return false;
                }
            });

            holder.englishText.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    textToCopy = ((TextView) arg0).getText().toString();
                    quickAction.show(arg0);

                    return false;
                }
            });

            holder.hindiText.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    textToCopy = ((TextView) arg0).getText().toString();
                    quickAction.show(arg0);

                    return false;
                }
            });

            holder.puncText.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    textToCopy = ((TextView) arg0).getText().toString();
                    quickAction.show(arg0);

                    return false;
                }
            });

            holder.romanText.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    textToCopy = ((TextView) arg0).getText().toString();
                    quickAction.show(arg0);

                    return false;
                }
            });

            holder.teekaText.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    textToCopy = ((TextView) arg0).getText().toString();
                    quickAction.show(arg0);

                    return false;
                }
            });

            holder.transText.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    textToCopy = ((TextView) arg0).getText().toString();
                    quickAction.show(arg0);

                    return false;
                }
            });

            return convertView;
        }
    }

    /**
     * onPreExecute creates the database helper on the main thread, doInBackground opens it and
     * reads the rows, and onPostExecute hands the finished list to the view.
     */
    private class QueryAllData extends AsyncTask<Void, Void, Void> {
        private DBMain dbMain;
        private List<DetailData> loadedList;

        @Override
        protected void onPreExecute() {
            dbMain = new DBMain(_activity);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Remains 0 unless exploreNumber is 3.
            long pageID = 0;

            dbMain.open();
            if (exploreNumber == 3) {
                // pageId must be set and hold a decimal number, or parseLong throws inside the
                // background step.
                pageID = Long.parseLong(pageId);
                cursor = dbMain.SGGSalphabetdetail(pageID , from , to);

            }

            loadedList = new ArrayList<DetailData>();
            // moveToNext steps from before-first onto the first row, then the loop reads getCount
            // rows, advancing after each one. For three rows it reads 0, 1 and 2, and the last
            // advance moves past the end. An empty cursor skips the loop and leaves the list
            // empty.
            if(cursor.moveToNext()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    DetailData detailData = new DetailData();
                    detailData.setAttributes(cursor.getString(cursor.getColumnIndex("attributes")));
                    detailData.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    detailData.setGurmukhi(cursor.getString(cursor.getColumnIndex("gurmukhi")));
                    detailData.setPunctuation(cursor.getString(cursor.getColumnIndex("punctuation")));
                    detailData.setRoman(cursor.getString(cursor.getColumnIndex("roman")));
                    detailData.setTeeka(cursor.getString(cursor.getColumnIndex("teeka")));
                    detailData.setTransil(cursor.getString(cursor.getColumnIndex("translit")));
                    loadedList.add(detailData);
                    cursor.moveToNext();
                }
                pageID = pageID +1;
            }

            // The rows have already been copied into DetailData objects, so the cursor and the
            // database can be closed before the list is used.
            cursor.close();
            dbMain.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The list and the new adapter are set together on the main thread, so the list view
            // never sees a half-built list.
            dataList = loadedList;
            SubChapterDetailAdapter subChapterDetailAdapter=new SubChapterDetailAdapter();
            detailListView.setAdapter(subChapterDetailAdapter);
        }

    }

    /**
     * Builds the SQL stored with a bookmark from the three argument lists, concatenating the
     * values into the text. Position 0 and position 1 both read index 0; position 3 reads index 2.
     * With page "5", start "10" and end "20" it ends in "page=5 AND scrpt='1' AND line BETWEEN 10
     * AND 20".
     */
    private String getquery(int position)
    {
        String rQueryWithPageID;

        if(position != 0) {
            rQueryWithPageID = "SELECT * FROM gurbani INDEXED BY shabdIndex WHERE page=" + pageIdList.get(position - 1) +
                    " AND scrpt='1' AND line BETWEEN " + startID.get(position - 1) + " AND " + endID.get(position - 1);
        }
        else {
            rQueryWithPageID = "SELECT * FROM gurbani INDEXED BY shabdIndex WHERE page=" + pageIdList.get(position) +
                    " AND scrpt='1' AND line BETWEEN " + startID.get(position) + " AND " + endID.get(position);
        }
        return rQueryWithPageID;
    }

    /**
     * Overwrites name.jpg in the app's files directory on every print, at JPEG quality 100. A
     * write failure is logged, and nothing is printed.
     */
    private void print(Bitmap bitmap) {
        // The image goes into the app's private files directory.
        File file = getActivity().getApplication().getFilesDir();
        Log.d("filedir",""+file);
        File imageFile =new File(file,"name.jpg");

        OutputStream os = null;
        try {
            os = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(),"Error writing bitmap",e);
            if (os != null) {
                try {
                    os.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return;
        }

        // The printing objects are built fresh for each print. This fragment attaches to the
        // observable before the job starts and is passed to PrintUtility as the
        // PrintCompleteService that receives onMessage.
        mObservable = ObservableSingleton.getInstance();
        mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);

        mWifiScanner = new WifiScanner();
        mPrintUtility = new PrintUtility(mActivity, this, mWifiManager, mWifiScanner);
        mObservable.attach(this);

        mPrintUtility.print(imageFile);
    }

    // to get the bitmap of the view
    public static Bitmap getBitmapFromView(View view)
    {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Replaces whatever is in fragmentcontainer1 with the given fragment. The tag is used only
     * when the transaction is added to the back stack.
     */
    private void addFragment(Fragment fragment, boolean addToBackStack, int transition, String tag) {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragmentcontainer1, fragment);
        ft.setTransition(transition);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    /**
     * Asks for a folder name. An empty name or one already in groupNames, compared exactly with
     * equals, shows a toast. A new name is saved with position equal to the current list size,
     * which counts the trailing "New Folder" entry: with folders A and B the list has 3 entries,
     * so position is 3. The name is then inserted at index 0 so it appears first. AlertDialog
     * buttons close the dialog after the click in every branch.
     */
    @SuppressLint("InflateParams")
    private void createGroup()
    {
        AlertDialog.Builder alert1 = new AlertDialog.Builder(_activity);
        LayoutInflater inflater1 = _activity.getLayoutInflater();
        alert1.setTitle("Create a new group");
        View alertView1 = inflater1.inflate(R.layout.create_group_bookmark, null);
        final EditText groupnameText =(EditText) alertView1.findViewById(R.id.groupNameEdit);
        alert1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                groupName = groupnameText.getText().toString().trim();

                if(groupName.equals("")) {
                    Toast.makeText(_activity, "Please enter the folder name!", Toast.LENGTH_SHORT).show();
                } else if(!groupNames.contains(groupName)) {
                    FolderDataBase f = new FolderDataBase(_activity);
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
        });
        alert1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alert1.setView(alertView1);
        alert1.show();
    }

    /**
     * doInBackground does no work and returns null. onPostExecute ignores its argument and uses
     * the bitmap field set by the row click listener.
     */
    public class GetBitmapImage extends AsyncTask<View, Void, Bitmap>{
        @Override
        protected Bitmap doInBackground(View... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            Bundle b = new Bundle();
            b.putParcelable("image",bitmap);
            OutputStream outStream = null;
            // Writes to the root of external storage. A write failure is printed, and the menu
            // dialog is still shown.
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            file = new File(extStorageDirectory, "sggs.PNG");

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The PNG bytes are kept in byteArray because the bookmark step stores them later.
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

            // This is to add custom action to the dialog

            final Dialog dialogMain = new Dialog(getActivity());
            // No title, a transparent background, and not cancelable, so only its four buttons
            // close it.
            dialogMain.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialogMain.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogMain.setCancelable(false);

            dialogMain.setContentView(R.layout.sggs_list_menu_new);

            // This is for bookmark
            Button btBookmark = (Button) dialogMain.findViewById(R.id.bookmark_button);
            // Bookmarking goes through two dialogs: a yes/no confirmation, then a chooser listing
            // the saved folders followed by a "New Folder" entry.
            btBookmark.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            _activity);

                    // set title
                    alertDialogBuilder.setTitle("Confirm");

                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Are you sure to add this to your favourites?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            databaseSample.open();

                                            // suId is not read anywhere after this assignment.
                                            int suId = position - 2;

                                            try {

                                                BookMarksDataBase g = new BookMarksDataBase(_activity);

                                                g.open();
                                                // The group cursor is closed immediately; only the
                                                // folder cursor below supplies names.
                                                g.getGroups().close();
                                                FolderDataBase f = new FolderDataBase(_activity);
                                                f.open();
                                                Cursor cat=f.getFolder();

                                                final Dialog OptionDialog = new Dialog(getActivity());
                                                OptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                OptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                OptionDialog.setCancelable(false);

                                                LayoutInflater inflater2 = _activity.getLayoutInflater();

                                                View alertView =
                                                        inflater2.inflate(R.layout.folder_list_alert, null);
                                                ImageView close =(ImageView) alertView.findViewById(R.id.ivClose);
                                                close.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {

                                                        OptionDialog.cancel();
                                                    }
                                                });

                                                list = (ListView) alertView
                                                        .findViewById(R.id.folder_list_slert);
                                                groupNames = new ArrayList<String>();
                                                if(cat!=null)
                                                {
                                                    // Same cursor pattern as in QueryAllData: step onto
                                                    // the first row, then read getCount rows, advancing
                                                    // after each.
                                                    if(cat.moveToNext()) {
                                                        for (int i = 0; i < cat.getCount(); i++) {
                                                            groupNames.add(cat.getString(cat
                                                                    .getColumnIndex("groupName")));
                                                            cat.moveToNext();
                                                        }
                                                    }
                                                    cat.close();
                                                }
                                                f.close();
                                                // Added last, after the saved names, so it always
                                                // appears at the bottom of the chooser.
                                                groupNames.add("New Folder");
                                                adapterFolderLisr = new FolderListAdapterNew(
                                                        _activity, groupNames);
                                                list.setAdapter(adapterFolderLisr);
                                                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                        // Choosing the "New Folder" entry opens createGroup
                                                        // instead of bookmarking, and the chooser stays
                                                        // open.
                                                        if (groupNames.get(position)
                                                                .equals("New Folder")) {
                                                            createGroup();
                                                            OptionDialog.setCancelable(false);
                                                        } else {
                                                            groupName = groupNames.get(position);
                                                            bookMarksDataBase.open();
                                                            // The qualified AlphabeticDetailView.this.position
                                                            // is required because this listener's own position
                                                            // parameter shadows the field. The stored query
                                                            // therefore depends on the fragment's argument, not
                                                            // on the folder row chosen.
                                                            bookMarksDataBase.addBookmark(2,
                                                                    0, "explore_SGGS_alphabetic",
                                                                    byteArray, groupName, "ss", 0, 5,
                                                                    getquery(AlphabeticDetailView.this.position));
                                                            bookMarksDataBase.close();
                                                            Toast.makeText(_activity, "Bookmarked Successfully", Toast.LENGTH_SHORT).show();
                                                            OptionDialog.cancel();
                                                        }
                                                    }
                                                });

                                                // The chooser is shown, and then the menu dialog and
                                                // the confirmation are closed, so only the chooser
                                                // remains open.
                                                OptionDialog.setContentView(alertView);
                                                OptionDialog.show();

                                                g.close();

                                            } catch (Exception e) {
                                                Log.d("iSG","Exception: "+e.toString());
                                            }
                                            // Runs whether or not the block above threw, because
                                            // the exception is caught and only logged.
                                            databaseSample.close();
                                            dialogMain.cancel();
                                            dialog.cancel();
                                        }

                                    }).setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            dialog.cancel();
                                        }
                                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }
            });


            // Closes the menu first, then puts the row image in the media store and opens the
            // share chooser. Any failure in either step is printed.
            Button btShare = (Button) dialogMain.findViewById(R.id.share_button);
            btShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialogMain.dismiss();
                    try
                    {
                        Uri uri = getImageUri( _activity, bitmap);
                        onShareClick(v,uri);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            // Closes the menu and hands the same row snapshot to print().
            Button btPrint = (Button) dialogMain.findViewById(R.id.print_button);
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
     * insertImage adds the bitmap to the device's image collection and returns its URI as a
     * string, or null when the insert fails. Uri.parse then throws, and the share button's catch
     * prints the exception.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
      }
    
    /**
     * PNG bytes from the most recent GetBitmapImage; the bookmark step stores them with the folder
     * name.
     */
    byte [] byteArray;
    
    /**
     * Builds a chooser around an image send intent. Extra targets are added for installed apps
     * whose package name contains one of several substrings, each addressed by component and
     * carrying the same image URI.
     */
    public void onShareClick(View v,Uri uri) {
        String str = getResources().getString(R.string.share_chooser_text);
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);

        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        emailIntent.setType("image/*");
        PackageManager pm = getActivity().getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");

        Intent openInChooser = Intent.createChooser(emailIntent, str);

        // Lists every activity that accepts an image send, so the loop can select apps by package
        // name.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // Because this branch comes first, a package matching "android.gm" becomes the target
            // of the chooser's own intent. Its check in the next condition therefore never
            // matches, and it never gets a LabeledIntent.
            if(packageName.contains("android.gm")) {
                emailIntent.setPackage(packageName);
            } else if(packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm") || packageName.contains("whatsapp")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);

                intent.setType("image/*");
                // Each branch adds the same EXTRA_STREAM extra.
                if(packageName.contains("twitter")) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } else if(packageName.contains("facebook")) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } else if(packageName.contains("mms")) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } else if(packageName.contains("whatsapp")) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                // The package name serves as the source package for resolving the label and icon
                // taken from the ResolveInfo.
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);
        // Initial intents are shown in the chooser in addition to the targets it resolves for
        // emailIntent.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);
    }

}

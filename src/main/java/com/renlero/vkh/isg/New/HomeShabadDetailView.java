/*
 * Shows every line of one shabad, chosen by the "shabd" and "ID" arguments, as a list in which
 * each enabled language appears under each line. DetailSearch1 reads the rows from DBMain into
 * parallel per-language lists off the UI thread, then hands those lists to Myadpter. Myadpter
 * styles each row from the font, size and color fields that the preference loaders fill in
 * onResume and again when the local "broad" broadcast arrives; that broadcast also reruns the
 * search. Tapping a row captures it as a bitmap and, through GetBitmapImage, offers to bookmark it
 * into a folder, share it through a chooser or print it through PrintUtility. Long-pressing any
 * line opens a Copy/Cancel popup that copies that line's text.
 */
package com.renlero.vkh.isg.New;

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
import com.calvizo.db.DatabaseSample1;
import com.calvizo.db.FolderDataBase;
import com.calvizo.explore.DetailData;
import com.calvizo.quickaction.ActionItem;
import com.calvizo.quickaction.QuickAction;
import com.calvizo.services.PrintCompleteService;
import com.calvizo.services.PrintUtility;
import com.calvizo.services.WifiScanner;
import com.dormelio.Observable;
import com.dormelio.Observer;
import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;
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
 * Implements Observer so the print observable can detach it once a job reports back, and
 * PrintCompleteService so PrintUtility can call onMessage when a print finishes.
 */
public class HomeShabadDetailView extends Fragment implements Observer, PrintCompleteService {
    ListView                 searchListView;
    ImageView                searchLayout;
    DBMain                   dbsearch;
    ArrayAdapter<String>     adapter;
    Activity                 a;
    TextView                 count;
    /**
     * Per-language lines of the shabad. Every filled list is read from the same getSearchDetails
     * query in row order, so index i in each list is the same line. Each DetailSearch1 run
     * replaces these lists, and the adapter keeps the references it was given.
     */
    ArrayList<String>        gurmukhiSearchRoman = new ArrayList<>();

    ArrayList<String>        puncSearchRoman = new ArrayList<>();
    ArrayList<String>        englishSearchRoman = new ArrayList<>();
    ArrayList<String>        hindiSearchRoman = new ArrayList<>();
    ArrayList<String>        attrSearchRoman = new ArrayList<>();

    ArrayList<String>		 teekaSearchRoman = new ArrayList<>();
    ArrayList<String>		 transSearchRoman = new ArrayList<>();
    ArrayList<String>		 romanSearchRoman = new ArrayList<>();
    /**
     * Row IDs. Myadpter compares each one with ID to highlight the line the fragment was opened
     * for.
     */
    ArrayList<String>		 IDArray = new ArrayList<>();

    /**
     * Page number and script code of each row. They build the "script: Ang n" header text.
     */
    ArrayList<String>		 angNumbers = new ArrayList<>();
    ArrayList<String>		 scrptArray = new ArrayList<>();

    Myadpter                 myAdapterS;
    /**
     * appPref_lang holds the language switches, where 1 means shown. appPrefes_settings holds
     * style, text sizes, bg_value and the custom theme URI. apfs supplies the "query" value that
     * is stored with each bookmark.
     */
    AppPreferences           appPref_lang;
    AppPreferences           appPrefes_settings, apfs;
    Activity mActivity;
    /**
     * mFont depends on the "style" preference, while the other two typefaces are fixed. All three
     * stay null until onResume or the "broad" receiver loads them, and getView reads them at bind
     * time.
     */
    Typeface                 mFont            = null;
    Typeface                 mFontHindi       = null;
    Typeface				 fontDefaultGurmukhi  = null;

    /**
     * Text sizes from settings. A value of 0 means no size was saved, and getView then keeps the
     * size from the row layout.
     */
    private int              gurmukhi_size_resume   = 0;
    private int              roman_size_resume      = 0;
    private int              hindi_size_resume      = 0;
    private int              english_size_resume    = 0;
    private int              teeka_size_resume      = 0;
    private int              attr_size_resume       = 0;

    /**
     * Chosen text colors. A value of 0 means none was chosen, and getView then picks a fixed
     * default that depends on bg_value.
     */
    private int gurmukhiFontColor;
    private int romanFontColor;
    private int hindiFontColor;
    private int englishFontColor;
    private int teekaFontColor;
    private int attrFontColor;

    BookMarksDataBase bookMarksDataBase;
    /**
     * Text of the tapped row, taken from the Gurmukhi list or, if that is empty, from the
     * punctuation list.
     */
    String bookmark_text;
    private Uri uri;
    Bundle bundle;
    /**
     * PNG bytes of the most recently tapped row. GetBitmapImage fills it and the bookmark step
     * stores it.
     */
    byte [] byteArray;
    File file;
    /**
     * groupName is the folder picked or typed for a bookmark. ID comes from the arguments and
     * marks the highlighted row.
     */
    String groupName,ID;
    /**
     * Folder names from FolderDataBase plus a trailing "New Folder" entry. The bookmark dialog and
     * createGroup share this list.
     */
    private ArrayList<String> groupNames;
    private ListView list;
    private FolderListAdapterNew adapterFolderLisr;
    private static final int ID_COPY        = 1;
    private static final int ID_CANCEL		= 2;
    /**
     * Set by whichever line was long-pressed last and read by the Copy action.
     */
    private String textToCopy     = "";
    /**
     * Lets only one action dialog open at a time. GetBitmapImage sets it to false when it shows
     * the dialog, and every path that closes the dialog sets it back to true.
     */
    private boolean singelPopup=true;
    DatabaseSample1 databaseSample;
    private Observable mObservable;
    private WifiManager mWifiManager;
    private WifiScanner mWifiScanner;
    private PrintUtility mPrintUtility;
    private boolean acessAccepted;
    private ClipboardManager clipboard;
    private QuickAction quickAction;
    private List<DetailData> dataList;
    /**
     * Shabad number from the "shabd" argument. Every query in DetailSearch1 uses it.
     */
    int shabd_int;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept here because print() passes it to the PrintUtility constructor.
        this.mActivity = activity;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so the receiver stops rerunning the search
        // once the list view is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broad);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        /** Inflating the xml file to the view **/
        View view = inflater.inflate(R.layout.search_list1, container, false);
        singelPopup=true;
        // a is the Context that the preference, database, dialog and toast calls below use.
        a=getActivity();
        bundle=new Bundle();
        // The arguments must be set before this fragment is shown: a null bundle fails on the next
        // line. A missing "shabd" key reads as 0 and a missing "ID" reads as null, so no row is
        // highlighted.
        bundle=getArguments();
        shabd_int=bundle.getInt("shabd");
        ID=bundle.getString("ID");
        // Another screen sends a local "broad" intent after settings change; the receiver below
        // reloads the preferences and rebuilds the list.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broad,new IntentFilter("broad"));

        appPref_lang = new AppPreferences(a, "languages");
        appPrefes_settings = new AppPreferences(a, "settings_pref");
        apfs=new AppPreferences(a,"queryString");
        bookMarksDataBase=new BookMarksDataBase(a);
        searchLayout = (ImageView) view.findViewById(R.id.image_bghome);
        searchListView = (ListView) view.findViewById(R.id.search_list);
        count = (TextView) view.findViewById(R.id.count);


        // The search starts here, before onResume loads the fonts and sizes. getView reads those
        // fields only when rows are bound, so rows pick up whatever values were loaded by then.
        new DetailSearch1(this).execute();
        // Opened and closed around each bookmark confirmation in GetBitmapImage.
        databaseSample = new DatabaseSample1(a);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> arg0, final View v, final int position,  long arg3) {

                LayoutInflater.from(a).inflate(R.layout.sggs_list_menu, null);

                // Uses the same rule DetailSearch1 uses for the row count: the Gurmukhi list if it
                // has rows, otherwise the punctuation list, so position is always in range for the
                // chosen list.
                if (gurmukhiSearchRoman.size() != 0) {
                    bookmark_text = gurmukhiSearchRoman.get(position);
                }else{
                    bookmark_text = puncSearchRoman.get(position);
                }

                // The tapped row view is captured as a bitmap on the UI thread for bookmark,
                // share and print.
                GetBitmapImage getBitmapImage = new GetBitmapImage();
                getBitmapImage.bitmap = getBitmapFromView(v);
                getBitmapImage.execute(v);
                }
        });

        // Copy/Cancel popup that a long-pressed line shows; Copy puts textToCopy on the clipboard.
        quickAction = new QuickAction(a, 0);
        quickAction.addActionItem(new ActionItem(ID_COPY, " Copy ", null));
        quickAction.addActionItem(new ActionItem(ID_CANCEL, " Cancel ", null));
        clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only Copy acts. Cancel just lets the popup close.
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if (actionId == ID_COPY) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("label", textToCopy));
                    Toast.makeText(a, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
    /**
     * Reloads the style font, sizes and colors and then reruns the search, so the list is rebuilt
     * with the new preferences. The fixed Hindi and default Gurmukhi typefaces are not reloaded.
     * Any exception is printed and the current list stays.
     */
    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                setValuesBasedOnPreference();
                setFontSizeValuesBasedOnPreference();
                setFontColorBasedOnPreference();
                new DetailSearch1(HomeShabadDetailView.this).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Each color is read under the text of a string resource as its key, for example the value of
     * R.string.gurmukhi. An unset key gives 0, which getView treats as "use the default".
     */
    private void setFontColorBasedOnPreference()
    {
        AppPreferences fontColorPreference = new AppPreferences(a,"fontColorPreference");
        Resources resources = a.getResources();
        gurmukhiFontColor = fontColorPreference.getIntData(resources.getString(R.string.gurmukhi));
        romanFontColor    = fontColorPreference.getIntData(resources.getString(R.string.roman));
        hindiFontColor    = fontColorPreference.getIntData(resources.getString(R.string.hindi));
        englishFontColor  = fontColorPreference.getIntData(resources.getString(R.string.english));
        teekaFontColor    = fontColorPreference.getIntData(resources.getString(R.string.teeka));
        attrFontColor     = fontColorPreference.getIntData(resources.getString(R.string.attributes));
    }
    @Override
    public void onMessage(int status) {
        mPrintUtility.completePrintJob();
    }

    @Override
    public void respondAfterWifiSwitch() {

    }

    @Override
    public void update() {
        // Detaching after one notification means the fragment only listens while its own print job
        // runs. The next print() attaches it again.
        mObservable.detach(this);
    }


    @Override
    public void updateObserver(boolean b) {
        try {
            // Any exception from detaching is printed and ignored.
            mObservable.detach(this);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateObserverProgress(int i) {

    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // Undoes the registration made in onResume. Before the first print the scanner is null
            // or was never registered; the resulting exception is caught and printed.
            getActivity().unregisterReceiver(mWifiScanner);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
    	// Resets the dialog guard, so a row tap can open the action dialog again after the
    	// fragment comes back.
    	singelPopup=true;
        // Fonts, sizes and colors are loaded here before any row is bound with them after resume.
        setStaticFontValues();
        setValuesBasedOnPreference();
        setFontSizeValuesBasedOnPreference();
        setFontColorBasedOnPreference();
        try {
            // mWifiScanner and mWifiManager exist only after print() has run once. Until then this
            // block fails, the exception is printed, and onResume goes on to set the background.
            getActivity().registerReceiver(mWifiScanner, new IntentFilter(
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));


            mWifiManager.startScan();
            mPrintUtility.setScanResults(mWifiScanner.getScanResults());
        } catch(Exception e) {
            e.printStackTrace();
        }
        // bg_value 1 to 4 picks a bundled pattern, and 5 loads the image URI saved under
        // "customtheme". Any other value, including an unset 0, gets the light pattern. getView
        // uses the same bg_value to choose default text colors.
        switch (appPrefes_settings.getIntData("bg_value")) {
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
    }

    private void setStaticFontValues() {
        // These two typefaces do not depend on preferences. The Hindi line and the teeka and
        // attribute lines use them.
        mFontHindi = Typeface.createFromAsset(a.getAssets(),
                "Gurbanihindi.ttf");
        fontDefaultGurmukhi = Typeface.createFromAsset(a.getAssets(),"gurbanilipi.ttf");

    }
    private void setValuesBasedOnPreference() {
        // Style 1 to 4 each picks a Gurmukhi font file. Any other value, including an unset 0,
        // falls back to the same file as style 2.
        int style_value = appPrefes_settings.getIntData("style");
        System.out.println("style_value : " + style_value);
        switch (style_value) {
            case 1:
                mFont = Typeface.createFromAsset(a.getAssets(),
                        "raaj.ttf");
                break;
            case 2:
                System.out.println("style_value : entered");
                mFont = Typeface.createFromAsset(a.getAssets(),
                        "gurbanilipi.ttf");
                break;
            case 3:
                mFont = Typeface.createFromAsset(a.getAssets(),
                        "raajaa.ttf");
                break;
            case 4:
                mFont = Typeface.createFromAsset(a.getAssets(),
                        "prabhki.ttf");
                break;
            default:
                mFont = Typeface.createFromAsset(a.getAssets(),
                        "gurbanilipi.ttf");
                break;
        }


    }
    private void setFontSizeValuesBasedOnPreference() {
        // Unset keys read as 0, and getView keeps the layout size for those lines.
        gurmukhi_size_resume  = appPrefes_settings.getIntData("gurmukhi_size");
        roman_size_resume     = appPrefes_settings.getIntData("roman_size");
        hindi_size_resume     = appPrefes_settings.getIntData("hindi_size");
        english_size_resume   = appPrefes_settings.getIntData("english_size");
        teeka_size_resume     = appPrefes_settings.getIntData("teeka_size");
        attr_size_resume      =	 appPrefes_settings.getIntData("attr_size");
    }
    /**
     * Gives the new fragment this fragment's own arguments bundle, so it receives the same "shabd"
     * and "ID". It then replaces the container contents and commits, adding a back-stack entry
     * only when asked.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, int transition,String name) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        ft.replace(R.id.fragmentcontainer1,fragment);
        ft.setTransition(transition);
        if (addToBackStack) {
            ft.addToBackStack(name);
        }
        ft.commit();
    }
    public static Bitmap getBitmapFromView(View view)
    {
        // The bitmap matches the view's current size. For example, a 1080 by 300 row uses 1080 ×
        // 300 × 4 = 1,296,000 bytes in ARGB_8888. createBitmap rejects a width or height of 0, so
        // the view must already be laid out.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // Painting the background, or white when there is none, first keeps the saved JPEG and PNG
        // from having transparent areas behind the text.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }
    @SuppressLint("InflateParams")
    private void createGroup()
    {
        // Asks for a folder name while the folder list dialog is open. A valid name is saved to
        // FolderDataBase and shown at once in that list.
        AlertDialog.Builder alert=new AlertDialog.Builder(a);
        LayoutInflater inflater=a.getLayoutInflater();
        alert.setTitle("Create a new group");
        View alertView=inflater.inflate(R.layout.create_group_bookmark, null);
        final EditText groupNameEdit=(EditText)alertView.findViewById(R.id.groupNameEdit);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Trimming means a name made only of spaces counts as empty and gets the warning
                // toast.
                groupName=groupNameEdit.getText().toString().trim();
                if(groupName.equals(""))
                {
                    Toast.makeText(a, "Please enter the folder name!", Toast.LENGTH_SHORT).show();
                }
                else{
                    // The stored position is the list size, which includes the "New Folder" entry.
                    // For example, with folders A and B the list is [A, B, New Folder], so the new
                    // folder is saved with position 3.
                    int position=groupNames.size();
                    // The check runs against groupNames, which also holds "New Folder", so that
                    // name is refused as a duplicate.
                    if(!groupNames.contains(groupName)){
                        FolderDataBase f=new FolderDataBase(a);
                        f.open();
                        f.addFolder(groupName,position);
                        f.close();
                        // Inserting at index 0 keeps "New Folder" as the last entry, which the
                        // item-click handler relies on.
                        groupNames.add(0,groupName);
                        adapterFolderLisr.notifyDataSetChanged();
                        dialog.cancel();
                    }
                    else{
                        Toast.makeText(a, "Folder name already exists!", Toast.LENGTH_LONG).show();
                    }
                }

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.setView(alertView);
        alert.show();

    }
    private void print(Bitmap bitmap) {

        // The row image goes to app-private storage under a fixed name, so each print overwrites
        // the previous file.
        File filesDir = getActivity().getApplication().getFilesDir();
        Log.d("filedir",""+filesDir);
        File imageFile = new File(filesDir, "name"+ ".jpg");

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

        // The print objects are created on every print, except the Wi-Fi scanner, which is kept so
        // that onPause unregisters the one onResume registered. The fragment attaches as observer;
        // update and updateObserver detach it again, so it listens for one print at a time.
        mObservable = ObservableSingleton.getInstance();
        mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        if (mWifiScanner == null) {
            mWifiScanner = new WifiScanner();
        }
        mPrintUtility = new PrintUtility(mActivity, this, mWifiManager, mWifiScanner);
        mObservable.attach(this);

        // Starts the job with the JPEG written above. The result comes back through onMessage and
        // the observer methods.
        mPrintUtility.print(imageFile);

    }
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Fills a buffer that is not read afterwards. Only the MediaStore insert below produces
        // the returned Uri.
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Each share adds a new image titled "Title" to the device's media store. If the insert
        // fails, the share button's catch handles the error from building the Uri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /******FOR SHARE******/
    public void onShareClick(View v,Uri uri) {
        // Builds a chooser around a generic image send intent. Apps whose package names match the
        // listed substrings are added as extra targets, each addressed directly with the image
        // stream.
        Resources resources = getResources();
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        emailIntent.setType("image/*");
        PackageManager pm = getActivity().getPackageManager();
        // Used only to ask the package manager which activities accept an image send. The chooser
        // itself is built on emailIntent.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        // The chooser is created before the loop, but the loop still changes emailIntent through
        // setPackage. The extra targets are attached to the chooser afterwards.
        Intent openInChooser = Intent.createChooser(emailIntent, resources.getString(R.string.share_chooser_text));
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // A package containing "android.gm" is pinned onto the chooser's base intent instead
            // of becoming a separate entry.
            if (packageName.contains("android.gm")) {
                emailIntent.setPackage(packageName);
            } else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm") || packageName.contains("whatsapp")) {

                // An explicit component intent opens that exact activity with the same image Uri
                // as EXTRA_STREAM.
                Intent intent2 = new Intent();
                intent2.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent2.setAction(Intent.ACTION_SEND);
                intent2.setType("image/*");
                if (packageName.contains("twitter")) {
                    intent2.putExtra(Intent.EXTRA_STREAM, uri);
                } else if (packageName.contains("facebook")) {
                    intent2.putExtra(Intent.EXTRA_STREAM, uri);
                } else if (packageName.contains("mms")) {
                    intent2.putExtra(Intent.EXTRA_STREAM, uri);
                } else if (packageName.contains("whatsapp")) {
                    intent2.putExtra(Intent.EXTRA_STREAM, uri);
                }

                // Wrapping the intent keeps the app's own label and icon in the chooser.
                intentList.add(new LabeledIntent(intent2, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        // The chooser lists these targets before its normal results.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);
    }

    /**
     * Runs after a row tap with the row bitmap already set in its field. On the UI thread it turns
     * the bitmap into PNG bytes for bookmarking and opens the Bookmark/Share/Print/Cancel dialog.
     */
    public class GetBitmapImage extends AsyncTask<View, Void, Bitmap> {
        /**
         * Set by the row click listener before execute and read by every button below.
         */
        Bitmap bitmap=null;
        @Override
        protected Bitmap doInBackground(View... params) {
            // The bitmap is captured on the UI thread before execute and kept in the field, so
            // onPostExecute reads bitmap and its result argument is always null.
            return null;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            Bundle b=new Bundle();
            b.putParcelable("image", bitmap);
            String extStorageDirectory = Environment.getExternalStorageDirectory()
                    .toString();
            file = new File(extStorageDirectory, "sggs"+".PNG");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The PNG bytes go into the fragment's byteArray, which the bookmark step stores. A
            // second tap while the dialog is open still replaces byteArray, so a bookmark saves
            // the last tapped row.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byteArray = stream.toByteArray();
            try {

                FileOutputStream outStream = new FileOutputStream(file);

                outStream.flush();
                outStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The first tap opens the dialog and clears the guard. Later taps skip the dialog
            // until a button sets it back to true.
            if (singelPopup) {
                singelPopup = false;
                final Dialog dialogMain = new Dialog(getActivity());
                dialogMain.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogMain.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Not cancelable, so the dialog closes only through its buttons or the bookmark
                // "Yes" path, and each of those resets the guard.
                dialogMain.setCancelable(false);
                dialogMain.setContentView(R.layout.sggs_list_menu_new);
                Button btBookmark = (Button) dialogMain.findViewById(R.id.bookmark_button);
                btBookmark.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        // Bookmarking has two steps: confirm, then pick a folder from a second
                        // dialog.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(a);
                        alertDialogBuilder.setTitle("Confirm");
                        alertDialogBuilder.setMessage(" Are you sure to add this to your favourites?")
                                .setCancelable(false)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                databaseSample.open();
                                                BookMarksDataBase db = new BookMarksDataBase(a);
                                                try {
                                                    db.open();
                                                    // Only opens and closes the groups cursor; nothing
                                                    // from it is used.
                                                    db.getGroups().close();
                                                    FolderDataBase f = new FolderDataBase(a);
                                                    f.open();
                                                    Cursor c = f.getFolder();

                                                    final Dialog OptionDialog = new Dialog(getActivity());
                                                    OptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    OptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                                    OptionDialog.setCancelable(false);
                                                    View alertView = a.getLayoutInflater().inflate(R.layout.folder_list_alert, null);
                                                    ImageView close = (ImageView) alertView.findViewById(R.id.ivClose);
                                                    close.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            OptionDialog.cancel();
                                                        }
                                                    });
                                                    list = (ListView) alertView.findViewById(R.id.folder_list_slert);

                                                    groupNames = new ArrayList<String>();
                                                    // The first moveToNext moves onto row 0, then the
                                                    // loop reads getCount rows, advancing after each
                                                    // one. An empty or null cursor leaves groupNames
                                                    // holding only "New Folder".
                                                    if (c != null && c.moveToNext()) {
                                                        for (int i = 0; i < c.getCount(); i++) {
                                                            groupNames.add(c.getString(c.getColumnIndex("groupName")));
                                                            c.moveToNext();
                                                        }
                                                    }
                                                    if (c != null) {
                                                        c.close();
                                                    }
                                                    f.close();
                                                    // This entry is kept last and marks the row that
                                                    // creates a folder instead of storing a bookmark.
                                                    groupNames.add("New Folder");
                                                    adapterFolderLisr = new FolderListAdapterNew(a, groupNames);
                                                    list.setAdapter(adapterFolderLisr);
                                                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                        @Override
                                                        public void onItemClick(AdapterView<?> arg0, View view,
                                                                                int position, long arg3) {

                                                            // Tapping "New Folder" opens createGroup on top of
                                                            // the folder list, which stays open so the new name
                                                            // can be picked next.
                                                            if (groupNames.get(position).equals("New Folder")) {
                                                                createGroup();
                                                                OptionDialog.setCancelable(false);
                                                            } else {
                                                                groupName = groupNames.get(position);
                                                                bookMarksDataBase.open();
                                                                // Saves the row image under the chosen folder
                                                                // together with the "query" value from the
                                                                // "queryString" preferences, then closes the folder
                                                                // dialog.
                                                                bookMarksDataBase.addBookmark(1, 0,"home",byteArray, groupName, "ss", 0, 5,apfs.getData("query"));
                                                                bookMarksDataBase.close();
                                                                Toast.makeText(a, "Bookmarked Successfully", Toast.LENGTH_SHORT).show();
                                                                OptionDialog.cancel();
                                                            }


                                                        }
                                                    });
                                                    OptionDialog.setContentView(alertView);
                                                    OptionDialog.show();
                                                    // The folder cursor and FolderDataBase were already
                                                    // closed above. Only the bookmark database opened in
                                                    // this handler is left to close here.
                                                    db.close();
                                                } catch (Exception e) {
                                                    // Any failure while building the folder list is
                                                    // logged, and the handler still closes the databases
                                                    // and dialogs below.
                                                    Log.d("iSG", "Exception: " + e.toString());
                                                    db.close();
                                                }
                                                // After "Yes" the action dialog closes and the guard
                                                // resets whether or not the folder list opened. The
                                                // folder list then stays until a folder is picked or
                                                // its close icon is tapped.
                                                databaseSample.close();
                                                dialogMain.cancel();
                                                singelPopup=true;
                                                dialog.cancel();

                                            }
                                        })
                                .setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            // Closes only the confirmation. The action dialog
                                            // stays open, so another button can still be chosen.
                                            public void onClick(DialogInterface dialog, int id) {
                                                // if this button is clicked, just close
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
                Button btShare = (Button) dialogMain.findViewById(R.id.share_button);
                btShare.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The dialog closes and the guard resets before sharing. Any error from
                        // the media store insert or the chooser is printed and nothing else
                        // happens.
                        dialogMain.dismiss();
                        singelPopup = true;
                        try {
                            uri= getImageUri(a, bitmap);
                            onShareClick(v,uri);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                Button btPrint = (Button) dialogMain.findViewById(R.id.print_button);
                btPrint.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Closes the dialog first, then writes the bitmap as a JPEG and starts the
                        // print job.
                        dialogMain.dismiss();
                        singelPopup=true;
                        print(bitmap);
                    }
                });
                Button btCancel=(Button)dialogMain.findViewById(R.id.alert_cancel_button);
                btCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only closes the dialog and resets the guard.
                        dialogMain.dismiss();
                        singelPopup = true;
                    }
                });
                dialogMain.show();
            }

        }
    }



    /**
     * Loads one shabad's rows from DBMain in the background and binds them on the UI thread.
     * onCreateView starts it, and the "broad" receiver starts it again.
     */
    public class DetailSearch1 extends AsyncTask<Object, Integer, Void> {

        private ProgressDialog dialog;
        int size;

        /**
         * The fragment argument is not stored. The task reads and writes the enclosing fragment's
         * fields directly.
         */
        public DetailSearch1(HomeShabadDetailView mainActivity) {


        }

        @Override
        protected void onPreExecute() {

            // A spinner shown until onPostExecute dismisses it.
            dialog = new ProgressDialog(getActivity());

            dialog.setMessage("Please Wait ...");

            dialog.setIndeterminate(false);

            // Set ProgressDialog Style
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // Set the initial value of ProgressDialog
            dialog.setProgress(0);

            // Finally, show dialog
            dialog.show();
        }
        @Override
        protected Void doInBackground(Object... params) {

            // Each run opens its own DBMain and closes it at the end of doInBackground.
            dbsearch = new DBMain(a);
            dbsearch.open();
            // A rerun on "broad" fills fresh lists instead of appending a second copy of the rows,
            // leaving the lists the current adapter reads untouched.
            IDArray = new ArrayList<>(); angNumbers = new ArrayList<>(); scrptArray = new ArrayList<>(); gurmukhiSearchRoman = new ArrayList<>(); puncSearchRoman = new ArrayList<>();
            transSearchRoman = new ArrayList<>(); romanSearchRoman = new ArrayList<>(); englishSearchRoman = new ArrayList<>(); teekaSearchRoman = new ArrayList<>(); attrSearchRoman = new ArrayList<>();
            hindiSearchRoman = new ArrayList<>();

            // ID searching

            Cursor cursorID = dbsearch.getSearchDetails(shabd_int);

            // Reading pattern used for every cursor here: the first moveToNext moves onto row 0,
            // and the loop reads getCount rows, advancing after each one. With 3 rows it reads
            // rows 0, 1 and 2, and the last advance only moves past the end. The ID, page and
            // script columns are always read, whatever the language switches say.
            if (cursorID.moveToNext()) {
                for (int i = 0; i < cursorID.getCount(); i++) {
                    IDArray.add(cursorID.getString(cursorID.getColumnIndex("ID")));
                    angNumbers.add(cursorID.getString(cursorID.getColumnIndex("page")));
                    scrptArray.add(cursorID.getString(cursorID.getColumnIndex("scrpt")));

                    cursorID.moveToNext();
                }
            }
            cursorID.close();

            // The three Gurmukhi switches are applied in order, and a later one clears what an
            // earlier one filled. With "gurmukhi" and "punctuation" both 1, the Gurmukhi list ends
            // up empty and the punctuation list is filled. With "lareevar" also 1, only the
            // Gurmukhi list is filled.
            if (appPref_lang.getIntData("gurmukhi") == 1) {
                puncSearchRoman.clear();
                Cursor cursorGurmukhi = dbsearch.getSearchDetails(shabd_int);

                if (cursorGurmukhi.moveToNext()) {
                    for (int i = 0; i < cursorGurmukhi.getCount(); i++) {
                        gurmukhiSearchRoman.add(cursorGurmukhi.getString(cursorGurmukhi.getColumnIndex("gurmukhi")));
                        cursorGurmukhi.moveToNext();
                    }
                }
                cursorGurmukhi.close();
            } else {
                gurmukhiSearchRoman.clear();
            }

            if (appPref_lang.getIntData("punctuation") == 1) {
                gurmukhiSearchRoman.clear();
                Cursor cursorPunc = dbsearch.getSearchDetails(shabd_int);

                if (cursorPunc.moveToNext()) {
                    for (int i = 0; i < cursorPunc.getCount(); i++) {
                        puncSearchRoman.add(cursorPunc.getString(cursorPunc.getColumnIndex("punctuation")));
                        cursorPunc.moveToNext();
                    }
                }
                cursorPunc.close();
            } else {
                puncSearchRoman.clear();
            }

            // Lareevar reloads the plain Gurmukhi column. getView removes the spaces when it shows
            // these lines.
            if (appPref_lang.getIntData("lareevar") == 1) {
                puncSearchRoman.clear();
                gurmukhiSearchRoman.clear();
                Cursor cursorGurmukhi = dbsearch.getSearchDetails(shabd_int);

                if (cursorGurmukhi.moveToNext()) {
                    for (int i = 0; i < cursorGurmukhi.getCount(); i++) {
                        gurmukhiSearchRoman.add(cursorGurmukhi.getString(cursorGurmukhi.getColumnIndex("gurmukhi")));
                        cursorGurmukhi.moveToNext();
                    }
                }
                cursorGurmukhi.close();
            }

            // The "transiliteration" key is read with that spelling. Rows go into transSearchRoman
            // from the "translit" column.
            if (appPref_lang.getIntData("transiliteration") == 1) {
                Cursor cursorTrans = dbsearch.getSearchDetails(shabd_int);
                if (cursorTrans.moveToNext()) {
                    for (int i = 0; i < cursorTrans.getCount(); i++) {
                        transSearchRoman.add(cursorTrans.getString(cursorTrans.getColumnIndex("translit")));
                        cursorTrans.moveToNext();
                    }
                }
                cursorTrans.close();
            } else {
                transSearchRoman.clear();
            }

            if (appPref_lang.getIntData("roman") == 1) {
                Cursor cursorRoman = dbsearch.getSearchDetails(shabd_int);
                if (cursorRoman.moveToNext()) {
                    for (int i = 0; i < cursorRoman.getCount(); i++) {
                        romanSearchRoman.add(cursorRoman.getString(cursorRoman.getColumnIndex("roman")));
                        cursorRoman.moveToNext();
                    }
                }
                cursorRoman.close();
            } else {
                romanSearchRoman.clear();
            }

            // The Hindi line copies the Gurmukhi list, or the punctuation list when Gurmukhi is
            // empty, instead of reading a column of its own. getView shows it in the Hindi
            // typeface.
            if (appPref_lang.getIntData("hindi") == 1) {
                if(gurmukhiSearchRoman.size()!=0) {
                    hindiSearchRoman     = new ArrayList<>(gurmukhiSearchRoman);
                }
                else{
                    hindiSearchRoman     = new ArrayList<>(puncSearchRoman);
                }
            } else {
                hindiSearchRoman.clear();
            }

            if (appPref_lang.getIntData("english") == 1) {
                Cursor cursorEnglish = dbsearch.getSearchDetails(shabd_int);
                if (cursorEnglish.moveToNext()) {
                    for (int i = 0; i < cursorEnglish.getCount(); i++) {
                        englishSearchRoman.add(cursorEnglish.getString(cursorEnglish.getColumnIndex("english")));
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
                        teekaSearchRoman.add(cursorTeeka.getString(cursorTeeka.getColumnIndex("teeka")));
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
                        attrSearchRoman.add(cursorAttr.getString(cursorAttr.getColumnIndex("attributes")));
                        cursorAttr.moveToNext();
                    }
                }
                cursorAttr.close();
            } else {
                attrSearchRoman.clear();
            }

            dbsearch.close();


            // The row count follows the Gurmukhi list, or the punctuation list when that is empty.
            // If none of the three Gurmukhi switches is on, size is 0 and the list shows no rows
            // even when other languages are enabled.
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

        /**
         * Runs on the UI thread. It swaps in a new adapter over the lists just filled and sets the
         * header from the first row.
         */
        protected void onPostExecute(Void result) {
        	String scrptFullText = "Sri Guru Granth Sahib";
        	
            try {
                dialog.dismiss();

                myAdapterS = new Myadpter(a, size, gurmukhiSearchRoman, puncSearchRoman, transSearchRoman, romanSearchRoman, hindiSearchRoman, englishSearchRoman, teekaSearchRoman, attrSearchRoman, IDArray, scrptArray, angNumbers);
                searchListView.setAdapter(myAdapterS);

                // Maps the first row's script code to a display name. An unknown code keeps the
                // default name set above.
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

            }
            catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                count.setText(scrptFullText);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Binds one list row per line, showing only the languages whose list has entries. It styles
     * each line from the fragment's current font, size and color fields.
     */
    class Myadpter extends BaseAdapter {
        Context context;
        int size;
        ArrayList<String> gurmukhi_array = new ArrayList<>();
        ArrayList<String> trans_array = new ArrayList<>();
        ArrayList<String> roman_array = new ArrayList<>();
        ArrayList<String> hindi_array = new ArrayList<>();
        ArrayList<String> english_array = new ArrayList<>();
        ArrayList<String> teeka_array = new ArrayList<>();
        ArrayList<String> attr_array = new ArrayList<>();
        ArrayList<String> punct_array = new ArrayList<>();
        ArrayList<String> ID_array = new ArrayList<>();
        ArrayList<String> scrptArray = new ArrayList<>();
        ArrayList<String> angNumbers = new ArrayList<>();


        public Myadpter(Context context, int size, ArrayList<String> sggs_gurmukhi_array,
                        ArrayList<String> sggs_punct_array, ArrayList<String> sggs_trans_array,
                        ArrayList<String> sggs_roman_array, ArrayList<String> sggs_hindi_array,
                        ArrayList<String> sggs_english_array, ArrayList<String> sggs_teeka_array,
                        ArrayList<String> sggs_attr_array, ArrayList<String> ID_array,
                        ArrayList<String> scrpt, ArrayList<String> angNumber) {

            this.context = context;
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
        @Override
        public int getCount() {
            // getView indexes every non-empty list with positions below size, which works because
            // all the lists come from the same query and have the same length.
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by their position. Row text comes from the lists inside
            // getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every call, so listeners and styles are set fresh each
            // time. convertView is not reused.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.sggs_row, parent,
                    false);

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

            // The punctuation line shares the Gurmukhi size. Each size of 0 leaves the layout's
            // size in place.
            if(gurmukhi_size_resume!=0) {
                sggs_gurmukhi.setTextSize(gurmukhi_size_resume);
                sggs_punc.setTextSize(gurmukhi_size_resume);
            }

            if(roman_size_resume!=0) {
                sggs_roman.setTextSize(roman_size_resume);
            }
            if(hindi_size_resume!=0) {
                sggs_hindi.setTextSize(hindi_size_resume);
            }
            if(english_size_resume!=0) {
                sggs_english.setTextSize(english_size_resume);
            }
            if(teeka_size_resume!=0) {
                sggs_teeka.setTextSize(teeka_size_resume);
            }
            if(attr_size_resume!=0) {
                sggs_attr.setTextSize(attr_size_resume);
            }

            // A language line is made visible only when its list has entries. Otherwise it keeps
            // the visibility set in the row layout.
            if (gurmukhi_array.size() != 0) {
                sggs_gurmukhi.setVisibility(View.VISIBLE);
                sggs_gurmukhi.setTypeface(mFont);
                // Lareevar shows the line with every space removed, so "ab cd" becomes "abcd".
                if(appPref_lang.getIntData("lareevar")==1){
                    sggs_gurmukhi.setText(gurmukhi_array.get(position).replace(" ",""));
                }
                else {
                    sggs_gurmukhi.setText(gurmukhi_array.get(position));
                }


                // With no chosen color, bg_value 1 or 3 gets one fixed color, 5 gets another, and
                // every other value gets a third. The other lines follow the same three-way rule
                // with their own colors.
                if(gurmukhiFontColor == 0)
                {
                    if(appPrefes_settings.getIntData("bg_value") == 1 || appPrefes_settings.getIntData("bg_value") == 3){
                        sggs_gurmukhi.setTextColor(Color.parseColor("#FFBD55"));
                    }
                    else if(appPrefes_settings.getIntData("bg_value") == 5){
                        sggs_gurmukhi.setTextColor(Color.parseColor("#00ff00"));
                    }
                    else{
                        sggs_gurmukhi.setTextColor(Color.parseColor("#710243"));
                    }
                }
                else
                {
                    sggs_gurmukhi.setTextColor(gurmukhiFontColor);
                }
            }

            if (hindi_array.size() != 0) {
                sggs_hindi.setVisibility(View.VISIBLE);
                sggs_hindi.setTypeface(mFontHindi);
                sggs_hindi.setText(hindi_array.get(position));

                if(hindiFontColor == 0) {
                    if (appPrefes_settings.getIntData("bg_value") == 1 || appPrefes_settings.getIntData("bg_value") == 3) {
                        sggs_hindi.setTextColor(Color.parseColor("#00ff00"));
                    } else if (appPrefes_settings.getIntData("bg_value") == 5) {
                        sggs_hindi.setTextColor(Color.parseColor("#ffbd55"));
                    } else {
                        sggs_hindi.setTextColor(Color.BLACK);
                    }
                }
                else
                {
                    sggs_hindi.setTextColor(hindiFontColor);
                }
            }

            // The punctuation line uses the same font, size and color setting as Gurmukhi, since
            // it takes the Gurmukhi line's place when punctuation is on.
            if (punct_array.size() != 0) {
                sggs_punc.setVisibility(View.VISIBLE);
                sggs_punc.setTypeface(mFont);
                sggs_punc.setText(punct_array.get(position));
                if(gurmukhiFontColor == 0)
                {
                    if(appPrefes_settings.getIntData("bg_value") == 1 || appPrefes_settings.getIntData("bg_value") == 3){
                        sggs_punc.setTextColor(Color.parseColor("#FFBD55"));
                    }
                    else if(appPrefes_settings.getIntData("bg_value") == 5){
                        sggs_punc.setTextColor(Color.parseColor("#ffbd55"));
                    }
                    else{
                        sggs_punc.setTextColor(Color.parseColor("#710243"));
                    }
                }
                else
                {
                    sggs_punc.setTextColor(gurmukhiFontColor);
                }

            }

            // Transliteration has no color setting of its own and uses the roman color.
            if (trans_array.size() != 0) {
                sggs_trans.setVisibility(View.VISIBLE);
                sggs_trans.setText(trans_array.get(position));
                if(romanFontColor == 0) {
                    if (appPrefes_settings.getIntData("bg_value") == 1 || appPrefes_settings.getIntData("bg_value") == 3) {
                        sggs_trans.setTextColor(Color.parseColor("#9FFFC1"));
                    } else if (appPrefes_settings.getIntData("bg_value") == 5) {
                        sggs_trans.setTextColor(Color.parseColor("#ffbd55"));
                    } else {
                        sggs_trans.setTextColor(Color.parseColor("#330040"));
                    }
                }
                else
                {
                    sggs_trans.setTextColor(romanFontColor);
                }
            }

            if (roman_array.size() != 0) {
                sggs_roman.setVisibility(View.VISIBLE);
                sggs_roman.setText(roman_array.get(position));

                if(romanFontColor == 0) {
                    if (appPrefes_settings.getIntData("bg_value") == 1 || appPrefes_settings.getIntData("bg_value") == 3) {
                        sggs_roman.setTextColor(Color.parseColor("#9FFFC1"));
                    } else if (appPrefes_settings.getIntData("bg_value") == 5) {
                        sggs_roman.setTextColor(Color.parseColor("#9fffc1"));
                    } else {
                        sggs_roman.setTextColor(Color.parseColor("#330040"));
                    }
                }
                else
                {
                    sggs_roman.setTextColor(romanFontColor);
                }
            }

            if (english_array.size() != 0) {
                sggs_english.setVisibility(View.VISIBLE);
                sggs_english.setText(english_array.get(position));

                if(englishFontColor == 0) {
                    if (appPrefes_settings.getIntData("bg_value") == 1 || appPrefes_settings.getIntData("bg_value") == 3) {
                        sggs_english.setTextColor(Color.parseColor("#38FFFF"));
                    } else if (appPrefes_settings.getIntData("bg_value") == 5) {
                        sggs_english.setTextColor(Color.parseColor("#38ffff"));
                    } else {
                        sggs_english.setTextColor(Color.parseColor("#6E0025"));
                    }
                }
                else
                {
                    sggs_english.setTextColor(englishFontColor);
                }
            }

            if (teeka_array.size() != 0) {
                sggs_teeka.setVisibility(View.VISIBLE);
                sggs_teeka.setTypeface(fontDefaultGurmukhi);
                sggs_teeka.setText(teeka_array.get(position));

                if(teekaFontColor == 0) {
                    if (appPrefes_settings.getIntData("bg_value") == 1 || appPrefes_settings.getIntData("bg_value") == 3) {
                        sggs_teeka.setTextColor(Color.parseColor("#FFFEB2"));
                    } else if (appPrefes_settings.getIntData("bg_value") == 5) {
                        sggs_teeka.setTextColor(Color.parseColor("#fffeb2"));
                    } else {
                        sggs_teeka.setTextColor(Color.parseColor("#533619"));
                    }
                }
                else
                {
                    sggs_teeka.setTextColor(teekaFontColor);
                }
            }

            if (attr_array.size() != 0) {
                sggs_attr.setVisibility(View.VISIBLE);
                sggs_attr.setTypeface(fontDefaultGurmukhi);
                sggs_attr.setText(attr_array.get(position));

                if(attrFontColor == 0) {
                    if (appPrefes_settings.getIntData("bg_value") == 1 || appPrefes_settings.getIntData("bg_value") == 3) {
                        sggs_attr.setTextColor(Color.WHITE);
                    } else if (appPrefes_settings.getIntData("bg_value") == 5) {
                        sggs_attr.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        sggs_attr.setTextColor(Color.parseColor("#494F4E"));
                    }
                }
                else
                {
                    sggs_attr.setTextColor(attrFontColor);

                }
            }

            // Applied after the per-language colors, so the line the fragment was opened for shows
            // its roman and transliteration text bold in a fixed color, even when a color was
            // chosen.
            if (ID_array.get(position).equals(ID)) {
                sggs_roman.setTextColor(Color.parseColor("#E41B17"));
                sggs_trans.setTextColor(Color.parseColor("#E41B17"));
                sggs_roman.setTypeface(null, Typeface.BOLD);
                sggs_trans.setTypeface(null, Typeface.BOLD);
            }
        	// Same code-to-name mapping as in onPostExecute, here for the row being bound.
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
            // The header follows the row bound most recently, so scrolling to rows from another
            // page changes the Ang shown.
            count.setText(scrptFullText + ": Ang " + angNumbers.get(position));
            // Every line in the row gets the same long-press handling, so each one can be copied
            // on its own.
            sggs_gurmukhi.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    textToCopy   = sggs_gurmukhi.getText().toString();
                    // This records the pressed text for copying and shows the Copy/Cancel popup at
                    // it. Returning false leaves the long press unconsumed.
                    quickAction.show(view);
                    return false;
                }
            }) ;
            // Copies the attribute line through the same popup.
            sggs_attr.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    textToCopy   = sggs_attr.getText().toString();
                    quickAction.show(view);
                    return false;
                }
            }) ;
            sggs_english.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    textToCopy   = sggs_english.getText().toString();
                    quickAction.show(view);
                    return false;
                }
            }) ;
            sggs_hindi.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    textToCopy   = sggs_hindi.getText().toString();
                    quickAction.show(view);
                    return false;
                }
            }) ;
            sggs_punc.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    textToCopy   = sggs_punc.getText().toString();
                    quickAction.show(view);
                    return false;
                }
            }) ;
            sggs_roman.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    textToCopy   = sggs_roman.getText().toString();
                    quickAction.show(view);
                    return false;
                }
            }) ;
            sggs_teeka.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    textToCopy   = sggs_teeka.getText().toString();
                    quickAction.show(view);
                    return false;
                }
            }) ;
            sggs_trans.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    textToCopy   = sggs_trans.getText().toString();
                    quickAction.show(view);
                    return false;
                }
            }) ;
            // The row keeps its default visibility for languages with no entries. Every listener
            // above captures its TextView, so each long press copies the text shown at that
            // moment.
            return rowView;
        }
    }
}

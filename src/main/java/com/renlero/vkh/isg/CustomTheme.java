/*
 * Keeps a list of saved custom themes. Each theme is a snapshot of the reader's display settings
 * (background, per-script font colors and sizes, style, and which languages show) held in three
 * preference stores and copied into rows of a theme table. On creation the fragment reads the
 * saved theme names; when its arguments say it was not opened from the menu, it first saves the
 * current settings under the given name unless an identical row already exists. Tapping a row
 * copies that row back into the preference stores and sends a local "broad" broadcast, while
 * long-pressing switches the list into a delete mode for that row. The selected index lives both
 * in selected_Pos and in the "Select_custom" preference, which the adapter reads for every row,
 * and deleting the last theme restores fixed default settings on a background task.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Reads its "FromMenu" and "ThemeName" arguments in onCreateView, so it must be created with a
 * Bundle holding both, and "FromMenu" must not be null because equals is called on it.
 */
public class CustomTheme extends Fragment {

    /**
     * Store named "settings_pref": background value, image path and URI, the six text sizes,
     * style, and the "Select_custom" row index.
     */
    private AppPreferences appPref;
    /**
     * Store named "languages", holding the on/off flags saved with each theme.
     */
    AppPreferences appPrefLan;
    /**
     * Store holding one color per text kind: Gurmukhi, Roman, Hindi, English, Teeka and
     * Attributes.
     */
    private AppPreferences fontColorPreference;
    ListView customThemeList;
    ArrayList<String> customNames;
    /**
     * Index of the chosen row in customNames, or -1 when none is chosen; rows are drawn from the
     * "Select_custom" preference, so this value is written there on each change.
     */
    public int selected_Pos = -1;
    /**
     * When true, rows draw in delete mode: the chosen row shows its delete icon instead of the
     * selection mark.
     */
    public boolean LONG_FLAG = false;
    /**
     * Set by a long press and cleared by the next item click, which is then skipped instead of
     * applying a theme.
     */
    public boolean LONG_FLAG_CHECK = false;
    CustomGrid custom;
    Activity activity;
    ThemeCustomDB cdb;
    /**
     * flag and Temp are the mismatch counter and scratch value used by CheckTheme; size is the
     * name count plus one, computed on creation.
     */
    int size, flag, Temp;
    /**
     * Becomes true in CheckTheme once a stored row matches every compared setting.
     */
    boolean THEME_IN = false;
    /**
     * Name under which the current settings are saved, taken from the "ThemeName" argument.
     */
    private String themeName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_theme, container, false);

        activity = getActivity();

        // saveTheme and CheckTheme read from all three stores, and applying a theme writes to all
        // three.
        appPref = new AppPreferences(activity, "settings_pref");
        fontColorPreference = new AppPreferences(activity, "fontColorPreference");
        appPrefLan = new AppPreferences(activity, "languages");
        customThemeList = (ListView) view.findViewById(R.id.custom_theme_list);

        // This connection serves the reads and the save below and is closed once the names are
        // loaded.
        cdb = new ThemeCustomDB(activity);
        cdb.open();
        customNames = new ArrayList<String>();

        // The first moveToNext reaches row one; the loop then reads getCount names, advancing
        // after each, so an empty result leaves the list empty.
        Cursor c = cdb.getCustomThemeName();
        if (c.moveToNext()) {
            for (int i = 0; i < c.getCount(); i++) {
                customNames.add(c.getString(c.getColumnIndex("themeName")));
                c.moveToNext();
            }
            // size ends up as the name count plus one, so it is 1 when no themes exist.
            size = customNames.size() + 1;
        } else {
            size = 0 + 1;
        }
        c.close();

        Bundle b = getArguments();
        String value = b.getString("FromMenu");
        themeName = b.getString("ThemeName");
        // Any value other than "false" only lists the saved names, while "false" first tries to
        // save the current settings as a new theme.
        if (value.equals("false")) {
            // With no saved themes there is nothing to compare against, so the settings are saved
            // directly.
            if (customNames.isEmpty()) {
                saveTheme();
            } else {
                // CheckTheme returns true when some row equals the current settings, and in that
                // case no duplicate row is added.
                boolean res = CheckTheme();
                if (res) {
                    Toast.makeText(activity, "Theme Already Saved", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    saveTheme();
                }
            }
            // Names are read again so the list includes a row just added; if this query is empty,
            // the earlier list stays.
            Cursor c1 = cdb.getCustomThemeName();
            if (c1.moveToNext()) {
                customNames = new ArrayList<>();
                for (int i = 0; i < c1.getCount(); i++) {
                    customNames.add(c1.getString(c1.getColumnIndex("themeName")));
                    c1.moveToNext();
                }
            }
            c1.close();
            // The last name is marked selected and its index stored, so getView draws the check
            // mark on it; with three names, index 2 is stored.
            selected_Pos = customNames.size() - 1;
            appPref.SaveIntData("Select_custom", selected_Pos);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1, android.R.id.text1, customNames);
            customThemeList.setAdapter(arrayAdapter);
        } else {
            // Opened from the menu, nothing is saved and the list is just rebuilt from the table.
            Cursor c1 = cdb.getCustomThemeName();
            customNames = new ArrayList<String>();
            if (c1.moveToNext()) {
                for (int i = 0; i < c1.getCount(); i++) {
                    customNames.add(c1.getString(c1.getColumnIndex("themeName")));
                    c1.moveToNext();
                }
            }
            c1.close();
        }
        // All queries here are done, so this connection is closed; the click and delete handlers
        // open their own.
        cdb.close();
        // The adapter gets the same list object as customNames, so removing an entry through it
        // also changes this fragment's list.
        custom = new CustomGrid(activity, customNames);
        customThemeList.setAdapter(custom);
        customThemeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A long press leaves LONG_FLAG_CHECK set, and the click that follows it only
                // clears the flag and does nothing else.
                if (LONG_FLAG_CHECK) {
                    LONG_FLAG_CHECK = false;
                }else {

                    // A plain tap leaves delete mode and makes this row the selection, written to
                    // the preference before rows are rebuilt.
                    LONG_FLAG = false;
                    selected_Pos = position;
                    appPref.SaveIntData("Select_custom", selected_Pos);
                    // Setting the adapter again makes the list build fresh rows, so they pick up
                    // the new selection and mode.
                    customThemeList.setAdapter(custom);

                    // The trimmed name is looked up, and getCustomTheme returns the rows stored
                    // under it.
                    String Selected_value = customNames.get(position).toString().trim();
                        ThemeCustomDB db_t = new ThemeCustomDB(activity);
                        db_t.open();
                        String checkType = Selected_value;
                        Cursor c = db_t.getCustomTheme(checkType);
                        // Each column is copied into the preference key that saveTheme read it
                        // from; if several rows share the name, the last row's values remain.
                        if (c.moveToNext()) {
                            for (int i = 0; i < c.getCount(); i++) {
                                appPref.SaveIntData("bg_value", c.getInt(c.getColumnIndex("bgTheme")));
                                appPref.SaveData("customtheme", c.getString(c.getColumnIndex("bgThemeuri")));
                                appPref.SaveData("bgImagepath", c.getString(c.getColumnIndex("bgThemepath")));

                                // Colors go back to the color store under the same keys CheckTheme
                                // compares them with.
                                fontColorPreference.SaveIntData("Gurmukhi", c.getInt(c.getColumnIndex("GurColor")));
                                fontColorPreference.SaveIntData("Roman", c.getInt(c.getColumnIndex("romanColor")));
                                fontColorPreference.SaveIntData("Hindi", c.getInt(c.getColumnIndex("hinColor")));
                                fontColorPreference.SaveIntData("English", c.getInt(c.getColumnIndex("engColor")));
                                fontColorPreference.SaveIntData("Teeka", c.getInt(c.getColumnIndex("teekaColor")));
                                fontColorPreference.SaveIntData("Attributes", c.getInt(c.getColumnIndex("attr")));

                                appPref.SaveIntData("gurmukhi_size", c.getInt(c.getColumnIndex("gurSize")));
                                appPref.SaveIntData("roman_size", c.getInt(c.getColumnIndex("romSize")));
                                appPref.SaveIntData("hindi_size", c.getInt(c.getColumnIndex("hinSize")));
                                appPref.SaveIntData("english_size", c.getInt(c.getColumnIndex("engSize")));
                                appPref.SaveIntData("teeka_size", c.getInt(c.getColumnIndex("teekaSize")));
                                appPref.SaveIntData("attr_size", c.getInt(c.getColumnIndex("attrSize")));

                                appPref.SaveIntData("style", c.getInt(c.getColumnIndex("styleTheme")));

                                // Language flags go back to the languages store.
                                appPrefLan.SaveIntData("gurmukhi", c.getInt(c.getColumnIndex("lanGurmukhi")));
                                appPrefLan.SaveIntData("punctuation", c.getInt(c.getColumnIndex("lanPunc")));
                                appPrefLan.SaveIntData("lareevar", c.getInt(c.getColumnIndex("lanLareevar")));

                                appPrefLan.SaveIntData("roman", c.getInt(c.getColumnIndex("checkRoman")));
                                appPrefLan.SaveIntData("transiliteration", c.getInt(c.getColumnIndex("checkTrans")));
                                appPrefLan.SaveIntData("hindi", c.getInt(c.getColumnIndex("checkHin")));
                                appPrefLan.SaveIntData("english", c.getInt(c.getColumnIndex("checkEng")));
                                appPrefLan.SaveIntData("teeka", c.getInt(c.getColumnIndex("checkTeeka")));
                                appPrefLan.SaveIntData("attributes", c.getInt(c.getColumnIndex("checkAttr")));
                                c.moveToNext();
                            }
                        }
                        c.close();
                        db_t.close();
                        // The broadcast is sent only after every preference is written and the
                        // database is closed.
                        Intent intent = new Intent("broad");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }
        });
        customThemeList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Enters delete mode for the pressed row, stores it as the selection and redraws
                // the list.
                LONG_FLAG = true;
                LONG_FLAG_CHECK = true;
                selected_Pos = position;
                appPref.SaveIntData("Select_custom", selected_Pos);
                customThemeList.setAdapter(custom);
                // Returning false leaves the long press unconsumed, so a click can follow it;
                // LONG_FLAG_CHECK makes the click listener skip that click.
                return false;
            }
        });

        return view;
    }

    /**
     * Inserts one row built from the current preference values under themeName. The values are
     * positional, so their order must match the parameters of addThemeCustom. cdb must be open,
     * which onCreateView ensures before calling this.
     */
    private void saveTheme() {
        cdb.addThemeCustom(themeName, appPref.getIntData("bg_value"), appPref.getData("bgImagepath"), appPref.getData("customtheme"),
                fontColorPreference.getIntData("Gurmukhi"), fontColorPreference.getIntData("Roman"), fontColorPreference.getIntData("Hindi"),
                fontColorPreference.getIntData("English"), fontColorPreference.getIntData("Teeka"), fontColorPreference.getIntData("Attributes"),
                appPrefLan.getIntData("gurmukhi"), appPrefLan.getIntData("punctuation"), appPrefLan.getIntData("lareevar"),
                appPrefLan.getIntData("roman"), appPrefLan.getIntData("transiliteration"), appPrefLan.getIntData("hindi"), appPrefLan.getIntData("english"),
                appPrefLan.getIntData("teeka"), appPrefLan.getIntData("attributes"), appPref.getIntData("gurmukhi_size"), appPref.getIntData("roman_size"),
                appPref.getIntData("hindi_size"), appPref.getIntData("english_size"), appPref.getIntData("teeka_size"), appPref.getIntData("attr_size"),
                appPref.getIntData("style"));
    }

    /**
     * Compares the current settings with each stored row. For each row it counts mismatches in
     * flag over 23 columns, plus the image path when needed. The first row with zero mismatches
     * sets THEME_IN and ends the loop; otherwise flag is reset for the next row. The image URI
     * column is not compared.
     */
    private boolean CheckTheme() {
        Cursor c = cdb.getCustomThemeData();
        if (c.moveToNext()) {
            flag = 0;
            Temp = 0;
            for (int i = 0; i < c.getCount(); i++) {
                Temp = c.getInt(c.getColumnIndex("bgTheme"));
                System.out.println("Post" + Temp + "!=" + appPref.getIntData("bg_value"));
                // Background values that differ count once. When they agree and both equal 5, the
                // stored image path must also equal bgImagepath: a row holding 5 and path a,
                // against current 5 and path b, gets flag 1 and is not a match.
                if (Temp != appPref.getIntData("bg_value")) {
                    flag = flag + 1;
                } else {
                    if (Temp == 5) {
                        String path = c.getString(c.getColumnIndex("bgThemepath"));
                        String currentpath = appPref.getData("bgImagepath");
                        if (path.equals(currentpath)) {
                            Log.d("background image", "same background image");
                        } else {
                            flag = flag + 1;
                        }
                    }
                }
                // Each remaining check adds one when a stored column differs from the preference
                // it was saved from: colors first, then language flags, then sizes, then style.
                Temp = c.getInt(c.getColumnIndex("GurColor"));
                System.out.println("Post" + Temp + "!=" + fontColorPreference.getIntData("Gurmukhi"));
                if (Temp != fontColorPreference.getIntData("Gurmukhi")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("romanColor"));
                System.out.println("Post" + Temp + "!=" + fontColorPreference.getIntData("Roman"));
                if (Temp != fontColorPreference.getIntData("Roman")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("hinColor"));
                System.out.println("Post" + Temp + "!=" + fontColorPreference.getIntData("Hindi"));
                if (Temp != fontColorPreference.getIntData("Hindi")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("engColor"));
                System.out.println("Post" + Temp + "!=" + fontColorPreference.getIntData("English"));
                if (Temp != fontColorPreference.getIntData("English")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("teekaColor"));
                System.out.println("Post" + Temp + "!=" + fontColorPreference.getIntData("Teeka"));
                if (Temp != fontColorPreference.getIntData("Teeka")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("attr"));
                System.out.println("Post" + Temp + "!=" + fontColorPreference.getIntData("Attributes"));
                if (Temp != fontColorPreference.getIntData("Attributes")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("lanGurmukhi"));
                System.out.println("Post" + Temp + "!=" + appPrefLan.getIntData("gurmukhi"));
                if (Temp != appPrefLan.getIntData("gurmukhi")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("lanPunc"));
                System.out.println("Post" + Temp + "!=" + appPrefLan.getIntData("punctuation"));
                if (Temp != appPrefLan.getIntData("punctuation")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("lanLareevar"));
                System.out.println("Post" + Temp + "!=" + appPrefLan.getIntData("lareevar"));
                if (Temp != appPrefLan.getIntData("lareevar")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("checkRoman"));
                System.out.println("Post" + Temp + "!=" + appPrefLan.getIntData("roman"));
                if (Temp != appPrefLan.getIntData("roman")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("checkTrans"));
                System.out.println("Post" + Temp + "!=" + appPrefLan.getIntData("transiliteration"));
                if (Temp != appPrefLan.getIntData("transiliteration")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("checkHin"));
                System.out.println("Post" + Temp + "!=" + appPrefLan.getIntData("hindi"));
                if (Temp != appPrefLan.getIntData("hindi")) {
                    flag = flag + 1;
                }

                Temp = c.getInt(c.getColumnIndex("checkEng"));
                System.out.println("Post" + Temp + "!=" + appPrefLan.getIntData("english"));
                if (Temp != appPrefLan.getIntData("english")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("checkTeeka"));
                System.out.println("Post" + Temp + "!=" + appPrefLan.getIntData("teeka"));
                if (Temp != appPrefLan.getIntData("teeka")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("checkAttr"));
                System.out.println("Post" + Temp + "!=" + appPrefLan.getIntData("attributes"));
                if (Temp != appPrefLan.getIntData("attributes")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("gurSize"));
                System.out.println("Post" + Temp + "!=" + appPref.getIntData("gurmukhi_size"));
                if (Temp != appPref.getIntData("gurmukhi_size")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("romSize"));
                System.out.println("Post" + Temp + "!=" + appPref.getIntData("roman_size"));
                if (Temp != appPref.getIntData("roman_size")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("hinSize"));
                System.out.println("Post" + Temp + "!=" + appPref.getIntData("hindi_size"));
                if (Temp != appPref.getIntData("hindi_size")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("engSize"));
                System.out.println("Post" + Temp + "!=" + appPref.getIntData("english_size"));
                if (Temp != appPref.getIntData("english_size")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("teekaSize"));
                System.out.println("Post" + Temp + "!=" + appPref.getIntData("teeka_size"));
                if (Temp != appPref.getIntData("teeka_size")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("attrSize"));
                System.out.println("Post" + Temp + "!=" + appPref.getIntData("attr_size"));
                if (Temp != appPref.getIntData("attr_size")) {
                    flag = flag + 1;
                }
                Temp = c.getInt(c.getColumnIndex("styleTheme"));
                System.out.println("Post" + Temp + "!=" + appPref.getIntData("style"));
                if (Temp != appPref.getIntData("style")) {
                    flag = flag + 1;
                }
                System.out.println("Post" + flag);
                // One differing column is enough to reject a row, and flag is zeroed so the next
                // row is counted from scratch.
                if (flag == 0) {
                    THEME_IN = true;
                    break;
                } else {
                    flag = 0;
                }
                c.moveToNext();
            }
        }
        c.close();
        return THEME_IN;
    }

    /**
     * Index read back from "Select_custom" by getView each time a row is bound.
     */
    private int selected_Pos1 = -1;
    /**
     * Binds each theme name to a row with a selection mark and a delete icon; which one shows
     * depends on LONG_FLAG and the stored selection.
     */
    public class CustomGrid extends BaseAdapter {
        private Context mContext;
        /**
         * This is the same list object the fragment passed in, so removals here are seen by the
         * fragment's click handler.
         */
        private final ArrayList<String> customNames;
        View grid;

        public CustomGrid(Context c, ArrayList<String> customNames) {
            mContext = c;
            this.customNames = customNames;
            System.out.println("CustomNames  :" + customNames);
        }

        @Override
        public int getCount() {
            return customNames.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; the click handlers index customNames
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A row view is inflated only when none is recycled, and every view is bound below for
            // its current position.
            if (convertView == null) {
                grid = inflater.inflate(R.layout.custom_theme_row, null);
            } else {
                grid = convertView;
            }
                TextView customName = (TextView) grid.findViewById(R.id.custom_name);
                ImageView theme_select = (ImageView) grid.findViewById(R.id.theme_select);
                ImageView theme_delete = (ImageView) grid.findViewById(R.id.theme_delete);

                // The selection comes from the preference, not from selected_Pos, so every change
                // must write "Select_custom" before the adapter is set again.
                customName.setText(customNames.get(position));
                selected_Pos1 = appPref.getIntData("Select_custom");
                // In normal mode only the selected row shows the mark; in delete mode only the
                // selected row shows the delete icon, with its mark hidden.
                if (!LONG_FLAG) {
                    if (selected_Pos1 == position) {
                        System.out.println("HAHAHA  01");
                        theme_select.setVisibility(View.VISIBLE);
                        theme_delete.setVisibility(View.GONE);
                    } else {
                        System.out.println("HAHAHA  02");
                        theme_select.setVisibility(View.GONE);
                    }
                } else {
                    if (selected_Pos1 == position) {
                        System.out.println("HAHAHA  03");
                        theme_delete.setVisibility(View.VISIBLE);
                        theme_select.setVisibility(View.GONE);
                    } else {
                        System.out.println("HAHAHA  04");
                        theme_delete.setVisibility(View.GONE);
                    }
                }
                // Each bind attaches a fresh listener that captures this row's position.
                theme_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Theme Delete");
                        builder.setMessage("Are you sure to delete this Custom Theme?");
                        // Confirming deletes the row from the table by name, removes it from the
                        // list and moves the selection.
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("array size :"+customNames.size()+"position"+position+"selected_Pos"+selected_Pos+"selected_Pos1"+selected_Pos1);
                                        ThemeCustomDB db_t3 = new ThemeCustomDB(mContext);
                                        db_t3.open();
                                        db_t3.deletetheme(customNames.get(position));
                                        db_t3.close();
                                        customNames.remove(position);
                                        // Removing the only theme clears the selection and resets
                                        // the settings to defaults on a background task.
                                        if (customNames.isEmpty()) {
                                            selected_Pos = -1;
                                            appPref.SaveIntData("Select_custom", selected_Pos);
                                            callAsyncTask();
                                        } else if (selected_Pos == customNames.size()) {
                                            selected_Pos = position - 1;
                                            appPref.SaveIntData("Select_custom", selected_Pos);
                                        } else {
                                            selected_Pos = position;
                                            appPref.SaveIntData("Select_custom", selected_Pos);
                                        }
                                        // Deleting ends delete mode, and setting the adapter again
                                        // redraws the rows from the shortened list.
                                        LONG_FLAG = false;
                                        customThemeList.setAdapter(custom);
                                        Toast.makeText(mContext, "Theme Deleted ", Toast.LENGTH_SHORT).show();

                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Cancelling clears selected_Pos but leaves the stored
                                        // index and delete mode as they were.
                                        selected_Pos = -1;
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    }
                });

            return grid;
        }
    }
    /**
     * Runs resetAll, whose preference writes happen off the main thread.
     */
    public void callAsyncTask() {
        new resetAll().execute();
    }
    /**
     * Writes fixed default sizes, background, style and language flags, then broadcasts "broad" on
     * the main thread once done. Colors and the image path keep their values.
     */
    public class resetAll extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... params) {
            //  resetall start
            appPref.SaveIntData("gurmukhi_size", 30);
            appPref.SaveIntData("roman_size", 20);
            appPref.SaveIntData("hindi_size", 30);
            appPref.SaveIntData("english_size", 20);
            appPref.SaveIntData("teeka_size", 30);
            appPref.SaveIntData("attr_size", 20);
            appPref.SaveIntData("bg_value", 2);
            appPref.SaveIntData("style", 2);
            appPrefLan.SaveIntData("punctuation", 0);
            appPrefLan.SaveIntData("transiliteration", 0);
            appPrefLan.SaveIntData("hindi", 0);
            appPrefLan.SaveIntData("teeka", 0);
            appPrefLan.SaveIntData("gurmukhi", 1);
            appPrefLan.SaveIntData("lareevar", 0);
            appPrefLan.SaveIntData("roman", 1);
            appPrefLan.SaveIntData("english", 1);
            appPrefLan.SaveIntData("attributes", 1);
        //  resetall end
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Sent from onPostExecute, so it follows every default write; it uses the activity
            // captured in onCreateView.
            Intent intent = new Intent("broad");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }
}

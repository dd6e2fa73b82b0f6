/*
 * Runs a search form: criteria and language spinners, a text field, a wildcard toggle and an
 * advanced toggle that enables scripture, raag and writer filters. On each resume it records
 * whether the Gurmukhi input method is enabled, then runs PrePareView, which loads raag and writer
 * names from DBMain off the UI thread and afterwards installs the spinner adapters and restores
 * the last choices from AppPreferences. Pressing search turns the filters into an "AND ..."
 * fragment or "nill", adds the search to SearchHistoryDB unless an identical row exists, saves the
 * choices and opens SearchListLatestFirst with the same values. The help button copies a bundled
 * PDF to internal storage and opens it.
 */
package com.renlero.vkh.isg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.db.DBMain;
import com.calvizo.db.SearchHistoryDB;
import com.calvizo.model.HistoryModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SearchNewLatest extends Fragment {
    TextView historyTextView;
    EditText searchEdit;
    Typeface tf = null;
    Button searchBtn;
    Activity hostActivity;
    ProgressDialog progress;

    /**
     * Index of the chosen scripture in the scripture list, and it is this number, not the name,
     * that goes into the scrpt clause; index 0 is the placeholder, so "Kabit Bhai Gurdas" gives 3.
     */
    int position;

    Spinner spinnerCriteria, spinnerLang, spinnerScripture, spinnerRaag, spinnerWriter;
    SpinnerAdapter langAdapter, categoryAdapter, scriptureAdapter, raagAdapter, writerAdapter, spinnerAdapter1;
    Button helpBtn;
    SearchHistoryDB historyDB;
    DBMain mainDb;

    /**
     * subQueryText is either "nill" or a string of clauses that each begin with "AND", built in
     * the search click handler; historyText and searchItem both take the trimmed field text.
     */
    String check, historyText, scriptureText, raagText, writerText, subQueryText;

    ArrayList<String> raagaList = new ArrayList<String>();
    ArrayList<String> writerList = new ArrayList<String>();
    AppPreferences preference;

    /**
     * Entry 0 is a placeholder that SpinnerAdapter disables; the chosen text is saved to
     * preferences and mapped back with indexOf in onPostExecute, so a saved string that no longer
     * matches any entry gives -1.
     */
    ArrayList<String> category = new ArrayList<String>() {
        {
            add(0, "--select--");
            add(1, "First Letter Begining");
            add(2, "First Letter Anywhere");
            add(3, "Phrase Search");
        }
    };

    /**
     * Position 2 is treated as Gurmukhi both in the language listener and in onPostExecute, so the
     * order of these entries must stay as it is.
     */
    ArrayList<String> lang = new ArrayList<String>() {
        {
            add(0, "--select--");
            add(1, "Roman");
            add(2, "Gurmukhi");
        }
    };

    /**
     * The placeholder text, trailing space included, must equal the literal compared in the search
     * click handler, or it would be sent as a real scripture choice; the other entries are
     * identified only by their index.
     */
    ArrayList<String> scripture = new ArrayList<String>() {
        {
            add(0, "select scripture ");
            add(1, "Sri Guru Granth Sahib");
            add(2, "Bhai Gurdas Vaaran");
            add(3, "Kabit Bhai Gurdas");
            add(4, "Sri Dasam Granth Sahib");
            add(5, "Baani Bhai Nand Lal");
            add(6, "Unknown");
        }
    };

    /**
     * Mirrors whether the wildcard tick image is visible, and is saved as the text "true" or
     * "false" so onPostExecute can parse it back.
     */
    private boolean wildCheck = false;
    private boolean isAdvance = false;
    /**
     * Reset to false on each search click, then set if any history row matches all five fields of
     * the current search.
     */
    private boolean isAlreadyAdded;
    private String criteriaSpinnerResult = "";
    private String languageSpinnerResult = "";
    boolean gurmukhiSelected;
    private String searchItem = "";

    Bundle bundle;

    /**
     * Matched by substring against the text of the enabled input method list in
     * checkKeyboardEnable, and by exact equality against the default input method in the touch
     * listener.
     */
    private String GURMUKHI_KEYBOARD_ID = "com.renlero.vkh.isg/.TinyKeyboardIME";

    private HistoryModel historydata;
    private HistoryModel curentItem;
    /**
     * Static, so shared by every instance of this fragment; assigned in init and cleared in
     * onDestroyView.
     */
    static  Keyboard mKeyboard;
    static  Keyboard mKeyboard_caps;
    static  CustomKeyboardView mKeyboardView;


    /**
     * Clears the static keyboard fields so they stop referring to the keyboard view of a layout
     * that is being torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mKeyboard = null;
        mKeyboard_caps = null;
        mKeyboardView = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_new, container, false);
        hostActivity = getActivity();
        // init has to run before any listener below is attached, because it assigns every view
        // field they use; hostActivity is set first since init builds preferences and keyboards
        // from it.
        init(view);
        historyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the fragment container with the history list and puts the change on the
                // back stack under "Search".
                addFragment(new SearchHistoryList(), true, FragmentTransaction.TRANSIT_NONE, "Search");
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAlreadyAdded = false;
                // Hides the soft keyboard before the form is read and the next fragment is shown.
                InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);              //Here we are hiding keypad


                criteriaSpinnerResult = spinnerCriteria.getSelectedItem().toString();
                languageSpinnerResult = spinnerLang.getSelectedItem().toString();
                historyText = searchEdit.getText().toString().trim();

                // The tick image's visibility, not isAdvance, decides whether the three filter
                // spinners are read; when it is hidden their adapters are null and nothing is read
                // from them.
                if (advancedChecktick.getVisibility() == View.VISIBLE) {
                    scriptureText = spinnerScripture.getSelectedItem().toString();
                    position = spinnerScripture.getSelectedItemPosition();
                    raagText = spinnerRaag.getSelectedItem().toString();
                    writerText = spinnerWriter.getSelectedItem().toString();

                    // Each filter is added only when its spinner is not on its placeholder
                    // ("select Raag" and "select Writer" are the headers PrePareView puts at index
                    // 0), giving seven combinations plus "nill". Example: scripture "Bhai Gurdas
                    // Vaaran" (position 2), raag on its placeholder, writer W gives "AND scrpt=
                    // '2' AND authorID= 'W'".
                    if (!scriptureText.equals("select scripture ") && !raagText.equals("select Raag") && !writerText.equals("select Writer")) {
                        subQueryText = "AND scrpt= '" + position + "' AND raagID= '" + raagText + "' AND authorID= '" + writerText + "'";
                    } else if (!scriptureText.equals("select scripture ") && !raagText.equals("select Raag") && writerText.equals("select Writer")) {
                        subQueryText = "AND scrpt= '" + position + "' AND raagID= '" + raagText + "'";
                    } else if (!scriptureText.equals("select scripture ") && raagText.equals("select Raag") && !writerText.equals("select Writer")) {
                        subQueryText = "AND scrpt= '" + position + "' AND authorID= '" + writerText + "'";
                    } else if (scriptureText.equals("select scripture ") && !raagText.equals("select Raag") && !writerText.equals("select Writer")) {
                        subQueryText = "AND raagID= '" + raagText + "' AND authorID= '" + writerText + "'";
                    } else if (!scriptureText.equals("select scripture ") && raagText.equals("select Raag") && writerText.equals("select Writer")) {
                        subQueryText = "AND scrpt= '" + position + "'";
                    } else if (scriptureText.equals("select scripture ") && !raagText.equals("select Raag") && writerText.equals("select Writer")) {
                        subQueryText = "AND raagID= '" + raagText + "'";
                    } else if (scriptureText.equals("select scripture ") && raagText.equals("select Raag") && !writerText.equals("select Writer")) {
                        subQueryText = "AND authorID= '" + writerText + "'";
                    } else {
                        // "nill" marks no filter; the same text is stored in history and passed
                        // on, so a plain search compares equal to an earlier plain search.
                        subQueryText = "nill";
                    }
                } else {
                    subQueryText = "nill";
                }
                System.out.println("subQuery : " + subQueryText);
                searchItem = searchEdit.getText().toString().trim();
                //Current item
                curentItem = new HistoryModel();
                curentItem.name = historyText;
                curentItem.criteria = criteriaSpinnerResult;
                curentItem.language = languageSpinnerResult;
                curentItem.subQuery = subQueryText;
                curentItem.wildCheck = String.valueOf(wildCheck);


                // The history database is opened for both the scan and the possible insert, and
                // closed right after.
                historyDB.open();
                Cursor cursor = historyDB.getSearchHistory();
                if (cursor != null) {
                    // The first moveToNext places the cursor on row one; the loop then runs
                    // getCount times, reading the current row and advancing at the end, so every
                    // row is compared once. A match is never reset inside the loop, so one
                    // matching row is enough.
                    if (cursor.moveToNext()) {
                        for (int i = 0; i < cursor.getCount(); i++) {
                            //history item
                            historydata = new HistoryModel();

                            historydata.name = cursor.getString(cursor.getColumnIndex("historyName"));
                            historydata.criteria = cursor.getString(cursor.getColumnIndex("criteria"));
                            historydata.language = cursor.getString(cursor.getColumnIndex("language"));
                            historydata.subQuery = cursor.getString(cursor.getColumnIndex("subQuery"));
                            historydata.wildCheck = cursor.getString(cursor.getColumnIndex("wildCard"));

                            if (curentItem.name.equals(historydata.name))
                                if (curentItem.criteria.equals(historydata.criteria))
                                    if (curentItem.language.equals(historydata.language))
                                        if (curentItem.subQuery.equals(historydata.subQuery))
                                            if (curentItem.wildCheck.equals(historydata.wildCheck)) {
                                                isAlreadyAdded = true;
                                            }
                            cursor.moveToNext();
                        }
                    }
                    System.out.println("HAHAHAHAHA..........." + isAlreadyAdded);
                    cursor.close();

                }

                // Only a combination not found in the scan is inserted, so repeating an identical
                // search does not add another row from here.
                if (!isAlreadyAdded) {
                    //add new Item
                    historyDB.addSearchHistory(historyText, criteriaSpinnerResult, languageSpinnerResult, subQueryText, String.valueOf(wildCheck));

                }
                historyDB.close();

                // Navigation happens only with a non-empty trimmed term; the same values are saved
                // to preferences, for onPostExecute to restore the form, and put in the arguments
                // of the result fragment.
                if (!searchItem.isEmpty() && searchItem != null) {
                    bundle = new Bundle();
                    preference.SaveData("criteriaSpinner", criteriaSpinnerResult);
                    preference.SaveData("languageSpinner", languageSpinnerResult);
                    preference.SaveData("searchItem", searchItem);
                    preference.SaveData("wildCheck", "" + wildCheck);
                    preference.SaveData("advanceCheck", "" + isAdvance);
                    preference.SaveData("subQueryText", subQueryText);
                    bundle.putString("criteriaSpinnerResult", criteriaSpinnerResult);
                    bundle.putString("languageSpinnerResult", languageSpinnerResult);
                    bundle.putString("searchItem", searchItem);
                    bundle.putBoolean("wildCardStatus", wildCheck);
                    bundle.putString("subQueryText", subQueryText);
                    SearchListLatestFirst search = new SearchListLatestFirst();
                    search.setArguments(bundle);
                    // Replaces this form in the container and uses the back stack name
                    // "searchList", so back returns to the form.
                    addFragment(search, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, "searchList");
                } else {
                    Toast.makeText(hostActivity, "Enter search term", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Saves both the index and the text of the choice; onPostExecute restores by text, while
        // the index is stored under "criteria".
        spinnerCriteria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                preference.SaveIntData("criteria", position);
                criteriaSpinnerResult = category.get(position);
                preference.SaveData("criteriaSpinner", criteriaSpinnerResult);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Persists the language choice at once, so a later onPostExecute shows it even if
                // no search is run.
                preference.SaveIntData("language", position);
                languageSpinnerResult = lang.get(position);
                preference.SaveData("languageSpinner", languageSpinnerResult);
                check = preference.getData("Check");

                // Gurmukhi chosen. If checkKeyboardEnable did not store "Enable" under "Check" on
                // the last resume, the input method settings screen is opened; the Gurmukhi
                // typeface is applied either way.
                if (position == 2) {
                    if (!check.equals("Enable")) {
                        Intent settingsIntent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
                        Toast.makeText(getActivity(), "Please Enable Gurumukhi keyboard", Toast.LENGTH_SHORT).show();
                        startActivity(settingsIntent);
                    }
                    searchEdit.setTypeface(tf);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
                    // gurmukhiSelected drives the touch check on searchEdit. While it is true, each touch
                    // compares the default input method with the Gurmukhi one.
                    gurmukhiSelected = true;

                } else {
                    // Any other choice, the placeholder included, goes back to the default
                    // typeface and turns off the keyboard check on touch.
                    searchEdit.setTypeface(Typeface.DEFAULT);
                    gurmukhiSelected = false;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Only warns; returning false leaves the touch to the EditText, so focus and cursor
        // placement still work.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gurmukhiSelected) {
                    final String current_keyboardId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                    if (!current_keyboardId.equals(GURMUKHI_KEYBOARD_ID)) {
                        Toast.makeText(getActivity(), "Please select Gurumukhi keyboard ", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CopyReadAssets();

            }
        });

        // The tick and the empty box images are shown alternately, and the tick's visibility is
        // the state that is checked; each toggle saves the new value at once.
        wildcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wildCardChecktick.getVisibility() == View.INVISIBLE) {
                    wildCardChecktick.setVisibility(View.VISIBLE);
                    wildCardCheck.setVisibility(View.INVISIBLE);
                    wildCheck = true;
                    preference.SaveData("wildCheck", "" + wildCheck);

                } else if (wildCardChecktick.getVisibility() == View.VISIBLE) {
                    wildCardChecktick.setVisibility(View.INVISIBLE);
                    wildCardCheck.setVisibility(View.VISIBLE);
                    wildCheck = false;
                    preference.SaveData("wildCheck", "" + wildCheck);

                }
            }
        });

        // Turning advanced on enables the three filter spinners and attaches adapters; the raag
        // and writer adapters are built from the lists PrePareView last filled. scriptureAdapter
        // is created in onPostExecute, so before that finishes the scripture spinner receives
        // null.
        advancedchecklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (advancedChecktick.getVisibility() == view.INVISIBLE) {
                    advancedChecktick.setVisibility(View.VISIBLE);
                    advancedCheck.setVisibility(View.INVISIBLE);
                    isAdvance = true;
                    preference.SaveData("advanceCheck", "" + isAdvance);
                    spinnerScripture.setEnabled(true);
                    spinnerRaag.setEnabled(true);
                    spinnerWriter.setEnabled(true);
                    spinnerScripture.setAdapter(scriptureAdapter);
                    raagAdapter = new SpinnerAdapter(getActivity(), android.R.layout.simple_list_item_1, raagaList);
                    spinnerRaag.setAdapter(raagAdapter);
                    writerAdapter = new SpinnerAdapter(getActivity(), android.R.layout.simple_list_item_1, writerList);
                    spinnerWriter.setAdapter(writerAdapter);

                } else if (advancedChecktick.getVisibility() == View.VISIBLE) {
                    // Turning advanced off removes the adapters as well as disabling the spinners,
                    // so the filters return to their placeholders when it is turned on again.
                    advancedChecktick.setVisibility(View.INVISIBLE);
                    advancedCheck.setVisibility(View.VISIBLE);
                    spinnerScripture.setEnabled(false);
                    spinnerRaag.setEnabled(false);
                    spinnerWriter.setEnabled(false);
                    spinnerScripture.setAdapter(null);
                    spinnerRaag.setAdapter(null);
                    spinnerWriter.setAdapter(null);
                    isAdvance = false;
                    preference.SaveData("advanceCheck", "" + isAdvance);
                }
            }
        });

        return view;
    }

    ImageView wildCardCheck, wildCardChecktick, advancedCheck, advancedChecktick;
    RelativeLayout wildcard, advancedchecklay;

    /**
     * Looks up the views, opens both databases, creates the preference store and keyboards, and
     * loads the Gurmukhi typeface; the three filter spinners start disabled until the advanced
     * toggle is on.
     */
    public void init(View v) {
        historyTextView = (TextView) v.findViewById(R.id.HistoryText);

        searchEdit = (EditText) v.findViewById(R.id.search_edit);
        searchBtn = (Button) v.findViewById(R.id.search_btn);
        historyDB = new SearchHistoryDB(getActivity());
        mainDb = new DBMain(getActivity());


        spinnerCriteria = (Spinner) v.findViewById(R.id.spinner_criteria);
        spinnerLang = (Spinner) v.findViewById(R.id.spinner_choose_lang);
        helpBtn = (Button) v.findViewById(R.id.help_btn);

        spinnerScripture = (Spinner) v.findViewById(R.id.spinner_scripture);
        spinnerRaag = (Spinner) v.findViewById(R.id.spinner_raag);
        spinnerWriter = (Spinner) v.findViewById(R.id.spinner_writer);

        spinnerScripture.setEnabled(false);
        spinnerRaag.setEnabled(false);
        spinnerWriter.setEnabled(false);

        wildCardCheck = (ImageView) v.findViewById(R.id.wildCheck);
        advancedCheck = (ImageView) v.findViewById(R.id.advancedCheck);
        wildCardChecktick = (ImageView) v.findViewById(R.id.wildChecktick);
        advancedChecktick = (ImageView) v.findViewById(R.id.advancedChecktick);
        // The store name "searchCredentials" is where every saved choice in this fragment goes and
        // where onPostExecute reads them back.
        preference = new AppPreferences(hostActivity, "searchCredentials");

        mKeyboard = new Keyboard(hostActivity, R.xml.keyboard);
        mKeyboard_caps = new Keyboard(hostActivity, R.xml.keyboard_caps);

        // The layout's keyboard view starts with the lower-case layout and passes key events to
        // BasicOnKeyboardActionListener.
        mKeyboardView =  (CustomKeyboardView)v.findViewById(R.id.keyboard_view);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(hostActivity));


        // This typeface is applied to the field whenever Gurmukhi is the chosen language.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "gurbanilipi.ttf");

        wildcard = (RelativeLayout) v.findViewById(R.id.wildcard);
        advancedchecklay = (RelativeLayout) v.findViewById(R.id.advancedchecking);
    }

    /**
     * Loads the raag and writer lists from DBMain off the UI thread behind a spinner dialog, then,
     * back on the UI thread, sets up the spinners and restores the saved form. It is started from
     * onResume.
     */
    public class PrePareView extends AsyncTask<Object, Integer, Void> {
        Context c;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setIndeterminate(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setProgress(0);
            dialog.show();


        }

        @Override
        protected Void doInBackground(Object... arg0) {

            // DBMain is opened, read and closed within this one background call.
            mainDb.open();

            Cursor cursor = mainDb.getRaagas();
            Cursor cursor1 = mainDb.getWriters();
            // Cleared because the task runs on every resume; without this the names would be
            // appended again each time.
            raagaList.clear();
            writerList.clear();

            // Index 0 holds a header that SpinnerAdapter disables. The loop starts at 1, so each
            // list ends up with cursor.getCount() + 1 entries including that header; for example, 5
            // rows give 6 entries.
            if (cursor.moveToNext()) {
                raagaList.add(0, "select Raag");
                // When a cursor has no rows its list stays empty with no header, so the spinner
                // using it has no items at all.
                for (int i = 1; i <= cursor.getCount(); i++) {
                    String d = cursor.getString(cursor.getColumnIndex("raagID")).toString();
                    raagaList.add(i, d);
                    Log.d("raagId", cursor.getString(cursor.getColumnIndex("raagID")).toString());
                    cursor.moveToNext();
                }
            }
            if (cursor1.moveToNext()) {
                writerList.add(0, "select Writer");
                for (int i = 1; i <= cursor1.getCount(); i++) {
                    String d = cursor1.getString(cursor1.getColumnIndex("authorID")).toString();
                    writerList.add(i, d);
                    Log.d("authorID", cursor1.getString(cursor1.getColumnIndex("authorID")).toString());
                    cursor1.moveToNext();
                }
            }
            // Both cursors are closed before the database is closed.
            cursor.close();
            cursor1.close();
            mainDb.close();
            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            dialog.setProgress(progress[0]);
        }

        @SuppressLint("InlinedApi")
        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread; the dialog is dismissed before the adapters are attached and
            // the saved values restored.
            dialog.dismiss();
            langAdapter = new SpinnerAdapter(getActivity(), android.R.layout.simple_list_item_1, lang);
            scriptureAdapter = new SpinnerAdapter(getActivity(), android.R.layout.simple_list_item_1, scripture);
            categoryAdapter = new SpinnerAdapter(getActivity(), android.R.layout.simple_list_item_1, category);

            spinnerCriteria.setAdapter(categoryAdapter);
            spinnerLang.setAdapter(langAdapter);

            // Restores the saved criteria by finding its text in category and selecting that
            // index.
            if (preference.isContain("criteriaSpinner")) {
                String prevCategory = preference.getData("criteriaSpinner");
                int posCat = category.indexOf(prevCategory);
                spinnerCriteria.setSelection(posCat);
                criteriaSpinnerResult = prevCategory;
            }
            if (preference.isContain("languageSpinner")) {

                String prevLanguage = preference.getData("languageSpinner");
                int posLang = lang.indexOf(prevLanguage);
                spinnerLang.setSelection(posLang);
                languageSpinnerResult = prevLanguage;
                // Index 2 is Gurmukhi, so the field gets the Gurmukhi typeface, as in the language
                // listener.
                if (posLang == 2) {
                    searchEdit.setTypeface(tf);

                } else {
                    searchEdit.setTypeface(Typeface.DEFAULT);

                }
            }
            if (preference.isContain("searchItem")) {
                String searchdata = preference.getData("searchItem");
                // Refills the field only when the saved term is non-empty, so an empty saved term
                // leaves any text already in the field.
                if (!searchdata.isEmpty() && searchdata != null) {
                    searchEdit.setText(searchdata);
                    searchItem = searchdata;
                }
            }
            // Restores the wildcard images and flag from the saved "true"/"false" text.
            if (preference.isContain("wildCheck")) {
                if (Boolean.parseBoolean(preference.getData("wildCheck"))) {
                    wildCardChecktick.setVisibility(View.VISIBLE);
                    wildCardCheck.setVisibility(View.INVISIBLE);
                    wildCheck = true;
                } else {
                    wildCardChecktick.setVisibility(View.INVISIBLE);
                    wildCardCheck.setVisibility(View.VISIBLE);
                    wildCheck = false;
                }
            }
            if (preference.isContain("advanceCheck")) {

            }
            if (preference.isContain("subQueryText")) {

            }
        }
    }

    /**
     * Looks for the Gurmukhi ID in the text form of the enabled input method list and stores
     * "Enable" or an empty string under "Check", which the language listener tests.
     */
    private void checkKeyboardEnable() {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.getEnabledInputMethodList().toString().contains(GURMUKHI_KEYBOARD_ID)) {
            preference.SaveData("Check", "Enable");
        } else {
            preference.SaveData("Check", "");
        }
    }

    /**
     * Checks the keyboard before loading, so returning from the input method settings screen
     * refreshes "Check" before any new Gurmukhi choice is tested; PrePareView then reloads the
     * lists and restores the form.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkKeyboardEnable();
        new PrePareView().execute();
    }

    /**
     * ArrayAdapter over one list whose row 0 is a placeholder: row 0 is shown gray in the
     * drop-down and cannot be selected. It keeps the list it was given, so getCount and getItem
     * use that list directly.
     */
    public class SpinnerAdapter extends ArrayAdapter<String> {
        ArrayList<String> Adapter_Arr = new ArrayList<String>();

        public SpinnerAdapter(Context context, int textViewResourceId,
                              ArrayList<String> items) {
            super(context, textViewResourceId, items);
            Adapter_Arr = items;

        }

        /**
         * Counts the stored list itself, so names PrePareView adds to raagaList or writerList show
         * up in an adapter built on that list.
         */
        public int getCount() {
            return Adapter_Arr.size();
        }

        public String getItem(int position) {
            return Adapter_Arr.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * Inflates a new row on every call and fills its text from the stored list at this
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = getActivity().getLayoutInflater().inflate(R.layout.row_l, parent, false);
            TextView label = (TextView) row.findViewById(R.id.gotext);
            label.setText(Adapter_Arr.get(position));

            return row;
        }

        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            View row = getActivity().getLayoutInflater().inflate(R.layout.dropdown, parent, false);
            TextView label = (TextView) row.findViewById(R.id.gotext);
            label.setText(Adapter_Arr.get(position));
            if (position == 0) {
                // Set the hint text color gray
                label.setTextColor(Color.GRAY);
            }
            return row;
        }

        @Override
        public boolean isEnabled(int position) {
            // Position 0 is the placeholder header and cannot be picked; every other row can.
            if (position == 0) {
                return false;
            } else {
                return true;
            }
        }


    }

    /**
     * Copies help.pdf from assets to internal storage under the same name, then asks for a PDF
     * viewer for that file. If the copy throws, the error is logged and no viewer is started.
     */
    @SuppressLint("WorldReadableFiles")
    private void CopyReadAssets() {
        AssetManager assetManager = getActivity().getAssets();

        // Only the name of this file is used, by openFileOutput; the viewer URI is built again
        // from getFilesDir below.
        File file = new File(getActivity().getFilesDir(), "help.pdf");

        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open("help.pdf");

            out = getActivity().openFileOutput(file.getName(), Context.MODE_WORLD_READABLE);

            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", "help.pdf copy failed", e);
            return;
        } finally {
            // The streams are also closed here so they get closed when the copy fails partway; an
            // IOException from closing is ignored.
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }

        // Runs only after a successful copy, because the catch block returns first.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + getActivity().getFilesDir() + "/help.pdf"), "application/pdf");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No PDF viewer found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies in 1 KB chunks and writes only the bytes each read returned; 2500 bytes go out as
     * 1024, 1024 and 452. Neither stream is closed here.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];

        int read;

        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Replaces whatever is in fragmentcontainer1 with the given fragment, applies the transition
     * and, when asked, adds the change to the back stack under the given name before committing.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, int transition, String name) {
        FragmentTransaction ft = getActivity()
                .getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentcontainer1, fragment);
        ft.setTransition(transition);
        if (addToBackStack) {
            ft.addToBackStack(name);
        }
        ft.commit();
    }
}

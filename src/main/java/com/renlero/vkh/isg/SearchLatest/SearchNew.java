/*
 * Builds a search form with a text field, match-criteria and script spinners, a wildcard toggle,
 * and an advanced toggle that unlocks scripture, raag and writer filters. On each resume it
 * records whether the Gurmukhi input method is enabled. A background task then loads raag and
 * writer names from the main database and restores the last form state from preferences. Pressing
 * search turns the advanced choices into a filter clause string and records the query in the
 * history database unless an identical entry exists. It then saves the form to preferences and
 * replaces this fragment with a result list that gets the same values in a Bundle. The form writes
 * preference keys and the resume code reads them back, so both sides must agree on key names and
 * value formats.
 */
package com.renlero.vkh.isg.SearchLatest;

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
import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.BasicOnKeyboardActionListener;
import com.renlero.vkh.isg.CustomKeyboardView;
import com.renlero.vkh.isg.R;
import com.renlero.vkh.isg.SearchHistoryList;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SearchNew extends Fragment {
    ImageView advancedCheck, advancedChecktick, wildCardCheck, wildCardChecktick;
    /**
     * Component name of the Gurmukhi input method. checkKeyboardEnable looks for it in the
     * enabled-method list, and the touch listener compares it with the default input method.
     */
    private String GURMUKHI_KEYBOARD_ID = "com.renlero.vkh.isg/.TinyKeyboardIME";
    /**
     * True while the language spinner is on position 2 (Gurmukhi); the touch listener checks the
     * active keyboard only when this is set.
     */
    boolean gurmukhiSelected;
    TextView historyTextView;
    EditText searchEdit;
    Button searchBtn, helpBtn;
    Spinner spinnerCriteria, spinnerLang;
    private HistoryModel historydata;
    /**
     * Reset to false at the start of each search and set to true when the history scan finds a row
     * that matches the current query in all five fields.
     */
    private boolean isAlreadyAdded;
    Spinner spinnerScripture, spinnerRaag, spinnerWriter;
    SpinnerAdapter adapter, scriptureAdapter, raagAdapter, writerAdapter;
    SearchHistoryDB historyDB;
    DBMain mainDb;
    /**
     * The raag and writer adapters built in the advanced toggle share these instances.
     * onPostExecute refills them in place, so an adapter already bound to them shows the new rows
     * after notifyDataSetChanged.
     */
    ArrayList<String> raagaList = new ArrayList<>();
    ArrayList<String> writerList = new ArrayList<>();
    String raagText, writerText, scriptureText, subQueryText, historyText;
    ProgressDialog progress;
    Bundle bundle;
    String check;
    int position;
    Typeface tf = null;
    AppPreferences preference;
    Activity activity;
    RelativeLayout wildcard, advancedchecklay;
    private HistoryModel curentItem;
    /**
     * Index 0 is a placeholder that SpinnerAdapter disables in the dropdown. The criteria listener
     * maps position to text with get, and the resume code maps text back to position with indexOf,
     * so entry order matters.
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
     * The language listener and the resume code both treat position 2 as Gurmukhi and switch the
     * edit field to the bundled font, so inserting an entry before it changes that behaviour.
     */
    ArrayList<String> lang = new ArrayList<String>() {
        {
            add(0, "--select--");
            add(1, "Roman");
            add(2, "Gurmukhi");
        }
    };
    /**
     * The spinner position, not the label, becomes the scrpt value in the filter, so entry 2
     * yields "AND scrpt= '2'". The placeholder at index 0 ends with a space, and the search
     * handler compares against that exact string.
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
     * Mirrors whether the wildcard tick image is visible; it is stored in preferences as "true" or
     * "false" and read back with Boolean.parseBoolean.
     */
    private boolean wildCheck = false;
    private boolean isAdvance = false;
    private String criteriaSpinnerResult = "";
    private String languageSpinnerResult = "";
    private String searchItem = "";
    SpinnerAdapter langAdapter;
    SpinnerAdapter categoryAdapter;
    /**
     * Static, so every instance shares them; onDestroyView sets them to null once the view they
     * belong to is gone.
     */
    static Keyboard mKeyboard, mKeyboard_caps;
    static CustomKeyboardView mKeyboardView;


    public SearchNew() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_new, container, false);
        // Must be assigned before init, which builds the preferences and both keyboards from this
        // field.
        activity = getActivity();
        init(view);

        historyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history list with transition 0 (no animation) and adds it to the back
                // stack under "Search".
                addFragment(new SearchHistoryList(), true, 0, "Search");
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so that a duplicate found by an earlier search does not carry over into
                // this one.
                isAlreadyAdded = false;
                InputMethodManager imm =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                criteriaSpinnerResult = spinnerCriteria.getSelectedItem().toString();
                languageSpinnerResult = spinnerLang.getSelectedItem().toString();
                historyText = searchEdit.getText().toString().trim();

                // Extra filter clause from the advanced spinners; "nill" means no filter
                if (advancedChecktick.getVisibility() == View.VISIBLE) {

                    scriptureText = spinnerScripture.getSelectedItem().toString();
                    position = spinnerScripture.getSelectedItemPosition();
                    raagText = spinnerRaag.getSelectedItem().toString();
                    writerText = spinnerWriter.getSelectedItem().toString();

                    // A filter counts as chosen when its text differs from its placeholder, and
                    // the seven branches cover every combination except all three placeholders.
                    // For example, scripture position 1, a raag R and the writer placeholder give
                    // "AND scrpt= '1' AND raagID= 'R'". These placeholders must match the strings
                    // in scripture and in PrePareView exactly.
                    if (!scriptureText.equals("select scripture ") && !raagText.equals("select Raag") && !writerText.equals("select Writer")) {
                        subQueryText = "AND scrpt= '" + position + "' " + "AND raagID= '" + raagText + "' AND authorID= '" + writerText + "'";
                    } else if (!scriptureText.equals("select scripture ") && !raagText.equals("select Raag") && writerText.equals("select Writer")) {
                        subQueryText = "AND scrpt= '" + position + "' " + "AND raagID= '" + raagText + "'";
                    } else if (!scriptureText.equals("select scripture ") && raagText.equals("select Raag") && !writerText.equals("select Writer")) {
                        subQueryText = "AND scrpt= '" + position + "' " + "AND authorID= '" + writerText + "'";
                    } else if (scriptureText.equals("select scripture ") && !raagText.equals("select Raag") && !writerText.equals("select Writer")) {
                        subQueryText = "AND raagID= '" + raagText + "' " + "AND authorID= '" + writerText + "'";
                    } else if (!scriptureText.equals("select scripture ") && raagText.equals("select Raag") && writerText.equals("select Writer")) {
                        subQueryText = "AND scrpt= '" + position + "'";
                    } else if (scriptureText.equals("select scripture ") && !raagText.equals("select Raag") && writerText.equals("select Writer")) {
                        subQueryText = "AND raagID= '" + raagText + "'";
                    } else if (scriptureText.equals("select scripture ") && raagText.equals("select Raag") && !writerText.equals("select Writer")) {
                        subQueryText = "AND authorID= '" + writerText + "'";
                    } else {
                        subQueryText = "nill";
                    }
                } else {
                    // When the advanced tick is hidden the three filter spinners have no adapter,
                    // so they are not read at all.
                    subQueryText = "nill";
                }
                System.out.println("subQuery : " + subQueryText);

                // Same trimmed text as historyText. It decides both whether history is written and
                // whether the search runs.
                searchItem = searchEdit.getText().toString().trim();
                // The current query is built as a HistoryModel so it can be compared field by
                // field with stored rows. wildCheck is kept as the string "true" or "false", the
                // same form the database stores.
                curentItem = new HistoryModel();
                curentItem.name = historyText;
                curentItem.criteria = criteriaSpinnerResult;
                curentItem.language = languageSpinnerResult;
                curentItem.subQuery = subQueryText;
                curentItem.wildCheck = String.valueOf(wildCheck);

                historyDB.open();
                Cursor cursor = historyDB.getSearchHistory();
                if (cursor != null) {
                    // The first moveToNext places the cursor on row 0, and the loop then reads
                    // getCount rows, advancing once per pass; with 3 rows it reads positions 0, 1
                    // and 2.
                    if (cursor.moveToNext()) {
                        for (int i = 0; i < cursor.getCount(); i++) {
                            historydata = new HistoryModel();
                            historydata.name = cursor.getString(cursor.getColumnIndex("historyName"));
                            historydata.criteria = cursor.getString(cursor.getColumnIndex("criteria"));
                            historydata.language = cursor.getString(cursor.getColumnIndex("language"));
                            historydata.subQuery = cursor.getString(cursor.getColumnIndex("subQuery"));
                            historydata.wildCheck = cursor.getString(cursor.getColumnIndex("wildCard"));

                            // A row is a duplicate only when all five fields match. The same text
                            // with another criteria, language, filter or wildcard setting is
                            // stored as a new entry.
                            if (curentItem.name.equals(historydata.name) &&
                                    curentItem.criteria.equals(historydata.criteria) &&
                                    curentItem.language.equals(historydata.language) &&
                                    curentItem.subQuery.equals(historydata.subQuery) &&
                                    curentItem.wildCheck.equals(historydata.wildCheck)) {
                                isAlreadyAdded = true;
                            }
                            cursor.moveToNext();
                        }
                    }
                    System.out.println("HAHAHAHAHA..........." + isAlreadyAdded);
                    cursor.close();
                }

                // Empty input is never stored and a duplicate is not stored twice; the database is
                // closed in every case.
                if (!isAlreadyAdded && !searchItem.isEmpty()) {
                    historyDB.addSearchHistory(historyText, criteriaSpinnerResult, languageSpinnerResult, subQueryText, String.valueOf(wildCheck));
                }
                historyDB.close();
                // Only a non-empty trimmed term opens the results; input of only spaces trims to
                // empty and shows the toast instead.
                if (!searchItem.isEmpty() && searchItem != null) {
                    bundle = new Bundle();
                    // The form is saved so onPostExecute can restore it when the user returns. The
                    // same values go into the Bundle for SearchListLatest, where the wildcard flag
                    // is stored under "wildCardStatus" rather than the preference key "wildCheck".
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
                    bundle.putBoolean("advanceCheck", isAdvance);
                    bundle.putString("subQueryText", subQueryText);
                    SearchListLatest search = new SearchListLatest();
                    search.setArguments(bundle);
                    addFragment(search, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, "searchList");
                } else {
                    Toast.makeText(activity, "Enter search term", Toast.LENGTH_SHORT).show();
                }


            }
        });

        spinnerCriteria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both the index and the text are saved; on resume the text is looked up again
                // with indexOf.
                preference.SaveIntData("criteria", position);
                criteriaSpinnerResult = category.get(position);
                preference.SaveData("criteriaSpinner", criteriaSpinnerResult);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                preference.SaveIntData("language", position);
                languageSpinnerResult = lang.get(position);
                preference.SaveData("languageSpinner", languageSpinnerResult);
                // checkKeyboardEnable writes "Check" in onResume, either as "Enable" or as an
                // empty string.
                check = preference.getData("Check");

                // On Gurmukhi, if the input method is not enabled the user is sent to the system
                // input method settings. The bundled font is applied and the keyboard is requested
                // in either case.
                if (position == 2) {
                    if (!check.equals("Enable")) {
                        Intent settingsIntent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
                        Toast.makeText(getActivity(), "Please Enable Gurumukhi keyboard", Toast.LENGTH_SHORT).show();
                        startActivity(settingsIntent);
                    }

                    searchEdit.setTypeface(tf);

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
                    gurmukhiSelected = true;

                } else {
                    searchEdit.setTypeface(Typeface.DEFAULT);
                    gurmukhiSelected = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Compares the current default input method with the Gurmukhi component name and
                // only shows a warning. Returning false lets the edit field handle the touch as
                // usual.
                if (gurmukhiSelected) {
                    String current_keyboardId = Settings.Secure.getString(
                            getActivity().getContentResolver(),
                            Settings.Secure.DEFAULT_INPUT_METHOD);

                    if (!current_keyboardId.equals(GURMUKHI_KEYBOARD_ID)) {
                        Toast.makeText(getActivity(), "Please select Gurumukhi keyboard ", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyReadAssets();
            }
        });

        wildcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles by swapping which of the two images is visible; later code reads the
                // tick's visibility as the state.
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

        advancedchecklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning advanced on attaches the scripture adapter and builds fresh raag and
                // writer adapters over the shared lists, so they show whatever PrePareView loaded.
                // Turning it off detaches all three adapters.
                if (advancedChecktick.getVisibility() == View.INVISIBLE) {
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

    /**
     * Looks up the views and creates the database helpers, the preferences stored under
     * "searchCredentials", both keyboard layouts and the Gurmukhi font from gurbanilipi.ttf.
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
        // The filter spinners stay disabled until the advanced toggle is turned on.
        spinnerScripture.setEnabled(false);
        spinnerRaag.setEnabled(false);
        spinnerWriter.setEnabled(false);
        wildCardCheck = (ImageView) v.findViewById(R.id.wildCheck);
        advancedCheck = (ImageView) v.findViewById(R.id.advancedCheck);
        wildCardChecktick = (ImageView) v.findViewById(R.id.wildChecktick);
        advancedChecktick = (ImageView) v.findViewById(R.id.advancedChecktick);
        preference = new AppPreferences(activity, "searchCredentials");

        mKeyboard = new Keyboard(activity, R.xml.keyboard);
        mKeyboard_caps = new Keyboard(activity, R.xml.keyboard_caps);
        mKeyboardView = (CustomKeyboardView) v.findViewById(R.id.keyboard_view);
        // The lower-case layout is attached; mKeyboard_caps is loaded here but not attached in
        // this class.
        mKeyboardView.setKeyboard(mKeyboard);

        mKeyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(activity));

        tf = Typeface.createFromAsset(getActivity().getAssets(), "gurbanilipi.ttf");

        wildcard = (RelativeLayout) v.findViewById(R.id.wildcard);
        advancedchecklay = (RelativeLayout) v.findViewById(R.id.advancedchecking);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard check runs synchronously before the task starts, so "Check" is already
        // saved when a language selection made afterwards reads it.
        checkKeyboardEnable();
        new PrePareView().execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mKeyboard = null;
        mKeyboard_caps = null;
        mKeyboardView = null;
    }

    /**
     * Loads raag and writer names off the main thread into the task's own lists. On the main
     * thread it then copies them into the shared lists, builds the adapters for the fixed lists
     * and restores the saved form. A new instance runs on every resume.
     */
    public class PrePareView extends AsyncTask<Object, Integer, Void> {

        private ProgressDialog dialog;
        Context context;
        private ArrayList<String> raags = new ArrayList<>();
        private ArrayList<String> writers = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The dialog stays up until onPostExecute dismisses it.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setIndeterminate(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setProgress(0);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Object... params) {
            mainDb.open();
            Cursor cursor = mainDb.getRaagas();
            Cursor writerCursor = mainDb.getWriters();
            // A list gets its placeholder at index 0 and one name per row after it only when the
            // cursor has at least one row; 3 raag rows give a list of 4 with names at indexes 1 to
            // 3. With no rows the list stays empty.
            if (cursor.moveToNext()) {
                raags.add(0, "select Raag");
                for (int i = 1; i <= cursor.getCount(); i++) {
                    String raagId = cursor.getString(cursor.getColumnIndex("raagID")).toString();
                    raags.add(i, raagId);
                    Log.d("raagId", cursor.getString(cursor.getColumnIndex("raagID")).toString());
                    cursor.moveToNext();
                }
            }
            if (writerCursor.moveToNext()) {
                writers.add(0, "select Writer");
                for (int i = 1; i <= writerCursor.getCount(); i++) {
                    String authorId = writerCursor.getString(writerCursor.getColumnIndex("authorID")).toString();
                    writers.add(i, authorId);
                    Log.d("authorID", writerCursor.getString(writerCursor.getColumnIndex("authorID")).toString());
                    writerCursor.moveToNext();
                }

            }
            // Both cursors and the database are closed only after both lists are filled.
            cursor.close();
            writerCursor.close();
            mainDb.close();

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            dialog.setProgress(values[0]);
        }

        @SuppressLint("InlinedApi")
        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();
            // clear and addAll keep the same list objects, so adapters already bound to raagaList
            // and writerList see the new contents.
            raagaList.clear();
            raagaList.addAll(raags);
            writerList.clear();
            writerList.addAll(writers);
            // These adapters exist only if the advanced toggle was turned on before this task
            // finished; otherwise they are built later over the refilled lists.
            if (raagAdapter != null) {
                raagAdapter.notifyDataSetChanged();
            }
            if (writerAdapter != null) {
                writerAdapter.notifyDataSetChanged();
            }
            langAdapter = new SpinnerAdapter(getActivity(), android.R.layout.simple_list_item_1, lang);
            scriptureAdapter = new SpinnerAdapter(getActivity(), android.R.layout.simple_list_item_1, scripture);
            categoryAdapter = new SpinnerAdapter(getActivity(), android.R.layout.simple_list_item_1, category);
            spinnerCriteria.setAdapter(categoryAdapter);
            spinnerLang.setAdapter(langAdapter);

            if (preference.isContain("criteriaSpinner")) {
                String prevCategory = preference.getData("criteriaSpinner");
                // indexOf returns -1 when the saved text is not in category.
                int posCat = category.indexOf(prevCategory);
                spinnerCriteria.setSelection(posCat);
                criteriaSpinnerResult = prevCategory;
            }

            if (preference.isContain("languageSpinner")) {
                String prevLanguage = preference.getData("languageSpinner");
                int posLang = lang.indexOf(prevLanguage);
                spinnerLang.setSelection(posLang);
                languageSpinnerResult = prevLanguage;
                // Same Gurmukhi test as the language listener, applied here so the restored text
                // is drawn in the matching font.
                if (posLang == 2) {
                    searchEdit.setTypeface(tf);
                } else {
                    searchEdit.setTypeface(Typeface.DEFAULT);
                }
            }

            if (preference.isContain("searchItem")) {
                String searchdata = preference.getData("searchItem");
                if (!searchdata.isEmpty() && searchdata != null) {
                    searchEdit.setText(searchdata);
                    searchItem = searchdata;
                }
            }
            if (preference.isContain("wildCheck")) {
                // Restores both the images and the wildCheck field from the saved string, keeping
                // them in step as the toggle does.
                boolean isWildChecked = Boolean.parseBoolean(preference.getData("wildCheck"));

                if (isWildChecked) {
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
     * Looks for the Gurmukhi component name in the string form of the enabled input method list
     * and saves the result under "Check" as "Enable" or an empty string.
     */
    private void checkKeyboardEnable() {
        final InputMethodManager im = (InputMethodManager) this
                .getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (im.getEnabledInputMethodList().toString().contains(
                GURMUKHI_KEYBOARD_ID)) {
            preference.SaveData("Check", "Enable");
        } else {
            preference.SaveData("Check", "");
        }
    }

    /**
     * Copies the bundled help.pdf into the app's files directory, then asks another app to show it
     * as a PDF. On any copy exception it logs and returns without launching, and the finally block
     * closes both streams however the try block ends.
     */
    @SuppressLint("WorldReadableFiles")
    private void CopyReadAssets() {
        AssetManager assetManager = getActivity().getAssets();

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
            Log.e("tag", "Could not copy help file", e);
            return;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URI points at the same files-directory path that the copy wrote.
        intent.setDataAndType(Uri.parse("file://" + getActivity().getFilesDir() + "/help.pdf"), "application/pdf");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No PDF viewer found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes a stream only if one was opened and ignores any IOException; null means the matching
     * open call never succeeded.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 and writes only the bytes read each time;
     * 2500 bytes go out as 1024, 1024 and 452. It neither flushes nor closes the streams, which
     * the caller does.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Replaces whatever is in fragmentcontainer1 with the given fragment. When addToBackStack is
     * true the transaction is recorded under the given name, so pressing back returns to this
     * screen.
     */
    public void addFragment(Fragment fragment,
                            boolean addToBackStack, int transition, String name) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.fragmentcontainer1, fragment);
        ft.setTransition(transition);
        if (addToBackStack)
            ft.addToBackStack(name);
        ft.commit();
    }

    /**
     * Array adapter that draws its rows from the app's own layouts and treats index 0 as a
     * placeholder.
     */
    public class SpinnerAdapter extends ArrayAdapter<String> {

        ArrayList<String> Adapter_Arr = new ArrayList<>();

        public SpinnerAdapter(Context context, int textViewResourceId,
                              ArrayList<String> items) {
            super(context, textViewResourceId, items);

            // Keeps a reference to the caller's list, so getCount and getItem follow later changes
            // made to that list.
            Adapter_Arr = items;
        }

        @Override
        public int getCount() {
            return Adapter_Arr.size();
        }

        @Override
        public String getItem(int position) {
            return Adapter_Arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // A new row is inflated on every call; convertView is not reused.
            View row = getActivity().getLayoutInflater().inflate(R.layout.row_l, parent, false);
            TextView label = (TextView) row.findViewById(R.id.gotext);
            label.setText(Adapter_Arr.get(position));

            return row;

        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {

            View row = getActivity().getLayoutInflater().inflate(R.layout.dropdown, parent, false);
            TextView label = (TextView) row.findViewById(R.id.gotext);
            label.setText(Adapter_Arr.get(position));

            // The placeholder entry is drawn in gray to set it apart from real choices.
            if (position == 0) {
                label.setTextColor(Color.GRAY);
            }

            return row;

        }

        @Override
        public boolean isEnabled(int position) {
            // Position 0 cannot be picked in the dropdown, but it can still be the spinner's
            // current selection, for example before the user chooses anything.
            if (position == 0)
                return false;
            else
                return true;
        }

    }

}

/*
 * Builds the search form: a criteria spinner, a language spinner, a text box with a custom
 * keyboard view, a wildcard checkbox, a search button and a help button. Each spinner and the
 * checkbox write their choice into the "searchCredentials" preferences when it changes, and
 * onCreateView reads those keys back so the form reopens with the last choices. Pressing search
 * packs the chosen labels, the typed text and the wildcard state into the bundle field and hands
 * it to SearchListLatest through addFragment, which replaces the container and records a
 * back-stack entry. The help button copies a bundled PDF into internal storage and asks the system
 * to open it.
 */
package com.renlero.vkh.isg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.renlero.vkh.isg.SearchLatest.SearchListLatest;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Search extends Fragment {
    Button search_btn,help;
    EditText searchBox;
    CheckBox wildCard;
    /**
     * Arguments for the next SearchListLatest; the search click fills a new Bundle each time and
     * addFragment attaches whatever this field holds, so it must be built before addFragment runs.
     */
    Bundle bundle;
    Activity activity;
    MyAdapter myadapter1,myadapter2;
    private AppPreferences preference;
    public ArrayAdapter<String> adapter1,adapter2;
    /**
     * Static, so the keyboard view and both layouts are shared by every instance of this fragment;
     * onDestroyView clears the view reference and onCreateView sets it again.
     */
    static CustomKeyboardView mKeyboardView;
    static Keyboard mKeyboard,mKeyboard_caps;
    /**
     * Labels in display order; the criteria spinner saves its position under "criteria", so
     * reordering these changes what saved positions mean.
     */
    ArrayList<String> category = new ArrayList<String>()
    {{
        add("First Letter Begining");
        add("First Letter Anywhere");
        add("Phrase Search");
    }};
    /**
     * Position 1 ("Gurmukhi") is what the language listener tests, so this order must match that
     * check; the label text itself is also passed on as languageSpinnerResult.
     */
    ArrayList<String> lang = new ArrayList<String>()
    {{
        add("Roman");
        add("Gurmukhi");
    }};
    /**
     * True while Gurmukhi is selected; the touch listener reads it to decide whether to show its
     * reminder.
     */
    boolean guru = false;
    Typeface tf = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.search, container, false);
        activity=getActivity();
        preference = new AppPreferences(activity, "searchCredentials");
        // Saved "Check" flag, compared with "Enable" in the language listener; it is read here
        // only, so a value saved later is seen the next time the view is created.
        check = preference.getData("Check");
        mKeyboard  = new Keyboard(activity, R.xml.keyboard);
        mKeyboard_caps  = new Keyboard(activity, R.xml.keyboard_caps);
        mKeyboardView = (CustomKeyboardView) fragmentView.findViewById(R.id.keyboard_view);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(activity));
        tf = Typeface.createFromAsset(getActivity().getAssets(), "gurbanilipi.ttf");
        final Spinner criteriaSpinner = (Spinner)fragmentView.findViewById(R.id.spinner_criteria);
        final Spinner languageSpinner = (Spinner)fragmentView.findViewById(R.id.spinner_choose_lang);
        searchBox = (EditText)fragmentView.findViewById(R.id.search_edit);
        myadapter1=new MyAdapter(getActivity(), R.layout.spinneradapter, category);
        myadapter2=new MyAdapter(getActivity(), R.layout.spinneradapter, lang);
        criteriaSpinner.setAdapter(myadapter1);
        languageSpinner.setAdapter(myadapter2);
        wildCard=(CheckBox)fragmentView.findViewById(R.id.checkWildCard);
        // Restore the positions and checkbox state saved by the listeners below, so the form
        // reopens as the user left it.
        languageSpinner.setSelection(preference.getIntData("language"));
        criteriaSpinner.setSelection(preference.getIntData("criteria"));
        // The wildcard flag is stored as 1 or 0; any other stored value leaves the box unchecked.
        if(preference.getIntData("wildCard")==1) wildCard.setChecked(true);
        else wildCard.setChecked(false);
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3){
                // The position is saved first, whichever language was picked.
                preference.SaveIntData("language", arg2);
                if(arg2==1){
                   // The stored flag becomes "Enable" before the input-method settings screen
                   // opens, so after the next onCreateView this branch is skipped.
                   if(!check.equals("Enable")){
                        Intent settingsIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                        preference.SaveData("Check", "Enable");
                        Toast.makeText(getActivity(), "Please Enable Gurumukhi keyboard", Toast.LENGTH_SHORT).show();
                        startActivity(settingsIntent);
                    }
                      // Gurmukhi font is applied and the soft keyboard requested; the flag 1 is
                      // InputMethodManager.SHOW_IMPLICIT.
                      searchBox.setTypeface(tf);
                      InputMethodManager imm =(InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                      imm.showSoftInput(searchBox, 1);
                      guru=true;
                }
                else
                {
                    searchBox.setTypeface(Typeface.DEFAULT);
                    guru=false;
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
        // Returning false lets the touch still reach the EditText, so focus and cursor placement
        // work normally; the toast is only a reminder.
        searchBox.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(guru){
                    Toast.makeText(getActivity(), "Please select Gurumukhi keyboard", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        criteriaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                preference.SaveIntData("criteria", position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        wildCard.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
                if(isChecked) preference.SaveIntData("wildCard", 1);
                else  preference.SaveIntData("wildCard", 0);
            }
        });
        search_btn=(Button)fragmentView.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                InputMethodManager imm =(InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                // Labels, not positions, are passed on, e.g. "Phrase Search" and "Roman".
                String criteriaSpinnerResult = criteriaSpinner.getSelectedItem().toString();
                String languageSpinnerResult = languageSpinner.getSelectedItem().toString();
                String searchItem = searchBox.getText().toString();
                // matches("") is true only for an empty string; a term made only of spaces is
                // passed on as a search.
                if(searchItem.matches(""))
                Toast.makeText(activity, "Enter search term", Toast.LENGTH_SHORT).show();
                else{
                bundle=new Bundle();
                bundle.putString("criteriaSpinnerResult",criteriaSpinnerResult);
                bundle.putString("languageSpinnerResult",languageSpinnerResult);
                bundle.putString("searchItem",searchItem);
                bundle.putBoolean("wildCardStatus", wildCard.isChecked());
                SearchListLatest listLatest=new SearchListLatest();
                // Replaces the form in fragmentcontainer1 with the result list and records the
                // step as "searchList", so Back returns to this form.
                addFragment(listLatest,true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"searchList");}
            }
        });
        help=(Button)fragmentView.findViewById(R.id.help_btn);
        help.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                CopyReadAssets();
            }
        });
        return fragmentView;
    }
    /**
     * Attaches the bundle field as the new fragment's arguments, so callers must build bundle
     * first; with addToBackStack false, Back does not restore the replaced fragment.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, int transition,String name) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        ft.replace(R.id.fragmentcontainer1, fragment);
        ft.setTransition(transition);
        if (addToBackStack) {
            ft.addToBackStack(name);
        }
        ft.commit();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference when the view goes away; onCreateView assigns it again on the
        // next view.
        mKeyboardView = null;
    }
    String check;


    /**
     * Spinner adapter that shows each item's text on a white row, using the same row builder for
     * the closed spinner and for the drop-down list.
     */
    public class MyAdapter extends ArrayAdapter<String>{
        ArrayList<String> Adapter_Arr = new ArrayList<String>();
        public MyAdapter(Context context, int textViewResourceId,ArrayList<String> items) {
            super(context, textViewResourceId, items);
            // Keeps the passed list itself, so getCustomView reads the same items the superclass
            // holds.
            Adapter_Arr=items;
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        // This funtion called for each row ( Called data.size() times )
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        public View getCustomView(int position, View convertView,ViewGroup parent) {
            // No convertView reuse: every call inflates a fresh row.
            View row = getActivity().getLayoutInflater().inflate(R.layout.spinneradapter, parent, false);
            TextView label = (TextView) row.findViewById(R.id.languageName);
            label.setText(Adapter_Arr.get(position));
            LinearLayout l=(LinearLayout)row.findViewById(R.id.lay1);
            l.setBackgroundColor(Color.WHITE);
            return row;
        }
    }
    /**
     * Copies help.pdf from assets into the app's files directory, then opens it with a file URI in
     * whatever app handles PDF. If opening or copying throws, it logs, shows a toast and returns
     * before any intent is sent; finally then runs closeQuietly on both streams, which also covers
     * streams already closed in the try.
     */
    @SuppressLint("WorldReadableFiles")
    private void CopyReadAssets()
    {
        AssetManager assetManager = getActivity().getAssets();

        File file = new File(getActivity().getFilesDir(), "help.pdf");

        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open("help.pdf");
            // openFileOutput takes a bare name and writes inside getFilesDir, the same place the
            // File above points to; MODE_WORLD_READABLE is why the SuppressLint is on this method.
            out = getActivity().openFileOutput(file.getName(), Context.MODE_WORLD_READABLE);

            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", "Could not copy help file", e);
            Toast.makeText(getActivity(), "Help file could not be opened", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The path is built from getFilesDir and the same file name, so it points at the file just
        // written.
        intent.setDataAndType(Uri.parse("file://" + getActivity().getFilesDir() +"/help.pdf"), "application/pdf");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No PDF viewer found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skips null streams, e.g. when assetManager.open threw before out was assigned, and ignores
     * an IOException on close.
     */
    private void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the count actually read: a
     * 2348-byte file goes as 1024, 1024, then 300 bytes. Neither stream is closed here.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

}

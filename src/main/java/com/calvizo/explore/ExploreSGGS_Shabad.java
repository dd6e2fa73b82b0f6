/*
 * Second-level menu opened from Explore position 2, listing four ways to browse the shabad index.
 * A tap stores the position under "typeCase1" and swaps the target fragment into
 * fragmentcontainer1 with a back-stack entry. Positions 0 and 2 share a single
 * ShabadParseChaptersExpandable instance and differ only in that value. Position 3 opens
 * ExploreAlphabet with no arguments. Background selection and URI-to-path resolution follow the
 * same steps as in Explore.
 */
package com.calvizo.explore;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.File;
import java.util.ArrayList;

public class ExploreSGGS_Shabad extends Fragment {
	ImageView bg;
	TextView title;
	private FragmentActivity _activity;
	private AppPreferences appPrf;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sggsshabadlist, container, false);

		bg = (ImageView) view.findViewById(R.id.bg);
		ListView exploreList = (ListView) view.findViewById(R.id.explore_item1);
		title = (TextView) view.findViewById(R.id.title1);
			
		// The three targets are built once per onCreateView and captured by the listener, so
		// repeated taps hand the same instance a new Bundle.
		final ShabadParseChaptersExpandable shabadChaptersExpandable = new ShabadParseChaptersExpandable();
		final RomanchaptersexpandableExpandable romanChaptersExpandable = new RomanchaptersexpandableExpandable();
		final ExploreAlphabet alphabet = new ExploreAlphabet();
		_activity = getActivity();
			title.setText("SGGS Shabd Index");
		appPrf= new AppPreferences(_activity, "settings_pref");
	
		ArrayList<String> exploreItems1 = new ArrayList<String>();

		exploreItems1.add("SGGS Shabd Index Gurmukhi");
		exploreItems1.add("SGGS Shabd Index Roman");
		exploreItems1.add("SGGS Shabd Index Devanagri(Hindi)");
		exploreItems1.add("SGGS Shabd Index Alphabetical");
		
		
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(_activity,
				R.layout.simple_text, exploreItems1);
		exploreList.setAdapter(arrayAdapter);

		exploreList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// A fresh Bundle per tap, so a value from an earlier tap never carries
						// over.
						Bundle bundle = new Bundle();
						

						switch (arg2) {

						case 0:
							// The key is "typeCase1", not Explore's "typeCase", so the target
							// reads a different argument from the one Explore sets.
							bundle.putInt("typeCase1", arg2);
							shabadChaptersExpandable.setArguments(bundle);
							addFragment(shabadChaptersExpandable, true, 4096, "parseChaptersExpandable");
							break;

						case 1:
							bundle.putInt("typeCase1", arg2);
							romanChaptersExpandable.setArguments(bundle);
							addFragment(romanChaptersExpandable, true, 4096, "parseChaptersExpandable");
							break;

						case 2:
							bundle.putInt("typeCase1", arg2);
							// Same fragment as position 0; only typeCase1 = 2 instead of 0
							// separates the Devanagari listing from the Gurmukhi one.
							shabadChaptersExpandable.setArguments(bundle);
							addFragment(shabadChaptersExpandable, true, 4096, "parseChaptersExpandable");
							break;

						case 3:
							// No setArguments call here, so ExploreAlphabet receives nothing from
							// this menu.
							addFragment(alphabet, true, 4096, "parseChaptersExpandable");
							break;
						
						// Only reached for a position outside 0–3.
						default:
							Toast.makeText(
									_activity,
									"Check the next one, this is under progress",
									Toast.LENGTH_SHORT).show();
							break;
						}
					}
				});
		return view;
	}
	@Override
	public void onResume(){
		
		// Same mapping as Explore: values 1–4 are bundled patterns, 5 is the custom image, and any
		// other value gets the light pattern.
		switch (appPrf.getIntData("bg_value")) {
		case 1:bg.setBackgroundResource(R.drawable.dark_pattern);
			break;
		case 2: bg.setBackgroundResource(R.drawable.light_pattern);
			break;
		case 3:bg.setBackgroundResource(R.drawable.black_pattern);
		break;
		case 4:bg.setBackgroundResource(R.drawable.white_pattern);
		break;
		case 5:
			
			Uri imageUri2 = Uri.parse(appPrf
					.getData("customtheme"));
			// A null path, meaning the resolver row lacks "_data" or has no rows, falls back to
			// the light pattern instead of loading a file.
			String path = getRealPathFromURI(imageUri2);
			if (path == null) {
				bg.setBackgroundResource(R.drawable.light_pattern);
				break;
			}
			File f =new File(path);
			// A file that cannot be decoded gives a null Drawable, which clears the background.
			Drawable d = Drawable.createFromPath(f.getAbsolutePath());
			
			bg.setBackground(d);
			
			break;

		default: bg.setBackgroundResource(R.drawable.light_pattern);
		break;
		}
		super.onResume();
		}
	
	/**
	 * If the resolver returns no cursor, the URI's own path is used. A row without a "_data"
	 * column, or an empty cursor, gives null. The cursor is closed whenever one was returned.
	 */
	private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex("_data");
                result = idx >= 0 ? cursor.getString(idx) : null;
            } else {
                result = null;
            }
            cursor.close();
        }
        return result;
    }
	
	/**
	 * Swaps the fragment into the activity's fragmentcontainer1. With addToBackStack true, Back
	 * returns to this menu. The commit is scheduled, not immediate.
	 */
	private void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String name){
		FragmentTransaction ft = _activity.getSupportFragmentManager()
				.beginTransaction();

		ft.replace(R.id.fragmentcontainer1, fragment);

		ft.setTransition(transition);

		if (addToBackStack)
			ft.addToBackStack(name);

		ft.commit();
	}

}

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

import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Letter list of the alphabetical shabd index; a tap opens AlphabeticPager on the shabads whose
 * Roman title (shabdE) starts with that letter.
 */
public class ExploreAlphabet extends Fragment {
	ImageView bg;
	TextView title;
	private FragmentActivity _activity;
	private AppPreferences appPrf;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sggsshabadlist, container, false);

		bg = (ImageView) view.findViewById(R.id.bg);
		ListView letterList = (ListView) view.findViewById(R.id.explore_item1);
		title = (TextView) view.findViewById(R.id.title1);
		_activity = getActivity();
		title.setText("SGGS Shabd Index Alphabetical");
		appPrf = new AppPreferences(_activity, "settings_pref");

		final ArrayList<String> letters = new ArrayList<String>();
		for (char letter = 'A'; letter <= 'Z'; letter++) {
			letters.add(String.valueOf(letter));
		}

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(_activity,
				R.layout.simple_text, letters);
		letterList.setAdapter(arrayAdapter);

		letterList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The pager opens at item typecase, so 0 starts at the letter's first
						// shabad.
						Bundle bundle = new Bundle();
						bundle.putInt("typecase", 0);
						bundle.putString("letter", letters.get(arg2));
						AlphabeticPager alphabeticPager = new AlphabeticPager();
						alphabeticPager.setArguments(bundle);
						addFragment(alphabeticPager, true, 4096, "parseChaptersExpandable");
					}
				});
		return view;
	}

	@Override
	public void onResume() {
		// Same background rule as ExploreSGGS_Shabad.
		switch (appPrf.getIntData("bg_value")) {
		case 1:
			bg.setBackgroundResource(R.drawable.dark_pattern);
			break;
		case 2:
			bg.setBackgroundResource(R.drawable.light_pattern);
			break;
		case 3:
			bg.setBackgroundResource(R.drawable.black_pattern);
			break;
		case 4:
			bg.setBackgroundResource(R.drawable.white_pattern);
			break;
		case 5:
			Uri imageUri2 = Uri.parse(appPrf.getData("customtheme"));
			File f = new File(getRealPathFromURI(imageUri2));
			Drawable d = Drawable.createFromPath(f.getAbsolutePath());
			bg.setBackground(d);
			break;

		default:
			bg.setBackgroundResource(R.drawable.light_pattern);
			break;
		}
		super.onResume();
	}

	private String getRealPathFromURI(Uri contentURI) {
		String result;
		Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null) {
			result = contentURI.getPath();
		} else {
			if (cursor.moveToFirst()) {
				int idx = cursor.getColumnIndex("_data");
				result = cursor.getString(idx);
			} else {
				result = null;
			}
			cursor.close();
		}
		return result;
	}

	private void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String name) {
		FragmentTransaction ft = _activity.getSupportFragmentManager()
				.beginTransaction();

		ft.replace(R.id.fragmentcontainer1, fragment);

		ft.setTransition(transition);

		if (addToBackStack)
			ft.addToBackStack(name);

		ft.commit();
	}
}

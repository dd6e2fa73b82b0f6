/*
 * Shows an expandable chapter list loaded in the background by ParseChaptersExpandableAsync.
 * onCreateView reads "where", "myQuery" and "typeCase" from the arguments and starts the task,
 * which sets the adapter on chapterListView when it finishes. onResume applies the same background
 * choice as Explore, using a RelativeLayout as the target.
 */
package com.calvizo.explore;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.File;

public class ParseChaptersExpandable extends Fragment {
	private FragmentActivity _activity;
	RelativeLayout bg;
	private AppPreferences appPrf;

	private ExpandableListView chapterListView;
	private int typeCase;
	String where = "";
	String qry = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.explore_details, container,
				false);
		chapterListView = (ExpandableListView) view
				.findViewById(R.id.chapterList);
		bg = (RelativeLayout) view.findViewById(R.id.bg);

		appPrf = new AppPreferences(getActivity(), "settings_pref");

		where = getArguments().getString("where");

		qry = getArguments().getString("myQuery");

		// getInt returns 0 for a missing key; the async task only builds data for 3.
		typeCase = getArguments().getInt("typeCase");

		_activity = getActivity();

		// A new task starts each time the view is created, including when this screen comes back
		// from the back stack and its view is rebuilt.
		new ParseChaptersExpandableAsync(_activity, chapterListView, typeCase,
				where, qry).execute();

		return view;
	}

	@Override
	public void onResume() {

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
			String path = getRealPathFromURI(imageUri2);
			// A null path, meaning no "_data" column or no row, keeps the light pattern instead of
			// reading a file.
			if (path == null) {
				bg.setBackgroundResource(R.drawable.light_pattern);
				break;
			}
			File f = new File(path);
			Drawable d = Drawable.createFromPath(f.getAbsolutePath());

			bg.setBackground(d);

			break;

		default:
			bg.setBackgroundResource(R.drawable.light_pattern);
			break;
		}
		super.onResume();
	}

	/**
	 * Falls back to the URI's own path when the resolver returns no cursor. It returns null for an
	 * empty cursor or a missing "_data" column, and closes any cursor it got.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		String result;
		Cursor cursor = getActivity().getContentResolver().query(contentURI,
				null, null, null, null);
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
}

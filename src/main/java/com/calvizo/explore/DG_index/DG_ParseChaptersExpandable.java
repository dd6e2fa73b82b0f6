/*
 * Shows the chapter index screen. It inflates the layout, reads the where, myQuery and typeCase
 * arguments, and starts DG_ParseChaptersExpandableAsync, which fills the ExpandableListView once
 * its database read finishes. Each time the fragment resumes, the background is reapplied from the
 * bg_value setting, so a change made elsewhere shows on return.
 */
package com.calvizo.explore.DG_index;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.File;

public class DG_ParseChaptersExpandable extends Fragment {

	private ExpandableListView chapterListView;
	private FragmentActivity _activity;
	private int typeCase;
	private AppPreferences appPrf;
	TextView titlePage;
	RelativeLayout bg1;
	String where = "", qry = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.explore_details, container, false);

		chapterListView = (ExpandableListView) view.findViewById(R.id.chapterList);
		bg1 = (RelativeLayout) view.findViewById(R.id.bg);
		titlePage = (TextView) view.findViewById(R.id.title);
		titlePage.setText("Sri Dasam Granth index");
		appPrf = new AppPreferences(getActivity(), "settings_pref");

		where = getArguments().getString("where");
		qry = getArguments().getString("myQuery");
		typeCase = getArguments().getInt("typeCase");
		_activity = getActivity();

		// The view is returned before the list is filled; the task sets the adapter later, on the
		// UI thread.
		new DG_ParseChaptersExpandableAsync(_activity, chapterListView, typeCase, where, qry).execute();

		return view;
	}

	@Override
	public void onResume() {
		// Values 1 to 4 pick a bundled pattern, and 5 loads the image whose URI is stored under
		// customtheme. Any other value uses the light pattern.
		switch (appPrf.getIntData("bg_value")) {
		case 1:
			bg1.setBackgroundResource(R.drawable.dark_pattern);
			break;
		case 2:
			bg1.setBackgroundResource(R.drawable.light_pattern);
			break;
		case 3:
			bg1.setBackgroundResource(R.drawable.black_pattern);

			break;
		case 4:
			bg1.setBackgroundResource(R.drawable.white_pattern);
			break;
		case 5:
			Uri imageUri2 = Uri.parse(appPrf.getData("customtheme"));
			String path = getRealPathFromURI(imageUri2);
			// If the URI can't be resolved to a path, the light pattern is used instead.
			if (path == null) {
				bg1.setBackgroundResource(R.drawable.light_pattern);
				break;
			}
			File f = new File(path);
			Drawable d = Drawable.createFromPath(f.getAbsolutePath());
			bg1.setBackground(d);
			break;

		default:
			bg1.setBackgroundResource(R.drawable.light_pattern);
			break;
		}
		super.onResume();
	}

	/**
	 * Resolves a content URI to a file path through the content resolver. With no cursor, the
	 * URI's own path is returned; an empty result, or one without the DATA column, gives null. The
	 * cursor is closed whenever one was returned.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		String result;
		Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null) {
			result = contentURI.getPath();
		} else {
			if (cursor.moveToFirst()) {
				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				result = idx >= 0 ? cursor.getString(idx) : null;
			} else {
				result = null;
			}
			cursor.close();
		}
		return result;
	}

}

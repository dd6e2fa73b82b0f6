/*
 * Shows a fixed menu of eight reading indexes and opens the matching screen for whichever entry is
 * tapped. A tap on positions 0–7 puts the position into a Bundle under "typeCase" and hands the
 * target fragment to addFragment. addFragment swaps it into fragmentcontainer1 and pushes the swap
 * on the back stack. A long press on position 2 shows Home instead and arms LONG_FLAG_CHECK, so
 * the tap that follows is swallowed. onResume chooses the background from the "bg_value"
 * preference, resolving a stored image URI through getRealPathFromURI for value 5.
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

import com.calvizo.explore.DG_index.DG_ParseChaptersExpandable;
import com.calvizo.explore.SGGS_Index.SGGSParseChapterExpandable;
import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.Home;
import com.renlero.vkh.isg.R;

import java.io.File;
import java.util.ArrayList;

public class Explore extends Fragment {

	private ImageView bg;
	private FragmentActivity _activity;
	private TextView title;
	/**
	 * Set true by the long press on position 2, and reset to false at the start of every tap that
	 * is not swallowed.
	 */
	public boolean LONG_FLAG = false;
	/**
	 * One-shot guard: while true, the next onItemClick does nothing except clear it.
	 */
	public boolean LONG_FLAG_CHECK = false;

	private AppPreferences appPrf;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.explore_tab, container, false);

		bg = (ImageView) view.findViewById(R.id.bg);
		title = (TextView) view.findViewById(R.id.title1);
		title.setText("Explore");

		ListView exploreList = (ListView) view.findViewById(R.id.explore_item);
		_activity = getActivity();
		// Created here because onResume reads it, and onCreateView always runs before onResume in
		// the fragment lifecycle.
		appPrf = new AppPreferences(_activity, "settings_pref");

		ArrayList<String> exploreItems = new ArrayList<String>();

		exploreItems.add("SGGS Chapter index");
		exploreItems.add("SGGS Ang by Ang:");
		exploreItems.add("SGGS Shabad index");
		exploreItems.add("Bhai Gurdas Var index");
		exploreItems.add("Sri Dasam Granth index");
		exploreItems.add("Sri Dasam Granth Page by Page");
		exploreItems.add("Kabit by Kabit");
		exploreItems.add("Bhai Nand lal Bani");

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(_activity,
				R.layout.simple_text, exploreItems);
		exploreList.setAdapter(arrayAdapter);

		exploreList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Swallows the tap that can follow an unconsumed long press, so Home is
						// not immediately replaced by the Shabad screen.
						if (LONG_FLAG_CHECK)
							LONG_FLAG_CHECK = false;
						else {
							LONG_FLAG = false;
							// All seven candidate fragments are built on every tap, but only the
							// one chosen by the switch is shown.
							ParseChaptersExpandable parseChaptersExpandable = new ParseChaptersExpandable();
							DG_ParseChaptersExpandable dg_parseChaptersExpandable = new DG_ParseChaptersExpandable();
							SGGSParseChapterExpandable sggsparseChaptersExpandable = new SGGSParseChapterExpandable();
							ExploreSGGS_Shabad sggs_shabad = new ExploreSGGS_Shabad();
							BhaiNandlalBani bhainand = new BhaiNandlalBani();
							ParseChaptersPager parseChaptersPager = new ParseChaptersPager();
							DG_ParseChaptersPager parseChaptersPager1 = new DG_ParseChaptersPager();
							Bundle bundle = new Bundle();

							// arg2 is the list position, matching the order of exploreItems; for
							// example, tapping "Bhai Gurdas Var index" (index 3) opens
							// ParseChaptersExpandable with typeCase 3. That is the only value for
							// which ParseChaptersExpandableAsync runs a query.
							switch (arg2) {
							case 0:
								bundle.putInt("typeCase", arg2);
								sggsparseChaptersExpandable.setArguments(bundle);
								addFragment(sggsparseChaptersExpandable, true, 4096, "parseChaptersExpandable");
								break;

							case 1:
								bundle.putInt("typeCase", arg2);
								parseChaptersPager.setArguments(bundle);
								addFragment(parseChaptersPager, true, 4096, "parseChaptersPager");
								break;

							case 2:
								bundle.putInt("typeCase", arg2);
								sggs_shabad.setArguments(bundle);
								addFragment(sggs_shabad, true, 4096, "parseChaptersPager");
								break;

							case 3:
								bundle.putInt("typeCase", arg2);
								parseChaptersExpandable.setArguments(bundle);
								addFragment(parseChaptersExpandable, true, 4096, "parseChaptersExpandable");
								break;

							case 4:
								bundle.putInt("typeCase", arg2);
								dg_parseChaptersExpandable.setArguments(bundle);
								addFragment(dg_parseChaptersExpandable, true, 4096, "parseChaptersExpandable");
								break;

							case 5:
								bundle.putInt("typeCase", arg2);
								parseChaptersPager1.setArguments(bundle);
								addFragment(parseChaptersPager1, true, 4096, "parseChaptersPager");
								break;

							// Reuses the ParseChaptersPager class from position 1; the two entries
							// are told apart only by typeCase 6 versus 1.
							case 6:
								bundle.putInt("typeCase", arg2);
								parseChaptersPager.setArguments(bundle);
								addFragment(parseChaptersPager, true, 4096, "parseChaptersPager");
								break;

							case 7:
								bundle.putInt("typeCase", arg2);
								bhainand.setArguments(bundle);
								addFragment(bhainand, true, 4096, "parseChaptersPager");
								break;

							// Only reached for a position outside 0–7.
							default:
								Toast.makeText(_activity,
										"Check the next one, this is under progress",
										Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}
				});

		exploreList
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Only position 2 reacts to a long press; other positions fall through and
						// return false as well.
						if (position == 2) {
							LONG_FLAG = true;
							LONG_FLAG_CHECK = true;

							Home home = new Home();

							addFragment(home, true,
									FragmentTransaction.TRANSIT_NONE, "hometab");
						}
						// Returning false leaves the long press unconsumed, which is why
						// onItemClick needs the LONG_FLAG_CHECK guard.
						return false;
					}
				});

		return view;
	}

	@Override
	public void onResume() {

		// Values 1–4 select a bundled pattern, 5 selects a user-chosen image, and anything else,
		// including an unset preference, gets the light pattern.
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

			// Expects customtheme to hold a URI the resolver can map to a path; without a path the
			// light pattern is used.
			Uri imageUri2 = Uri.parse(appPrf.getData("customtheme"));
			String path = getRealPathFromURI(imageUri2);
			if (path == null) {
				bg.setBackgroundResource(R.drawable.light_pattern);
				break;
			}
			File f = new File(path);
			// createFromPath returns null when the file cannot be decoded, and setBackground(null)
			// then leaves bg with no background.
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

	/**
	 * Replaces whatever currently sits in the host activity's fragmentcontainer1. With
	 * addToBackStack true, Back restores this menu. commit only schedules the change, so the new
	 * fragment is not attached when this returns.
	 */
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

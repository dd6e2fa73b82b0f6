/*
 * Lists the letters A to Z; a tap opens an AlphabeticPager for that letter. The pager is swapped
 * into fragmentcontainer1 with a back-stack entry, so Back returns to the letter list.
 */
package com.calvizo.explore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlero.vkh.isg.R;

import java.util.ArrayList;

/**
 * Letter list of the alphabetical shabd index; a tap opens AlphabeticPager on the shabads whose
 * Roman title (shabdE) starts with that letter.
 */
public class ExploreAlphabet extends Fragment {
	TextView title;
	private FragmentActivity _activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sggsshabadlist, container, false);

		ListView letterList = (ListView) view.findViewById(R.id.explore_item1);
		title = (TextView) view.findViewById(R.id.title1);
		// Cached here for addFragment, which runs later from the click handler.
		_activity = getActivity();
		title.setText("SGGS Shabd Index Alphabetical");

		final ArrayList<String> letters = new ArrayList<String>();
		// Yields 26 one-letter strings; the loop ends once the char passes 'Z'.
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
						// arg2 is the tapped row, which matches the index into letters because the
						// adapter shows that list in order; row 2 gives "C".
						bundle.putString("letter", letters.get(arg2));
						AlphabeticPager alphabeticPager = new AlphabeticPager();
						alphabeticPager.setArguments(bundle);
						// The back-stack entry is named "parseChaptersExpandable" and is added on
						// every tap.
						addFragment(alphabeticPager, true, 4096, "parseChaptersExpandable");
					}
				});
		return view;
	}

	private void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String name) {
		FragmentTransaction ft = _activity.getSupportFragmentManager()
				.beginTransaction();

		ft.replace(R.id.fragmentcontainer1, fragment);

		ft.setTransition(transition);

		if (addToBackStack)
			ft.addToBackStack(name);

		// Scheduled, not immediate; it throws IllegalStateException if the activity's state is
		// already saved.
		ft.commit();
	}
}

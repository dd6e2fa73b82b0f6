/*
 * Shows one tappable label per language and opens a ColorPickerFragment for whichever label is
 * tapped. The label's displayed text is passed as the "language" argument. That text must
 * therefore match the string resources the picker compares against, and it also serves as the
 * color's storage key. The picker is added into fragmentcontainer1 and pushed onto the back stack,
 * which its confirm button pops to come back here.
 */
package com.calvizo.fontcolor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlero.vkh.isg.R;

public class FontColorMain extends Fragment {

	private TextView gurmukhiPicker;
	private TextView englishPicker;
	private TextView hindiPicker;
	private TextView romanPicker;
	private TextView attributesPicker;
	private TextView teekaPicker;

	public FontColorMain() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.font_color_main, container,
				false);
		// init must run first so the label fields are set before the listeners are attached to
		// them.
		init(rootView);
		gurmukhiPicker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerClick(gurmukhiPicker);
			}
		});

		hindiPicker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerClick(hindiPicker);
			}
		});

		englishPicker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerClick(englishPicker);
			}
		});

		romanPicker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerClick(romanPicker);
			}
		});

		attributesPicker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerClick(attributesPicker);
			}
		});
		teekaPicker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerClick(teekaPicker);
			}
		});
		return rootView;
	}

	private void init(View rootView) {
		gurmukhiPicker = (TextView) rootView
				.findViewById(R.id.gurmukhiFontPicker);
		hindiPicker = (TextView) rootView.findViewById(R.id.hindiFontPicker);
		englishPicker = (TextView) rootView
				.findViewById(R.id.englishFontPicker);

		romanPicker = (TextView) rootView.findViewById(R.id.romanFontPicker);

		attributesPicker = (TextView) rootView
				.findViewById(R.id.attributesFontPicker);

		teekaPicker = (TextView) rootView.findViewById(R.id.teekaFontPicker);

	}

	/**
	 * Adds rather than replaces, so this fragment's views stay underneath the new one. With
	 * addToBackStack the transaction is recorded under tag, so Back or popBackStack undoes it.
	 */
	private void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String tag) {
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);

		if (addToBackStack) {
			ft.addToBackStack(tag);
		}
		ft.commit();
	}

	/**
	 * Builds a new picker on each tap and reads the label text at that moment, so changing a
	 * label's text changes which language and saved color the picker uses.
	 */
	private void pickerClick(TextView textview) {
		Bundle bundle = new Bundle();
		bundle.putString("language", textview.getText().toString());
		ColorPickerFragment colorPicker = new ColorPickerFragment();
		colorPicker.setArguments(bundle);
		addFragment(colorPicker, true, 8192, "ColorPickerFragment");
	}
}

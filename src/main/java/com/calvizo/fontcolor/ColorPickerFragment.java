/*
 * Lets the user pick a text color for one language label, with a live preview, and stores it when
 * confirmed. The label comes in through the arguments under "language". It chooses the sample text
 * and typeface, and it is also the preference key for the stored color. Every change from the
 * picker or its bars recolors both the sample and the confirm button. Confirm saves the color,
 * broadcasts a local "broad" intent and pops this fragment off the back stack.
 */
package com.calvizo.fontcolor;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

public class ColorPickerFragment extends Fragment {

	/**
	 * Preferences store named fontColorPreference and keyed by language label; it is created in
	 * onCreateView and read again by the confirm listener.
	 */
	private AppPreferences fontColorPreference;

	public ColorPickerFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.color_picker_fragment,
				container, false);
		// Throws if the fragment was built without arguments; FontColorMain.pickerClick always
		// sets this key from the tapped label's text.
		final String language = getArguments().getString("language");

		final FragmentActivity activity = getActivity();
		final ColorPicker picker = (ColorPicker) rootView
				.findViewById(R.id.picker);
		SVBar svBar = (SVBar) rootView.findViewById(R.id.svbar);
		OpacityBar opacityBar = (OpacityBar) rootView
				.findViewById(R.id.opacitybar);
		SaturationBar saturationBar = (SaturationBar) rootView
				.findViewById(R.id.saturationbar);
		ValueBar valueBar = (ValueBar) rootView.findViewById(R.id.valuebar);

		final TextView sampleText = (TextView) rootView
				.findViewById(R.id.sampleText);
		final Button confirmButton = (Button) rootView
				.findViewById(R.id.confirmButton);

		// Starts the button at the picker's default color; this is replaced below when a saved
		// color exists.
		confirmButton.setBackgroundColor(picker.getColor());

		// Once the bars are attached, picker.getColor() includes their adjustments, and the
		// listeners below read that combined value.
		picker.addSVBar(svBar);
		picker.addOpacityBar(opacityBar);
		picker.addSaturationBar(saturationBar);
		picker.addValueBar(valueBar);

		fontColorPreference = new AppPreferences(activity,
				"fontColorPreference");
		int sampleTextColor = fontColorPreference.getIntData(language);
		// A stored 0 counts as no saved color, so the picker keeps its default and the sample
		// keeps its layout color.
		if (sampleTextColor != 0) {
			picker.setColor(sampleTextColor);
			sampleText.setTextColor(sampleTextColor);
			confirmButton.setBackgroundColor(sampleTextColor);
		}
		Resources resources = activity.getResources();
		Typeface tf;

		// Compares the label text with localized string resources. If nothing matches, the sample
		// keeps the text and typeface from the layout.
		if (language.equals(resources.getString(R.string.gurmukhi))) {
			tf = Typeface.createFromAsset(activity.getAssets(), "GURBLIPI.TTF");
			sampleText.setText("] jpu ]");
			sampleText.setTypeface(tf);
		} else if (language.equals(resources.getString(R.string.roman))) {
			sampleText.setText("|| Jap ||");
			sampleText.setTypeface(null, Typeface.BOLD);
		} else if (language.equals(resources.getString(R.string.hindi))) {
			tf = Typeface.createFromAsset(activity.getAssets(),
					"Gurbanihindi.ttf");
			sampleText.setText("] jpu ]");
			sampleText.setTypeface(tf);
		} else if (language.equals(resources.getString(R.string.english))) {
			sampleText.setText("Chant And Meditate:");
			sampleText.setTypeface(null, Typeface.BOLD);
		} else if (language.equals(resources.getString(R.string.teeka))) {
			tf = Typeface.createFromAsset(activity.getAssets(), "GURBLIPI.TTF");
			sampleText.setText("(bwxI dw nwm hY)");
			sampleText.setTypeface(tf);
		} else if (language.equals(resources.getString(R.string.attributes))) {
			tf = Typeface.createFromAsset(activity.getAssets(), "GURBLIPI.TTF");
			sampleText.setText("jpu (m: 1) gurU gRMQ swihb - AMg 1 pN 3");
			sampleText.setTypeface(tf);
		}

		// Records the starting color as the old center color, but showing it is switched off just
		// below.
		picker.setOldCenterColor(picker.getColor());
		picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {
				// Uses picker.getColor() instead of the callback argument, so the preview shows
				// picker and bars combined; the three bar listeners do the same.
				sampleText.setTextColor(picker.getColor());
				confirmButton.setBackgroundColor(picker.getColor());
			}
		});
		picker.setShowOldCenterColor(false);
		opacityBar
				.setOnOpacityChangedListener(new OpacityBar.OnOpacityChangedListener() {
					@Override
					public void onOpacityChanged(int color) {
						sampleText.setTextColor(picker.getColor());
						confirmButton.setBackgroundColor(picker.getColor());
					}
				});
		valueBar.setOnValueChangedListener(new ValueBar.OnValueChangedListener() {
			@Override
			public void onValueChanged(int color) {
				sampleText.setTextColor(picker.getColor());
				confirmButton.setBackgroundColor(picker.getColor());
			}
		});
		saturationBar
				.setOnSaturationChangedListener(new SaturationBar.OnSaturationChangedListener() {
					@Override
					public void onSaturationChanged(int color) {
						sampleText.setTextColor(picker.getColor());
						confirmButton.setBackgroundColor(picker.getColor());
					}
				});

		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Saves under the same label key read above, notifies local receivers registered
				// for the "broad" action, then pops the back stack to return to the screen that
				// added this fragment.
				fontColorPreference.SaveIntData(language, picker.getColor());
				Intent i = new Intent("broad");
				LocalBroadcastManager.getInstance(getActivity())
						.sendBroadcast(i);
				getFragmentManager().popBackStack();

			}
		});

		return rootView;
	}
}

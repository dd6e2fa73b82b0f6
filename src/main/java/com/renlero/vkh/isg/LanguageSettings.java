/*
 * Shows the language and script display options, loading their stored 0/1 values from the
 * "languages" preferences into check boxes and radio buttons, and writes each change back. Every
 * toggle sends a local broadcast with action "broad". The three script choices (gurmukhi,
 * punctuation, lareevar) are kept exclusive in storage, because checking one zeroes the other two.
 * The screen background comes from the separate "settings_pref" store and is applied when the view
 * is built and again on each resume.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.io.File;

public class LanguageSettings extends Fragment {
	Activity activity;
	CheckBox check_transiliteration, check_roman, check_hindi,
			check_english, check_teeka, check_attributes;
	/**
	 * These are static, so they outlive any one fragment instance for the life of the process.
	 * flag turns true once the user toggles English, and flag1 once the user toggles attributes.
	 * While a flag is false, onCreateView forces that preference back to 1.
	 */
	public static Boolean flag = false, flag1 = false;
	LinearLayout bg;
	RadioButton radio_gurmukhi, radio_punctuation, radio_lareevar;
	/**
	 * appPref holds the per-language 0/1 switches; appPref_sett holds screen-wide settings such as
	 * bg_value and customtheme.
	 */
	AppPreferences appPref, appPref_sett;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lang_settings, container,
				false);
		activity = getActivity();
		appPref = new AppPreferences(activity, "languages");
		appPref_sett = new AppPreferences(activity, "settings_pref");
		radio_gurmukhi = (RadioButton) rootView.findViewById(R.id.checkGurmukhi);
		radio_punctuation = (RadioButton) rootView
				.findViewById(R.id.checkPunctuation);
		radio_lareevar = (RadioButton) rootView
				.findViewById(R.id.checkLareevar);
		check_transiliteration = (CheckBox) rootView
				.findViewById(R.id.checkTrans);
		check_roman = (CheckBox) rootView.findViewById(R.id.checkRoman);
		check_hindi = (CheckBox) rootView.findViewById(R.id.checkHindi);
		check_english = (CheckBox) rootView.findViewById(R.id.checkEnglish);
		check_teeka = (CheckBox) rootView.findViewById(R.id.checkTeeka);
		check_attributes = (CheckBox) rootView
				.findViewById(R.id.checkAttributes);
		bg = (LinearLayout) rootView.findViewById(R.id.bg);
		// setBG reads appPref_sett and writes to bg, so it must run after both are assigned above.
		setBG();
		// English and attributes stay on until the user toggles them
		 if (flag == false) {
			 appPref.SaveIntData("english", 1);
		 }
		 if (flag1 == false) {
			 appPref.SaveIntData("attributes", 1);
		 }
		// State is restored before any listener is attached, so these setChecked calls neither
		// broadcast, save nor set the flags.
		if (appPref.getIntData("hindi") == 1)
			check_hindi.setChecked(true);
		if (appPref.getIntData("english") == 1)
			check_english.setChecked(true);
		if (appPref.getIntData("teeka") == 1)
			check_teeka.setChecked(true);
		if (appPref.getIntData("attributes") == 1)
			check_attributes.setChecked(true);
		if (appPref.getIntData("gurmukhi") == 1)
			radio_gurmukhi.setChecked(true);
		if (appPref.getIntData("lareevar") == 1)
			radio_lareevar.setChecked(true);
		if (appPref.getIntData("punctuation") == 1)
			radio_punctuation.setChecked(true);
		if (appPref.getIntData("transiliteration") == 1)
			check_transiliteration.setChecked(true);
		if (appPref.getIntData("roman") == 1)
			check_roman.setChecked(true);

		// Each script handler writes its own key, and when checked it also zeroes the other two,
		// so after any check at most one of gurmukhi, punctuation and lareevar is stored as 1.
		// Unchecking clears only its own key, which can leave all three at 0.
		radio_gurmukhi
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Intent i = new Intent("broad");
						LocalBroadcastManager.getInstance(activity)
								.sendBroadcast(i);
						if (isChecked) {
							appPref.SaveIntData("gurmukhi", 1);
							appPref.SaveIntData("punctuation", 0);
							appPref.SaveIntData("lareevar", 0);
						} else {
							appPref.SaveIntData("gurmukhi", 0);
						}

					}
				});
		radio_punctuation
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Intent i = new Intent("broad");
						LocalBroadcastManager.getInstance(activity)
								.sendBroadcast(i);
						if (isChecked){
							appPref.SaveIntData("punctuation", 1);
							appPref.SaveIntData("gurmukhi", 0);
							appPref.SaveIntData("lareevar", 0);
						}
						else{
							appPref.SaveIntData("punctuation", 0);
						}
					}
				});
		radio_lareevar
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Intent i = new Intent("broad");
						LocalBroadcastManager.getInstance(activity)
								.sendBroadcast(i);
						if (isChecked) {
							appPref.SaveIntData("lareevar", 1);
							appPref.SaveIntData("punctuation", 0);
							appPref.SaveIntData("gurmukhi", 0);
						} else {
							appPref.SaveIntData("lareevar", 0);

						}
					}
				});
		check_transiliteration
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Intent i = new Intent("broad");
						LocalBroadcastManager.getInstance(activity)
								.sendBroadcast(i);
						// Unchecking roman here fires roman's own listener, which saves roman=0
						// and sends a second broadcast. For example, checking transliteration
						// while roman is on ends with transiliteration=1, roman=0 and two
						// broadcasts.
						if (isChecked) {
							check_roman.setChecked(false);
							appPref.SaveIntData("transiliteration", 1);
						} else
							appPref.SaveIntData("transiliteration", 0);
					}
				});
		check_roman
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Intent i = new Intent("broad");
						LocalBroadcastManager.getInstance(activity)
								.sendBroadcast(i);
						if (isChecked) {
							check_transiliteration.setChecked(false);
							appPref.SaveIntData("roman", 1);
						} else
							appPref.SaveIntData("roman", 0);

					}
				});
		check_hindi.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Intent i = new Intent("broad");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
				if (isChecked){
					appPref.SaveIntData("hindi", 1);
				}
				else{
					appPref.SaveIntData("hindi", 0);
				}

			}
		});
		check_english
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Set on any toggle, on or off, so after the first change the default in
						// onCreateView no longer overrides the user's choice.
						flag = true;
						Intent i = new Intent("broad");
						LocalBroadcastManager.getInstance(activity)
								.sendBroadcast(i);
						if (isChecked) {
							appPref.SaveIntData("english", 1);
						} else {
							appPref.SaveIntData("english", 0);
						}
					}
				});
		check_teeka.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Intent i = new Intent("broad");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
				if (isChecked)
					appPref.SaveIntData("teeka", 1);
				else
					appPref.SaveIntData("teeka", 0);
			}
		});
		check_attributes
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Same rule as flag for English: any toggle stops the forced default for
						// attributes.
						flag1 = true;
						Intent i = new Intent("broad");
						LocalBroadcastManager.getInstance(activity)
								.sendBroadcast(i);
						if (isChecked)
							appPref.SaveIntData("attributes", 1);
						else
							appPref.SaveIntData("attributes", 0);
					}
				});
		return rootView;
	}

	/**
	 * Replaces whatever sits in the host activity's fragmentcontainer1. With addToBackStack true,
	 * the transaction is recorded under TAG so that Back returns to the previous fragment.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String TAG) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();

		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(TAG);
		}

		ft.commit();

	}

	@Override
	public void onResume() {
		// Re-applied on every resume so that a background changed elsewhere while this screen was
		// hidden shows on return.
		setBG();
		super.onResume();

	}
	public void setBG() {
		// bg_value 1 to 4 picks a bundled pattern, and 5 uses the user's image stored under
		// customtheme. Any other value falls back to the light pattern.
		switch (appPref_sett.getIntData("bg_value")) {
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
				Uri imageUri = Uri.parse(appPref_sett.getData("customtheme"));
				String path = getRealPathFromURI(imageUri);
				// An image that cannot be resolved to a path falls back to the light pattern
				// instead of leaving the previous background.
				if (path == null) {
					bg.setBackgroundResource(R.drawable.light_pattern);
					break;
				}
				File file = new File(path);
				Drawable d = Drawable.createFromPath(file.getAbsolutePath());
				bg.setBackground(d);
				break;
			default:
				bg.setBackgroundResource(R.drawable.light_pattern);
				break;
		}

	}
	/**
	 * Resolves a content URI to a file path by reading the DATA column of the first row. When the
	 * resolver returns no cursor, the URI's own path is used. No rows or a missing column yield
	 * null, which setBG treats as having no image.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		String result = null;
		Cursor cursor = getActivity().getContentResolver().query(contentURI, null,
				null, null, null);
		if (cursor == null) {
			result = contentURI.getPath();
		} else {
			if (cursor.moveToFirst()) {
				int idx = cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				result = idx >= 0 ? cursor.getString(idx) : null;
			}
			// Reached whether or not a row was found, so the cursor is closed on both paths.
			cursor.close();
		}
		return result;
	}
}

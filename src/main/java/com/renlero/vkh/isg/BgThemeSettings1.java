/*
 * Lets the user set a screen background from four preset drawables or from a gallery image,
 * storing the choice under "bg_value" in "settings_pref" (1 to 4 for presets, 5 for the image).
 * Preset radio buttons repaint, recolor every label and save their number. A plain text button
 * clears the radios, resets font colors and launches an ACTION_PICK for images. The reply's URI is
 * saved as text under "customtheme" and resolved to a file path through a content query before
 * Drawable.createFromPath builds the background. No copy is made, so a later start resolves the
 * same URI again in makeCustomCheck.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class BgThemeSettings1 extends Fragment {
	
	private Activity activity;
	private AppPreferences appPref;
	private RelativeLayout lbg;
	private RadioButton darkCheck, lightCheck, blackCheck, whiteCheck;
	private TextView customBgBtn;
	private String filePath;
	/**
	 * Request code for the gallery pick, matched in onActivityResult.
	 */
	private final int SELECT_PHOTO = 1;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(
				R.layout.bg_theme_settings1, container, false);
		activity = getActivity();
		appPref = new AppPreferences(activity, "settings_pref");

		lbg = (RelativeLayout) fragmentView.findViewById(R.id.bg);
		darkCheck = (RadioButton) fragmentView.findViewById(R.id.checkDark);
		lightCheck = (RadioButton) fragmentView.findViewById(R.id.checkLight);
		blackCheck = (RadioButton) fragmentView.findViewById(R.id.checkBlack);
		whiteCheck = (RadioButton) fragmentView.findViewById(R.id.checkWhite);
		customBgBtn = (TextView)fragmentView.findViewById(R.id.customBgButton);

		// Values 1 to 4 check their radio and reset the font colors; 5 paints the saved image
		// without checking any radio; any other value applies the light preset, which saves 2,
		// also with no radio checked.
		int bg_value = appPref.getIntData("bg_value");
		switch (bg_value) {
		case 1:
			darkCheck.setChecked(true);
			makeDarkCheck();
			makeDefaultFontClor();
			break;
		case 2:
			lightCheck.setChecked(true);
			makeLightCheck();
			makeDefaultFontClor();
			break;
		case 3:
			blackCheck.setChecked(true);
			makeBlackCheck();
			makeDefaultFontClor();
			break;
		case 4:
			whiteCheck.setChecked(true);
			makeWhiteCheck();
			makeDefaultFontClor();
			break;
		case 5:
			makeCustomCheck();
			break;
		default:
			makeLightCheck();
			makeDefaultFontClor();
			break;
		}
		
		// Clearing the radios fires their listeners with isChecked false, which do nothing. Font
		// colors are reset at once, before the picker returns and even if it is cancelled.
		customBgBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				darkCheck.setChecked(false);
				lightCheck.setChecked(false);
				whiteCheck.setChecked(false);
				blackCheck.setChecked(false);
				
				showFileChooser();
				makeDefaultFontClor();
			}
		});

		// Preset listeners are attached after the restore switch, so its setChecked calls don't
		// re-save anything; each listener catches OutOfMemoryError from the drawable load and
		// shows a toast.
		darkCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					try {
						makeDarkCheck();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						Toast.makeText(activity, "Something went wrong",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		lightCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					try {
						makeLightCheck();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						Toast.makeText(activity, "Something went wrong",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		blackCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					try {
						makeBlackCheck();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						Toast.makeText(activity, "Something went wrong",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		whiteCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					try {
						makeWhiteCheck();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						Toast.makeText(activity, "Something went wrong",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		return fragmentView;
	}

	/**
	 * All five labels, including the text button, turn white over red_bg_screen; value 1 is
	 * stored.
	 */
	private void makeDarkCheck() {
		lbg.setBackgroundResource(R.drawable.red_bg_screen);
		appPref.SaveIntData("bg_value", 1);
		darkCheck.setTextColor(Color.WHITE);
		lightCheck.setTextColor(Color.WHITE);
		blackCheck.setTextColor(Color.WHITE);
		whiteCheck.setTextColor(Color.WHITE);
		customBgBtn.setTextColor(Color.WHITE);
	}

	/**
	 * Stores 2 with light_pattern and black labels; also the fallback for unknown saved values.
	 */
	private void makeLightCheck() {
		lbg.setBackgroundResource(R.drawable.light_pattern);
		appPref.SaveIntData("bg_value", 2);
		lightCheck.setTextColor(Color.BLACK);
		darkCheck.setTextColor(Color.BLACK);
		blackCheck.setTextColor(Color.BLACK);
		whiteCheck.setTextColor(Color.BLACK);
		customBgBtn.setTextColor(Color.BLACK);
	}

	/**
	 * Stores 3 with dark_bg_screen and white labels.
	 */
	private void makeBlackCheck() {
		lbg.setBackgroundResource(R.drawable.dark_bg_screen);
		appPref.SaveIntData("bg_value", 3);
		darkCheck.setTextColor(Color.WHITE);
		lightCheck.setTextColor(Color.WHITE);
		blackCheck.setTextColor(Color.WHITE);
		whiteCheck.setTextColor(Color.WHITE);
		customBgBtn.setTextColor(Color.WHITE);
	}

	/**
	 * Stores 4 with white_bg_screen and black labels.
	 */
	private void makeWhiteCheck() {
		lbg.setBackgroundResource(R.drawable.white_bg_screen);
		appPref.SaveIntData("bg_value", 4);
		lightCheck.setTextColor(Color.BLACK);
		darkCheck.setTextColor(Color.BLACK);
		blackCheck.setTextColor(Color.BLACK);
		whiteCheck.setTextColor(Color.BLACK);
		customBgBtn.setTextColor(Color.BLACK);
	}
	
	/**
	 * Re-saves 5 and rebuilds the background from the URI kept under "customtheme"; when no file
	 * path can be resolved, the background is set to null, which removes it.
	 */
	private void makeCustomCheck(){
		appPref.SaveIntData("bg_value", 5);
		appPref.getData("customtheme");
		Uri imageUri = Uri.parse(appPref.getData("customtheme"));
		String path=getRealPathFromURI(imageUri);
		Drawable d = path == null ? null : Drawable.createFromPath(new File(path).getAbsolutePath());


		lbg.setBackground(d);
	}


	/**
	 * Queries the URI with all columns and returns the MediaStore DATA column of the first row.
	 * With no cursor it falls back to the URI's own path; with no rows or no DATA column it
	 * returns null.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		String result = null;
		Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null) {
			result = contentURI.getPath();
		} else {
			if (cursor.moveToFirst()) {
				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				result = idx >= 0 ? cursor.getString(idx) : null;
			}
			// Closed for every non-null cursor, whether or not a row was found.
			cursor.close();
		}
		return result;
	}

	
	private void showFileChooser() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, SELECT_PHOTO);
       
	}
	
	
	
 @Override 
public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) { 
    // super runs first; then only a SELECT_PHOTO reply with RESULT_OK is handled, and anything
    // else is ignored.
    super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 

    switch(requestCode) { 
    case SELECT_PHOTO:
     Activity activity = this.activity;
     if(resultCode == Activity.RESULT_OK){  
         Uri imageUri = imageReturnedIntent.getData();
         // The URI is kept as text under "customtheme" and its path part separately under
         // "bgImagepath"; makeCustomCheck later reads only "customtheme".
         appPref.SaveData("customtheme", "" + imageUri);
         appPref.SaveData("bgImagepath", imageUri.getPath()+"");
         appPref.SaveIntData("bg_value", 5);
         // Reading back the value just saved gives the same URI, which is resolved and painted the
         // same way makeCustomCheck does it.
         Uri imageUri1 = Uri.parse(appPref.getData("customtheme"));
         String path=getRealPathFromURI(imageUri1);
         Drawable d = path == null ? null : Drawable.createFromPath(new File(path).getAbsolutePath());
         lbg.setBackground(d);
     }
   }
 }
	
	
	
	/**
	 * Writes 0 for six font color keys named by string resources into the "fontColorPreference"
	 * store; it runs for restored presets and each time the custom button is clicked.
	 */
	private void makeDefaultFontClor() {
		AppPreferences fontColorPreference = new AppPreferences(activity,
				"fontColorPreference");

		// Setting default font color
		Resources resources = activity.getResources();
		fontColorPreference.SaveIntData(resources.getString(R.string.gurmukhi),
				0);
		fontColorPreference.SaveIntData(resources.getString(R.string.roman),
				0);
		fontColorPreference
				.SaveIntData(resources.getString(R.string.hindi), 0);
		fontColorPreference.SaveIntData(resources.getString(R.string.english),
				0);
		fontColorPreference.SaveIntData(resources.getString(R.string.teeka), 0);
		fontColorPreference.SaveIntData(resources.getString(R.string.attributes), 0);

	}
}

/*
 * Lets the user set six text sizes with seek bars and previews each one on a sample line. Saved
 * sizes come from the "settings_pref" store when the view is built and set each bar's start
 * position, and the listeners are attached only after that. While a bar moves, the sample text
 * takes that bar's font, wording and size. On release the value is saved and an in-app "broad"
 * broadcast is sent. onResume picks the screen background from the stored "bg_value", and for a
 * custom image it resolves the saved URI to a file path with getRealPathFromURI.
 */
package com.renlero.vkh.isg;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

public class FontSizeSettings extends Fragment 
{	
	/**
	 * One bar per kind of text, each tied to its own preference key of the same name plus "_size".
	 */
	private SeekBar roman_seek, gurmukhi_seek, hindi_seek, english_seek, teeka_seek, attr_seek;
	private Typeface font;
	private TextView sample_text;
	/**
	 * Both objects open the same "settings_pref" store; appPrefs handles sizes and appPref_sett
	 * handles the background choice.
	 */
	private AppPreferences appPrefs, appPref_sett;
	
	/**
	 * Hold the latest progress each bar previewed, and are written in onProgressChanged.
	 */
	private int gurmukhi_size = 0, roman_size= 0, hindi_size= 0, english_size= 0, teeka_size= 0, attr_size= 0;
	/**
	 * Sizes read from preferences at view creation, used only to place the bars.
	 */
	private int gurmukhi_size_resume = 0, roman_size_resume = 0, hindi_size_resume= 0, english_size_resume= 0, teeka_size_resume= 0, attr_size_resume= 0;
	ImageView back;
	LinearLayout bg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{  
		View fragmentView = inflater.inflate(R.layout.font_size_settings, container,false);

		appPrefs  = new AppPreferences(getActivity(), "settings_pref");
		appPref_sett = new AppPreferences(getActivity(), "settings_pref");

		gurmukhi_size_resume = appPrefs.getIntData("gurmukhi_size");
		roman_size_resume = appPrefs.getIntData("roman_size");
		hindi_size_resume = appPrefs.getIntData("hindi_size");
		english_size_resume = appPrefs.getIntData("english_size");
		teeka_size_resume = appPrefs.getIntData("teeka_size");
		attr_size_resume = appPrefs.getIntData("attr_size");

		bg = (LinearLayout)fragmentView.findViewById(R.id.bg);
		
		gurmukhi_seek = (SeekBar)fragmentView.findViewById(R.id.seek_gurmukhi);
		roman_seek = (SeekBar)fragmentView.findViewById(R.id.seek_roman);
		hindi_seek = (SeekBar)fragmentView.findViewById(R.id.seek_hindi);
		english_seek = (SeekBar)fragmentView.findViewById(R.id.seek_english);
		teeka_seek = (SeekBar)fragmentView.findViewById(R.id.seek_teeka);
		attr_seek = (SeekBar)fragmentView.findViewById(R.id.seek_attributes);

		sample_text = (TextView)fragmentView.findViewById(R.id.sample_text);

		LinearLayout back = (LinearLayout) fragmentView.findViewById(R.id.backtopref);




		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pops this fragment to return to the screen below it on the back stack.
				FragmentManager fm = getFragmentManager();
				fm.popBackStack();		
			}
		});

		// The six saved sizes are restored (Splash saves them all on the first start).
		gurmukhi_seek.setProgress(gurmukhi_size_resume);
		roman_seek.setProgress(roman_size_resume);
		hindi_seek.setProgress(hindi_size_resume);
		english_seek.setProgress(english_size_resume);
		teeka_seek.setProgress(teeka_size_resume);
		attr_seek.setProgress(attr_size_resume);

		// The listeners are attached after the setProgress calls above, so restoring the bar
		// positions neither changes the sample text nor saves or broadcasts.
		gurmukhi_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

				// The size is saved only when the finger lifts, not on each step. The "broad"
				// action goes through LocalBroadcastManager, so only receivers in this process
				// that registered for it are told.
				appPrefs.SaveIntData("gurmukhi_size", gurmukhi_seek.getProgress());
				Intent in = new Intent("broad");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// The font is loaded from assets again on each progress step. setTextSize(float)
				// uses scaled pixels, so progress 18 shows the sample at 18sp.
				font  = Typeface.createFromAsset(getActivity().getAssets(), "gurbanilipi.ttf");
				sample_text.setText("] jpu ]");
				sample_text.setTypeface(font);
				gurmukhi_size = progress;
				sample_text.setTextSize(gurmukhi_size);
			}
		});	

		roman_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

				appPrefs.SaveIntData("roman_size", roman_seek.getProgress());
				Intent in = new Intent("broad");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				sample_text.setText("|| Jap ||");
				// A null family with BOLD gives the default typeface in bold, replacing any asset
				// font left behind by another bar.
				sample_text.setTypeface(null, Typeface.BOLD);
				roman_size = progress;
				sample_text.setTextSize(roman_size);
			}
		});	


		hindi_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

				appPrefs.SaveIntData("hindi_size", hindi_seek.getProgress());
				Intent in = new Intent("broad");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Uses the same sample string as the first bar but renders it in a different font
				// asset.
				font  = Typeface.createFromAsset(getActivity().getAssets(), "Gurbanihindi.ttf");
				sample_text.setText("] jpu ]");
				sample_text.setTypeface(font);
				hindi_size = progress;
				sample_text.setTextSize(hindi_size);
			}
		});	

		english_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

				appPrefs.SaveIntData("english_size", english_seek.getProgress());
				Intent in = new Intent("broad");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{

				sample_text.setText("Chant And Meditate:");
				sample_text.setTypeface(null, Typeface.BOLD);
				english_size = progress;
				sample_text.setTextSize(english_size);
			}
		});	


		teeka_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

				appPrefs.SaveIntData("teeka_size", teeka_seek.getProgress());
				Intent in = new Intent("broad");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{

				font  = Typeface.createFromAsset(getActivity().getAssets(), "GURBLIPI.TTF");
				sample_text.setText("(bwxI dw nwm hY)");
				sample_text.setTypeface(font);
				teeka_size = progress;
				sample_text.setTextSize(teeka_size);
			}
		});	


		attr_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

				appPrefs.SaveIntData("attr_size", attr_seek.getProgress());
				Intent in = new Intent("broad");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{

				// Uses the same font asset as the preceding bar, with a longer sample line.
				font  = Typeface.createFromAsset(getActivity().getAssets(), "GURBLIPI.TTF");
				sample_text.setText("jpu (m: 1) gurU gRMQ swihb - AMg 1 pN 3");
				sample_text.setTypeface(font);
				attr_size = progress;
				sample_text.setTextSize(attr_size);
			}
		});	

		return fragmentView;
	}


	
	@Override
	public void onResume() {
		// 1 to 4 choose built-in patterns, 5 chooses a user-picked image, and any other value
		// falls back to the black pattern.
		int bg_value =  appPref_sett.getIntData("bg_value");


		switch (bg_value) {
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

			// The custom theme is stored as a URI string and must be turned into a file path
			// before it can be drawn.
			Uri imageUri2 = Uri.parse(appPref_sett.getData("customtheme"));
			
			String path = getRealPathFromURI(imageUri2);
			// When no file path can be resolved, the black pattern is used, the same as the
			// default case.
			if (path == null) {
				bg.setBackgroundResource(R.drawable.black_pattern);
				break;
			}
			File f = new File(path);

			Drawable d = Drawable.createFromPath(f.getAbsolutePath());
			
			bg.setBackground(d);
			break;	
			
		default:

			bg.setBackgroundResource(R.drawable.black_pattern);
			break;
			
		}

		super.onResume();
	}
	
	/**
	 * Asks the content resolver about the URI. When the query returns no cursor, the URI's own
	 * path is used. Otherwise the first row's MediaStore DATA column is used, giving null when
	 * there are no rows or no such column. The cursor is closed in both cases where it exists.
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
			cursor.close();
		}
		return result;
	}
}

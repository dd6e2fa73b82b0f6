/*
 * Lets the user choose the background of a settings screen from four built-in drawables or from an
 * image picked through a system chooser. The choice is stored under "bg_value" in the
 * "settings_pref" preferences: 1 to 4 for the built-in drawables and 5 for a custom image.
 * onCreateView restores the saved choice before wiring any listeners. Each preset handler repaints
 * the layout, recolors the radio labels and saves its number. Checking the custom button opens the
 * chooser; onActivityResult keeps the returned URI in filePath, and CopyFile copies that content
 * to external storage in the background, saves its path under "bg_filePath" and then paints it.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BgThemeSettings extends Fragment {

	private Activity activity;
	private AppPreferences appPref;
	private LinearLayout lbg;
	private RadioButton darkCheck, lightCheck, blackCheck, whiteCheck;
	private RadioButton customBgBtn;
	/**
	 * Set by onActivityResult and read by CopyFile on its worker thread, so it must be assigned
	 * before the task is executed.
	 */
	private String filePath;
	/**
	 * Request code passed to startActivityForResult and matched against requestCode in
	 * onActivityResult to recognise the chooser's reply.
	 */
	private final static int FILE_SELECT_CODE = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.bg_theme_settings,
				container, false);
		activity = getActivity();
		appPref = new AppPreferences(activity, "settings_pref");

		lbg = (LinearLayout) fragmentView.findViewById(R.id.linera_bg);
		darkCheck = (RadioButton) fragmentView.findViewById(R.id.checkDark);
		lightCheck = (RadioButton) fragmentView.findViewById(R.id.checkLight);
		blackCheck = (RadioButton) fragmentView.findViewById(R.id.checkBlack);
		whiteCheck = (RadioButton) fragmentView.findViewById(R.id.checkWhite);
		customBgBtn = (RadioButton)fragmentView.findViewById(R.id.customBgButton);

		// Restores the saved choice: 1 dark, 2 light, 3 black, 4 white, 5 custom image; any other
		// value falls to the light preset, which then saves 2. For example, 3 checks blackCheck,
		// paints dark_bg_screen, makes the labels white and resets the font colors.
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
		// For a custom image only the saved file is painted; label colors and font colors are left
		// as they are.
		case 5:
			customBgBtn.setChecked(true);
			makeCustomCheck();
			break;
		default:
			lightCheck.setChecked(true);
			makeLightCheck();
			makeDefaultFontClor();
			break;
		}
		
		// Listeners are attached only after the restore switch above, so its setChecked calls
		// don't fire them; in particular, restoring value 5 doesn't reopen the chooser.
		customBgBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Fires only when the button becomes checked, so unchecking it by picking a preset
				// does nothing, and checking it again reopens the chooser.
				if(isChecked){
					showFileChooser();
				}
			}
		});

		// Each preset listener applies and saves its theme when checked, catching OutOfMemoryError
		// from loading the background drawable and showing a toast instead of crashing.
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
	 * Paints red_bg_screen, stores 1 and makes all four labels white.
	 */
	private void makeDarkCheck() {
		lbg.setBackgroundResource(R.drawable.red_bg_screen);
		appPref.SaveIntData("bg_value", 1);
		darkCheck.setTextColor(Color.WHITE);
		lightCheck.setTextColor(Color.WHITE);
		blackCheck.setTextColor(Color.WHITE);
		whiteCheck.setTextColor(Color.WHITE);
	}

	/**
	 * Stores 2 with create_folder_bg and black labels; also the fallback for unknown saved values.
	 */
	private void makeLightCheck() {
		lbg.setBackgroundResource(R.drawable.create_folder_bg);
		appPref.SaveIntData("bg_value", 2);
		lightCheck.setTextColor(Color.BLACK);
		darkCheck.setTextColor(Color.BLACK);
		blackCheck.setTextColor(Color.BLACK);
		whiteCheck.setTextColor(Color.BLACK);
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
	}
	
	/**
	 * Paints the image found at the saved bg_filePath; BitmapFactory.decodeFile yields null when
	 * the file is missing or can't be decoded, leaving a drawable with no bitmap. bg_value isn't
	 * written here; copyFile saves 5.
	 */
	private void makeCustomCheck(){
		Bitmap myBitmap = BitmapFactory.decodeFile(appPref.getData("bg_filePath"));
		Drawable dr = new BitmapDrawable(activity.getResources(), myBitmap);
		lbg.setBackgroundDrawable(dr);
	}

	
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    switch (requestCode) {
	        case FILE_SELECT_CODE:  
	            
	            // Only a successful reply is handled; a cancelled chooser leaves the stored
	            // background untouched.
	            if (resultCode == Activity.RESULT_OK) {  
	                Uri uri = data.getData();
	                Toast.makeText(activity, "Uri : " + uri, Toast.LENGTH_LONG).show();
	                try
	                {
	                    // The content URI string, not a filesystem path, is kept; copyFile later
	                    // reopens it through the ContentResolver.
	                    filePath = uri.toString();
	                }
	                catch (Exception e) 
	                {
	                    e.printStackTrace();
	                }
	                Toast.makeText(activity, "filepath : " + filePath, Toast.LENGTH_LONG).show();
	                ContentResolver cR = activity.getContentResolver();
	                MimeTypeMap mime = MimeTypeMap.getSingleton(); 
	                // The extension derived from the resolver's MIME type is only shown in a
	                // toast; the decision below rests on the URI text.
	                String type = mime.getExtensionFromMimeType(cR.getType(uri));
	                Toast.makeText(activity, "mimeType : " + type, Toast.LENGTH_LONG).show();
	                // Proceeds only when the URI string contains "image", as a media URI under
	                // "images" does; otherwise the user is asked to pick an image and nothing is
	                // saved.
	                if(filePath.contains("image")){
		                new CopyFile().execute();
	                }else{
	                	Toast.makeText(activity, "Please choose an Image", Toast.LENGTH_SHORT).show();
	                }
	            }
	            break;
	            
	    	default:
	    		break;
	    }
	    // The super call runs for every request code, after the chooser's reply has been handled.
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void showFileChooser() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
            try {
                startActivityForResult(
                        Intent.createChooser(intent, "Select a File to Upload"),
                        FILE_SELECT_CODE);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, "Please install a File Manger",
                        Toast.LENGTH_SHORT).show();
            }
       
	}
	
	/**
	 * Maps the extension found in a URL to a MIME type through MimeTypeMap; returns null when the
	 * extension is null or has no known type.
	 */
	private static String getMimeType(String url) {
	    String type = null;
	    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
	    if (extension != null) {
	        MimeTypeMap mime = MimeTypeMap.getSingleton();
	        type = mime.getMimeTypeFromExtension(extension);
	    }
	    return type;
	}
	    
	/**
	 * outputPath is a directory ending in a separator, and the copy is written as isg.jpg inside
	 * it, e.g. ".../iSG/" gives ".../iSG/isg.jpg", replacing any earlier copy.
	 */
	private void copyFile(String inputPath, String outputPath) {

	    InputStream in = null;
	    OutputStream out = null;

	    try {

	        //create output directory if it doesn't exist
	        File dir = new File (outputPath); 
	        // Creates the directory and any missing parents; the mkdirs result isn't checked, so a
	        // failure surfaces when the output stream is opened.
	        if (!dir.exists())
	        {
	            dir.mkdirs();
	        }


	        in = activity.getContentResolver().openInputStream(Uri.parse(inputPath));
	        out = new FileOutputStream(outputPath + "isg.jpg");

	        byte[] buffer = new byte[1024];
	        int read;
	        // Copies in chunks of at most 1024 bytes until read returns -1; a 2500-byte image
	        // could arrive as 1024, 1024 and 452.
	        while ((read = in.read(buffer)) != -1) {
	            out.write(buffer, 0, read);
	        }
	        in.close();
	        in = null;

	            // write the output file
	        out.flush();
	        out.close();
	        out = null;

	            // The preference switches to 5 and the new path is saved only after the whole copy
	            // succeeded; an exception skips these lines and keeps the previous values.
	            appPref.SaveIntData("bg_value", 5);
	            appPref.SaveData("bg_filePath", outputPath + "isg.jpg");

	    }  catch (FileNotFoundException fnfe1) {
	        Log.e("tag", fnfe1.getMessage());
	    }  catch (Exception e) {
	        Log.e("tag", e.getMessage());
	    } finally {
	        // Closes a stream here only if an exception left it open, since the normal path nulls
	        // each stream after closing it.
	        try {
	            if (in != null) {
	                in.close();
	            }
	        } catch (Exception e) {
	            Log.e("tag", "" + e.getMessage());
	        }
	        try {
	            if (out != null) {
	                out.close();
	            }
	        } catch (Exception e) {
	            Log.e("tag", "" + e.getMessage());
	        }
	    }

	}
	
	/**
	 * Runs copyFile off the UI thread, then paints the result on the UI thread in onPostExecute.
	 */
	private class CopyFile extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			
			String outputPath = Environment.getExternalStorageDirectory()
					+ "/iSG/";
			copyFile(filePath, outputPath);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// makeCustomCheck reads bg_filePath from preferences, so it shows whatever path was
			// stored last, whether or not this copy just updated it.
			Toast.makeText(activity, "appPref outPath : " + appPref.getData("bg_filePath"), Toast.LENGTH_LONG).show();
			makeCustomCheck();
		}

	}

	/**
	 * Writes 0 for six font color keys, named by string resources, into a separate
	 * "fontColorPreference" store; in this class it runs only when a preset is restored in
	 * onCreateView.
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

/*
 * Builds a settings screen whose buttons each open a sub-screen fragment in the host's
 * fragmentcontainer1 through addFragment, adding it to the back stack so Back returns here. When
 * its view is created it loads the saved custom theme names from ThemeCustomDB into customNames,
 * which the name dialog from getname checks before it opens CustomTheme for a new theme. onResume
 * reads bg_value from the settings_pref store and sets the layout background, turning a stored
 * content URI into a file path for the custom-image case. The reset button asks for confirmation,
 * then runs resetAll to write fixed default values into both preference stores and send a local
 * "broad" broadcast.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.fontcolor.FontColorMain;

import java.io.File;
import java.util.ArrayList;

public class PreferencesCls extends Fragment {

	private Activity activity;
	private ThemeCustomDB db;
	/**
	 * Two stores: settings_pref holds sizes, background and style, and languages holds the display
	 * on/off flags, as resetAll writes them.
	 */
	private AppPreferences appPrefes;
	private AppPreferences appPref_lang;
	private Button lan,bg_theme,fsize,fstyle,reset,fontColor;
	LinearLayout bg;
	TextView savePtref;
	private Button custom;
	/**
	 * Filled by getthemeNames from onCreateView, which runs again each time this fragment's view
	 * is rebuilt after a back-stack return.
	 */
	private ArrayList<String> customNames;
    /**
     * Holds the trimmed name last accepted from the getname dialog's text field.
     */
    private String themeName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.preferences,
				container, false);
		activity = getActivity();
		db=new ThemeCustomDB(activity);
		appPrefes=new AppPreferences(activity, "settings_pref");
		appPref_lang=new AppPreferences(activity, "languages");
		
		lan=(Button)fragmentView.findViewById(R.id.language_btn);
		bg = (LinearLayout)fragmentView.findViewById(R.id.bg);
		fsize = (Button)fragmentView.findViewById(R.id.font_size_btn);
		fstyle = (Button)fragmentView.findViewById(R.id.font_style_btn);
		bg_theme = (Button)fragmentView.findViewById(R.id.bg_theme_btn);
		reset = (Button)fragmentView.findViewById(R.id.reset_btn);
		savePtref=(TextView)fragmentView.findViewById(R.id.savePref);
	    custom=(Button)fragmentView.findViewById(R.id.custom_btn);
		fontColor=(Button)fragmentView.findViewById(R.id.fontColor);
		
		// Must come after db is created, because it opens db; customNames also has to be set
		// before the getname OK handler calls contains on it.
		getthemeNames();

        fontColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back stack entry is named "FontColorMain"; the other buttons use short names
                // "a" to "e".
                addFragment(new FontColorMain(), true,
                        FragmentTransaction.TRANSIT_FRAGMENT_FADE,"FontColorMain");
            }
        });

		savePtref.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getname();
			}
		});
		lan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addFragment(new LanguageSettings(), true,
						FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"a");	
				}
		});

		fsize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				addFragment(new FontSizeSettings(), true,
						FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"b");

			}
		});
		
		custom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// FromMenu "true" marks an open from this button, while getname passes "false"
				// together with a ThemeName.
				Bundle args=new Bundle();
				CustomTheme custom=new CustomTheme();
				args.putString("FromMenu", "true");
				custom.setArguments(args);
				addFragment(custom, true,
						FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"e");

			}
		});


		fstyle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addFragment(new GurmukhiStyleSettings(), true,
						FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"c");
				
			}
		});
		
		bg_theme.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addFragment(new BgThemeSettings1(), true,
						FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"d");
				
			}
		});

		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setCancelable(false) means only Confirm or Cancel closes the dialog, so the
				// reset runs only after an explicit Confirm.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						activity);
				alertDialogBuilder.setTitle("Confirm");
				alertDialogBuilder
					.setMessage("Do you really want to delete all the preferences?")
					.setCancelable(false)
					.setPositiveButton("Confirm",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// Starts a new resetAll task, which writes the defaults off the UI
								// thread.
								callAsyncTask();
							}
					})
						.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
			}
		});

		return fragmentView;
	}

	/**
	 * Shows a name dialog for a new custom theme; a blank name sets an error on the field and
	 * keeps the dialog open, a name already in customNames shows a toast and keeps it open, and
	 * any other name opens CustomTheme with FromMenu "false" and the name, then closes the dialog.
	 */
	private void getname() {
				final Dialog dialog = new Dialog(activity);
				dialog.setContentView(R.layout.create_theme_name);
		        dialog.setTitle("Custom Theme");
		        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		        lp.copyFrom(dialog.getWindow().getAttributes());
		        dialog.setCanceledOnTouchOutside(false);
		        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // set width / height of dialog. set -1 for full screen.
		        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		     
		        dialog.show();
		        // The copied attributes are applied after show, with both width and height set to
		        // wrap content.
		        dialog.getWindow().setAttributes(lp);   
		        
				Button okButton = (Button) dialog.findViewById(R.id.ctOkButton);
				Button cancelButton = (Button) dialog
						.findViewById(R.id.ctcancelButton);
				final EditText etthemename = (EditText) dialog
						.findViewById(R.id.groupNameEdit);
				okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Trimming means "  Blue " is stored as "Blue" and a name of only spaces
						// counts as empty.
						themeName = etthemename.getText().toString().trim();
						if (themeName.equals("")) {
							etthemename.setError("please enter theme name");
							return;
						} else {
							// contains uses String.equals, so the match is case-sensitive: with
							// "Blue" saved, "blue" is still accepted.
							if (!customNames.contains(themeName)) {
								Bundle args=new Bundle();
					CustomTheme custom=new CustomTheme();
								args.putString("FromMenu", "false");
					args.putString("ThemeName",themeName);
					custom.setArguments(args);
								addFragment(custom, true,
										FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"CustomTheme");
							dialog.cancel();
							} else {
								Toast.makeText(activity, "Theme name already exists!", Toast.LENGTH_LONG).show();
							}
						}
					}
				});

				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
			
	/**
	 * Reads the themeName column of every row into a new list. moveToNext first puts the cursor on
	 * row 0, then the loop runs getCount times, reading and advancing, so with 3 rows it reads
	 * rows 0, 1 and 2. An empty result leaves the list empty. The cursor is closed before the
	 * database.
	 */
	private void getthemeNames(){
		db.open();
	    Cursor cursor=db.getCustomThemeName();
	    customNames=new ArrayList<String>();
	    if(cursor.moveToNext()){
	    	   for (int i=0; i<cursor.getCount();i++){
	    		   customNames.add(cursor.getString(cursor.getColumnIndex("themeName")));
	    		   cursor.moveToNext();
	    	   }
	       }	    
	       cursor.close();
	       db.close();
		 
	}
	/**
	 * Replaces whatever is in the activity's fragmentcontainer1, so the host activity's layout
	 * must contain that container; commit only schedules the transaction, and with addToBackStack
	 * false Back cannot return to the replaced fragment.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack,
			int transition,String name) {
		FragmentTransaction ft = getActivity()
				.getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(name);
		}
		ft.commit();
	}


	@Override
	public void onResume(){
		// bg_value 1 to 4 pick built-in patterns, 5 uses a saved image, and any other value falls
		// back to the light pattern.
		switch (appPrefes.getIntData("bg_value")) {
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
			// customtheme holds a URI string; when it cannot be resolved to a path the light
			// pattern is used instead.
			Uri imageUri5=Uri.parse(appPrefes.getData("customtheme"));
			String path=getRealPathFromURI(imageUri5);
			if (path == null) {
				bg.setBackgroundResource(R.drawable.light_pattern);
				break;
			}
			File file=new File(path);
			Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());

			bg.setBackground(drawable);	
			break;
		default:
			bg.setBackgroundResource(R.drawable.light_pattern);
		}

		super.onResume();
	}
	/**
	 * Returns the URI's own path when the resolver query gives no cursor; otherwise it reads the
	 * MediaStore DATA column of the first row, and returns null when there is no row or no such
	 * column.
	 */
	private String getRealPathFromURI(Uri contentURI) {
        String result = null;
        Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else { 
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA); 
                if (idx >= 0) {
                    result = cursor.getString(idx);
                }
            }
            cursor.close();
        }
        return result;
    }


	/* Reset All*/
	public class resetAll extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			// Gurmukhi, Hindi and teeka sizes reset to 30, Roman, English and attributes to 20.
			appPrefes.SaveIntData("gurmukhi_size", 30);
			appPrefes.SaveIntData("roman_size", 20);
			appPrefes.SaveIntData("hindi_size", 30);
			appPrefes.SaveIntData("english_size", 20);
			appPrefes.SaveIntData("teeka_size", 30);
			appPrefes.SaveIntData("attr_size", 20);
			// bg_value 2 maps to the light pattern in onResume, but this screen's background
			// changes only when onResume runs again.
			appPrefes.SaveIntData("bg_value", 2);
			appPrefes.SaveIntData("style", 2);

			appPref_lang.SaveIntData("punctuation", 0);
			appPref_lang.SaveIntData("transiliteration", 0);

			appPref_lang.SaveIntData("hindi", 0);
			appPref_lang.SaveIntData("teeka", 0);
			// Only gurmukhi, roman, english and attributes are turned on (1); the other language
			// flags are set to 0.
			appPref_lang.SaveIntData("gurmukhi", 1);
			appPref_lang.SaveIntData("lareevar", 0);
			appPref_lang.SaveIntData("roman", 1);

			appPref_lang.SaveIntData("english", 1);
			appPref_lang.SaveIntData("attributes", 1);


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Toast.makeText(activity, "Reset Successful", Toast.LENGTH_SHORT).show();
			// LocalBroadcastManager delivers the "broad" action only to receivers registered with
			// it inside this app process.
			Intent intent =new Intent("broad");
			LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

		}

	}
	public void callAsyncTask() {
		// A new instance is made on each call because an AsyncTask object can be executed only
		// once.
		new resetAll().execute();
	}

}

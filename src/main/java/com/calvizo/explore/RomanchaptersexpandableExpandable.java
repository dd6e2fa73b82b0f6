/*
 * Shows an expandable list of Roman shabd index entries in a fragment. onCreateView reads the
 * "where", "myQuery" and "typeCase1" arguments and passes them, with the list view, to
 * RomanshabadAsync, which sets the list adapter when its background query ends. onResume sets the
 * background from the saved "bg_value" preference, turning a custom image URI into a file path
 * when the value is 5.
 */
package com.calvizo.explore;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.File;

public class RomanchaptersexpandableExpandable extends Fragment {
private ExpandableListView chapterListView;
	
	private FragmentActivity _activity;
	private int typeCase;
	
	private AppPreferences appPrf;
	private TextView title;
	String where = "",qry="";
	ImageView bg1;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		/** inflating exploreshabaddetails.xml **/
		View rootView = inflater.inflate(R.layout.exploreshabaddetails,
				container, false);

		/** expandableListView of exploreshabaddetails.xml **/
		chapterListView = (ExpandableListView) rootView.findViewById(R.id.shabadList);
		title = (TextView)rootView.findViewById(R.id.title1);
		bg1= (ImageView)rootView.findViewById(R.id.bg_shabad);
		appPrf = new AppPreferences(getActivity(),"settings_pref");
		where = getArguments().getString("where");
		qry = getArguments().getString("myQuery");
		// The argument key here is "typeCase1", not "typeCase".
		typeCase = getArguments().getInt("typeCase1");

		_activity = getActivity();
		title.setText("SGGS Shabd Index Roman");
		new RomanshabadAsync(_activity, chapterListView, typeCase,where,qry).execute();
		
		
		return rootView;
	}
	@Override
	public void onResume() {
		// Values 1 to 4 pick built-in patterns. Zero, any other unknown value, and a custom image
		// whose path cannot be resolved all fall back to the light pattern.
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
	        // This break leaves the whole switch, so the custom drawable is never built from a
	        // null path.
	        if (path == null) {
	            bg1.setBackgroundResource(R.drawable.light_pattern);
	            break;
	        }
	        File f=new File(path);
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
	 * With no cursor, the URI's own path is returned. Otherwise the first row's "_data" column is
	 * returned, or null when there is no row or no such column.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		String result = null;
        Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) { // no content provider row, use the uri path itself
            result = contentURI.getPath();
        } else { 
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex("_data"); 
                result = idx >= 0 ? cursor.getString(idx) : null; 
            }
            // The cursor is closed on both the found and the not-found paths before returning.
            cursor.close();
        }
        return result;
	}
}

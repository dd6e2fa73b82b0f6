/*
 * A fragment that shows the expandable shabad index. onCreateView reads the "where", "myQuery" and
 * "typeCase1" arguments, sets the title for the type, and starts ShabadExpandableAsync to fill the
 * list. onResume sets the background image from the "bg_value" preference, and for a custom image
 * it resolves a content URI to a file path.
 */
package com.calvizo.explore;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

public class ShabadParseChaptersExpandable extends Fragment {

	private ExpandableListView chapterListView;
	private FragmentActivity _activity;
	private int typeCase;
	private TextView title;
	private AppPreferences appPrf;
	ImageView bg1;
	String where = "";
	String qry="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exploreshabaddetails, container, false);



		chapterListView = (ExpandableListView) view.findViewById(R.id.shabadList);

		title =  (TextView)view.findViewById(R.id.title1);
		bg1 = (ImageView)view.findViewById(R.id.bg_shabad); 	
		
		appPrf = new AppPreferences(getActivity(), "settings_pref");

		where = getArguments().getString("where");
		qry = getArguments().getString("myQuery");
	
		
		// A missing key gives 0, which selects the Gurmukhi title.
		typeCase = getArguments().getInt("typeCase1");
		_activity = getActivity();
		setTitle(typeCase);
		// A new task starts on every onCreateView, so a recreated view reloads the index from the
		// database.
		new ShabadExpandableAsync(_activity, chapterListView,typeCase,where,qry).execute();
		return view;
	}

	private void setTitle(int tC) {
		// Only cases 0 and 2 set text, and any other type keeps the layout's own title.
		switch (tC) {
		case 0:
			title.setText("SGGS Shabd Index Gurmukhi");
			break;
	
		case 2:
			title.setText("SGGS Shabd Index Devanagri(Hindi)");
			break;
	
		
		}
	}

	@Override
	public void onResume() {
		
		
		   int bg_value = appPrf.getIntData("bg_value");
		    Drawable d;
			// Values 1 to 4 pick built-in patterns and 5 loads the image saved under
			// "customtheme". An unset or unknown value falls back to the light pattern.
			switch (bg_value) {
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
				String path2 = getRealPathFromURI(imageUri2);
				// The custom URI could not be resolved to a path, so the light pattern is used.
				if (path2 == null) {
					bg1.setBackgroundResource(R.drawable.light_pattern);
					break;
				}
				File f2 = new File(path2);
				d = Drawable.createFromPath(f2.getAbsolutePath());
				bg1.setBackground(d);
				break;
	
			default:
				bg1.setBackgroundResource(R.drawable.light_pattern);
				break;
			}
	        
	        
	        
		super.onResume();
	}
		/**
		 * Queries the content resolver for the URI. With no cursor it falls back to the URI's own
		 * path, otherwise it returns the first row's DATA column, or null when there are no rows
		 * or no such column.
		 */
		private String getRealPathFromURI(Uri contentURI) {
			String result = null;
			Cursor cursor = getActivity().getContentResolver().query(contentURI,
					null, null, null, null);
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
}

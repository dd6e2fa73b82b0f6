/*
 * Lists chapter headings read from DBMain when the view is created. Two parallel lists, headder
 * for display and pageID for the same row, are filled from one cursor. Tapping one of the first
 * five rows opens a BhainandLalPager with that row's index as typeCase and its pageID as first. It
 * replaces fragmentcontainer1 and adds a back-stack entry. onResume sets the background from the
 * stored bg_value.
 */
package com.calvizo.explore;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.RelativeLayout;

import com.calvizo.db.DBMain;
import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class BhaiNandlalBani extends Fragment {
	
	private FragmentActivity _activity;
	
	ArrayAdapter<String> arrayAdapter;
	RelativeLayout bg;
	ArrayList<String> headder, pageID ;

	private AppPreferences appPrf;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.explore_bhainand_list,
				container, false);
		
		bg = (RelativeLayout) view.findViewById(R.id.bg);

		_activity = getActivity();
		
		new Bundle();

		appPrf = new AppPreferences(_activity, "settings_pref");
		
		final ListView List = (ListView) view.findViewById(R.id.exp_listitem);
		
		headder = new ArrayList<String>();
		pageID = new ArrayList<String>();
		
		// The query runs on the main thread each time the view is created, and the lists are
		// rebuilt from scratch.
		DBMain db = new DBMain(_activity);
		db.open();
		Cursor cursor = db.getBhaiNandlalheadder();
		
		// The first moveToNext lands on row 0; each pass reads a row and advances, so an empty
		// cursor leaves both lists empty.
		if(cursor.moveToNext()){
			 
			 for(int i=0; i<cursor.getCount(); ++i){
				 headder.add(cursor.getString(cursor.getColumnIndex("chapterE")));
				 pageID.add(cursor.getString(cursor.getColumnIndex("pageID")));
				 cursor.moveToNext();
			 }
			
		}
		cursor.close();
		db.close();
		
		
		// Only headder is shown; a row's position is also its index into pageID.
		arrayAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_text, headder);
		List.setAdapter(arrayAdapter);
		
		List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				BhainandLalPager bhainandLaL = new BhainandLalPager();
				Bundle bundle = new Bundle();
				// Rows 0–4 run identical branches; any later row only prints a message and opens
				// nothing.
				switch (position) {
				case 0:		
					bundle.putInt("typeCase", position);
					// pageID text must parse as an int, otherwise a NumberFormatException is
					// thrown on the tap.
					bundle.putInt("first", Integer.parseInt((pageID.get(position))));
					bhainandLaL.setArguments(bundle);

					// The back-stack name lets a back press pop the pager and return to this list.
					addFragment(bhainandLaL,true, 4096,	"parseChaptersExpandable" );
					break;
				case 1:
					bundle.putInt("typeCase", position);
					bundle.putInt("first", Integer.parseInt((pageID.get(position))));
					bhainandLaL.setArguments(bundle);
					addFragment(bhainandLaL,true, 4096,	"parseChaptersExpandable" );
					break;
				case 2:

					bundle.putInt("typeCase", position);
					bundle.putInt("first", Integer.parseInt((pageID.get(position))));
					bhainandLaL.setArguments(bundle);
					addFragment(bhainandLaL,true, 4096,	"parseChaptersExpandable" );
					break;
				case 3:
					bundle.putInt("typeCase", position);
					bundle.putInt("first", Integer.parseInt((pageID.get(position))));
					bhainandLaL.setArguments(bundle);
					addFragment(bhainandLaL,true, 4096,	"parseChaptersExpandable" );
					break;
				case 4:
					bundle.putInt("typeCase", position);
					bundle.putInt("first", Integer.parseInt((pageID.get(position))));
					bhainandLaL.setArguments(bundle);
					addFragment(bhainandLaL,true, 4096,	"parseChaptersExpandable" );
					break;

				default: 
					System.out.println("itz default in bhainandlal");
					break;
				}
				
			}
		});
		return view;
	}
	
	@Override
public void onResume() {
		
	// Here a stored 0 falls to the default and gets the light pattern.
	int bg_value = appPrf.getIntData("bg_value");
	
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
	case 5: {
		Uri imageUri2 = Uri.parse(appPrf.getData("customtheme"));

		String path = getRealPathFromURI(imageUri2);

		// If the URI resolves to no path, the background is left unchanged.
		if (path != null) {
			File f = new File(path);

			Drawable d = Drawable.createFromPath(f.getAbsolutePath());

			bg.setBackground(d);
		}
	}
	    break;
	default:
		bg.setBackgroundResource(R.drawable.light_pattern);
		break;
	}
	super.onResume();
}

	/**
	 * Replaces the content of the fragment container with the given fragment.
	 * 
	 * @param fragment
	 * @param addToBackStack
	 * @param transition
	 * @param name
	 */
	private void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String name) {
		// This uses the activity's fragment manager, so the whole shared container is replaced
		// rather than a child of this fragment.
		FragmentTransaction ft = _activity.getSupportFragmentManager()
				.beginTransaction();
	   
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(name);
		}
		// commit() schedules the transaction; the replacement happens later on the main thread.
		ft.commit();
	}
	
	/**
	 * Same lookup as in AlphabeticPager: a null cursor falls back to the URI path, and an empty
	 * cursor or a missing "_data" column returns null.
	 */
	private String getRealPathFromURI(Uri contentURI) {
	    String result = null;
	    Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
	    if (cursor == null) { // not a content URI, use the plain path
	        result = contentURI.getPath();
	    } else {
	        if (cursor.moveToFirst()) {
	            int idx = cursor.getColumnIndex("_data");
	            if (idx != -1) {
	                result = cursor.getString(idx);
	            }
	        }
	        cursor.close();
	    }
	    return result;
	}
	
}

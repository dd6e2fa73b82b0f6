/*
 * Lists the entries of one chapter read from DatabaseSample, chosen by the cursor_position
 * argument. A tap opens BaanisMain at the tapped entry, with the whole list used as page titles.
 * The chapter number is kept in the static pos, which BaanisMain may also overwrite. onResume sets
 * the background from the bg_value preference as BaanisMain does, but falls back to the light
 * pattern when a custom image cannot be resolved.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calvizo.db.DatabaseSample;

import java.io.File;
import java.util.ArrayList;

public class BaanisSecond extends Fragment {
	public ArrayList<String> baanis_second_array = new ArrayList<String>();
	private AppPreferences appPref;
	RelativeLayout bgg;
	/**
	 * Shared across instances; BaanisMain overwrites it when it receives a nonzero
	 * baanisSecondPos.
	 */
	public static int pos;
	Bundle bundle;
	boolean direct = false;
    Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		View fragmentView = inflater.inflate(R.layout.baanis_second, container, false);
		activity = getActivity();
		appPref = new AppPreferences(activity,"settings_pref");
		bundle = new Bundle();
		bundle = getArguments();
		String position = bundle.getString("cursor_position");
		// The position arrives as a string, and a non-numeric value makes parseInt throw
		// NumberFormatException.
		pos = Integer.parseInt(position);
		direct = bundle.getBoolean("direct");
		ListView baanis_second = (ListView) fragmentView.findViewById(R.id.baanis_second_list);
		bgg= (RelativeLayout) fragmentView.findViewById(R.id.bg);
		// The list is a field, so it is emptied before refilling to avoid duplicates when the view
		// is recreated.
		baanis_second_array.clear();
		 DatabaseSample db=new DatabaseSample(activity);
			db.open();
			Cursor cursor=db.getChapter(pos);
			// moveToNext lands on the first row. The loop then reads getCount rows, advancing
			// after each read, and an empty cursor leaves the list empty.
			if(cursor.moveToNext()){
			for(int i=0;i<cursor.getCount();i++)
			{
				baanis_second_array.add(cursor.getString(cursor.getColumnIndex("value")));
				cursor.moveToNext();
			}
			}
			cursor.close();
			db.close();
		ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(activity, R.layout.simple_text, baanis_second_array);
		baanis_second.setAdapter(arrayAdapter1);
		
		baanis_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// This fragment's own argument bundle is updated and passed on to BaanisMain.
				// total_size is the last index: with five entries, tapping the third gives fr=2
				// and total_size=4.
				bundle.putInt("fr", position);
				bundle.putInt("total_size", baanis_second_array.size() - 1);
				bundle.putBoolean("direct", false);
				bundle.putStringArrayList("titleArray", baanis_second_array);
				 addFragment(new BaanisMain(),true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanismain");
			}
		});
		return fragmentView;
	}

	@Override
	public void onResume() {
		switch (appPref.getIntData("bg_value")) {

        case 1:
            bgg.setBackgroundResource(R.drawable.dark_pattern);
            break;

        case 2:
            bgg.setBackgroundResource(R.drawable.light_pattern);
            break;

        case 3:
            bgg.setBackgroundResource(R.drawable.black_pattern);
            break;

        case 4:
            bgg.setBackgroundResource(R.drawable.white_pattern);
            break;

        case 5:
            Uri imageUri2 = Uri.parse(appPref.getData("customtheme"));
            String path = getRealPathFromURI(imageUri2);
            // An unresolved custom image falls back to the light pattern and leaves the switch.
            if (path == null) {
                bgg.setBackgroundResource(R.drawable.light_pattern);
                break;
            }
            File f = new File(path);
            Drawable d = Drawable.createFromPath(f.getAbsolutePath());
            bgg.setBackground(d);
            break;
        default:
            bgg.setBackgroundResource(R.drawable.light_pattern);

    }
		super.onResume();
	}
	/**
	 * A null cursor gives the URI's own path; otherwise the result is the DATA column of the first
	 * row, or null.
	 */
	private String getRealPathFromURI(Uri contentURI) {
        String result = null;
        Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) { // no provider row: fall back to the URI's own path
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

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	 public void addFragment(Fragment fragment,
				boolean addToBackStack, int transition,String name) {
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			// The shared bundle becomes the new fragment's arguments, so the values set in
			// onItemClick reach BaanisMain.
			fragment.setArguments(bundle);
			ft.replace(R.id.fragmentcontainer1, fragment);
			ft.setTransition(transition);
			if (addToBackStack) {
				ft.addToBackStack(name);
			}
			ft.commit();
		}
}

/*
 * Shows search results one per page, starting at the shabd number it receives. onCreate reads
 * "shabd", "ID" and "total_size" from the arguments; the pager adapter builds page n as a
 * HomeShabadDetailView for shabd start + n and reports total_size pages. Next and previous buttons
 * move the pager one page, and the scroll listener hides each button at the matching end. onResume
 * sets the background image from the "bg_value" setting.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.renlero.vkh.isg.New.HomeShabadDetailView;

import java.io.File;

public class SearchDetailPager extends Fragment{
	private MyFragmentPagerAdapter pageAdapter;
	private ViewPager pager;
	private Button next_b,prev_b;
	private Bundle bundle;
	private String shabd,ID;
	private int total_count,shabd_int,shabd_incremented;
	private Activity activity;
	private ImageView searchPagerLayout;
	private AppPreferences appPrefes_settings;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle=new Bundle();
		// The new Bundle is replaced at once by the arguments, which must carry these keys;
		// "shabd" must be a numeric string or parseInt throws.
		bundle=getArguments();
		shabd=bundle.getString("shabd");
		ID=bundle.getString("ID");
		total_count=bundle.getInt("total_size");
		shabd_int=Integer.parseInt(shabd);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View fragmentView = inflater.inflate(R.layout.search_list_pager, container,false);
		activity=getActivity();
		// Child fragment manager, so the page fragments belong to this fragment rather than to the
		// activity.
		pageAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
		pager = (ViewPager)fragmentView.findViewById(R.id.viewpager_search);
		pager.setAdapter(pageAdapter);
		next_b=(Button)fragmentView.findViewById(R.id.next_);
		prev_b=(Button)fragmentView.findViewById(R.id.prev_);
		searchPagerLayout=(ImageView)fragmentView.findViewById(R.id.image_bg11);
		appPrefes_settings = new AppPreferences(activity, "settings_pref");
		next_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			}
		});
		prev_b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(pager.getCurrentItem() - 1);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// arg0 is the leftmost visible page while scrolling: page 0 hides prev and page
				// total_count-1 hides next, e.g. with 5 pages next hides at position 4.
				if(arg0 == 0)
					prev_b.setVisibility(View.INVISIBLE);
				else
					prev_b.setVisibility(View.VISIBLE);
				
				if(arg0 == total_count-1)
					next_b.setVisibility(View.INVISIBLE);
				else
					next_b.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		return fragmentView;
	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter{
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(final int arg0) {
			HomeShabadDetailView myFragment = new HomeShabadDetailView();
			Bundle data = new Bundle();
			// Page shabd number = start + position, e.g. start 120 at position 3 gives 123; the
			// field is reset to start afterwards, and each call recomputes it.
			shabd_incremented=shabd_int+arg0;
			data.putInt("shabd", shabd_incremented);
			data.putString("ID", ID);
			// The page count goes to each page under "c".
			data.putInt("c", total_count);
			myFragment.setArguments(data);
			shabd_incremented=shabd_int;
			return myFragment;
		}

		@Override
		public int getCount() {
			// Count comes straight from total_size; 0 leaves the pager empty.
			return total_count;
		}

	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// 1 to 4 choose built-in patterns, 5 loads a custom image from the URI saved under
		// "customtheme", and any other value, including an unset one, uses the light pattern.
		int bg_value = appPrefes_settings.getIntData("bg_value");
		switch (bg_value) {
		case 1:
			searchPagerLayout.setBackgroundResource(R.drawable.dark_pattern);
			break;
		case 2:
			searchPagerLayout.setBackgroundResource(R.drawable.light_pattern);
			break;
		case 3:
			searchPagerLayout.setBackgroundResource(R.drawable.black_pattern);
			break;
		case 4:
			searchPagerLayout.setBackgroundResource(R.drawable.white_pattern);
			break;
			
		case 5:
			Uri imageUri2=Uri.parse(appPrefes_settings.getData("customtheme"));
			String path = getRealPathFromURI(imageUri2);
			// A URI that resolves to no path falls back to the light pattern.
			if (path == null) {
				searchPagerLayout.setBackgroundResource(R.drawable.light_pattern);
				break;
			}
			File f = new File(path);
			Drawable d = Drawable.createFromPath(f.getAbsolutePath());
			searchPagerLayout.setBackground(d);
			break;
		default:
			searchPagerLayout.setBackgroundResource(R.drawable.light_pattern);
		}
	}
	
	/**
	 * Moves one page forward unless the current index equals total_count; ViewPager clamps a
	 * target past the last page.
	 */
	public void next(View v){
		if(pager.getCurrentItem() != total_count){
        pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
	}
	
	public void previous(View v){
		if(pager.getCurrentItem() != 0){
		pager.setCurrentItem(pager.getCurrentItem() - 1);
		}
	}
	
	
	/**
	 * Returns the URI's own path when the query gives no cursor; otherwise the first row's DATA
	 * column, or null if there are no rows or no such column. The cursor is closed in every path
	 * that opens it.
	 */
	private String getRealPathFromURI(Uri contentURI) {
	    String result = null;
	    Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
	    if (cursor == null) {
	        result = contentURI.getPath();
	    } else {
	        try {
	            if (cursor.moveToFirst()) { 
	                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
	                if (idx >= 0) {
	                    result = cursor.getString(idx);
	                }
	            }
	        } finally {
	            cursor.close();
	        }
	    }
	    return result;
	}
	
}

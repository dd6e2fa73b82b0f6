/*
 * A fragment that pages through the sub-chapters of the open group, read from the static
 * ExpandableListAdapter.currentSubChapterList and headerTitle. Each page is a new
 * SubChapterDetailView given its position and type. The title follows the scrolled page, and the
 * next and previous buttons are shown or hidden from the selected index, which onPageSelected
 * keeps in currentPager. onResume applies the background chosen in preferences.
 */
package com.calvizo.explore;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.File;

public class SubChapterDetailPager extends Fragment {

	private Button nextButton, previousButton;
	private ViewPager myViewPager;
	private MyFragmentPagerAdapter pageAdapter;
	/**
	 * Taken from the static list's size when the view is created, so later changes to that list
	 * are not seen by the adapter or the buttons.
	 */
	private int pagerCount = 0;
	private int currentPager;
	private int currentPosition = 0;
	private TextView titleText;
	private int typeCase;
	private AppPreferences appPrf;
	RelativeLayout bg;
	String pageid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sub_chapter_detail_page,
				container, false);
		appPrf = new AppPreferences(getActivity(), "settings_pref");
		// The starting page, which must be a valid index into currentSubChapterList or the title
		// lookup below throws.
		currentPosition = getArguments().getInt("childPosition");
		
		typeCase = getArguments().getInt("typeCase");
		// The static list must already be filled by the adapter before this fragment is created.
		pagerCount = ExpandableListAdapter.currentSubChapterList.size(); 

		myViewPager = (ViewPager) view.findViewById(R.id.viewpager_explore);
		titleText = (TextView) view.findViewById(R.id.title);
		nextButton = (Button) view.findViewById(R.id.next);
		bg = (RelativeLayout) view.findViewById(R.id.bg_bann);
		previousButton = (Button) view.findViewById(R.id.prev);
		pageAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
		myViewPager.setAdapter(pageAdapter);
	
		// For sub-chapter "X", pageID "3" and header "H", the title reads "X" then a new line with
		// "( pauri 3 Of H )".
		titleText.setText(ExpandableListAdapter.currentSubChapterList
				.get(currentPosition).getSubChapter()
				+ "\n( pauri "
				+ ExpandableListAdapter.currentSubChapterList.get(currentPosition).getPageID()
				+ " Of "+ExpandableListAdapter.headerTitle +" )");
		
		myViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		// The start page is set before currentPager is read, so the first button toggle matches
		// the opening page.
		myViewPager.setCurrentItem(currentPosition);
		currentPager = myViewPager.getCurrentItem();
		nextOrPreviousButtonToggle();

		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				currentPager = myViewPager.getCurrentItem();
				nextOrPreviousButtonToggle();
			}

			@Override
			public void onPageScrolled(int pos, float posOffset, int posOffsetPx) {
				// Rebuilds the title from the page index the pager reports while scrolling, so the
				// text changes during the swipe and not only once it settles.
				titleText.setText(ExpandableListAdapter.currentSubChapterList.get(pos).getSubChapter()
						+ "\n( pauri "
						+ ExpandableListAdapter.currentSubChapterList.get(pos).getPageID()
						+ " Of "+ExpandableListAdapter.headerTitle +" )");
			}

			@Override
			public void onPageScrollStateChanged(int pos) {

			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the last page the click does nothing, so the index never passes pagerCount -
				// 1.
				if (currentPager != pagerCount-1) {
					myViewPager.setCurrentItem(currentPager + 1);
				}
			}
		});

		previousButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// On the first page the click does nothing, so the index never goes below 0.
				if (currentPager != 0) {
					myViewPager.setCurrentItem(currentPager - 1);
				}
			}
		});

		return view;
	}

	  @Override
	    public void onResume() {
			// Same mapping as the index screen: 1 to 4 are patterns, 5 is the custom image, and
			// anything else is the light pattern.
			int bg_value = appPrf.getIntData("bg_value");
	        Drawable d;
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
	            Uri imageUri2 = Uri.parse(appPrf.getData("customtheme"));
	            String path2 = getRealPathFromURI(imageUri2);
	            if (path2 == null) {
	                bg.setBackgroundResource(R.drawable.light_pattern);
	                break;
	            }
	            File f2 = new File(path2);
	            d = Drawable.createFromPath(f2.getAbsolutePath());
				bg.setBackground(d);
	            break;

	        default:
	            bg.setBackgroundResource(R.drawable.light_pattern);
	            break;
	        }
	        
	        
	        
	        super.onResume();
	    }
	  /**
	   * Returns the URI's path when the resolver gives no cursor, otherwise the first row's DATA
	   * column, or null if that is absent.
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
	/**
	 * Builds a new SubChapterDetailView for each position, passing the position, typeCase and a
	 * fixed exploreNumber of 1.
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment myFragment;
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putInt("exploreNumber", 1);
			bundle.putInt("typeCase", typeCase);
		
			myFragment = new SubChapterDetailView();
			myFragment.setArguments(bundle);
			return myFragment;
		}

		@Override
		public int getCount() {
			return pagerCount;
		}
	}

	/**
	 * Pages within one width of the centre shrink and fade as they move away, and pages beyond
	 * that are fully transparent.
	 */
	private class ZoomOutPageTransformer implements ViewPager.PageTransformer {

		private static final float MIN_SCALE = 0.1f;
		private static final float MIN_ALPHA = 0.5f;

		@Override
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();

			if (position < -1) { // [-Infinity,-1)
				view.setAlpha(0);

			} else if (position <= 1) { // [-1,1]
				// Scale falls linearly with distance but never below 0.1. At position 0.5 the
				// scale is 0.5 and alpha is 0.5 + 0.4 / 0.9 * 0.5, about 0.72; at 0 both are 1.
				float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				// Shifts the shrunken page back toward the centre by its horizontal margin, less
				// half the vertical margin, mirrored for each side.
				if (position < 0) {
					view.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					view.setTranslationX(-horzMargin + vertMargin / 2);
				}

				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

				view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
						/ (1 - MIN_SCALE) * (1 - MIN_ALPHA));

			} else { // (1,+Infinity]
				view.setAlpha(0);
			}
		}
	}
	/**
	 * With only one page, the previous button is hidden and the next button keeps the visibility
	 * it already had.
	 */
	private void nextOrPreviousButtonToggle() {
		if (currentPager == 0) {
			previousButton.setVisibility(View.GONE);
			if (pagerCount > 1) {
				nextButton.setVisibility(View.VISIBLE);
			}

		} else if (currentPager == pagerCount - 1) {
			nextButton.setVisibility(View.GONE);
			previousButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
			previousButton.setVisibility(View.VISIBLE);
		}
	}
}

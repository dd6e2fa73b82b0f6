/*
 * Pages through consecutive page ids, starting from the pageid argument, with one
 * DG_SubChapterDetailView per pager position. The inner FragmentPagerAdapter turns a position into
 * a page id by adding it to pageIdCopy. The page-change listener keeps currentPager and the title
 * in step with the visible page. The next and previous buttons move the pager one step, and rely
 * on that listener to update currentPager. The background is reapplied from the bg_value setting
 * on each resume.
 */
package com.calvizo.explore.DG_index;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.calvizo.explore.MainChapterObjects;
import com.calvizo.explore.SubChaptersObjects;
import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DG_SubChapterDetailPager extends Fragment {

	private ViewPager myViewPager;
	private MyFragmentPagerAdapter pageAdapter;
	/**
	 * Number of pager items. It is derived from the start id in onCreateView and returned by
	 * getCount.
	 */
	private int pagerCount = 0;
	private int typeCase;
	private TextView titleText;
	private TextView maintext;
	private Button nextButton;
	private Button previousButton;
	/**
	 * currentPager mirrors the pager's current item and is read by the buttons and the toggle.
	 * currentPosition holds the childPosition argument.
	 */
	private int currentPager, currentPosition = 0;
	private ArrayList<String> pageTitle;
	private ArrayList<String> endIdList;
	private ArrayList<String> pageIdList;
	private ArrayList<String> lineIdList;
	private List<MainChapterObjects> mainChapterList;
	private HashMap<String, List<SubChaptersObjects>> listChildData;
	private AppPreferences appPrf;
	ImageView bg;
	/**
	 * pageIdCopy keeps the start id for the title and for getItem. pageid itself is rewritten by
	 * onPageSelected and by getItem.
	 */
	int pageid, pageIdCopy;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sub_chapter_detail_page1, container, false);
		appPrf = new AppPreferences(getActivity(), "settings_pref");
		currentPosition = getArguments().getInt("childPosition");
		// The id arrives as a String and is parsed here; a non-numeric value throws
		// NumberFormatException.
		pageid = Integer.parseInt(getArguments().getString("pageid"));
		pageIdCopy = pageid;
		typeCase = getArguments().getInt("typeCase");
		// One page per id from the start page up to the last page
		pagerCount = 2758 - pageid;
		if (pagerCount == 0) {
			pageid = 2758;
			pagerCount = 1;
		}
		
		myViewPager = (ViewPager) view.findViewById(R.id.viewpager_explore);
		titleText = (TextView) view.findViewById(R.id.title2);
		maintext = (TextView) view.findViewById(R.id.title1);
		nextButton = (Button) view.findViewById(R.id.next);
		bg = (ImageView) view.findViewById(R.id.bg);
		previousButton = (Button) view.findViewById(R.id.prev);

		// The child fragment manager ties the page fragments to this fragment, so they go away
		// when it is replaced.
		pageAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());

		myViewPager.setAdapter(pageAdapter);
		myViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		// A new adapter starts at item 0, so the toggle below hides the previous button.
		currentPager = myViewPager.getCurrentItem();

		nextOrPreviousButtonToggle();

		titleText.setVisibility(View.VISIBLE);
		maintext.setText("Sri Dasam Granth index");
		maintext.setVisibility(View.GONE);

		// Shows the start id until a page is selected.
		titleText.setText("Page No: " + pageIdCopy);
		System.out.println("DG_SubChapterDetailPager,,pageid:currentPosition: " + pageid + "    " + currentPosition);
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				System.out.println("DG_SubChapterDetailPager,,arg0 : " + arg0 + " arg1: " + arg1 + " arg2: " + arg2);
			}

			@Override
			public void onPageSelected(int position) {
				pageid++;
				System.out.println("DG_Sub,,onPageSelected strt,,pageid:" + pageid + " " + position);
				// currentPager is updated only here. The buttons call setCurrentItem and wait for
				// this callback to refresh it and the button visibility.
				currentPager = myViewPager.getCurrentItem();
				// Computed from the start id and the position, so it is right in either direction;
				// start 100 at position 3 shows Page No: 103.
				titleText.setText("Page No: " + (pageIdCopy + position));
				nextOrPreviousButtonToggle();
			}
		});
		// ******************************Button
		// click***********************/
			nextButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					System.out.println("values :current pager :" + currentPager + " ," + pagerCount);
					// Stops at the last index, pagerCount - 1.
					if (currentPager != pagerCount - 1) {
						myViewPager.setCurrentItem(currentPager + 1);
					}
				}
			});

		previousButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				System.out.println("values :current pager :" + currentPager + " ," + pagerCount);
				// Stops at index 0.
				if (currentPager != 0) {
					myViewPager.setCurrentItem(currentPager - 1);
				}
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// super.onResume runs first here. The same bg_value mapping as the chapter list applies,
		// with 5 loading the customtheme image and falling back to the light pattern when its path
		// can't be found.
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
		case 5:
			Uri imageUri2 = Uri.parse(appPrf.getData("customtheme"));
			String path = getRealPathFromURI(imageUri2);
			if (path == null) {
				bg.setBackgroundResource(R.drawable.light_pattern);
				break;
			}
			File f = new File(path);
			Drawable d = Drawable.createFromPath(f.getAbsolutePath());
			bg.setBackground(d);
			break;

		default:
			bg.setBackgroundResource(R.drawable.light_pattern);
			break;
		}
	}

	// ***********************************set
	// Buttons********************************/
	private void nextOrPreviousButtonToggle() {
		// Each end hides its own button and shows the other. The last branch shows both buttons
		// again once the pager is between the ends. With a single item, only the previous button
		// is hidden.
		if (currentPager == 0) {
			previousButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
		} else if (currentPager == pagerCount - 1) {
			nextButton.setVisibility(View.GONE);
			previousButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
			previousButton.setVisibility(View.VISIBLE);
		}
	}

	/* Return a ViewPage Fragment for each item */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// Returns the fragment for the position (starts at index 0)
		@Override
		public Fragment getItem(int index) {
			// FragmentPagerAdapter calls getItem only for a position whose fragment it has not
			// created yet. The id is the start id plus the index. It is passed under the key
			// pageId, with a capital I, unlike the pageid key this fragment reads.
			pageid = pageIdCopy + index;
			System.out.println("DGPager,,MyFragmentPagerAdapter,,pageid:"+pageid);
			Bundle bundle = new Bundle();
			bundle.putInt("position", index);
			bundle.putString("pageId",pageid+"");
			bundle.putInt("exploreNumber", 11);
			bundle.putInt("typeCase", typeCase);
			DG_SubChapterDetailView dg_myFragment = new DG_SubChapterDetailView();
			dg_myFragment.setArguments(bundle);
			return dg_myFragment;
		}

		@Override
		public int getCount() {
			// Fixed at pagerCount, which doesn't change after onCreateView.
			return pagerCount;
		}
	}

	/**
	 * Shrinks and fades pages as they slide. position is 0 for the centred page, and -1 or 1 one
	 * page width to either side.
	 */
	private class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.1f;

		private static final float MIN_ALPHA = 0.5f;

		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();

			// Pages more than one width away are made invisible, and their scale is left
			// unchanged.
			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 1) { // [-1,1]
				// Modify the default slide transition to shrink the page as
				// well
				float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				// Example: position 0.5 gives scaleFactor 0.5, so each margin is a quarter of the
				// page's size, and alpha is 0.5 + (0.4 / 0.9) * 0.5, about 0.72. MIN_SCALE only
				// takes effect once the absolute position passes 0.9.
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				// The shift pulls the shrunken page back toward the centre: rightward for pages to
				// the left, leftward for pages to the right.
				if (position < 0) {
					view.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					view.setTranslationX(-horzMargin + vertMargin / 2);
				}

				// Scale the page down (between MIN_SCALE and 1)
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

				// Fade the page relative to its size.
				view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

			} else { // (1,+Infinity]
						// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

	/**
	 * Resolves the URI the same way as the chapter list fragment. A null cursor gives the URI's
	 * path, an empty result or a missing DATA column gives null, and the cursor is closed
	 * afterwards.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		String result;
		Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null) {
			result = contentURI.getPath();
		} else {
			if (cursor.moveToFirst()) {
				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				result = idx >= 0 ? cursor.getString(idx) : null;
			} else {
				result = null;
			}
			cursor.close();
		}
		return result;
	}
}

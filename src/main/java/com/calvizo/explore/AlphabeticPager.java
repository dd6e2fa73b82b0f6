/*
 * Shows one letter's rows from DBMain as swipeable pages, one AlphabeticDetailView per row.
 * onCreateView reads the arguments, wires the listeners and starts QueryAllPageID. That task fills
 * three parallel lists (startID, endID, pageIdList) and then builds the adapter. Swiping updates
 * the title, saves the page index in preferences and shows or hides the previous and next buttons,
 * which step one page at a time. onResume sets the background from the stored bg_value.
 */
package com.calvizo.explore;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvizo.db.DBMain;
import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlphabeticPager extends Fragment {

	private TextView titleText;
	private ViewPager myViewPager;
	private MyFragmentPagerAdapter pageAdapter;
	private Button nextButton;
	private Button previousButton;
	private FragmentActivity _activity;
	private int pagerCount = 0, currentPager;
	private List<String> pageIdList;
	private ArrayList<String> startID, endID;
	private int typeCase;
	String letter, start, end;
	ImageView bgg;
	long first, to;

	private AppPreferences settingPreference;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.sub_chapter_detail_page1,
				container, false);
		myViewPager = (ViewPager) view.findViewById(R.id.viewpager_explore);
		titleText = (TextView) view.findViewById(R.id.title1);
		titleText.setVisibility(View.VISIBLE);

		bgg = (ImageView) view.findViewById(R.id.bg);

		 nextButton = (Button) view.findViewById(R.id.next);
		 previousButton = (Button) view.findViewById(R.id.prev);

		_activity = getActivity();

		// getArguments() must be set by the caller; a missing bundle fails here before any view is
		// returned.
		typeCase = getArguments().getInt("typecase");
		letter = getArguments().getString("letter");
		start = getArguments().getString("start");
		end = getArguments().getString("end");

		settingPreference = new AppPreferences(_activity, "settings_pref");

		// execute() runs onPreExecute on the main thread at once, so pageIdList is non-null before
		// the listeners below can fire; the adapter is attached only when the query finishes.
		new QueryAllPageID().execute();

		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// The title shows the pageID of the page at position; with no rows it falls back
				// to 1.
				if (pageIdList.size() == 0) {
					titleText.setText("Ang No: 1");
				} else {
					titleText.setText("Ang No: " + pageIdList.get(position));
				}

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageSelected(int position) {
				// currentPager is shared with both button handlers and the toggle, so it is
				// updated before the toggle reads it.
				currentPager = myViewPager.getCurrentItem();
				nextOrPreviousButtonToggle();
				// The key is suffixed with typeCase, so each typeCase keeps its own saved
				// position.
				settingPreference.SaveIntData("remeberedPosition" + typeCase,
						position);

			}

		});

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// pagerCount - 1 is the last index; with 5 pages, a click on page 4 does nothing.
				if (currentPager != (pagerCount - 1)) {
					myViewPager.setCurrentItem(currentPager + 1);
				}

			}
		});

		previousButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentPager != 0) {
					myViewPager.setCurrentItem(currentPager - 1);
				}

			}
		});

		return view;
	}

	/** This class manages the fragments for the view pager */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {


		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Page number reads row number of all three lists, which are filled together so they have
		 * equal length; startID and endID entries must be digit strings or parseLong throws
		 * NumberFormatException.
		 */
		@Override
		public Fragment getItem(int number) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", number);
			bundle.putInt("exploreNumber", 3);

			first = Long.parseLong(startID.get(number));
			to = Long.parseLong(endID.get(number));

			bundle.putLong("first", first);
			bundle.putLong("to", to);
			bundle.putString("pageId", pageIdList.get(number));
			bundle.putInt("typeCase", typeCase);
			// Each page receives the full lists as well as its own row's ids.
			bundle.putSerializable("startID", startID);
			bundle.putSerializable("endID", endID);
			bundle.putSerializable("pageIdList", (Serializable) pageIdList);
			AlphabeticDetailView myFragment = new AlphabeticDetailView();
			myFragment.setArguments(bundle);
			return myFragment;
		}

		@Override
		public int getCount() {
			// pagerCount is set once in onPostExecute, after the lists are filled.
			return pagerCount;
		}

	}

	/**
	 * position is the page's offset from the center in page widths: 0 is centered, -1 one page
	 * left, 1 one page right. At 0.5, scaleFactor is 0.5 and alpha is 0.5 + (0.4 / 0.9) * 0.5 ≈
	 * 0.72. The 0.1 floor is reached only once |position| is 0.9 or more.
	 */
	private class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.1f;
		private static final float MIN_ALPHA = 0.5f;

		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();

			if (position < -1) { // [-Infinity,-1)
								 // This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 1) { // [-1,1]
										// Modify the default slide transition to
										// shrink the page as well
				float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				if (position < 0) {
					// A left page is shifted right by horzMargin less half of vertMargin, pulling
					// the shrunken page toward the center; the else branch mirrors this for right
					// pages.
					view.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					view.setTranslationX(-horzMargin + vertMargin / 2);
				}

				// Scale the page down (between MIN_SCALE and 1)
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

				// Fade the page relative to its size.
				view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
						/ (1 - MIN_SCALE) * (1 - MIN_ALPHA));

			} else { // (1,+Infinity]
					 // This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

	@Override
	public void onResume() {

		// A stored 0 skips the switch and keeps the layout's own background; 1–4 pick patterns, 5
		// loads a custom image, and any other value gets the light pattern.
		int bg_value = settingPreference.getIntData("bg_value");

		if (bg_value != 0) {
			switch (bg_value) {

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
			case 5: {
				Uri imageUri2 = Uri.parse(settingPreference.getData("customtheme"));

				String path = getRealPathFromURI(imageUri2);
				// If the URI resolves to no path, the background is left unchanged.
				if (path != null) {
				File f = new File(path);

				Drawable d = Drawable.createFromPath(f.getAbsolutePath());
   
				bgg.setBackground(d);
				}
			}
			    break;
			default:
				bgg.setBackgroundResource(R.drawable.light_pattern);
				break;
			}
		}
		super.onResume();
	}

	
	@SuppressWarnings("deprecation")
	private class QueryAllPageID extends AsyncTask<Void, Void, Boolean> {

		private DBMain dbMain;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// DBMain is created on the main thread but opened and closed in doInBackground.
			dbMain = new DBMain(_activity);
			pageIdList = new ArrayList<String>();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected Boolean doInBackground(Void... arg0) {

			dbMain.open();

			startID = new ArrayList<String>();
			endID = new ArrayList<String>();

			// A negative typeCase leaves all lists empty, so the pager gets zero pages.
			if (typeCase >= 0) {

				Cursor cursor = dbMain.getSGGSorderalphabet(letter);
				// The first moveToNext moves to row 0. The loop then reads getCount rows,
				// advancing after each, so an empty cursor adds nothing.
				if (cursor.moveToNext()) {
					for (int index = 0; index < cursor.getCount(); ++index) {
						startID.add(cursor.getString(cursor
								.getColumnIndex("lineID")));
						endID.add(cursor.getString(cursor
								.getColumnIndex("endID")));
						pageIdList.add(cursor.getString(cursor
								.getColumnIndex("pageID")));
						cursor.moveToNext();
					}
				}
				cursor.close();

			}

			dbMain.close();

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// All three lists received one entry per row, so any of them gives the page count.
			pagerCount = pageIdList.size();

			pageAdapter = new MyFragmentPagerAdapter(
					getChildFragmentManager());
			myViewPager.setAdapter(pageAdapter);

			// Passing true makes the pager draw its pages in reverse order.
			myViewPager.setPageTransformer(true,
					new ZoomOutPageTransformer());

			settingPreference.getIntData("remeberedPosition" + typeCase);
			myViewPager.setCurrentItem(typeCase);
			// Reads back the index the pager holds, because ViewPager clamps an out-of-range item
			// into its page range.
			currentPager = myViewPager.getCurrentItem();

			nextOrPreviousButtonToggle();

		}

	}

	/**
	 * Only the button at the reached end is hidden, and the other one is shown; both are shown
	 * away from both ends.
	 */
	private void nextOrPreviousButtonToggle() {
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
	
	/**
	 * Queries the content resolver for the URI. A null cursor falls back to the URI's own path.
	 * Otherwise the first row's "_data" column is returned, and an empty cursor or a missing
	 * column gives null.
	 */
	private String getRealPathFromURI(Uri contentURI) {
	    String result = null;
	    Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
	    if (cursor == null) { // not a content URI, use the plain path
	        result = contentURI.getPath();
	    } else {
	        if (cursor.moveToFirst()) {
	            int idx = cursor.getColumnIndex("_data");
	            result = idx >= 0 ? cursor.getString(idx) : null;
	        }
	        cursor.close();
	    }
	    return result;
	}

}

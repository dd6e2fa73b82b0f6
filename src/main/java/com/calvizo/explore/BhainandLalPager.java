/*
 * Shows a swipeable run of pages whose ids are the integers from the "first" argument up to 143,
 * each page drawn by a BhainandDetailView fragment. onCreateView wires the views and starts
 * QueryAllPageID, which fills pageIdList; when it finishes, the pager gets its adapter, the
 * zoom-out transformer and the page last saved for this typeCase. The page listener, the next and
 * previous buttons and nextOrPreviousButtonToggle share currentPager and pagerCount, which stay 0
 * until loading ends. onResume picks the background from the "bg_value" setting.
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
import java.util.ArrayList;
import java.util.List;

public class BhainandLalPager extends Fragment {

	/**
	 * Number of pages, copied from pageIdList's size when loading ends; the adapter's getCount and
	 * both buttons read it.
	 */
	private int pagerCount = 0;
	/**
	 * Adapter index of the page on screen, updated by onPageSelected and again after the
	 * remembered page is restored.
	 */
	private int currentPager = 0;

	/**
	 * Page ids in adapter order; index i holds the id shown in the title of page i.
	 */
	private List<Integer> pageIdList;
	private ViewPager myViewPager;
	private Button nextButton;
	private Button previousButton;
	private TextView titleText , maintext;

	private MyFragmentPagerAdapter pageAdapter;

	private FragmentActivity _activity;

	/**
	 * Read from the arguments; it suffixes the saved-position key and is handed on to every page
	 * fragment.
	 */
	private int typeCase;
	private AppPreferences settingPreference;
	/**
	 * First page id, from the "first" argument; the loading loop counts up from here.
	 */
	int start;
	String first;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.sub_chapter_detail_page1,
				container, false);

		myViewPager = (ViewPager) view.findViewById(R.id.viewpager_explore);
		titleText = (TextView) view.findViewById(R.id.title2);
		maintext = (TextView) view.findViewById(R.id.title1);
		titleText.setVisibility(View.VISIBLE);
		bgg=(ImageView) view.findViewById(R.id.bg);
		nextButton = (Button) view.findViewById(R.id.next);
		previousButton = (Button) view.findViewById(R.id.prev);

		_activity = getActivity();
		
		typeCase = getArguments().getInt("typeCase");
		start = getArguments().getInt("first");
		
		settingPreference = new AppPreferences(_activity, "settings_pref");

		maintext.setText("Bhai Nand lal Baani");

		// onPreExecute runs at once on this thread inside execute(), so pageIdList exists before
		// any scroll callback below can read it.
		new QueryAllPageID().execute();
        
		// listener for the view pager
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Takes the index from the pager itself; the next and previous buttons step from
				// this value.
				currentPager = myViewPager.getCurrentItem();

				nextOrPreviousButtonToggle();
				
				// A key of its own, suffixed with the part (typeCase), so each part keeps its own
				// remembered page apart from the other readers' pages.
				settingPreference.SaveIntData(
						"remeberedBhainandPosition" + typeCase, position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				// arg0 is the index of the leftmost visible page, and the title shows that page's
				// id, not its index: with first = 5, index 0 shows "Page No: 5". An empty list
				// falls back to 1.
				if (pageIdList.size() == 0) {
					titleText.setText("Page No: 1");
				} else {
					titleText.setText("Page No: " + pageIdList.get(arg0));
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// No move from the last index; with 143 pages, nothing happens at index 142. A
				// move fires onPageSelected, which updates currentPager.
				if (currentPager != pagerCount - 1) {
					myViewPager.setCurrentItem(currentPager + 1);
				}
				
			}
		});

		previousButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// No move from index 0, so the index never goes below the first page.
				if (currentPager != 0) {
					myViewPager.setCurrentItem(currentPager - 1);
				}
				
			}
		});
		
		return view;
	}
	ImageView bgg;
	
	@Override
	public void onResume() {
		// 0 keeps the layout's own background; 1 to 4 pick built-in patterns, 5 a user image, and
		// any other value the light pattern.
		int bg_value=settingPreference.getIntData("bg_value");
		if(bg_value!=0)
		{
			switch(bg_value)
			{
			case 1:bgg.setBackgroundResource(R.drawable.dark_pattern);
				break;
			case 2:bgg.setBackgroundResource(R.drawable.light_pattern);
				break;
			case 3:bgg.setBackgroundResource(R.drawable.black_pattern);
				break;			
			case 4:bgg.setBackgroundResource(R.drawable.white_pattern);
				break;
			case 5:
				
				// The image URI saved under "customtheme" is turned into a file path; when no path
				// comes back, the background is left as it was.
				Uri imageUri2 = Uri.parse(settingPreference.getData("customtheme"));
				String path = getRealPathFromURI(imageUri2);
				if (path != null) {
					File f = new File(path);
					Drawable d = Drawable.createFromPath(f.getAbsolutePath());
					bgg.setBackground(d);
				}
                break;
                
			default:
				bgg.setBackgroundResource(R.drawable.light_pattern);
                break;
			}
		}
		super.onResume();
	}
	/**
	 * Gets a file path for a URI through the content resolver. With no cursor it uses the URI's
	 * own path; with a first row it reads the "_data" column, or null if that column is absent;
	 * with no rows it returns null. It closes the cursor it opened.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		String result = null;
		Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null) {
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
	
	/*
	 * this method is used to toggle the visibility of next or previous button
	 * based on current page.
	 */
	private void nextOrPreviousButtonToggle() {

		// Only one branch runs per call; each end hides its own button and shows the other.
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
	 * Makes a new BhainandDetailView for an index, passing its position, its page id as a string
	 * and typeCase. FragmentPagerAdapter calls getItem only for an index it holds no fragment for
	 * yet.
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {

			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			System.out.println("haahahahahahahahha" + first);
			bundle.putString("pageId", String.valueOf(pageIdList.get(position)));
			bundle.putInt("typeCase", typeCase);

			BhainandDetailView myFragment = new BhainandDetailView();
			myFragment.setArguments(bundle);
			return myFragment;
		}

		@Override
		public int getCount() {

			return pagerCount;
		}

	}

	private class QueryAllPageID extends AsyncTask<Void, Void, Boolean> {

		private DBMain dbMain;

		@Override
		protected Boolean doInBackground(Void... params) {

			// Adds ids from start up to 143. Example: start = 1 gives 143 ids, 1 to 143; a start
			// of 144 or more leaves the list empty and pagerCount 0.
			for(int i =start ; i<144 ; i++){
				pageIdList.add(i);
				
			}
			
			return true;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pageIdList = new ArrayList<Integer>();
		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);

			// Must be set before setAdapter, because the adapter's getCount returns it.
			pagerCount = pageIdList.size();

			// The child fragment manager holds the page fragments, since they live inside this
			// fragment.
			pageAdapter = new MyFragmentPagerAdapter(
					getChildFragmentManager());
			
			// set the view pager page
			myViewPager.setAdapter(pageAdapter);
			myViewPager.setPageTransformer(true,
					new ZoomOutPageTransformer());
			
			// set the fragment to be shown based on remembered position
			int rememberesPosition = settingPreference
					.getIntData("remeberedBhainandPosition" + typeCase);
			myViewPager.setCurrentItem(rememberesPosition, true);
			
			// Read back from the pager rather than the saved number. The toggle call sets the
			// buttons for the restored page without waiting on the listener.
			currentPager = myViewPager.getCurrentItem();
			
			nextOrPreviousButtonToggle();
		}
	}

	// ================================== Class for page transition / animation
	// ================================
	private class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		/**
		 * Smallest scale, reached one full page off-centre.
		 */
		private static final float MIN_SCALE = 0.1f;
		/**
		 * Alpha at MIN_SCALE; a centred page has alpha 1.
		 */
		private static final float MIN_ALPHA = 0.5f;

		/**
		 * position is the page's offset from the centre in page widths: 0 centred, -1 one page
		 * left, 1 one page right. Pages farther out are hidden with alpha 0.
		 */
		public void transformPage(View view, float position) {

			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 1) { // [-1,1]

				// Modify the default slide transition to shrink the page as
				// well
				float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				// Example: width 1000, height 1600 and position 0.5 give scale 0.5, vertMargin 400
				// and horzMargin 250, so the page shifts 50 px toward the centre, with alpha 0.5 +
				// 0.4 / 0.9 × 0.5 ≈ 0.72.
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				if (position < 0) {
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

}

/*
 * Shows one chapter group's pages in a swipeable pager, each drawn by a SubChapterDetailView_DG
 * fragment, with page ids read from the database through DBMain. onCreateView wires the views and
 * starts QueryAllPageID; its onPostExecute sets pagerCount, the adapter, the zoom-out transformer
 * and the page saved for this typeCase. The page listener, the next and previous buttons and the
 * jump-to-page dialog all move the pager by adapter index, sharing currentPager and pagerCount
 * with nextOrPreviousButtonToggle. onResume sets the background from the "bg_value" setting.
 */
package com.calvizo.explore;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvizo.db.DBMain;
import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DG_ParseChaptersPager extends Fragment {

	/**
	 * Page count, set from pageIdList's size when loading ends; getCount, the buttons and the jump
	 * dialog's range check read it.
	 */
	private int pagerCount = 0;
	/**
	 * Adapter index of the page on screen, kept by onPageSelected and set again after the saved
	 * page is restored.
	 */
	private int currentPager = 0;

	/**
	 * Page ids as strings from the "pageID" column, in cursor order; index i feeds page i's
	 * fragment and its title.
	 */
	private List<String> pageIdList;
	private ViewPager myViewPager;
	private Button nextButton;
	private Button previousButton;
	/**
	 * Opens a dialog that jumps to a page by a typed 1-based number.
	 */
	private Button openAngBtn;
	private TextView titleText;

	private MyFragmentPagerAdapter pageAdapter;

	private FragmentActivity _activity;

	/**
	 * Chooses which DBMain query loads the ids and suffixes the saved-position key.
	 */
	private int typeCase;
	private AppPreferences settingPreference;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.explore_second_chapter,
				container, false);

		myViewPager = (ViewPager) view.findViewById(R.id.viewpager_explore);
		openAngBtn = (Button) view.findViewById(R.id.open_ang_btn);
		titleText = (TextView) view.findViewById(R.id.title);
		bgg=(RelativeLayout) view.findViewById(R.id.bg_exx);
		nextButton = (Button) view.findViewById(R.id.next);
		previousButton = (Button) view.findViewById(R.id.prev);

		_activity = getActivity();
		
		typeCase = getArguments().getInt("typeCase");
		
		settingPreference = new AppPreferences(_activity, "settings_pref");

		
		// onPreExecute runs at once inside execute(), so pageIdList and dbMain exist before any
		// listener below runs.
		new QueryAllPageID().execute();
        
		// listener for the view pager
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				currentPager = myViewPager.getCurrentItem();

				nextOrPreviousButtonToggle();
				
				// Key "remeberedPosition" plus typeCase, so each chapter group keeps its own last
				// page, apart from the other pager's key.
				settingPreference.SaveIntData(
						"remeberedPosition" + typeCase, position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				if (pageIdList.size() == 0) {
					titleText.setText("Page No: 1");
				} else {
					// Shows the database id string of the leftmost visible page, not its index.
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
				
				// No move from the last index; a move fires onPageSelected, which updates
				// currentPager.
				if (currentPager != pagerCount - 1) {
					myViewPager.setCurrentItem(currentPager + 1);
				}
				
			}
		});

		previousButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (currentPager != 0) {
					// Only steps back when not already on index 0.
					myViewPager.setCurrentItem(currentPager - 1);
				}
				
			}
		});
		
		openAngBtn.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onClick(View v) {
				
				LayoutInflater li = LayoutInflater.from(_activity);
				// Inflated with no parent, as the dialog supplies its own container; hence the
				// lint suppression above.
				View promptsView = li.inflate(R.layout.open_ang, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_activity);

				alertDialogBuilder.setView(promptsView);

				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.open_edit_text);

				// Not cancelable, so only OK or Cancel closes the dialog.
				alertDialogBuilder
						.setCancelable(false)
						.setPositiveButton("OK",	new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int id) {
										
										try {

											// Text that is not an integer throws, and the catch
											// shows "No Result Found".
											ang_no = Integer.parseInt(userInput.getText().toString());
											
											// Numbers up to pagerCount map to index ang_no - 1:
											// typing 10 opens index 9. Larger numbers show
											// "Invalid Page No" and the pager stays put.
											if(ang_no <= pagerCount){
												
												Toast.makeText(_activity, "Loading Page No: "
														+ ang_no, Toast.LENGTH_SHORT)
														.show();
												
												myViewPager.setCurrentItem(ang_no - 1, true);
											}else{
												Toast.makeText(_activity, "Invalid Page No", Toast.LENGTH_LONG).show();
											}
										} catch (Exception e) {
											Toast.makeText(_activity,
													"No Result Found",
													Toast.LENGTH_LONG).show();
										}
									}
								}).setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int id) {
										dialog.cancel();
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();
				
			}
		});
		
		return view;
	}
	RelativeLayout bgg;
	private int ang_no = 0;
	
	@Override
	public void onResume() {
		// 0 keeps the layout background; 1 to 4 are built-in patterns, 5 loads the image saved
		// under "customtheme", and other values fall back to the light pattern.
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
				
				Uri imageUri2 = Uri.parse(settingPreference.getData("customtheme"));
				String path = getRealPathFromURI(imageUri2);
				// When no path is found, the background is left unchanged.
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
	 * Turns a URI into a file path. With no cursor the URI's own path is used; a first row gives
	 * its "_data" column, or null when that column is absent; no rows give null. The cursor is
	 * closed before returning.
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

		// Only one branch runs per call; on the first page the previous button is hidden and the
		// next button is shown.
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
	 * Each page fragment is built on demand with its position, exploreNumber 1, its page id and
	 * typeCase.
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {

			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putInt("exploreNumber", 1);
			bundle.putString("pageId", pageIdList.get(position));
			bundle.putInt("typeCase", typeCase);

			SubChapterDetailView_DG myFragment = new SubChapterDetailView_DG();
			myFragment.setArguments(bundle);
			return myFragment;
		}

		@Override
		public int getCount() {

			return pagerCount;
		}

	}

	/**
	 * Loads the page ids off the main thread; onPreExecute creates the list and DBMain on the main
	 * thread before doInBackground uses them.
	 */
	private class QueryAllPageID extends AsyncTask<Void, Void, Boolean> {

		private DBMain dbMain;

		@Override
		protected Boolean doInBackground(Void... params) {

			// Opened here and closed right after the cursor, so the database is held only for the
			// query.
			dbMain.open();

			Cursor cursor = null;

			// Only typeCase values 1, 5 and 6 select a query.
			if (typeCase == 1) {
				cursor = dbMain.getPageIdForExplore1();
			} else if (typeCase == 5) {
				cursor = dbMain.getPageIdForExplore5();
			} else if (typeCase == 6) {
				cursor = dbMain.getPageIdForExplore6();
			}

			// move to the first row
			if (cursor.moveToNext()) {

				int rows = cursor.getCount();

				for (int i = 0; i < rows; i++) {

					pageIdList.add(cursor.getString(cursor
							.getColumnIndex("pageID")));

					cursor.moveToNext();
				}
			}

			cursor.close();
			dbMain.close();

			return true;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dbMain = new DBMain(_activity);
			pageIdList = new ArrayList<String>();
		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);

			// Set before setAdapter, since getCount returns it.
			pagerCount = pageIdList.size();

			// Page fragments go in the child fragment manager because they are nested in this
			// fragment.
			pageAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
			
			// set the view pager page
			myViewPager.setAdapter(pageAdapter);
			myViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
			
			// set the fragment to be shown based on remembered position
			int rememberesPosition = settingPreference
					.getIntData("remeberedPosition" + typeCase);
			myViewPager.setCurrentItem(rememberesPosition, true);
			
			// Taken from the pager, not the saved value; the toggle then sets the buttons for the
			// restored page.
			currentPager = myViewPager.getCurrentItem();
			
			nextOrPreviousButtonToggle();
		}
	}

	// ================================== Class for page transition / animation
	// ================================
	private class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.1f;
		private static final float MIN_ALPHA = 0.5f;

		/**
		 * position is the page's offset from the centre in page widths; beyond one page either
		 * side the page is hidden.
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
				// Example: width 1000, height 1600 and position -0.5 give scale 0.5, vertMargin
				// 400 and horzMargin 250, so the left page shifts 50 px right, toward the centre.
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

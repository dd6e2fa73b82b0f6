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

/**
 * Pages through the page IDs of one explore category, with one SubChapterDetailView1 per ID, and
 * reopens the last page viewed in that category.
 */
public class ParseChaptersPager extends Fragment {
	private ViewPager myViewPager;
	private FragmentActivity _activity;
	private MyFragmentPagerAdapter pageAdapter;
	private int pagerCount = 0;
	private int currentPager = 0;
	private int ang_no = 0;
	private int typeCase;
	private List<String> pageIdList;
	private Button openAngBtn;
	private TextView titleText;
	RelativeLayout bgg;
	private AppPreferences settingPreference;
	private Button nextButton;
	private Button previousButton;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.explore_second_chapter,
				container, false);
		myViewPager = (ViewPager) rootView
				.findViewById(R.id.viewpager_explore);
		openAngBtn = (Button) rootView.findViewById(R.id.open_ang_btn);
		titleText = (TextView) rootView.findViewById(R.id.title);
		bgg = (RelativeLayout) rootView.findViewById(R.id.bg_exx);
		nextButton=(Button)rootView.findViewById(R.id.next);
		previousButton=(Button)rootView.findViewById(R.id.prev);
		/** obtain the context of the current activity from which the fragment is launched **/
		_activity = getActivity();
		// typeCase picks the page-ID query (1, 5 or 6) and the label: 6 shows "Kabit No", every
		// other value "Ang No". It is also part of the remembered-position key, so each category
		// keeps its own page.
		typeCase = getArguments().getInt("typeCase");
		/** set preference **/
		settingPreference = new AppPreferences(_activity,"settings_pref");
		/** execute asynctask **/		
		new QueryAllPageID().execute();
		
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Read back from the pager so currentPager matches the page actually shown; Next
				// and Previous step from this value.
				currentPager = myViewPager.getCurrentItem();
				nextOrPreviousButtonToggle();
				// This key, spelling included, must match the one read in onPostExecute, or the
				// saved page is never found again.
				settingPreference.SaveIntData("remeberedPosition"+typeCase, position);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// The title shows the page ID at the scrolled position, not position + 1. While
				// the query is still running the list is empty, so a fixed "1" is shown instead of
				// indexing into it.
				if(typeCase==6){
					if (pageIdList.size() == 0) {
						titleText.setText("Kabit No: 1");	
					} else {
						titleText.setText("Kabit No: " + pageIdList.get(arg0));
					}					
				}
				else{
					if (pageIdList.size() == 0) {
						titleText.setText("Ang No: 1");	
					} else {
						titleText.setText("Ang No: " + pageIdList.get(arg0));
					}					
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stops at the last index, pagerCount - 1; with 20 pages, Next does nothing on
				// item 19.
				if(currentPager != (pagerCount-1)) {
					myViewPager.setCurrentItem(currentPager+1);	
				}
				
			}
		});
		
		previousButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentPager!=0){
					myViewPager.setCurrentItem(currentPager-1);
				}
			}
		});
		/** button at the right bottom of the layout. on tap of this button, a dialog box will be displayed.**/
		openAngBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("InflateParams")
			public void onClick(View v) {
				LayoutInflater li = LayoutInflater.from(_activity);
				View promptsView = li.inflate(R.layout.open_ang, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						_activity);

				alertDialogBuilder.setView(promptsView);

				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.open_edit_text);

				// Not cancelable, so the dialog closes only through OK or Cancel.
				alertDialogBuilder.setCancelable(false)
				.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int id) {
							/**
							 * to check there is valid input from the editText
							 **/
							try {
								// parseInt throws on empty text, non-digits or values beyond the
								// int range, and the catch below turns each of these into "No
								// Result Found". The number is then looked up among the page
								// IDs shown in the title.
								ang_no = Integer.parseInt(userInput
										.getText().toString());
								int pageIndex = pageIdList.indexOf(String.valueOf(ang_no));
								/**
								 * to check if the number is one of the
								 * page ids
								 **/
								if (pageIndex >= 0) {
									/**
									 * based on typeCase the messages
									 * are displayed either "Ang" or
									 * "Kabit No"
									 * 
									 **/
									if(typeCase==6){
										Toast.makeText(_activity,
												"Loading Kabit No: "+ ang_no,
												Toast.LENGTH_SHORT)
												.show();										
									}
									else{
										Toast.makeText(
												_activity,
												"Loading Ang No: "
														+ ang_no,
												Toast.LENGTH_SHORT).show();										
									}

									/**
									 * the pager position is the index
									 * of the page id in the list
									 **/
									myViewPager.setCurrentItem(pageIndex,
											true);
								} else {
									/**
									 * based on typeCase the messages
									 * are displayed either "Invalid Ang" or
									 * "Invalid Kabit No"
									 * 
									 **/
									if (typeCase == 6) {
										Toast.makeText(_activity,
												"Invalid "
														+ "Kabit No",
												Toast.LENGTH_LONG)
												.show();
									} else {
										Toast.makeText(_activity,
												"Invalid " + "Ang",
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (Exception e) {
								/**
								 * any other exception like number
								 * exceeding integer range OR invalid
								 * number
								 **/
								Toast.makeText(_activity,
										"No Result Found",
										Toast.LENGTH_LONG).show();
							}
						}
					})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
			}
		});

		return rootView;
	}
	
	@Override
	public void onResume() {
		// A bg_value of 0 leaves the layout's own background. 1 to 4 pick bundled patterns, 5 a
		// user image, and any other value the light pattern.
		int bg_value=settingPreference.getIntData("bg_value");
		if (bg_value != 0){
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

			case 5:
				// The stored "customtheme" URI is resolved to a file path and decoded again on
				// every resume.
				Uri imageUri2 = Uri.parse(settingPreference.getData("customtheme"));
		        String path = getRealPathFromURI(imageUri2);
		        if (path != null) {
		        File f=new File(path);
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
	 * Resolves a content URI to a file path through its "_data" column. With no cursor the URI's
	 * own path is used, and a cursor with no rows gives null. Every non-null cursor is closed.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		String result = null;
        Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) { // no content provider row, use the uri path itself
            result = contentURI.getPath();
        } else { 
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex("_data"); 
                if (idx >= 0) {
                    result = cursor.getString(idx); 
                }
            }
            cursor.close();
        }
        return result;
	}
	
	/**
	 * Shrinks and fades pages as they leave the centre. position is the page's offset in page
	 * widths: 0 is centred, and -1 or 1 is one page away.
	 */
	private class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.1f;
        private static final float MIN_ALPHA = 0.5f;

        @SuppressLint("NewApi")
		public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Example at position 0.5 on a 1000x1600 page: scaleFactor 0.5, vertMargin 400,
                // horzMargin 250, translationX -250 + 200 = -50, alpha 0.5 + 0.4 / 0.9 * 0.5,
                // about 0.72. At an offset of 1, scale bottoms out at 0.1 and alpha at 0.5.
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
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                        (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }	
	
	/**
	 * The first page hides Previous, the last hides Next, and other pages show both. The first
	 * test is checked first, so with a single page Previous is hidden and Next stays visible.
	 */
	private void nextOrPreviousButtonToggle() {
		if(currentPager==0) {
			previousButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
		}
		else if(currentPager==pagerCount-1) {
			nextButton.setVisibility(View.GONE);
			previousButton.setVisibility(View.VISIBLE);
		}
		else {
			nextButton.setVisibility(View.VISIBLE);
			previousButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads the page IDs off the UI thread and builds the adapter afterwards. The list is replaced
	 * in onPreExecute, before the query, so readers see it empty until it fills.
	 */
	private class QueryAllPageID extends AsyncTask<Void, Void, Boolean> {
		private DBMain dbMain;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dbMain = new DBMain(_activity);
			pageIdList = new ArrayList<String>();
		}


		@Override
		protected Boolean doInBackground(Void... params) {
			dbMain.open();
			Cursor cur = null;
			/** based on the typeCase value the respective page ids are queried **/
			if (typeCase == 1){
				cur = dbMain.getPageIdForExplore1();				
			} 
			
			else if (typeCase == 5){
				cur = dbMain.getPageIdForExplore5();
			}
			else if (typeCase == 6){
				cur = dbMain.getPageIdForExplore6();
			}
			
			
			// moveToNext steps from before the first row onto row 0. The loop then reads getCount
			// rows, advancing after each. An empty result leaves the list empty and the pager with
			// no pages.
			if (cur.moveToNext()) {
						for (int i = 0; i < cur.getCount(); i++) {
							/** add the pageId to the list.**/
							pageIdList.add(cur.getString(cur.getColumnIndex("pageID")));
							cur.moveToNext();
						} 
						
					} 
					cur.close();
					dbMain.close();
					return true;
				}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			/** set the pagerCount with the obtained number of page ids **/
			pagerCount = pageIdList.size();
			pageAdapter = new MyFragmentPagerAdapter(
					getChildFragmentManager());
			myViewPager.setAdapter(pageAdapter);
			/** swipe left and right effect (transitionEffect) **/
			myViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
			/** open the last remembered position of the view pager **/
			
			int rememberesPosition = settingPreference.getIntData("remeberedPosition"+typeCase);
			// ViewPager clamps the stored position to the adapter's range, so the next line reads
			// the item back instead of trusting the stored value.
			myViewPager.setCurrentItem(rememberesPosition, true);
			currentPager = myViewPager.getCurrentItem();
			nextOrPreviousButtonToggle();
			
		}
	}

	/**
	 * FragmentPagerAdapter keeps created fragments in the child fragment manager, and getItem runs
	 * only for positions that have no fragment yet.
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();
			/** passing parameters or key-value pairs to the Fragment ( SubChapterDetailView1) **/
			args.putInt("position", position);
			/** exploreNumber is always set to 10 here */
			args.putInt("exploreNumber", 10);
			// position is below pagerCount, which equals pageIdList.size(), so this index is
			// within the list.
			args.putString("pageId", pageIdList.get(position));
			/** typeCase tells from which Explorer the request is made **/
			args.putInt("typeCase", typeCase);
			Fragment fragment = new SubChapterDetailView1();
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return pagerCount;
		}
	}

	
}

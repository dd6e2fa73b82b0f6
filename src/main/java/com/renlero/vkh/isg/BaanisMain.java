/*
 * Pager screen that shows one page per entry of a list passed in through its arguments, building
 * each page as a BaanisMainTwo fragment. onCreate reads the arguments first; onCreateView then
 * uses fr as the starting page and totalSize as the last page index to set up the adapter, the
 * prev and next buttons and the title. Scrolling keeps button visibility and, unless direct is
 * set, the title in step with the page. onResume picks the background from the bg_value preference
 * and resolves a saved image URI to a file path for the custom choice.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvizo.db.DBMain;

import java.io.File;
import java.util.ArrayList;

public class BaanisMain extends Fragment {
	public ViewPager pager;
	/**
	 * When true, the pager holds a single page and the title is not updated while scrolling.
	 */
	boolean direct;
	MyFragmentPagerAdapter pageAdapter;
	int fr;
	Bundle bundle;
	Button next_b,prev_b;
	TextView title_b;
	AppPreferences appPref;
	RelativeLayout staticLayout;
    int baanisSecondPos;
	ArrayList<String> baanis_gurmukhi_array = new ArrayList<String>();
	String[] limit = new String[2];
    DBMain dbm;
	int cur;
	ArrayList<String> titleArray;
    Activity activity;
    /**
     * Index of the last page, not a count: getCount adds one to it.
     */
    int totalSize;

	@Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		bundle=new Bundle();
		bundle = getArguments();
		titleArray = new ArrayList<String>();
		titleArray = bundle.getStringArrayList("titleArray");
        // A zero position is skipped, so BaanisSecond.pos keeps whatever value it already had.
        if(bundle.getInt("baanisSecondPos") != 0){
            BaanisSecond.pos = bundle.getInt("baanisSecondPos");
        }
		fr = bundle.getInt("fr");
		totalSize = bundle.getInt("total_size");
		direct = bundle.getBoolean("direct");
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fragmentView = inflater.inflate(R.layout.baanis_pager, container, false);
        activity = getActivity();
        staticLayout = (RelativeLayout) fragmentView.findViewById(R.id.bg);
		appPref = new AppPreferences(activity,"settings_pref");
		pageAdapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager());
        pager = (ViewPager) fragmentView.findViewById(R.id.viewpager_baanis);
        pager.setAdapter(pageAdapter);
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
		if(pager.getCurrentItem() != fr){
			pager.setCurrentItem(fr, true);	
		}
			next_b = (Button) fragmentView.findViewById(R.id.next_baani);
			prev_b = (Button) fragmentView.findViewById(R.id.prev_baani);
			title_b = (TextView) fragmentView.findViewById(R.id.title_ba);
			// The branches are tested in order. With fr=0 and totalSize=0 the first branch
			// matches, hiding next and showing prev, so the totalSize==0 branch is reached only
			// when fr is not 0.
			if (fr == totalSize) {
				next_b.setVisibility(View.INVISIBLE);
				prev_b.setVisibility(View.VISIBLE);
			} else if (totalSize == 0) {
				next_b.setVisibility(View.INVISIBLE);
				prev_b.setVisibility(View.INVISIBLE);
			} else if (fr == 0) {
				prev_b.setVisibility(View.INVISIBLE);
			} else {
				next_b.setVisibility(View.VISIBLE);
				prev_b.setVisibility(View.VISIBLE);
			}
			// An index outside the list, or a missing list, falls back to the generic title.
			try {
				title_b.setText(titleArray.get(fr));
			} catch (Exception e) {
				e.printStackTrace();
				title_b.setText("Baanis");
			}
			// Each button steps one page, and onPageScrolled then updates the buttons' visibility.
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
			public void onPageSelected(int position) {
			}

			// Runs on every scroll frame, with position being the leftmost page on screen, so
			// visibility and title follow the page under the drag instead of waiting for a settled
			// selection.
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				if (position == 0) {
					prev_b.setVisibility(View.INVISIBLE);
				} else {
					prev_b.setVisibility(View.VISIBLE);
				}
				if (position == totalSize) {
					next_b.setVisibility(View.INVISIBLE);
				} else {
					next_b.setVisibility(View.VISIBLE);
				}
				if (!direct) {
					try {
						title_b.setText(titleArray.get(position));
					} catch (Exception e) {
						e.printStackTrace();
						title_b.setText("Baanis");
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		return fragmentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pageAdapter = null;
	}

	@Override
	public void onResume() {
		// getIntData returns 0 for an unset key, which falls to default and gives the light
		// pattern.
		switch (appPref.getIntData("bg_value")) {

        case 1:
            staticLayout.setBackgroundResource(R.drawable.dark_pattern);
            break;

        case 2:
            staticLayout.setBackgroundResource(R.drawable.light_pattern);
            break;

        case 3:
            staticLayout.setBackgroundResource(R.drawable.black_pattern);
            break;

        case 4:
            staticLayout.setBackgroundResource(R.drawable.white_pattern);
            break;

        case 5:
            // The saved URI is resolved to a file path. When that path is null, the background is
            // left as it was.
            Uri imageUri2 = Uri.parse(appPref.getData("customtheme"));
            String path2 = getRealPathFromURI(imageUri2);
            if (path2 != null) {
                File f = new File(path2);
                Drawable d = Drawable.createFromPath(f.getAbsolutePath());
                staticLayout.setBackground(d);
            }
            break;
        default:
            staticLayout.setBackgroundResource(R.drawable.light_pattern);

    }
        super.onResume();
	}
	/**
	 * Resolves a content URI to a file path by reading the DATA column of the first row. No rows
	 * or no such column gives null, and the cursor is closed before returning.
	 */
	private String getRealPathFromURI(Uri contentURI) {
        String result = null;
        Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) { // no provider row: fall back to the URI's own path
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

	public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			BaanisMainTwo myFragment = new BaanisMainTwo();
			Bundle data = new Bundle();
			// cur holds the position of the last page built plus one. This need not be the page on
			// screen, because the pager also builds neighbouring pages ahead of time.
			cur = position + 1;
			data.putInt("current_page", position);
			data.putInt("totalSize", totalSize);
			data.putBoolean("direct", direct);
			myFragment.setArguments(data);
			return myFragment;
		}

		@Override
		public int getCount() {
            // Because totalSize is the last index, a value of 4 gives 5 pages; direct mode shows
            // only one page.
            return direct ? 1 : totalSize + 1;
		}
	}
	private class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.1f;
		private static final float MIN_ALPHA = 0.5f;
		@Override
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();

			// Pages fully off screen on either side are made transparent.
			if (position < -1) {
				view.setAlpha(0);
			} else if (position <= 1) {
				// Within [-1,1] the page shrinks and fades with distance from the centre. At 0.5
				// the scale is max(0.1, 0.5)=0.5 and the alpha is 0.5+(0.5-0.1)/0.9*0.5≈0.72; at 0
				// the page is full size and opaque.
				float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				// The translation shifts the shrunken page back toward the centre, by the
				// horizontal margin minus half the vertical one.
				if (position < 0) {
					view.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					view.setTranslationX(-horzMargin + vertMargin / 2);
				}
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
				view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
						/ (1 - MIN_SCALE) * (1 - MIN_ALPHA));

			} else {
				view.setAlpha(0);
			}
		}

	}
}

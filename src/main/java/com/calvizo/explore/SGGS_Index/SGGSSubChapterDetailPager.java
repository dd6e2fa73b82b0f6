/*
 * Pages through Angs with a ViewPager, starting at the Ang number passed in the arguments and
 * running to Ang 1430. pageIdCopy keeps the starting Ang, so the page at position p shows Ang
 * pageIdCopy + p, both in the title and in the child fragment's arguments. currentPager mirrors
 * the selected item: onPageSelected updates it, and the next/previous handlers and
 * nextOrPreviousButtonToggle read it. Pages animate with a zoom-out transformer, and onResume sets
 * the background from preferences as the chapter list does.
 */
package com.calvizo.explore.SGGS_Index;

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

import com.renlero.vkh.isg.AppPreferences;
import com.renlero.vkh.isg.R;

import java.io.File;

public class SGGSSubChapterDetailPager extends Fragment {

    private ViewPager myViewPager;
    private TextView titleText, maintittle;
    /**
     * Number of pages in the pager. getCount returns it, and the button logic uses pagerCount - 1
     * as the last index.
     */
    private int pagerCount = 0;
    private MyFragmentPagerAdapter pageAdapter;
    private Button nextButton, previousButton;
    private int currentPosition = 0, currentPager = 0;
    /**
     * pageIdCopy is the fixed starting Ang. pageid is overwritten by the adapter with the Ang of
     * the page most recently built.
     */
    int pageid, pageIdCopy;
    private int typeCase;
    private AppPreferences appPrf;
    ImageView bg;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View r = inflater.inflate(com.renlero.vkh.isg.R.layout.sub_chapter_detail_page1, container, false);
        appPrf = new AppPreferences(getActivity(), "settings_pref");
        currentPosition = getArguments().getInt("childPosition");
        // "pageid" arrives as a string, so a non-numeric value throws NumberFormatException here.
        pageid = Integer.parseInt(getArguments().getString("pageid"));
        pageIdCopy = pageid;
        typeCase = getArguments().getInt("typeCase");
        System.out.println("current.....,pageid:...." + pageid + " currentPosition:    " + currentPosition);

        // The count runs from the starting Ang to the last, Ang 1430. Starting at Ang 1 gives 1430
        // pages, and the last page is index 1429, titled Ang 1430. Starting at 1430 gives a single page.
        pagerCount = 1431 - pageid;
        myViewPager = (ViewPager) r.findViewById(com.renlero.vkh.isg.R.id.viewpager_explore);
        titleText = (TextView) r.findViewById(com.renlero.vkh.isg.R.id.title2);
        maintittle = (TextView) r.findViewById(com.renlero.vkh.isg.R.id.title1);
        nextButton = (Button) r.findViewById(com.renlero.vkh.isg.R.id.next);
        bg = (ImageView) r.findViewById(com.renlero.vkh.isg.R.id.bg);
        previousButton = (Button) r.findViewById(com.renlero.vkh.isg.R.id.prev);
        // At this point currentPager is still 0, so the previous button starts hidden.
        nextOrPreviousButtonToggle();

        /*Loading ViewPager properties*/
        myViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        currentPager = myViewPager.getCurrentItem();
        // Called again after reading the pager's current item, which is 0 before an adapter is
        // attached.
        nextOrPreviousButtonToggle();
        titleText.setVisibility(View.VISIBLE);
        maintittle.setText("Sri Guru Granth Sahib");
        titleText.setText("Ang No: " + pageIdCopy);
        // The child fragment manager keeps the page fragments nested in this fragment's lifecycle.
        pageAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        myViewPager.setAdapter(pageAdapter);
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                pageid += 1;
                currentPager = myViewPager.getCurrentItem();
                // The title is derived from position rather than pageid. For example, a start of
                // 100 and position 3 show "Ang No: 103".
                titleText.setText("Ang No: " + (pageIdCopy + position));
                nextOrPreviousButtonToggle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward only when not already on the last index.
                if (currentPager != (pagerCount - 1)) {
                    myViewPager.setCurrentItem(currentPager + 1);
                }
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back only when not already on the first page.
                if (currentPager != 0) {
                    myViewPager.setCurrentItem(currentPager - 1);
                }

            }
        });
        return r;
    }

    @Override
    public void onResume() {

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
                String path2 = getRealPathFromURI(imageUri2);
                // A path that could not be resolved falls back to the light pattern.
                if (path2 == null) {
                    bg.setBackgroundResource(R.drawable.light_pattern);
                    break;
                }
                File f2 = new File(path2);
                Drawable d1 = Drawable.createFromPath(f2.getAbsolutePath());
                bg.setBackground(d1);
                break;

            default:
                bg.setBackgroundResource(R.drawable.light_pattern);
                break;
        }

        super.onResume();
    }

    /**
     * Hides previous on the first page and next on the last page. Any other page shows both
     * buttons. A page that is both first and last hides both buttons.
     */
    private void nextOrPreviousButtonToggle() {
        System.out.println("current" + currentPager + "----------" + pageIdCopy);
        if (currentPager == 0) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(pagerCount == 1 ? View.GONE : View.VISIBLE);
        } else if (currentPager == pagerCount - 1 || pagerCount == 1) {
            nextButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one SGGSSubChaptrDetailView per position, and getCount fixes the range of positions.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(final int position) {
            // FragmentPagerAdapter calls this only when it has no fragment yet for the position.
            // For example, a start of 500 and position 2 pass "502" as pageId.
            pageid = pageIdCopy + position;
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("pageId", "" + pageid);
            // Passed to each page, along with typeCase, as fixed values for the detail view.
            bundle.putInt("exploreNumber", 1);
            bundle.putInt("typeCase", typeCase);

            SGGSSubChaptrDetailView myFragment = new SGGSSubChaptrDetailView();
            myFragment.setArguments(bundle);

            return myFragment;

        }

        @Override
        public int getCount() {
            return pagerCount;
        }
    }

    /**
     * Shrinks and fades pages as they slide away from the centre, and hides pages more than one
     * width off-screen.
     */
    private class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.1f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The shift pulls a shrinking page back toward the centre. For a 1000 by 2000 page
                // at scale 0.5, horzMargin is 250 and vertMargin is 500, so the shift is 0.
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
     * Returns the URI's own path when the query gives no cursor. Returns null when the cursor is
     * empty or lacks the DATA column; otherwise returns the first row's DATA value.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result = null;
        Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) { // No content provider row, fall back to the URI path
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
}

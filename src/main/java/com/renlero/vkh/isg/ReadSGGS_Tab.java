/*
 * Shows pages 1 to 1430 in a ViewPager, each a ReadSGGSpager fragment that MyFragmentPagerAdapter
 * builds on demand and gives its 1-based number in the current_page argument. Page indexes and
 * shown numbers differ by one: index 0 is Ang 1 and index 1429 is Ang 1430. The open button's
 * dialog parses a number, checks its range and moves the pager there, while the page listener
 * updates the "Ang:" label and hides prev on the first page and next on the last. next and
 * previous move the pager by one page.
 */
package com.renlero.vkh.isg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ReadSGGS_Tab extends FragmentActivity {
	/**
	 * Static, so it refers to the pager of the most recently created instance of this activity.
	 */
	public static ViewPager pager;
	MyFragmentPagerAdapter pageAdapter;
	/**
	 * ang_no keeps the last number parsed from the open dialog, even when it was out of range.
	 */
	public int ang_no = 0, ang_no1;
	int marker_ang_no;
	Button next, prev, openang;
	public TextView msg;
	public int nos;
	int fav_ang_no;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_pager);
		marker_ang_no = ReadSGGSpager.marker+1;	
		pageAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(pageAdapter);
		msg = (TextView) findViewById(R.id.Ang_no_display);
		next = (Button) findViewById(R.id.next);
		prev = (Button) findViewById(R.id.prev);
		openang = (Button) findViewById(R.id.open_ang_btn);
		openang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LayoutInflater li = LayoutInflater.from(ReadSGGS_Tab.this);
				View promptsView = li.inflate(R.layout.open_ang, null);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						ReadSGGS_Tab.this);
				alertDialogBuilder.setView(promptsView);
				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.open_edit_text);
				alertDialogBuilder
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										try {

											// Empty or non-numeric text, or a number too large for
											// an int, makes parseInt throw, and the catch below
											// shows "No Result Found".
											ang_no = Integer.parseInt(userInput
													.getText().toString());
											if (ang_no >= 1 && ang_no <= 1430) {
												Toast.makeText(
														getApplicationContext(),
														"Loading Ang: "
																+ userInput
																		.getText()
																		.toString(),
														Toast.LENGTH_SHORT)
														.show();
												// For input 50 this smooth-scrolls to index 49.
												pager.setCurrentItem(ang_no - 1,
														true);
											} else {
												Toast.makeText(
														getApplicationContext(),
														"Invalid Ang",
														Toast.LENGTH_LONG)
														.show();
											}
										} catch (Exception e) {
											Toast.makeText(
													getApplicationContext(),
													"No Result Found",
													Toast.LENGTH_LONG).show();
										}
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Index 0 shows "Ang: 1".
				int page = pager.getCurrentItem() + 1;
				msg.setText("Ang: " + page);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

				// arg0 is the index of the leftmost visible page, so during a drag from page 0 to
				// 1 prev stays hidden until the scroll settles on 1.
				if (arg0 == 0) {
					prev.setVisibility(View.INVISIBLE);
				} else {
					prev.setVisibility(View.VISIBLE);
				}
				if (arg0 == 1429) {
					next.setVisibility(View.INVISIBLE);
				} else {
					next.setVisibility(View.VISIBLE);
				}
			}


			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Called only when no fragment exists yet for a position; nos is overwritten on each call,
		 * so it holds the number of the last page built, which may not be the one on screen.
		 */
		public Fragment getItem(int position) {
			ReadSGGSpager myFragment = new ReadSGGSpager();
			Bundle data = new Bundle();
			nos = position + 1;
			data.putInt("current_page", nos);
			myFragment.setArguments(data);
			return myFragment;
		}

		/**
		 * Gives indexes 0 to 1429.
		 */
		public int getCount() {
			return 1430;
		}

	}

	/**
	 * Same replace-and-commit steps as the settings fragment's helper, using this activity's own
	 * fragment manager.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String name) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(name);
		}
		ft.commit();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void next(View v) {
		// On the last page, index 1429, the requested index is 1430, one past the end, and
		// ViewPager clamps it back to the last page.
		if (pager.getCurrentItem() != 1430)
			pager.setCurrentItem(pager.getCurrentItem() + 1);
	}

	public void previous(View v) {
		// Guarded at index 0, so it never asks for index -1.
		if (pager.getCurrentItem() != 0)
			pager.setCurrentItem(pager.getCurrentItem() - 1);
	}

}

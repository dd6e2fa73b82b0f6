package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calvizo.db.DBMain;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More -> Preferences: each settings screen changes what an open shabad (Home tab) shows. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void languageSizeAndColourReachAnOpenShabadAndResetUndoesThem() {
		HomeScreen home = AppHost.start();
		Home_Tab homeTab = AppHost.tab(home, 0);
		int lines = openShabad(homeTab);
		More_Tab more = AppHost.tab(home, 4);
		click(more, top(more).getView().findViewById(R.id.preference));
		assertEquals(View.VISIBLE, row(homeTab, 1).findViewById(R.id.sggs_english).getVisibility());

		click(more, top(more).getView().findViewById(R.id.language_btn));
		click(more, top(more).getView().findViewById(R.id.checkEnglish));
		assertEquals(lines, detail(homeTab).getAdapter().getCount());
		assertEquals(View.GONE, row(homeTab, 1).findViewById(R.id.sggs_english).getVisibility());

		more.onBackPressed();
		click(more, top(more).getView().findViewById(R.id.font_size_btn));
		SeekBar roman = (SeekBar) top(more).getView().findViewById(R.id.seek_roman);
		roman.setProgress(40);
		shadowOf(roman).getOnSeekBarChangeListener().onStopTrackingTouch(roman);
		AppHost.idle(0);
		TextView romanText = (TextView) row(homeTab, 1).findViewById(R.id.sggs_roman);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
				homeTab.getResources().getDisplayMetrics()), romanText.getTextSize(), 0.01f);

		more.onBackPressed();
		click(more, top(more).getView().findViewById(R.id.fontColor));
		click(more, top(more).getView().findViewById(R.id.gurmukhiFontPicker));
		ColorPicker picker = (ColorPicker) top(more).getView().findViewById(R.id.picker);
		picker.setColor(Color.BLUE);
		int chosen = picker.getColor();
		click(more, top(more).getView().findViewById(R.id.confirmButton));
		assertEquals(chosen, ((TextView) row(homeTab, 1).findViewById(R.id.sggs_gurmukhi)).getCurrentTextColor());

		more.onBackPressed();
		click(more, top(more).getView().findViewById(R.id.reset_btn));
		click(more, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("Reset Successful", ShadowToast.getTextOfLatestToast());
		View row = row(homeTab, 1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.sggs_english).getVisibility());
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				homeTab.getResources().getDisplayMetrics()),
				((TextView) row.findViewById(R.id.sggs_roman)).getTextSize(), 0.01f);
	}

	@Test
	public void aBackgroundPresetOrAPickedImageShowsBehindAnOpenShabad() throws Exception {
		HomeScreen home = AppHost.start();
		Home_Tab homeTab = AppHost.tab(home, 0);
		openShabad(homeTab);
		More_Tab more = AppHost.tab(home, 4);
		click(more, top(more).getView().findViewById(R.id.preference));
		click(more, top(more).getView().findViewById(R.id.bg_theme_btn));
		click(more, top(more).getView().findViewById(R.id.checkBlack));
		resume(homeTab);
		View bg = top(homeTab).getView().findViewById(R.id.image_bg11);
		assertEquals(R.drawable.black_pattern, shadowOf(bg.getBackground()).getCreatedFromResId());
		assertEquals(Color.WHITE, ((TextView) row(homeTab, 1).findViewById(R.id.sggs_attributes)).getCurrentTextColor());

		click(more, top(more).getView().findViewById(R.id.customBgButton));
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(more).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		java.io.File image = new java.io.File(more.getCacheDir(), "picked.png");
		android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(image));
		shadowOf(more).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.fromFile(image)));
		resume(homeTab);
		assertEquals(Color.parseColor("#00ff00"),
				((TextView) row(homeTab, 1).findViewById(R.id.sggs_gurmukhi)).getCurrentTextColor());
	}

	@Test
	public void aThemeSavedUnderANameIsAppliedAndDeletedAndANameIsUsedOnce() {
		HomeScreen home = AppHost.start();
		More_Tab more = AppHost.tab(home, 4);
		click(more, top(more).getView().findViewById(R.id.preference));
		saveTheme(more, "Night");
		ListView themes = (ListView) top(more).getView().findViewById(R.id.custom_theme_list);
		assertEquals("Night", ((TextView) themes.getAdapter().getView(0, null, themes)
				.findViewById(R.id.custom_name)).getText().toString());

		more.onBackPressed();
		saveTheme(more, "Night");
		assertEquals("Theme name already exists!", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(top(more) instanceof PreferencesCls);
		ShadowDialog.getLatestDialog().dismiss();

		click(more, top(more).getView().findViewById(R.id.language_btn));
		click(more, top(more).getView().findViewById(R.id.checkEnglish));
		more.onBackPressed();
		click(more, top(more).getView().findViewById(R.id.custom_btn));
		themes = (ListView) top(more).getView().findViewById(R.id.custom_theme_list);
		themes.performItemClick(themes.getAdapter().getView(0, null, themes), 0, 0);
		AppHost.idle(0);
		more.onBackPressed();
		click(more, top(more).getView().findViewById(R.id.language_btn));
		assertTrue(((android.widget.CheckBox) top(more).getView().findViewById(R.id.checkEnglish)).isChecked());

		more.onBackPressed();
		click(more, top(more).getView().findViewById(R.id.custom_btn));
		themes = (ListView) top(more).getView().findViewById(R.id.custom_theme_list);
		themes.getOnItemLongClickListener().onItemLongClick(themes, null, 0, 0);
		click(more, themes.getAdapter().getView(0, null, themes).findViewById(R.id.theme_delete));
		click(more, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(0, themes.getAdapter().getCount());
		ThemeCustomDB db = new ThemeCustomDB(more);
		db.open();
		assertEquals(0, db.getCustomThemeName().getCount());
		db.close();
	}

	/** Save Theme: types the name into the dialog and taps OK. */
	private static void saveTheme(FragmentActivity more, String name) {
		click(more, top(more).getView().findViewById(R.id.savePref));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.groupNameEdit)).setText(name);
		click(more, dialog.findViewById(R.id.ctOkButton));
	}

	/** Taps a line of the Home list; returns the number of lines of the shabad it opens. */
	private static int openShabad(Home_Tab homeTab) {
		Home homeList = (Home) top(homeTab);
		ListView list = ((PullToRefreshListView) homeList.getView().findViewById(R.id.pull_refresh_list))
				.getRefreshableView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppHost.idle(0);
		DBMain db = new DBMain(homeTab);
		db.open();
		int lines = db.getSearchDetails(homeList.randomNumber).getCount();
		db.close();
		return lines;
	}

	/** The list of the shabad page the detail pager shows. */
	private static ListView detail(FragmentActivity homeTab) {
		View pager = top(homeTab).getView();
		pager.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 800);
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.viewpager_search);
		Fragment page = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
		return (ListView) page.getView().findViewById(R.id.search_list);
	}

	private static View row(FragmentActivity homeTab, int position) {
		ListView list = detail(homeTab);
		return list.getAdapter().getView(position, null, list);
	}

	private static Fragment top(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1);
	}

	private static void click(FragmentActivity activity, View view) {
		view.performClick();
		AppHost.idle(0);
	}

	/** The user returns to the Home tab: its activity pauses and resumes. */
	private static void resume(Activity tab) {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
		AppHost.idle(0);
	}
}

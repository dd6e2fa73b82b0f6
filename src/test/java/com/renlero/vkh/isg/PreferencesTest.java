/*
 * Drives the More tab's preference screens under Robolectric and checks their effect on a shabad
 * opened in the Home tab of the same HomeScreen. Each test starts the app through AppHost and
 * opens a shabad with openShabad. It then taps through the screens that replace one another in
 * fragmentcontainer1. Every tap goes through click, which runs AppHost.idle, so listeners and
 * fragment transactions have finished before the next assertion. The row and detail helpers
 * measure the detail pager and build rows fresh from its adapter, so each check sees the settings
 * in force at that moment. Steps within a test depend on their order: each screen is reached from
 * the preference menu after Back, and later assertions rely on what earlier steps saved.
 */
package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calvizo.db.DBMain;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** More -> Preferences: each settings screen changes what an open shabad (Home tab) shows. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void languageSizeAndColourReachAnOpenShabadAndResetUndoesThem() {
		// AppHost.tab index 0 gives the Home tab and index 4 the More tab, as the casts on these
		// lines require.
		HomeScreen home = AppHost.start();
		Home_Tab homeTab = AppHost.tab(home, 0);
		// The line count comes from the database rather than the adapter. Later adapter counts are
		// compared with it, so a language toggle that added or dropped rows would fail.
		int lines = openShabad(homeTab);
		More_Tab more = AppHost.tab(home, 4);
		tap(more, R.id.preference);
		// The baseline before any change: row 1 shows its English line.
		assertEquals(View.VISIBLE, row(homeTab, 1).findViewById(R.id.sggs_english).getVisibility());
		// No style is saved on a fresh start: the screen ticks Default, the readers' font.
		tap(more, R.id.font_style_btn);
		assertTrue(((RadioButton) view(more, R.id.checkDefault)).isChecked());
		// Back returns to the preference menu. Each section below starts with onBackPressed so its
		// button is on screen to tap.
		more.onBackPressed();

		tap(more, R.id.language_btn);
		// Tapping English hides the translation view inside each row; the adapter still holds one
		// row per line.
		tap(more, R.id.checkEnglish);
		assertEquals(lines, detail(homeTab).getAdapter().getCount());
		assertEquals(View.GONE, row(homeTab, 1).findViewById(R.id.sggs_english).getVisibility());

		more.onBackPressed();
		tap(more, R.id.font_size_btn);
		SeekBar roman = (SeekBar) view(more, R.id.seek_roman);
		roman.setProgress(40);
		// setProgress does not lift a finger. The test calls the stop-tracking callback itself
		// before reading the size off a freshly built row.
		shadowOf(roman).getOnSeekBarChangeListener().onStopTrackingTouch(roman);
		AppHost.idle(0);
		TextView romanText = (TextView) row(homeTab, 1).findViewById(R.id.sggs_roman);
		// Example: progress 40 is read as 40 sp. applyDimension turns it into pixels with the test
		// display metrics, and the 0.01 tolerance absorbs float rounding.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
				homeTab.getResources().getDisplayMetrics()), romanText.getTextSize(), 0.01f);
		// A size of 15 among them: reopened, each slider still shows its saved size.
		SeekBar english = (SeekBar) view(more, R.id.seek_english);
		english.setProgress(15);
		shadowOf(english).getOnSeekBarChangeListener().onStopTrackingTouch(english);
		more.onBackPressed();
		tap(more, R.id.font_size_btn);
		// The screen is rebuilt on reopening. The progress values come back from what was saved,
		// not from the SeekBar objects set above.
		assertEquals(40, ((SeekBar) view(more, R.id.seek_roman)).getProgress());
		assertEquals(15, ((SeekBar) view(more, R.id.seek_english)).getProgress());

		more.onBackPressed();
		tap(more, R.id.fontColor);
		tap(more, R.id.gurmukhiFontPicker);
		ColorPicker picker = (ColorPicker) view(more, R.id.picker);
		picker.setColor(Color.BLUE);
		// The expected colour is read back from the picker instead of assuming Color.BLUE. The
		// check compares what the picker holds with what the row shows.
		int chosen = picker.getColor();
		tap(more, R.id.confirmButton);
		// The row is built after confirm, so its Gurmukhi text colour reflects the saved choice.
		assertEquals(chosen, ((TextView) row(homeTab, 1).findViewById(R.id.sggs_gurmukhi)).getCurrentTextColor());

		more.onBackPressed();
		tap(more, R.id.language_btn);
		// Lareevar is switched on so that the reset below has this change to undo as well.
		tap(more, R.id.checkLareevar);
		more.onBackPressed();
		tap(more, R.id.reset_btn);
		// Reset asks for confirmation first. Only the positive button runs it, and the toast
		// confirms it ran.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("Reset Successful", ShadowToast.getTextOfLatestToast());
		// Reset turns Lareevar off with Gurmukhi on: each line shows once.
		assertEquals(lines, detail(homeTab).getAdapter().getCount());
		View row = row(homeTab, 1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.sggs_english).getVisibility());
		// The Roman size returns to 20 sp, undoing the 40 set earlier; the same conversion and
		// tolerance apply.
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
		tap(more, R.id.preference);
		tap(more, R.id.bg_theme_btn);
		tap(more, R.id.checkBlack);
		// The background is checked only after the Home tab pauses and resumes, as when the user
		// switches back to it.
		resume(homeTab);
		View bg = view(homeTab, R.id.image_bg11);
		// getCreatedFromResId reports which drawable resource the background was loaded from, so
		// the preset is checked by resource rather than by pixels.
		assertEquals(R.drawable.black_pattern, shadowOf(bg.getBackground()).getCreatedFromResId());
		// With the black preset, the attribute line of a row is drawn in white.
		assertEquals(Color.WHITE, ((TextView) row(homeTab, 1).findViewById(R.id.sggs_attributes)).getCurrentTextColor());

		tap(more, R.id.customBgButton);
		// The custom button starts an activity for result. The shadow records the intent instead
		// of launching anything, so its action and type can be checked.
		IntentForResult pick = shadowOf(more).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		File image = new File(more.getCacheDir(), "picked.png");
		// A real 4×4 PNG is written to the cache dir, so the returned Uri points at a file the app
		// can decode.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(image));
		// The result is matched to the recorded request by its intent and carries the file Uri, as
		// a gallery pick would.
		shadowOf(more).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		resume(homeTab);
		// A width of 4 shows the background is now the bitmap decoded from picked.png. The same bg
		// view is read again after the second resume.
		assertEquals(4, ((BitmapDrawable) bg.getBackground()).getBitmap().getWidth());
		// With a custom image in place, the Gurmukhi text colour is #00ff00 instead of the
		// preset's.
		assertEquals(Color.parseColor("#00ff00"),
				((TextView) row(homeTab, 1).findViewById(R.id.sggs_gurmukhi)).getCurrentTextColor());
	}

	@Test
	public void aThemeSavedUnderANameIsAppliedAndDeletedAndANameIsUsedOnce() {
		HomeScreen home = AppHost.start();
		More_Tab more = AppHost.tab(home, 4);
		tap(more, R.id.preference);
		// The current settings are saved under "Night", and the theme list shows that name at
		// position 0.
		saveTheme(more, "Night");
		ListView themes = (ListView) view(more, R.id.custom_theme_list);
		assertEquals("Night", ((TextView) themes.getAdapter().getView(0, null, themes)
				.findViewById(R.id.custom_name)).getText().toString());

		more.onBackPressed();
		// Saving the same name again is refused with a toast. The name dialog stays open and the
		// preference screen stays on top.
		saveTheme(more, "Night");
		assertEquals("Theme name already exists!", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(top(more) instanceof PreferencesCls);
		// The dialog is dismissed so that the next saveTheme finds its own new dialog as the
		// latest one.
		ShadowDialog.getLatestDialog().dismiss();

		tap(more, R.id.language_btn);
		// English is turned off before "night" is saved, so the two themes differ in that setting.
		tap(more, R.id.checkEnglish);
		more.onBackPressed();
		// A name that differs only in case is a theme of its own, saved here without English;
		// applying "Night" below takes none of its settings.
		saveTheme(more, "night");
		more.onBackPressed();
		tap(more, R.id.custom_btn);
		themes = (ListView) view(more, R.id.custom_theme_list);
		// Position 0 is still "Night", saved while English was on. Applying it must turn English
		// back on.
		themes.performItemClick(themes.getAdapter().getView(0, null, themes), 0, 0);
		AppHost.idle(0);
		more.onBackPressed();
		tap(more, R.id.language_btn);
		// English is ticked again, showing "Night" was applied and took none of the "night"
		// settings.
		assertTrue(((CheckBox) view(more, R.id.checkEnglish)).isChecked());

		more.onBackPressed();
		tap(more, R.id.custom_btn);
		themes = (ListView) view(more, R.id.custom_theme_list);
		// The long-press listener is called directly with a null view; it shows the delete control
		// on each row.
		themes.getOnItemLongClickListener().onItemLongClick(themes, null, 0, 0);
		click(themes.getAdapter().getView(0, null, themes).findViewById(R.id.theme_delete));
		// Confirming deletes position 0, which is "Night".
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// Reopened, the list still holds "night".
		more.onBackPressed();
		tap(more, R.id.custom_btn);
		themes = (ListView) view(more, R.id.custom_theme_list);
		// One theme remains after reopening, so the deletion was stored and not only removed from
		// the adapter.
		assertEquals(1, themes.getAdapter().getCount());
		assertEquals("night", ((TextView) themes.getAdapter().getView(0, null, themes)
				.findViewById(R.id.custom_name)).getText().toString());
		themes.getOnItemLongClickListener().onItemLongClick(themes, null, 0, 0);
		click(themes.getAdapter().getView(0, null, themes).findViewById(R.id.theme_delete));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// Deleting the last theme empties the open list at once. The ThemeCustomDB query below
		// shows the stored table is empty too.
		assertEquals(0, themes.getAdapter().getCount());
		ThemeCustomDB db = new ThemeCustomDB(more);
		db.open();
		assertEquals(0, db.getCustomThemeName().getCount());
		db.close();
	}

	/** Save Theme: types the name into the dialog and taps OK. */
	private static void saveTheme(FragmentActivity more, String name) {
		tap(more, R.id.savePref);
		// savePref opens the name dialog, and ShadowDialog.getLatestDialog returns it because it
		// is the most recently shown.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.groupNameEdit)).setText(name);
		click(dialog.findViewById(R.id.ctOkButton));
	}

	/** Taps a line of the Home list; returns the number of lines of the shabad it opens. */
	private static int openShabad(Home_Tab homeTab) {
		// The Home tab's top fragment is the Home list, whose pull-to-refresh view wraps the
		// ListView; row 0 is tapped.
		Home homeList = (Home) top(homeTab);
		ListView list = ((PullToRefreshListView) homeList.getView().findViewById(R.id.pull_refresh_list))
				.getRefreshableView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppHost.idle(0);
		DBMain db = new DBMain(homeTab);
		db.open();
		// randomNumber is the shabad the Home list chose. Querying DBMain for it gives the
		// expected line count independently of any adapter.
		int lines = db.getSearchDetails(homeList.randomNumber).getCount();
		db.close();
		return lines;
	}

	/** The list of the shabad page the detail pager shows. */
	private static ListView detail(FragmentActivity homeTab) {
		View pager = top(homeTab).getView();
		// ViewPager creates its pages while it is measured. The 480×800 measure and layout pass
		// makes sure the current page fragment and its view exist before they are read.
		pager.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 800);
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.viewpager_search);
		// The pager adapter is asked for the fragment at the current item, so the list returned is
		// the one the user sees.
		Fragment page = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
		return (ListView) page.getView().findViewById(R.id.search_list);
	}

	private static View row(FragmentActivity homeTab, int position) {
		ListView list = detail(homeTab);
		// Passing no convertView builds a new row, which reflects the settings in force now.
		return list.getAdapter().getView(position, null, list);
	}

	private static View view(FragmentActivity activity, int id) {
		return top(activity).getView().findViewById(id);
	}

	private static void tap(FragmentActivity activity, int id) {
		click(view(activity, id));
	}

	private static Fragment top(FragmentActivity activity) {
		// Both tabs show their current screen in fragmentcontainer1; whatever fragment sits there
		// is treated as the top screen.
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1);
	}

	private static void click(View view) {
		view.performClick();
		// Every click runs pending main-looper work before returning, so the next step sees its
		// result.
		AppHost.idle(0);
	}

	/** The user returns to the Home tab: its activity pauses and resumes. */
	private static void resume(Activity tab) {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
		AppHost.idle(0);
	}
}

/*
 * Robolectric tests that drive the Explore tab with taps, from its row list into each index and on
 * to the reader pages, and check what is shown against rows read straight from the database with
 * DBMain. Each test begins with open(), which starts the app through AppHost, takes the tab at
 * index 1 and opens db, and closeDb closes it after the test. current() flushes pending fragment
 * transactions before it looks up the fragment in fragmentcontainer1, so it is called anew after
 * every tap that swaps fragments. Lists are laid out at 480x800 before their child views are read,
 * and text lists built from adapters are compared with columns read from cursors.
 */
package com.calvizo.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvizo.db.DBMain;
import com.renlero.vkh.isg.AppHost;
import com.renlero.vkh.isg.Home;
import com.renlero.vkh.isg.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J3-J11: the Explore tab's eight rows, each down to its reader, and the long press on row 2. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

	/**
	 * Set by open(); each test looks up its fragments through this activity's support fragment
	 * manager.
	 */
	private FragmentActivity tab;
	/**
	 * Opened in open() on the tab activity; every test must call open() first, since closeDb
	 * dereferences it.
	 */
	private DBMain db;

	@After
	public void closeDb() {
		db.close();
	}

	@Test
	public void chapterIndexOpensAChapterAtItsAng() {
		open(0);
		ExpandableListView chapters = (ExpandableListView) current().getView().findViewById(R.id.chapterList);
		assertEquals(Arrays.asList("Sample Section 1", "Sample Section 2", "Sample Section 3",
				"Sample Section 4", "Sample Section 5"), groups(chapters));
		// Sample Section 2 holds chapters 102-106; chapter 104 begins at Ang 312.
		clickChild(chapters, 1, 2);
		// clickChild expanded group 1 and tapped its child at index 2, the third chapter of Sample
		// Section 2.
		assertEquals("Ang No: 312", text(current(), R.id.title2));
		// The reader's rows must match getSGGS(312) in the same order; gurmukhi also fails the
		// test if that cursor is empty.
		assertEquals(gurmukhi(db.getSGGS(312)), lines(page(current())));
		// Its pages run on to the last Ang, 1430.
		ViewPager viewPager = (ViewPager) current().getView().findViewById(R.id.viewpager_explore);
		// Jumps straight to the last page with smoothScroll false, so a single idle is enough for
		// the title to change.
		viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1, false);
		AppHost.idle(0);
		assertEquals("Ang No: 1430", text(current(), R.id.title2));
	}

	@Test
	public void angByAngOpensTheAskedAngThenTheNext() {
		open(1);
		Fragment pager = current();
		assertEquals(gurmukhi(db.getSGGS(1)), lines(page(pager)));

		// The Open dialog reads the typed number only when its positive button is pressed.
		pager.getView().findViewById(R.id.open_ang_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.open_edit_text)).setText("100");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the OK click queued on the main looper before the page is read.
		AppHost.idle(0);
		assertEquals(gurmukhi(db.getSGGS(100)), lines(page(pager)));

		// Next and then Prev from Ang 100 check both directions: 100 -> 101 -> 100.
		pager.getView().findViewById(R.id.next).performClick();
		AppHost.idle(0);
		assertEquals(gurmukhi(db.getSGGS(101)), lines(page(pager)));
		pager.getView().findViewById(R.id.prev).performClick();
		AppHost.idle(0);
		assertEquals(gurmukhi(db.getSGGS(100)), lines(page(pager)));

		// There is no Ang 0: the asked number is refused and the page stays.
		openPage(pager, "0");
		// openPage has already idled, so the toast from the refused number is the latest one.
		assertEquals("Invalid Ang", ShadowToast.getTextOfLatestToast());
		assertEquals(gurmukhi(db.getSGGS(100)), lines(page(pager)));
	}

	@Test
	public void shabadIndexGurmukhiOpensAShabad() {
		open(2);
		click((ListView) current().getView().findViewById(R.id.explore_item1), 0);
		ExpandableListView shabads = (ExpandableListView) current().getView().findViewById(R.id.shabadList);
		// The Gurmukhi shabad index of the test database has six groups.
		assertEquals(6, shabads.getExpandableListAdapter().getGroupCount());
		// Shabads and group headers in the Gurmukhi font, the headers bold.
		assertEquals("gurbanilipi.ttf", font(shabads.getExpandableListAdapter().getChildView(0, 0, false, null, shabads)
				.findViewById(R.id.lblListItem)));
		// The group view is built straight from the adapter with no convert view, so its font and
		// style are the ones getGroupView sets.
		TextView header = (TextView) shabads.getExpandableListAdapter().getGroupView(0, false, null, shabads)
				.findViewById(R.id.lblListHeader);
		assertEquals("gurbanilipi.ttf", font(header));
		assertEquals(Typeface.BOLD, header.getTypeface().getStyle());
		// Group 1's second shabad is page 38, lines 1-3.
		clickChild(shabads, 0, 1);
		// This reader is checked as the current fragment itself, not through page(), because lines
		// is given current().
		assertEquals(gurmukhi(db.SGGSalphabetdetail(38, 1, 3)), lines(current()));
	}

	@Test
	public void shabadIndexRomanAndHindiListEveryShabadOfAGroup() {
		open(2);
		click((ListView) current().getView().findViewById(R.id.explore_item1), 1);
		ExpandableListView roman = (ExpandableListView) current().getView().findViewById(R.id.shabadList);
		// Children of group 0 must equal the shabdE column of shabadromanSubChapterssub(2, 6), in
		// cursor order.
		assertEquals(column(db.shabadromanSubChapterssub(2, 6), "shabdE"), children(roman, 0));

		// Back returns to the sub-list so its row 2 can be tapped; current() is looked up again
		// after it.
		tab.onBackPressed();
		AppHost.idle(0);
		click((ListView) current().getView().findViewById(R.id.explore_item1), 2);
		assertEquals("SGGS Shabd Index Devanagri(Hindi)", text(current(), R.id.title1));
		ExpandableListView hindi = (ExpandableListView) current().getView().findViewById(R.id.shabadList);
		assertEquals(column(db.shabadSubChapterssub(2, 6), "shabdG"), children(hindi, 0));
		// The Hindi index's headers use a different font file from the Gurmukhi index's.
		assertEquals("Gurbanihindi.ttf", font(hindi.getExpandableListAdapter().getGroupView(0, false, null, hindi)
				.findViewById(R.id.lblListHeader)));
	}

	@Test
	public void alphabeticalIndexOpensTheShabadsOfALetter() {
		open(2);
		click((ListView) current().getView().findViewById(R.id.explore_item1), 3);
		ListView letters = (ListView) current().getView().findViewById(R.id.explore_item1);
		// The letter list shows 26 rows, one for each letter.
		assertEquals(26, letters.getAdapter().getCount());
		click(letters, 0);
		Fragment pager = current();
		ViewPager viewPager = (ViewPager) pager.getView().findViewById(R.id.viewpager_explore);
		// 'A' starts the titles of the shabads on pages 963 and 1, sorted by title.
		assertEquals(2, viewPager.getAdapter().getCount());
		// The pager's first page is page 963, not page 1, which shows the pages are sorted by
		// title.
		assertEquals(gurmukhi(db.SGGSalphabetdetail(963, 1, 3)), lines(page(pager)));
	}

	@Test
	public void alphabeticalReaderCopiesThePressedLineAndPagesBothWays() {
		open(2);
		click((ListView) current().getView().findViewById(R.id.explore_item1), 3);
		click((ListView) current().getView().findViewById(R.id.explore_item1), 0);
		Fragment pager = current();
		// Long press on the first of the page's three lines, then Copy: that line, not the last one.
		ListView list = (ListView) page(pager).getView().findViewById(R.id.sggs_list);
		// Without a layout the list has no child views, and getChildAt(0) would return null.
		layout(list);
		TextView line = (TextView) list.getChildAt(0).findViewById(R.id.sggs_gurmukhi);
		line.performLongClick();
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		// Child 0 of the popup is taken as the Copy action.
		popup.getChildAt(0).performClick();
		ClipboardManager clipboard = (ClipboardManager) tab.getSystemService(Context.CLIPBOARD_SERVICE);
		// Compares with element 0 of the page's three lines, so a copy of any other row fails.
		assertEquals(gurmukhi(db.SGGSalphabetdetail(963, 1, 3)).get(0),
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// 'A' has two pages: Next reaches the last, from which Prev leads back.
		pager.getView().findViewById(R.id.next).performClick();
		AppHost.idle(0);
		// With two pages, Next reaches the last one, where Prev must be visible.
		assertEquals(View.VISIBLE, pager.getView().findViewById(R.id.prev).getVisibility());
	}

	@Test
	public void vaarIndexOpensAPauri() {
		open(3);
		ExpandableListView vaars = (ExpandableListView) current().getView().findViewById(R.id.chapterList);
		assertEquals(Arrays.asList("Sample Vaar 1", "Sample Vaar 2", "Sample Vaar 3", "Sample Vaar 4"),
				groups(vaars));
		clickChild(vaars, 0, 2);
		Fragment pager = current();
		ViewPager viewPager = (ViewPager) pager.getView().findViewById(R.id.viewpager_explore);
		// Sample Vaar 1 has five pauris, and the pager opens at index 2, the tapped child, not at
		// 0.
		assertEquals(5, viewPager.getAdapter().getCount());
		assertEquals(2, viewPager.getCurrentItem());
		assertEquals("Sample Pauri 3 of Vaar 1\n( pauri 3 Of Sample Vaar 1 )", text(pager, R.id.title));
		// Pauri 3 of Vaar 1 is Vaaran lines 5 and 6.
		assertEquals(gurmukhi(db.getSubChapterDetailsExploreVar(3, 3, 5, 6)), lines(page(pager)));
	}

	@Test
	public void dasamGranthIndexOpensASectionAndAPartWithoutSections() {
		open(4);
		ExpandableListView parts = (ExpandableListView) current().getView().findViewById(R.id.chapterList);
		assertEquals(Arrays.asList("Sample Part 1", "Sample Part 2", "Sample Part 3", "Sample Part 4"),
				groups(parts));
		clickChild(parts, 0, 0);
		// Child 0 of Part 1 opens its reader at page 101.
		assertEquals("Page No: 101", text(current(), R.id.title2));
		assertEquals(gurmukhi(db.getSubChapterDetailsExplore(101, 4)), lines(page(current())));

		// Part 4 has no sections: expanding it opens its own page.
		tab.onBackPressed();
		AppHost.idle(0);
		// The list is looked up again after Back, since the index fragment's view may have been
		// rebuilt.
		parts = (ExpandableListView) current().getView().findViewById(R.id.chapterList);
		// Group index 3 is Part 4, which has no sections.
		expand(parts, 3);
		AppHost.idle(0);
		assertEquals("Page No: 2750", text(current(), R.id.title2));
		assertEquals(gurmukhi(db.getSubChapterDetailsExplore(2750, 4)), lines(page(current())));
	}

	@Test
	public void dasamGranthIndexOpensAPartWithoutSectionsOnceAfterAnotherPartIsExpanded() {
		open(4);
		ExpandableListView parts = (ExpandableListView) current().getView().findViewById(R.id.chapterList);
		expand(parts, 0);
		AppHost.idle(0);
		// The count is taken after Part 1 is expanded, so only what expanding Part 4 adds is
		// measured.
		int entries = tab.getSupportFragmentManager().getBackStackEntryCount();
		expand(parts, 3);
		AppHost.idle(0);
		assertEquals("Page No: 2750", text(current(), R.id.title2));
		// Exactly one entry is added, so Part 4's page is opened once and not twice.
		assertEquals(entries + 1, tab.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void dasamGranthPageByPageShowsTheFirstPage() {
		open(5);
		assertEquals(gurmukhi(db.getSubChapterDetailsExplore(1, 4)), lines(page(current())));

		// Back at page 1 from the last page, Next leads on again.
		Fragment pager = current();
		// 2757 is the last page, where Prev is shown.
		openPage(pager, "2757");
		assertEquals(View.VISIBLE, pager.getView().findViewById(R.id.prev).getVisibility());
		openPage(pager, "1");
		assertEquals(gurmukhi(db.getSubChapterDetailsExplore(1, 4)), lines(page(pager)));
		// After the last page has been visited, Next must be visible again at page 1.
		assertEquals(View.VISIBLE, pager.getView().findViewById(R.id.next).getVisibility());
	}

	@Test
	public void kabitByKabitShowsTheFirstKabit() {
		open(6);
		assertEquals(gurmukhi(db.getSubChapterDetailsExplore(1, 6)), lines(page(current())));
	}

	@Test
	public void bhaiNandLalBaniOpensAPartAtItsPage() {
		// Ang by Ang left at Ang 250 first: its page is not Part 2's.
		open(1);
		// Leaves Ang by Ang at Ang 250 first, so the Bhai Nand Lal reader can be checked not to
		// show that page.
		current().getView().findViewById(R.id.open_ang_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.open_edit_text)).setText("250");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(0);
		tab.onBackPressed();
		AppHost.idle(0);
		// Row 7 of the Explore list opens the part list.
		click((ListView) current().getView().findViewById(R.id.explore_item), 7);
		ListView parts = (ListView) current().getView().findViewById(R.id.exp_listitem);
		assertEquals(5, parts.getAdapter().getCount());
		// Position 1 is Part 2.
		click(parts, 1);
		// Part 2 begins at page 30.
		assertEquals(gurmukhi(db.Bhainandlaldatas(30)), lines(page(current())));
	}

	@Test
	public void longPressOnRowTwoOpensHomeAndItsTapIsSwallowed() {
		// A negative row starts the tab without tapping any row.
		open(-1);
		ListView rows = (ListView) current().getView().findViewById(R.id.explore_item);
		layout(rows);
		View row = rows.getChildAt(2);
		float x = row.getWidth() / 2f;
		// The centre of row 2 in list coordinates: half its width across, and its top plus half
		// its height down.
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// DOWN and UP share the same down time, and idling the main looper for 2 seconds between
		// them lets the long-press timeout fire before UP arrives.
		rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Without the long press taking the gesture, this UP would act as a tap on row 2; the test
		// requires Home to be current instead.
		rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		AppHost.idle(0);
		assertTrue(current() instanceof Home);
	}

	/** Starts the Explore tab as the host does and taps row (none when row < 0). */
	private void open(int row) {
		tab = AppHost.tab(AppHost.start(), 1);
		// Opened on the tab activity, so the tests read their expected rows from the same context
		// the screens use.
		db = new DBMain(tab);
		db.open();
		if (row >= 0) {
			click((ListView) current().getView().findViewById(R.id.explore_item), row);
		}
	}

	private Fragment current() {
		// Without this, a tap's pending transaction would leave findFragmentById returning the
		// previous fragment.
		tab.getSupportFragmentManager().executePendingTransactions();
		return tab.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1);
	}

	/** The page the pager fragment shows. */
	private static Fragment page(Fragment pager) {
		ViewPager viewPager = (ViewPager) pager.getView().findViewById(R.id.viewpager_explore);
		// Builds the tag the support FragmentPagerAdapter gives each page from the pager's view id
		// and its current item, so item 2 ends in ":2"; the result is null if no page has that
		// tag.
		return pager.getChildFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.viewpager_explore + ":" + viewPager.getCurrentItem());
	}

	/** The font file a text view's typeface was made from. */
	private static String font(View view) {
		Typeface typeface = ((TextView) view).getTypeface();
		// ShadowTypeface keeps the description the typeface was made from, and the tests compare
		// its family name with the font's asset file name.
		return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
	}

	private static String text(Fragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	/** Types the number into the pager's Open dialog and presses OK. */
	private static void openPage(Fragment pager, String number) {
		pager.getView().findViewById(R.id.open_ang_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.open_edit_text)).setText(number);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(0);
	}

	private static void layout(AbsListView list) {
		// Exact 480x800 specs give the list a fixed size, so the rows that fit on screen get child
		// views.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	private static void click(ListView list, int position) {
		layout(list);
		// getChildAt indexes the visible children, so the position must be among the rows that fit
		// in 800 pixels after layout.
		list.performItemClick(list.getChildAt(position), position, position);
		AppHost.idle(0);
	}

	/** Taps the group's row, which expands it, and lays the list out. */
	private static void expand(ExpandableListView list, int group) {
		// Converts the group to its flat list position, which counts the expanded children above
		// it; the group index is passed as the item id.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		list.performItemClick(null, flat, group);
		// Laid out after the expansion so the new child rows have views.
		layout(list);
	}

	/** Expands the group, then taps its child row. */
	private static void clickChild(ExpandableListView list, int group, int child) {
		expand(list, group);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// A fresh child view from the adapter is clicked directly, so the test relies on the click
		// listener the adapter sets on that view, not on the list's child click.
		adapter.getChildView(group, child, false, null, list).performClick();
		AppHost.idle(0);
	}

	private static List<String> groups(ExpandableListView list) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> texts = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			View view = adapter.getGroupView(g, false, null, list);
			texts.add(((TextView) view.findViewById(R.id.lblListHeader)).getText().toString());
		}
		return texts;
	}

	private static List<String> children(ExpandableListView list, int group) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> texts = new ArrayList<String>();
		for (int c = 0; c < adapter.getChildrenCount(group); c++) {
			View view = adapter.getChildView(group, c, false, null, list);
			texts.add(((TextView) view.findViewById(R.id.lblListItem)).getText().toString());
		}
		return texts;
	}

	/** The Gurmukhi line of each row the reader's list binds. */
	private static List<String> lines(Fragment reader) {
		ListView list = (ListView) reader.getView().findViewById(R.id.sggs_list);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with no convert view builds every row, including rows off screen, so no
			// layout is needed.
			View row = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) row.findViewById(R.id.sggs_gurmukhi)).getText().toString());
		}
		return texts;
	}

	private static List<String> gurmukhi(Cursor c) {
		return column(c, "gurmukhi");
	}

	private static List<String> column(Cursor c, String column) {
		List<String> texts = new ArrayList<String>();
		// A fresh cursor starts before its first row, so this loop reads every row.
		while (c.moveToNext()) {
			texts.add(c.getString(c.getColumnIndex(column)));
		}
		c.close();
		// An empty cursor fails here, so two empty lists can never make an assertion pass.
		assertTrue(texts.size() > 0);
		return texts;
	}
}

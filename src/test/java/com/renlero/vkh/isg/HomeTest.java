/*
 * Tests the Home tab against isg.db read directly: the list must show the gurmukhi lines of shabd
 * randomNumber, a tapped line opens SearchDetailPager on that shabd with the tapped line marked,
 * Next moves to shabd n + 1, and a pull gesture loads another shabd. lines() queries the gurbani
 * table by shabd and column() picks one field from each row, so expected texts follow the bundled
 * data rather than fixed strings. Row texts are read by asking each adapter for a freshly built
 * view per position.
 */
package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeListsAShabdAndATappedLineOpensItAndNextShowsTheNextShabd() {
		HomeScreen home = AppHost.start();
		Home_Tab tab = AppHost.tab(home, 0);
		Home homeList = (Home) tab.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1);
		// The Home fragment's picked shabd number, which must fall within 1 to 250.
		int n = homeList.randomNumber;
		assertTrue(n >= 1 && n <= 250);
		List<String[]> lines = lines(home, n);
		ListView list = list(homeList);
		assertEquals(column(lines, 1), rowTexts(list));

		// Position 1 is tapped, so in the detail list only row 1 should carry the marking colour.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		AppHost.idle(0);
		SearchDetailPager pager = (SearchDetailPager) tab.getSupportFragmentManager()
				.findFragmentById(R.id.fragmentcontainer1);
		ViewPager viewPager = (ViewPager) pager.getView().findViewById(R.id.viewpager_search);
		ListView detail = detail(viewPager);
		// The detail list has one row for each line of the shabd, in ID order.
		assertEquals(lines.size(), detail.getAdapter().getCount());
		for (int i = 0; i < lines.size(); i++) {
			View row = detail.getAdapter().getView(i, null, detail);
			assertEquals(lines.get(i)[1], text(row, R.id.sggs_gurmukhi));
			assertEquals(lines.get(i)[2], text(row, R.id.sggs_roman));
			assertEquals(lines.get(i)[3], text(row, R.id.sggs_english));
			assertEquals(lines.get(i)[4], text(row, R.id.sggs_attributes));
			assertEquals(View.GONE, row.findViewById(R.id.sggs_hindi).getVisibility());
			TextView roman = (TextView) row.findViewById(R.id.sggs_roman);
			// Only the tapped line's roman text has the colour #E41B17; every other row must not.
			assertEquals(i == 1, roman.getCurrentTextColor() == Color.parseColor("#E41B17"));
		}

		pager.getView().findViewById(R.id.next_).performClick();
		AppHost.idle(0);
		detail = detail(viewPager);
		List<String> romans = new ArrayList<String>();
		for (int i = 0; i < detail.getAdapter().getCount(); i++) {
			romans.add(text(detail.getAdapter().getView(i, null, detail), R.id.sggs_roman));
		}
		// After Next the detail's roman texts must match those of shabd n + 1.
		assertEquals(column(lines(home, n + 1), 2), romans);
	}

	@Test
	public void pullingTheListLoadsAnotherShabd() {
		// A shabd pinned from a search result (shabd 2143 holds the Dasam Granth sample hit).
		HomeScreen home = AppHost.start();
		// Saved before the tab is created, so the Home list starts from shabd 2143.
		new AppPreferences(home, "settings_pref").SaveIntData("randomNumber", 2143);
		Home_Tab tab = AppHost.tab(home, 0);
		Home homeList = (Home) tab.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1);
		ListView list = list(homeList);
		assertTrue(rowTexts(list).contains("zorvk gwlo rwmdo lyhnu swlo vNdw"));

		PullToRefreshListView pull = (PullToRefreshListView) homeList.getView().findViewById(R.id.pull_refresh_list);
		// Without a size the pull list cannot take the drag.
		layout(homeList.getView());
		long t = SystemClock.uptimeMillis();
		// Down at y 20, then 14 moves from 60 to 580 in steps of 40, then up at 600: a downward
		// drag of 580 pixels from near the top.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 20, 0));
		for (int y = 60; y <= 600; y += 40) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 240, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 600, 0));
		AppHost.idle(0);

		// A shabd from 1 to 250 can never be the pinned 2143, so the refreshed list must show
		// different lines.
		int n = homeList.randomNumber;
		assertTrue(n >= 1 && n <= 250);
		List<String> shown = rowTexts(list);
		assertEquals(column(lines(home, n), 1), shown);
		assertFalse(shown.contains("zorvk gwlo rwmdo lyhnu swlo vNdw"));
	}

	/** ID, gurmukhi, roman, english, attributes of each line of shabd n in isg.db. */
	private static List<String[]> lines(HomeScreen home, int n) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath("isg.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// Ordered by ID so each list compares in the app's line order.
		Cursor c = db.rawQuery("SELECT ID, gurmukhi, roman, english, attributes FROM gurbani WHERE shabd = ? ORDER BY ID",
				new String[] { String.valueOf(n) });
		List<String[]> lines = new ArrayList<String[]>();
		while (c.moveToNext()) {
			lines.add(new String[] { c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4) });
		}
		c.close();
		db.close();
		return lines;
	}

	private static List<String> column(List<String[]> lines, int i) {
		List<String> texts = new ArrayList<String>();
		for (String[] line : lines) {
			texts.add(line[i]);
		}
		return texts;
	}

	private static ListView list(Home homeList) {
		// The pull-to-refresh wrapper holds the real ListView inside.
		return ((PullToRefreshListView) homeList.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static List<String> rowTexts(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(text(list.getAdapter().getView(i, null, list), R.id.list_text_home));
		}
		return texts;
	}

	/** The list of the detail page the pager shows. */
	private static ListView detail(ViewPager viewPager) {
		// Asks the adapter for the fragment at the current position to reach the list on the shown
		// page.
		Fragment page = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
		return (ListView) page.getView().findViewById(R.id.search_list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void layout(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}
}

package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvizo.db.DBMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J15: Baanis tab -> the list -> a baani in one piece, or a chapter of one, with next. */
@RunWith(RobolectricTestRunner.class)
public class BaanisTest {

	@Test
	public void listThenABaaniWithoutChaptersShowsItsLines() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 3);
		ListView list = (ListView) current(tab).getView().findViewById(R.id.baanis_first_list);
		assertEquals(36, list.getAdapter().getCount());
		assertEquals("Japji Sahib", rowText(list, 0));
		assertEquals("Aartee", rowText(list, 35));

		click(list, 2);
		View main = current(tab).getView();
		assertEquals("Tvai Prasadh Savaiye (Sravag Sudh)",
				((TextView) main.findViewById(R.id.title_ba)).getText().toString());
		// Its range 72043-72083 holds the sample rows 72043, 72060, 72083.
		assertEquals(Arrays.asList("Morvee Ravotee Surmo Beluno Dumeko Halbee",
				"Beluno Dumeko Halbee Nadraak Kavelo Morvee",
				"Morvee Ravotee Surmo Beluno Dumeko Halbee"), romanLines(tab, main));
	}

	@Test
	public void aBaaniWithChaptersOpensAChapterAndNextMovesToTheNextOne() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 3);
		click((ListView) current(tab).getView().findViewById(R.id.baanis_first_list), 0);
		ListView chapters = (ListView) current(tab).getView().findViewById(R.id.baanis_second_list);
		assertEquals(10, chapters.getAdapter().getCount());
		assertEquals("Pauri   1-4", rowText(chapters, 0));

		click(chapters, 0);
		View main = current(tab).getView();
		TextView title = (TextView) main.findViewById(R.id.title_ba);
		assertEquals("Pauri   1-4", title.getText().toString());
		// Chapter 1 is IDs 1-37: the sample rows 1, 2, 3, 37.
		assertEquals(Arrays.asList("Surmo Beluno Dumeko Halbee Nadraak Kavelo",
				"Halbee Nadraak Kavelo Morvee Ravotee Surmo",
				"Morvee Ravotee Surmo Beluno Dumeko Halbee",
				"Nadraak Kavelo Morvee Ravotee Surmo Beluno"), romanLines(tab, main));

		main.findViewById(R.id.next_baani).performClick();
		frames(tab);
		assertEquals("Pauri   5-7", title.getText().toString());
		// Chapter 2 is IDs 38-61: the sample rows 38, 44, 45, 46, 61.
		List<String> lines = romanLines(tab, main);
		assertEquals(5, lines.size());
		assertEquals("Ravotee Surmo Beluno Dumeko Halbee Nadraak", lines.get(0));
		assertEquals("Nadraak Kavelo Morvee Ravotee Surmo Beluno", lines.get(4));

		// A settings change (font size, colour) sends "broad": the page reloads chapter 2 alone.
		LocalBroadcastManager.getInstance(tab).sendBroadcast(new Intent("broad"));
		AppHost.idle(0);
		assertEquals(lines, romanLines(tab, main));
	}

	@Test
	public void aChapterWhoseIdAnotherBaaniAlsoUsesShowsItsOwnLines() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 3);
		// Baarah Maha's chapters 127-140 are also chapter ids of the two Asa Di Vaar paginations.
		click((ListView) current(tab).getView().findViewById(R.id.baanis_first_list), 15);
		ListView chapters = (ListView) current(tab).getView().findViewById(R.id.baanis_second_list);
		assertEquals("Chet", rowText(chapters, 1));

		click(chapters, 1);
		// Chet is IDs 5462-5470: the sample rows 5462, 5463, 5464, 5470 (not Asa Di Vaar's 20376, 20381).
		assertEquals(Arrays.asList("Ravotee Surmo Beluno Dumeko Halbee Nadraak",
				"Dumeko Halbee Nadraak Kavelo Morvee Ravotee",
				"Kavelo Morvee Ravotee Surmo Beluno Dumeko",
				"Ravotee Surmo Beluno Dumeko Halbee Nadraak"), romanLines(tab, current(tab).getView()));
	}

	@Test
	public void aChapterOfSeveralLineRangesShowsEachRange() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 3);
		click((ListView) current(tab).getView().findViewById(R.id.baanis_first_list), 14);
		click((ListView) current(tab).getView().findViewById(R.id.baanis_second_list), 0);
		// Pauri 1 (chapter 128) is IDs 20376-20381 and 20880-20899: the sample rows 20376, 20381, 20880, 20899.
		assertEquals(Arrays.asList("Kavelo Morvee Ravotee Surmo Beluno Dumeko",
				"Nadraak Kavelo Morvee Ravotee Surmo Beluno",
				"Kavelo Morvee Ravotee Surmo Beluno Dumeko",
				"Morvee Ravotee Surmo Beluno Dumeko Halbee"), romanLines(tab, current(tab).getView()));

		// Punctuation on, back to the list, chapter position 15 (chapter 143): IDs 20441-20444
		// and 21328-21362, the sample rows 20441, 20444, 21328-21331, 21362, each row's
		// punctuation beside its own meaning.
		new AppPreferences(tab, "languages").SaveIntData("punctuation", 1);
		tab.getSupportFragmentManager().popBackStackImmediate();
		click((ListView) current(tab).getView().findViewById(R.id.baanis_second_list), 15);
		List<String> english = new ArrayList<String>();
		List<String> punctuation = new ArrayList<String>();
		DBMain db = new DBMain(tab);
		db.open();
		for (long[] range : new long[][] { { 20441, 20444 }, { 21328, 21362 } }) {
			Cursor c = db.getBaanisGurbani(range[0], range[1]);
			while (c.moveToNext()) {
				english.add("Placeholder meaning of line " + c.getInt(c.getColumnIndex("ID")) + ".");
				punctuation.add(c.getString(c.getColumnIndex("punctuation")));
			}
			c.close();
		}
		db.close();
		assertEquals(7, english.size());
		View main = current(tab).getView();
		assertEquals(english, lines(tab, main, R.id.baanis_english));
		assertEquals(punctuation, lines(tab, main, R.id.baanis_punct));
	}

	private static Fragment current(FragmentActivity tab) {
		return tab.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1);
	}

	private static String rowText(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	private static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppHost.idle(0);
	}

	/** A second of the display's frames, which Robolectric does not draw: the pager's scroll runs to its end. */
	private static void frames(FragmentActivity tab) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = tab.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** The roman lines of the page the pager shows. */
	private static List<String> romanLines(FragmentActivity tab, View main) {
		return lines(tab, main, R.id.baanis_roman);
	}

	/** The text of the given row field, for each row of the page the pager shows. */
	private static List<String> lines(FragmentActivity tab, View main, int field) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_baanis);
		for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
			if (f instanceof BaanisMainTwo && f.getView() != null
					&& f.getArguments().getInt("current_page") == pager.getCurrentItem()) {
				ListView list = (ListView) f.getView().findViewById(R.id.baanis_main_list);
				ListAdapter adapter = list.getAdapter();
				List<String> lines = new ArrayList<String>();
				for (int i = 0; i < adapter.getCount(); i++) {
					View row = adapter.getView(i, null, list);
					lines.add(((TextView) row.findViewById(field)).getText().toString());
				}
				return lines;
			}
		}
		throw new AssertionError("no page " + pager.getCurrentItem());
	}
}

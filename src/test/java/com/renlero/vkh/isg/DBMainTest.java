/*
 * Robolectric tests that call DBMain queries directly and check the rows they return. Before each
 * test, open() starts the app through AppHost so the database is in place, then opens DBMain on
 * the HomeScreen it returns; close() closes it after. ids() drains a cursor into a list of one
 * column's values and closes the cursor.
 */
package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.calvizo.db.DBMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The queries the jobs rest on, on the isg.db that the build makes and Splash copies. */
@RunWith(RobolectricTestRunner.class)
public class DBMainTest {
	private DBMain db;

	@Before
	public void open() {
		db = new DBMain(AppHost.start());
		db.open();
	}

	@After
	public void close() {
		db.close();
	}

	private static List<Long> ids(Cursor c, String column) {
		List<Long> ids = new ArrayList<Long>();
		while (c.moveToNext()) {
			ids.add(c.getLong(c.getColumnIndex(column)));
		}
		c.close();
		return ids;
	}

	@Test
	public void homeReadsAShabadsLinesThroughHomeIndex() {
		Cursor c = db.getGurbani(7);
		// getGurbani(7) must give more than one row, and every row must have shabd 7.
		assertTrue(c.getCount() > 1);
		while (c.moveToNext()) {
			assertEquals(7, c.getInt(c.getColumnIndex("shabd")));
		}
		assertTrue(ids(db.getGurbani(7), "ID").contains(262L));
	}

	@Test
	public void sggsChapterIndexHasChaptersBetweenItsMains() {
		List<Long> mains = ids(db.getMainChaptersForExplore0(), "chapterID");
		assertTrue(mains.size() > 1);
		// Sub-chapters are asked for strictly between the first two main chapter IDs: one after
		// the first and one before the second.
		Cursor children = db.getSubChaptersForExplore0(mains.get(0) + 1, mains.get(1) - 1);
		assertTrue(children.getCount() > 0);
		children.close();
	}

	@Test
	public void romanFirstLettersAtTheBeginningFindTheLines() {
		List<Long> found = ids(db.getRomanFLBWithoutSpace("zor"), "ID");
		assertTrue(found.contains(262L));
		assertTrue(found.contains(70060L));
		// The letters "zor" match exactly these two IDs and no others.
		assertEquals(2, found.size());
	}

	@Test
	public void aRomanPhraseOfOneVowelKeepsTheScriptureFilter() {
		// 'a' looks for a, o or u; the filter holds for all three.
		Cursor c = db.getSearchListRoman("a", "AND scrpt= '4'");
		assertTrue(c.getCount() > 0);
		while (c.moveToNext()) {
			assertEquals(4, c.getInt(c.getColumnIndex("scrpt")));
		}
		c.close();
	}
}

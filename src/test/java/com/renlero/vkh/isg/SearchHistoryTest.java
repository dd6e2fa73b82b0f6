/*
 * Runs searches through SearchTest's helpers on the Search tab (index 2), then opens the history
 * list and checks what it holds. Each check is made against both the list adapter and the
 * SearchHistoryDB table. Three searches, one a repeat, plus an empty one must leave two entries in
 * the order first searched. Tapping the second entry re-runs it into SearchListLatest. After Back,
 * confirming Clear empties both the list and the table.
 */
package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvizo.db.SearchHistoryDB;
import com.renlero.vkh.isg.SearchLatest.SearchListLatest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J14: each search is kept in SearchHistoryDB; the history lists, re-runs and clears them. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

	@Test
	public void searchesAreListedOnceRerunOnTapAndCleared() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 2);
		SearchTest.search(tab, SearchTest.ROMAN, SearchTest.PHRASE, "zorvak tailmee");
		SearchTest.search(tab, SearchTest.GURMUKHI, SearchTest.BEGINNING, "ztb");
		// The same search again is not stored twice.
		SearchTest.search(tab, SearchTest.ROMAN, SearchTest.PHRASE, "zorvak tailmee");
		// An empty search only toasts: it is not stored.
		((EditText) SearchTest.form(tab).findViewById(R.id.search_edit)).setText("");
		// An empty search opens no result list, so the form stays on top for the History tap.
		SearchTest.form(tab).findViewById(R.id.search_btn).performClick();

		SearchTest.form(tab).findViewById(R.id.HistoryText).performClick();
		AppHost.idle(0);
		ListView list = (ListView) SearchTest.current(tab).getView().findViewById(R.id.searchHistoryList);
		// The repeat neither adds an entry nor moves "zorvak tailmee" from first place.
		assertEquals(Arrays.asList("zorvak tailmee", "ztb"), names(list));
		assertEquals(2, storedRows(tab));

		// Re-run with all its first letters: 'z' alone would also list 70060.
		list.performItemClick(null, 1, 1);
		AppHost.idle(0);
		assertTrue(SearchTest.current(tab) instanceof SearchListLatest);
		// The re-run keeps its Gurmukhi beginning search: only ID 262 is listed.
		assertEquals(Arrays.asList(SearchTest.G262), SearchTest.rows(SearchTest.current(tab).getView()));

		tab.getSupportFragmentManager().popBackStackImmediate();
		AppHost.idle(0);
		// The list is looked up again because Back rebuilt the history screen's view.
		list = (ListView) SearchTest.current(tab).getView().findViewById(R.id.searchHistoryList);
		SearchTest.current(tab).getView().findViewById(R.id.clearHistory).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(0);
		// The open list empties in place after the confirmation, without reopening the screen.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, storedRows(tab));
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.historySearchText)).getText().toString());
		}
		return names;
	}

	private static int storedRows(FragmentActivity tab) {
		SearchHistoryDB db = new SearchHistoryDB(tab);
		db.open();
		// The table is counted directly, independently of the history screen. The cursor is closed
		// before the database.
		Cursor c = db.getSearchHistory();
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}
}

/*
 * Drives the Search tab's form and result list under Robolectric against the sample database,
 * where IDs 262 and 70060 are the rows the queries target. search() sets the language and
 * criterion spinners and the text, then taps Search. It requires SearchListLatest on top with a
 * count label matching its rows, and returns each row's shown line. form() pops back first when a
 * result list is on top, so calls can be chained in one test. advanced() sets the filter spinners
 * on the same form before search() runs. SearchHistoryTest reuses these static helpers and
 * constants.
 */
package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvizo.db.DatabaseSample1;
import com.renlero.vkh.isg.New.HomeShabadDetailView;
import com.renlero.vkh.isg.SearchLatest.SearchListLatest;
import com.renlero.vkh.isg.SearchLatest.SearchNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/** J12: Search tab -> the form -> SearchListLatest's rows -> a tapped row's shabad. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	// Spinner positions of the form: language, criterion.
	static final int ROMAN = 1, GURMUKHI = 2;
	static final int BEGINNING = 1, ANYWHERE = 2, PHRASE = 3;
	// ID 262 (shabd 7) and ID 70060 of the sample database.
	static final String R262 = "Zorvak Tailmee Bandor Kesu Nameer Paado";
	static final String R70060 = "Zorvak Gaalo Raamdo Lehnu Saalo Vandaa";
	static final String G262 = "zorvk tYlmI bMdor kysu nmIr pwdo";
	static final String G70060 = "zorvk gwlo rwmdo lyhnu swlo vNdw";

	@Test
	public void romanSearchesByEachCriterion() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 2);
		// "zor" at the start matches both rows, listed with 262 before 70060.
		assertEquals(Arrays.asList(R262, R70060), search(tab, ROMAN, BEGINNING, "zor"));
		// Single letters separated by spaces are read as first letters: z, t, b match only ID 262.
		assertEquals(Arrays.asList(R262), search(tab, ROMAN, BEGINNING, "z t b"));
		assertEquals(Arrays.asList(R262), search(tab, ROMAN, BEGINNING, "zor tai"));
		// A doubled space between words gives the same result as a single space.
		assertEquals(Arrays.asList(R262), search(tab, ROMAN, BEGINNING, "zor  tai"));
		assertEquals(Arrays.asList(R262), search(tab, ROMAN, ANYWHERE, "tailm"));
		assertEquals(Arrays.asList(R262), search(tab, ROMAN, ANYWHERE, "t b k"));
		assertEquals(Arrays.asList(R262), search(tab, ROMAN, PHRASE, "zorvak tailmee"));
	}

	@Test
	public void gurmukhiSearchesByEachCriterion() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 2);
		// "ztb" as one word is searched as first letters of consecutive words.
		assertEquals(Arrays.asList(G262), search(tab, GURMUKHI, BEGINNING, "ztb"));
		assertEquals(Arrays.asList(G262), search(tab, GURMUKHI, BEGINNING, "zorvk tYlmI"));
		// Single letters with spaces are joined into first letters, as 'zg'.
		assertEquals(Arrays.asList(G70060), search(tab, GURMUKHI, BEGINNING, "z g"));
		assertEquals(Arrays.asList(G262), search(tab, GURMUKHI, ANYWHERE, "tYlm"));
		assertEquals(Arrays.asList(G262), search(tab, GURMUKHI, ANYWHERE, "t b k"));
		assertEquals(Arrays.asList(G262), search(tab, GURMUKHI, PHRASE, "tYlmI bMdor"));
	}

	@Test
	public void theWildcardTickKeepsRowsTheInitialsFilterDrops() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 2);
		// The wildcard box is ticked once, before both searches below.
		form(tab).findViewById(R.id.wildcard).performClick();
		// Without it, 'z k' also needs 'zk' in the initials (gamma): no row has that.
		assertEquals(Arrays.asList(G262, G70060), search(tab, GURMUKHI, ANYWHERE, "z k"));
		// Roman first letters anywhere with a word between 'b' and 'n'.
		assertEquals(Arrays.asList(R262), search(tab, ROMAN, ANYWHERE, "t b n"));
	}

	@Test
	public void advancedFiltersTakeScriptureRaagAndWriterFromTheirSpinners() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 2);
		// Scripture, raag and writer are all set to position 1; with them, "zor" keeps only ID
		// 262.
		advanced(tab, 1, 1, 1);
		Spinner raag = (Spinner) form(tab).findViewById(R.id.spinner_raag);
		Spinner writer = (Spinner) form(tab).findViewById(R.id.spinner_writer);
		// getRaagas gives 1..15 and getWriters 1..8, each after its "select" entry.
		assertEquals(16, raag.getAdapter().getCount());
		// Each list is numbered so that the entry at position n is n: "15" sits at 15 and "8" at
		// 8.
		assertEquals("15", raag.getAdapter().getItem(15));
		assertEquals(9, writer.getAdapter().getCount());
		assertEquals("8", writer.getAdapter().getItem(8));
		assertEquals(Arrays.asList(R262), search(tab, ROMAN, BEGINNING, "zor"));

		advanced(tab, 0, 0, 7);
		// Back from the results resumed the form: its lists are loaded again, not added twice.
		assertEquals(16, ((Spinner) form(tab).findViewById(R.id.spinner_raag)).getAdapter().getCount());
		// With only writer 7 set, "z" at the start finds only ID 70060.
		assertEquals(Arrays.asList(G70060), search(tab, GURMUKHI, BEGINNING, "z"));

		// A scripture alone: a phrase is still found inside a line, a first-letter word anywhere.
		advanced(tab, 1, 0, 0);
		assertEquals(Arrays.asList(G262), search(tab, GURMUKHI, PHRASE, "tYlmI bMdor"));
		advanced(tab, 1, 0, 0);
		form(tab).findViewById(R.id.wildcard).performClick();
		assertEquals(Arrays.asList(R262), search(tab, ROMAN, ANYWHERE, "tailm"));
	}

	@Test
	public void tappingAResultOpensItsShabad() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 2);
		search(tab, ROMAN, PHRASE, "zorvak tailmee");
		ListView list = (ListView) current(tab).getView().findViewById(R.id.search_list);
		// Tapping result row 0 opens the shabad pager in the same container.
		list.getAdapter().getView(0, null, list).performClick();
		AppHost.idle(0);
		assertTrue(current(tab) instanceof SearchDetailPager);
		HomeShabadDetailView shabad = null;
		// The shabad page is one of the pager's child fragments; the loop keeps the last
		// HomeShabadDetailView it finds.
		for (Fragment f : current(tab).getChildFragmentManager().getFragments()) {
			if (f instanceof HomeShabadDetailView) {
				shabad = (HomeShabadDetailView) f;
			}
		}
		ListView lines = (ListView) shabad.getView().findViewById(R.id.search_list);
		List<String> roman = new ArrayList<String>();
		for (int i = 0; i < lines.getAdapter().getCount(); i++) {
			roman.add(((TextView) lines.getAdapter().getView(i, null, lines).findViewById(R.id.sggs_roman)).getText().toString());
		}
		// Shabd 7 holds IDs 259-262, 267, 268.
		assertEquals(6, roman.size());
		// Lines are in ID order 259, 260, 261, 262, so R262 is at index 3.
		assertEquals(R262, roman.get(3));
	}

	@Test
	public void backFromAShabadShowsTheSameGurmukhiRows() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 2);
		// One word, then words of several letters: the two branches that filter on the roman text.
		for (String text : new String[] { "ztb", "zorvk tYlmI" }) {
			search(tab, GURMUKHI, BEGINNING, text);
			ListView list = (ListView) current(tab).getView().findViewById(R.id.search_list);
			list.getAdapter().getView(0, null, list).performClick();
			AppHost.idle(0);
			// Back from the shabad must restore the same result rows, not a reloaded or altered
			// list.
			tab.getSupportFragmentManager().popBackStackImmediate();
			AppHost.idle(0);
			assertEquals(Arrays.asList(G262), rows(current(tab).getView()));
		}
	}

	@Test
	public void longPressBookmarksARowTheInitialsFoundIntoAFolder() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 2);
		// Found by its initials 'tbk' alone: no line starts with t, b, k.
		assertEquals(Arrays.asList(R262), search(tab, ROMAN, ANYWHERE, "t b k"));
		ListView list = (ListView) current(tab).getView().findViewById(R.id.search_list);
		// getChildAt(0) needs a laid-out list; before layout the list has no child rows.
		FavouritesTest.layout(list);
		// Consumed: the row's click does not follow when the finger lifts.
		assertTrue(list.getChildAt(0).performLongClick());
		AppHost.idle(0);
		// The row menu's bookmark button is tapped, and the following alert is confirmed with its
		// positive button.
		ShadowDialog.getLatestDialog().findViewById(R.id.bkBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(0);
		ListView folders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.folder_list_slert);
		// The first tap at position 0 opens the naming dialog, where the folder "Search" is
		// created. The second tap at position 0 follows, and by then the bookmark is stored.
		folders.performItemClick(null, 0, 0);
		AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) create.findViewById(R.id.groupNameEdit)).setText("Search");
		create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(0);
		folders.performItemClick(null, 0, 0);
		AppHost.idle(0);

		DatabaseSample1 saved = new DatabaseSample1(tab);
		saved.open();
		Cursor c = saved.getBookmarks();
		assertTrue(c.moveToFirst());
		// The bookmark stores the ID as the string "262", and a script value is saved with it.
		assertEquals("262", c.getString(c.getColumnIndex("IDS")));
		assertNotNull(c.getString(c.getColumnIndex("scrpt")));
		saved.close();
		assertEquals("Bookmarked Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aGurmukhiSearchLeftBeforeItRunsFinishesQuietly() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 2);
		View form = form(tab);
		final List<Runnable> held = new ArrayList<Runnable>();
		// AsyncTask work is held in a list instead of running, so the test can leave the results
		// screen before the search does its work.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				held.add(task);
			}
		});
		((Spinner) form.findViewById(R.id.spinner_choose_lang)).setSelection(GURMUKHI, false);
		((Spinner) form.findViewById(R.id.spinner_criteria)).setSelection(PHRASE, false);
		((EditText) form.findViewById(R.id.search_edit)).setText("tYlmI");
		form.findViewById(R.id.search_btn).performClick();
		AppHost.idle(0);
		assertTrue(current(tab) instanceof SearchListLatest);
		tab.getSupportFragmentManager().popBackStackImmediate();
		AppHost.idle(0);
		// size() is read on every pass, so tasks queued by a held task also run.
		for (int i = 0; i < held.size(); i++) {
			held.get(i).run();
		}
		AppHost.idle(0);
		// The late task leaves the form in place and throws nothing.
		assertTrue(current(tab) instanceof SearchNew);
	}

	static Fragment current(FragmentActivity tab) {
		return tab.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1);
	}

	/** The form's view; Back first when a result list shows, as the user would. */
	static View form(FragmentActivity tab) {
		// SearchNew is the form. Any other top fragment is a result list, so Back is pressed once.
		if (!(current(tab) instanceof SearchNew)) {
			tab.getSupportFragmentManager().popBackStackImmediate();
			AppHost.idle(0);
		}
		return current(tab).getView();
	}

	/** Ticks Advanced and picks the scripture, raag and writer spinner positions (0 = none). */
	static void advanced(FragmentActivity tab, int scripture, int raag, int writer) {
		View form = form(tab);
		form.findViewById(R.id.advancedchecking).performClick();
		((Spinner) form.findViewById(R.id.spinner_scripture)).setSelection(scripture, false);
		((Spinner) form.findViewById(R.id.spinner_raag)).setSelection(raag, false);
		((Spinner) form.findViewById(R.id.spinner_writer)).setSelection(writer, false);
	}

	/** Fills the form, taps Search and returns the rows SearchListLatest shows. */
	static List<String> search(FragmentActivity tab, int language, int criterion, String text) {
		View form = form(tab);
		((Spinner) form.findViewById(R.id.spinner_choose_lang)).setSelection(language, false);
		((Spinner) form.findViewById(R.id.spinner_criteria)).setSelection(criterion, false);
		((EditText) form.findViewById(R.id.search_edit)).setText(text);
		form.findViewById(R.id.search_btn).performClick();
		AppHost.idle(0);
		// Any other top fragment fails the search before its rows are read.
		assertTrue(current(tab) instanceof SearchListLatest);
		List<String> rows = rows(current(tab).getView());
		// Example: two rows require the label "2 Search Results".
		assertEquals(rows.size() + " Search Results",
				((TextView) current(tab).getView().findViewById(R.id.count)).getText().toString());
		return rows;
	}

	static List<String> rows(View results) {
		ListView list = (ListView) results.findViewById(R.id.search_list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Every search reads the sggs_roman view. Gurmukhi searches compare it with the G
			// constants, so in those result lists that view shows the Gurmukhi line.
			rows.add(((TextView) row.findViewById(R.id.sggs_roman)).getText().toString());
		}
		return rows;
	}
}

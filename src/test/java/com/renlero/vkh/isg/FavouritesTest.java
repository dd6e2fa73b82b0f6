/*
 * Drives the Favourites screens end to end under Robolectric and checks both what the adapters
 * show and what BookMarksDataBase and FolderDataBase hold. Each test starts the app through
 * AppHost, switches tabs, clicks views and sends synthetic touches, calling AppHost.idle(0) after
 * most steps. fragment() flushes pending transactions before each lookup of the tab's container
 * fragment, so every step sees the screen the previous click opened. layout() gives lists a fixed
 * 480 by 800 size so getChildAt returns real rows. The two folder tests share their setup through
 * favouritesWithSecondDraggedOntoFirst and deleteFirstCell, and a last test checks folder order in
 * a database FolderDB opened first.
 */
package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvizo.db.BookMarksDataBase;
import com.calvizo.db.FolderDB;
import com.calvizo.db.FolderDataBase;
import com.calvizo.explore.ParseChaptersPager;
import com.org.askerov.dynamicgrid.DynamicGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J17: Favourites, from More: folders grid -> a folder's bookmarks -> the bookmark's lines. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Test
	public void bookmarkFromExploreOpensItsLinesAndSwipeDeletesIt() {
		HomeScreen home = AppHost.start();

		// Explore -> SGGS Ang by Ang, Next: tap a line of Ang 2, Bookmark, Yes, New Folder "Ang two".
		// (A bookmark keeps the query of the page loaded last; on the freshly opened pager that is
		// not Ang 1's, so the test reads a page reached by Next.)
		FragmentActivity explore = AppHost.tab(home, 1);
		ListView rows = (ListView) fragment(explore).getView().findViewById(R.id.explore_item);
		// Without a measure and layout pass the ListView has no child views, so getChildAt(1)
		// would return null.
		layout(rows);
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		AppHost.idle(0);
		// fragment() runs the pending replacement first, so the pager that took the list's place
		// is found, and the assertion confirms the tap opened ParseChaptersPager.
		Fragment pager = fragment(explore);
		assertTrue(pager instanceof ParseChaptersPager);
		pager.getView().findViewById(R.id.next).performClick();
		AppHost.idle(0);
		// Pages of the view pager are found by the tag FragmentPagerAdapter gives them,
		// "android:switcher:<pager id>:<position>"; position 1 is the page Next moved to.
		Fragment reader = pager.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager_explore + ":1");
		ListView lines = (ListView) reader.getView().findViewById(R.id.sggs_list);
		// The lines are read before bookmarking so they can be compared with what the saved
		// bookmark shows later.
		List<String> angLines = gurmukhi(lines);
		assertFalse(angLines.isEmpty());
		layout(lines);
		// Tapping the first line opens a dialog with a bookmark button; confirming the alert that
		// follows brings up the folder picker.
		lines.performItemClick(lines.getChildAt(0), 0, 0);
		AppHost.idle(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.bookmark_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(0);
		Dialog folderList = ShadowDialog.getLatestDialog();
		ListView folders = (ListView) folderList.findViewById(R.id.folder_list_slert);
		// With no folders yet, the picker's only first entry is the New Folder choice.
		assertEquals("New Folder", folders.getAdapter().getItem(0));
		folders.performItemClick(null, 0, 0);
		AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) create.findViewById(R.id.groupNameEdit)).setText("Ang two");
		create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(0);
		// The new folder now sits at position 0, so tapping that position saves the bookmark into
		// it.
		assertEquals("Ang two", folders.getAdapter().getItem(0));
		folders.performItemClick(null, 0, 0);

		// More -> Favourites: the folder, then its one bookmark, which shows the saved lines.
		FragmentActivity more = AppHost.tab(home, 4);
		fragment(more).getView().findViewById(R.id.fav).performClick();
		AppHost.idle(0);
		DynamicGridView grid = (DynamicGridView) fragment(more).getView().findViewById(R.id.folderGrid);
		// One folder holding exactly one bookmark shows the picker tap saved once.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Ang two", grid.getAdapter().getItem(0));
		grid.performItemClick(null, 0, 0);
		AppHost.idle(0);
		ListView bookmarks = (ListView) fragment(more).getView().findViewById(R.id.bookmarkListView1);
		assertEquals(1, bookmarks.getAdapter().getCount());
		layout(bookmarks);
		bookmarks.performItemClick(bookmarks.getChildAt(0), 0, 0);
		AppHost.idle(0);
		Fragment detail = fragment(more);
		assertTrue(detail instanceof BookmarkdetailView);
		// The detail screen must list the same lines captured from the pager page.
		assertEquals(angLines, gurmukhi((ListView) detail.getView().findViewById(R.id.sggs_list)));

		// A second bookmark in the folder, its image 3 pixels wide.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 3 by 3 bitmap compressed as PNG gives image bytes whose decoded width can be checked
		// after the delete.
		Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		BookMarksDataBase bdb = new BookMarksDataBase(more);
		bdb.open();
		// Written straight to the database into folder "Ang two", so the list only shows it once
		// the folder screen is built again.
		bdb.addBookmark(2, 0, "explore", png.toByteArray(), "Ang two", "ss", 0, 5, "SELECT 1");
		bdb.close();

		// Back to the folder: a swipe on the first row shows Delete; Delete, Yes removes that bookmark.
		more.getSupportFragmentManager().popBackStackImmediate();
		bookmarks = (ListView) fragment(more).getView().findViewById(R.id.bookmarkListView1);
		layout(bookmarks);
		ViewGroup row = (ViewGroup) bookmarks.getChildAt(0);
		// The swipe runs at the vertical middle of the first row so the touch lands on it; a row
		// with top 0 and height 100 gives y = 50.
		swipe(bookmarks, row.getTop() + row.getHeight() / 2);
		// The row's second child is the menu the swipe reveals, and its first child is the Delete
		// control.
		ViewGroup menu = (ViewGroup) row.getChildAt(1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.getChildAt(0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(0);
		assertEquals(1, bookmarks.getAdapter().getCount());
		// The row left, rebound, shows the remaining bookmark's image.
		layout(bookmarks);
		ImageView image = (ImageView) bookmarks.getChildAt(0).findViewById(R.id.bookmarkImageView);
		// A width of 3 identifies the PNG bookmark inserted above as the one left, so the swiped
		// first row was the other bookmark.
		assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		bdb.open();
		assertEquals(1, bdb.getBookmarks("Ang two").getCount());
		bdb.close();
	}

	@Test
	public void foldersAreCreatedReorderedByDraggingAndDeletedWithTheirBookmarks() {
		HomeScreen home = AppHost.start();
		FragmentActivity more = AppHost.tab(home, 4);
		// Leaves two folders, First and Second, with Second dragged in front.
		favouritesWithSecondDraggedOntoFirst(more);
		BookMarksDataBase bdb = new BookMarksDataBase(more);
		bdb.open();
		// A bookmark in Second, with no image, lets the test check that deleting the folder also
		// deletes its bookmarks.
		bdb.addBookmark(2, 0, "explore", null, "Second", "ss", 0, 5, "SELECT 1");
		bdb.close();

		// Reopened, Second keeps the front.
		more.getSupportFragmentManager().popBackStackImmediate();
		fragment(more).getView().findViewById(R.id.fav).performClick();
		AppHost.idle(0);
		View page = fragment(more).getView();
		DynamicGridView grid = (DynamicGridView) page.findViewById(R.id.folderGrid);
		assertEquals("Second", grid.getAdapter().getItem(0));
		assertEquals("First", grid.getAdapter().getItem(1));

		// Delete mode: a tap on Second, Yes removes it and its bookmark.
		deleteFirstCell(page, grid);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("First", grid.getAdapter().getItem(0));
		FolderDataBase fdb = new FolderDataBase(more);
		fdb.open();
		Cursor c = fdb.getFolder();
		assertEquals(1, c.getCount());
		fdb.close();
		bdb.open();
		// No bookmarks remain under the deleted folder's name.
		assertEquals(0, bdb.getBookmarks("Second").getCount());
		bdb.close();
	}

	@Test
	public void afterADragDeleteModeRemovesTheFolderInTheTappedCell() {
		FragmentActivity more = AppHost.tab(AppHost.start(), 4);
		// Same setup, but the grid is not rebuilt, so the delete must follow the order shown after
		// the drag rather than the order of creation.
		View page = favouritesWithSecondDraggedOntoFirst(more);

		// Not reopened: delete mode, a tap on the first cell, which shows Second, then Yes.
		DynamicGridView grid = (DynamicGridView) page.findViewById(R.id.folderGrid);
		deleteFirstCell(page, grid);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("First", grid.getAdapter().getItem(0));
		FolderDataBase fdb = new FolderDataBase(more);
		fdb.open();
		Cursor c = fdb.getFolder();
		// Column 0 of the folder cursor holds the name; First is the one left, so the tap removed
		// Second, the folder then shown in cell 0.
		assertTrue(c.moveToFirst());
		assertEquals("First", c.getString(0));
		assertEquals(1, c.getCount());
		fdb.close();
	}

	@Test
	public void foldersKeepTheirOrderInAFileThatFolderDBCreated() {
		// FolderDB opens and closes first, so FolderDataBase then works with a database FolderDB
		// has already set up.
		FolderDB older = new FolderDB(RuntimeEnvironment.getApplication());
		older.open();
		older.close();
		FolderDataBase fdb = new FolderDataBase(RuntimeEnvironment.getApplication());
		fdb.open();
		// Evening is added first with 1 and Morning second with 0, yet Morning is read first, so
		// getFolder orders by that second argument and not by insertion.
		fdb.addFolder("Evening", 1);
		fdb.addFolder("Morning", 0);
		Cursor c = fdb.getFolder();
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("Morning", c.getString(0));
		fdb.close();
	}

	/** Delete mode, a tap on the first cell, then Yes. */
	private static void deleteFirstCell(View page, DynamicGridView grid) {
		// The delete button switches the grid into delete mode, where a tap on a cell asks for
		// confirmation.
		page.findViewById(R.id.deleteButton).performClick();
		grid.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(0);
	}

	/** More -> Favourites, folders First and Second; Second is dragged onto First's cell. */
	private static View favouritesWithSecondDraggedOntoFirst(FragmentActivity more) {
		View fav = fragment(more).getView().findViewById(R.id.fav);
		fav.performClick();
		AppHost.idle(0);
		View page = fragment(more).getView();
		// First is created before Second, so Second sits at position 1 until dragged.
		for (String name : new String[] { "First", "Second" }) {
			page.findViewById(R.id.plusButton).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.folderNameEdit)).setText(name);
			dialog.findViewById(R.id.OkButton).performClick();
		}
		// Long press on Second, drag it onto First's cell, lift, close edit mode.
		DynamicGridView grid = (DynamicGridView) page.findViewById(R.id.folderGrid);
		// Without layout the grid has no child cells to read positions from.
		layout(grid);
		assertEquals("Second", grid.getAdapter().getItem(1));
		View first = grid.getChildAt(0);
		View second = grid.getChildAt(1);
		// All three touch events share one down time, which marks them as a single gesture.
		long down = SystemClock.uptimeMillis();
		// The same y is used for the drop point, so the drag moves only sideways, to the middle x
		// of First's cell.
		float y = second.getTop() + second.getHeight() / 2f;
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
				second.getLeft() + second.getWidth() / 2f, y, 0));
		// Advancing the main looper two seconds lets the held press turn into a long press, which
		// puts the grid in edit mode and shows close_edit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View close = page.findViewById(R.id.close_edit);
		assertEquals(View.VISIBLE, close.getVisibility());
		grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
				first.getLeft() + first.getWidth() / 2f, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
				first.getLeft() + first.getWidth() / 2f, y, 0));
		close.performClick();
		return page;
	}

	/**
	 * Without executePendingTransactions, findFragmentById could still return the fragment from
	 * before the last click.
	 */
	private static Fragment fragment(FragmentActivity activity) {
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1);
	}

	static void layout(AbsListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/** The Gurmukhi line of each row, as the list's adapter binds it. */
	private static List<String> gurmukhi(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A row built with a null convertView is made for every position, so rows past the 800
			// pixel height are read too.
			View row = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) row.findViewById(R.id.sggs_gurmukhi)).getText().toString());
		}
		return texts;
	}

	/** A finger moving left across the list at height y. */
	private static void swipe(ListView list, float y) {
		long down = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		// A 200 pixel move to the left, from x 400 to 200; the finger lifts where the last move
		// left it.
		float[] xs = { 400, 300, 200, 200 };
		for (int i = 0; i < actions.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), actions[i], xs[i], y, 0));
		}
	}
}

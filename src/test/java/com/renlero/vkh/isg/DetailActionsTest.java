package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvizo.ObservableSingleton;
import com.calvizo.db.BookMarksDataBase;
import com.calvizo.db.DBMain;
import com.calvizo.db.FolderDataBase;
import com.calvizo.explore.SubChapterDetailView1;
import com.dormelio.Observer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlero.vkh.isg.New.HomeShabadDetailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * J16 through one detail view the app opens itself: Explore -> "SGGS Ang by Ang" -> Ang 1
 * (ParseChaptersPager -> SubChapterDetailView1). Its first line is gurbani ID 1.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActionsTest {

	/**
	 * The Gurmukhi text of ID 1 as stored; the copy test compares the clipboard with it.
	 */
	private static final String LINE_ONE = "surmo bylUno dumyko hlbI ndrwk kvylo";

	/**
	 * Set by openAngOne, or by the Home tests themselves.
	 */
	private FragmentActivity tab;
	/**
	 * The page fragment at pager position 0, found by its "position" argument.
	 */
	private SubChapterDetailView1 view;
	private ListView lines;

	@Test
	public void longPressThenCopyPutsTheLineOnTheClipboard() {
		openAngOne();
		// Long-presses the first row's Gurmukhi text; child 0 of the popup it opens is taken as
		// Copy.
		lines.getChildAt(0).findViewById(R.id.sggs_gurmukhi).performLongClick();
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		popup.getChildAt(0).performClick();
		ClipboardManager clipboard = (ClipboardManager) tab.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(LINE_ONE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void longPressInHomesShabadViewThenCopyPutsTheLineOnTheClipboard() {
		// Tab index 0 is Home.
		tab = AppHost.tab(AppHost.start(), 0);
		Fragment home = tab.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1);
		ListView homeLines = ((PullToRefreshListView) home.getView().findViewById(R.id.pull_refresh_list))
				.getRefreshableView();
		homeLines.performItemClick(homeLines.getAdapter().getView(0, null, homeLines), 0, 0);
		AppHost.idle(0);
		// Picks the HomeShabadDetailView among the home fragment's children; if several match, the
		// last one wins, and lines stays null if none does.
		for (Fragment f : tab.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1)
				.getChildFragmentManager().getFragments()) {
			if (f instanceof HomeShabadDetailView) {
				lines = (ListView) f.getView().findViewById(R.id.search_list);
			}
		}
		// Laid out at 480x800 so getChildAt(0) returns a row view.
		lines.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lines.layout(0, 0, 480, 800);
		TextView line = (TextView) lines.getChildAt(0).findViewById(R.id.sggs_gurmukhi);
		line.performLongClick();
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		popup.getChildAt(0).performClick();
		ClipboardManager clipboard = (ClipboardManager) tab.getSystemService(Context.CLIPBOARD_SERVICE);
		// Compared with the row's own text, since the shabad that row 0 opens depends on the data.
		assertEquals(line.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void homesShabadViewWithLareevarOnShowsEachLineOnce() {
		HomeScreen home = AppHost.start();
		// Lareevar on, punctuation off; Gurmukhi, roman, English and attributes stay on.
		new AppPreferences(home, "languages").SaveIntData("lareevar", 1);
		tab = AppHost.tab(home, 0);
		Fragment homeTab = tab.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1);
		ListView homeLines = ((PullToRefreshListView) homeTab.getView().findViewById(R.id.pull_refresh_list))
				.getRefreshableView();
		homeLines.performItemClick(homeLines.getAdapter().getView(0, null, homeLines), 0, 0);
		AppHost.idle(0);
		// The shabad pager's page, held by the activity's or the pager's own fragment manager.
		List<Fragment> fragments = new ArrayList<Fragment>(tab.getSupportFragmentManager().getFragments());
		List<Fragment> children = tab.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1)
				.getChildFragmentManager().getFragments();
		// The null check lets a child manager with no fragment list be skipped.
		if (children != null) {
			fragments.addAll(children);
		}
		HomeShabadDetailView shabad = null;
		for (Fragment f : fragments) {
			if (f instanceof HomeShabadDetailView) {
				shabad = (HomeShabadDetailView) f;
			}
		}
		ListView rows = (ListView) shabad.getView().findViewById(R.id.search_list);
		DBMain db = new DBMain(tab);
		db.open();
		// With lareevar on, the adapter must hold exactly as many rows as getSearchDetails returns
		// for the view's "shabd" argument, so no line is shown twice.
		Cursor c = db.getSearchDetails(shabad.getArguments().getInt("shabd"));
		assertEquals(c.getCount(), rows.getAdapter().getCount());
		db.close();
		// Each row is bound once with no convert view, so a row that throws while binding fails
		// the test.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			rows.getAdapter().getView(i, null, rows);
		}
	}

	@Test
	public void bookmarkIntoANewFolderSavesTheRow() {
		openAngOne();
		// The latest AlertDialog is taken as the bookmark prompt, and its OK opens the folder list
		// dialog.
		tapLineThen(R.id.bookmark_button);
		clickPositive(ShadowAlertDialog.getLatestAlertDialog());
		ListView folders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.folder_list_slert);
		// The folder list ends with the "New Folder" item.
		int last = folders.getCount() - 1;
		assertEquals("New Folder", folders.getItemAtPosition(last));
		folders.performItemClick(null, last, last);
		AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) create.findViewById(R.id.groupNameEdit)).setText("Morning");
		clickPositive(create);
		// After creation, the new folder is at position 0 of the same list, ahead of "New Folder".
		assertEquals("Morning", folders.getItemAtPosition(0));
		folders.performItemClick(null, 0, 0);

		FolderDataBase f = new FolderDataBase(tab);
		f.open();
		Cursor c = f.getFolder();
		// Column 0 of getFolder's first row is the folder name.
		assertTrue(c.moveToFirst());
		assertEquals("Morning", c.getString(0));
		f.close();
		BookMarksDataBase db = new BookMarksDataBase(tab);
		db.open();
		c = db.getBookmarks("Morning");
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// The saved row records "explore" in its bookmark column and a non-null image blob.
		assertEquals("explore", c.getString(c.getColumnIndex("bookmark")));
		assertNotNull(c.getBlob(c.getColumnIndex("bookmarkImage")));
		db.close();
	}

	@Test
	public void shareStartsTheChooserWithTheImageUri() {
		Robolectric.buildContentProvider(MediaStandIn.class).create("media");
		ByteArrayOutputStream image = new ByteArrayOutputStream();
		// Bytes the app writes to IMAGE land in image, which is checked to be non-empty at the
		// end.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(MediaStandIn.IMAGE, image);
		openAngOne();
		tapLineThen(R.id.share_button);
		Intent chooser = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The send intent must carry the URI that MediaStandIn.insert returned.
		assertEquals(MediaStandIn.IMAGE, send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(image.size() > 0);
	}

	@Test
	@Config(shadows = PrintStandIn.class)
	public void printReachesThePrintFrameworkAndTheViewDetachesWhenItEnds() throws Exception {
		openAngOne();
		// An array, so the anonymous observer can change the count.
		final int[] notified = { 0 };
		ObservableSingleton.getInstance().attach(new Observer() {
			public void update() {
				notified[0]++;
			}

			public void updateObserver(boolean status) {
			}

			public void updateObserverProgress(int progress) {
			}
		});
		tapLineThen(R.id.print_button);
		PrintDocumentAdapter job = PrintStandIn.adapter;
		assertNotNull(job);
		// While the print job is open, the detail view is registered as an observer.
		assertTrue(observers().contains(view));

		// Drives the adapter as the print framework would: start, then layout with default
		// attributes and an empty callback, then finish.
		job.onStart();
		job.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(),
				new PrintDocumentAdapter.LayoutResultCallback() {
				}, null);
		job.onFinish();
		// Finishing notifies the observers exactly once and removes the view from them.
		assertEquals(1, notified[0]);
		assertFalse(observers().contains(view));
	}

	/** Explore tab -> "SGGS Ang by Ang" -> the pager's first page, its rows laid out. */
	private void openAngOne() {
		tab = AppHost.tab(AppHost.start(), 1);
		Fragment explore = tab.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1);
		((ListView) explore.getView().findViewById(R.id.explore_item)).performItemClick(null, 1, 1);
		AppHost.idle(0);
		Fragment pager = tab.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1);
		for (Fragment page : pager.getChildFragmentManager().getFragments()) {
			// Keeps the page whose "position" argument is 0; if none matches, view keeps its old
			// value.
			if (page.getArguments().getInt("position") == 0) {
				view = (SubChapterDetailView1) page;
			}
		}
		lines = (ListView) view.getView().findViewById(R.id.sggs_list);
		lines.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lines.layout(0, 0, 480, 800);
	}

	/** Taps the first line, then the given button of the action dialog it opens. */
	private void tapLineThen(int button) {
		// Tapping the first line opens the action dialog, which is then fetched as the latest
		// dialog.
		lines.performItemClick(lines.getChildAt(0), 0, 0);
		AppHost.idle(0);
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(button).performClick();
		AppHost.idle(0);
	}

	private static void clickPositive(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(0);
	}

	@SuppressWarnings("unchecked")
	private static List<Observer> observers() throws Exception {
		// Reads the private mObservers field by reflection; the cast takes it to be a List of
		// Observer.
		Field f = ObservableSingleton.class.getDeclaredField("mObservers");
		f.setAccessible(true);
		return (List<Observer>) f.get(ObservableSingleton.getInstance());
	}

	/**
	 * Test-side stand-in for the phone's media provider: keeps the inserted image row; the image
	 * bytes go to the output stream the test registers for its URI.
	 */
	public static class MediaStandIn extends ContentProvider {
		static final Uri IMAGE = Uri.parse("content://media/external/images/media/1");
		/**
		 * Holds the last inserted values: update merges into them and delete clears them.
		 */
		ContentValues row;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			row = values;
			// Every insert returns the same URI, the one the share test expects in EXTRA_STREAM.
			return IMAGE;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			row.putAll(values);
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			row = null;
			return 1;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a JPEG image.
			return "image/jpeg";
		}
	}

	/** Test-side stand-in for the print service: keeps the document adapter of the last job. */
	@Implements(PrintManager.class)
	public static class PrintStandIn {
		/**
		 * Static, so the test can read the adapter the app passed to print.
		 */
		static PrintDocumentAdapter adapter;

		@Implementation
		protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
			adapter = documentAdapter;
			// No PrintJob is returned, so the app's print call gets null.
			return null;
		}
	}
}

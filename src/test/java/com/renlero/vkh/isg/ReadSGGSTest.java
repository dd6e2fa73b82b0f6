/*
 * Starts ReadSGGS_Tab by an explicit intent on top of a running HomeScreen and checks its pages
 * against DBMain. A page's list is found through the fragment tag "android:switcher:" + pager id +
 * ":" + position. Its rows are compared with the lines getSGGS returns for Ang 1. Next and Prev
 * move the static ReadSGGS_Tab.pager. After a local "broad" broadcast, and after page 0 has been
 * paged away and back, it must still list Ang 1's Gurmukhi lines in order.
 */
package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.calvizo.db.DBMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** ReadSGGS_Tab, joined to its host by its manifest entry: started by an intent. */
@RunWith(RobolectricTestRunner.class)
public class ReadSGGSTest {

	@Test
	public void showsAnAngsLinesAndMovesToTheNext() {
		HomeScreen home = AppHost.start();
		ReadSGGS_Tab reader = Robolectric.buildActivity(ReadSGGS_Tab.class,
				new Intent(home, ReadSGGS_Tab.class)).setup().get();
		AppHost.idle(0);

		ListView list = (ListView) reader.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView()
				.findViewById(R.id.sggs_list);
		DBMain db = new DBMain(reader);
		db.open();
		Cursor ang = db.getSGGS(1);
		// One list row for each database row of Ang 1.
		assertEquals(ang.getCount(), list.getAdapter().getCount());
		ang.moveToFirst();
		TextView gurmukhi = (TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.sggs_gurmukhi);
		assertEquals(ang.getString(ang.getColumnIndex("gurmukhi")), gurmukhi.getText().toString());
		db.close();

		reader.findViewById(R.id.next).performClick();
		AppHost.idle(0);
		// One Next tap advances the pager to position 1, and the header then shows Ang 2.
		assertEquals(1, ReadSGGS_Tab.pager.getCurrentItem());
		assertTrue(((TextView) reader.findViewById(R.id.Ang_no_display)).getText().toString()
				.contains("2"));

		// A settings change (font size, colour) sends "broad": page 0 reloads Ang 1 again.
		List<String> angOne = new ArrayList<String>();
		db.open();
		ang = db.getSGGS(1);
		// The cursor is fresh, so moveToNext begins at the first row and the loop collects every
		// line in query order.
		while (ang.moveToNext()) {
			angOne.add(ang.getString(ang.getColumnIndex("gurmukhi")));
		}
		db.close();
		LocalBroadcastManager.getInstance(reader).sendBroadcast(new Intent("broad"));
		AppHost.idle(0);
		// The page reloaded by the broadcast must show exactly the lines read above.
		assertEquals(angOne, gurmukhi(reader, 0));

		// Next twice more, then back three times: page 0, rebuilt, still shows Ang 1.
		for (int i = 0; i < 2; i++) {
			reader.findViewById(R.id.next).performClick();
			AppHost.idle(0);
		}
		assertEquals(3, ReadSGGS_Tab.pager.getCurrentItem());
		for (int i = 0; i < 3; i++) {
			reader.findViewById(R.id.prev).performClick();
			AppHost.idle(0);
		}
		assertEquals(0, ReadSGGS_Tab.pager.getCurrentItem());
		assertEquals(angOne, gurmukhi(reader, 0));
	}

	/** The Gurmukhi line of each row of the reader's page at position. */
	private static List<String> gurmukhi(ReadSGGS_Tab reader, int position) {
		ListView list = (ListView) reader.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView()
				.findViewById(R.id.sggs_list);
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			lines.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.sggs_gurmukhi))
					.getText().toString());
		}
		return lines;
	}
}

package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.calvizo.db.DBMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		assertEquals(ang.getCount(), list.getAdapter().getCount());
		ang.moveToFirst();
		TextView gurmukhi = (TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.sggs_gurmukhi);
		assertEquals(ang.getString(ang.getColumnIndex("gurmukhi")), gurmukhi.getText().toString());
		db.close();

		reader.findViewById(R.id.next).performClick();
		AppHost.idle(0);
		assertEquals(1, ReadSGGS_Tab.pager.getCurrentItem());
		assertTrue(((TextView) reader.findViewById(R.id.Ang_no_display)).getText().toString()
				.contains("2"));
	}
}

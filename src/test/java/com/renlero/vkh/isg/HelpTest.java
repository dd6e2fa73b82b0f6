/*
 * Checks that each help button copies help.pdf from the assets into the tab's files directory and
 * starts an ACTION_VIEW intent on that file as a PDF.
 */
package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;

/** Help, from More and from the Search tab's help button: the bundled PDF opened in a viewer. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void helpCopiesThePdfAndStartsAViewerOnIt() throws Exception {
		HomeScreen home = AppHost.start();
		InputStream asset = home.getAssets().open("help.pdf");
		// The asset stream's available() is taken as the file's full size and compared with the
		// copy's length.
		int size = asset.available();
		asset.close();

		FragmentActivity more = AppHost.tab(home, 4);
		help(more, R.id.help, size);

		FragmentActivity search = AppHost.tab(home, 2);
		help(search, R.id.help_btn, size);
	}

	private static void help(FragmentActivity tab, int button, int size) {
		File pdf = new File(tab.getFilesDir(), "help.pdf");
		// Deleting the copy first means the length check proves this click wrote it.
		pdf.delete();
		tab.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer1).getView()
				.findViewById(button).performClick();
		assertEquals(size, pdf.length());
		Intent viewer = shadowOf((Activity) tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		// The viewer gets a file URI built from the copy's path in the files directory.
		assertEquals("file://" + pdf.getPath(), viewer.getDataString());
	}
}

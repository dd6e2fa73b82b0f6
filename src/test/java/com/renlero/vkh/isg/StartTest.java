package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.widget.TextView;

import com.calvizo.db.DBMain;
import com.calvizo.explore.ExploreTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startWritesDefaultsCopiesTheDatabaseAndOpensEveryTab() {
		HomeScreen home = AppHost.start();
		AppPreferences settings = new AppPreferences(home, "settings_pref");
		assertEquals(30, settings.getIntData("gurmukhi_size"));
		assertEquals(1, new AppPreferences(home, "languages").getIntData("roman"));
		assertEquals("V1.0", new AppPreferences(home, "versionPreference").getData("version"));
		assertTrue(home.getDatabasePath("isg.db").length() > 0);
		DBMain db = new DBMain(home);
		db.open();
		Cursor c = db.getGurbani(1);
		assertTrue(c.getCount() > 0);
		db.close();

		Class<?>[] tabs = { Home_Tab.class, ExploreTab.class, Search_Tab.class, Baanis_Tab.class, More_Tab.class };
		for (int i = 0; i < tabs.length; i++) {
			android.app.Activity tab = AppHost.tab(home, i);
			assertEquals(tabs[i], tab.getClass());
			assertNotNull(((android.support.v4.app.FragmentActivity) tab).getSupportFragmentManager()
					.findFragmentById(R.id.fragmentcontainer1));
		}
	}

	@Test
	public void aDeniedPermissionIsAskedAgainUnlessTheUserSaidNeverAsk() {
		Splash splash = AppHost.splash();
		ShadowPackageManager packages = shadowOf(splash.getPackageManager());
		packages.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		AppHost.answer(splash, PackageManager.PERMISSION_DENIED);
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).peekNextStartedActivity().getAction());

		packages.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
		AppHost.answer(splash, PackageManager.PERMISSION_DENIED);
		assertEquals(HomeScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}

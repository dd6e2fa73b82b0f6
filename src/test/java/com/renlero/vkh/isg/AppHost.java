package com.renlero.vkh.isg;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part of starting the app (GUIDE section 2): the launcher starts Splash, the user taps
 * Allow, and each tab's activity is started from its tab intent as the TabHost would on a phone.
 */
public final class AppHost {

	private AppHost() {
	}

	/** Starts Splash with the launcher intent, allows its permission request, opens HomeScreen. */
	public static HomeScreen start() {
		Splash splash = splash();
		answer(splash, PackageManager.PERMISSION_GRANTED);
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(HomeScreen.class, next).setup().get();
	}

	/** Starts Splash with the launcher intent and waits for its permission request. */
	public static Splash splash() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), Splash.class);
		Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
		ShadowActivity shadow = shadowOf(splash);
		long end = System.currentTimeMillis() + 20000;
		while (shadow.getLastRequestedPermission() == null && System.currentTimeMillis() < end) {
			idle(50);
		}
		return splash;
	}

	/**
	 * Answers the storage request as the system does, through the result of the permission screen
	 * Splash started, with the same result for both permissions.
	 */
	public static void answer(Splash splash, int result) {
		Intent answer = new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE })
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { result, result });
		ShadowActivity shadow = shadowOf(splash);
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, answer);
	}

	/** Starts the activity of the tab at index, from the intent its spec holds. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T tab(HomeScreen home, int index) {
		home.tabHost.setCurrentTab(index);
		TabHost.TabSpec spec = shadowOf(home.tabHost).getCurrentTabSpec();
		Intent intent = shadowOf(spec).getContentAsIntent();
		Class<T> cls;
		try {
			cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle(0);
		return activity;
	}

	/** Runs what the main looper holds, after waiting ms for background work. */
	public static void idle(long ms) {
		if (ms > 0) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}

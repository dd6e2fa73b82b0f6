package com.renlero.vkh.isg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host (README: "Start"): launches Splash as the launcher does, allows
 * its permission request, opens HomeScreen and each tab as the TabHost would, and prints what
 * each screen shows. Not part of the test suite (surefire runs *Test classes only).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	private static final String[] TAGS = { "home", "explore", "search", "baanis", "more" };

	@Test
	public void run() {
		HomeScreen home = AppHost.start();
		System.out.println("== Splash: version "
				+ new AppPreferences(home, "versionPreference").getData("version"));
		for (int i = 0; i < TAGS.length; i++) {
			View indicator = shadowOf(shadowOf(home.tabHost).getSpecByTag(TAGS[i])).getIndicatorAsView();
			String label = ((TextView) indicator.findViewById(R.id.tabLabel)).getText().toString();
			Activity tab = AppHost.tab(home, i);
			System.out.println("== Tab " + label + " (" + tab.getClass().getSimpleName() + ")");
			View root = tab.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			print(root, new int[] { 12 });
		}
	}

	/** Prints the texts of the shown TextViews, at most count[0] of them. */
	private static void print(View view, int[] count) {
		if (count[0] == 0 || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				System.out.println("   " + text);
				count[0]--;
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), count);
			}
		}
	}
}

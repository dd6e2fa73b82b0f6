/*
 * An activity hosts the Home tab: it loads the static_tab layout and places a Home fragment in
 * fragmentcontainer1. Home's own addFragment replaces the same container and adds to the back
 * stack, so Back returns to the list.
 */
package com.renlero.vkh.isg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

public class Home_Tab extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.static_tab);

		// This first fragment is not put on the back stack, and transition 0 means no animation.
		addFragment(new Home(), false, 0, "hometab");
		System.out.println("Now Activity............................Home");

	}

	public void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String name) {

		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(name);
		}

		ft.commit();

	}
	@Override
	public void onBackPressed() {
		// Default handling: pops the fragment back stack if it has entries, otherwise finishes the
		// activity.
		super.onBackPressed();
	}
}

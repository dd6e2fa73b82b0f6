/*
 * Host activity that inflates static_tab and places an Explore fragment into its
 * fragmentcontainer1 with no back-stack entry, so Back from Explore leaves the activity. The
 * Explore screens later replace fragments in this same container through getActivity.
 */
package com.calvizo.explore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.renlero.vkh.isg.R;

public class ExploreTab extends FragmentActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.static_tab);

		// Runs on every onCreate, including re-creation with saved state in arg0; replace discards
		// any fragment restored into the container.
		addFragment(new Explore(), false,
				FragmentTransaction.TRANSIT_NONE, "Explore");
		System.out.println("Now Activity............................Explore");
	}

	private void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String name) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		ft.replace(R.id.fragmentcontainer1, fragment);

		ft.setTransition(transition);

		if (addToBackStack)
			ft.addToBackStack(name);

		ft.commit();
	}
}

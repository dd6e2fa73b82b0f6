/*
 * Activity without a title bar that loads static_tab and shows BaanisFirst in fragmentcontainer1.
 * addFragment swaps the container's fragment with the given transition and can record the swap on
 * the back stack.
 */
package com.renlero.vkh.isg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

public class Baanis_Tab extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.static_tab);
		// The first fragment is not added to the back stack, so pressing back leaves the activity
		// instead of emptying the container.
		addFragment(new BaanisFirst(), false,
				FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"baanistab");
		System.out.println("Now Activity............................Baanis");
	}
	public void addFragment(Fragment fragment, boolean addToBackStack,
			int transition,String name) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(name);
		}
		ft.commit();
	}
}

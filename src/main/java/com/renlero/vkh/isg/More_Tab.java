/*
 * Hosts the More screen in a title-less activity, placing it in fragmentcontainer1 with no
 * back-stack entry. Back from More therefore leaves the activity, while fragments opened from More
 * stack above it.
 */
package com.renlero.vkh.isg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

public class More_Tab extends FragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.static_tab);
		addFragment(new More(), false,
				FragmentTransaction.TRANSIT_NONE, "moretab");
		System.out.println("moretab");
		System.out.println("Now Activity............................Explore");
	}
	
	/**
	 * Same replace-and-optionally-stack logic as the fragments' helpers, but on this activity's
	 * own fragment manager.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack,
			int transition, String TAG) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();

		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(TAG);
		}

		ft.commit();

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}

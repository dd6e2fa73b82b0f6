/*
 * Title-less activity that loads the static_tab layout and puts a SearchNew fragment into
 * fragmentcontainer1 with no back-stack entry, so Back on that first screen leaves the activity.
 * Its addFragment replaces the same container the fragments' helpers use.
 */
package com.renlero.vkh.isg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.renlero.vkh.isg.SearchLatest.SearchNew;

public class Search_Tab extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.static_tab);
        addFragment(new SearchNew(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,"searchtab");
        System.out.println("Now Activity............................Search");
	}
	
	public void addFragment(Fragment fragment, boolean addToBackStack, int transition,String name) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);
		if (addToBackStack) {
			ft.addToBackStack(name);
		}
		ft.commit();
	}
	@Override
	public void onBackPressed() {		
			super.onBackPressed();
	}
}

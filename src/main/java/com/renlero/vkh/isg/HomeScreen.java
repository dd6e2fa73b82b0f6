/*
 * A TabActivity builds five tabs: Home, Explore, Search, Baanis and More. Each tab has an inflated
 * indicator with a selector icon and a label, and each launches its own activity as its content.
 * The Home tab is selected at start. updateTabs and setTabColor restyle the tab widget's children
 * after setup.
 */
package com.renlero.vkh.isg;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.calvizo.explore.ExploreTab;

public class HomeScreen extends TabActivity {
	private Intent intent;
	private LayoutInflater inflater;
	private View tab;

	/**
	 * One shared static instance gives every indicator full width, wrap-content height and the
	 * same 0.5 weight, so the five tabs split the row equally.
	 */
	@SuppressLint("InlinedApi")
	private static final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
	private TabHost.TabSpec spec;
	public  TabHost tabHost;
	private ImageView img;
	private TextView label;
	public static boolean second=false;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_page);
		inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// getTabHost finds the TabHost in the layout set just above, so it has to follow
		// setContentView.
		tabHost = getTabHost();
		System.out.println("moretab"+tabHost.getCurrentTab());
		// The tab, img, label, intent and spec fields are reused for each of the five tabs, so
		// after onCreate they hold the More tab's objects.
		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		img = (ImageView) tab.findViewById(R.id.icon);
		img.setBackgroundResource(R.drawable.tab_home_selector);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("Home");
		intent = new Intent(this, Home_Tab.class);
		// "home" is the tab id later passed to onTabChanged.
		spec = tabHost.newTabSpec("home").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);

		
		  tab = inflater.inflate(R.layout.tab, getTabWidget(),false);
		  tab.setLayoutParams(params); 
		  img = (ImageView) tab.findViewById(R.id.icon); 
		  img.setBackgroundResource(R.drawable.tab_explore_selector); 
		  label = (TextView)tab.findViewById(R.id.tabLabel); 
		  label.setText("Explore");
		  intent = new Intent(this, ExploreTab.class);
		  spec =tabHost.newTabSpec("explore").setIndicator(tab).setContent(intent);
		  tabHost.addTab(spec);
		 

		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		img = (ImageView) tab.findViewById(R.id.icon);
		img.setBackgroundResource(R.drawable.tab_search_selector);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("Search");
		intent = new Intent(this, Search_Tab.class);
		spec = tabHost.newTabSpec("search").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);
		
		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		img = (ImageView) tab.findViewById(R.id.icon);
		img.setBackgroundResource(R.drawable.tab_baanis_selector);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("Baanis");
		intent = new Intent(this, Baanis_Tab.class);
		spec = tabHost.newTabSpec("baanis").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);

		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		img = (ImageView) tab.findViewById(R.id.icon);
		img.setBackgroundResource(R.drawable.tab_more_selector);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("More");
		intent = new Intent(this, More_Tab.class);
		spec = tabHost.newTabSpec("more").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);
		
		// Index 0 is the Home tab, the first one added.
		tabHost.setCurrentTab(0);
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				System.out.println("HAAHAHHA..............................."
						+ tabId);
			}

		});

	}

	/**
	 * Rewrites the first tab's indicator with the brush icon and the label "Home", then relays it
	 * out. This also overwrites the shared tab, img and label fields.
	 */
	protected void updateTabs(TabHost tabhost) {
		tab = tabhost.getTabWidget().getChildAt(0);
		img = (ImageView) tab.findViewById(R.id.icon);
		img.setBackgroundResource(R.drawable.brush);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("Home");
		tabhost.getTabWidget().updateViewLayout(tab, tab.getLayoutParams());
	}
	/**
	 * Every tab first gets the unselected colour, then the current tab is repainted with the
	 * selected one. For example, with current tab 2 only the Search indicator shows the selected
	 * colour.
	 */
	public static void setTabColor(TabHost tabhost) {
	      for(int i=0;i<tabhost.getTabWidget().getChildCount();i++)
	      {
	          tabhost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#7b1500")); //unselected
	      }
	      tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.parseColor("#b2b2b2")); // selected
	  }
	
}

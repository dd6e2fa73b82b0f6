/*
 * A small working stand-in for the SwipeMenuListView library's SwipeMenu, written for this
 * project: the items of one row's menu, in the order they are added.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}

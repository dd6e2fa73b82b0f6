/*
 * A small working stand-in for the SwipeMenuListView library's SwipeMenuCreator, written for this
 * project: SwipeMenuListView calls create once for each row it builds, to fill that row's menu.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}

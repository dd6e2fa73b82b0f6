package com.renlero.vkh.isg;

import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Holds the callback of a swipeable list: BookmarkViewClass implements it.
 */
public class SwipeListView {

	public interface SwipeListViewCallback {

		ListView getListView();

		void onSwipeItem(boolean isRight, int position);

		void onItemClickListener(ListAdapter adapter, int position);
	}
}

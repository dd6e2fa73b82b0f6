/*
 * A small working stand-in for the PullToRefresh library's PullToRefreshBase, written for this
 * project. It is support-v4's SwipeRefreshLayout around one refreshable view: a pull that starts
 * the spinner calls the OnRefreshListener with this view, and onRefreshComplete() ends the
 * spinner.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

	private final T mRefreshableView;
	private OnRefreshListener<T> mOnRefreshListener;
	private final LoadingLayoutProxy mLoadingLayoutProxy = new LoadingLayoutProxy();

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * SwipeRefreshLayout starts the spinner when a pull far enough is let go: the listener is
	 * called then, rather than when the spinner has come to rest.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean refreshing = isRefreshing();
		boolean handled = super.onTouchEvent(ev);
		if (!refreshing && isRefreshing() && mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
		return handled;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void onRefreshComplete() {
		setRefreshing(false);
	}

	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return mLoadingLayoutProxy;
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/**
	 * The spinner shows no text, so the last-updated label becomes this view's content
	 * description.
	 */
	public class LoadingLayoutProxy {
		public void setLastUpdatedLabel(CharSequence label) {
			setContentDescription(label);
		}
	}
}

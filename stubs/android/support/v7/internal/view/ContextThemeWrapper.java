/*
 * A small working stand-in for appcompat 22's android.support.v7.internal.view.ContextThemeWrapper,
 * written for this project: appcompat 23 keeps the class as android.support.v7.view.ContextThemeWrapper,
 * and this one hands on to it.
 */
package android.support.v7.internal.view;

import android.content.Context;

public class ContextThemeWrapper extends android.support.v7.view.ContextThemeWrapper {

	public ContextThemeWrapper(Context base, int themeResId) {
		super(base, themeResId);
	}
}

/*
 * An ArrayAdapter of strings that adds nothing to its base class and starts with no items.
 */
package com.calvizo.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class FolderListAdapter extends ArrayAdapter<String> {
	public FolderListAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}
}

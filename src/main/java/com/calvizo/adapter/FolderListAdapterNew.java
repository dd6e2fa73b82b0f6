/*
 * Shows folder names as rows of item_folder_list, where an entry equal to "New Folder" shows only
 * a title and any other entry shows its name inside a folder layout. The constructor sets up the
 * inflater that getView needs. Each new row gets a holder of its looked-up views, stored as the
 * row's tag, so a recycled row can skip the lookups.
 */
package com.calvizo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlero.vkh.isg.R;

import java.util.List;

public class FolderListAdapterNew extends ArrayAdapter<String> {
	private LayoutInflater mInflater;
	private Context mcontext;
	/**
	 * Holds the views of one row so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	private static class ViewHolder {
		LinearLayout linearLayout;
		public final RelativeLayout mainlayout;
		public final LinearLayout folderLayout;
		public final TextView tvTitle;
		public final TextView tvFolderName;

		public ViewHolder(LinearLayout linearLayout,
				RelativeLayout mainlayout, LinearLayout folderLayout,
				TextView tvTitle, TextView tvFolderName) {
			this.linearLayout = linearLayout;
			this.mainlayout = mainlayout;
			this.folderLayout = folderLayout;
			this.tvTitle = tvTitle;
			this.tvFolderName = tvFolderName;
		}

		public static ViewHolder create(LinearLayout rootView) {
			RelativeLayout mainlayout = (RelativeLayout) rootView
					.findViewById(R.id.rlmain);
			LinearLayout folderLayout = (LinearLayout) rootView
					.findViewById(R.id.llMain1);
			TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
			TextView tvFolderName = (TextView) rootView
					.findViewById(R.id.tvFolderTitle);
			return new ViewHolder(rootView, mainlayout, folderLayout, tvTitle,
					tvFolderName);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;

		if (convertView == null) {
			// The cast below assumes the root of item_folder_list is a LinearLayout.
			View view = mInflater.inflate(
					R.layout.item_folder_list, parent, false);
			vh = ViewHolder.create((LinearLayout) view);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		String cTitle = getItem(position);
		// Both branches set the visibility of both views, because a recycled row may still be in
		// the other state. A null item would throw NullPointerException here.
		if(cTitle.equals("New Folder")){
			vh.folderLayout.setVisibility(View.GONE);
			vh.tvTitle.setVisibility(View.VISIBLE);
			vh.tvTitle.setText(cTitle);
		} else {
			vh.tvTitle.setVisibility(View.GONE);
			vh.folderLayout.setVisibility(View.VISIBLE);
			vh.tvFolderName.setText(cTitle);
		}
		// This is the row's root view, so it is the same view as convertView whenever a row was
		// recycled.
		return vh.linearLayout;
	}

	public FolderListAdapterNew(Context context,List<String> objects) {
		super(context, 0, objects);
		mcontext = context;
		mInflater = LayoutInflater.from(context);
	}
}

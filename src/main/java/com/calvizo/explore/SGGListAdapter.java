/*
 * Shows shabad index groups with their shabads, keyed by each header's main-chapter string. The
 * typeface depends on typeCase. A shabad tap builds three parallel id lists for every shabad in
 * its group. It also passes the tapped shabad's page, first and end ids and its position, so
 * SGGSDetailPageView can show that shabad and step between its neighbours.
 */
package com.calvizo.explore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renlero.vkh.isg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shabad index groups with their shabads; a shabad tap opens SGGSDetailPageView on its lines.
 */
@SuppressLint("InflateParams")
public class SGGListAdapter extends BaseExpandableListAdapter {

	private FragmentActivity _context;
	private List<MainChapterObjects> _listDataHeader;
	private HashMap<String, List<SubChaptersObjects>> _listDataChild;
	/**
	 * Chooses the font in listFont and is forwarded to the detail view under "typeCase".
	 */
	private int typeCase;
	/**
	 * Only keeps the value last computed in getChildView; no other method reads it.
	 */
	private Typeface font;

	public SGGListAdapter(FragmentActivity context, List<MainChapterObjects> listDataHeader,
			HashMap<String, List<SubChaptersObjects>> listChildData, int typeCase) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.typeCase = typeCase;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// A header whose key is missing from the map makes get return null and this call throw
		// NullPointerException.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition).getMain_chapter())
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Position-based ids; see hasStableIds.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		final String childText = ((SubChaptersObjects) this.getChild(groupPosition, childPosition)).getSubChapter();

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);

		txtListChild.setText(childText);
		// Roman (typeCase 1) keeps the layout's typeface.
		font = listFont();
		// listFont loads a new Typeface from assets on every call, so each row bind loads the font
		// again.
		if (font != null) {
			txtListChild.setTypeface(font);
		}
		// Set on every bind so that a recycled row opens its current child.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// getGroup returns the main-chapter key, so this is the tapped group's full list.
				List<SubChaptersObjects> subChapterList = _listDataChild.get(getGroup(groupPosition));
				// The detail view's bookmark query indexes these three lists by position.
				ArrayList<String> lineIdList = new ArrayList<String>();
				ArrayList<String> endIdList = new ArrayList<String>();
				ArrayList<String> pageIdList = new ArrayList<String>();
				// Adds one entry per shabad in list order, so index i of all three lists describes
				// the same shabad; a group of three shabads gives three lists of size 3.
				for (SubChaptersObjects subChapter : subChapterList) {
					lineIdList.add(subChapter.getLineID());
					endIdList.add(subChapter.getEndID());
					pageIdList.add(subChapter.getPageID());
				}
				Bundle bundle = new Bundle();
				// These equal pageIdList, lineIdList and endIdList at childPosition; for example,
				// position 1 sends the second shabad's ids.
				bundle.putString("pageId", subChapterList.get(childPosition).getPageID());
				bundle.putString("first", subChapterList.get(childPosition).getLineID());
				bundle.putString("to", subChapterList.get(childPosition).getEndID());
				// Index of the tapped shabad in the three lists.
				bundle.putInt("position", childPosition);
				bundle.putInt("typeCase", typeCase);
				bundle.putStringArrayList("lineIdList", lineIdList);
				bundle.putStringArrayList("endIdList", endIdList);
				bundle.putStringArrayList("pageIdList", pageIdList);
				SGGSDetailPageView sggsDetailPageView = new SGGSDetailPageView();
				sggsDetailPageView.setArguments(bundle);
				addFragment(sggsDetailPageView, true, 4096,
						"subChapterDetailPage");

			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Needs the same key precondition as getChild.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition).getMain_chapter())
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition).getMain_chapter();
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		// For a null font the default typeface is made bold; otherwise the chosen font gets a bold
		// style.
		lblListHeader.setTypeface(listFont(), Typeface.BOLD);

		lblListHeader.setText(headerTitle);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The list's font: Gurmukhi for typeCase 0, Devanagari (Hindi) for 2; null (the default) for Roman.
	 */
	private Typeface listFont() {
		if (typeCase == 0) {
			// createFromAsset throws a RuntimeException if the font file is not in the app's
			// assets.
			return Typeface.createFromAsset(_context.getAssets(), "gurbanilipi.ttf");
		} else if (typeCase == 2) {
			return Typeface.createFromAsset(_context.getAssets(), "Gurbanihindi.ttf");
		}
		// Reached for every typeCase other than 0 and 2.
		return null;
	}

	/**
	 * Replaces whatever fragmentcontainer1 of the host activity shows; Back restores it.
	 */
	private void addFragment(Fragment fragment, boolean addToBackStack, int transition, String name) {
		FragmentTransaction ft = _context.getSupportFragmentManager().beginTransaction();
		// Removes the fragments already added to the container before adding this one.
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);

		if (addToBackStack) {
			ft.addToBackStack(name);
		}
		// Scheduled, not run at once; it throws IllegalStateException after the activity's state
		// is saved.
		ft.commit();

	}
}

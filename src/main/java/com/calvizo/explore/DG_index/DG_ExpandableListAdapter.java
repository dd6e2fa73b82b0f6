/*
 * Backs an expandable list of main chapters, each holding its sub-chapter rows. Headers come from
 * a list of MainChapterObjects, and children come from a map keyed by each header's main chapter
 * title. Tapping a child, or expanding a header that has no children, builds a
 * DG_SubChapterDetailPager with childPosition, pageid and typeCase arguments. That pager is
 * swapped into the activity's fragment container with a named back-stack entry. The static
 * currentSubChapterList is overwritten with the tapped group's list, so other classes can read it.
 */
package com.calvizo.explore.DG_index;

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

import com.calvizo.explore.MainChapterObjects;
import com.calvizo.explore.SubChaptersObjects;
import com.renlero.vkh.isg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class DG_ExpandableListAdapter extends BaseExpandableListAdapter {

	private FragmentActivity _context;
	private List<MainChapterObjects> _listDataHeader;
	/**
	 * Keyed by main chapter title, not by position, so two headers with equal titles read the same
	 * list. Every header title must be a key here, because getChild and getChildrenCount call
	 * methods on the looked-up list directly.
	 */
	private HashMap<String, List<SubChaptersObjects>> _listDataChild;
	/**
	 * Only the value 2 switches child rows to the Gurbanihindi.ttf asset font. The value is also
	 * forwarded to every detail pager this adapter opens.
	 */
	private int typeCase;
	private Typeface font;
	/**
	 * Set as a side effect of getChildrenCount, and passed on by getGroupView as the childPosition
	 * argument.
	 */
	private int childcount;
	/**
	 * Position of the childless group whose page was already opened, or -1 for none. It keeps
	 * repeated redraws of an expanded header from opening the page again.
	 */
	private int openedGroup = -1;
	/**
	 * Shared by all instances of this adapter, and replaced with the tapped group's child list on
	 * each child click.
	 */
	public static List<SubChaptersObjects> currentSubChapterList= new ArrayList<SubChaptersObjects>();

	public DG_ExpandableListAdapter(FragmentActivity context, List<MainChapterObjects> listDataHeader,
			HashMap<String, List<SubChaptersObjects>> listChildData, int typeCase) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.typeCase = typeCase;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Looks up the group's title in the child map, then indexes into that list.
		// getChildrenCount follows the same lookup path.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition).getMain_chapter())
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, which is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		final String childText = ((SubChaptersObjects) this.getChild(groupPosition, childPosition)).getSubChapter()
				;

		// A recycled row is reused as it is; only a new row is inflated, with no parent, because
		// the list attaches it itself.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);

		txtListChild.setText(childText);
		if (typeCase != 0) {
			if (typeCase == 2) {
				// The font is loaded from assets on every bind when typeCase is 2. Any other value
				// leaves the TextView's typeface as it was inflated.
				font = Typeface.createFromAsset(_context.getAssets(), "Gurbanihindi.ttf");
				txtListChild.setTypeface(font);
			}
		}
		// The listener is set on every bind, not only on inflation. That way a recycled row opens
		// the child it now shows, not the one it was created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				// getGroup returns the title, which is the map key, so this fetches the tapped
				// group's children.
				currentSubChapterList = _listDataChild.get(getGroup(groupPosition));
				System.out.println("=== sub :"+currentSubChapterList.get(childPosition).getPageID()+"     "+currentSubChapterList.get(childPosition).getLineID());
				bundle.putInt("childPosition", childPosition);
				// The page id is sent as a String, and the pager parses it back with
				// Integer.parseInt.
				bundle.putString("pageid", (currentSubChapterList.get(childPosition).getPageID()).toString());
				bundle.putInt("typeCase", typeCase);
				DG_SubChapterDetailPager dg_subChapterDetailPage = new DG_SubChapterDetailPager();
				dg_subChapterDetailPage.setArguments(bundle);
				addFragment(dg_subChapterDetailPage, true, 4096,
						"subChapterDetailPage");

			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Caches the count in childcount before returning it.
		childcount = this._listDataChild.get(this._listDataHeader.get(groupPosition).getMain_chapter())
				.size();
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);

		lblListHeader.setText(headerTitle);
		// A chapter without sub-chapters opens its page directly when expanded
		if (isExpanded && getChildrenCount(groupPosition)==0 && openedGroup != groupPosition) {
			// Recording the group first stops later redraws of this expanded header from replacing
			// the fragment again.
			openedGroup = groupPosition;
			Bundle bundle = new Bundle();
			long id = _listDataHeader.get(groupPosition).getMain_pageid();
			// getChildrenCount just returned 0 in the condition above, so childcount is 0 here.
			bundle.putInt("childPosition", childcount);
			bundle.putString("pageid", id + "");
			bundle.putInt("typeCase", typeCase);
			DG_SubChapterDetailPager dg_subChapterDetailPage = new DG_SubChapterDetailPager();
			dg_subChapterDetailPage.setArguments(bundle);
			addFragment(dg_subChapterDetailPage, true, 4096,
					"subChapterDetailPage");

		}
		return convertView;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// Clears the guard, so a later expansion of a childless group opens its page again.
		openedGroup = -1;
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
	 * Replaces whatever is in fragmentcontainer1. With addToBackStack set, the named entry lets
	 * Back restore the previous fragment.
	 */
	private void addFragment(Fragment fragment, boolean addToBackStack, int transition, String name) {
		FragmentTransaction ft = _context.getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);

		if (addToBackStack) {
			ft.addToBackStack(name);
		}
		ft.commit();

	}
}

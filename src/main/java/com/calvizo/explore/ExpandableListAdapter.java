/*
 * Shows main chapters as groups and their sub chapters as children. Each group's children come
 * from the map, keyed by that header's getMain_chapter() string. Binding a child row also installs
 * its click handler. A tap first stores the group's child list and title in the static fields,
 * then builds a SubChapterDetailPager with childPosition and typeCase and swaps it into
 * fragmentcontainer1 with a back-stack entry.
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
 * Main chapters with their sub chapters; a sub chapter tap opens SubChapterDetailPager on the
 * tapped group's list.
 */
@SuppressLint("InflateParams")
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private FragmentActivity _context;
	private List<MainChapterObjects> _listDataHeader;
	private HashMap<String, List<SubChaptersObjects>> _listDataChild;
	/**
	 * Never read here; it is only forwarded to the pager under "typeCase".
	 */
	private int typeCase;
	/**
	 * Public and static: the child list and title of the group whose child was last tapped, read
	 * by SubChapterDetailPager and SubChapterDetailView.
	 */
	public static List<SubChaptersObjects> currentSubChapterList = new ArrayList<SubChaptersObjects>();
	/**
	 * Holds the same main-chapter string that keys currentSubChapterList in the map.
	 */
	public static String headerTitle;

	public ExpandableListAdapter(FragmentActivity context, List<MainChapterObjects> listDataHeader,
			HashMap<String, List<SubChaptersObjects>> listChildData, int typeCase) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.typeCase = typeCase;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// The map must hold a list for every header's key; a missing key makes HashMap.get return
		// null and the chained get throw NullPointerException.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition).getMain_chapter())
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		final String childText = ((SubChaptersObjects) this.getChild(groupPosition, childPosition)).getSubChapter();

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null root, the root layout params of list_item are not applied; the parent
			// list supplies its own.
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);

		txtListChild.setText(childText);
		// Set on every bind so that a recycled row opens its current child.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				// getGroup yields the main-chapter key, so this is the tapped group's list, read
				// at tap time rather than bind time.
				currentSubChapterList = _listDataChild.get(getGroup(groupPosition));
				headerTitle = (String) getGroup(groupPosition);
				// Index into currentSubChapterList; for example, the third child of a group gives
				// 2.
				bundle.putInt("childPosition", childPosition);
				bundle.putInt("typeCase", typeCase);
				SubChapterDetailPager subChapterDetailPager = new SubChapterDetailPager();
				subChapterDetailPager.setArguments(bundle);
				addFragment(subChapterDetailPager, true, 4096,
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
		String title = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		// A null family keeps the default typeface with a bold style.
		lblListHeader.setTypeface(null, Typeface.BOLD);

		lblListHeader.setText(title);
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
	 * Replaces whatever fragmentcontainer1 of the host activity shows; Back restores it.
	 */
	private void addFragment(Fragment fragment, boolean addToBackStack, int transition, String name) {
		FragmentTransaction ft = _context.getSupportFragmentManager().beginTransaction();
		// Removes any fragments already added to the container before adding this one.
		ft.replace(R.id.fragmentcontainer1, fragment);
		ft.setTransition(transition);

		if (addToBackStack) {
			ft.addToBackStack(name);
		}
		// The commit is scheduled, not run at once; committing after the activity's state is saved
		// throws IllegalStateException.
		ft.commit();

	}
}

package com.org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the grid adapters. Each adapter copies the items into its own list, which keeps them in the
 * order shown; a drag moves them there. The static mItems refers to the list of the most recently
 * created adapter, so it holds the new order after dragging in that grid.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {

    public static List<Object> mItems = new ArrayList<Object>();
    private List<Object> mAdapterItems;
    private Context mContext;
    private int mColumnCount;

    public BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        mContext = context;
        mColumnCount = columnCount;
        mAdapterItems = new ArrayList<Object>(items);
        mItems = mAdapterItems;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mAdapterItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mAdapterItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        mAdapterItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Takes the item out at originalPosition and puts it in at newPosition; the items between
     * shift by one.
     */
    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        mAdapterItems.add(newPosition, mAdapterItems.remove(originalPosition));
        notifyDataSetChanged();
    }

    @Override
    public boolean canReorder(int position) {
        return true;
    }

    @Override
    public int getColumnCount() {
        return mColumnCount;
    }

}

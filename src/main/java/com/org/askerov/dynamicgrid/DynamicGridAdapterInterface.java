/*
 * Adapter contract for a reorderable grid: move items, veto moves and report the column count.
 */
package com.org.askerov.dynamicgrid;

public interface DynamicGridAdapterInterface {

    void reorderItems(int originalPosition, int newPosition);

    boolean canReorder(int position);

    int getColumnCount();

}

package com.org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView whose items can be dragged to other cells in edit mode. The dragged item moves into
 * each cell the finger passes over, through the adapter's reorderItems. Outside edit mode it is a
 * plain GridView.
 */
public class DynamicGridView extends GridView {

    private boolean mEditMode;
    private int mDragPosition = INVALID_POSITION;
    private OnDragListener mDragListener;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDragListener(OnDragListener dragListener) {
        mDragListener = dragListener;
    }

    /**
     * Enters edit mode, dragging the item at position: after a long press that is the one under
     * the finger, so moving on drags it.
     */
    public void startEditMode(int position) {
        mEditMode = true;
        startDrag(position);
    }

    public void stopEditMode() {
        mEditMode = false;
        mDragPosition = INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mEditMode || super.onInterceptTouchEvent(ev);
    }

    /**
     * In edit mode a touch takes the item under it; each cell it then moves onto takes that item,
     * until the finger lifts. No clicks or scrolling happen in edit mode.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEditMode) {
            return super.onTouchEvent(ev);
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(position);
                break;
            case MotionEvent.ACTION_MOVE:
                DynamicGridAdapterInterface adapter = (DynamicGridAdapterInterface) getAdapter();
                if (mDragPosition != INVALID_POSITION && position != INVALID_POSITION
                        && position != mDragPosition && adapter.canReorder(position)) {
                    adapter.reorderItems(mDragPosition, position);
                    if (mDragListener != null) {
                        mDragListener.onDragPositionsChanged(mDragPosition, position);
                    }
                    mDragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = INVALID_POSITION;
                break;
        }
        return true;
    }

    private void startDrag(int position) {
        mDragPosition = position;
        if (position != INVALID_POSITION && mDragListener != null) {
            mDragListener.onDragStarted(position);
        }
    }

    public interface OnDragListener {

        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

}

/*
 * Turns each item of a ListAdapter into a child tag view of the flow layout, and rebuilds every
 * child whenever the adapter reports a change. setAdapter moves the observer onto the new adapter
 * and calls reloadData, which is the only place children are created. A click on a tag goes to
 * whichever OnTagClickListener is set at click time, together with the tag's view and its adapter
 * position.
 */
package com.fx.feixiangbooks.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.fx.feixiangbooks.inf.OnTagClickListener;

/**
 * 由适配器填充的流式标签布局：每条数据一个标签视图，数据变化时重建；点标签回调 OnTagClickListener。
 */
public class FlowTagLayout extends FXFlowLayout {

    private ListAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    /**
     * A change and an invalidation both lead to a full rebuild, because no child views are
     * recycled.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter first stops its later changes from rebuilding this
        // layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    private void reloadData() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so the adapter builds a fresh view for every item on
            // every reload.
            final View child = mAdapter.getView(i, null, this);
            addView(child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tag is clicked, so it can be set before or
                    // after setAdapter.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onItemClick(FlowTagLayout.this, child, position);
                    }
                }
            });
        }
    }
}

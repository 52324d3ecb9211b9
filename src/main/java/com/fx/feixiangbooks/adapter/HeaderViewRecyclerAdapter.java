/*
 * Turns the three counts reported by the subclass into one flat adapter. getItemViewType and
 * onBindViewHolder both compare the position against running totals of headers and items, and
 * onCreateViewHolder dispatches on the resulting type. The counts are queried again on every call,
 * so they must agree with what the subclass has announced through its notify calls.
 */
package com.fx.feixiangbooks.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 带头部和脚部的 RecyclerView 适配器：依次排列头部、条目、脚部。
 * 子类分别给出三段的个数、创建和绑定；绑定时的 position 是在各自段内的序号。
 */
public abstract class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These constants are the viewType values subclasses receive in their create methods.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;

    public abstract int getHeaderViewCount();

    public abstract int getItemViewCount();

    public abstract int getFooterViewCount();

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + getItemViewCount() + getFooterViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderViewCount();
        // Example with 1 header, 5 items and 1 footer: position 0 is the header, 1 to 5 are items,
        // and 6 is the footer.
        if (position < headers) {
            return TYPE_HEADER;
        }
        if (position < headers + getItemViewCount()) {
            return TYPE_ITEM;
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_ITEM) {
            return onCreateItemViewHolder(parent, viewType);
        }
        // Every type other than header or item, in other words the footer, ends up here.
        return onCreateFooterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = getHeaderViewCount();
        int items = getItemViewCount();
        if (position < headers) {
            onBindHeaderViewHolder(holder, position);
        } else if (position < headers + items) {
            // Index within its own section: with 1 header, position 3 is bound as item 2, and the
            // footer at position 6 is bound as 0.
            onBindItemViewHolder(holder, position - headers);
        } else {
            onBindFooterViewHolder(holder, position - headers - items);
        }
    }
}

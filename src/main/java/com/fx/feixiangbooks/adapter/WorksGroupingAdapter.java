/*
 * Shows a single-choice list of work groups, one Map per group holding groupId and groupTitle,
 * with the selected row drawn with a highlight background and white text. sPosition holds the
 * selected index and starts at 0, so the first group is highlighted before any tap. A tap moves
 * the selection, reports the group through CallBack.grouping and rebinds the old and new rows.
 * Both header and footer counts are 0, so only group rows are produced.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;

import java.util.List;
import java.util.Map;

/**
 * 作品分组列表
 */
public class WorksGroupingAdapter extends HeaderViewRecyclerAdapter {
    private List<Map<String, Object>> mItems;
    private Context context;
    private CallBack mCallBack;
    /**
     * addData does not reset it. If a new, shorter list is passed, an index past its end leaves no
     * row highlighted.
     */
    private int sPosition;

    public WorksGroupingAdapter(Context context, CallBack callBack) {
        this.context = context;
        this.mCallBack = callBack;
    }

    public void addData(List<Map<String, Object>> data) {
        mItems = data;
    }

    @Override
    public int getItemViewCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getHeaderViewCount() {
        return 0;//有header、改此处
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }//有footer、改此处

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent keeps the layout_* attributes of the row's root view.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_works_grouping,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder,
                                       int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder,
                                     final int position) {

        Map<String, Object> item = mItems.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final String groupId = (String) item.get("groupId");
        String groupTitle = (String) item.get("groupTitle");

        // The else branch clears the background and restores black text, because a recycled holder
        // may still carry the highlight.
        if (position == sPosition) {
            viewHolder.adapter_works_groping_item.setBackgroundResource(R.drawable.works_grouping);
            viewHolder.adapter_works_groping_item.setTextColor(Color.WHITE);
        } else {
            viewHolder.adapter_works_groping_item.setBackgroundResource(0);
            viewHolder.adapter_works_groping_item.setTextColor(Color.BLACK);
        }
        viewHolder.adapter_works_groping_item.setText(groupTitle);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag keeps the old index so that both rows redraw. Tapping the row that is
                // already selected still calls grouping and rebinds that row twice.
                int flag = sPosition;
                sPosition = position;
                mCallBack.grouping(position,groupId);
                notifyItemChanged(flag);
                notifyItemChanged(sPosition);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adapter_works_grouping;
        TextView adapter_works_groping_item;

        public ViewHolder(View itemView) {
            super(itemView);

            adapter_works_grouping = (RelativeLayout) itemView.findViewById(R.id.adapter_works_grouping);
            adapter_works_groping_item = (TextView) itemView.findViewById(R.id.adapter_works_groping_item);
        }
    }

    /**
     * The host screen receives the tapped index and its groupId, for example to load that group's
     * works.
     */
    public interface CallBack {
        void grouping(int position,String groupId);

    }
}

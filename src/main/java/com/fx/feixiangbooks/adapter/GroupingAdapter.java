/*
 * Shows the groups of an activity as tiles, each with a title and a picture loaded by Glide. Each
 * tile's padding and alignment depend on how many groups there are. Tapping a tile starts
 * EnrollActivity for a result, passing the group id, the whole activity data map and the activity
 * id. addData only stores its arguments and does not redraw, so the caller must notify the adapter
 * afterwards. The context must be an Activity, because the click handler casts it to start the
 * screen.
 */
package com.fx.feixiangbooks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.act.EnrollActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GroupingAdapter extends HeaderViewRecyclerAdapter {
    private Context context;
    /**
     * Each map is read for the String values groupId, groupTitle and groupPic.
     */
    private List<Map<String, Object>> mItems;
    /**
     * Sent whole to EnrollActivity through a Serializable cast, so the map object it holds must
     * itself be Serializable.
     */
    private Map<String, Object> allMap;
    private String activityId;
    public GroupingAdapter(Context context) {
        this.context = context;
    }
    /**
     * Replaces all three values at once; nothing is redrawn until the caller notifies the adapter.
     */
    public void addData(List<Map<String, Object>> mItems, Map<String, Object> allMap, String activityId) {
        this.mItems = mItems;
        this.allMap = allMap;
        this.activityId = activityId;
    }
    /**
     * The adapter supplies no headers or footers, which is why their create methods return null
     * and their bind methods are empty.
     */
    @Override
    public int getHeaderViewCount() {
        return 0;
    }
    @Override
    public int getFooterViewCount() {
        return 0;
    }
    @Override
    public int getItemViewCount() {
        return mItems == null ? 0 : mItems.size();
    }
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_grouping, null);
        return new ViewHolder(view);
    }
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Map<String, Object> map = mItems.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        final String groupId = (String) map.get("groupId");
        // Two groups use the grouping_two dimension. With 40 px, the first tile gets 60 px of top
        // padding and 30 px of bottom padding, and the second gets 30 px on top and none below.
        // Integer division truncates, so 41 px gives a top padding of 61.
        if (mItems.size() == 2) {
            int padding = (int) context.getResources().getDimension(R.dimen.grouping_two);
            if (position == 0) {
                holder1.adapter_grouping.setPadding(0, padding * 3 / 2, 0, padding * 3 / 4);
            } else {
                holder1.adapter_grouping.setPadding(0, padding * 3 / 4, 0, 0);
            }
        } else if (mItems.size() == 3) {
            // Three groups use grouping_three. With 30 px, the first tile gets 45 px on top and 20
            // px below, and the others get 20 px on each side.
            int padding = (int) context.getResources().getDimension(R.dimen.grouping_three);
            if (position == 0) {
                holder1.adapter_grouping.setPadding(0, padding * 3 / 2, 0, padding * 2 / 3);
            } else {
                holder1.adapter_grouping.setPadding(0, padding * 2 / 3, 0, padding * 2 / 3);
            }
        } else {
            // The cast to int happens before the multiplication by 2/3, so 30.5 px becomes 30 and
            // then 20. Even positions align right with 28dp of left padding, and odd positions
            // align left with 28dp of right padding. Top and bottom padding are the same in both
            // cases.
            int padding = (int) context.getResources().getDimension(R.dimen.grouping_three) * 2 / 3;
            holder1.adapter_grouping.setPadding(0, padding, 0, padding);
            if (position % 2 == 0) {
                holder1.adapter_grouping.setGravity(Gravity.RIGHT);
                holder1.adapter_grouping.setPadding((int) context.getResources().getDimension(R.dimen.grouping_28dp), padding, 0, padding);
            } else {
                holder1.adapter_grouping.setGravity(Gravity.LEFT);
                holder1.adapter_grouping.setPadding(0, padding, (int) context.getResources().getDimension(R.dimen.grouping_28dp), padding);
            }

        }
        String groupTitle = (String) map.get("groupTitle");
        String groupPic = (String) map.get("groupPic");
        holder1.adapter_grouping_tv.setText(groupTitle);
        // DiskCacheStrategy.ALL keeps both the fetched picture and the resized one in Glide's disk
        // cache, so a rebound tile can load without fetching again.
        Glide.with(context)
                .load(groupPic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder1.adapter_grouping_pic);
        // Request code 1 lets the calling activity pick out this enrolment result in
        // onActivityResult.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EnrollActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("initData", (Serializable) allMap);
                intent.putExtra("activityId", activityId);
                ((Activity) context).
                        startActivityForResult(intent, 1);
            }
        });
    }
    /**
     * Caches the title, the picture and the container whose padding and gravity the bind step
     * sets.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView adapter_grouping_tv;
        ImageView adapter_grouping_pic;
        RelativeLayout adapter_grouping;
        public ViewHolder(View view) {
            super(view);
            adapter_grouping_tv = (TextView) view.findViewById(R.id.adapter_grouping_tv);
            adapter_grouping_pic = (ImageView) view.findViewById(R.id.adapter_grouping_pic);
            adapter_grouping = (RelativeLayout) view.findViewById(R.id.adapter_grouping);
        }
    }
}

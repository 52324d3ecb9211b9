/*
 * Shows picture-book search results in a RecyclerView through HeaderViewRecyclerAdapter, with no
 * header or footer rows. Each result is a map keyed by bookId, bookName, cover, tag, groupTitle
 * and desc. Binding copies these strings into a row whose rounded cover is loaded by Glide.
 * Tapping a row starts RecordingActivity with the book id, the activity and participant ids given
 * at construction, and fixed data, direction and draw values.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.act.RecordingActivity;
import com.fx.feixiangbooks.view.RoundImageView;

import java.util.List;
import java.util.Map;

/**
 * @描述: 搜索绘本适配器
 */

public class SearchAdapter extends HeaderViewRecyclerAdapter {
    private Context context;
    private List<Map<String, Object>> mItems;
    /**
     * Both ids are fixed for the adapter's life and passed unchanged in every row's click bundle.
     */
    private String activityId;
    private String joinManId;

    public SearchAdapter(Context context, String activityId, String joinManId) {
        this.context = context;
        this.activityId = activityId;
        this.joinManId = joinManId;
    }

    /**
     * Replaces the item list without notifying the RecyclerView, so the caller has to trigger a
     * refresh after calling this.
     */
    public void addData(List<Map<String, Object>> mItems) {
        this.mItems = mItems;
    }


    @Override
    public int getItemViewCount() {
        // A null list counts as zero items.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getHeaderViewCount() {
        // Returns zero, matching the header and footer factories below, which create nothing and
        // return null.
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout params from the root of adapter_search
        // are not applied against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_search, null);
        return new ViewHolder(view);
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
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each value is cast to String, so an entry of another type throws ClassCastException
        // here; a missing key gives null, which the TextView shows as empty.
        final Map<String, Object> map = mItems.get(position);
        ViewHolder holderView = ((ViewHolder) holder);
        final String bookId = (String) map.get("bookId");
        String bookName = (String) map.get("bookName");
        String cover = (String) map.get("cover");
        String tag = (String) map.get("tag");
        String groupTitle = (String) map.get("groupTitle");
        String desc = (String) map.get("desc");
        holderView.adapter_search_book.setText(bookName);
        holderView.adapter_search_describe.setText(desc);
        holderView.adapter_search_group.setText(tag);
        holderView.adapter_search_festival.setText(groupTitle);
        // The corner radius is read as a pixel dimension and truncated to int before being passed
        // to setCornerDp.
        int makePoint = (int) context.getResources().getDimension(R.dimen.works_round);
        holderView.adapter_search_pic.setCornerDp(makePoint);
        // Glide caches both the source and the transformed image on disk and shows the default
        // work icon while loading and when loading fails.
        Glide.with(context).load(cover).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.all_work_default_icon).error(R.mipmap.all_work_default_icon).into(holderView.adapter_search_pic);
        holderView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bundle carries the book id captured at bind time, fixed strings for data,
                // direction and draw, and the adapter's activity and participant ids.
                Intent intent = new Intent(context, RecordingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("data", "server");
                bundle.putString("bookId", bookId);
                bundle.putString("direction", "2");
                bundle.putString("draw", "drawBook");
                bundle.putString("activityId", activityId);
                bundle.putString("joinManId", joinManId);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView adapter_search_pic;
        TextView adapter_search_book;
        TextView adapter_search_group;
        TextView adapter_search_festival;
        TextView adapter_search_describe;

        /**
         * Looks up the five row views once, when the holder is created.
         */
        public ViewHolder(View view) {
            super(view);
            adapter_search_pic = (RoundImageView) view.findViewById(R.id.adapter_search_pic);
            adapter_search_book = (TextView) view.findViewById(R.id.adapter_search_book);
            adapter_search_group = (TextView) view.findViewById(R.id.adapter_search_group);
            adapter_search_festival = (TextView) view.findViewById(R.id.adapter_search_festival);
            adapter_search_describe = (TextView) view.findViewById(R.id.adapter_search_describe);
        }
    }
}

/*
 * Feeds a RecyclerView, through HeaderViewRecyclerAdapter, with book tiles built from maps holding
 * bookId, bookName and cover. Each tile shows the name and a rounded cover loaded by Glide.
 * addData sets the rows together with one activityId and one joinmanid shared by all of them. It
 * does not notify the view, so the caller must refresh after calling it. Tapping a tile opens
 * RecordingActivity for that book with the shared ids, and the header and footer counts are zero.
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

public class BooksAdapter extends HeaderViewRecyclerAdapter {

    private Context context;
    private List<Map<String, Object>> mItems;
    /**
     * activityId and joinmanid are the same for every tile and both go into each tile's launch
     * bundle.
     */
    private String activityId;
    private String joinmanid;

    public BooksAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<Map<String, Object>> mItems, String activityId, String joinmanid) {
        this.mItems = mItems;
        this.activityId = activityId;
        this.joinmanid = joinmanid;
    }


    @Override
    public int getItemViewCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the item XML root are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_books, null);
        return new BooksAdapter.ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> map = mItems.get(position);
        final BooksAdapter.ViewHolder viewHolder = (BooksAdapter.ViewHolder) holder;
        // Each value is cast to String, so the map must hold strings under these keys. bookId is
        // final so the click listener can capture it.
        final String bookId = (String) map.get("bookId");
        String bookName = (String) map.get("bookName");
        String cover = (String) map.get("cover");
        viewHolder.adapter_books_title.setText(bookName);
        viewHolder.adapter_books_pic.setCornerDp((int) context.getResources().getDimension(R.dimen.works_round));
        // DiskCacheStrategy.ALL caches both the source and the transformed image on disk, and the
        // default work icon shows while the image loads and again if the load fails.
        Glide.with(context).load(cover).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.all_work_default_icon)
                .error(R.mipmap.all_work_default_icon).into(viewHolder.adapter_books_pic);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RecordingActivity.class);
                // The bundle gets, in order, the fixed values "data"="server", the book id, the
                // fixed "direction" "2" and "draw" "drawBook", then the shared activityId and
                // joinManId. The joinManId key has a capital M that the field name lacks.
                Bundle bundlceData = new Bundle();
                bundlceData.putString("data", "server");
                bundlceData.putString("bookId", bookId);
                bundlceData.putString("direction", "2");
                bundlceData.putString("draw", "drawBook");
                bundlceData.putString("activityId", activityId);
                bundlceData.putString("joinManId", joinmanid);
                intent.putExtras(bundlceData);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView adapter_books_title;
        RoundImageView adapter_books_pic;

        public ViewHolder(View view) {
            super(view);
            adapter_books_title = (TextView) view.findViewById(R.id.adapter_books_title);
            adapter_books_pic = (RoundImageView) view.findViewById(R.id.adapter_books_pic);
        }
    }
}

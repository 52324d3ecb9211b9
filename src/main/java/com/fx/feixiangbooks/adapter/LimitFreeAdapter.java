/*
 * Shows limited-free albums in a RecyclerView, each item a rounded cover with a title and a
 * description line, from data held as string-keyed maps. Only the item part of
 * HeaderViewRecyclerAdapter is used: zero headers and footers are reported, and their create hooks
 * return null. addData stores the list, and binding reads each map and makes a tap open
 * HomeDetailMActivity for that album's ID.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.home.HomeDetailMActivity;
import com.fx.feixiangbooks.view.RoundImageView;

import java.util.List;
import java.util.Map;

public class LimitFreeAdapter extends HeaderViewRecyclerAdapter {

    /**
     * The maps are read by the keys cover, desc, title and albumId. Each value is cast to String
     * while binding, so values of any other type throw ClassCastException.
     */
    private List<Map<String, Object>> mItems;
    private Context context;

    public LimitFreeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given reference without calling any notify method. A refresh after new data has to
     * come from the caller.
     */
    public void addData(List<Map<String, Object>> mItems) {
        this.mItems = mItems;
    }

    @Override
    public int getItemViewCount() {
        // Returns 0 while no data has been set.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the XML root's LayoutParams but leaves
        // attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_limit_free, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> map = mItems.get(position);
        ViewHolder holder1 = (ViewHolder) holder;

        //圆角
        holder1.adapter_limit_free_img.setCornerDp((int) context.getResources().getDimension(R.dimen.works_round));
        String cover = (String) map.get("cover");
        // default_icon stays shown while the cover loads, and both the original and the
        // transformed image are cached on disk.
        Glide.with(context).load(cover).placeholder(R.mipmap.default_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder1.adapter_limit_free_img);

        String desc = (String) map.get("desc");
        String title = (String) map.get("title");
        holder1.adapter_limit_free_title.setText(title);
        // desc goes into the view named subscribe, below the title.
        holder1.adapter_limit_free_subscribe.setText(desc);

        // Only the album ID is needed for the click, so it alone is captured.
        final String albumId = (String) map.get("albumId");

        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap opens HomeDetailMActivity with the ID under the "albumId" key.
                Intent intent = new Intent(context, HomeDetailMActivity.class);
                intent.putExtra("albumId", albumId);
                context.startActivity(intent);
            }
        });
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Both counts are zero, so item positions start at 0 and match mItems directly.
     */
    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    /**
     * Caches the cover image and two text views for one item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView adapter_limit_free_img;
        TextView adapter_limit_free_title, adapter_limit_free_subscribe;

        public ViewHolder(View itemView) {
            super(itemView);

            adapter_limit_free_img = (RoundImageView) itemView.findViewById(R.id.adapter_limit_free_img);
            adapter_limit_free_title = (TextView) itemView.findViewById(R.id.adapter_limit_free_title);
            adapter_limit_free_subscribe = (TextView) itemView.findViewById(R.id.adapter_limit_free_subscribe);
        }
    }
}

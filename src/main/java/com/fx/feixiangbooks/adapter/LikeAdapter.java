/*
 * Feeds a RecyclerView with items stored as string-keyed maps, each shown as a rounded cover plus
 * title, author, play count and play time. It extends HeaderViewRecyclerAdapter and only fills in
 * the item part: it reports zero headers and footers and returns null or does nothing in their
 * hooks. addData stores the list, getItemViewCount sizes it, and onBindItemViewHolder binds and
 * wires clicks. The type fixed at construction decides where a tap goes: 1 opens
 * WorkDetailActivity, and any other value opens VideoActivity with the album ID.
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
import com.fx.feixiangbooks.player.VideoActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.view.RoundImageView;

import java.util.List;
import java.util.Map;

public class LikeAdapter extends HeaderViewRecyclerAdapter {

    /**
     * Each map is read by the keys cover, title, nickName, playNum, playTime, itemId and albumId.
     * Every value is cast to String, so a value of another type throws ClassCastException while
     * binding.
     */
    private List<Map<String, Object>> mItems;
    private Context context;
    /**
     * Chooses the click target. Only the value 1 selects WorkDetailActivity, and every other value
     * selects VideoActivity.
     */
    private int type;

    public LikeAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Stores the reference only and does not notify the adapter, so the caller has to trigger the
     * RecyclerView refresh itself.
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
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // A null root means the XML root's LayoutParams are not applied. The RecyclerView's layout
        // manager supplies default params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_like, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes items only, since headers are reported as zero.
        Map<String, Object> map = mItems.get(position);

        ViewHolder holder1 = (ViewHolder) holder;
        //圆角
        holder1.adapter_like_pic.setCornerDp((int) context.getResources().getDimension(R.dimen.works_round));
        // getDimension returns pixels scaled by screen density, and the int cast truncates them.
        // For example, 4dp at density 2.0 gives 8.0f and then 8.
        String cover = (String) map.get("cover");
        // Glide shows the default icon until the cover loads. DiskCacheStrategy.ALL keeps both the
        // source image and the resized result on disk.
        Glide.with(context).load(cover).placeholder(R.mipmap.all_work_default_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder1.adapter_like_pic);

        String title = (String) map.get("title");
        holder1.adapter_like_title.setText(title);

        String nickName = (String) map.get("nickName");
        holder1.adapter_like_author.setText(nickName);

        // The play count is shown as received, with no number formatting.
        String playNum = (String) map.get("playNum");
        holder1.adapter_like_play_count.setText(playNum);

        String playTime = (String) map.get("playTime");
        holder1.adapter_like_time.setText(playTime);

        // Both IDs are captured as finals for the listener. For type 1 only itemId is sent, under
        // the key "programId".
        final String itemId = (String) map.get("itemId");

        final String albumId = (String) map.get("albumId");

        // A new listener is set on every bind, so a recycled holder opens the item bound to it
        // now.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("programId", itemId);
                    intent.setClass(context, WorkDetailActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("programId", itemId);
                    intent.putExtra("albumId", albumId);
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * Returns null because getHeaderViewCount reports zero header views.
     */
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
     * Zero here and in getFooterViewCount below, so the list holds only the mapped items.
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
     * Looks up the rounded image and four text views once per inflated item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView adapter_like_pic;
        TextView adapter_like_title, adapter_like_author, adapter_like_play_count, adapter_like_time;

        public ViewHolder(View itemView) {
            super(itemView);
            adapter_like_pic = (RoundImageView) itemView.findViewById(R.id.adapter_like_pic);
            adapter_like_title = (TextView) itemView.findViewById(R.id.adapter_like_title);
            adapter_like_author = (TextView) itemView.findViewById(R.id.adapter_like_author);
            adapter_like_play_count = (TextView) itemView.findViewById(R.id.adapter_like_play_count);
            adapter_like_time = (TextView) itemView.findViewById(R.id.adapter_like_time);
        }
    }
}

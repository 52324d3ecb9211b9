/*
 * Shows the browsing history as one flat list that mixes day-header rows with entry rows. The view
 * type comes from each map: a map without a title is a header that shows its recordTime. A map
 * with a title is an entry that shows the cover, author nickname, title and date. Tapping an entry
 * opens either the work detail screen or the video player, depending on the entry's numeric type.
 * addData only stores the list, so the caller must notify the adapter to redraw.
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
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.RoundImageView;

import java.util.List;
import java.util.Map;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds day headers and entries in display order; their keys decide both the view type and
     * what gets bound.
     */
    private List<Map<String, Object>> mItems;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference without copying or redrawing; the caller must call a notify method
     * afterwards.
     */
    public void addData(List<Map<String, Object>> mItems) {
        this.mItems = mItems;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type values match getItemViewType: 1 inflates a day header and 2 an entry row. Any
        // other value returns null, but getItemViewType produces only 1 and 2.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.single_text, parent, false);
            return new DayHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_history, null);
            return new ViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Map map = mItems.get(position);
        // Uses the same test as getItemViewType, so the holder cast matches the holder made in
        // onCreateViewHolder.
        switch (getItemViewType(position)) {
            case 1:
                DayHolder dayHolder = (DayHolder) holder;
                String recordTime = (String) map.get("recordTime");
                dayHolder.single_text.setText(recordTime);
                break;
            case 2:
                ViewHolder itemHolder = (ViewHolder) holder;
                // The corner size is set again on every bind from the works_round dimension.
                itemHolder.adapter_history_pic.setCornerDp((int) context.getResources().getDimension(R.dimen.works_round));
                String cover = (String) map.get("cover");
                // The placeholder shows while the cover loads, and DiskCacheStrategy.ALL keeps the
                // fetched and the resized cover on disk.
                Glide.with(context)
                        .load(cover)
                        .placeholder(R.mipmap.all_work_default_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(itemHolder.adapter_history_pic);
                String nickName = (String) map.get("nickName");
                itemHolder.adapter_history_author.setText(nickName);
                String title = (String) map.get("title");
                itemHolder.adapter_history_book.setText(title);
                String date = (String) map.get("date");
                itemHolder.adapter_history_record.setText(date);
                final String itemId = (String) map.get("itemId");
                // String concatenation turns any stored value into text. For example, a Double of
                // 12.0 becomes "12.0", and a missing key becomes "null".
                final String albumId = "" + map.get("albumId");
                // type must be stored as a Double. A value of 1 opens WorkDetailActivity, and
                // every other value opens VideoActivity, which also receives the album id.
                final int type = GeneralUtils.doubleToInt((Double) map.get("type"));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 1) {//作品
                            Intent intent = new Intent();
                            intent.putExtra("programId", itemId);
                            intent.setClass(context, WorkDetailActivity.class);
                            context.startActivity(intent);
                        } else {//课程
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("programId", itemId);
                            intent.putExtra("albumId", albumId);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Only the presence of a title decides the type. For example, a map holding only recordTime
     * gives 1, a header, and a map with a non-null title gives 2, an entry.
     */
    @Override
    public int getItemViewType(int position) {
        Map map = mItems.get(position);
        Object title = map.get("title");
        int result;
        if (title == null) {
            result = 1;
        } else {
            result = 2;
        }
        return result;
    }

    /**
     * Caches the child views of an entry row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView adapter_history_pic;
        TextView adapter_history_book;
        TextView adapter_history_author;
        TextView adapter_history_progress;
        TextView adapter_history_record;

        public ViewHolder(View view) {
            super(view);
            adapter_history_pic = (RoundImageView) view.findViewById(R.id.adapter_history_pic);
            adapter_history_book = (TextView) view.findViewById(R.id.adapter_history_book);
            adapter_history_author = (TextView) view.findViewById(R.id.adapter_history_author);
            adapter_history_progress = (TextView) view.findViewById(R.id.adapter_history_progress);
            adapter_history_record = (TextView) view.findViewById(R.id.adapter_history_record);
        }
    }

    /**
     * Holds the single text view that shows a day header's recordTime.
     */
    public class DayHolder extends RecyclerView.ViewHolder {
        TextView single_text;

        public DayHolder(View view) {
            super(view);
            single_text = (TextView) view.findViewById(R.id.single_text);
        }
    }
}

/*
 * Feeds a RecyclerView, through HeaderViewRecyclerAdapter, with album rows built from maps holding
 * cover, title, nickName, programName, programNum, albumId and programId. Each row shows a rounded
 * cover, the title, the author's nickname, a reading-progress line and an episode count. Whether
 * programName holds a usable value decides both the progress text and where a tap goes. A tap
 * opens VideoActivity at that program, or HomeDetailMActivity for the album. addData only swaps
 * the list, so the caller must notify the view, and the header and footer counts are zero.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.player.VideoActivity;
import com.fx.feixiangbooks.ui.home.HomeDetailMActivity;
import com.fx.feixiangbooks.view.RoundImageView;

import java.util.List;
import java.util.Map;

public class BoughtAdapter extends HeaderViewRecyclerAdapter {

    private Context context;
    private List<Map<String, Object>> mItems;

    public BoughtAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<Map<String, Object>> mItems) {
        this.mItems = mItems;
    }


    @Override
    public int getItemViewCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_bought, null);
        return new BoughtAdapter.ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Map<String, Object> map = mItems.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.adapter_bought_pic.setCornerDp((int) context.getResources().getDimension(R.dimen.works_round));
        String cover = (String) map.get("cover");
        // Only a placeholder is set for this load. DiskCacheStrategy.ALL caches both the source
        // and the resized image on disk.
        Glide.with(context).load(cover).placeholder(R.mipmap.all_work_default_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.adapter_bought_pic);
        String title = (String) map.get("title");
        viewHolder.adapter_bought_book.setText(title);
        String nickName = (String) map.get("nickName");
        viewHolder.adapter_bought_author.setText(nickName);
        final String programName = (String) map.get("programName");
        // programName counts as present only when it is non-empty and not the literal text "null".
        // For "Episode 3" the line reads the last-read prefix followed by "Episode 3". For "" or
        // "null" it shows the not-started text.
        if (!TextUtils.isEmpty(programName) && !"null".equals(programName)) {
            viewHolder.adapter_bought_record.setText("上次阅读至：" + programName);
        } else {
            viewHolder.adapter_bought_record.setText("未开始阅读");
        }
        String programNum = (String) map.get("programNum");
        // programNum is placed as is between the prefix and the episode suffix, so "12" gives
        // 更新至12集.
        viewHolder.adapter_bought_status.setText("更新至" + programNum + "集");
        // Both ids are final so the click listener can capture them. programId is used only when
        // programName is present.
        final String albumId = (String) map.get("albumId");
        final String programId = (String) map.get("programId");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the check used for the progress text, so the tap destination always
                // agrees with the label. A row showing a last-read program opens VideoActivity
                // with both ids, and any other row opens the album detail page.
                if (!TextUtils.isEmpty(programName) && !"null".equals(programName)) {
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("albumId", albumId);
                    intent.putExtra("programId", programId);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HomeDetailMActivity.class);
                    intent.putExtra("albumId", albumId);
                    context.startActivity(intent);
                }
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
        RoundImageView adapter_bought_pic;
        TextView adapter_bought_book, adapter_bought_author, adapter_bought_status, adapter_bought_record;

        public ViewHolder(View view) {
            super(view);
            adapter_bought_pic = (RoundImageView) view.findViewById(R.id.adapter_bought_pic);
            adapter_bought_book = (TextView) view.findViewById(R.id.adapter_bought_book);
            adapter_bought_author = (TextView) view.findViewById(R.id.adapter_bought_author);
            adapter_bought_status = (TextView) view.findViewById(R.id.adapter_bought_status);
            adapter_bought_record = (TextView) view.findViewById(R.id.adapter_bought_record);
        }
    }
}

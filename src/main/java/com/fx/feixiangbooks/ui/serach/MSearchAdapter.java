/*
 * RecyclerView adapter for search results. It builds one holder type from activity_draw_base_item,
 * with no headers or footers. Each row is a map taken from the search response: text fields are
 * cast to String, the play count to Double, and flag fields are compared with the string "1".
 * addData only swaps the list reference, so the caller must call notifyDataSetChanged afterwards.
 * Tapping a row opens WorkDetailActivity for that row's programId.
 */
package com.fx.feixiangbooks.ui.serach;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.HeaderViewRecyclerAdapter;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;
import java.util.Map;

/**
 * 搜素结果
 */

public class MSearchAdapter extends HeaderViewRecyclerAdapter {
    private Context context;
    private List<Map<String, Object>> mItems;

    public MSearchAdapter(Context context, List<Map<String, Object>> mItems) {
        this.context = context;
        this.mItems = mItems;
    }

    public void addData(List<Map<String, Object>> list) {
        // The reference is replaced, not copied; later changes to the caller's list show up here
        // too.
        this.mItems = list;
    }

    @Override
    public int getFooterViewCount() {
        // With zero header and footer counts, only item holders are meant to be built; the header
        // and footer builders below return null.
        return 0;
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getItemViewCount() {
        // A null list is treated as empty.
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
        View view = LayoutInflater.from(context).inflate(R.layout.activity_draw_base_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Map<String, Object> map = mItems.get(position);
        final ViewHolder holder1 = (ViewHolder) holder;
        // A missing or empty cover still calls the loader, with null and the same default icon, so
        // every bind updates the icon.
        if (!TextUtils.isEmpty((String) map.get("cover"))) {
            GeneralUtils.setImageLoader(((String) map.get("cover")), holder1.worksIcon, R.mipmap.voice_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, holder1.worksIcon, R.mipmap.voice_default_icon);
        }

        if (!TextUtils.isEmpty((String) map.get("photo"))) {
            Uri uri = Uri.parse((String) map.get("photo"));
            holder1.authorIcon.setImageURI(uri);
        } else {
            // Setting a null URI clears the avatar, so a recycled row does not keep another
            // author's photo.
            holder1.authorIcon.setImageURI((Uri) null);
        }

        holder1.worksName.setText((String) map.get("programName"));
        // An empty tag hides the whole label area; desTv keeps its old text, but it is not
        // visible.
        if (!TextUtils.isEmpty((String) map.get("tag"))) {
            holder1.desTv.setText((String) map.get("tag"));
            holder1.labelLayout.setVisibility(View.VISIBLE);
        } else {
            holder1.labelLayout.setVisibility(View.GONE);
        }
        holder1.authorName.setText((String) map.get("nickName"));

        // playNum must be a Double in the map; it is turned into an int by
        // GeneralUtils.doubleToInt before display.
        holder1.playTimes.setText("" + GeneralUtils.doubleToInt((Double) map.get("playNum")));
        holder1.time.setText((String) map.get("playTime"));

        // Original takes precedence over fine: a row with both flags set to "1" shows only the
        // create icon. The flags must be the String "1"; a numeric 1 does not match, because
        // equals compares a String with the object.
        if ("1".equals(map.get("isOriginal"))) {
            holder1.labelIcon.setVisibility(View.VISIBLE);
            holder1.labelIcon.setImageResource(R.mipmap.create_icon);
        } else if ("1".equals(map.get("isFine"))) {
            holder1.labelIcon.setVisibility(View.VISIBLE);
            holder1.labelIcon.setImageResource(R.mipmap.best_icon);
        } else {
            holder1.labelIcon.setVisibility(View.GONE);
        }

        // The listener captures this row's map, so a tap opens the program bound at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkDetailActivity.class);
                intent.putExtra("programId", (String) map.get("programId"));
                // The extra is the literal text "searchValue", not the search string.
                intent.putExtra("searchValue", "searchValue");
                context.startActivity(intent);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView worksName;
        TextView desTv;
        TextView authorName;
        TextView playTimes;
        TextView time;
        ImageView worksIcon;
        SimpleDraweeView authorIcon;
        SimpleDraweeView labelIcon;
        SimpleDraweeView authIcon;
        LinearLayout labelLayout;

        /**
         * Looks up every child view once per holder, so later binds reuse the references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            worksName = (TextView) itemView.findViewById(R.id.worksName);
            desTv = (TextView) itemView.findViewById(R.id.desTv);
            authorName = (TextView) itemView.findViewById(R.id.authorName);
            playTimes = (TextView) itemView.findViewById(R.id.playTimes);
            time = (TextView) itemView.findViewById(R.id.time);
            worksIcon = (ImageView) itemView.findViewById(R.id.worksIcon);
            authorIcon = (SimpleDraweeView) itemView.findViewById(R.id.authorIcon);
            authIcon = (SimpleDraweeView) itemView.findViewById(R.id.authIcon);
            labelIcon = (SimpleDraweeView) itemView.findViewById(R.id.labelIcon);
            labelLayout = (LinearLayout) itemView.findViewById(R.id.labelLayout);
        }
    }
}

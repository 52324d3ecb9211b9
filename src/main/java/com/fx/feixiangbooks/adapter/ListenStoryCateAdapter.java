/*
 * Lists the stories of a category in a ListView, each row showing a cover, the author's avatar and
 * nickname, the story name, an optional tag, a formatted play count and the play time. setList
 * supplies and redraws the data, getCount follows its size, and getView binds rows with view
 * recycling through a tagged holder. Covers go through GeneralUtils, while avatars load through
 * Fresco's SimpleDraweeView from a parsed URI. A tap opens ListenStoryWorkPlayActivity for the
 * story.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.listenStory.LSGetCateLists;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class ListenStoryCateAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null before setList; getCount treats that as zero rows.
     */
    private List<LSGetCateLists> list;

    public ListenStoryCateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the caller's list by reference and calls notifyDataSetChanged so the ListView
     * rebuilds its rows.
     */
    public void setList(List<LSGetCateLists> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Inflation and all ten lookups happen only for a fresh row. A recycled row gets its
        // cached holder back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            // The null root means the XML root's LayoutParams are ignored in favor of defaults
            // from the ListView.
            view = LayoutInflater.from(context).inflate(R.layout.activity_draw_base_item, null);
            holder.worksIcon = (ImageView) view.findViewById(R.id.worksIcon);
            holder.authIcon = (SimpleDraweeView) view.findViewById(R.id.authIcon);
            holder.authorIcon = (SimpleDraweeView) view.findViewById(R.id.authorIcon);
            holder.labelIcon = (SimpleDraweeView) view.findViewById(R.id.labelIcon);
            holder.authorName = (TextView) view.findViewById(R.id.authorName);
            holder.worksName = (TextView) view.findViewById(R.id.worksName);
            holder.desTv = (TextView) view.findViewById(R.id.desTv);
            holder.playTimes = (TextView) view.findViewById(R.id.playTimes);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.labelLayout = (LinearLayout) view.findViewById(R.id.labelLayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // final so that the click listener can use this row's entity.
        final LSGetCateLists entity = list.get(i);
        // Covers here fall back to voice_default_icon, and an empty URL still calls setImageLoader
        // with null so recycled rows are re-bound.
        if (!TextUtils.isEmpty(entity.getCover())) {
            GeneralUtils.setImageLoader(entity.getCover(), holder.worksIcon, R.mipmap.voice_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, holder.worksIcon, R.mipmap.voice_default_icon);
        }

        // An empty photo sets a null Uri on the SimpleDraweeView. Without this a recycled row
        // could keep showing the previous author's avatar.
        if (!TextUtils.isEmpty(entity.getPhoto())) {
            Uri uri = Uri.parse(entity.getPhoto());
            holder.authorIcon.setImageURI(uri);
        } else {
            holder.authorIcon.setImageURI((Uri) null);
        }

        holder.worksName.setText(entity.getStoryName());
        // When the tag is empty the whole labelLayout is hidden, and desTv keeps its old text out
        // of view.
        if (!TextUtils.isEmpty(entity.getTag())) {
            holder.desTv.setText(entity.getTag());
            holder.labelLayout.setVisibility(View.VISIBLE);
        } else {
            holder.labelLayout.setVisibility(View.GONE);
        }
        holder.authorName.setText(entity.getNickName());
        // The play count is formatted through DensityUtil, and the play time is shown raw.
        holder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        holder.time.setText(entity.getPlayTime());

        // Re-set on each bind so a reused row opens its current story. Unlike the recommendation
        // lists, the current screen is not finished.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListenStoryWorkPlayActivity.class);
                // The next activity reads the story ID from the "storyId" extra.
                intent.putExtra("storyId", entity.getStoryId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds one row's looked-up views so that binding a recycled row needs no findViewById calls.
     */
    private class ViewHolder {
        ImageView worksIcon;
        SimpleDraweeView authIcon, authorIcon, labelIcon;
        TextView authorName, worksName, desTv, playTimes, time;
        LinearLayout labelLayout;
    }
}

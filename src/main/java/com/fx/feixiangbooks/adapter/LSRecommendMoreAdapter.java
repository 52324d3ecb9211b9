/*
 * Lists every recommended story with no row cap, using the same row layout and binding as the
 * three-item recommendation list but reading story names and story IDs. Data arrives through
 * setList, getCount mirrors the list size, and getView reuses recycled rows through a tagged
 * holder. A tap opens ListenStoryWorkPlayActivity for the story and then finishes the current
 * context, which must therefore be that activity.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.listenStory.LSRecommendMoreList;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class LSRecommendMoreAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays null until setList runs; getCount returns 0 for it.
     */
    private List<LSRecommendMoreList> list;

    public LSRecommendMoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list by reference and notifies the view, so the caller's later changes to
     * that same list appear on the next redraw.
     */
    public void setList(List<LSRecommendMoreList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        // Returns the full size with no cap, so 10 stories give 10 rows.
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
        // A row is inflated only when convertView is null. Otherwise the holder saved with setTag
        // is read back, which avoids repeated findViewById calls.
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null root drops the XML root's LayoutParams, so the list supplies
            // default ones.
            view = LayoutInflater.from(context).inflate(R.layout.activity_work_detail_item, null);
            holder.worksIcon = (ImageView) view.findViewById(R.id.worksIcon);
            holder.worksName = (TextView) view.findViewById(R.id.worksName);
            holder.desTv = (TextView) view.findViewById(R.id.desTv);
            holder.playTimes = (TextView) view.findViewById(R.id.playTimes);
            holder.collectionCount = (TextView) view.findViewById(R.id.collectionCount);
            holder.reviewCount = (TextView) view.findViewById(R.id.reviewCount);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.desLayout = (LinearLayout) view.findViewById(R.id.desLayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The entity is final so the click listener below can capture it.
        final LSRecommendMoreList entity = list.get(i);

        // Both branches call setImageLoader with the default icon. An empty cover passes null, so
        // a recycled row is re-bound rather than skipped.
        if (!TextUtils.isEmpty(entity.getCover())) {
            GeneralUtils.setImageLoader(entity.getCover(), holder.worksIcon, R.mipmap.all_work_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, holder.worksIcon, R.mipmap.all_work_default_icon);
        }

        // The three counts go through DensityUtil.getFormatUnitString before display, while the
        // play time is shown exactly as received.
        holder.worksName.setText(entity.getStoryName());
        holder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        holder.collectionCount.setText(DensityUtil.getFormatUnitString(entity.getCollectionNum()));
        holder.reviewCount.setText(DensityUtil.getFormatUnitString(entity.getCommentNum()));
        holder.time.setText(entity.getPlayTime());

        // An empty tag hides desLayout entirely instead of showing an empty label. Its old text
        // stays in the hidden view until a non-empty tag replaces it.
        if (!TextUtils.isEmpty(entity.getTag())) {
            holder.desTv.setText(entity.getTag());
            holder.desLayout.setVisibility(View.VISIBLE);
        } else {
            holder.desLayout.setVisibility(View.GONE);
        }

        // Re-set on every bind, so a recycled row opens the story now bound to it rather than the
        // one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListenStoryWorkPlayActivity.class);
                // The story ID goes under "storyId". The following cast and finish of the context
                // throw ClassCastException if the adapter was built with any other context type.
                intent.putExtra("storyId", entity.getStoryId());
                context.startActivity(intent);
                ((ListenStoryWorkPlayActivity) context).finish();
            }
        });

        return view;
    }

    /**
     * Per-row cache of child views, created once at inflation and stored as the view's tag.
     */
    private class ViewHolder {
        ImageView worksIcon;
        TextView worksName, desTv, playTimes, time;
        TextView collectionCount, reviewCount;
        LinearLayout desLayout;
    }
}

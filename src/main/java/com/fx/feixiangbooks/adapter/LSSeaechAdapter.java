/*
 * Binds search results into list rows that show the story cover, the author's photo and nickname,
 * a tag, the play time and a formatted play count. setList swaps in new results and redraws,
 * getCount follows the list size, and getView reuses rows through a tagged holder. A tap opens
 * ListenStoryWorkPlayActivity for the story at the tapped position, and the current screen stays
 * open.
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
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.listenStory.LSSearchList;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class LSSeaechAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until the first setList call, which makes getCount return 0.
     */
    private List<LSSearchList> list;

    public LSSeaechAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the results by reference and calls notifyDataSetChanged so the view refreshes with
     * the new rows.
     */
    public void setList(List<LSSearchList> list) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // New rows are inflated from activity_listenstory_base_item and their seven child views
        // are cached in a holder tag. Recycled rows just read that tag back.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_listenstory_base_item, null);
            holder.worksName = (TextView) view.findViewById(R.id.commendWorksName);
            holder.worksIcon = (ImageView) view.findViewById(R.id.commendWorksIcon);
            holder.desTv = (TextView) view.findViewById(R.id.commendDesTv);
            holder.playTimes = (TextView) view.findViewById(R.id.commendPlaytime);
            holder.authorName = (TextView) view.findViewById(R.id.commendAuthorName);
            holder.playNum = (TextView) view.findViewById(R.id.commendPlayNum);
            holder.photo = (ImageView) view.findViewById(R.id.commendAuthorIcon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // This local named list shadows the field, so the field has to be reached as
        // LSSeaechAdapter.this.list further down.
        LSSearchList list = this.list.get(i);

        // Both images fall back to the same default icon. An empty URL still calls setImageLoader
        // with null, so a recycled row's views are re-bound.
        if (!TextUtils.isEmpty(list.getCover())) {
            GeneralUtils.setImageLoader(list.getCover(), holder.worksIcon, R.mipmap.all_work_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, holder.worksIcon, R.mipmap.all_work_default_icon);
        }

        if (!TextUtils.isEmpty(list.getPhoto())) {
            GeneralUtils.setImageLoader(list.getPhoto(), holder.photo, R.mipmap.all_work_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, holder.photo, R.mipmap.all_work_default_icon);
        }

        holder.worksName.setText(list.getStoryName());
        // The tag is written even when empty, and nothing is hidden for it.
        holder.desTv.setText(list.getTag());
        holder.playTimes.setText(list.getPlayTime());
        holder.playNum.setText(DensityUtil.getFormatUnitString(list.getPlayNum()));
        holder.authorName.setText(list.getNickName());

        // On a tap the listener looks up position i in the current field list rather than in a
        // captured entity. If setList has swapped the list since binding, it reads the new list at
        // that index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListenStoryWorkPlayActivity.class);
                intent.putExtra("storyId", LSSeaechAdapter.this.list.get(i).getStoryId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Cache for the two images and five text fields of one row.
     */
    private class ViewHolder {
        ImageView worksIcon, photo;
        TextView worksName, desTv, playTimes, authorName, playNum;
    }
}

/*
 * Shows at most three story programs in a list. Each row has a cover, name, play, collection and
 * comment counts, play time and an optional tag. Data comes in through setList, which refreshes
 * the view, and rows reuse a holder stored in the view tag. Tapping a row opens
 * ListenStoryWorkPlayActivity for that program and finishes the current screen, so the adapter's
 * context must be that activity.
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
import com.fx.feixiangbooks.bean.listenStory.LSProgramList;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class LSProgramAdapter extends BaseAdapter {

    private List<LSProgramList> list;
    private Context context;

    public LSProgramAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<LSProgramList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the row count at three: 5 entries show 3, 2 entries show 2, and a null list shows
        // none.
        if (list == null) {
            return 0;
        } else if (list.size() >= 3) {
            return 3;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // No entry is exposed here and getItemId always gives 0; rows are built straight from the
        // list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // New rows inflate the layout and cache all eight child views in the holder. Recycled rows
        // read the holder back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_work_detail_item, null);
            viewHolder.worksIcon = (ImageView) view.findViewById(R.id.worksIcon);
            viewHolder.worksName = (TextView) view.findViewById(R.id.worksName);
            viewHolder.desTv = (TextView) view.findViewById(R.id.desTv);
            viewHolder.playTimes = (TextView) view.findViewById(R.id.playTimes);
            viewHolder.collectionCount = (TextView) view.findViewById(R.id.collectionCount);
            viewHolder.reviewCount = (TextView) view.findViewById(R.id.reviewCount);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            viewHolder.desLayout = (LinearLayout) view.findViewById(R.id.desLayout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final LSProgramList entity = list.get(position);
        // An empty cover passes null, so the loader shows the default work icon.
        if (!TextUtils.isEmpty(entity.getCover())) {
            GeneralUtils.setImageLoader(entity.getCover(), viewHolder.worksIcon, R.mipmap.all_work_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, viewHolder.worksIcon, R.mipmap.all_work_default_icon);
        }
        viewHolder.worksName.setText(entity.getProgramName());
        // The three counters go through DensityUtil.getFormatUnitString before display.
        viewHolder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        viewHolder.collectionCount.setText(DensityUtil.getFormatUnitString(entity.getCollectionNum()));
        viewHolder.reviewCount.setText(DensityUtil.getFormatUnitString(entity.getCommentNum()));
        viewHolder.time.setText(entity.getPlayTime());
        // Both branches set visibility because a recycled row may still show the previous entry's
        // tag.
        if (!TextUtils.isEmpty(entity.getTag())) {
            viewHolder.desTv.setText(entity.getTag());
            viewHolder.desLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.desLayout.setVisibility(View.GONE);
        }
        // The entity captured here is the one bound to this row, so each click opens the program
        // shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListenStoryWorkPlayActivity.class);
                // The program id is sent under the storyId key.
                intent.putExtra("storyId", entity.getProgramId());
                // After starting the new play screen, the context is cast to
                // ListenStoryWorkPlayActivity and finished. The adapter therefore requires that
                // activity as its context.
                context.startActivity(intent);
                ((ListenStoryWorkPlayActivity) context).finish();
            }
        });
        return view;
    }

    /**
     * Caches a row's child views so getView looks them up only once per inflated row.
     */
    private class ViewHolder {
        ImageView worksIcon;
        TextView worksName;
        TextView desTv;
        TextView playTimes;
        TextView collectionCount;
        TextView reviewCount;
        TextView time;
        LinearLayout desLayout;
    }
}

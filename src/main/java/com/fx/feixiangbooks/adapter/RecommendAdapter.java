/*
 * Shows at most three recommended programs from a list of ProgramList beans, with one row layout
 * and a tag-cached holder per row. setList swaps the list and redraws. getView fills the cover,
 * name, formatted play and comment counts, the like count as given, the play time and an optional
 * tag label. Tapping a row casts the context to WorkDetailActivity and calls refreshData with that
 * row's program id, so the adapter needs that activity as its context.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setList runs, which getCount treats as no rows.
     */
    private List<ProgramList> list;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ProgramList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the row count: null gives 0, five entries give 3, two entries give 2. Entries past
        // the third are never requested by getView.
        if (list == null) {
            return 0;
        } else if (list.size() >= 3) {
            return 3;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Read first and held as final so the click listener below refers to this position's
        // program.
        final ProgramList entity = list.get(position);
        if (null == convertView) {
            viewHolder = new ViewHolder();
            // Only inflated when no view is offered for reuse; the holder saved as the tag avoids
            // repeated lookups on recycled rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_work_detail_item, null);
            viewHolder.worksIcon = (ImageView) convertView.findViewById(R.id.worksIcon);
            viewHolder.worksName = (TextView) convertView.findViewById(R.id.worksName);
            viewHolder.desTv = (TextView) convertView.findViewById(R.id.desTv);
            viewHolder.playTimes = (TextView) convertView.findViewById(R.id.playTimes);
            viewHolder.collectionCount = (TextView) convertView.findViewById(R.id.collectionCount);
            viewHolder.reviewCount = (TextView) convertView.findViewById(R.id.reviewCount);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.desLayout = (LinearLayout) convertView.findViewById(R.id.desLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null or empty cover is still passed to the loader as null, so a reused row falls back
        // to the default icon.
        if(!TextUtils.isEmpty(entity.getCover())){
            GeneralUtils.setImageLoader(entity.getCover()
                    ,viewHolder.worksIcon, R.mipmap.work_detail_item_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, viewHolder.worksIcon, R.mipmap.work_detail_item_default_icon);
        }
        viewHolder.worksName.setText(entity.getProgramName());
        viewHolder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        // The like count is shown as returned, without the unit formatting that the play and
        // comment counts go through.
        viewHolder.collectionCount.setText(entity.getLikeNum());
        viewHolder.reviewCount.setText(DensityUtil.getFormatUnitString(entity.getCommentNum()));
        viewHolder.time.setText(entity.getPlayTime());
        // Both branches set visibility because a reused row may still show the previous entry's
        // label.
        if(!TextUtils.isEmpty(entity.getTag())){
            viewHolder.desTv.setText(entity.getTag());
            viewHolder.desLayout.setVisibility(View.VISIBLE);
        }else {
            viewHolder.desLayout.setVisibility(View.GONE);
        }
        // Rebinding replaces the listener, so a recycled row never opens the program it showed
        // before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WorkDetailActivity)context).refreshData(entity.getProgramId());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView worksName;
        TextView playTimes;
        TextView collectionCount;
        TextView reviewCount;
        TextView time;
        TextView desTv;
        ImageView worksIcon;
        LinearLayout desLayout;
    }
}

/*
 * Feeds a ListView with program rows from a list of ProgramList beans handed in through setList,
 * which also refreshes the list. getView reuses recycled rows through a ViewHolder kept as the
 * row's tag. It fills the cover, name, formatted play, collection and comment counts, play time
 * and an optional tag label. Tapping a row casts the context to WorkDetailActivity and asks it to
 * reload for that row's program id, so the adapter must be built with that activity as its
 * context.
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

public class ProgramMoreAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, and cast to WorkDetailActivity when a row is tapped.
     */
    private Context context;
    /**
     * Null until setList is first called; getCount reports zero rows while it is null.
     */
    private List<ProgramList> list;

    public ProgramMoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list reference and redraws the visible rows; passing null empties the
     * list view.
     */
    public void setList(List<ProgramList> list) {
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
        // Captured as final so the click listener below keeps this position's program even after
        // the row view is reused for another position.
        final ProgramList entity=list.get(position);
        if(null==convertView){
            viewHolder=new ViewHolder();
            // Inflation only happens when no recycled view is offered; the holder saved as the tag
            // lets later calls skip the findViewById lookups.
            convertView= LayoutInflater.from(context).inflate(R.layout.activity_work_detail_item,null);
            viewHolder.worksIcon = (ImageView) convertView.findViewById(R.id.worksIcon);
            viewHolder.worksName = (TextView) convertView.findViewById(R.id.worksName);
            viewHolder.desTv = (TextView) convertView.findViewById(R.id.desTv);
            viewHolder.playTimes = (TextView) convertView.findViewById(R.id.playTimes);
            viewHolder.collectionCount = (TextView) convertView.findViewById(R.id.collectionCount);
            viewHolder.reviewCount = (TextView) convertView.findViewById(R.id.reviewCount);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.desLayout = (LinearLayout) convertView.findViewById(R.id.desLayout);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty or null cover still goes through the loader with null, so a reused row shows
        // the default icon instead of the previous row's picture.
        if(!TextUtils.isEmpty(entity.getCover())){
            GeneralUtils.setImageLoader(entity.getCover()
                    ,viewHolder.worksIcon, R.mipmap.work_detail_item_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, viewHolder.worksIcon, R.mipmap.work_detail_item_default_icon);
        }
        viewHolder.worksName.setText(entity.getProgramName());
        // Play, collection and comment counts all pass through DensityUtil.getFormatUnitString
        // before display.
        viewHolder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        viewHolder.collectionCount.setText(DensityUtil.getFormatUnitString(entity.getCollectionNum()));
        viewHolder.reviewCount.setText(DensityUtil.getFormatUnitString(entity.getCommentNum()));
        viewHolder.time.setText(entity.getPlayTime());
        // Visibility is set in both branches because a reused row may still carry the other state
        // from its previous position.
        if(!TextUtils.isEmpty(entity.getTag())){
            viewHolder.desTv.setText(entity.getTag());
            viewHolder.desLayout.setVisibility(View.VISIBLE);
        }else {
            viewHolder.desLayout.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on every bind, so a tap always uses the entity of
        // the position now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WorkDetailActivity)context).refreshData(entity.getProgramId());
            }
        });
        return convertView;
    }

    private class ViewHolder{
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

/*
 * Fills the album list on the work detail screen from WorkDetailAblumList entries. Each row shows
 * the cover, name, time, tag, and the play, collection and comment counts. Tapping a row asks the
 * hosting WorkDetailActivity to reload itself with that entry's programId instead of opening a new
 * screen. setList refreshes at once, and rows are recycled through a ViewHolder kept in the view's
 * tag.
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
import com.fx.feixiangbooks.bean.goToClass.WorkDetailAblumList;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

/**
 * 动画详情专辑Adapter
 *
 */
public class WorkDetailAlbumAdapter extends BaseAdapter {

    private List<WorkDetailAblumList> list;
    private Context context;

    public void setList(List<WorkDetailAblumList> list) {
        // Stores the caller's list by reference and refreshes immediately.
        this.list = list;
        notifyDataSetChanged();
    }

    public WorkDetailAlbumAdapter(Context context) {
        // The context must be a WorkDetailActivity, because row taps cast it to that type; any
        // other context throws ClassCastException on the first tap.
        this.context = context;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; the position is the only row key.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // 新建布局并绑定ViewHolder
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_work_detail_item, null);
            holder.worksIcon = (ImageView) convertView.findViewById(R.id.worksIcon);
            holder.worksName = (TextView) convertView.findViewById(R.id.worksName);
            holder.desTv = (TextView) convertView.findViewById(R.id.desTv);
            holder.playTimes = (TextView) convertView.findViewById(R.id.playTimes);
            holder.collectionCount = (TextView) convertView.findViewById(R.id.collectionCount);
            holder.reviewCount = (TextView) convertView.findViewById(R.id.reviewCount);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.desLayout = (LinearLayout) convertView.findViewById(R.id.desLayout);
            // 赋值ViewHolder
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WorkDetailAblumList entity = list.get(position);
        // An empty cover shows the default icon for this row.
        if (!TextUtils.isEmpty(entity.getCover())) {
            // 作品图片
            GeneralUtils.setImageLoader(entity.getCover(), holder.worksIcon, R.mipmap.work_detail_item_default_icon);
        } else {
            // The empty case still goes through the loader with the same default resource, so a
            // recycled row's cover is replaced.
            GeneralUtils.setImageLoader(null, holder.worksIcon, R.mipmap.work_detail_item_default_icon);
        }
        // 作品名称
        holder.worksName.setText(entity.getBookName());
        // 发布时间
        holder.time.setText(entity.getPlayTime());
        // 作品描述
        holder.desTv.setText(entity.getTag());
        // 总播放数
        holder.playTimes.setText(entity.getPlayNum());
        // 收藏人数
        holder.collectionCount.setText(entity.getCollectionNum());
        // 动画评论
        holder.reviewCount.setText(entity.getCommentNum());
        // The listener is rebound on every bind and captures this row's entity, so a recycled view
        // reloads the program it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WorkDetailActivity)context).refreshData(entity.getProgramId());
            }
        });
        return convertView;
    }

    /**
     * 绑定控件
     *
     */
    private class ViewHolder {
        // 作品图片
        ImageView worksIcon;
        // 作品名称
        TextView worksName;
        // 作品描述
        TextView desTv;
        // 播放数
        TextView playTimes;
        // 收藏数
        TextView collectionCount;
        // 评论数
        TextView reviewCount;
        // 发布时间
        TextView time;
        // 标签布局
        LinearLayout desLayout;
    }

}

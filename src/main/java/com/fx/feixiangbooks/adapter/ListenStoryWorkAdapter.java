/*
 * Shows stories two per row in a list adapter. setList stores the items and refreshes the view,
 * getCount turns the item count into a row count, and getView maps each row to the items at
 * position*2 and position*2+1. The two cells in a row share one ViewHolder, and when the list has
 * an odd length the last row fills only the first cell and hides the second. Tapping a cell starts
 * ListenStoryWorkPlayActivity with that item's story id under the "storyId" extra. No rows appear
 * until setList is called, because a null list counts as zero rows.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.listenStory.LSStoryList;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

/**
 * Function:收听故事作品列表适配器
 */

public class ListenStoryWorkAdapter extends BaseAdapter {

    private Context context;

    private List<LSStoryList> list;
    private String storyId;//故事id

    /**
     * Caches the twelve child views of one inflated row, stored as the row's tag so a recycled row
     * skips findViewById; fields ending 01 belong to the left cell, 02 to the right.
     */
    private class ViewHolder{

        ImageView workIcon01;//故事缩略图01
        ImageView workIcon02;//故事缩略图02
        SimpleDraweeView labelIcon01;//类型标签01
        SimpleDraweeView labelIcon02;//类型标签02
        TextView workName01;//故事名称01
        TextView workName02;//故事名称02
        TextView playTimes01;//播放量01
        TextView playTimes02;//播放量02
        TextView workTime01;//故事时长01
        TextView workTime02;//故事时长02

        LinearLayout workLayout01;//作品布局01
        LinearLayout workLayout02;//作品布局02

    }

    /**
     * Keeps the list by reference and calls notifyDataSetChanged so the view asks getCount again
     * and rebinds visible rows; later edits to the same list show only after another notify.
     */
    public void setList(List<LSStoryList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ListenStoryWorkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rounds half the item count up: 4 items give 2 rows, 5 items give 3 rows with the last
     * holding one item.
     */
    @Override
    public int getCount() {
        if (list==null){
            return 0;
        }
        if (list.size() % 2 == 0) {
            return list.size()/2;
        }else {
            return list.size()/2+1;
        }

    }

    /**
     * Rows are bound straight from the list, so no per-row object or id is exposed here.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Only a new row is inflated and searched for its children; a recycled row takes the
        // holder from its tag.
        if (convertView==null){

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_ls_work,null);

            holder.workLayout01 = (LinearLayout) convertView.findViewById(R.id.workLayout01);
            holder.workLayout02 = (LinearLayout) convertView.findViewById(R.id.workLayout02);

            holder.workIcon01 = (ImageView) convertView.findViewById(R.id.workIcon01);
            holder.workIcon02 = (ImageView) convertView.findViewById(R.id.workIcon02);
            holder.labelIcon01 = (SimpleDraweeView) convertView.findViewById(R.id.labelIcon01);
            holder.labelIcon02 = (SimpleDraweeView) convertView.findViewById(R.id.labelIcon02);
            holder.workName01 = (TextView) convertView.findViewById(R.id.workName01);
            holder.workName02 = (TextView) convertView.findViewById(R.id.workName02);
            holder.playTimes01 = (TextView) convertView.findViewById(R.id.bfl01);
            holder.playTimes02 = (TextView) convertView.findViewById(R.id.bfl02);
            holder.workTime01 = (TextView) convertView.findViewById(R.id.zpsj01);
            holder.workTime02 = (TextView) convertView.findViewById(R.id.zpsj02);

            convertView.setTag(holder);


        }else {

            holder = (ViewHolder) convertView.getTag();
        }

        // posB equals the list size only on the last row of an odd-length list, which selects the
        // one-item branch below; for 5 items, row 2 gives posA 4 and posB 5.
        int posA = position*2;
        int posB = posA+1;

        //当posB等于List集合的大小值，表示有一个数据
        if (posB==list.size()){

            // The cover is loaded only when it is non-empty; otherwise the icon view shows
            // the default icon.
            if (!TextUtils.isEmpty(list.get(posA).getCover())){
                GeneralUtils.setImageLoader(list.get(posA).getCover(),holder.workIcon01,R.mipmap.all_work_default_icon);
            } else {
                GeneralUtils.setImageLoader(null, holder.workIcon01, R.mipmap.all_work_default_icon);
            }

            holder.workName01.setText(list.get(posA).getStoryName());

            holder.playTimes01.setText(DensityUtil.getFormatUnitString(list.get(posA).getPlayNum()));

            holder.workTime01.setText(list.get(posA).getPlayTime());

            storyId = list.get(position).getStoryId();

            holder.workLayout02.setVisibility(View.INVISIBLE);//使布局不可见，但仍然保留位置

        }else {//有两个数据

            // Binds the left cell the same way as the one-item branch, then binds the right cell
            // from posB.
            if (!TextUtils.isEmpty(list.get(posA).getCover())){
                GeneralUtils.setImageLoader(list.get(posA).getCover(),holder.workIcon01,R.mipmap.all_work_default_icon);
            } else {
                GeneralUtils.setImageLoader(null, holder.workIcon01, R.mipmap.all_work_default_icon);
            }

            holder.workName01.setText(list.get(posA).getStoryName());

            holder.playTimes01.setText(DensityUtil.getFormatUnitString(list.get(posA).getPlayNum()));

            holder.workTime01.setText(list.get(posA).getPlayTime());

            if (!TextUtils.isEmpty(list.get(posB).getCover())){
                GeneralUtils.setImageLoader(list.get(posB).getCover(),holder.workIcon02,R.mipmap.all_work_default_icon);
            } else {
                GeneralUtils.setImageLoader(null, holder.workIcon02, R.mipmap.all_work_default_icon);
            }

            holder.workName02.setText(list.get(posB).getStoryName());

            holder.playTimes02.setText(DensityUtil.getFormatUnitString(list.get(posB).getPlayNum()));

            holder.workTime02.setText(list.get(posB).getPlayTime());

            // The right cell must be made visible again because a recycled row may have been
            // hidden by the one-item branch.
            holder.workLayout02.setVisibility(View.VISIBLE);
        }

        //点击跳转到故事播放页面
        holder.workLayout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Listeners are attached again on every bind because a recycled row now stands for
                // a different position, and the index is worked out from the captured position
                // when the cell is tapped.
                Intent intentA = new Intent(context, ListenStoryWorkPlayActivity.class);
                intentA.putExtra("storyId",list.get(position*2).getStoryId());
                context.startActivity(intentA);
            }
        });

        holder.workLayout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentB = new Intent(context, ListenStoryWorkPlayActivity.class);
                // The right cell's index is posB, matching the item bound into it above.
                intentB.putExtra("storyId",list.get(position*2+1).getStoryId());
                context.startActivity(intentB);
            }
        });

        return convertView;
    }
}

/*
 * Fills a list of short-video rows from MicroVideoList entries, each showing a cover, name, upload
 * time, play length and formatted play, collection and comment counts. setList swaps in the whole
 * list and redraws. getView reuses rows through a ViewHolder kept in the row's tag and binds the
 * entry at the given position. Tapping a row first posts a close-playback event on the default
 * EventBus, then opens the video detail screen for that entry's id.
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.MicroVideoList;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.draw.MicroVideoDetailActivity;
import com.fx.feixiangbooks.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChildrenVideoAdapter extends BaseAdapter {
    private List<MicroVideoList> list;
    private Context context;
    /**
     * Replaces the backing list and redraws at once; the list is read live, so later changes to it
     * show only after another notify.
     */
    public void setList(List<MicroVideoList> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public ChildrenVideoAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position before setList
        // has supplied data.
        if(list == null){
            return 0;
        }else {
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
        ViewHolder holder = null;
        // Inflation and the findViewById lookups happen only for new rows; recycled rows get their
        // views back from the tag set below.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_children_video_item, null);
            holder.worksIcon = (SimpleDraweeView) convertView.findViewById(R.id.worksIcon);
            holder.worksName = (TextView) convertView.findViewById(R.id.worksName);
            holder.updateTime = (TextView) convertView.findViewById(R.id.updateTime);
            holder.playTimes = (TextView) convertView.findViewById(R.id.playTimes);
            holder.collectionCount = (TextView) convertView.findViewById(R.id.collectionCount);
            holder.reviewCount = (TextView) convertView.findViewById(R.id.reviewCount);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // entity is final so the click listener can read it. Every bind installs a new listener,
        // so a recycled row opens the entry it now shows.
        final MicroVideoList entity = list.get(position);
        // An empty cover string clears the image URI.
        if(!TextUtils.isEmpty(entity.getCover())){
            Uri imageUri = Uri.parse(entity.getCover());
            holder.worksIcon.setImageURI(imageUri);
        } else {
            holder.worksIcon.setImageURI((Uri) null);
        }
        holder.worksName.setText(entity.getVideoName());
        holder.updateTime.setText(String.format("上传时间：%s", entity.getMakeTime()));
        // The three counts go through the same unit formatter, so play, collection and comment
        // numbers share one display style.
        holder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        holder.collectionCount.setText(DensityUtil.getFormatUnitString(entity.getCollectionNum()));
        holder.reviewCount.setText(DensityUtil.getFormatUnitString(entity.getCommentNum()));
        holder.time.setText(entity.getPlayTime());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is posted before the detail screen starts, so subscribers can
                // stop current playback first.
                EventBus.getDefault().post(Event.CLOSE_PLAY);
                Intent intent = new Intent(context,MicroVideoDetailActivity.class);
                intent.putExtra("videoId",entity.getVideoId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so they are looked up once per inflated row.
     */
    private class ViewHolder {
        SimpleDraweeView worksIcon;
        TextView worksName;
        TextView updateTime;
        TextView playTimes;
        TextView collectionCount;
        TextView reviewCount;
        TextView time;
    }
}

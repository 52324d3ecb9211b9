/*
 * Shows at most the first three entries of a MicroVideoList list. Each row has a cover, name,
 * upload time, formatted play, collection and comment counts, and duration. Tapping a row starts
 * MicroVideoDetailActivity for that video and then finishes the hosting activity. The adapter
 * therefore expects its context to be a MicroVideoDetailActivity, and the new detail screen
 * replaces the current one.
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
import com.fx.feixiangbooks.ui.draw.MicroVideoDetailActivity;
import com.fx.feixiangbooks.util.DensityUtil;

import java.util.List;

/**
 * Description:微视频适配器
 */
public class SmallVideoAdapter extends BaseAdapter {

    private Context context;
    private List<MicroVideoList> list;

    public void setList(List<MicroVideoList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SmallVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else if (list.size() >= 3) {
            return 3;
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
        ViewHolder holder = null;
        // A new row is inflated and its seven child views looked up once; the holder is stored as
        // the tag so recycled rows reuse it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_small_video_item, null);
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
        // The position stays below three because getCount caps it, so only the first entries are
        // ever bound.
        final MicroVideoList entity = list.get(position);
        // Clearing the image on an empty cover stops a recycled row from showing an earlier
        // video's cover.
        if (!TextUtils.isEmpty(entity.getCover())) {
            Uri uri = Uri.parse(entity.getCover());
            holder.worksIcon.setImageURI(uri);
        } else {
            holder.worksIcon.setImageURI((Uri) null);
        }
        holder.worksName.setText(entity.getVideoName());
        // The make time is inserted into a fixed upload-time label.
        holder.updateTime.setText(String.format("上传时间：%s", entity.getMakeTime()));
        // Play, collection and comment counts all pass through DensityUtil.getFormatUnitString
        // before display.
        holder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        holder.collectionCount.setText(DensityUtil.getFormatUnitString(entity.getCollectionNum()));
        holder.reviewCount.setText(DensityUtil.getFormatUnitString(entity.getCommentNum()));
        holder.time.setText(entity.getPlayTime());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After starting the new screen, the click casts the context to
                // MicroVideoDetailActivity and finishes it. With any other context type that cast
                // throws ClassCastException, after the start call has already run.
                Intent intent = new Intent(context, MicroVideoDetailActivity.class);
                intent.putExtra("videoId", entity.getVideoId());
                context.startActivity(intent);
                ((MicroVideoDetailActivity) context).finish();
            }
        });
        return convertView;
    }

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

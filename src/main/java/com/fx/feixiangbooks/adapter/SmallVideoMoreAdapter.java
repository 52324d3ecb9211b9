/*
 * Shows every entry of a MicroVideoList list as a micro-video row. Each row has a cover, name,
 * upload time, formatted play, collection and comment counts, and duration. There is no row limit,
 * and a click does not finish the host. Instead, a tap posts Event.CLOSE_PLAY on the default
 * EventBus and then starts MicroVideoDetailActivity for that video. The list is supplied through
 * setList, which refreshes the view.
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

public class SmallVideoMoreAdapter extends BaseAdapter {

    private Context context;
    private List<MicroVideoList> list;

    public void setList(List<MicroVideoList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SmallVideoMoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields no rows; otherwise every entry gets a row.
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
        // The make time is inserted into a fixed upload-time label, and the counts below pass
        // through DensityUtil.getFormatUnitString.
        holder.updateTime.setText(String.format("上传时间：%s", entity.getMakeTime()));
        holder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        holder.collectionCount.setText(DensityUtil.getFormatUnitString(entity.getCollectionNum()));
        holder.reviewCount.setText(DensityUtil.getFormatUnitString(entity.getCommentNum()));
        holder.time.setText(entity.getPlayTime());
        // The listener is set again on each bind so it captures this row's entity rather than one
        // from the view's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is posted on the default bus before the detail screen is
                // started, so it goes out ahead of the new screen's launch.
                EventBus.getDefault().post(Event.CLOSE_PLAY);
                Intent intent = new Intent(context, MicroVideoDetailActivity.class);
                // Only the video id is passed as an extra; the host activity stays open beneath
                // the new screen.
                intent.putExtra("videoId", entity.getVideoId());
                context.startActivity(intent);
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

/*
 * Feeds activity entries to a marquee layout; each entry is a map with title, startTime,
 * activityId and a numeric type. Rows show the title and start time. A tap opens ActWebActivity
 * for type 6, opens ActDetailActivity with the type for types 1 and 2, and does nothing for any
 * other type.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.act.ActDetailActivity;
import com.fx.feixiangbooks.ui.act.ActWebActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;
import java.util.Map;

/**
 * @描述: 活动轮播适配器
 */

public class SlideAdapter extends BaseMarqueeLayoutAdapter {

    Context context;
    private List<Map<String, Object>> activities;

    public SlideAdapter(Context context, List<Map<String, Object>> activities) {
        super(activities);
        this.context = context;
        this.activities = activities;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A holder is created on every call but kept only when a new view is inflated; for a
        // recycled view it is replaced by the one stored in the tag.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.slip_item, parent, false);
            holder.slipe_item_title = (TextView) view.findViewById(R.id.slipe_item_title);
            holder.slipe_item_date = (TextView) view.findViewById(R.id.slipe_item_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Map<String, Object> map = activities.get(position);
        final String title = (String) map.get("title");
        String startTime = (String) map.get("startTime");
        final String activityId = (String) map.get("activityId");
        // The type must be stored as a Double or the cast throws; GeneralUtils.doubleToInt turns
        // it into the int the click branches compare.
        final int type = GeneralUtils.doubleToInt((Double) map.get("type"));
        holder.slipe_item_title.setText(title);
        holder.slipe_item_date.setText(startTime);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 6 passes only the activity id and title, while types 1 and 2 also pass the
                // type itself.
                if (type == 6) {
                    Intent i = new Intent(context, ActWebActivity.class);
                    i.putExtra("activityId", activityId);
                    i.putExtra("title", title);
                    context.startActivity(i);
                } else if (type == 1 || type == 2) {
                    Intent i = new Intent(context, ActDetailActivity.class);
                    i.putExtra("type", type);
                    i.putExtra("activityId", activityId);
                    i.putExtra("title", title);
                    context.startActivity(i);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        TextView slipe_item_date; //日期
        TextView slipe_item_title; //活动主题
    }
}

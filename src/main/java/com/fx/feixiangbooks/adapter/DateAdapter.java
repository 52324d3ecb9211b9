/*
 * Draws a calendar grid from a list of maps. Each map gives a row kind under "type", a text under
 * "date" and a flag under "isSelect". Type 0 rows show the date text as a weekday label, type 2
 * rows are days in white frames and any other type is a day drawn in grey text in a green frame. A
 * day whose flag is 1 shows the signed label, and an unflagged type 2 day equal to today shows the
 * today marker.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;
import java.util.Map;

public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Read once in the constructor and compared by exact string equality with each "date", so both
     * must use the same format and the value does not advance while the adapter lives.
     */
    private String today;
    private List<Map<String, Object>> mapList;
    public DateAdapter(Context context) {
        this.context = context;
        today = GeneralUtils.getSystemDate();
    }

    /**
     * 添加数据
     */
    public void addData(List<Map<String, Object>> mapList) {
        // Stores the list without redrawing, so the caller must notify the adapter.
        this.mapList = mapList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            // viewType comes straight from the map's "type" through getItemViewType.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_week, null, false);
            viewHolder = new WeekHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_date, null);
            viewHolder = new DateHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> map = mapList.get(position);
        int type = getItemViewType(position);
        if (type == 0) {
            WeekHolder weekHolder = (WeekHolder) holder;
            String week = (String) map.get("date");
            weekHolder.adapter_week.setText(week);
        } else if (type == 2) {
            DateHolder dateHolder = (DateHolder) holder;
            dateHolder.adapter_date_rl.setBackgroundResource(R.drawable.date_frame_white);
            String date = (String) map.get("date");
            // The shown day is the third dash-separated part, so "date" needs at least three parts
            // or the indexing throws.
            String dateArr[] = date.split("-");
            dateHolder.adapter_date.setText(dateArr[2]);
            // Unboxing needs an Integer under "isSelect"; a missing key throws
            // NullPointerException.
            int isSelect = (Integer) map.get("isSelect");
            // The signed label wins over the today marker when both apply.
            if (isSelect == 1) {
                dateHolder.adapter_date_sign.setImageResource(R.mipmap.signed_label);
                dateHolder.adapter_date_sign.setVisibility(View.VISIBLE);
            } else {
                if (today.equals(date)) {
                    dateHolder.adapter_date_sign.setImageResource(R.mipmap.today);
                    dateHolder.adapter_date_sign.setVisibility(View.VISIBLE);
                } else {
                    dateHolder.adapter_date_sign.setVisibility(View.GONE);
                }
            }
        } else {
            // Reached for any type other than 0 and 2; these days never get the today marker.
            DateHolder dateHolder = (DateHolder) holder;
            dateHolder.adapter_date_rl.setBackgroundResource(R.drawable.date_frame_green);
            String date = (String) map.get("date");
            String dateArr[] = date.split("-");
            dateHolder.adapter_date.setText(dateArr[2]);
            dateHolder.adapter_date.setTextColor(Color.parseColor("#a4a6a4"));
            int assignFormat = (Integer) map.get("isSelect");
            if (assignFormat == 1) {
                dateHolder.adapter_date_sign.setVisibility(View.VISIBLE);
                dateHolder.adapter_date_sign.setImageResource(R.mipmap.signed_label);
            } else {
                dateHolder.adapter_date_sign.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 总数
     */
    @Override
    public int getItemCount() {
        return mapList == null ? 0 : mapList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Map<String, Object> map = mapList.get(position);
        // Every map, week rows included, must carry an Integer "type". 0 selects WeekHolder in
        // onCreateViewHolder and every other value selects DateHolder.
        return (Integer) map.get("type");
    }

    /**
     * 星期
     */
    class WeekHolder extends RecyclerView.ViewHolder {
        TextView adapter_week;
        RelativeLayout adapter_week_rl;

        public WeekHolder(View view) {
            super(view);
            adapter_week = (TextView) view.findViewById(R.id.adapter_week);
            adapter_week_rl = (RelativeLayout) view.findViewById(R.id.adapter_week_rl);
        }
    }

    /**
     * 日期
     */
    class DateHolder extends RecyclerView.ViewHolder {
        ImageView adapter_date_sign;
        TextView adapter_date;
        RelativeLayout adapter_date_rl;

        public DateHolder(View view) {
            super(view);
            adapter_date_sign = (ImageView) view.findViewById(R.id.adapter_date_sign);
            adapter_date = (TextView) view.findViewById(R.id.adapter_date);
            adapter_date_rl = (RelativeLayout) view.findViewById(R.id.adapter_date_rl);
        }
    }
}

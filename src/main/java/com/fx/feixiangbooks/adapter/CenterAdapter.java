/*
 * Feeds a RecyclerView, through HeaderViewRecyclerAdapter, with activity banners built from maps
 * holding banner, activityId, title, status and type. Each row shows a banner loaded by Glide, the
 * title, and a running or ended badge chosen from status. The numeric type decides what a tap
 * does. Type 6 opens ActWebActivity, types 1 and 2 open ActDetailActivity, and any other type
 * shows a toast asking the user to update the app. addData only swaps the list, so the caller must
 * refresh the view, and the header and footer counts are zero.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.act.ActDetailActivity;
import com.fx.feixiangbooks.ui.act.ActWebActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;
import java.util.Map;

public class CenterAdapter extends HeaderViewRecyclerAdapter {

    private Context context;
    private List<Map<String, Object>> mItems;
    private String[] types = {"绘本大赛", "绘画大赛", "配音", "炫图", "报名", "线下活动"};

    public CenterAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<Map<String, Object>> mItems) {
        this.mItems = mItems;
    }


    @Override
    public int getItemViewCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_center, null);
        return new CenterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> map = mItems.get(position);
        final CenterAdapter.ViewHolder viewHolder = (CenterAdapter.ViewHolder) holder;
        final String banner = (String) map.get("banner");
        final String activityId = (String) map.get("activityId");
        final String title = (String) map.get("title");
        // status and type are cast to Double, so the map must hold them as Double;
        // GeneralUtils.doubleToInt then turns them into ints.
        int status = GeneralUtils.doubleToInt((Double) map.get("status"));
        final int type = GeneralUtils.doubleToInt((Double) map.get("type"));
        // Only status 2 shows the running badge; every other value, unknown ones included, shows
        // the ended badge.
        if (status == 2) {
            viewHolder.adapter_act_run.setImageResource(R.mipmap.act_runing);
        } else {
            viewHolder.adapter_act_run.setImageResource(R.mipmap.act_end);
        }
        viewHolder.adapter_act_title.setText(title);
        Glide.with(context).load(banner).placeholder(R.mipmap.all_work_default_icon).into(viewHolder.adapter_act_pic);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is final so the listener sees the value bound for this row. 6 goes to the
                // web page, while 1 and 2 go to the detail screen, which also receives the type as
                // an int extra.
                if (type == 6) {
                    Intent intent = new Intent(context, ActWebActivity.class);
                    intent.putExtra("activityId", activityId);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                } else if (type == 1 || type == 2) {
                    Intent intent = new Intent(context, ActDetailActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("activityId", activityId);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                } else {
                    // Types 3, 4 and 5, and any unrecognised value, end here with a toast asking
                    // the user to update to the newest version to join more activities.
                    Toast.makeText(context, "请更新最新版本参与更多活动！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView adapter_act_title;
        ImageView adapter_act_run, adapter_act_pic;

        public ViewHolder(View view) {
            super(view);
            adapter_act_title = (TextView) view.findViewById(R.id.adapter_act_title);
            adapter_act_run = (ImageView) view.findViewById(R.id.adapter_act_run);
            adapter_act_pic = (ImageView) view.findViewById(R.id.adapter_act_pic);
        }
    }
}

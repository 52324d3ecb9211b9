/*
 * Shows the picture books on the recording home page, one recycled item_re_home row per
 * NewReHomeListItem, with covers loaded by Glide. Tapping a row opens WorkIntroduceActivity with
 * that book's id.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.newrecord.NewReHomeListItem;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;

import java.util.List;

/**
 * 录制首页的绘本列表，点击打开绘本介绍（从那里开始录制）
 */
public class ListBookAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewReHomeListItem> mData;

    public ListBookAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only stores the reference; the visible rows change once the caller calls
     * notifyDataSetChanged.
     */
    public void setList(List<NewReHomeListItem> list) {
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_re_home, null);
            holder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
            holder.textViewAge = (TextView) convertView.findViewById(R.id.textViewAge);
            holder.peiyinNum = (TextView) convertView.findViewById(R.id.peiyinNum);
            holder.textViewDes = (TextView) convertView.findViewById(R.id.textViewDes);
            holder.textViewContent = (TextView) convertView.findViewById(R.id.textViewContent);
            holder.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewReHomeListItem item = mData.get(position);
        holder.textViewTitle.setText(item.getBookName());
        holder.textViewAge.setText(item.getAgeName());
        holder.peiyinNum.setText(item.getDubbingNum());
        holder.textViewDes.setText(item.getTag());
        holder.textViewContent.setText(item.getBookDesc());
        // Glide shows the placeholder while loading and ties the request to the view, so a
        // recycled row's earlier load is replaced instead of finishing on the new item.
        Glide.with(mContext).load(item.getCover()).placeholder(R.mipmap.all_work_default_icon).into(holder.imageView3);
        // Set on every bind so the tap opens the item this recycled row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WorkIntroduceActivity.class);
                intent.putExtra("bookId", item.getBookId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView textViewTitle, textViewAge, peiyinNum, textViewDes, textViewContent;
        ImageView imageView3;
    }
}

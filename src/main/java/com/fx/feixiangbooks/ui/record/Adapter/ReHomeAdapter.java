/*
 * Feeds a ListView with ReHomeListItem rows, showing the title, page count, dubbing count, tag,
 * description and cover. getView inflates item_re_home only when the list has no recycled view,
 * and keeps the found child views in a ViewHolder stored as that view's tag, so later binds skip
 * the lookups.
 */
package com.fx.feixiangbooks.ui.record.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.record.ReHomeListItem;

import java.util.List;

public class ReHomeAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReHomeListItem> mData;

    public ReHomeAdapter(Context mContext, List<ReHomeListItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows; getItem and getView assume a
        // non-null list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        ReHomeListItem item = mData.get(position);
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_re_home,null);
            holder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
            holder.textViewAge = (TextView) convertView.findViewById(R.id.textViewAge);
            holder.peiyinNum = (TextView) convertView.findViewById(R.id.peiyinNum);
            holder.textViewDes = (TextView) convertView.findViewById(R.id.textViewDes);
            holder.textViewContent = (TextView) convertView.findViewById(R.id.textViewContent);
            holder.bofangImage = (ImageView) convertView.findViewById(R.id.bofangImage);
            holder.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
            convertView.setTag(holder);
        } else{
            // A recycled view already holds its ViewHolder from when it was first inflated.
            holder =(ViewHolder) convertView.getTag();
        }
        holder.textViewTitle.setText(item.getBookName());
        holder.textViewAge.setText(item.getPageNum());
        holder.peiyinNum.setText(item.getDubbingNum());
        holder.textViewDes.setText(item.getTag());
        holder.textViewContent.setText(item.getBookDesc());
        // Glide shows the default artwork while the cover loads, or if it is absent.
        Glide.with(mContext).load(item.getCover()).placeholder(R.mipmap.all_work_default_icon).into(holder.imageView3);
        return convertView;
    }

    private class ViewHolder {
        TextView textViewTitle,
                textViewAge,
                peiyinNum,
                textViewDes,
                textViewContent;
        ImageView bofangImage;
        ImageView imageView3;
    }
}

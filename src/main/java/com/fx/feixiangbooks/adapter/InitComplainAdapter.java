/*
 * Lists complaint reasons as a single-choice list, with position holding the chosen row. Tapping a
 * row moves the selection and redraws every row, so only one row shows the selected circle.
 * Callers read the choice through getPosition.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.mine.ComplainList;

import java.util.List;

/**
 * 投诉原因单选列表，默认选中第一项
 */
public class InitComplainAdapter extends BaseAdapter {
    private Context context;
    private List<ComplainList> list;
    /**
     * Starts at 0 and is not reset by setList, so a new list keeps the old index; on an empty list
     * getPosition still returns 0, so callers should check the count first.
     */
    private int position = 0;

    public InitComplainAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ComplainList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_init_complain, null);
            holder.complainName = (TextView) convertView.findViewById(R.id.complainName);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.selectIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.complainName.setText(list.get(index).getValue());
        // The icon is set in both cases so a recycled row never keeps a stale selected circle.
        holder.selectIcon.setImageResource(index == position ? R.mipmap.circle_selected : R.mipmap.circle_normal);
        // The listener captures index, this row's own position, and copies it into the selection
        // field.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = index;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView complainName;
        ImageView selectIcon;
    }
}

/*
 * Lists column buttons for GTCColumnList entries set through setList. Each row shows the column
 * name. Clicking a row opens MicroClassDetailsActivity with the column's id as "columnId" and its
 * name as "className".
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.GTCColumnList;

import java.util.List;

/**
 * 微课堂栏目按钮，点击打开该栏目的专辑列表
 */
public class MicroClassButtonAdapter extends BaseAdapter {
    private Context context;
    private List<GTCColumnList> list;

    public MicroClassButtonAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<GTCColumnList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Until setList is called the list is null, and no rows are shown.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated with their TextView cached in the tag; recycled rows reuse that
        // holder.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_micro_class_button, null);
            holder.columnName = (TextView) convertView.findViewById(R.id.columnName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GTCColumnList entity = list.get(position);
        holder.columnName.setText(entity.getColumnName());
        // The listener is replaced on every bind, because a recycled row must open the column it
        // shows now, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MicroClassDetailsActivity.class);
                intent.putExtra("columnId", entity.getColumnId());
                intent.putExtra("className", entity.getColumnName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView columnName;
    }
}

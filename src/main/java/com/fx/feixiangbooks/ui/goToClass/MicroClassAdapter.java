/*
 * A ListView adapter that always reports five rows and gives null items with id 0. Each row is
 * inflated from the shared base item layout. getView builds a ViewHolder once for each new row
 * view and keeps it as the view's tag, so recycled views skip the six findViewById lookups.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;

/**
 * 微课列表适配器
 */

public class MicroClassAdapter extends BaseAdapter {
    private Context context;

    public MicroClassAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed row count: the list shows five rows whatever the context holds.
        return 5;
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
        // Only a new row pays for inflation and lookups; a recycled convertView brings back the
        // holder it was tagged with.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_gotoclass_base_item,null);
            holder.worksIcon = (SimpleDraweeView) convertView.findViewById(R.id.worksIcon);
            holder.worksName = (TextView) convertView.findViewById(R.id.worksName);
            holder.desTv = (TextView) convertView.findViewById(R.id.desTv);
            holder.playTimes = (TextView) convertView.findViewById(R.id.playTimes);
            holder.worksNumber = (TextView) convertView.findViewById(R.id.worksNumber);
            holder.authorName = (TextView) convertView.findViewById(R.id.authorName);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Caches the six child views of one row so that a recycled row needs no lookups.
     */
    private class ViewHolder{
        SimpleDraweeView worksIcon; //作品图片
        TextView worksName;//作品名称
        TextView desTv;//作品标签描述
        TextView playTimes; //播放次数
        TextView worksNumber;//共多少集
        TextView authorName;//作者姓名
    }
}

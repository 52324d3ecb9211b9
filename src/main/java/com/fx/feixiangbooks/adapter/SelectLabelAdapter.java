/*
 * Lists MiEditBodyTag labels where each tap toggles the tag's own selected flag and redraws. The
 * selection state therefore lives in the tag objects shared with the caller. Selection is capped
 * at three: tapping an unselected tag while three are already selected shows a toast instead.
 * getSelectedLabel collects the tags whose flag is set, in list order.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.mine.MiEditBodyTag;
import com.fx.feixiangbooks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择标签的适配器
 */
public class SelectLabelAdapter extends BaseAdapter {

    private Context context;
    private List<MiEditBodyTag> list;

    public void setList(List<MiEditBodyTag> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SelectLabelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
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

    /**
     * Walks the whole list, so setList must have supplied a non-null list before this is called.
     */
    public List<MiEditBodyTag> getSelectedLabel() {
        List<MiEditBodyTag> tags = new ArrayList<>();
        for (MiEditBodyTag tag : list) {
            if (tag.isSelected()) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * 已选择的标签id列表
     */
    private List<String> tagIds() {
        List<String> tagIds = new ArrayList<>();
        // Rebuilt from getSelectedLabel on every call, so it always matches the tags' current
        // flags.
        for (MiEditBodyTag tag : getSelectedLabel()) {
            tagIds.add(tag.getTagId());
        }
        return tagIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_select_label_item, null);
            holder.labelTv = (TextView) convertView.findViewById(R.id.labelTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MiEditBodyTag entity = list.get(position);
        holder.labelTv.setText(entity.getTagName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap applies only to adding; a selected tag can always be cleared. With A, B
                // and C selected, tapping D shows the toast, while tapping B deselects it and
                // leaves two.
                if (!tagIds().contains(entity.getTagId()) && getSelectedLabel().size() >= 3) {
                    ToastUtil.makeText(context, "最多选择三个标签");
                } else {
                    entity.setSelected(!entity.isSelected());
                    notifyDataSetChanged();
                }
            }
        });
        // Both branches set the background and text colour, so a recycled view never carries the
        // previous tag's selected look.
        if (!entity.isSelected()) {
            holder.labelTv.setBackgroundResource(R.mipmap.select_label_white_bg);
            holder.labelTv.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.labelTv.setBackgroundResource(R.mipmap.select_label_green_bg);
            holder.labelTv.setTextColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView labelTv;
    }
}

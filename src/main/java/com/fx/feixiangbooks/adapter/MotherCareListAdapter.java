/*
 * Binds MotherCareList entries to recycled item_mother_care_list rows, each showing a Fresco cover
 * and the book name. Tapping a row opens WorkIntroduceActivity with the book id. setList replaces
 * the list and redraws at once.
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
import com.fx.feixiangbooks.bean.draw.MotherCareList;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;

import java.util.List;

/**
 * 妈妈关注的绘本列表，点击打开绘本介绍
 */
public class MotherCareListAdapter extends BaseAdapter {
    private Context context;
    private List<MotherCareList> list;

    public MotherCareListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MotherCareList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be attached before any data arrives.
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
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mother_care_list, null);
            holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.cover);
            holder.bookName = (TextView) convertView.findViewById(R.id.bookName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MotherCareList entity = list.get(position);
        // An empty or null cover clears the image with a null Uri instead of parsing it, so a
        // recycled row drops the previous book's cover.
        if (!TextUtils.isEmpty(entity.getCover())) {
            holder.cover.setImageURI(Uri.parse(entity.getCover()));
        } else {
            holder.cover.setImageURI((Uri) null);
        }
        holder.bookName.setText(entity.getBookName());
        // The listener is replaced on every bind so it opens the book now shown, not the one the
        // row held before it was recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkIntroduceActivity.class);
                // Uses the same "bookId" key that the recording home list uses when it opens
                // WorkIntroduceActivity.
                intent.putExtra("bookId", entity.getBookId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView cover;
        TextView bookName;
    }
}

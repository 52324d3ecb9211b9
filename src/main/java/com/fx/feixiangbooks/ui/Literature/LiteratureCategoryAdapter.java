/*
 * ListView adapter for album rows. Each row shows a cover, name, tag and play count, and opens
 * LiteratureDetailAty with the album's albumId when tapped. The list stays null until setList,
 * which also refreshes the view. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.fx.feixiangbooks.ui.Literature;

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
import com.fx.feixiangbooks.bean.Literature.LiteratureCategoryList;

import java.util.List;

/**
 * 文学分类下的专辑列表，点击打开专辑详情
 */
public class LiteratureCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<LiteratureCategoryList> list;

    public LiteratureCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<LiteratureCategoryList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setList.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the layout params on the row's root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_literature_category, null);
            holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.cover);
            holder.albumName = (TextView) convertView.findViewById(R.id.albumName);
            holder.tag = (TextView) convertView.findViewById(R.id.tag);
            holder.playNum = (TextView) convertView.findViewById(R.id.playNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiteratureCategoryList entity = list.get(position);
        // An empty cover clears the image, so a recycled row does not keep the previous album's
        // cover.
        if (!TextUtils.isEmpty(entity.getCover())) {
            holder.cover.setImageURI(Uri.parse(entity.getCover()));
        } else {
            holder.cover.setImageURI((Uri) null);
        }
        holder.albumName.setText(entity.getAlbumName());
        holder.tag.setText(entity.getTag());
        holder.playNum.setText(entity.getPlayNum());
        // The listener is replaced on every bind, so it always captures the entity now at this
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LiteratureDetailAty.class);
                intent.putExtra("albumId", entity.getAlbumId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView cover;
        TextView albumName;
        TextView tag;
        TextView playNum;
    }
}

/*
 * Grid adapter for album cells showing a cover and a name. Tapping a cell opens
 * LiteratureDetailAty with the album's albumId. The list is fixed at construction, and a null list
 * shows nothing. Cells are recycled through a ViewHolder kept in the view's tag.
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
import com.fx.feixiangbooks.bean.Literature.LiteratureAlbum;

import java.util.List;

/**
 * 文学首页某一分类的专辑横排，点击打开专辑详情
 */
public class LiteratureGridAdapter extends BaseAdapter {
    private Context context;
    private List<LiteratureAlbum> list;

    public LiteratureGridAdapter(Context context, List<LiteratureAlbum> list) {
        this.context = context;
        this.list = list;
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
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the layout params on the cell's root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_literature_grid, null);
            holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.cover);
            holder.albumName = (TextView) convertView.findViewById(R.id.albumName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiteratureAlbum entity = list.get(position);
        // An empty cover clears the image, so a recycled cell does not show a stale cover.
        if (!TextUtils.isEmpty(entity.getCover())) {
            holder.cover.setImageURI(Uri.parse(entity.getCover()));
        } else {
            holder.cover.setImageURI((Uri) null);
        }
        holder.albumName.setText(entity.getAlbumName());
        // The listener is rebound on each call, so it captures the entity now at this position.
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
    }
}

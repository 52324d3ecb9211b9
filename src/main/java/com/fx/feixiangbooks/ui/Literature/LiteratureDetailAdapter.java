/*
 * Binds an album's stories to list rows showing cover, name, update time, play count, play time,
 * collection count and comment count. Clicking a row opens LiteratureWorkPlayActivity with the
 * story's id as the "storyId" extra. setList swaps in the caller's list and triggers a redraw.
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
import com.fx.feixiangbooks.bean.Literature.LiteratureAlbumDetailList;

import java.util.List;

public class LiteratureDetailAdapter extends BaseAdapter {

    private List<LiteratureAlbumDetailList> list;
    private Context context;

    /**
     * Keeps the caller's list object itself, so the caller can append to it and call setList again
     * to show the new rows.
     */
    public void setList(List<LiteratureAlbumDetailList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public LiteratureDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be attached before any data arrives.
        if(list == null)
            return 0;
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null and getItemId gives 0 for every position, so row data is reached only
        // through the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once, and its child views are cached in a ViewHolder kept as the
        // view's tag; a recycled row reuses them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_literature_detail_item,null);
            holder.workIcon = (SimpleDraweeView)convertView.findViewById(R.id.workIcon);
            holder.workOrder = (TextView)convertView.findViewById(R.id.workOrder);
            holder.worksName = (TextView)convertView.findViewById(R.id.worksName);
            holder.dateTv = (TextView)convertView.findViewById(R.id.dateTv);
            holder.videoNumTv = (TextView)convertView.findViewById(R.id.videoNumTv);
            holder.videoTimeTv = (TextView)convertView.findViewById(R.id.videoTimeTv);
            holder.collectionTv = (TextView)convertView.findViewById(R.id.collectionTv);
            holder.reviewTv = (TextView)convertView.findViewById(R.id.reviewTv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        final LiteratureAlbumDetailList entity = list.get(position);

        // With an empty cover the icon is not touched.
        if (!TextUtils.isEmpty(entity.getCover())){
            Uri uri = Uri.parse(entity.getCover());
            holder.workIcon.setImageURI(uri);
        }
        holder.worksName.setText(entity.getStoryName());
        holder.dateTv.setText(entity.getUpdateTime());
        holder.videoNumTv.setText(entity.getPlayNum());
        holder.videoTimeTv.setText(entity.getPlayTime());
        holder.collectionTv.setText(entity.getCollectionNum());
        holder.reviewTv.setText(entity.getCommentNum());

        // The listener is set on every bind so that it captures the story now shown in this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("storyId",entity.getStoryId());
                intent.setClass(context,LiteratureWorkPlayActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder{
        SimpleDraweeView workIcon;
        TextView workOrder;
        TextView worksName;
        TextView dateTv;
        TextView videoNumTv;
        TextView videoTimeTv;
        TextView collectionTv;
        TextView reviewTv;
    }
}

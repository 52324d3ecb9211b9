/*
 * Lists album search results, each row showing the cover, album name, episode count, tag, author
 * and play count. A null list shows as an empty list. Tapping a row opens
 * GoToClassWorkPlayActivity with that album's id.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.GTCSearchList;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class GTCSearchAdapter extends BaseAdapter {
    private Context context;
    private List<GTCSearchList> list;

    public GTCSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference without copying it and redraws all rows.
     */
    public void setList(List<GTCSearchList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter may be attached before results load.
        if(list == null){
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // The first use inflates a row and caches its six child views in the tag; later uses take
        // the cached holder from a recycled row.
        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_gtc_search_item,null);
            viewHolder.albumName = (TextView) view.findViewById(R.id.searchName);
            viewHolder.searchCover = (ImageView) view.findViewById(R.id.searchCover);
            viewHolder.tag = (TextView) view.findViewById(R.id.searchTag);
            viewHolder.albumNum = (TextView) view.findViewById(R.id.searchAlbumNum);
            viewHolder.author = (TextView) view.findViewById(R.id.searchAuthor);
            viewHolder.playNum = (TextView) view.findViewById(R.id.searchPlayNum);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        GTCSearchList gtcSearchList = list.get(position);
        // With an empty cover the ImageView shows the default icon.
        if(!TextUtils.isEmpty(gtcSearchList.getCover())){
            GeneralUtils.setImageLoader(gtcSearchList.getCover(),viewHolder.searchCover,R.mipmap.all_work_default_icon);
        }else {
            GeneralUtils.setImageLoader(null, viewHolder.searchCover, R.mipmap.all_work_default_icon);
        }
        viewHolder.albumName.setText(gtcSearchList.getAlbumName());
        // Wraps the count in the episode label; for example, an albumNum of 12 gives 全12集.
        viewHolder.albumNum.setText("全" + gtcSearchList.getAlbumNum() + "集");
        viewHolder.tag.setText(gtcSearchList.getTag());
        viewHolder.author.setText(gtcSearchList.getAuthor());
        // A missing play count is shown as 0, and any other value is shown as given.
        if(gtcSearchList.getPlayNum() == null){
            viewHolder.playNum.setText("0");
        }else {
            viewHolder.playNum.setText(gtcSearchList.getPlayNum());
        }

        // The album id is read from the list when the row is tapped, using the position captured
        // at bind time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, GoToClassWorkPlayActivity.class);
                intent.putExtra("albumId", list.get(position).getAlbumId());
                Log.e("zzc", "" + list.get(position).getAlbumId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds the row's child views so that binding a recycled row needs no further lookups.
     */
    private class ViewHolder{
        TextView albumName;
        ImageView searchCover;
        TextView tag;
        TextView albumNum;
        TextView author;
        TextView playNum;
    }
}

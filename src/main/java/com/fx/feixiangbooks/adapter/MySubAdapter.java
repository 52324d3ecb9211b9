/*
 * Lists subscribed albums as ProgramList entries in activity_my_subscription_item rows. Each row
 * shows a cover, album name, description, formatted play count and number of programmes. Rows are
 * recycled through a ViewHolder kept in the view's tag. Tapping a row opens AlbumListActivity with
 * the album's id, type and name. Data is supplied only through setList.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.ui.draw.AlbumListActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class MySubAdapter extends BaseAdapter {

    private Context context;

    /**
     * Null until setList; getCount then reports 0 rows.
     */
    private List<ProgramList> list;

    /**
     * Keeps the given reference and redraws all visible rows.
     */
    public void setList(List<ProgramList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public MySubAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        if(list == null){
            return 0;
        }
        return list.size();
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_subscription_item, null);
            viewHolder.worksIcon = (ImageView) convertView.findViewById(R.id.worksIcon);
            viewHolder.worksName = (TextView) convertView.findViewById(R.id.worksName);
            viewHolder.desTv = (TextView) convertView.findViewById(R.id.desTv);
            viewHolder.updateTime = (TextView) convertView.findViewById(R.id.updateTime);
            viewHolder.updateCount = (TextView) convertView.findViewById(R.id.updateCount);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // index is always below getCount, so the list is non-null and the index is in range here.
        final ProgramList entity = list.get(index);
        // The cover loads through GeneralUtils with default_icon as the fallback; an empty cover
        // shows default_icon.
        if(!TextUtils.isEmpty(entity.getCover())){
            GeneralUtils.setImageLoader(entity.getCover(), viewHolder.worksIcon, R.mipmap.default_icon);
        } else {
            GeneralUtils.setImageLoader(null, viewHolder.worksIcon, R.mipmap.default_icon);
        }

        viewHolder.worksName.setText(entity.getBusinessName());
        viewHolder.desTv.setText(entity.getAlbumDesc());
        // The updateTime view is filled with the play count formatted by
        // DensityUtil.getFormatUnitString, not with a time.
        viewHolder.updateTime.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        // The count is concatenated with a fixed suffix, so a programme count of 12 shows as
        // "12个节目".
        viewHolder.updateCount.setText(entity.getProgramNum()+"个节目");


        // The album's type is passed as "albumType" alongside its id and name, which becomes the
        // "title" extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AlbumListActivity.class);
                intent.putExtra("albumId",entity.getBusinessId());
                intent.putExtra("albumType",entity.getType());
                intent.putExtra("title",entity.getBusinessName());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object or id, so clicks read their data from the captured entity
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    private class ViewHolder {
        ImageView worksIcon;
        TextView worksName;
        TextView desTv;
        TextView updateTime;
        TextView updateCount;
    }

}

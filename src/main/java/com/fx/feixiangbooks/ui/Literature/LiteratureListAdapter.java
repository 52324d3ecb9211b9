/*
 * Binds one list row per literature category, showing its logo and name, a "more" link and a
 * single horizontal row of that category's albums. The link opens LiteratureCategoryAty with the
 * category's name and id as the "titleName" and "categoryId" extras. The albums go to a new
 * LiteratureGridAdapter on each bind, and the GridView is sized so that there is one fixed-width
 * column per album.
 */
package com.fx.feixiangbooks.ui.Literature;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.Literature.LiteratureAlbum;
import com.fx.feixiangbooks.bean.Literature.LiteratureLite;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

/**
 * Description：文学列表
 */
public class LiteratureListAdapter extends BaseAdapter {

    private Context mContext;
    private List<LiteratureLite> mList;
    private List<LiteratureAlbum> albumList;
    private int cWidth=220;
    /**
     * Horizontal spacing, in pixels, between the album columns.
     */
    private int hSpacing=1;

    public LiteratureListAdapter(Context context, List<LiteratureLite> mList){
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // mList is not null-checked here, so it must be non-null from construction on.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A row's views are found once, cached in a ViewHolder stored as the tag, and reused when
        // the row is recycled.
        if (convertView == null){
            viewHolder = new ViewHolder();
             convertView = LayoutInflater.from(mContext).inflate(R.layout.literature_list_item ,parent ,false);
            viewHolder.gv = (GridView) convertView.findViewById(R.id.grid);
            viewHolder.workName = (TextView) convertView.findViewById(R.id.workName);
            viewHolder.workIcon = (ImageView) convertView.findViewById(R.id.workLogo);
            viewHolder.workMore = (TextView)convertView.findViewById(R.id.workMore);
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        final LiteratureLite entity = mList.get(position);
        // An empty logo passes null so that the default icon is drawn, replacing any image left
        // from a recycled row.
        if (!TextUtils.isEmpty(entity.getCategoryLogo())){
            GeneralUtils.setImageLoader(entity.getCategoryLogo(),viewHolder.workIcon, R.mipmap.default_icon);
        } else {
            GeneralUtils.setImageLoader(null, viewHolder.workIcon, R.mipmap.default_icon);
        }
        viewHolder.workName.setText(entity.getCategoryName());
        // The listener is set on every bind so that it captures the category now shown in this
        // row.
        viewHolder.workMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("titleName",entity.getCategoryName());
                intent.putExtra("categoryId",entity.getCategoryId());
                intent.setClass(mContext,LiteratureCategoryAty.class);
                mContext.startActivity(intent);
            }
        });
        // albumList is overwritten on every bind, so it holds only the albums of the row bound
        // last.
        albumList = entity.getAlbum();
        LiteratureGridAdapter gridAdapter = new LiteratureGridAdapter(mContext,albumList);

        // One column per album, laid out in a single horizontal row
        int count = gridAdapter.getCount();
        // The grid width is the dimen200dp value times the album count. For example, 3 albums make
        // the grid three column widths wide, and 0 albums give it zero width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ResourceUtils.getXmlDef(convertView, R.dimen.dimen200dp) * count,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.gv.setLayoutParams(params);
        viewHolder.gv.setColumnWidth(ResourceUtils.getXmlDef(convertView, R.dimen.dimen200dp));
        viewHolder.gv.setHorizontalSpacing(hSpacing);
        // NO_STRETCH keeps each column at the width set above instead of spreading columns over
        // spare space.
        viewHolder.gv.setStretchMode(GridView.NO_STRETCH);
        viewHolder.gv.setNumColumns(count);

        viewHolder.gv.setAdapter(gridAdapter);

        return convertView;
    }

    public static class ViewHolder{
        GridView gv;
        TextView workName;
        ImageView workIcon;
        TextView workMore;
    }
}

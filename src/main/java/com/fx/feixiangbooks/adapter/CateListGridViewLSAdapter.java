/*
 * Shows one page of at most eight LSCategoryList entries in a grid, using the same cell layout and
 * paging arithmetic as CateListGridViewAdapter. setList chooses the page and the cell count, and
 * getView reads entry index + page * 8. Tapping any cell opens ListenStoryCateListActivity with
 * that category's id and name.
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
import com.fx.feixiangbooks.bean.listenStory.LSCategoryList;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryCateListActivity;

import java.util.List;

public class CateListGridViewLSAdapter extends BaseAdapter {
    Context context;
    private List<LSCategoryList> list;
    private int size;
    private int page;

    public CateListGridViewLSAdapter(Context context) {
        this.context = context;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setList(List<LSCategoryList> list, int page) {
        this.list = list;
        this.page = page;
        // The page is full (8 cells) when the list covers every slot up to (page + 1) * 8,
        // otherwise it gets list.size() % 8 cells. For example, 10 entries give 8 cells on page 0
        // and 2 on page 1.
        if (list.size() >= (page + 1) * 8) {
            size = 8;
        } else {
            size = list.size() % 8;
        }
    }


    @Override
    public int getCount() {
        // setSize can store more than 8, but the grid never reports more than eight cells.
        if (size > 8) {
            return 8;
        } else {
            return size;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_cate_list_gridview_item, null);
            holder.cateIcon = (SimpleDraweeView) convertView.findViewById(R.id.cateIcon);
            holder.cateName = (TextView) convertView
                    .findViewById(R.id.cateName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Maps a cell to the full list, so cell 1 on page 1 reads entry 9.
        final LSCategoryList entity = list.get(index + page * 8);
        holder.cateName.setText(entity.getCategoryName());
        if (!TextUtils.isEmpty(entity.getCategoryLogo())) {
            Uri uri = Uri.parse(entity.getCategoryLogo());
            holder.cateIcon.setImageURI(uri);
        } else {
            // Clearing the icon keeps a recycled cell from showing the previous category's logo.
            holder.cateIcon.setImageURI((Uri) null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListenStoryCateListActivity.class);
                intent.putExtra("categoryId", entity.getCategoryId());
                intent.putExtra("categoryName", entity.getCategoryName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView cateIcon;
        TextView cateName;
    }

}

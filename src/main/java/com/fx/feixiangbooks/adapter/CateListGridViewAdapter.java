/*
 * Shows one page of at most eight CategoryList entries in a grid, with an icon and a name in each
 * cell. setList picks the page and works out how many cells that page has. getView maps a cell
 * index onto the full list by adding page * 8. Tapping a cell opens CateListActivity when the
 * category has both an id and an age range, and ReImportDrawAty otherwise.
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
import com.fx.feixiangbooks.bean.draw.CategoryList;
import com.fx.feixiangbooks.ui.draw.CateListActivity;
import com.fx.feixiangbooks.ui.record.ReImportDrawAty;

import java.util.List;

public class CateListGridViewAdapter extends BaseAdapter {
    Context context;
    private List<CategoryList> list;
    /**
     * Number of cells on the current page. setList computes it, setSize can override it, and
     * getCount caps it at 8.
     */
    private int size;
    private int page;

    public CateListGridViewAdapter(Context context) {
        this.context = context;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setList(List<CategoryList> list, int page) {
        this.list = list;
        this.page = page;
        // A page is full when the list reaches its last slot, otherwise the remainder mod 8 is
        // used. With 19 entries, page 1 needs 16 and gets 8 cells (entries 8 to 15). Page 2 needs
        // 24 and gets 19 % 8 = 3 cells (entries 16 to 18).
        if (list.size() >= (page + 1) * 8) {
            size = 8;
        } else {
            size = list.size() % 8;
        }
    }


    @Override
    public int getCount() {
        if (size > 8) {
            return 8;
        } else {
            return size;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than an entity.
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

        // Offset by page * 8, so cell 0 on page 2 reads entry 16.
        final CategoryList entity = list.get(index + page * 8);
        holder.cateName.setText(entity.getCategoryName());
        if (!TextUtils.isEmpty(entity.getCategoryLogo())) {
            Uri uri = Uri.parse(entity.getCategoryLogo());
            holder.cateIcon.setImageURI(uri);
        } else {
            holder.cateIcon.setImageURI((Uri) null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String categoryId = entity.getCategoryId();
                String ageRange = entity.getAgeRange();
                // The category list opens only when both the id and the age range are non-empty;
                // otherwise the import screen opens with no extras.
                if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(ageRange)) {
                    Intent intent = new Intent(context, CateListActivity.class);
                    intent.putExtra("categoryId", entity.getCategoryId());
                    intent.putExtra("categoryName", entity.getCategoryName());
                    intent.putExtra("ageRange", entity.getAgeRange());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ReImportDrawAty.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView cateIcon;
        TextView cateName;
    }

}

/*
 * Shows one page of at most four pictures from a PicsList list in a grid. setList stores the list
 * and page and works out how many cells that page has. getView maps each cell to the list index
 * page*4+position and labels it "n/total". getCount caps the cell count at four.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.record.PicsList;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

/**
 * 作品详情_gridView
 *
 */
public class WorkGridViewAdapter extends BaseAdapter {

    private List<PicsList> list;
    Context context;
    private int page;
    /**
     * The number of cells on the current page; setList or setSize sets it, and getCount never
     * reports more than four.
     */
    private int size;

    public WorkGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Overrides the count computed by setList; values above four are clamped to four in getCount.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setList(List<PicsList> list, int page) {
        this.list = list;
        this.page = page;

        // A full page has four cells, and a page with fewer pictures gets the remainder. For
        // example, with 10 pictures, page 1 gives 10 >= 8, so four cells (indices 4 to 7); page 2
        // gives 10 < 12, so 10 % 4 = 2 cells (indices 8 and 9).
        if (list.size() >= (page + 1 )* 4) {
            this.size = 4;
        } else {
            this.size = list.size() % 4;
        }
    }

    @Override
    public int getCount() {
        if (size > 4) {
            return 4;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // 新建布局并绑定ViewHolder
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_work_introduce_gridview_item, null);
            holder.worksIcon = (SimpleDraweeView) convertView.findViewById(R.id.worksIcon);
            holder.pageTv = (TextView) convertView.findViewById(R.id.pageTv);
            // 赋值ViewHolder
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Turns the grid position into a list index. For example, page 2 and position 1 give index
        // 9.
        PicsList picsList = list.get(page * 4 + position);
        if (!TextUtils.isEmpty(picsList.getPic())) {
            // 作品图片
            GeneralUtils.setImageLoader(picsList.getPic(), holder.worksIcon, R.mipmap.class_default_icon, null);
        } else {
            GeneralUtils.setImageLoader(null, holder.worksIcon, R.mipmap.class_default_icon, null);
        }
        // Shows the 1-based overall index over the total picture count. For example, page 1 and
        // position 2 give "7/10" for 10 pictures.
        holder.pageTv.setText((position + 1 + page * 4) + "/" + this.list.size());

        return convertView;
    }

    /**
     * 绑定控件
     *
     */
    private class ViewHolder {
        // 作品图片
        SimpleDraweeView worksIcon;
        TextView pageTv;
    }

}

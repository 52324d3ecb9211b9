/*
 * Binds one album entry to a row of the base item layout. The project's generic BaseAdapter calls
 * convert for each row with that row's ViewHolder. The row shows a cover image or the default
 * icon, the album name, an episode count, a description tag, the author and a play count.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.MCDAlbumList;
import com.fx.feixiangbooks.ui.base.BaseAdapter;
import com.fx.feixiangbooks.ui.base.ViewHolder;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

/**
 * 详情适配器
 */

public class MicroClassDetailsAdapter extends BaseAdapter<MCDAlbumList>{

    public MicroClassDetailsAdapter(Context mContext, List<MCDAlbumList> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, MCDAlbumList mcdAlbumList) {
        ImageView imageView = holder.getViewById(R.id.teachWorksIcon);
        // The image is loaded only when the cover is non-null and its text is non-empty. Otherwise
        // the default icon is shown.
        if (mcdAlbumList.getCover() != null && !TextUtils.isEmpty(mcdAlbumList.getCover().toString())) {
            GeneralUtils.setImageLoader(mcdAlbumList.getCover().toString(), imageView,R.mipmap.all_work_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, imageView, R.mipmap.all_work_default_icon);
        }
        holder.setTextView(R.id.teachAlbumName, mcdAlbumList.getAlbumName());
        // The episode count is wrapped in the fixed text: an albumNum of 12 shows "全12集".
        holder.setTextView(R.id.teachAlbumNum, "全" + mcdAlbumList.getAlbumNum() + "集");

        holder.setTextView(R.id.teachTag, mcdAlbumList.getAlbumDesc());

        holder.setTextView(R.id.teachAuthor, mcdAlbumList.getAuthor());
        // A missing play count shows "0" instead of passing null to the TextView.
        if (mcdAlbumList.getPlayNum() == null) {
            holder.setTextView(R.id.teachPlayNum, "0");
        } else {
            holder.setTextView(R.id.teachPlayNum, mcdAlbumList.getPlayNum());
        }
    }
}

/*
 * Makes ReAlbumAdapter available under another name, passing every constructor argument through
 * unchanged and adding no behaviour of its own.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;

import com.fx.feixiangbooks.bean.record.ReAlbumItem;
import com.fx.feixiangbooks.ui.record.Adapter.ReAlbumAdapter;

import java.util.List;

public class MineVideoAdapter extends ReAlbumAdapter{

    public MineVideoAdapter(Context context, List<ReAlbumItem> mData, int resId, Callback callback) {
        super(context, mData, resId, callback);
    }
}

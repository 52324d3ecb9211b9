/*
 * Adds nothing to ListenStoryWorkAdapter except a constructor that passes the context up.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;

/**
 * 听故事全部作品列表：与 ListenStoryWorkAdapter 同样的行
 */
public class ListenStoryBaseAdapter extends ListenStoryWorkAdapter {

    public ListenStoryBaseAdapter(Context context) {
        super(context);
    }
}

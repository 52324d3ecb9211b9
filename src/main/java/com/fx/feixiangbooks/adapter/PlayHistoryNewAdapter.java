/*
 * Builds a PlayHistoryGridViewAdapter from the context and immediately loads the given history
 * list as its page with index 0.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;

import com.fx.feixiangbooks.bean.goToClass.CTCPlayHistory;

import java.util.List;

/**
 * 微课堂首页的播放历史：PlayHistoryGridViewAdapter 的第一页
 */
public class PlayHistoryNewAdapter extends PlayHistoryGridViewAdapter {

    public PlayHistoryNewAdapter(Context c, List<CTCPlayHistory> list) {
        super(c);
        setList(list, 0);
    }
}

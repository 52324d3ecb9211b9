package com.fx.feixiangbooks.ui.record.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 可拖拽列表的adapter所需具备的方法
 */
public abstract  class DragAdapter extends BaseAdapter{



    /**
     * 是否使用拷贝的view
     * @return 是否使用拷贝的view
     */
    public boolean isUseCopyView(){return false;}

    /**
     * 拷贝的view
     */
    public View copyView(int position, View convertView, ViewGroup parent){return null;}

    /**
     * 调整数据位置
     * @param oldPosition
     * @param newPosition
     */
    public abstract void onDataModelMove(int oldPosition, int newPosition);


}

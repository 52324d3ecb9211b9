package com.fx.feixiangbooks.datewheelview.adapter;

/**
 * 轮子适配器接口
 *
 * 帮助轮为每个项目提供显示文本
 *
 */
public interface WheelAdapter<T extends Object> {

    /**
     * 获取指定项的显示项目
     *
     * @param index - [0 ... getItemsCount()]范围内的项的索引
     * 
     * @return 表示唯一项的Wheel项
     */
    T getItem(int index);

    /**
     * 获取显示项目的数量
     * 
     * @return 显示项目的数量
     */
    int getItemsCount();

    /**
     * 指数
     * 
     * @param t 项目
     * 
     * @return 该项目的索引
     */
    int indexOf(T t);
}

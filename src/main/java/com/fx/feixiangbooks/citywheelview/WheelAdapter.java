package com.fx.feixiangbooks.citywheelview;

/**
 * 滚轮适配器接口.
 */
public interface WheelAdapter {

    /**
     * 获取item个数.
     *
     * @return item个数
     */
    public int getItemsCount();

    /**
     * 得到一个item的值.
     *
     * @param index item的索引
     * @return item的字符串表示形式或null
     */
    public String getItem(int index);

    /**
     * 得到item的最大长度.
     *
     * @return 最大长度
     */
    public int getMaximumLength();
}

package com.fx.feixiangbooks.ui.base;

/**
 * describe: 初始化布局必须功能
 */
public interface CreateInit {
   

    /**
     * 初始化布局组件
     */
    void initViews();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化点击事件
     */
    void initListeners();

    /**
     * 组件效果设置，如选择器样式，字体大小
     */
    void setHeader();
}

package com.fx.feixiangbooks.constant;

/**
 * 主要存储事件
 */
public enum  Events {
    /**
     * 刷新画本详情的编辑
     */
    REFRESH_DRAW_DATAS
}

package com.fx.feixiangbooks.biz;

/**
 * 通用回调：what 表示事件，obj 为附带的数据。
 */
public interface CallBack {
    void callback(int what, Object obj);
}

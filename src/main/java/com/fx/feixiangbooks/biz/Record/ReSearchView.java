/*
 * Callbacks the search screen implements to render history and hot keywords and to show or hide
 * the history section.
 */
package com.fx.feixiangbooks.biz.Record;

import com.fx.feixiangbooks.biz.IMvpView;

import java.util.List;

public interface ReSearchView extends IMvpView {

    /**加载搜索历史数据时使用此方法*/
    void configHistoryView(List<String> hisArr);
    /**加载热门推荐数据时使用此方法*/
    void configHotView(List<String> hotArr);
    /**根据boolean判断是否展示搜索历史视图*/
    void whetherShowHistoryView(Boolean showHistory);
}

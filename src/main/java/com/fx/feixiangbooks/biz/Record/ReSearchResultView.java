/*
 * Marker view contract for search results, adding nothing beyond IMvpView.
 */
package com.fx.feixiangbooks.biz.Record;

import com.fx.feixiangbooks.biz.IMvpView;

public interface ReSearchResultView extends IMvpView{
}

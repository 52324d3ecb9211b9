package com.fx.feixiangbooks.biz.Record;

import com.fx.feixiangbooks.biz.IMvpView;

/**
 * 录音首页 view
 */
public interface ReHomeView extends IMvpView {
}

package com.fx.feixiangbooks.biz.login;

import com.fx.feixiangbooks.biz.IMvpView;

/**
 * 登录 view
 */
public interface LoginView extends IMvpView {

    /**清空输入框*/
    void clearEditContent();
}

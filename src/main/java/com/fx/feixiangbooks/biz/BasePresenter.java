package com.fx.feixiangbooks.biz;

/**
 * presenter 基类。界面销毁时 detachView 把 mvpView 置空，回调里先判空。
 */
public class BasePresenter<V extends IMvpView> {

    protected V mvpView;

    public void attachView(V view) {
        mvpView = view;
    }

    public void detachView(V view) {
        mvpView = null;
    }

    /** 请求的标签：与界面的 TAG 一致，界面关闭时按它取消请求 */
    public String getName() {
        return mvpView != null ? mvpView.getClass().getSimpleName() : getClass().getSimpleName();
    }
}

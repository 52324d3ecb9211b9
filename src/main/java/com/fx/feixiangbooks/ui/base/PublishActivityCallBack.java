/*
 * Declares how a view opens another activity with a Bundle, optionally awaiting a result by
 * request code, and hands back a successful result bundle.
 */
package com.fx.feixiangbooks.ui.base;

import android.os.Bundle;

/**
 * describe: view层 通信接口
 */
public interface PublishActivityCallBack {

    void startActivity(Class<?> activityClass, Bundle bundle);

    void openActivityForResult(Class<?> activityClass, int requestCode, Bundle bundle);

    /**
     * startActivityForResult，返回的处理
     *
     * @param bundle
     */
    void setResultOk(Bundle bundle);
}

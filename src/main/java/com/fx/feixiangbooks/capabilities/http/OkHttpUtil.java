/*
 * Reports whether the device has a connected network, using the application-wide context, and
 * holds the message shown when the server can't be reached.
 */
package com.fx.feixiangbooks.capabilities.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fx.feixiangbooks.FXApplication;

/**
 * 网络状态工具
 */
public class OkHttpUtil {

    /** 网络请求失败（连不上服务器）时交给界面的提示 */
    public static String NETWORK_ERROR = "您的网络状况不佳，请检查网络连接";

    /** 当前是否有可用的网络连接 */
    public boolean getNetWorkStatus() {
        ConnectivityManager manager = (ConnectivityManager) FXApplication.fxApplication
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so a missing service and no
        // network both yield false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

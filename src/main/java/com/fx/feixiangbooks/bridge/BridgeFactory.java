/*
 * Keeps a static name-to-object map. init registers one OkHttpManager under HTTP, and presenters
 * fetch it by that string and cast it. getBridge returns null for any name that is not registered,
 * including every name before init.
 */
package com.fx.feixiangbooks.bridge;

import android.content.Context;

import com.fx.feixiangbooks.bridge.http.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字取得各个桥接服务（网络等），在 Application 启动时注册。
 */
public class BridgeFactory {

    public static final String HTTP = "com.fx.feixiangbooks.HTTP";

    private static final Map<String, Object> bridges = new HashMap<String, Object>();

    public static void init(Context context) {
        // The application context is passed on, so the stored manager holds no reference to a
        // short-lived context. Calling init again replaces the manager.
        bridges.put(HTTP, new OkHttpManager(context.getApplicationContext()));
    }

    public static Object getBridge(String name) {
        return bridges.get(name);
    }
}

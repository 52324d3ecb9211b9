// Stand-in for Baidu map's SDK set-up (com.baidu.mapapi.SDKInitializer). The stand-in map
// classes need no set-up, so this only records that it was called.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}

/*
 * Keeps app-level Resources and package name in static fields filled by init; taking them from the
 * application context means no activity is held.
 */
package com.fx.feixiangbooks.ui.record.selectPicture.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 选图相关页面按名字查资源用的 Resources 和包名，在页面创建时 init
 */
public class Res {

    private static Resources resources;
    private static String packageName;

    public static void init(Context context) {
        resources = context.getApplicationContext().getResources();
        packageName = context.getApplicationContext().getPackageName();
    }
}

package com.fx.feixiangbooks.ui.record.selectPicture.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 按名字查资源（选图相关页面用），使用前先 init
 */
public class Res {

    private static Resources resources;
    private static String packageName;

    public static void init(Context context) {
        resources = context.getApplicationContext().getResources();
        packageName = context.getApplicationContext().getPackageName();
    }

    public static int getLayoutID(String name) {
        return resources.getIdentifier(name, "layout", packageName);
    }

    public static int getWidgetID(String name) {
        return resources.getIdentifier(name, "id", packageName);
    }

    public static int getDrawableID(String name) {
        return resources.getIdentifier(name, "drawable", packageName);
    }

    public static String getString(String name) {
        return resources.getString(resources.getIdentifier(name, "string", packageName));
    }
}

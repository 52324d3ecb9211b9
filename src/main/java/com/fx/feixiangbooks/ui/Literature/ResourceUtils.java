package com.fx.feixiangbooks.ui.Literature;

import android.content.Context;
import android.view.View;

/**
 * 读取 dimen 资源的像素值
 */
public class ResourceUtils {

    /**
     * 用 View 的 Context 读取 dimen 的像素值
     */
    public static int getXmlDef(View view, int id) {
        return getXmlContext(view.getContext(), id);
    }

    /**
     * 读取 dimen 的像素值
     */
    public static int getXmlContext(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }
}

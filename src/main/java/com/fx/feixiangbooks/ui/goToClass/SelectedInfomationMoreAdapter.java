/*
 * Reuses GTCInfoAdapter unchanged and only fixes its arguments: a new empty list and the
 * activity_selectinfo_base_item row layout.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.content.Context;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.GTCSelectedInfoList;

import java.util.ArrayList;

/**
 * 精选资讯更多列表：与首页精选资讯同样的行（GTCInfoAdapter）
 */
public class SelectedInfomationMoreAdapter extends GTCInfoAdapter {

    public SelectedInfomationMoreAdapter(Context context) {
        super(context, new ArrayList<GTCSelectedInfoList>(), R.layout.activity_selectinfo_base_item);
    }
}

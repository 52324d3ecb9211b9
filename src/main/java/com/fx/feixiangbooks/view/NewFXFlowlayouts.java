/*
 * Adds no behaviour of its own; both constructors pass straight through to FXFlowLayout.
 */
package com.fx.feixiangbooks.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 发布节目页的标签流式布局，排列方式同 FXFlowLayout。
 */
public class NewFXFlowlayouts extends FXFlowLayout {

    public NewFXFlowlayouts(Context context) {
        super(context);
    }

    public NewFXFlowlayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

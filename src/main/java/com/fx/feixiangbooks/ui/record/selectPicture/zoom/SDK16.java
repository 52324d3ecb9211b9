package com.fx.feixiangbooks.ui.record.selectPicture.zoom;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Version 16 APIs. 
 * To prevent class loading fails on lower API versions, this class shouldn't 
 * be referenced directly.
 */
@TargetApi(16)
public class SDK16 {

    /**
     * Runs the runnable on the view's next animation frame. This needs API 16.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}

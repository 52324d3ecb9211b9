/*
 * Wraps a title-less dialog around the view_progress_hud layout. The static show method builds,
 * configures and displays one in a single call, then returns it so the caller can later update the
 * text or dismiss it.
 */
package com.fx.feixiangbooks.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fx.feixiangbooks.R;

/**
 * 居中的加载提示框：转圈和一行可更新的文字（如下载进度）。
 */
public class ProgressHUD extends Dialog {

    private TextView messageView;

    public ProgressHUD(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_progress_hud);
        // A fully transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        messageView = (TextView) findViewById(R.id.progress_hud_message);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // Null or empty text hides the line instead of leaving a blank gap.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * 创建并显示一个提示框
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean cancelable,
                                   OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Touching outside never closes it; cancelable only governs the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}

/*
 * Asks the user to confirm a subscription. Cancel closes the dialog, while confirm passes the
 * stored map and code 0 to the DialogBtn and leaves closing to it. The title comes only from the
 * first constructor; an empty or missing title keeps the layout's own text. addData must be called
 * before the dialog is first shown for the full-width option to apply, because onCreate reads it
 * once.
 */
package com.fx.feixiangbooks.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.inf.DialogBtn;

import java.util.Map;

/**
 * describe: 订阅
 */
public class SubscribeDialog extends Dialog implements View.OnClickListener {
    private String title;//内容
    private boolean isAllScreen;
    private Map<String, Object> map;
    private TextView dialog_subscribe_cancel, dialog_subscribe_title, dialog_subscribe_sure;
    private DialogBtn dialogBtn;

    /**
     * Delegates to the themed constructor, then keeps the title for initView to apply.
     */
    public SubscribeDialog(@NonNull Context context, String title) {
        this(context, R.style.commom_dialog_style);
        this.title = title;
    }

    public SubscribeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void addData(Map<String, Object> map, boolean isAllScreen) {
        this.map = map;
        this.isAllScreen = isAllScreen;
    }

    public void setDialogBtn(DialogBtn dialogBtn) {
        this.dialogBtn = dialogBtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_subscribe);
        if (isAllScreen) {
            allScreen();
        }
        initView();
    }

    /**
     * Makes the window background transparent and sets the width to -1 (MATCH_PARENT) and the
     * height to -2 (WRAP_CONTENT), so the dialog spans the screen width.
     */
    private void allScreen() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -2);
    }

    private void initView() {
        dialog_subscribe_cancel = (TextView) findViewById(R.id.dialog_subscribe_cancel);
        dialog_subscribe_cancel.setOnClickListener(this);
        dialog_subscribe_title = (TextView) findViewById(R.id.dialog_subscribe_title);
        if (!TextUtils.isEmpty(title)) {
            dialog_subscribe_title.setText(title);
        }
        dialog_subscribe_sure = (TextView) findViewById(R.id.dialog_subscribe_sure);
        dialog_subscribe_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_subscribe_cancel:
                dismiss();
                break;
            case R.id.dialog_subscribe_sure:
                // The dialog stays open unless the DialogBtn implementation dismisses it, and
                // setDialogBtn must have been called first.
                dialogBtn.dialogBtnStatus(map, 0);
                break;
        }
    }
}

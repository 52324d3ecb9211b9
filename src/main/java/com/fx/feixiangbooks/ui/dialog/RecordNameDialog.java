/*
 * Asks for a work name of at most 15 characters and shows a live count such as "7/15". Confirming
 * passes the typed text to the CallBack with code 3 and then closes the dialog; cancel only closes
 * it. setCallBack must be called before the user confirms. setContent works only after the dialog
 * has been created, because the EditText is looked up in onCreate.
 */
package com.fx.feixiangbooks.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.biz.CallBack;

/**
 * describe: 创建作品名字
 */
public class RecordNameDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private TextView dialog_record_name_count, dialog_record_name_sure, dialog_record_name_cancel;
    private EditText dialog_record_name_name;

    private CallBack callBack;


    public RecordNameDialog(@NonNull Context context) {
        this(context, R.style.commom_dialog_style);
    }

    public RecordNameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_name);
        dialog_record_name_name = (EditText) findViewById(R.id.dialog_record_name_name);
        dialog_record_name_name.addTextChangedListener(this);
        dialog_record_name_count = (TextView) findViewById(R.id.dialog_record_name_count);
        dialog_record_name_sure = (TextView) findViewById(R.id.dialog_record_name_sure);
        dialog_record_name_cancel = (TextView) findViewById(R.id.dialog_record_name_cancel);
        dialog_record_name_sure.setOnClickListener(this);
        dialog_record_name_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_record_name_cancel:
                dismiss();
                break;
            case R.id.dialog_record_name_sure:
                String name = dialog_record_name_name.getText().toString();
                // Code 3 identifies this result to the shared CallBack. The name is sent as typed
                // and may be empty.
                callBack.callback(3, name);
                dismiss();
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = dialog_record_name_name.getText().toString();
        // For example, pasting 20 characters keeps the first 15. That setText fires this method
        // again with 15 characters, which takes the else branch and also shows 15/15.
        if (!TextUtils.isEmpty(name) && name.length() > 15) {
            dialog_record_name_name.setText(name.substring(0, 15));
            dialog_record_name_count.setText("15/15");
        } else {
            dialog_record_name_count.setText(name.length() + "/15");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The EditText is null until onCreate has run. Setting the text here also passes through
     * onTextChanged, so a longer name is cut to 15 characters.
     */
    public void setContent(String name) {
        dialog_record_name_name.setText(name);
    }
}

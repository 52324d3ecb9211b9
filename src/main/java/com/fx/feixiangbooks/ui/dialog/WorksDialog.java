/*
 * Offers two choices in the MyDialogBackgroundBlack theme by default and reports the tapped one to
 * the CallBack given at construction. It passes the object set by addData, or null if none was
 * set. Neither button dismisses the dialog, so the callback decides when to close it.
 */
package com.fx.feixiangbooks.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.fx.feixiangbooks.R;

public class WorksDialog extends Dialog implements View.OnClickListener {
    private CallBack mCallBack;
    private TextView dialog_works_left, dialog_works_right;
    private Object mData;

    /**
     * Receives the stored data for whichever of the two buttons was tapped.
     */
    public interface CallBack {
        void doLeft(Object data);

        void doRight(Object data);
    }

    public WorksDialog(@NonNull Context context, WorksDialog.CallBack back) {
        this(context, R.style.MyDialogBackgroundBlack, back);
    }

    public WorksDialog(@NonNull Context context, int themeResId, WorksDialog.CallBack callBack) {
        super(context, themeResId);
        mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_works);
        init();
    }

    private void init() {
        dialog_works_left = (TextView) findViewById(R.id.dialog_works_left);
        dialog_works_right = (TextView) findViewById(R.id.dialog_works_right);
        dialog_works_left.setOnClickListener(this);
        dialog_works_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_works_left:
                mCallBack.doLeft(mData);
                break;
            case R.id.dialog_works_right:
                mCallBack.doRight(mData);
                break;
        }
    }

    /**
     * Can be called before or after the dialog is shown, because the data is read only when a
     * button is clicked.
     */
    public void addData(Object data) {
        mData = data;
    }
}

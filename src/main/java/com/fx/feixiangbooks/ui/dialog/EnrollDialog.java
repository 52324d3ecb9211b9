/*
 * Shows a reminder dialog in the shared dialog style; its single "know" image closes it when
 * tapped, and nothing is passed in or returned.
 */
package com.fx.feixiangbooks.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;

/**
 * describe: 提醒
 */
public class EnrollDialog extends Dialog implements View.OnClickListener {
    private ImageView dialog_enroll_know;

    /**
     * Uses the same commom_dialog_style theme that ActHomeDialog, CoursePayDialog and
     * RecordNameDialog use by default.
     */
    public EnrollDialog(@NonNull Context context) {
        this(context, R.style.commom_dialog_style);
    }

    public EnrollDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enroll);
        dialog_enroll_know = (ImageView) findViewById(R.id.dialog_enroll_know);
        dialog_enroll_know.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_enroll_know:
                dismiss();
                break;
        }
    }
}

/*
 * Shows an activity promotion as a dialog. The cover image from the supplied map fills the view,
 * tapping it opens ActDetailActivity for that entry, and the cancel control only closes the
 * dialog. addData must be called before the dialog is first shown, because onCreate reads the
 * map's "cover" entry and onClick reads "status", "businessId" and "title".
 */
package com.fx.feixiangbooks.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.act.ActDetailActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.Map;

/**
 * describe: 活动弹窗
 */
public class ActHomeDialog extends Dialog implements View.OnClickListener {
    /**
     * Entry data; "status" must hold a Double, because onClick casts it to double before
     * converting it.
     */
    private Map<String, Object> map;
    private ImageView dialog_act_home;
    private Context context;
    public ActHomeDialog(@NonNull Context context) {
        this(context, R.style.commom_dialog_style);
    }
    public ActHomeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    public void addData(Map<String,Object> map){
        this.map=map;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_act_home);
        dialog_act_home= (ImageView) findViewById(R.id.dialog_act_home);
        dialog_act_home.setOnClickListener(this);
        findViewById(R.id.dialog_act_home_cancel).setOnClickListener(this);
        // Glide loads the cover URL fit-centred with the slide_in animation, using the context
        // passed to the constructor.
        Glide.with(context).load((String)map.get("cover")).dontAnimate().fitCenter().animate(R.anim.slide_in).into(dialog_act_home);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_act_home_cancel:
                dismiss();
                break;
            case R.id.dialog_act_home:
                Intent intent = new Intent(context, ActDetailActivity.class);
                // The "type" extra is the status converted by GeneralUtils.doubleToInt. The title
                // is built by string concatenation, so any stored value type is accepted.
                intent.putExtra("type", GeneralUtils.doubleToInt((double) map.get("status")));
                intent.putExtra("activityId", (String) map.get("businessId"));
                intent.putExtra("title", ""+map.get("title"));
                context.startActivity(intent);
                dismiss();
                break;
        }
    }
}

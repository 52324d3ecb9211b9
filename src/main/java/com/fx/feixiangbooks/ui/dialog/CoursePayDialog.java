/*
 * Offers the purchase of a whole album. A button shows the price next to a money icon, a rounded
 * image shows the album cover, and tapping either the button or its row opens PayActivity with the
 * album id and then closes the dialog. addPrice supplies the price, cover and id, and it can be
 * called before or after the dialog is created. If it runs before, initData in onCreate reads the
 * stored fields; if it runs after, addPrice refreshes the views itself.
 */
package com.fx.feixiangbooks.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.home.PayActivity;
import com.fx.feixiangbooks.view.RoundImageView;

/**
 * describe: 购买整本课程
 */
public class CoursePayDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LinearLayout dialog_course_pay_buy_ll;
    private TextView dialog_course_pay_buy;
    private RoundImageView dialog_course_pay_pic;
    private String price;
    private String albumCover;//专辑封面
    private String albumId;

    public CoursePayDialog(@NonNull Context context) {
        this(context, R.style.commom_dialog_style);
    }

    public CoursePayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_course_pay);
        initView();
        initData();
    }

    private void initView() {
        dialog_course_pay_buy_ll = (LinearLayout) findViewById(R.id.dialog_course_pay_buy_ll);
        dialog_course_pay_buy_ll.setOnClickListener(this);
        dialog_course_pay_pic = (RoundImageView) findViewById(R.id.dialog_course_pay_pic);
        // Passes the works_round dimension, read in pixels by getDimension and truncated to int,
        // to setCornerDp.
        dialog_course_pay_pic.setCornerDp((int) context.getResources().getDimension(R.dimen.works_round));
        dialog_course_pay_buy = (TextView) findViewById(R.id.dialog_course_pay_buy);
        dialog_course_pay_buy.setOnClickListener(this);
    }

    private void initData() {
        dialog_course_pay_buy.setText(" " + price + " 购买整本专辑");
        //设置左侧图标
        Drawable drawable = context.getResources().getDrawable(R.mipmap.white_money);
        // setCompoundDrawables needs drawables that already have bounds, so the bounds are set to
        // the icon's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        dialog_course_pay_buy.setCompoundDrawables(drawable, null, null, null);
        addCover();
    }

    /**
     * The placeholder shows until the cover loads, and DiskCacheStrategy.ALL keeps both the source
     * and the resized image on disk.
     */
    private void addCover() {
        Glide.with(context).load(albumCover).placeholder(R.mipmap.all_work_default_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(dialog_course_pay_pic);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_course_pay_buy_ll:
            // The row and the text inside it lead to the same purchase screen.
            case R.id.dialog_course_pay_buy:
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("albumId", albumId);
                context.startActivity(intent);
                dismiss();
                break;
        }
    }

    public void addPrice(String price, String albumCover, String albumId) {
        this.price = price;
        this.albumCover = albumCover;
        this.albumId = albumId;
        // Before onCreate the views are still null, so only the fields are stored here and
        // initData applies them later.
        if (dialog_course_pay_buy != null) {
            dialog_course_pay_buy.setText(" " + price + " 购买整本专辑");

            //设置左侧图标
            Drawable drawable = context.getResources().getDrawable(R.mipmap.white_money);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dialog_course_pay_buy.setCompoundDrawables(drawable, null, null, null);
            addCover();
        }

    }
}

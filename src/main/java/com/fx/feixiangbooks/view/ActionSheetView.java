/*
 * Builds a full-screen popup action sheet from an inflated layout holding up to four option
 * buttons and a cancel button. The constructor shows as many option buttons as there are labels
 * and gives each shown option the caller's listener. It tags the buttons so that one shared
 * listener can tell them apart. Cancel, and a tap released above the panel, both dismiss the
 * window.
 */
package com.fx.feixiangbooks.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.fx.feixiangbooks.R;

public class ActionSheetView extends PopupWindow {

    private Context mContext;
    private View view;
    private Button btn_action_one;
    private Button btn_action_two;
    private Button btn_action_three;
    private Button btn_action_cancel;
    private Button btn_action_pre;
    /**
     * 构造方法
     * @param context
     */
    public ActionSheetView(Context context, String[] strs, View.OnClickListener itemsOnClick) {
         view=LayoutInflater.from(context).inflate(R.layout.actionsheet_layout, null);
        btn_action_pre=(Button)view.findViewById(R.id.btn_action_pre);
        btn_action_one =(Button)view.findViewById(R.id.btn_action_one);
        btn_action_two =(Button)view.findViewById(R.id.btn_action_two);
        btn_action_three =(Button)view.findViewById(R.id.btn_action_three);
        btn_action_cancel =(Button)view.findViewById(R.id.btn_action_cancel);

        // The tags "f", "s", "t" and "p" stay fixed whatever the labels are, so a shared listener
        // can read getTag() to find which option was pressed.
        btn_action_one.setTag("f");
        btn_action_two.setTag("s");
        btn_action_three.setTag("t");
        btn_action_pre.setTag("p");

        // Only lengths 1 to 4 are handled; with any other length no labels or listeners are set on
        // the option buttons, and they keep their state from the layout.
        if(strs.length==1){
            btn_action_two.setVisibility(View.GONE);
            btn_action_three.setVisibility(View.GONE);
            btn_action_pre.setVisibility(View.GONE);
            btn_action_one.setText(strs[0]);
            btn_action_one.setOnClickListener(itemsOnClick);
        }else if(strs.length==2){
            btn_action_three.setVisibility(View.GONE);
            btn_action_pre.setVisibility(View.GONE);
            btn_action_one.setText(strs[0]);
            btn_action_two.setText(strs[1]);
            //设置按钮监听
            btn_action_two.setOnClickListener(itemsOnClick);
            btn_action_one.setOnClickListener(itemsOnClick);
        }else if(strs.length==3){
            btn_action_one.setText(strs[0]);
            btn_action_two.setText(strs[1]);
            btn_action_three.setText(strs[2]);
            btn_action_pre.setVisibility(View.GONE);
            //设置按钮监听
            btn_action_two.setOnClickListener(itemsOnClick);
            btn_action_one.setOnClickListener(itemsOnClick);
            btn_action_three.setOnClickListener(itemsOnClick);
        }else if(strs.length==4){
            // With four labels the extra top button takes the first label, so strs[0] goes to the
            // "p" button and strs[1] to the "f" button.
            btn_action_pre.setText(strs[0]);
            btn_action_one.setText(strs[1]);
            btn_action_two.setText(strs[2]);
            btn_action_three.setText(strs[3]);
            //设置按钮监听
            btn_action_pre.setOnClickListener(itemsOnClick);
            btn_action_two.setOnClickListener(itemsOnClick);
            btn_action_one.setOnClickListener(itemsOnClick);
            btn_action_three.setOnClickListener(itemsOnClick);
        }
        //取消按钮
        btn_action_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
              dismiss();
            }
        });

        this.setOutsideTouchable(true);

        // 点击弹出内容上方的空白区域时关闭
        this.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of pop_layout, relative to its parent, is compared with the touch y on
                // the root view; with a top of 800 px, a release at y=500 dismisses and a release
                // at y=900 does not.
                int  height = ActionSheetView.this.view.findViewById(R.id.pop_layout).getTop();
                int  y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, including
                // touches on the panel that miss the buttons.
                return true;
            }
        });

        //设置视图
        this.setContentView(view);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // A fully transparent colour, so the window adds no backdrop of its own under the inflated
        // layout.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置弹出窗体显示时的动画
        this.setAnimationStyle(R.style.take_photo_anim);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}

/*
 * Inflates the share panel and gives each share target's view its tag string and the caller's
 * click listener. The popup fills the screen so that touches above the panel can close it. The
 * caller tells targets apart by reading the clicked view's tag.
 */
package com.fx.feixiangbooks.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fx.feixiangbooks.R;

/**
 * 底部弹出的分享面板。各平台视图的 tag 为 qq、qqzone、wechat、wechatF、sina、copy
 * （util.ShareUtil.share 按它选平台），都交给同一个点击监听；取消或点面板上方空白处关闭。
 */
public class ShareActionSheetView extends PopupWindow {

    private View view;

    public ShareActionSheetView(Context context, View.OnClickListener itemsOnClick) {
        view = LayoutInflater.from(context).inflate(R.layout.view_share_action_sheet, null);

        // ids and tags are parallel arrays: the view at ids[i] receives tags[i], so both must keep
        // the same order and length.
        int[] ids = {R.id.share_qq, R.id.share_qqzone, R.id.share_wechat, R.id.share_wechatF,
                R.id.share_sina, R.id.share_copy};
        String[] tags = {"qq", "qqzone", "wechat", "wechatF", "sina", "copy"};
        for (int i = 0; i < ids.length; i++) {
            View item = view.findViewById(ids[i]);
            item.setTag(tags[i]);
            item.setOnClickListener(itemsOnClick);
        }

        view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 点击面板上方的空白区域时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is read on every touch, so it follows the current layout.
                int top = view.findViewById(R.id.share_pop_layout).getTop();
                // Only a finger lift above the panel closes it. With the panel top at 1200px,
                // lifting at y=500 dismisses, while lifting at y=1300 does not.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                // Every touch on the root is consumed, whether or not it closes the popup.
                return true;
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen height with a transparent background is what makes the empty area above the
        // panel touchable.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}

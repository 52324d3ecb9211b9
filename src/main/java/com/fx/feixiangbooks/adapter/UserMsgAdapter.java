/*
 * Reuses SystemMsgAdapter as it is and adds nothing beyond its constructor.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;

/**
 * 用户消息列表：与系统消息同样的行和点击跳转
 */
public class UserMsgAdapter extends SystemMsgAdapter {

    public UserMsgAdapter(Context context) {
        super(context);
    }
}

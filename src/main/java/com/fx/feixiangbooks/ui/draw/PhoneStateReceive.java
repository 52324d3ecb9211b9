/*
 * Follows phone call states from telephony broadcasts and tells the player to stop by broadcasting
 * "stop_play" whenever a call rings, connects or ends. onReceive skips outgoing-call intents and
 * reads EXTRA_STATE. lastCallState records whether ringing came first, which decides if an
 * off-hook state is an answered incoming call or a dialed outgoing one. isIncoming carries that
 * choice forward to the idle state.
 */
package com.fx.feixiangbooks.ui.draw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Description:
 * 定义一个广播接收器，监听是否接电话或是打电话
 */

public class PhoneStateReceive extends BroadcastReceiver {

    private int lastCallState = TelephonyManager.CALL_STATE_IDLE; //最新的一次电话状态
    private boolean isIncoming = false;//是否为来电

    @Override
    public void onReceive(Context context, Intent intent) {
        // 拨电话时不处理
        if (!intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            // Each intent handled here is expected to carry the EXTRA_STATE string, which is
            // matched against the idle, off-hook and ringing values.
            String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {// 结束的时状态
                // Resetting to idle makes the next off-hook without ringing count as outgoing.
                lastCallState = TelephonyManager.CALL_STATE_IDLE;
                if (isIncoming) {
                    onIncomingCallEnded(context);
                } else {
                    onOutgoingCallEnded(context);
                }
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {     //开始的时状态
                // RINGING then OFFHOOK sets isIncoming true, while IDLE then OFFHOOK counts as
                // dialing out. lastCallState is not changed here, so it stays RINGING until the
                // call goes idle.
                if (lastCallState != TelephonyManager.CALL_STATE_RINGING) {
                    //没有响铃的时状态--去电
                    isIncoming = false;
                    onOutgoingCallStarted(context);
                } else {
                    isIncoming = true;
                    onIncomingCallAnswered(context);
                }
            } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {    //振铃
                Log.e("phone","响铃中");
                lastCallState = TelephonyManager.CALL_STATE_RINGING;
                onRingCallStarted(context);
                //停止播放
                context.sendBroadcast(new Intent("stop_play"));
            }
        }
    }

    /**
     * 呼叫状态已开始
     */
    protected void onOutgoingCallStarted(Context context) {
        Log.e("phonestate","去电接通");
        //停止播放
        context.sendBroadcast(new Intent("stop_play"));
    }

    /**
     * 来电话已结束
     */
    protected void onIncomingCallEnded(Context context) {
        Log.e("phonestate","来电结束");
        //停止播放
        context.sendBroadcast(new Intent("stop_play"));
    }

    /**
     * 外出电话已结束
     */
    protected void onOutgoingCallEnded(Context context) {
        Log.e("phonestate","去电结束");
        //停止播放
        context.sendBroadcast(new Intent("stop_play"));
    }

    /**
     * 铃声已开始
     */
    protected void onRingCallStarted(Context context) {

    }

    protected void onIncomingCallAnswered(Context context) {
        Log.e("phonestate","来电接听");
        context.sendBroadcast(new Intent("stop_play"));
    }

}

/*
 * Runs the sleep timer started by FXApplication.startShutDownService, holding one CountDownTimer
 * per service instance. A new start command cancels any running timer and restarts from the full
 * length, so repeated starts never leave two timers ticking.
 */
package com.fx.feixiangbooks;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.fx.feixiangbooks.constant.Event;

import de.greenrobot.event.EventBus;

/**
 * 定时关闭倒计时：每秒把剩余时间写入 FXApplication.CountDown 并发出 TIME_CHANGED_ACTION 广播；
 * 时间到时 CountDown 为 "over"，再发一次广播并发送 Event.COUNTDOWN_OVER；
 * 服务由 FXApplication 注册的接收器收到 "over" 后停止。
 */
public class ShutDownService extends Service {

    private CountDownTimer countDownTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        int minute = FXApplication.fxApplication.minute;
        if (intent != null) {
            minute = intent.getIntExtra("minute", minute);
        }
        // Example: 30 minutes gives 1,800,000 ms, and showTime displays "30:00" at once, before
        // the first tick.
        long total = minute * 60 * 1000L;
        showTime(total);
        countDownTimer = new CountDownTimer(total, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                FXApplication.fxApplication.CountDown = "over";
                sendTimeChanged();
                EventBus.getDefault().post(Event.COUNTDOWN_OVER);
            }
        };
        countDownTimer.start();
        // The system does not recreate the service after killing it, so a killed countdown is
        // simply gone.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks and keeps onFinish from setting "over" after an early
        // stop.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /** 剩余时间显示为 分:秒，如 29:59 */
    private void showTime(long millis) {
        // Rounds up to whole seconds: 59,001 ms shows "01:00" and 1 ms shows "00:01".
        long seconds = (millis + 999) / 1000;
        FXApplication.fxApplication.CountDown = String.format("%02d:%02d", seconds / 60, seconds % 60);
        sendTimeChanged();
    }

    private void sendTimeChanged() {
        Intent intent = new Intent(FXApplication.TIME_CHANGED_ACTION);
        // Restricts the broadcast to receivers in this app's own package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}

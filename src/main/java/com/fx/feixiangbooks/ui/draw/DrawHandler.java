/*
 * Turns Handler messages into delayed callbacks on a CallBack: a delayed controller hide, a
 * resettable delayed action, a delayed "other" step and a delayed network request. Each delay
 * starts from a message and is counted either by a Timer that polls every 50 ms or by a new thread
 * that spins on the clock. When a delay runs out, a further message is posted back, and
 * handleMessage then calls show, hide or other. The timing fields are shared between the handler
 * thread and these worker threads.
 */
package com.fx.feixiangbooks.ui.draw;

import android.os.Handler;
import android.os.Message;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 延迟处理：控制器的显示隐藏、延迟操作和延迟网络请求
 */

public class DrawHandler extends Handler {

    /**
     * show and hide answer SHOW_STATE and HIDE_STATE, and other receives every other result, told
     * apart by its what value.
     */
    public interface CallBack {
        void show();

        void hide();

        void other(Message msg);
    }

    /**
     * These are Message.what values, and the private ones are posted only by the handler itself to
     * end a delay.
     */
    public static final int DEFAULT_STATE = -1;
    public static final int HIDE_STATE = 0;
    public static final int SHOW_STATE = 1;
    public static final int DELAY_HIDE_STATE = 2;
    private final int DELAY_STATE = 3;
    public static final int DELAY_DOING = 4;
    public static final int CANCEL_DELAY_DOING = 5;
    private final int DELAY_DOING_END = 6;
    public final int HIDE_CONTROLLER_END = 9;
    public static final int DELAY_HIDE_CONTROLLER = 7;
    public static final int CANCEL_HIDE_CONTROLLER = 8;
    public static final int DELAY_NET = 10;//延迟网络请求
    public static final int DELAY_NET_END = 11;//网络请求结束
    public static final int SEARCH_BACK_TO_WORK_LIST = 12;//从搜索结果返回到列表

    /**
     * -1 means no delayed hide is pending, and SHOW_STATE and HIDE_STATE set it back to -1, which
     * also ends any waiting delayState thread.
     */
    private long startTime = -1;// 开始计时的时间
    private long otherTime = -1;
    private long delayDoingTime;
    /**
     * Milliseconds before a delayed hide fires. SHOW_STATE and HIDE_STATE restore 5500, so a value
     * from setDelayTime lasts only until the next show or hide.
     */
    private long delayTime = 5500;
    private Timer timer;
    private CallBack mCallBack;

    long delayHideTime;
    private Timer hideController;

    private long delayNetTime;
    private Message delayNetMsg;
    //记录要进行网络请求的夹带参数
    private Map<String, Object> delayOMap;

    public DrawHandler(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setDelayTime(long time) {
        delayTime = time;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Reached when an 800 ms "other" delay runs out, and resetting otherTime stops any
            // other delayOther threads still waiting.
            case DEFAULT_STATE:
                if (mCallBack != null) {
                    mCallBack.other(msg);
                }
                otherTime = -1;
                break;
            case HIDE_STATE:
                startTime = -1;
                delayTime = 5500;
                if (mCallBack != null) {
                    mCallBack.hide();
                }
                break;
            case SHOW_STATE:
                startTime = -1;
                delayTime = 5500;
                if (mCallBack != null) {
                    mCallBack.show();
                }
                break;
            // Starts the hide countdown from now, so sending it again before the hide fires
            // restarts the count.
            case DELAY_HIDE_STATE:
                startTime = System.currentTimeMillis();
                sendEmptyMessage(DELAY_STATE);
                break;
            case DELAY_STATE:

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        delayState();
                    }
                }).start();
                break;
            // arg1 is the delay in milliseconds, and when it runs out the callback gets a message
            // whose what is DELAY_DOING.
            case DELAY_DOING:
                delayDoing(msg.arg1);
                break;
            case CANCEL_DELAY_DOING:

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                break;
            case DELAY_DOING_END:
                Message m = new Message();
                m.what = DELAY_DOING;
                if (mCallBack != null) {
                    mCallBack.other(m);
                }
                break;
            case DELAY_HIDE_CONTROLLER:
                delayHide(msg.arg1);
                break;
            // Cancelling also reports DELAY_HIDE_CONTROLLER to the callback at once, the same as a
            // finished delay does.
            case CANCEL_HIDE_CONTROLLER:
                if (hideController != null) {
                    hideController.cancel();
                    hideController = null;
                }
                m = new Message();
                m.what = DELAY_HIDE_CONTROLLER;
                if (mCallBack != null) {
                    mCallBack.other(m);
                }
                break;
            case HIDE_CONTROLLER_END:
                m = new Message();
                m.what = DELAY_HIDE_CONTROLLER;
                if (mCallBack != null) {
                    mCallBack.other(m);
                }
                break;
            // arg1 is the delay in milliseconds and obj is a map that must hold a "programId" key.
            // Both are copied because the Looper recycles msg once handleMessage returns.
            case DELAY_NET:
                delayNetTime = System.currentTimeMillis();
                delayNetMsg = new Message();
                delayNetMsg.arg1 = msg.arg1;
                delayNetMsg.obj = msg.obj;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        delayNet();
                    }
                }).start();
                break;
            // The received message, with the map in obj, is what other receives.
            case DELAY_NET_END:
                m = new Message();
                m.what = DELAY_NET_END;
                m.obj = msg.obj;
                mCallBack.other(msg);
                break;
            // Any unlisted what value stamps otherTime and starts a waiter. Every waiter checks
            // the latest stamp, so a burst of such messages ends in DEFAULT_STATE about 800 ms
            // after the last one.
            default:
                otherTime = System.currentTimeMillis();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        delayOther();
                    }
                }).start();
                break;
        }
    }

    /**
     * Runs on a worker thread, and delayOMap holds the request that is still waiting.
     */
    private void delayNet() {
        int arg1 = delayNetMsg.arg1;
        Map<String, Object> obj = (Map<String, Object>) delayNetMsg.obj;
        // A waiting request for a different program is sent at once rather than replaced. For
        // example, with program A pending, a DELAY_NET for B sends A now and then waits for B.
        if (delayOMap != null){
            if (!delayOMap.get("programId").equals(obj.get("programId"))) {
                toSendDelay(delayOMap);
            }
        }

        delayOMap = obj;
        // Spins until arg1 ms have passed since the latest DELAY_NET, so a newer message for the
        // same program pushes the send back.
        while (System.currentTimeMillis() - delayNetTime < arg1) {

        }

        toSendDelay(obj);
        delayOMap = null;
    }

    /**
     * Posts the map back to the handler so that the callback runs on the handler's thread.
     */
    private void toSendDelay(Map<String, Object> o) {
        Message message = new Message();
        message.what = DELAY_NET_END;
        message.obj = o;
        sendMessage(message);
    }

    /**
     * Every call moves the start time, so repeated DELAY_DOING messages push the end back. For
     * example, arg1 500 sent at 0 ms and again at 300 ms ends near 800 ms. Each call also
     * schedules another 50 ms task on the same Timer.
     */
    private void delayDoing(final int arg1) {
        delayDoingTime = System.currentTimeMillis();
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - delayDoingTime >= arg1) {
                    sendEmptyMessage(DELAY_DOING_END);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        }, 0, 50);
    }

    /**
     * Uses the same scheme as delayDoing with its own Timer and start time, and the end posts
     * HIDE_CONTROLLER_END.
     */
    private void delayHide(final int arg1) {
        delayHideTime = System.currentTimeMillis();
        if (hideController == null) {
            hideController = new Timer();
        }
        hideController.schedule(new TimerTask() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - delayHideTime >= arg1) {
                    sendEmptyMessage(HIDE_CONTROLLER_END);
                    if (hideController != null) {
                        hideController.cancel();
                        hideController = null;
                    }
                }
            }
        }, 0, 50);

    }

    /**
     * Runs on a worker thread until SHOW_STATE or HIDE_STATE clears startTime, or until delayTime
     * has passed since it, and in the second case posts HIDE_STATE.
     */
    private void delayState() {
        do {
            if (startTime == -1) {
                break;
            }
            if ((System.currentTimeMillis() - startTime) >= delayTime) {
                sendEmptyMessage(HIDE_STATE);
                break;
            }
        } while (true);
    }

    /**
     * 延迟其他操作
     */
    private void delayOther() {
        // The same loop as delayState with a fixed 800 ms wait, and reaching the wait posts
        // DEFAULT_STATE.
        do {
            if (otherTime == -1) {
                break;
            }
            if ((System.currentTimeMillis() - otherTime) >= 800) {
                sendEmptyMessage(DEFAULT_STATE);
                break;
            }
        } while (true);
    }

    /**
     * After this, branches that check mCallBack skip their callback, while pending timers and
     * threads still run.
     */
    public void destroy() {
        mCallBack = null;
    }
}

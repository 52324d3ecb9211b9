/*
 * Plays a supporting role for other audio: on creation it checks whether music is already playing
 * and, if it is, requests transient focus on the music stream so that player is asked to pause. On
 * destruction it gives the focus back. The inner listener records whether music was still active
 * when focus was lost, and on regaining focus requests transient focus again if it was. The static
 * vIsActive is set once in onCreate, and onDestroy reads it to decide whether there is focus to
 * abandon.
 */
package com.fx.feixiangbooks.ui.draw;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class NewMusicService extends Service {
    private final String TAG = "NewMusicService";
    private MyOnAudioFocusChangeListener mListener;
    private AudioManager mAudioManager;
    // 是否播放音乐
    private static boolean vIsActive = false;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be used by starting and stopping it.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        //获取音频管理者
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // 是否在播放音乐
        vIsActive = mAudioManager.isMusicActive();
        mListener = new MyOnAudioFocusChangeListener();
        if (vIsActive) {
            // Focus is requested only when something else is playing; with nothing active, no
            // request is made and onDestroy skips abandoning.
            int result = mAudioManager.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result 这个值等于1，
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.d(TAG, "requestAudioFocus successfully.");
            } else {
                Log.d(TAG, "requestAudioFocus failed.");
            }
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 放弃焦点
        if (vIsActive) {
            // Abandons with the same listener instance used in requestAudioFocus, which is how the
            // focus request is matched.
            mAudioManager.abandonAudioFocus(mListener);
        }
        Log.d(TAG, "onDestroy");
    }

    public class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        // 失去焦点时是否仍在播放音乐，重新获得焦点时据此再次请求焦点
        private boolean flag;

        public MyOnAudioFocusChangeListener() {
        }

        /**
         * 当音频焦点发生改变的时候，会调用此方法
         *
         * @param focusChange 改变后的焦点
         */
        @Override
        public void onAudioFocusChange(int focusChange) {
            //获取当前播放音频
            Log.e(TAG, "isMusicActive=" + mAudioManager.isMusicActive());
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                //暂时失去焦点
                Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");//-2
                // Remembers whether music was still playing at the moment of loss; the
                // AUDIOFOCUS_GAIN branch reads this.
                flag = mAudioManager.isMusicActive();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //失去焦点
                Log.e(TAG, "AUDIOFOCUS_LOSS");//-1
                flag = mAudioManager.isMusicActive();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                //暂时失去焦点，可以降低音量继续播放
                Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");//-3
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                //重新获取焦点
                Log.e(TAG, "AUDIOFOCUS_GAIN");//1
                // flag starts false, so a gain that was not preceded by a loss with music active
                // triggers no new request.
                if (flag) {
                    mAudioManager.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                }
            } else {
                Log.e(TAG, "focusChange=" + focusChange);
            }
        }
    }
}

/*
 * Wraps one process-wide MediaPlayer that plays a single audio item from a path or URI. It reports
 * each state change as an int code through the AudioOnclick listener. Callers store the current
 * item with setPlayData and an optional follow-up with setPrepareData. They then call initPlay to
 * reset, load and synchronously prepare it, and use start, pause or seekTo to control it. When
 * playback completes, the follow-up item becomes the current one, so the next initPlay plays it.
 * destroy releases the player and clears the listener, so setAudioOnclick and initPlay must run
 * again afterwards.
 */
package com.fx.feixiangbooks.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    /**
     * 播放完成动作
     */
    public static final int COMPLETION = 1;
    /**
     * 播放状态
     */
    public static final int PLAYING = 0;
    /**
     * 暂停状态
     */
    public static final int PAUSE = 2;
    /**
     * 播放下一首
     */
    public static final int NEXT_PLAY = 3;

    /**
     * 更新列表
     */
    public static final int REFRESH_LIST = 4;

    /**
     * 准备中
     */
    public static final int PREPARE = 5;

    /**
     * 准备结束
     */
    public static final int PREPARE_END = 6;

    /**
     * 开始播放
     */
    public static final int START = 8;


    /**
     * 准备出错
     */
    public static final int PREPARE_ERROR = 7;
    /**
     * 实例
     */
    private static AudioPlayer instance;
    /**
     * 上下文
     */
    private static Context mContext;

    private boolean isAllowPlay;
    /**
     * 是否是Debug状态
     */
    private boolean isTest = true;
    /**
     * 播放录音的控制类
     */
    private MediaPlayer mediaPlayer;
    /**
     * 当前播放的数据实体类
     */
    private PlayBean playing;

    /**
     * 播放完成后接着播放的数据
     */
    private PlayBean playPrepare;

    /**
     * 最近开始播放的数据
     */
    private PlayBean playEnd;
    /**
     * 播放器是否已创建
     */
    private boolean mediaStatus;

    public AudioOnclick audioOnclick;

    private AudioPlayer() {
    }


    /**
     * Every call replaces the stored context with the caller's application context, so the
     * singleton never holds an activity; the instance itself is created once.
     */
    public static synchronized AudioPlayer getHelper(Context context) {
        mContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }


    public void setTest(boolean test) {
        this.isTest = test;
    }

    public void setPlayData(String name, String path) {
        this.playing = new PlayBean(name, path);
    }

    public void setPrepareData(String name, String path) {
        this.playPrepare = new PlayBean(name, path);
    }

    public AudioOnclick getAudioOnclick() {
        return audioOnclick;
    }

    public void setAudioOnclick(AudioOnclick audioOnclick) {
        this.audioOnclick = audioOnclick;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }


    public PlayBean getPlayEnd() {
        return playEnd;
    }

    public PlayBean getPlaying() {
        return playing;
    }

    public PlayBean getPlayPrepare() {
        return playPrepare;
    }

    public boolean isMediaStatus() {
        return mediaStatus;
    }

    public interface AudioOnclick {
        void playStatus(int status);
    }

    public void initPlay() {
        // The player is built and wired to this object's callbacks only once; later calls reuse
        // it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaStatus = true;
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
        }
        // Without a current item nothing is loaded, but a player created above is kept.
        if (this.playing == null) {
            toast("请注入数据或不能初始化二次", true);
            return;
        }
        try {
            // reset returns an already used player to the idle state so setDataSource may be
            // called again.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mContext, Uri.parse(playing.getPath()));
            // prepare blocks the calling thread until the source is loaded, and PREPARE is
            // reported only after it returns. The listener is called without a null check, so
            // setAudioOnclick must come first.
            mediaPlayer.prepare();
            audioOnclick.playStatus(PREPARE);
        } catch (IOException e) {
            e.printStackTrace();
            audioOnclick.playStatus(PREPARE_ERROR);
            return;
        }
        // This toast is shown only when preparing succeeded.
        toast("绘本准备中，请稍后", true);
    }

    public void start() {
        // Only a player that exists and is not already playing is started; playEnd then records
        // which item was started.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            playEnd = playing;
            audioOnclick.playStatus(START);
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            audioOnclick.playStatus(PAUSE);
        }
    }


    public int playPosition() {
        // Position and duration both read 0 while no player exists.
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }


    public int playDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {


    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        isAllowPlay = true;
        audioOnclick.playStatus(PREPARE_END);
    }

    public void seekTo(int seekBar) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seekBar);
        }
    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        audioOnclick.playStatus(COMPLETION);
        // playPrepare is kept, not cleared, so every later completion switches to the same queued
        // item again.
        if (this.playPrepare != null) {
            this.playing = playPrepare;
        }
    }

    /**
     * 错误
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Toast.makeText(mContext, "未加载完成，请稍后！", Toast.LENGTH_SHORT).show();
        audioOnclick.playStatus(PREPARE_ERROR);
        // Returning false tells MediaPlayer the error was not handled, so onCompletion runs next,
        // which reports COMPLETION and may move to the queued item.
        return false;
    }

    public void toast(String msg, boolean isAllowToast) {
        // isTest starts as true, so all toasts show until setTest(false); after that only calls
        // passing true show.
        if (isTest || isAllowToast) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    /**
     * Releases the player and drops the listener, so a later initPlay builds a fresh player. If
     * stop() throws, the player is still released and the fields are cleared.
     */
    public void destroy() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception o) {

            }
            mediaPlayer.release();
            mediaPlayer = null;
            // The listener is cleared with the player, so it must be set again before the next
            // initPlay.
            audioOnclick = null;
            mediaStatus = false;
        }
    }

    public void setLooping(boolean check) {
        // Needs a prior initPlay, since mediaPlayer is only created there.
        mediaPlayer.setLooping(check);
    }


}

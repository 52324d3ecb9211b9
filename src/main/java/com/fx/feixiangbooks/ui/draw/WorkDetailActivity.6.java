package com.fx.feixiangbooks.ui.draw;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.WorkDetailBody;
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.WifiUtils;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WorkDetailActivity extends BaseActivity  implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, DrawHandler.CallBack, MediaPlayer.OnPreparedListener, DrawOnAudioFocusChangeListener.AudioFocusChange {

    protected SimpleDraweeView playIcon;

    protected SimpleDraweeView bigStopIcon; //暂停时，屏幕间的按钮

    protected TextView pageTv; //当前页数的显示

    protected SeekBar seekBar; //拖拽进度条
    private RelativeLayout bottomLayout; //底部的进度条ui（包括 播放键。页数，seekbar）

    private TextView introduceTitle01; //绘本介绍

    private LinearLayout desLayout; //简介内容

    private TextView goRecordTv; //去录制
    private EditText reviewEt; //编辑框
    private SimpleDraweeView sendBtn; //提交按钮

    private WorkDetailBody workDetailData;

    protected List<Integer> switchTimeList; //音频时间集合（默认为 0 或 切换的时间点）

    protected MediaPlayer mediaPlayer = null;
    private AudioManager audioManager = null;

    protected int prePage = 0; //上一次停的页面（默认 0）

    protected FlipView flipView; //翻页

    protected boolean prepareError = false; //是否错误

    protected boolean isSeekBarChanging; //拖动条是否正在变动（为 true 时不刷新进度）

    protected boolean isUserDragSeekBar = false; //用户是否手动触碰的 SeekBar

    protected Timer timer; //时间任务

    protected boolean isUpload; //是否已调用 playUpload
    protected boolean isPlaying; //是否在播放

    private int modeSelect; //模式选择

    private DrawOnAudioFocusChangeListener focusChangeListener;


    /**
     * 做任务开始
     */
    protected void processMakeTimeAction() {
        // A null or empty audio address does nothing, so no player is created.
        if (!TextUtils.isEmpty(workDetailData.getAudio())) {
            //有wifi 进行正常加载，否则弹 dialog
            WifiUtils.byWifiToDo(new WifiUtils.CallBack() {
                @Override
                public void doResult(boolean hasWifi) {
                    if (hasWifi) {
                        initPlayer();
                    } else {
                        net4GDialog();
                    }
                }
            }, WorkDetailActivity.this);
        }
    }

    private void net4GDialog() {
        WifiUtils.wifiDialog(new WifiUtils.CallBack() {
            // The ok flag is not read; any callback from the dialog goes on to initPlayer.
            @Override
            public void doResult(boolean ok) {
                initPlayer();
            }
        }, WorkDetailActivity.this);
    }

    /**
     * 设置播放器
     */
    private void initPlayer() {
        String audio = workDetailData.getAudio();

        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        try {
            // reset lets the same player be reused for another data source. prepare is synchronous
            // here, and an IOException is only logged before playback continues.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this,Uri.parse(audio));
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mediaPlayer == null) {
            prepareError = true;
            flipView.toastMsg = "无法播放音频";
        }

        // playUpload runs only once, because startPlaying sets isUpload after the first successful
        // start.
        if (!isUpload) {
            playUpload();
        }

        startPlaying();
    }


    /**
     * 初始化 简介
     */
    private void initIntroduce() {

        // The branch depends on the title's current text; only when it reads 绘本介绍 is the
        // description shown. Mode 1 shows the review box and send button instead of the record
        // link.
        if (introduceTitle01.getText().toString().equals("绘本介绍")) {
            desLayout.setVisibility(View.VISIBLE);
            if(modeSelect == 1){
                goRecordTv.setVisibility(View.GONE);
                reviewEt.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.VISIBLE);
            }else{
                goRecordTv.setVisibility(View.VISIBLE);
            }

        } else {
            goRecordTv.setVisibility(View.GONE);
            desLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ******************************  播放录音 *******************************************
     */

    /**
     * 暂停录音
     */
    private void cachePausePlaying() {
        isPlaying = false;
        // Setting this makes the timer ticks skip their refresh while paused.
        isSeekBarChanging = true;
        // Unlike pausePlaying there is no null check here, so the player must already exist. The
        // play icons are left unchanged.
        mediaPlayer.pause();
    }


    /**
     * 暂停录音
     */
    protected void pausePlaying() {
        isPlaying = false;
        isSeekBarChanging = true;
        playIcon.setImageResource(R.mipmap.stop_icon);
        bigStopIcon.setVisibility(View.VISIBLE);
        if (null != mediaPlayer) {
            mediaPlayer.pause();
        }
    }


    /**
     * 动态播放音频
     * 同时更新时间或 seekbar
     */
    protected void startPlaying() {

        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        // Focus is requested even when playback is then skipped. Missing data, audio, pictures or
        // a prepare error leave the player untouched.
        if (!(GeneralUtils.isNull(workDetailData) || GeneralUtils.isNullOrZeroLenght(workDetailData.getAudio()) || GeneralUtils.isNullOrZeroSize(workDetailData.getPics()) || prepareError)) {
            isUpload = true;
            isPlaying = true;
            // Clearing this lets the timer ticks refresh the UI again after a pause.
            isSeekBarChanging = false;
            playIcon.setImageResource(R.mipmap.start_icon);
            bigStopIcon.setVisibility(View.GONE);
            mediaPlayer.start();
            timer = new Timer();
            // Runs on the timer thread every 500 ms, starting at once. The flip and page-number
            // refreshes post themselves to the UI thread for this reason.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isSeekBarChanging) {
                        refreshSomeView();
                    }
                }
            }, 0, 500);
        }
    }


    protected void refreshSomeView() {
        if (GeneralUtils.isNull(workDetailData)) {
            return;
        }
        refreshProgress();
        refreshFlipView();
        refreshPageTextView();
    }


    /**
     * 更新进度条
     */
    public void refreshProgress() {
        if (null == mediaPlayer) {
            return;
        }
        if (!isSeekBarChanging && workDetailData != null) {
            int pos = mediaPlayer.getCurrentPosition();
            // Progress is set to the audio position in milliseconds.
            seekBar.setProgress(pos);
        }
    }

    /**
     * 更新翻页
     */
    protected void refreshFlipView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int currentPage = getCurrentPage();
                if (prePage != currentPage) {
                    if (isPlaying && !isUserDragSeekBar) {
                        flipView.flipTo(getCurrentPage());
                    } else {
                        flipView.flipTo(getCurrentPage());
                    }
                    // Remembering the page means flipTo runs only when the page changes, not on
                    // every tick.
                    prePage = currentPage; //页码保存下来
                }
            }
        });
    }

    /**
     * 更新页面下标
     */
    public void refreshPageTextView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GeneralUtils.isNotNull(workDetailData) && GeneralUtils.isNotNullOrZeroSize(workDetailData.getPics())) {
                    // The page number is shown 1-based.
                    pageTv.setText((flipView.getCurrentPage() + 1) + "/" + workDetailData.getBigpics().size());
                }
            }
        });
    }

    /**
     * 播放中获取当前页面
     *
     * @return
     */
    protected int getCurrentPage() {
        if (null == mediaPlayer) {
            return 0;
        }
        int msec = 0;
        if (workDetailData != null) {
            msec = mediaPlayer.getCurrentPosition();
        }
        // Starts at size - 2, so the last entry only closes the final page and never starts one.
        // The position must be strictly past a switch time: with [0, 5000, 12000, 20000] and 7000
        // ms this returns page 1, and exactly 5000 ms still returns page 0.
        for (int i = switchTimeList.size() - 2; i >= 0; i--) {
            if (msec > switchTimeList.get(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * seekbar 拖动后，获取对应时间点
     *
     * @return
     */
    private int getCurrentTimePoint() {

        if (switchTimeList.size() > 1) {
            // The current page index selects its start time in milliseconds. Fewer than two
            // entries always give 0.
            return switchTimeList.get(flipView.getCurrentPage()); //mediaPlayer.seek 本身就是毫秒
        } else {
            return 0;
        }

    }

    public void showOrHideLayout() {
        if (workDetailData == null) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            showAndHide();
        }
    }
}

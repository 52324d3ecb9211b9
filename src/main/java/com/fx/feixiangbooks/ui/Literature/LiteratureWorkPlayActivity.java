/*
 * Plays one literature story's audio and shows its cover, blurred backdrop, title and a seek bar.
 * onCreate sends a details request, and onSuccess stores the response. initData then loads the
 * cover and hands the audio URL to the MediaPlayer for async preparation, and onPrepared sets the
 * seek bar range and unlocks the play button. startPlaying runs a 50 ms Timer that pushes the
 * player position into the seek bar and time label unless isSeekBarChanging is set; drags, pause
 * and back set that flag to halt refreshes. The player is created in initViews and must exist
 * before initListeners and initData touch it; onBackPressed and onDestroy release it.
 */
package com.fx.feixiangbooks.ui.Literature;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.Literature.LiteratureDetailsRequest;
import com.fx.feixiangbooks.bean.Literature.LiteratureDetailsResponse;
import com.fx.feixiangbooks.biz.Literature.LiteratureDetailsPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文学 热门音乐播放界面
 * 
 */

public class LiteratureWorkPlayActivity extends BaseActivity implements MediaPlayer.OnErrorListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
    /*** 返回 ***/
    private SimpleDraweeView backBtn;

    /*** 浮雕图 ***/
    private SimpleDraweeView backgroundView;
    /** 作品名称 **/
    private TextView workNameTv;
    /** 作品图片 **/
    private SimpleDraweeView workIcon;

    /** 播放 **/
    private SimpleDraweeView playBtn;
    /** 上一首 **/
    private SimpleDraweeView previousBtn;
    /** 下一首 **/
    private SimpleDraweeView nextBtn;
    /**
     * Set true by startPlaying and false by pausePlaying and onBackPressed; no shown code reads
     * it.
     */
    private boolean isPlaying;
    /** True once the audio is prepared; the play button waits for it. */
    private boolean isPrepared;

    /** 歌曲当前播放时长 **/
    private TextView currentTimeTv;
    /** 歌曲总时长 **/
    private TextView durationTv;

    /** 进度条 **/
    private SeekBar seekBar;

    /** 单次播放 **/
    private SimpleDraweeView fixedTimeBtn;

    /** 循环播放 **/
    private SimpleDraweeView loopBtn;

    private String storyId;
    /**
     * At most one timer is live: startPlaying cancels the previous one before scheduling, and the
     * completion handlers and onDestroy cancel it and set it to null.
     */
    private Timer timer;
    private LiteratureDetailsPresenter ldPresenter;
    private LiteratureDetailsResponse ldResponse;
    /**
     * While true, the timer task skips refreshing, so the player position doesn't fight the user's
     * thumb. A touch start, pausePlaying and onBackPressed set it; startPlaying, a touch stop and
     * any progress change not made by the user clear it.
     */
    private boolean isSeekBarChanging;

    private String worknameStr;
    /**
     * 0为列表播放, 1为单曲循环, 默认0
     */
    private int playMode = 0;
    private MediaPlayer mediaPlayer = null;

    private AudioManager audioManager = null;
    /**
     * Read once from the music stream in initViews.
     */
    private int currentVolume;

    private String audioMp3;
    private boolean isMuted;

    /**
     * Sent as the page number of the details request; nothing shown changes it from 1.
     */
    private int page = 1;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_literature_workplay);
        super.onCreate(savedInstanceState);
        storyId = getIntent().getStringExtra("storyId");
        ldPresenter = new LiteratureDetailsPresenter();
        this.presenter = ldPresenter;
        ldPresenter.attachView(this);
        getDetails();
    }

    /**
     * Asks for page 1 of Constants.ROWS rows for the story named in the intent; the answer arrives
     * in onSuccess under the path "v110/literature/details".
     */
    private void getDetails() {
        LiteratureDetailsRequest request = new LiteratureDetailsRequest();
        request.setRows(Constants.ROWS);
        request.setPage(page);
        request.setStoryId(storyId);
        ldPresenter.getDetails(request);
    }

    @Override
    public void setHeader() {

    }

    /**
     * Needs initViews to have run first, since the player and all views used here are created
     * there.
     */
    @Override
    public void initListeners() {
        playBtn.setOnClickListener(this);
        previousBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        fixedTimeBtn.setOnClickListener(this);
        loopBtn.setOnClickListener(this);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 设置播放器起始播放位置
        mediaPlayer.seekTo(getCurrentTimePoint());

        // MediaPlayer keeps a single completion listener, so this replaces the activity registered
        // in initViews; whichever of the two calls runs later decides which onCompletion fires.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // playMode 1 restarts the track from 0; any other value stops the refresh timer,
                // shows 00:00 and rewinds without playing.
                if (playMode == 1) {
                    startPlaying();
                    seekBar.setProgress(0);
                    mp.seekTo(0);
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                        currentTimeTv.setText("00:00");
                    }
                    seekBar.setProgress(0);

                    mp.seekTo(0);
                    Log.e("onCompletion方法", "mp3播放完");
                }

            }
        });

    }

    /**
     * Always 0, so the seek in initListeners puts playback at the start of the track.
     */
    private int getCurrentTimePoint() {
        return 0;
    }

    /**
     * Setting isSeekBarChanging first makes any timer tick that still fires skip its refresh; the
     * timer itself is not cancelled here, and refreshProgress returns early once mediaPlayer is
     * null.
     */
    @Override
    public void onBackPressed() {
        // 停止播放音乐
        isSeekBarChanging = true;

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            isPlaying = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 点击播放按钮
        case R.id.playBtn:
            Toast.makeText(LiteratureWorkPlayActivity.this, "playBtn", Toast.LENGTH_SHORT).show();
            // A tap before onPrepared only refreshes the display. There is no pause toggle: a tap
            // while playing calls start again and replaces the timer.
            refreshProgress();
            if (isPrepared) {
                startPlaying();
            }
            break;

        // 点击上一首
        case R.id.previousBtn:
            Toast.makeText(LiteratureWorkPlayActivity.this, "previousBtn", Toast.LENGTH_SHORT).show();
            break;

        // 点击下一首
        case R.id.nextBtn:
            Toast.makeText(LiteratureWorkPlayActivity.this, "nextBtn", Toast.LENGTH_SHORT).show();
            break;

        // 点击单次播放
        case R.id.fixedTimeBtn:

            Toast.makeText(LiteratureWorkPlayActivity.this, "fixedTimeBtn", Toast.LENGTH_SHORT).show();
            break;

        // 点击循环播放
        case R.id.loopBtn:
            Toast.makeText(LiteratureWorkPlayActivity.this, "loopBtn", Toast.LENGTH_SHORT).show();
            // Only this branch changes playMode, and it sets loop mode; nothing shown sets it back
            // to 0.
            playMode = 1;
            break;

        default:
            break;
        }
    }

    @Override
    public void initData() {
        // Does nothing until a details response has been stored; the cover URI then feeds both the
        // icon and the background.
        if (ldResponse != null) {
            Uri uri = Uri.parse(ldResponse.getBody().getCover());
            workIcon.setImageURI(uri);
            //背景图
            Glide.with(this).load(uri).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    backgroundView.setImageBitmap(BlurUtil.getBlurBitmap(resource));
                }
            });
            // Shows the unblurred cover at once; the Glide callback above replaces it with the
            // blurred bitmap once the image has loaded.
            backgroundView.setImageURI(uri);
            backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);

            workNameTv.setText(ldResponse.getBody().getStoryName());
            // The total-time label shows the server's playTime text, not the duration the player
            // reports.
            durationTv.setText(ldResponse.getBody().getPlayTime());
            try {
                audioMp3 = ldResponse.getBody().getAudio();
                mediaPlayer.setDataSource(audioMp3);
                // prepareAsync returns at once and onPrepared sets the seek bar max; an
                // IOException leaves the seek bar max unchanged.
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void initViews() {
        backBtn = (SimpleDraweeView) findViewById(R.id.backBtn);
        workNameTv = (TextView) findViewById(R.id.workNameTv);
        workIcon = (SimpleDraweeView) findViewById(R.id.workIcon);
        backgroundView = (SimpleDraweeView) findViewById(R.id.backgroundView);
        playBtn = (SimpleDraweeView) findViewById(R.id.playBtn);
        previousBtn = (SimpleDraweeView) findViewById(R.id.previousBtn);
        nextBtn = (SimpleDraweeView) findViewById(R.id.nextBtn);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        fixedTimeBtn = (SimpleDraweeView) findViewById(R.id.fixedTimeBtn);
        loopBtn = (SimpleDraweeView) findViewById(R.id.loopBtn);

        // The player exists from here on; initListeners and initData both call it without a null
        // check.
        mediaPlayer = new MediaPlayer();
        // 设置播放完成的回调
        mediaPlayer.setOnCompletionListener(this);

        // 初始化AudioManager对象
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        currentTimeTv = (TextView) findViewById(R.id.currentTimeTv);
        durationTv = (TextView) findViewById(R.id.durationTv);
    }

    @Override
    public void onSuccess(Object data, String path) {
        // Only the details path is handled; other successful responses are ignored.
        if (path.equals("v110/literature/details")) {
            ldResponse = (LiteratureDetailsResponse) data;
            initData();
        }
    }

    @Override
    public void onError(String message, String path) {
        showToast(message);
    }

    /**
     * 暂停播放
     */
    private void pausePlaying() {
        // Pausing keeps the timer scheduled but, through isSeekBarChanging, stops its refreshes
        // until startPlaying runs again.
        isPlaying = false;
        isSeekBarChanging = true;
        mediaPlayer.pause();
    }

    /**
     * 开始播放
     */
    private void startPlaying() {
        // Each call starts a fresh timer that fires at once and then every 50 ms, on the timer's
        // own thread.
        isPlaying = true;
        isSeekBarChanging = false;
        mediaPlayer.start();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (!isSeekBarChanging) {
                    refreshSomeView();
                }
            }
        }, 0, 50);
    }

    private void refreshSomeView() {
        refreshProgress();
    }

    /**
     * 刷新进度条
     */
    private void refreshProgress() {
        if (mediaPlayer == null) {
            return;
        }

        // The position is read on the calling thread, often the timer thread; only the label
        // update is posted to the UI thread. Progress and the seek bar max are both in
        // milliseconds, so on a 180000 ms track at 90000 ms the thumb sits halfway.
        final int position = mediaPlayer.getCurrentPosition();
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                currentTimeTv.setText(GeneralUtils.stringForTime(position));
            }
        });

        // This non-user progress change reaches onProgressChanged, which clears isSeekBarChanging.
        seekBar.setProgress(position);
    }

    /**
     * 资源释放
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the player it is given and stops the refresh timer; this runs only while the
        // activity is the registered completion listener.
        mp.release();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // stop can throw IllegalStateException in some player states. The catch lets onDestroy
        // continue to the share release and the super call, though the timer cancel below is then
        // skipped.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        UMShareAPI.get(this).release();
        System.gc();
        super.onDestroy();
    }

    /**
     * 监听物理键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

        // 监听返回事件
        case KeyEvent.KEYCODE_BACK:
            // The back key releases the player through onBackPressed and still passes the event on
            // to the default handling.
            onBackPressed();
            break;
        default:
            break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Sets the seek bar range to the track length in milliseconds, matching the positions that
        // refreshProgress writes.
        isPrepared = true;
        seekBar.setMax(mp.getDuration());
    }

    /**
     * 移动滚动条
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A user drag seeks the player on every change, so the audio follows the thumb as it
        // moves.
        if (fromUser) {
            mediaPlayer.seekTo(seekBar.getProgress());
        } else {
            isSeekBarChanging = false;
        }
    }

    /**
     * 入参seekbar 按住滚动条时候
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekBarChanging = true;
    }

    /**
     * 入参seekbar 托停滚动条的时候
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeekBarChanging = false;
        // Seeks to where the thumb was let go; clearing the flag first lets the next timer tick
        // resume refreshing from there.
        mediaPlayer.seekTo(seekBar.getProgress());
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }
}

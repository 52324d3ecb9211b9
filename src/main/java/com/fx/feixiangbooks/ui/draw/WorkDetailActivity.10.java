package com.fx.feixiangbooks.ui.draw;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.FlipAdapter;
import com.fx.feixiangbooks.adapter.NewAnchorAlbumAdapter;
import com.fx.feixiangbooks.adapter.OtherVersionAdapter;
import com.fx.feixiangbooks.adapter.OtherVersionMoreAdapter;
import com.fx.feixiangbooks.adapter.ProgramAdapter;
import com.fx.feixiangbooks.adapter.RecommendAdapter;
import com.fx.feixiangbooks.adapter.RecommendMoreAdapter;
import com.fx.feixiangbooks.adapter.ReviewAdapter;
import com.fx.feixiangbooks.adapter.ReviewMoreAdapter;
import com.fx.feixiangbooks.adapter.SmallVideoMoreAdapter;
import com.fx.feixiangbooks.bean.draw.WorkDetailBody;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.MyListView;
import com.fx.feixiangbooks.view.XListView;
import com.umeng.socialize.UMShareAPI;
import java.util.Timer;

public class WorkDetailActivity extends BaseActivity implements
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, DrawHandler.CallBack, MediaPlayer.OnPreparedListener, DrawOnAudioFocusChangeListener.AudioFocusChange {
    protected MediaPlayer mediaPlayer = null;
    private AudioManager audioManager = null;
    protected boolean prepareError = false;//图片和音频资源是否出现get错误
    protected boolean isPlaying;//是否正在播放
    protected Timer timer;
    protected boolean isSeekBarChanging;//互斥变量，防止定时器与SeekBar拖动时进度冲突
    protected boolean isUserDragSeekBar = false;
    private TextView goReco;//继续阅读点击之后在第一页的返回书籍详情按钮
    private SimpleDraweeView sendBtn;
    protected SeekBar seekBar;
    protected FlipView flipView;
    protected FlipAdapter mAdapter;

    private RelativeLayout topLayout, bottomLayout, contentLayout, new_contentLayout,
            new_two_contentLayout, bottomReviewLayout;
    private LinearLayout programListLayout, tuijianLayout, listenerReviewLayout, introduceLayout, programListMoreLayout;
    private ScrollView drawLayout;
    private ProgramAdapter programAdapter;
    private MyListView programListView, tuijianListView, reviewListView;
    private XListView programMoreListView, drawPageListView;

    private ReviewAdapter reviewAdapter;
    private ReviewMoreAdapter reviewMoreAdapter;
    private SmallVideoMoreAdapter smallVideoAdapter;
    private RecommendAdapter recommendAdapter;
    private RecommendMoreAdapter recommendMoreAdapter;
    private OtherVersionAdapter otherVersionAdapter;
    private OtherVersionMoreAdapter otherVersionMoreAdapter;
    private NewAnchorAlbumAdapter newAnchorAlbumAdapter;
    private EditText reviewEt;
    private TextView introduceTitle01, introduceTitle02, introduceName, introduceContent, goRecordTv, desTv, reviewNum;
    private LinearLayout desLayout;
    private String success = "test";
    private int modeSelect;
    private WorkDetailBody workDetailData;
    private int heightDiff;
    private String reviewStr = "";
    private DrawOnAudioFocusChangeListener focusChangeListener;

    @Override
    public void showLoading() {
        // reviewStr acts as a one-shot flag: a non-empty value shows the review message once, then
        // it is cleared so later loads show the plain loading message.
        if (reviewStr.equals("")) {
            showProgressDialog(R.string.loading);
        } else {//评论
            showProgressDialog(R.string.reviewing);
            reviewStr = "";
        }

    }

    private DrawHandler drawHandler = new DrawHandler(this);

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // The handler is torn down first, before the views and adapters below are cleared.
        drawHandler.destroy();

        audioManager.abandonAudioFocus(focusChangeListener);

        try {
            if (mediaPlayer != null) {
                // The player is stopped and reset before it is released, and the reference is
                // nulled so later null checks skip it.
                mediaPlayer.stop();//停止播放
                mediaPlayer.reset();
                mediaPlayer.release();//释放源
                mediaPlayer = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        flipView = null;
        mAdapter = null;
        programListView = null;
        drawPageListView = null;
        programAdapter = null;
        newAnchorAlbumAdapter = null;
        tuijianListView = null;
        recommendAdapter = null;
        recommendMoreAdapter = null;
        reviewListView = null;
        reviewAdapter = null;
        reviewMoreAdapter = null;
        reviewNum = null;
        smallVideoAdapter = null;
        otherVersionAdapter = null;
        otherVersionMoreAdapter = null;
        programListLayout = null;
        tuijianLayout = null;
        listenerReviewLayout = null;
        drawLayout = null;
        introduceLayout = null;
        programListMoreLayout = null;
        introduceTitle01 = null;
        introduceTitle02 = null;
        introduceName = null;
        introduceContent = null;
        goRecordTv = null;
        desLayout = null;
        desTv = null;
        programMoreListView = null;
        contentLayout = null;
        bottomReviewLayout = null;
        reviewEt = null;
        UMShareAPI.get(this).release();
        System.gc();
        super.onDestroy();

    }

    @Override
    protected void onResume() {

        refreshSomeView();
        // The completion listener is registered here only after playback has ended once, because
        // onCompletion is what sets this flag.
        if (success.equals("playEnd")) {
            if (mediaPlayer != null)
                mediaPlayer.setOnCompletionListener(this);//音频播放结束事件
        }

        super.onResume();

    }

    /**
     * 音乐播放结束事件
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        pausePlaying();
        drawHandler.sendEmptyMessage(1);//等于刷新 可以恢复按钮状态
        player.seekTo(0);//回到开头
        seekBar.setProgress(0);
        // Flip to the first page only when there are pages, because images may not be loaded yet.
        if (flipView.getPageCount() > 0) {
            flipView.flipTo(0);
        }
        // A cancelled java.util.Timer cannot schedule new tasks, so it is dropped and a new one
        // has to be created before playback restarts.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        success = "playEnd";

    }

    /**
     * 当播放异常是触发事件
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (mediaPlayer != null)
            mediaPlayer.stop();
        pausePlaying();
        // Records the failure, and the toast text set next on flipView reports that the audio
        // cannot be played.
        prepareError = true;
        flipView.toastMsg = "无法播放音频";
        Log.e(TAG, "onError: +++++++++音频坏掉了+++++++");
        // Returning false makes MediaPlayer also call onCompletion, so an error still rewinds the
        // player, resets the SeekBar and goes back to the first page.
        return false;
    }

    /**
     * 设置翻页适配器的方向和图片
     */
    protected void setFlipViewAdapter() {
        // Does nothing until both the adapter and the data exist, so it must be called again once
        // either one arrives.
        if (mAdapter == null || workDetailData == null)
            return;
        mAdapter.setDirection(workDetailData.getPalyDirection());
        mAdapter.setList(workDetailData.getBigpics());

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so the share SDK receives the outcome of its own screens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean isFromUser) {
        // Progress is in milliseconds, the same unit as getDuration. Seeking happens only below
        // the duration, so dragging to the very end leaves the player where it is.
        if (isFromUser) {
            // Without a player there is nothing to seek, so the bar snaps back to the start.
            if (mediaPlayer == null) {
                bar.setProgress(0);
                return;
            }
            if (bar.getProgress() < mediaPlayer.getDuration()) {
                mediaPlayer.seekTo(bar.getProgress());
            }
            refreshFlipView();
            refreshPageTextView();
        } else {
            // Only the timer changes progress programmatically, so a non-user update means any
            // drag has finished.
            isSeekBarChanging = false;
            isUserDragSeekBar = false;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        isSeekBarChanging = true;
        isUserDragSeekBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        isSeekBarChanging = false;
        isUserDragSeekBar = false;
        // Seek once more on release so playback lands on the final drag position.
        if (mediaPlayer != null) {
            if (bar.getProgress() < mediaPlayer.getDuration()) {
                mediaPlayer.seekTo(bar.getProgress());
            }
        }
    }

    /**
     * 订阅定时关闭，音频播放结束等事件
     *
     * @param event
     */
    public void onEventMainThread(Event event) {

        // This fires only while audio is actually playing. The dialog cannot be dismissed, so the
        // user has to choose: "是" resumes playback and "否" leaves it paused.
        if (event.equals(Event.COUNTDOWN_OVER) && mediaPlayer != null && mediaPlayer.isPlaying()) {
            //定时关闭
            pausePlaying();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("");
            builder.setMessage("定时关闭时间到，是否继续播放当前节目？");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startPlaying();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.show();

        }
        if (event.equals(Event.CLOSE_PLAY)) {//关闭应用
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            // Set before finish so the timer treats the bar as being dragged and stops writing
            // progress while the activity closes.
            isSeekBarChanging = true;
            finish();
        }

        if (event.equals(Event.START_LOAD_IMG)) {
            //正在加载
            if (isPlaying)
                isPlaying = true;
        } else if (event.equals(Event.END_LOAD_IMG)) {//刷新底部组件的控件
            // The page, SeekBar and review controls are enabled only once a player exists.
            if (mediaPlayer != null) {
                flipView.setmIsFlippingEnabled(true);
                seekBar.setEnabled(true);
                reviewEt.setEnabled(true);
            }
            // Playback resumes after the images load if it was playing before loading began.
            if (isPlaying) {
                startPlaying();

            }

        } else if (event.equals(Event.FAILED_LOAD_IMG)) {
        }
    }

    private void twoPageBackOnclick() {
        contentLayout.setVisibility(View.VISIBLE);
        new_contentLayout.setVisibility(View.GONE);
        introduceLayout.setVisibility(View.GONE);
        programListMoreLayout.setVisibility(View.GONE);
        bottomReviewLayout.setVisibility(View.VISIBLE);
        drawLayout.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.GONE);
        reviewEt.setVisibility(View.GONE);
        goReco.setVisibility(View.VISIBLE);

        // Mode 1 hides the button that was just shown.
        if (modeSelect == 1) {
            goReco.setVisibility(View.GONE);
        }
    }

    private void newHideKeyBoard() {
        Rect r = new Rect();
        getWindow().getDecorView()// 获取根视图的可见区域
                .getWindowVisibleDisplayFrame(r);

        // 算一算两个区域的高度差值
        heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;

    }

    public void twoViewHide() {
        contentLayout.setVisibility(View.GONE);
        goReco.setVisibility(View.GONE);
        new_two_contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        // Showing the bars also posts message 2 to the handler. hide() posts nothing.
        drawHandler.sendEmptyMessage(2);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Sends the same message 1 as onCompletion, so the buttons are refreshed once the audio is
        // ready.
        drawHandler.sendEmptyMessage(1);
    }

    @Override
    public void other(Message msg) {

    }

    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    // "homekey" means the Home key sent the app to the background.
                    // programEventPresentation runs only when isToken() is false.
                    if (reason.equals("homekey")) {
                        //表示按了home键,程序到了后台
                        if (!isToken()) {
                            programEventPresentation();
                        }
                    } else if (reason.equals("recentapps")) {

                        //表示长按home,显示最近使用的程序列表
                    }
                }
            }
        }
    }

    /**
     * Losing audio focus pauses playback, and regaining it restarts playback.
     */
    @Override
    public void audioFocusStop() {
        pausePlaying();
    }

    @Override
    public void audioFocusStart() {
        startPlaying();
    }

}

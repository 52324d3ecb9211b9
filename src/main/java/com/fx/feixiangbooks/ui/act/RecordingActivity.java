/*
 * Runs a page-by-page voice recording screen for a picture book: each page shown in the FlipView
 * has a ReRecordingEntity that owns its own M4A recorder, and the user records, replays and
 * re-records the audio for each page and then uploads the set. Page data comes from one of two
 * places. It is either a deep copy of FXApplication.recordEntityList, or, when a bookId is given,
 * it is built from the activity/recordWorksInit response, which also supplies the subtitle switch
 * and the duration limits. cRecordEntity follows the FlipView's current page and is refreshed
 * after each flip. Recording, playback and flipping are coordinated through the isRecording,
 * isPlaying and isPlayingAll flags and a background ticker that accumulates mp3Duration. Saving
 * checks the total duration, then builds a ReCreateProgramRequest with per-page files and passes
 * it to RecordingPresenter.
 */
package com.fx.feixiangbooks.ui.act;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.ReFlipAdapter;
import com.fx.feixiangbooks.bean.record.PicsList;
import com.fx.feixiangbooks.bean.record.ReCreateProgramRequest;
import com.fx.feixiangbooks.bean.record.ReRecordingEntity;
import com.fx.feixiangbooks.biz.CallBack;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.biz.Record.RecordingPresenter;
import com.fx.feixiangbooks.capabilities.cache.FileUtil;
import com.fx.feixiangbooks.capabilities.record.M4ARecorderManager;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.flipview.OverFlipMode;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.dialog.RecordNameDialog;
import com.fx.feixiangbooks.ui.record.OnMultiClickListener;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.RotateButton;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RecordingActivity extends BaseActivity implements View.OnClickListener, CallBack {
    private TextView btnPageNo;
    protected FlipView activity_recording_flip;
    protected TextView tvKeepTime;
    protected TextView tvLyric;
    protected ScrollView scrollLyric;
    protected RotateButton activity_recording_record;
    protected ImageView activity_recording_play;
    protected Button activity_recording_caption;
    private ImageView activity_recording_save;
    private TextView activity_recording_name;
    private ImageView activity_recording_back;
    protected List<ReRecordingEntity> recordEntityList = new ArrayList<ReRecordingEntity>();
    /**
     * Entity of the page currently shown; reassigned by getCurrentEntity from the FlipView's
     * current page index, so it stays null until the list is non-empty.
     */
    protected ReRecordingEntity cRecordEntity;
    protected boolean isOpenCaption = false;
    protected boolean isPlaying = false;
    protected boolean isPlayingAll = false;
    /**
     * Read by the ticker thread's loop; clearing it is what ends that loop, which is why callers
     * reset it right after stopRecording.
     */
    protected boolean isRecording = false;
    /**
     * Compared against "server", "cache" and "native" in initData, resetPreferenceStatus,
     * deleteAllDrawFileFinish and onBackPressed.
     */
    protected String programId = "";
    /**
     * Running total in milliseconds shown in tvKeepTime. The ticker adds 100 per tick across all
     * pages, and re-recording a page subtracts that page's old duration before starting again.
     */
    protected int mp3Duration = 0;
    protected String bookId;
    private String draw;
    protected String bookName;
    private RecordNameDialog recordNameDialog;
    protected MediaPlayer mediaPlayer;
    protected Timer timer;
    protected String dataFrom;
    protected boolean closeBtnClick; // 退出标志
    protected RecordingPresenter presenter;
    /**
     * Tap counter for the caption button; an odd count means captions are on and an even count
     * means off.
     */
    private int counterValue;
    private String activityId, joinManId;
    private int isApplyLimitTime;// 录音时长限制 1：是，0：否
    private int lowerLimitTime; // 录音时长下限
    private int upperLimitTime; // 录音时长上线
    private int openSubtitles; // 是否启用字幕
    protected String direction; //批注方向
    private HttpPresenter mPresenter;
    /**
     * Set when the re-record confirmation is first shown, so that later re-records start at once
     * without asking again.
     */
    private boolean whetherRerecoding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and layout are set before super.onCreate. The two presenters are attached
        // here so that they exist before initRecording or uploadDraw run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_recording);
        mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        presenter = new RecordingPresenter();
        presenter.attachView(this);
        // Requests both permissions up front if either is missing; the answer arrives in
        // onRequestPermissionsResult with request code 1.
        if (!checkPermission()) {
            getPermission();
        }
        super.onCreate(savedInstanceState);
        // Only ensures the shared "dialog shown" preference ends up true; nothing in this class
        // reads it to decide what to show.
        if (!whetherAlreadyShowAlert()) {
            setAlreadyShowAlert();
        }
    }

    /**
     * 判断权限
     */
    public boolean checkPermission() {
        // Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE must be granted; if either is missing,
        // every record, play and save action sends the user to the app settings instead.
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        } else {
            //拒绝
            return false;
        }
    }

    /**
     * 获取权限
     */
    private void getPermission() {
        //第一个参数是所要申请权限的CONTEXT
        //第二个参数是权限的名称
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * 请求进行的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made in getPermission.
        switch (requestCode) {

            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    //如果有拒绝的
                    if (!(grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                        boolean check = false;
                        // shouldShowRequestPermissionRationale exists only from API 23, so on
                        // older versions check stays false and nothing is asked again.
                        if (Build.VERSION.SDK_INT >= 23) {
                            // Returns false once the user has ticked "don't ask again", so only a
                            // plain denial is re-requested; a permanent denial is left alone, and
                            // the record and play buttons then route to settings.
                            if (shouldShowRequestPermissionRationale(permissions[i])) {
                                check = true;
                            } else {
                                check = false;
                            }
                        }

                        //询问之前没有选择“不在提醒”
                        if (check) {
                            //判断权限，再次询问是否同意
                            getPermission();
                        }
                    }
                }
                break;
        }
    }

    //在onActivityResult里处理返回之后的操作。
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 is handled; on API 23 and above a toast confirms when both
        // permissions are now granted, and nothing happens otherwise.
        switch (requestCode) {
            case 123:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(RecordingActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(RecordingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            //允许
                            Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }


    /**
     * Shows a one-button notice with the given text; used both for the limit reminder after init
     * and for rejecting an over- or under-length save.
     */
    private void beyondTimeDialog(String TimeDialog) {
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_recoding_beyondtime_toast, null);
        final TextView recording_time = (TextView) view.findViewById(R.id.dialog_content);
        recording_time.setText(TimeDialog);
        final TextView fqBtn = (TextView) view
                .findViewById(R.id.btnOk);
        fqBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Quit confirmation; the quit button marks closeBtnClick, which onBackPressed reads, and
     * finishes the activity directly, while the other button just closes the dialog.
     */
    private void unfinishedDialog() {
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.unfinished_recording_toast, null);
        final TextView quitBtn = (TextView) view.findViewById(R.id.quitBtn);
        final TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText("确认放弃录制吗？");
        btnCancel.setText("继续");
        quitBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBtnClick = true;
                RecordingActivity.this.finish();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    // 关闭或完成弹出提示
    private void finishDialog() {
        // Shown once every page has audio. sczpBtn uploads, bcbdBtn (relabelled "give up")
        // discards and finishes, and fqBtn (relabelled "continue") only closes the dialog.
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.finish_recording_toast, null);
        final TextView fqBtn = (TextView) view.findViewById(R.id.fqBtn);
        final TextView bcbdBtn = (TextView) view.findViewById(R.id.bcbdBtn);
        final TextView sczpBtn = (TextView) view.findViewById(R.id.sczpBtn);
        bcbdBtn.setText("放弃");
        fqBtn.setText("继续");
        sczpBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before uploadDraw so that only the progress dialog shown
                // by uploadDraw stays on screen.
                uploadDraw();
            }
        });
        bcbdBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBtnClick = true;
                dialog.dismiss();
                RecordingActivity.this.finish();
            }
        });
        fqBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }

    @Override
    public void initViews() {
        activity_recording_caption = (Button) findViewById(R.id.activity_recording_caption);
        activity_recording_save = (ImageView) findViewById(R.id.activity_recording_save);
        btnPageNo = (TextView) findViewById(R.id.btnPageNo);
        activity_recording_flip = (FlipView) findViewById(R.id.activity_recording_flip);
        tvLyric = (TextView) findViewById(R.id.lyric);
        tvKeepTime = (TextView) findViewById(R.id.tvKeepTime);
        scrollLyric = (ScrollView) findViewById(R.id.scrollViewLyric);
        activity_recording_record = (RotateButton) findViewById(R.id.activity_recording_record);
        activity_recording_play = (ImageView) findViewById(R.id.activity_recording_play);
        activity_recording_name = (TextView) findViewById(R.id.activity_recording_name);
        activity_recording_back = (ImageView) findViewById(R.id.activity_recording_back);
    }

    @Override
    public void initListeners() {

        activity_recording_name.setOnClickListener(this);
        activity_recording_caption.setOnClickListener(this);
        activity_recording_play.setOnClickListener(this);
        activity_recording_save.setOnClickListener(this);
        activity_recording_back.setOnClickListener(this);

        // The record button toggles on the current page entity's own recording flag rather than on
        // isRecording.
        activity_recording_record.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!checkPermission()) {
                    GeneralUtils.goToAppSetting(RecordingActivity.this);
                } else {
                    int currPage = getCurrentPage();
                    int totalPage = getTotalPage();
                    // Starting a take first stops any playback and resets the play icon, so the
                    // recorder and the player never run at the same time from this button.
                    if (!cRecordEntity.isRecording()) {
                        stopPlaying();
                        isPlaying = false;
                        activity_recording_play.setImageResource(R.mipmap.record_button_play);
                        judgeRecordingConditions();
                    } else {
                        stopRecording();
                        isRecording = false;

                        if (!activity_recording_flip.ismIsFlippingEnabled()) {
                            showToast("录音时无法翻页");
                        } else if (currPage < totalPage - 1) {
                            activity_recording_flip.setUserAction(true);
                            activity_recording_flip.smoothFlipTo(currPage + 1);
                        }

                    }
                }
            }
        });
        // Runs before a flip completes and stops the current page's audio, so that it does not
        // keep playing over the next page.
        activity_recording_flip.setPreOnFlipListener(new FlipView.PreOnFlipListener() {
            @Override
            public void PreonFlippedToPage(FlipView v, int preTopViewIndex,
                                           int preBottomViewIndex, long id) {
                if (isPlaying) {
                    stopPlaying();
                }
            }

        });
        activity_recording_flip.setOnFlipListener(new FlipView.OnFlipListener() {
            @Override
            public void onFlippedToPage(FlipView v, int position, long id) {
                // Each flip re-points cRecordEntity first, because the page label, play-all chain,
                // caption and play button below all read it.
                getCurrentEntity();
                setPageNoView();
                // While play-all is active, arriving on a new page starts that page's audio, which
                // keeps the chain begun in playAllMp3File going.
                if (isPlayingAll) {
                    playAllMp3File();
                }
                whetherShowCaptionButton(isOpenCaption);
                judgePlayButtonStatus();
            }

        });
    }

    @Override
    public void initData() {

        Bundle bundle = getIntent().getExtras();
        dataFrom = bundle.getString("data");
        bookId = bundle.getString("bookId");
        direction = bundle.getString("direction");
        draw = bundle.getString("draw");
        activityId = bundle.getString("activityId");
        joinManId = bundle.getString("joinManId");
        if ("draw".equals(draw)) {
            activity_recording_name.setVisibility(View.VISIBLE);
        } else {
            activity_recording_name.setVisibility(View.GONE);
        }
        // For server data the record button and flipping stay locked; onEventMainThread re-enables
        // them on LOAD_RECORDING_IMG_END, and the page list is built later in onSuccess.
        if (dataFrom.equals("server")) {
            activity_recording_record.setEnabled(false);
            activity_recording_flip.setmIsFlippingEnabled(false);
            initRecording();

        } else {
            // The shared list is deep-copied into this activity's own list, then cleared and
            // dropped from FXApplication so that it is not reused.
            if (FXApplication.recordEntityList != null) {
                GeneralUtils.deepCopy(FXApplication.recordEntityList, recordEntityList);
                FXApplication.recordEntityList.clear();
                FXApplication.recordEntityList = null;
            }
            // Local data still calls initRecording to fetch the subtitle and limit settings, but
            // the pages are shown at once through initDone without waiting for the response.
            initRecording();
            initDone();
        }

    }

    private void initRecording() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activityId", activityId);
        // A null or empty bookId is sent as an empty string.
        params.put("bookId", TextUtils.isEmpty(bookId) ? "" : bookId);
        mPresenter.httpRequest("activity/recordWorksInit", params);
    }

    @Override
    public void onError(String message, String url) {
        // If the init request fails, the screen closes through the base class's back handling,
        // which skips this class's quit dialog; other failures show a toast only when the message
        // is not empty.
        if (url.equals("activity/recordWorksInit")) {
            super.onBackPressed();
        } else if (!TextUtils.isEmpty(message)) {
            toastAll(message);
        }
    }

    /**
     * Named after EventBus's main-thread handler convention. Home and unpublish events close the
     * screen, and the image-loading events lock and unlock recording while pictures load.
     */
    public void onEventMainThread(Event event) {
        if (event.equals(Event.BACKTO_HOME) || event.equals(Event.BACKTO_UNPUBLISH)) {
            RecordingActivity.this.finish();
        } else if (event.equals(Event.LOAD_RECORDING_IMG_START)) {
            activity_recording_record.setEnabled(false);
        } else if (event.equals(Event.LOAD_RECORDING_IMG_END)) {
            activity_recording_record.setEnabled(true);
            activity_recording_flip.setmIsFlippingEnabled(true);
        }
    }

    @Override
    public void onSuccess(Object result, String url) {
        if ("activity/recordWorksInit".equals(url)) {
            Map<String, Object> mMap = (Map<String, Object>) result;
            // Numbers in the parsed response map come back as Double and are converted to int; an
            // isOpenSubtitles of 0 hides both the caption button and the lyric view.
            openSubtitles = GeneralUtils.doubleToInt((Double) mMap.get("isOpenSubtitles"));
            if (openSubtitles == 0) {
                activity_recording_caption.setVisibility(View.GONE);
                tvLyric.setVisibility(View.GONE);
            } else {
                // When subtitles are available, the button appears in its "off" colour and the
                // lyric stays hidden until the user toggles captions on.
                activity_recording_caption.setTextColor(Color.WHITE);
                activity_recording_caption.setVisibility(View.VISIBLE);
                tvLyric.setVisibility(View.GONE);
            }
            isApplyLimitTime = GeneralUtils.doubleToInt((Double) mMap.get("isApplyLimitTime"));
            lowerLimitTime = GeneralUtils.doubleToInt((Double) mMap.get("lowerLimitTime"));
            upperLimitTime = GeneralUtils.doubleToInt((Double) mMap.get("upperLimitTime"));
            // The limit notice is shown after every successful init. With limits on,
            // lowerLimitTime and upperLimitTime are in minutes, and without them the fixed cap is
            // 40 minutes.
            if (isApplyLimitTime == 1) {
                beyondTimeDialog("录音时长不可小于" + lowerLimitTime + "分钟,\n不可超过" + upperLimitTime + "分钟哦！");
            } else {
                beyondTimeDialog("录音时长不可超过40分钟哦！");
            }
            bookName = (String) mMap.get("bookName"); // 共享绘本或自定义素材的作品名
            // Only a shared book (non-empty bookId) builds its pages here, one entity per content
            // item; page i records into getMp3File(i), for example record0.m4a for the first page.
            if (!TextUtils.isEmpty(bookId)) {
                List<Map<String, Object>> mList = (List<Map<String, Object>>) mMap.get("content");
                for (int i = 0; i < mList.size(); i++) {
                    Map<String, Object> closeMap = mList.get(i);
                    M4ARecorderManager mp3RecorderManager = new M4ARecorderManager(this, getMp3File(i));
                    ReRecordingEntity recordingEntity = new ReRecordingEntity(i, (String) closeMap.get("fileId"),
                            (String) closeMap.get("subtitle"), null, null, mp3RecorderManager);
                    recordingEntity.setBookId(bookId);
                    recordingEntity.setDirection(direction);
                    recordEntityList.add(recordingEntity);
                }
                initDone();

            }
        } else if ("activity/uploadingOfWorks".equals(url)) {
            // Upload succeeded: the local draft folder and the cache preferences are cleared
            // before returning home.
            Toast.makeText(this, "您已上传成功，通过审核后可在“作品展示”中查看哦~", Toast.LENGTH_LONG).show();
            deleteAllDrawFileFinish();
            resetPreferenceStatus();
            backToMainActivity();
        }
    }

    /**
     * Order matters: the adapter must be set before getCurrentEntity reads the FlipView's current
     * page, and the play button, page label and caption all depend on that entity.
     */
    private void initDone() {
        setAdapter();
        getCurrentEntity();

        judgePlayButtonStatus();
        setPageNoView();
        // 判断是否显示字幕
        whetherShowCaptionButton(isOpenCaption);

    }


    private void resetPreferenceStatus() {
        // Only drafts resumed from cache have preference keys to reset; each key is written and
        // committed in its own edit.
        if (dataFrom.equals("cache")) {
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
            shared.edit().putString("filekey", "").commit();
            shared.edit().putBoolean("havecachefile", false).commit();
        }
    }

    private void deleteAllDrawFileFinish() {
        File file = null;
        // Cache drafts live in the cache folder and new recordings in the temporary folder.
        if (dataFrom.equals("cache")) {
            file = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getCacheFileDir());
        } else {
            file = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getTmpCacheFileDir());
        }
        // FileUtil.deleteDirectory removes the directory together with its files, as in
        // deleteTmpDir.
        if (file.exists()) {
            FileUtil.deleteDirectory(file.getPath());
        }
    }


    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_recording_back:
                unfinishedDialog();
                break;
            case R.id.activity_recording_caption:
                // Example: the first tap makes counterValue 1 (odd), turns the text red and
                // enables captions; the second tap makes it 2, turns it white and disables them.
                ++counterValue;
                if (counterValue % 2 == 0) {
                    // 双数
                    activity_recording_caption.setTextColor(Color.WHITE);
                    isOpenCaption = false;
                } else {
                    // 单数
                    activity_recording_caption.setTextColor(Color.RED);
                    isOpenCaption = true;
                }
                whetherShowCaptionButton(isOpenCaption);
                break;
            case R.id.activity_recording_name:
                worksNameDialog();
                break;
            case R.id.activity_recording_play:
                if (!checkPermission()) {
                    GeneralUtils.goToAppSetting(this);
                } else {
                    // An ongoing take is stopped before playback so that the file being played is
                    // complete.
                    if (cRecordEntity.isRecording()) {
                        stopRecording();
                        isRecording = false;
                    }
                    // Toggles playback: if nothing is playing, the current page's file is played,
                    // otherwise play-all is cleared and the player released. isPlaying and the
                    // pause icon are set before the file check.
                    if (!isPlaying) {
                        isPlaying = true;
                        activity_recording_play.setImageResource(R.mipmap.record_button_pause);
                        if (recordFileIsExist()) {
                            playCurrentMp3File(cRecordEntity.getM4ARecorderManager().getM4aFile());
                            whetherShowCaptionButton(isOpenCaption);
                        } else {
                            showToast("还没有给此页配音呢，快快配音吧！");
                        }
                    } else {
                        // isPlayingAll is cleared before stopPlaying so that stopPlaying also
                        // resets isPlaying and the play icon.
                        isPlayingAll = false;
                        stopPlaying();
                    }
                }
                break;
            case R.id.activity_recording_save:
                if (!checkPermission()) {
                    GeneralUtils.goToAppSetting(this);
                } else {
                    if (GeneralUtils.isNull(cRecordEntity)) {
                        return;
                    }
                    if (cRecordEntity.isRecording()) {
                        stopRecording();
                        isRecording = false;
                    }
                    // "00:00" in the timer label means no audio has been recorded in this session.
                    if (tvKeepTime.getText().toString().equals("00:00")) {
                        Toast.makeText(this, "未录音，不能上传哦！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Total in whole seconds, while the limits are in minutes; with limits of 1
                    // and 10 minutes, 60 to 600 seconds are accepted, so 45 seconds or 601 seconds
                    // shows the limit dialog.
                    int duration = getTotalRecordDuration();
                    if (isApplyLimitTime == 1) {
                        if (duration > upperLimitTime * 60 || duration < lowerLimitTime * 60) {
                            beyondTimeDialog("录音时长不可小于" + lowerLimitTime + "分钟,\n不可超过" + upperLimitTime + "分钟哦！");
                            return;
                        }
                    } else if (duration > 40 * 60) {
                        beyondTimeDialog("您的录音时长已超时，请返回修改！");
                        return;
                    }
                    // The finish path is offered only when every page has a recording; otherwise
                    // the quit confirmation is shown instead.
                    if (isRecordingOver()) {
                        showIsOverDialog();
                    } else {
                        unfinishedDialog();
                    }
                }
                break;

        }
    }

    // 作品名称
    private void worksNameDialog() {
        // The dialog is created once and reused; its confirm result returns through callback with
        // what == 3.
        if (recordNameDialog == null) {
            recordNameDialog = new RecordNameDialog(this);
            recordNameDialog.setCallBack(this);
        }
        recordNameDialog.show();
        String content = activity_recording_name.getText().toString();
        // The label and its tag are set together in callback, so a non-empty label means the tag
        // holds the last confirmed name, which is used to pre-fill the dialog.
        if (!TextUtils.isEmpty(content)) {
            content = activity_recording_name.getTag().toString();
        }
        recordNameDialog.setContent(content);
    }


    /**
     * Only entities with a non-null picture path become pages; if none qualify, no adapter is set
     * and the FlipView keeps whatever it had.
     */
    protected void setAdapter() {
        List<PicsList> picsLists = new ArrayList<>();
        for (int i = 0; i < recordEntityList.size(); i++) {
            PicsList picsList = new PicsList();
            ReRecordingEntity recordingEntity = recordEntityList.get(i);
            if (recordingEntity.getFilePath() != null) {
                picsList.setPic(recordingEntity.getFilePath());
                picsList.setBookId(recordingEntity.getBookId());
                picsLists.add(picsList);
            }
        }
        if (picsLists.size() > 0) {
            ReFlipAdapter adapter = new ReFlipAdapter(RecordingActivity.this);
            adapter.setList(picsLists);
            activity_recording_flip.setAdapter(adapter);
            activity_recording_flip.setOverFlipMode(OverFlipMode.RUBBER_BAND);
        }
    }

    /**
     * 判断字幕按钮是否显示
     *
     * @param showOrHidden
     */
    public void whetherShowCaptionButton(boolean showOrHidden) {
        // Without a bookId there are no subtitles, so the caption button is always hidden and the
        // lyric views are left as they are.
        if (TextUtils.isEmpty(bookId)) {
            activity_recording_caption.setVisibility(View.GONE);
        } else {
            // Captions on with subtitles enabled: the lyric is shown or hidden according to
            // whether the current page has text.
            if (showOrHidden && openSubtitles == 1) {
                // 显示字幕高亮
                activity_recording_caption.setVisibility(View.VISIBLE);
                whetherShowLyric();
            } else if (!showOrHidden) {
                // 字幕按钮为隐藏
                tvLyric.setVisibility(View.GONE);
                scrollLyric.setVisibility(View.GONE);
            } else {
                tvLyric.setVisibility(View.VISIBLE);
                scrollLyric.setVisibility(View.VISIBLE);
                isOpenCaption = true;
            }
        }
    }

    protected void whetherShowLyric() {
        if (GeneralUtils.isNull(cRecordEntity)) {
            return;
        }
        boolean show = false;
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(cRecordEntity.getLyrics())) {
            show = true;
        }
        // INVISIBLE rather than GONE keeps the lyric area's space in the layout when the page has
        // no text.
        if (show) {
            tvLyric.setVisibility(View.VISIBLE);
            scrollLyric.setVisibility(View.VISIBLE);
            setLyric();
        } else {
            tvLyric.setVisibility(View.INVISIBLE);
            scrollLyric.setVisibility(View.INVISIBLE);
        }
    }

    protected void setLyric() {
        if (cRecordEntity == null) {
            return;
        }
        // Scrolls back to the top so that a new page's text starts at its beginning, not at the
        // previous page's scroll position.
        scrollLyric.scrollTo(0, 0);
        String str = cRecordEntity.getLyrics();
        tvLyric.setText(str);
    }

    protected int getCurrentPage() {
        return activity_recording_flip.getCurrentPage();
    }

    protected int getTotalPage() {
        return activity_recording_flip.getPageCount();
    }

    protected boolean recordFileIsExist() {
        // Checks only that a file name was recorded on the entity, which stopRecording sets; it
        // does not look at the file on disk.
        return GeneralUtils.isNotNull(cRecordEntity) && GeneralUtils.isNotNullOrZeroLenght(cRecordEntity.getFileName());
    }

    protected void judgePlayButtonStatus() {
        if (recordFileIsExist()) {

            activity_recording_play.setVisibility(View.VISIBLE);
        } else {

            activity_recording_play.setVisibility(View.INVISIBLE);
        }
    }

    protected void getCurrentEntity() {
        if (recordEntityList != null && recordEntityList.size() > 0) {
            int index = getCurrentPage();
            // A negative current page, for example before the FlipView has pages, leaves
            // cRecordEntity unchanged.
            if (index >= 0) {
                cRecordEntity = recordEntityList.get(index);
            }
        }
    }

    protected void startRecording() {
        // Flipping is locked for the duration of the take, and the FlipView shows the given
        // message if the user tries to turn the page.
        activity_recording_record.start();
        activity_recording_flip.setmIsFlippingEnabled(false);
        activity_recording_flip.toastMsg = "录音时无法翻页";
        // The flag must be true before the ticker thread starts, or its while loop would exit at
        // once.
        isRecording = true;

        thread = new Thread(mGetVoiceLevelRunnable);
        thread.start();
        cRecordEntity.setRecording(true);
        cRecordEntity.getM4ARecorderManager().startRecorder();

    }

    protected void stopRecording() {
        activity_recording_record.stop();
        activity_recording_flip.setmIsFlippingEnabled(true);
        // The entity's file name is set to the URI of its recorder's file; this is what marks the
        // page as recorded for recordFileIsExist, isRecordingOver, getRule and getFiles.
        cRecordEntity.setRecording(false);
        cRecordEntity.setFileName(getMp3FileName(cRecordEntity.getIdNo()));
        cRecordEntity.getM4ARecorderManager().stopRecorder();
        judgePlayButtonStatus();
    }

    protected boolean isRecordingOver() {
        // Returns true only when every entity has a file name, including when the list is empty.
        for (ReRecordingEntity entity : recordEntityList) {
            if (GeneralUtils.isNullOrZeroLenght(entity.getFileName())) {
                return false;
            }
        }
        return true;
    }

    protected void setPageNoView() {
        // The FlipView page is 0-based, so the label is 1-based; page index 2 of 5 shows "3/5".
        int index = getCurrentPage() + 1;
        int size = getTotalPage();
        btnPageNo.setText(index + "/" + size);
    }

    protected String getMp3FileName(int pageNo) {
        return Uri.fromFile(cRecordEntity.getM4ARecorderManager().getM4aFile()).toString();
    }

    protected void playCurrentMp3File(File mp3File) {
        // A missing file shows the file-error toast and leaves any previous player as it is.
        if (mp3File == null || !mp3File.exists()) {
            Toast.makeText(getApplicationContext(), R.string.fileError, Toast.LENGTH_LONG).show();
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(mp3File.getAbsolutePath());
            // Preparation is asynchronous; playback starts only in onPrepared. The default
            // completion listener ends playback and restores the play icon through stopPlaying.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.playError, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    protected void playAllMp3File() {
        // Playing through the book: a recorded page plays and, when it finishes, flips to the next
        // page, where onFlippedToPage calls this method again while isPlayingAll is set.
        File mp3File = cRecordEntity.getM4ARecorderManager().getM4aFile();
        if (recordFileIsExist()) {
            playCurrentMp3File(mp3File);
            // Replaces the completion listener set in playCurrentMp3File; on the last page (index
            // = page count − 1) the chain ends and playback is released.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    int page = getCurrentPage();
                    if (page == getTotalPage() - 1) {
                        isPlayingAll = false;
                        stopPlaying();
                    } else {
                        activity_recording_flip.smoothFlipTo(page + 1);
                    }
                }
            });
        } else {
            // A page with no recording is shown for 5000 ms and then flipped; the TimerTask runs
            // off the UI thread, so the flip is posted back with runOnUiThread.
            timer = new Timer();
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            activity_recording_flip.smoothFlipTo(getCurrentPage() + 1);
                        }
                    });
                }
            };
            timer.schedule(task, 5000);
        }
    }

    protected void stopPlaying() {
        // During play-all, the playing state and pause icon are kept because this is also called
        // by the pre-flip listener between pages.
        if (!isPlayingAll) {
            isPlaying = false;
            activity_recording_play.setImageResource(R.mipmap.record_button_play);
            whetherShowCaptionButton(isOpenCaption);
        }
        // The player is stopped, reset and released, then dropped, so the next play creates a
        // fresh MediaPlayer.
        if (GeneralUtils.isNotNull(mediaPlayer)) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 取出某页的临时录音文件
     */
    protected File getMp3File(int pageNo) {
        // Every page's take goes to the temporary cache folder named by page index; page 2 gives
        // record2.m4a, so recording a page again overwrites its file.
        File dir = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getTmpCacheFileDir());
        String mp3filefn = String.format("%s%d%s", "record", pageNo, ".m4a");
        return new File(dir, mp3filefn);
    }

    protected void judgeRecordingConditions() {
        // If the page already has a take, the first time the user is asked to confirm; after that,
        // re-recording subtracts the old take's length from mp3Duration and starts straight away.
        if (recordFileIsExist()) {
            if (!whetherRerecoding) {
                reRecodingDialog();
            } else {
                // Example: mp3Duration at 90000 ms with an old 30000 ms take for this page becomes
                // 60000 ms, and the new take's ticks are then added on top.
                mp3Duration = mp3Duration - cRecordEntity.getM4ARecorderManager().getM4aDuration();
                startRecording(); // 重新录制
            }
        } else {
            startRecording();
        }
    }

    private void reRecodingDialog() {
        // Set when the dialog opens, so the confirmation appears only once per screen even if the
        // user cancels.
        whetherRerecoding = true;
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_re_recoding_new, null);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnContinue = (Button) view.findViewById(R.id.btnContinue);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the old take's length from the running total before recording over it,
                // as in judgeRecordingConditions.
                mp3Duration = mp3Duration - cRecordEntity.getM4ARecorderManager().getM4aDuration();
                startRecording();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    private Thread thread;
    /**
     * Timer for the current take: about every 100 ms it adds 100 to mp3Duration and posts the
     * mm:ss text to tvKeepTime. Sleep drift makes this an approximation of the real recorded
     * length.
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    mp3Duration += 100;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tvKeepTime != null) {
                                tvKeepTime.setText(convertMilliSecondToMinute2(mp3Duration));
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    protected void showIsOverDialog() {
        // In "draw" mode the work needs a name, so an empty name label opens the naming dialog
        // instead of the finish dialog.
        if (TextUtils.isEmpty(activity_recording_name.getText().toString()) && "draw".equals(draw)) {
            worksNameDialog();
        } else {
            finishDialog();
        }
    }

    protected void backToMainActivity() {
        // Posts BACKTO_HOME for other screens; onEventMainThread here also finishes on that event,
        // and finish is called directly as well.
        EventBus.getDefault().post(Event.BACKTO_HOME);
        finish();
    }

    //获取总的录音时长
    protected int getTotalRecordDuration() {
        // Sums each page recorder's duration in milliseconds and truncates to seconds; pages of
        // 61500 and 30400 ms give 91900 ms, which is 91 seconds.
        int totalduration = 0;
        for (ReRecordingEntity recordingEntity : recordEntityList) {
            totalduration += recordingEntity.getM4ARecorderManager().getM4aDuration();
        }
        return totalduration / 1000;
    }

    /**
     * Lists the 1-based numbers of pages without a recording, each followed by a comma; if the
     * second and fourth pages are missing, the result is "2,4,", and it is null when every page is
     * recorded.
     */
    private String getRule() {
        String rule = null;
        for (int i = 0; i < recordEntityList.size(); i++) {
            ReRecordingEntity reRecordingEntity = recordEntityList.get(i);
            if (GeneralUtils.isNullOrZeroLenght(reRecordingEntity.getFileName())) {
                if (rule == null) {
                    rule = String.format("%d", i + 1) + ",";
                } else {
                    rule = rule + String.format("%d", i + 1) + ",";
                }
            }
        }
        return rule;
    }

    protected String getRecordDuration() {
        // Collects each positive page duration in milliseconds, each followed by a comma, for
        // example "61500,30400,"; pages with no audio are skipped, and the result is null if none
        // have audio.
        String duration = null;
        for (ReRecordingEntity reRecordingEntity : recordEntityList) {
            if (reRecordingEntity.getM4ARecorderManager().getM4aDuration() > 0) {
                if (GeneralUtils.isNotNullOrZeroLenght(duration)) {
                    duration = duration + reRecordingEntity.getM4ARecorderManager().getM4aDuration() + ",";
                } else {
                    duration = reRecordingEntity.getM4ARecorderManager().getM4aDuration() + ",";
                }
            }
        }
        return duration;
    }

    private File[] getFiles() {
        // The array stays aligned with page indexes; a page with no file name, or whose file is
        // not on disk, leaves a null slot.
        File[] files = new File[recordEntityList.size()];
        for (int i = 0; i < recordEntityList.size(); i++) {
            ReRecordingEntity reRecordingEntity = recordEntityList.get(i);
            if (GeneralUtils.isNotNullOrZeroLenght(reRecordingEntity.getFileName())) {
                Uri soundUri = Uri.parse(reRecordingEntity.getFileName());
                // The stored URI string is converted back to a filesystem path through
                // GeneralUtils before the existence check.
                File soundFile = new File(GeneralUtils.getPhotoPathFromContentUri(this, soundUri));
                if (soundFile.exists()) {
                    files[i] = soundFile;
                }
            }
        }
        return files;
    }

    private File[] getPics() {
        // Picture files are aligned by page index in the same way; a missing path or file leaves a
        // null slot.
        File[] pics = new File[recordEntityList.size()];
        for (int i = 0; i < recordEntityList.size(); i++) {
            ReRecordingEntity reRecordingEntity = recordEntityList.get(i);
            if (GeneralUtils.isNotNullOrZeroLenght(reRecordingEntity.getFilePath())) {
                File file = new File(reRecordingEntity.getFilePath());
                if (file.exists()) {
                    pics[i] = file;
                }
            }
        }
        return pics;
    }

    /**
     * 毫秒转为 mm:ss 格式
     */
    public String convertMilliSecondToMinute2(int milliSeconds) {
        int seconds;
        int minitues;
        // Example: 125000 ms is 125 s, which is 2 min and 5 s, giving "02:05"; minutes are not
        // capped, so 6000000 ms gives "100:00".
        seconds = milliSeconds / 1000;
        minitues = seconds / 60;
        seconds = seconds - 60 * minitues;
        return new StringBuilder().append((minitues < 10) ? ("0" + minitues) : ("" + minitues)).append(":")
                .append((seconds < 10) ? ("0" + seconds) : ("" + seconds)).toString();

    }

    /**
     * 删除生成的临时文件
     */
    protected void deleteTmpDir() {
        // Deletes the temporary folder that holds every page's record<n>.m4a.
        File tmpFileDir = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getTmpCacheFileDir());
        FileUtil.deleteDirectory(tmpFileDir.getPath());
    }

    /*
     * 检查弹框
     */
    private boolean whetherAlreadyShowAlert() {
        return MyPreferences.getWhetherShowDialog();
    }

    private void setAlreadyShowAlert() {
        MyPreferences.setWhetherShowDialog(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any take in progress is stopped so that its file name is set and the recorder is stopped
        // before the view state is dropped.
        if (isRecording) {
            stopRecording();
            isRecording = false;
        }
        stopPlaying();
        activity_recording_record.stop();
        activity_recording_record.destory();
        if (activity_recording_flip != null) {
            activity_recording_flip = null;
        }
        // The list is cleared and dropped, so no callback may use recordEntityList after this.
        if (recordEntityList != null) {
            recordEntityList.clear();
            recordEntityList = null;
        }
        // Interrupts the ticker's sleep; with isRecording already false, its loop then exits.
        if (thread != null) {
            thread.interrupt();
        }
        thread = null;
        mGetVoiceLevelRunnable = null;

        if (mPresenter != null) {
            mPresenter.detachView(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first ends any take and its ticker, so the recorder is stopped whichever branch
        // follows.
        if (isRecording) {
            stopRecording();
            isRecording = false;
            if (thread != null) {
                thread.interrupt();
            }
            thread = null;
        }
        // Leaves without asking only after a quit confirmation has set closeBtnClick; in that case
        // the temporary recordings are deleted first.
        if (closeBtnClick) {
            // For "native" data, leaving goes home through BACKTO_HOME; otherwise it returns to
            // the previous screen.
            if (dataFrom.equals("native")) {
                deleteTmpDir();
                backToMainActivity();
            } else {
                deleteTmpDir();
                super.onBackPressed();
            }
        } else {
            unfinishedDialog();
        }
    }

    /**
     * 上传作品
     */
    protected void uploadDraw() {
        showProgressDialog(R.string.saving);
        ReCreateProgramRequest programRequest = new ReCreateProgramRequest();
        // A shared book sends its bookId, the program name from the init response, isUser "0" and
        // audio files only.
        if (!TextUtils.isEmpty(bookId)) {
            programRequest.setActivityId(activityId);
            programRequest.setJoinManId(joinManId);
            programRequest.setBookId(bookId);
            programRequest.setProgramName(bookName);
            programRequest.setRule(getRule());
            programRequest.setIsUser("0");
            programRequest.setAudioTime(getRecordDuration());
            programRequest.setPalyDirection(getDirection());
            presenter.createProgram(programRequest, getFiles(), null);
        } else {
            programRequest.setActivityId(activityId);
            programRequest.setJoinManId(joinManId);
            programRequest.setBookId("");
            programRequest.setProgramName(activity_recording_name.getTag().toString());
            programRequest.setRule(getRule());
            programRequest.setIsUser("1");
            programRequest.setAudioTime(getRecordDuration());
            programRequest.setPalyDirection(getDirection());
            presenter.createProgram(programRequest, getFiles(), getPics());
        }
    }

    protected String getDirection() {
        // All entities are given the same direction in onSuccess, so the last entity's value is
        // used; the result is null for an empty list.
        String direction = null;
        for (ReRecordingEntity recordingEntity : recordEntityList) {
            direction = recordingEntity.getDirection();
        }
        return direction;
    }

    @Override
    public void callback(int what, Object obj) {
        // 3：作品名称对话框确认
        if (what == 3) {
            String name = (String) obj;
            activity_recording_name.setText(name);
            activity_recording_name.setTag(name);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only passes the change to the base class; this screen keeps its state without reloading
        // anything.
        super.onConfigurationChanged(newConfig);
    }


}

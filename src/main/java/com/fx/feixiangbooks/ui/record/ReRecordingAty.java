/*
 * Runs a page-by-page audio recording screen for a picture book: pages are shown in a FlipView,
 * each page's state sits in a ReRecordingEntity that owns an M4ARecorderManager, and recording,
 * playback and saving all act on the entity of the page on screen (cRecordEntity). Page data comes
 * either from the presenter's "record/soundrecordinginit" or "record/reRecorded" response when
 * dataFrom is "server", or from the list handed over through FXApplication.recordEntityList. Both
 * paths build the adapter, then refresh the current entity, page label, caption views and play
 * button. While isRecording is true, a background thread adds elapsed time to mp3Duration. Saving
 * either sends a ReSaveNativeRequest through presenter.saveLocal or hands the entities to a
 * program-creation screen, and leaving goes through onBackPressed, which navigates away only once
 * closeBtnClick is set.
 */
package com.fx.feixiangbooks.ui.record;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.ReFlipAdapter;
import com.fx.feixiangbooks.bean.draw.RecordingDrawBody;
import com.fx.feixiangbooks.bean.draw.RecordingDrawListItem;
import com.fx.feixiangbooks.bean.record.PicsList;
import com.fx.feixiangbooks.bean.record.ReRecordingEntity;
import com.fx.feixiangbooks.bean.record.ReSaveNativeRequest;
import com.fx.feixiangbooks.biz.Record.ReRecordingPresenter;
import com.fx.feixiangbooks.capabilities.cache.FileUtil;
import com.fx.feixiangbooks.capabilities.json.GsonHelper;
import com.fx.feixiangbooks.capabilities.record.M4ARecorderManager;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.constant.InputUtil;
import com.fx.feixiangbooks.constant.OutputUtil;
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.flipview.OverFlipMode;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.mine.MiEditProgramAty;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.RotateButton;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音界面 绘本使用
 */
public class ReRecordingAty extends BaseActivity implements View.OnClickListener {

    /**
     * Toggles subtitles; its text colour (white or red) mirrors isOpenCaption, and it is hidden
     * when the book has no subtitles or no bookId.
     */
    protected Button btnCaption;

    protected LinearLayout btnPlay;

    protected LinearLayout btnBeginOrStop;

    protected LinearLayout btnSave;

    protected LinearLayout btnClose;

    protected Button btnPageNo;

    protected FlipView flipView;

    protected TextView tvLyric;

    /**
     * Runs mGetVoiceLevelRunnable while a page is being recorded; startRecording creates it, and
     * onBackPressed interrupts it and drops the reference.
     */
    private Thread thread;

    protected TextView tvKeepTime;

    protected ScrollView scrollLyric;

    protected RotateButton ivBeginOrStop;

    protected ImageView ivPlay;
    /**
     * Counts caption-button taps and is never reset; odd counts mean captions on, even counts mean
     * off.
     */
    private int counterValue;

    /**
     * Holds one entity per page, and the FlipView page position is used as the index into it, so
     * getCurrentEntity depends on the two staying in step.
     */
    protected List<ReRecordingEntity> recordEntityList = new ArrayList<>();

    protected boolean isOpenCaption = false;

    /**
     * True while the current page's recording is playing; it drives the play/pause icon and tells
     * the pre-flip listener to stop audio.
     */
    protected boolean isPlaying = false;

    /**
     * While true, each finished flip starts playback of the new page, and stopPlaying leaves
     * isPlaying and the icon as they are.
     */
    protected boolean isPlayingAll = false;

    /**
     * Created anew for each playback in playCurrentMp3File; stopPlaying stops, releases and clears
     * it.
     */
    protected MediaPlayer mediaPlayer;

    /**
     * Set only by playAllMp3File for a page without audio, to move on after five seconds;
     * stopPlaying cancels it.
     */
    protected Timer timer;

    /**
     * Entity of the page on screen; it stays null until getCurrentEntity runs after data load, and
     * every flip refreshes it.
     */
    protected ReRecordingEntity cRecordEntity;

    /**
     * Entity of the previously shown page, updated at the end of each flip callback and after
     * initData.
     */
    protected ReRecordingEntity preRecordEntity;

    protected ReRecordingPresenter presenter;

    /**
     * Loop condition of the timing thread; clearing it ends that loop after its current 100 ms
     * sleep.
     */
    protected boolean isRecording = false;

    /**
     * 录音原书的ID
     */
    protected String bookId;

    /**
     * 是否是新的绘本
     */
    protected String isNewUser = "";

    /**
     * Read from the extras in onCreate, but only when an "isUser" extra is present.
     */
    private String activityId;

    /**
     * 其他用户加入的ＩＤ
     */
    private String joinManId;

    /**
     * 节目名称
     */
    protected String bookName;

    /**
     * 录音原书的来源 cache-->缓存, native-->本地原书, server-->服务器原书
     */
    protected String dataFrom;

    /**
     * 绘本是横版或竖版的
     */
    protected String direction;

    /**
     * 传递过来的Bundle
     */
    private String draw;

    /**
     * 做好的节目ID
     */
    protected String programId = "";

    /**
     * 新的绘本标志
     */
    protected String newBookes = "";

    /**
     * Set once the last page has been shown and never cleared; after that isRecordingOver reports
     * true whatever the other pages hold.
     */
    private boolean flipToLastPage = false;

    /**
     * 是否来源于未发布
     */
    protected boolean fromUnPublish = false;

    /**
     * Copied from the init response; the caption and lyric logic only shows lyrics when it equals
     * 1.
     */
    private int openSubtitles;//0是不开 1是开启
    /**
     * 是否点击X关闭按钮
     */
    protected boolean closeBtnClick;

    /**
     * 当前没有录音文件的话，会保存为0.
     */
    protected int mp3Duration = 0;

    /**
     * Set when the re-record prompt is first shown; from then on, re-recording a page that already
     * has audio starts without asking.
     */
    private boolean whetherRerecoding = false;

    /**
     * Reused for the "not recorded" warning so repeated taps update one toast instead of stacking
     * new ones.
     */
    private Toast toast = null;
    /**
     * 判断用户是否为用户
     */
    private String isUser = "";

    /**
     * Makes the window fullscreen, attaches a presenter and requests the recording and storage
     * permissions if either is missing, then shows the recording-time notice. isUser, draw,
     * activityId and joinManId are read only when an "isUser" extra exists; otherwise isUser stays
     * "".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_re_recording_aty_new);
        presenter = new ReRecordingPresenter();
        presenter.attachView(this);

        if (!checkPermission()) {
            getPermission();
        }
        super.onCreate(savedInstanceState);
        // Shown on every launch; the shown-alert preference below is only written, and nothing
        // here checks it before the dialog appears.
        comeTimeDialog();
        if (!whetherAlreadyShowAlert()) {
            setAlreadyShowAlert();
        }

        // The intent must carry extras; getExtras returns null otherwise, and the next line would
        // throw.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle.getString("isUser") != null) {
            isUser = bundle.getString("isUser");
            draw = bundle.getString("bundle");
            activityId = bundle.getString("activityId");
            joinManId = bundle.getString("joinManId");
        }

    }

    /**
     * 判断是否有录音功能
     *
     * @return
     */
    public boolean checkPermission() {
        // Returns true only when both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are granted; record,
        // play and save all send the user to app settings when this is false.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 没有权限马上索要
     */
    private void getPermission() {
        // Request code 1 is the value onRequestPermissionsResult matches.
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, perms, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result is checked, which is RECORD_AUDIO given the order of the
            // request array; a denied storage permission alone does not trigger a second request.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean showRequestPermission = false;
                // shouldShowRequestPermissionRationale exists only from API 23. It returns false
                // once the user has chosen not to be asked again, and in that case no further
                // request is made.
                if (Build.VERSION.SDK_INT >= 23) {
                    //再次执行该权限
                    showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
                }
                if (showRequestPermission) {
                    getPermission();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume replaces the presenter with a new one attached to this view, so later calls
        // go to the newest instance.
        presenter = new ReRecordingPresenter();
        presenter.attachView(this);
    }

    /**
     * Informational dialog whose only button dismisses it.
     */
    private void comeTimeDialog() {
        final Dialog mDialog = new Dialog(this, R.style.commom_dialog_style);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_recoding_time_toast, null);
        TextView btnOk = (TextView) mView.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(mView);
        mDialog.show();
    }

    /***
     * 时间点的弹框
     */
    private void beyondTimeDialog() {
        // Shown by the save path when the total recorded time is over the limit; its only button
        // dismisses it.
        final Dialog mDialog = new Dialog(this, R.style.commom_dialog_style);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_recoding_beyondtime_toast, null);
        TextView btnOk = (TextView) mView.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(mView);
        mDialog.show();
    }

    /**
     * 录音没有完成的弹框
     */
    private void unfinishedDialog() {
        // Offers to quit without saving or to save what has been recorded so far. The same dialog
        // is used when the close button is pressed, when back is pressed before confirmation, and
        // when saving an incomplete book.
        final Dialog mDialog = new Dialog(this, R.style.commom_dialog_style);
        View mView = LayoutInflater.from(this).inflate(R.layout.unfinished_recording_toast, null);
        TextView mQuitBtn = (TextView) mView.findViewById(R.id.quitBtn);
        TextView mBtnCancel = (TextView) mView.findViewById(R.id.btnCancel);

        mQuitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the close as confirmed before finishing the activity.
                closeBtnClick = true;
                ReRecordingAty.this.finish();
                mDialog.dismiss();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("", "" + isUser);
                // isUser is "0" only when onSuccess saw a non-empty bookId. In every other case it
                // is forced to "1" and newBookes to "no", which makes saveNative attach picture
                // files and first ask for a program name if bookName is empty.
                if (isUser.equals("0")) {
                    newBookes = "";
                    showToast("7天后将过期，请及时发布");
                    saveNative();
                    mDialog.dismiss();
                } else {
                    isUser = "1";
                    newBookes = "no";
                    saveNative();
                    mDialog.dismiss();
                }
            }
        });

        mDialog.setContentView(mView);
        mDialog.show();
    }

    /***
     * 录音完成的弹框
     */
    private void finishDialog(){
        // Offers to give up, save locally, or go straight to creating and publishing the program.
        final Dialog mDialog = new Dialog(this, R.style.commom_dialog_style);
        View mView = LayoutInflater.from(this).inflate(R.layout.finish_recording_toast, null);
        TextView mFinishBtn = (TextView) mView.findViewById(R.id.fqBtn);
        TextView mSaveBtn = (TextView) mView.findViewById(R.id.bcbdBtn);
        TextView mReleaseBtn = (TextView) mView.findViewById(R.id.sczpBtn);
        mReleaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Moves to the program-creation screen with the recorded entities instead of
                // saving here.
                pushCreateProgramPage();
            }
        });
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting closeBtnClick first makes onBackPressed navigate away instead of
                // reopening the unfinished dialog.
                closeBtnClick = true;
                onBackPressed();
                mDialog.dismiss();
            }
        });

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("", "" + isUser);
                // Same branching as the save button in unfinishedDialog: "0" sends no pictures,
                // and any other value switches to the picture-sending path.
                if (isUser.equals("0")) {
                    newBookes = "";
                    showToast("7天后将过期，请及时发布");
                    saveNative();
                    mDialog.dismiss();
                } else {
                    isUser = "1";
                    newBookes = "no";
                    saveNative();
                    mDialog.dismiss();
                }
            }
        });

        mDialog.setContentView(mView);
        mDialog.show();

    }

    /**
     * 绘本录制完成后，直接跳转到创建节目界面
     */
    protected void pushCreateProgramPage() {
        // Passes the entities through the static FXApplication.recordEntityList, because the
        // Bundle below only carries strings and a flag. Entries are appended, so anything already
        // in that list is kept in front of them.
        if (FXApplication.recordEntityList == null) {
            FXApplication.recordEntityList = new ArrayList<>();
        }
        for (ReRecordingEntity entity : recordEntityList) {
            FXApplication.recordEntityList.add(entity);
        }

        Bundle bundle = new Bundle();
        bundle.putString("data", dataFrom);
        bundle.putString("bookId", bookId);
        bundle.putString("isNewUser", isNewUser);
        bundle.putString("programId", programId);

        // The edit screen is used only when this screen came from the unpublished list and a
        // programId is known; every other case creates a new program.
        if (fromUnPublish && GeneralUtils.isNotNullOrZeroLenght(programId)) {
            bundle.putBoolean("unpublish", fromUnPublish);
            startActivity(MiEditProgramAty.class, bundle);
        } else {
            startActivity(ReCreateProgramAty.class, bundle);
        }

    }

    @Override
    public void initViews() {
        // Binds the view fields; all of them must exist in activity_re_recording_aty_new, or later
        // calls on them throw.
        btnCaption = (Button) findViewById(R.id.btnCaption);
        btnPlay = (LinearLayout) findViewById(R.id.btnPlay);
        btnBeginOrStop = (LinearLayout) findViewById(R.id.btnBeginOrStop);

        btnSave = (LinearLayout) findViewById(R.id.btnSave);
        btnClose = (LinearLayout) findViewById(R.id.btnClose);

        btnPageNo = (Button) findViewById(R.id.btnPageNo);
        flipView = (FlipView) findViewById(R.id.flipView);
        tvLyric = (TextView) findViewById(R.id.lyric);
        tvKeepTime = (TextView) findViewById(R.id.tvKeepTime);
        scrollLyric = (ScrollView) findViewById(R.id.scrollViewLyric);
        ivBeginOrStop = (RotateButton) findViewById(R.id.ivBeginOrStop);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);

        tvCaption = (TextView) findViewById(R.id.TvCaption);

    }

    @Override
    public void initListeners() {
        btnCaption.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnBeginOrStop.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // This second listener replaces the one set just above for the same button, so the empty
        // btnBeginOrStop case in onClick is not reached from this button.
        btnBeginOrStop.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!checkPermission()) {
                    GeneralUtils.goToAppSetting(ReRecordingAty.this);
                    return;
                }
                int currentPage = getCurrentPage();
                int total = getTotalPage();
                // When the page is not recording, any playback is stopped and the icon reset
                // before recording is checked; when it is recording, the tap stops the take and
                // may turn the page.
                if (!cRecordEntity.isRecording()) {

                    stopPlaying();
                    isPlaying = false;
                    ivPlay.setImageResource(R.mipmap.record_button_play);

                    judgeRecordingConditions();

                } else {
                    stopRecording();
                    isRecording = false;

                    // stopRecording has already re-enabled flipping, so this normally advances one
                    // page unless the last page is showing. For example, with 5 pages, page index
                    // 2 flips to 3, while index 4 stays put.
                    if (flipView.ismIsFlippingEnabled()) {
                        if (currentPage < total - 1) {
                            flipView.setUserAction(true);
                            flipView.smoothFlipTo(currentPage + 1);
                        }
                    } else {
                        showToast("录音时无法翻页");
                    }
                }
            }
        });

        // Stops single-page playback before the page changes, so the old page's audio does not run
        // over the new one.
        flipView.setPreOnFlipListener(new FlipView.PreOnFlipListener() {
            @Override
            public void PreonFlippedToPage(FlipView v, int position, int prevPosition, long id) {

                if (isPlaying) {
                    stopPlaying();
                }
            }
        });

        flipView.setOnFlipListener(new FlipView.OnFlipListener() {
            @Override
            public void onFlippedToPage(FlipView v, int position, long id) {
                // The current entity must be refreshed first, because the page label, play-all,
                // caption and play-button steps that follow all read cRecordEntity.
                getCurrentEntity();
                setPageNoView(); //设置显示页数

                if (isPlayingAll) {
                    playAllMp3File();
                }

                whetherShowCaptionButton(isOpenCaption);

                judgePlayButtonStatus();

                preRecordEntity = cRecordEntity;
            }
        });

        // Over-flip events are accepted but nothing is done with them.
        flipView.setOnOverFlipListener(new FlipView.OnOverFlipListener() {
            @Override
            public void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage) {

            }
        });

    }

    /**
     * Reads the source, book and layout extras. A "server" source waits for the presenter's data
     * in onSuccess, and any other source builds the pages at once from the handed-over list.
     */
    @Override
    public void initData() {
        //接收传递的参数
        Bundle bundle = getIntent().getExtras();
        dataFrom = bundle.getString("data");
        bookId = bundle.getString("bookId");
        direction = bundle.getString("direction");
        isNewUser = bundle.getString("isNewUser");
        fromUnPublish = bundle.getBoolean("unpublish", false);

        // dataFrom must be non-null here. With "server", recording and flipping stay disabled
        // until the LOAD_RECORDING_IMG_END event re-enables them.
        if (dataFrom.equals("server")) {
            //来自服务器的预览.
            btnBeginOrStop.setEnabled(false);
            flipView.setmIsFlippingEnabled(false);
            presenter.fetchDrawData(bookId);

        } else {
            //录音需要跳转的页面, 暂时只需要picurl
            if (FXApplication.recordEntityList != null) {
                // Copies the shared list into this screen's own list and then clears and nulls the
                // static one, so a later screen does not pick up these entities again.
                GeneralUtils.deepCopy(FXApplication.recordEntityList, recordEntityList);
                FXApplication.recordEntityList.clear();
                FXApplication.recordEntityList = null;
            }
            setAdapter();//展示翻书页面

            getCurrentEntity();
            judgePlayButtonStatus();
            setPageNoView();//设置显示页数
            whetherShowCaptionButton(isOpenCaption);//判断是否显示字幕
        }

        // On the server path cRecordEntity is still null at this point, so preRecordEntity starts
        // as null until the first flip.
        preRecordEntity = cRecordEntity;
    }

    /**
     * 错误处理
     *
     * @param msg
     */
    @Override
    public void onError(String msg, String method) {
        if (msg.equals("203")) {//未登陆
            MyPreferences.setToken("");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        } else {
            // Only a failed init request closes the screen through the default back handling; any
            // other failure just shows its message.
            if (method.equals("record/soundrecordinginit")) {
                //只有这个报错才会弹回前一个页面．
                super.onBackPressed();
            } else {
                showToast(msg);
            }
        }
    }

    /**
     * @param event
     */
    public void onEventMainThread(Event event) {
        // Handles EventBus events on the main thread, following the library's onEventMainThread
        // naming. Login success reloads the page data, the two back events close this screen, and
        // the image-load events lock the record button and then unlock it together with flipping.
        if (event.equals(Event.LOGIN_SUCCESS)) {
            presenter.fetchDrawData(bookId);
        } else if (event.equals(Event.BACKTO_HOME) || event.equals(Event.BACKTO_UNPUBLISH)) {
            //创建成功后, 返回
            ReRecordingAty.this.finish();
        } else if (event.equals(Event.LOAD_RECORDING_IMG_START)) {
            //不可连续点击
            btnBeginOrStop.setEnabled(false);
        } else if (event.equals(Event.LOAD_RECORDING_IMG_END)) {
            btnBeginOrStop.setEnabled(true);
            flipView.setmIsFlippingEnabled(true);
        }
    }

    /**
     * 请求数据成功
     *
     * @param result
     * @param method
     */
    @Override
    public void onSuccess(Object result, String method) {
        // Both the init and re-record responses build the page list; a "record/saveLocal" response
        // instead confirms a save and leaves the screen.
        if (method.equals("record/soundrecordinginit") || method.equals("record/reRecorded")) {
            RecordingDrawBody body = (RecordingDrawBody) result;
            // A missing body leaves the screen, because no pages could be built.
            if (body == null) {
                finish();
                return;
            }
            bookName = body.getBookName();
            // A non-empty bookId puts saving on the isUser "0" path, which sends no picture
            // files.
            if (bookId != null && !bookId.equals("")) {
                isUser = "0";
            }
            // Builds one entity per content item. Index i serves both as the entity id and as the
            // recorder's file index, so items 0, 1 and 2 record to record0.m4a, record1.m4a and
            // record2.m4a in the temporary cache directory.
            for (int i = 0; i < body.getContent().size(); i++) {
                RecordingDrawListItem recordingBookBody = body.getContent().get(i);
                M4ARecorderManager mp3RecorderManager = new M4ARecorderManager(this, getMp3File(i));
                ReRecordingEntity entity = new ReRecordingEntity(i, recordingBookBody.getFileId(), recordingBookBody.getSubtitle(), null, null, mp3RecorderManager);
                entity.setBookId(bookId);
                entity.setDirection(direction);
                recordEntityList.add(entity);
            }
            //是否是否能显示字幕，0是不开 1是开启
            openSubtitles = body.getIsOpenSubtitles();
            // With subtitles off, the caption button and lyric views are hidden. With subtitles
            // on, the button shows in white (the "off" colour) and the lyrics stay hidden until
            // the button is tapped.
            if (openSubtitles == 0) {
                btnCaption.setVisibility(View.GONE);
                scrollLyric.setVisibility(View.GONE);
                tvLyric.setVisibility(View.GONE);
            } else {
                btnCaption.setTextColor(Color.WHITE);
                btnCaption.setVisibility(View.VISIBLE);
                scrollLyric.setVisibility(View.GONE);
                tvLyric.setVisibility(View.GONE);
            }

            setAdapter();//展示翻书页面

            getCurrentEntity();

            setPageNoView();//设置显示页数

            whetherShowCaptionButton(isOpenCaption);//判断是否显示字幕

            judgePlayButtonStatus();
        } else if (method.equals("record/saveLocal")) {

            // Setting closeBtnClick before onBackPressed makes the save end in navigation instead
            // of the unfinished dialog.
            closeBtnClick = true;
            showToast("7天后将过期，请及时发布");
            onBackPressed();
        }
    }

    /**
     * 点击返回按钮触发的事件
     */
    @Override
    public void onBackPressed() {
        // Any recording in progress is stopped first, and the timing thread is ended by clearing
        // isRecording and interrupting its sleep.
        if (this.isRecording) {
            stopRecording();
            isRecording = false;
            if (thread != null) {
                thread.interrupt();
            }
            thread = null;
        }

        // After confirmation, a "cache" source uses the default back behaviour. A "native" source
        // returns to the unpublished list or deletes the temporary recordings and goes home. Any
        // other source returns to the unpublished list or deletes the temporary recordings and
        // goes back.
        if (closeBtnClick) {
            if (dataFrom.equals("cache")) { //来源于缓存
                super.onBackPressed();

            } else if (dataFrom.equals("native")) {//来源于本地
                if (fromUnPublish) { //来自于未发布
                    backToUnPublish();
                } else {
                    deleteTmpDir();
                    backToMainActivity();
                }

            } else { //来源于服务器

                if (fromUnPublish) { //来自于未发布
                    backToUnPublish();
                } else {
                    deleteTmpDir();
                    super.onBackPressed();
                }
            }
        } else {
            // Until the user confirms, back only shows the unfinished-recording dialog, so a plain
            // back press never leaves directly.
            unfinishedDialog();
        }
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The page numbers are read before the switch, but none of the cases below use them.
        int currentPage = getCurrentPage();
        int total = getTotalPage();

        switch (v.getId()) {
            case R.id.btnCaption:
                // The first tap makes counterValue 1, which turns captions on with red text; the
                // second makes it 2, which turns them off with white text, and so on.
                counterValue++;
                if (counterValue % 2 == 0) {
                    btnCaption.setTextColor(Color.WHITE);
                    isOpenCaption = false;
                } else {
                    btnCaption.setTextColor(Color.RED);
                    isOpenCaption = true;
                }
                whetherShowCaptionButton(isOpenCaption);
                break;
            case R.id.btnClose: //左上角返回键
                //判断用户是否点击了录音按钮
                if (cRecordEntity.isRecording()) {
                    stopRecording();
                    isRecording = false;
                }

                if (dataFrom.equals("server")) { //来源于服务器

                    unfinishedDialog();
                } else if (dataFrom.equals("cache")) { //来源于缓存
                    unfinishedDialog();

                } else if (dataFrom.equals("native")) { //来源本地

                    unfinishedDialog();
                } //来自未发布
                else if (dataFrom.equals("unpublish")) {
                    unfinishedDialog();
                }
                break;
            case R.id.btnPlay:  // 播放
                if (!checkPermission()) {
                    GeneralUtils.goToAppSetting(ReRecordingAty.this);
                    return;
                }
                // Stops a take in progress before playback, so the recorder and the player are not
                // both active.
                if (cRecordEntity.isRecording()) {
                    stopRecording();
                    isRecording = false;
                }
                // The same button pauses: a second tap ends both single and play-all playback.
                if (!isPlaying) {
                    isPlaying = true;
                    ivPlay.setImageResource(R.mipmap.record_button_pause);

                    if (recordFileIsExist()) {
                        // Plays the recorder's own m4a file for this page, not the URI string
                        // stored as the file name.
                        playCurrentMp3File(cRecordEntity.getM4ARecorderManager().getM4aFile());
                        whetherShowCaptionButton(isOpenCaption);
                    } else {

                        //播放时,之前对应的那一页没有录音,播放...
                        showToast("还没有给此页配音呢，快快配音吧！");
                    }

                } else { //停止播放
                    // play-all must be cleared before stopPlaying, otherwise stopPlaying would
                    // leave isPlaying and the icon unchanged.
                    isPlayingAll = false;
                    stopPlaying();
                }
                break;
            case R.id.btnSave:  //保存
                if (!checkPermission()) {
                    GeneralUtils.goToAppSetting(ReRecordingAty.this);
                    return;
                }
                // Saving needs a current entity; before the page data has loaded, the tap does
                // nothing.
                if (GeneralUtils.isNull(cRecordEntity)) {
                    return;
                } else {
                    if (cRecordEntity.isRecording()) {
                        stopRecording();
                        isRecording = false;
                    }

                    // Reads the on-screen timer, not mp3Duration, to decide nothing was recorded.
                    // The label rounds down to whole seconds, so a total under 1000 ms, such as
                    // 800, still shows "00:00" and blocks the save.
                    if (tvKeepTime.getText().toString().equals("00:00")) {

                        if (toast != null) {
                            // The upload wording is used only when the toast is reused and draw is
                            // non-empty; the first toast always uses the save wording.
                            if (!TextUtils.isEmpty(draw)) {
                                toast.setText("未录音，不能上传哦！");
                            } else {
                                toast.setText("未录音，不能保存哦！");
                            }
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            toast = Toast.makeText(this, "未录音，不能保存哦！", Toast.LENGTH_SHORT);
                            toast.show();
                        }

                        return;
                    }

                    // 总录音时长上限为2400秒
                    if (getTotalRecordDuration() > 2400) {

                        beyondTimeDialog();
                        return;
                    }
                    //判断录音是否完成
                    if (isRecordingOver()) {
                        showIsOverDialog();
                    } else {
                        showNotOverDialog();
                    }

                }
                break;
            case R.id.btnBeginOrStop: //录音

                break;
            default:
                break;
        }

    }

    /**
     * Every 100 ms adds 100 to mp3Duration and posts the formatted total to the timer label. The
     * count runs across all pages, because mp3Duration is only reduced by the re-record
     * subtraction. Timing relies on sleep, so the figure approximates wall time.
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
                            // onDestroy nulls tvKeepTime, so a tick posted after destruction must
                            // not touch it.
                            if (tvKeepTime != null) {
                                tvKeepTime.setText(convertMilliSecondToMinute2(mp3Duration));
                            }

                        }
                    });
                } catch (InterruptedException e) {
                    // An interrupt during sleep ends up here. The loop then checks isRecording
                    // again, which onBackPressed clears before interrupting, so the thread exits.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Only entities with a non-null picture path become pages, and the adapter is set only if at
     * least one page exists; otherwise the FlipView keeps whatever adapter it had.
     */
    protected void setAdapter() {
        List<PicsList> fileurlList = new ArrayList<>();

        for (int i = 0; i < recordEntityList.size(); i++) {
            PicsList pictureInfo = new PicsList();
            ReRecordingEntity entity = recordEntityList.get(i);
            if (entity.getFilePath() != null) {
                pictureInfo.setPic(entity.getFilePath());
                pictureInfo.setBookId(entity.getBookId());
                fileurlList.add(pictureInfo);
            }
        }

        if (fileurlList.size() > 0) {
            ReFlipAdapter adapter = new ReFlipAdapter(this);
            adapter.setList(fileurlList);
            flipView.setAdapter(adapter);
            flipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
        }
    }


    protected TextView tvCaption;

    /**
     * 显示字幕
     *
     * @param isOpenCaption
     */
    public void whetherShowCaptionButton(boolean isOpenCaption) {
        // A null bookId always hides the caption button. When captions are on and subtitles are
        // enabled, the lyrics for the current page are shown. When captions are off, the lyric
        // views are hidden. When captions are on but subtitles are not enabled, the lyric views
        // are shown directly.
        if (bookId == null) {
            btnCaption.setVisibility(View.INVISIBLE);
        } else if (isOpenCaption && openSubtitles == 1) {
            btnCaption.setVisibility(View.VISIBLE);
            whetherShowLyric();
        } else if (!isOpenCaption) {
            tvLyric.setVisibility(View.GONE);
            scrollLyric.setVisibility(View.GONE);
        } else {
            tvLyric.setVisibility(View.VISIBLE);
            scrollLyric.setVisibility(View.VISIBLE);

            // Re-asserts the field, since this method receives the flag as a parameter that
            // shadows it.
            this.isOpenCaption = true;
        }
    }

    //判断是否有字幕
    protected void whetherShowLyric() {

        // Returns quietly before any page data has loaded.
        if (GeneralUtils.isNull(cRecordEntity)) {
            return;
        }

        // isEmptyLyric is true when a bookId exists and the current page's lyric text is
        // non-empty; only then is the text shown.
        boolean isEmptyLyric = bookId != null && GeneralUtils.isNotNullOrZeroLenght(cRecordEntity.getLyrics());//两个条件， 本地原书 -- 歌词不为空，原始录制绘本 -- 含有bookId的都有歌词.

        if (isEmptyLyric) {
            tvLyric.setVisibility(View.VISIBLE);
            scrollLyric.setVisibility(View.VISIBLE);

            setLyric();
        } else {
            // INVISIBLE rather than GONE, so the layout keeps the lyric area's space.
            tvLyric.setVisibility(View.INVISIBLE);
            scrollLyric.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 给字幕赋值
     */
    protected void setLyric() {
        if (cRecordEntity == null) {
            return;
        }
        // Each page's lyrics start from the top instead of the previous page's scroll position.
        scrollLyric.scrollTo(0, 0); //歌词置于顶部
        String lyric = cRecordEntity.getLyrics();
        tvLyric.setText(lyric);
    }

    protected int getCurrentPage() {
        return flipView.getCurrentPage();
    }

    protected int getTotalPage() {
        return flipView.getPageCount();
    }


    /**
     * 录音文件是否存在
     *
     * @return true为存在, false为不存在
     */
    protected boolean recordFileIsExist() {
        // Checks only that a file name string has been stored, which stopRecording does; it does
        // not check that the file is on disk.
        return GeneralUtils.isNotNull(cRecordEntity) && GeneralUtils.isNotNullOrZeroLenght(cRecordEntity.getFileName());
    }


    /**
     * 判断是否显示播放图标
     */
    protected void judgePlayButtonStatus() {
        // INVISIBLE keeps the play button's space, so the other controls do not shift between
        // pages.
        if (recordFileIsExist()) { //能播放
            btnPlay.setVisibility(View.VISIBLE);
        } else {  //不能播放
            btnPlay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 从当前的翻页集合里, 取得实体
     */
    protected void getCurrentEntity() {
        // Uses the FlipView position as the list index; a negative position keeps the previous
        // entity, and the position must be below the list size.
        if (recordEntityList != null && recordEntityList.size() > 0) {
            int position = getCurrentPage();
            if (position >= 0) {
                cRecordEntity = recordEntityList.get(position);
            }
        }
    }

    /**
     * Flipping is locked before the recorder starts. isRecording is set before the thread starts,
     * so the timing loop's first check passes.
     */
    protected void startRecording() {
        ivBeginOrStop.start();

        flipView.setmIsFlippingEnabled(false);
        flipView.toastMsg = "录音时无法翻页";

        isRecording = true;
        thread = new Thread(mGetVoiceLevelRunnable);
        thread.start();

        cRecordEntity.setRecording(true);
        cRecordEntity.getM4ARecorderManager().startRecorder();
    }

    /**
     * Stopping re-enables flipping and stores the recorder file's URI as the page's file name.
     * That marks the page as recorded for recordFileIsExist, isRecordingOver, getRule and
     * getFiles, and the play button is refreshed to match.
     */
    protected void stopRecording() {
        ivBeginOrStop.stop();

        flipView.setmIsFlippingEnabled(true);

        cRecordEntity.setRecording(false);
        cRecordEntity.setFileName(getMp3FileName(cRecordEntity.getIdNo()));
        cRecordEntity.getM4ARecorderManager().stopRecorder();
        judgePlayButtonStatus();
    }


    protected void stopPreRecording() {
        preRecordEntity.setRecording(false);
        preRecordEntity.setFileName(getMp3FileName(preRecordEntity.getIdNo()));
        cRecordEntity.getM4ARecorderManager().stopRecorder();
    }


    /**
     * The message comes from the caller, the positive button runs the caller's listener, and the
     * negative button only closes the dialog.
     */
    protected void showNormalDialog(String etMessage, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(ReRecordingAty.this);
        normalDialog.setTitle("");
        normalDialog.setMessage(etMessage);
        normalDialog.setPositiveButton("确定", onClickListener);
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        normalDialog.show();
    }

    /**
     * 是否播放整本绘本的录音
     */
    protected void showPlayAllDialog() {
        // "Preview all" sets play-all mode and jumps to page 0, after which the flip callback
        // starts playAllMp3File for each page it lands on. "Play this page" plays only the current
        // page's file, if one is recorded.
        final AlertDialog.Builder messageBox =
                new AlertDialog.Builder(this);
        messageBox.setIcon(R.mipmap.ic_launcher);
        messageBox.setTitle("");
        messageBox.setMessage("绘本录制中......");
        messageBox.setPositiveButton("预览全部", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                isPlayingAll = true;
                flipView.flipTo(0);//从头播放
            }
        }).setNegativeButton("播放当前页", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (recordFileIsExist()) {
                    playCurrentMp3File(cRecordEntity.getM4ARecorderManager().getM4aFile());
                }
            }
        });
        messageBox.show();
    }

    /**
     * Returns true once the last page has been shown; otherwise it is true only if every entity
     * has a file name, and an empty list also counts as complete.
     */
    protected boolean isRecordingOver() {
        if (this.flipToLastPage) {
            return true;
        } else {
            boolean allRecorded = true;
            for (ReRecordingEntity entity : recordEntityList) {
                if (GeneralUtils.isNullOrZeroLenght(entity.getFileName())) {
                    allRecorded = false;
                    break;
                }
            }
            return allRecorded;
        }
    }

    /**
     * 设置页数的显示
     */
    protected void setPageNoView() {
        // Turns the zero-based index into a one-based label: index 2 of 5 shows "3/5". Reaching
        // "5/5" sets flipToLastPage for good.
        int position = getCurrentPage();
        int totalPage = getTotalPage();
        position = position + 1;
        if (position == totalPage) {
            flipToLastPage = true;
        }
        btnPageNo.setText(position + "/" + totalPage);
    }

    protected String getMp3FileName(int number) {
        // Reads from cRecordEntity, so it must be non-null when called.
        File mFile = cRecordEntity.getM4ARecorderManager().getM4aFile();
        Uri mUri = Uri.fromFile(mFile);
        return mUri.toString();
    }

    /**
     * 播放音频
     */
    protected void playCurrentMp3File(File file) {
        // Prepares asynchronously and starts in onPrepared, so the UI thread does not block while
        // the file is decoded; when playback ends, stopPlaying resets the controls. A missing file
        // only shows a toast.
        if (file != null && file.exists()) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer player) {
                        stopPlaying();

                    }
                });
            } catch (Exception e) {
                // A data-source failure shows an error toast; the player created above is not
                // released on this path.
                Toast.makeText(this.getApplicationContext(), R.string.playError, Toast.LENGTH_LONG).show();
                e.printStackTrace();
                System.out.println(e);
            }

        } else {
            Toast.makeText(this.getApplicationContext(), R.string.fileError, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Replaces the completion listener set by playCurrentMp3File, so the end of a page flips to
     * the next one and the flip callback plays it. On the last page play-all ends instead. For
     * example, with 3 pages, playback runs 0, then 1, then 2, then stops.
     */
    protected void playAllMp3File() {
        File file = cRecordEntity.getM4ARecorderManager().getM4aFile();
        if (recordFileIsExist()) {
            System.out.println("**********play**********" + file.getName());
            playCurrentMp3File(file);

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    int page = getCurrentPage();
                    if (page == getTotalPage() - 1) { //翻到了最后一页
                        isPlayingAll = false;
                        stopPlaying();
                    } else {
                        flipView.smoothFlipTo(++page);
                    }
                }
            });

        } else { //当前的这个页码，未有录音

            // A page without audio waits 5000 ms and then advances. The TimerTask runs on the
            // timer's own thread, so the flip is posted to the UI thread.
            timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            flipView.smoothFlipTo(getCurrentPage() + 1);
                        }
                    });
                }
            };
            timer.schedule(task, 5000);
        }
    }

    protected void stopPlaying() {
        // In play-all mode, the playing flag, icon and captions are left alone between pages; only
        // a real stop resets them.
        if (!isPlayingAll) {
            isPlaying = false;
            ivPlay.setImageResource(R.mipmap.record_button_play);
            whetherShowCaptionButton(isOpenCaption);
        }

        if (GeneralUtils.isNotNull(mediaPlayer)) {
            // Stop, reset and release free the native player, and clearing the reference stops a
            // later stopPlaying from touching the released object.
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
     * Returns the m4a target for a page inside the temporary cache directory; position 3 gives
     * "record3.m4a".
     */
    protected File getMp3File(int position) {
        File file = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getTmpCacheFileDir());
        String fileName = String.format("%s%d%s", "record", position, ".m4a");
        return new File(file, fileName);
    }


    /**
     * 判断此页是否录音，录音开启的条件
     */
    protected void judgeRecordingConditions() {
        //判断此页是否已经录音
        if (recordFileIsExist()) {
            // A page that already has audio asks once whether to re-record; after that first
            // prompt, later re-records start at once.
            if (!whetherRerecoding) {
                reRecodingDialog();//弹出是否重录的弹框
            } else {
                // Removes the old take's length from the running total before recording again, so
                // the total counts only the new take. For example, 12000 ms with an old 4000 ms
                // take becomes 8000, and the thread adds from there.
                mp3Duration -= cRecordEntity.getM4ARecorderManager().getM4aDuration();
                startRecording();
            }
        } else {
            startRecording();
        }
    }

    private void reRecodingDialog() {

        // Set before the dialog appears, so even cancelling turns off the prompt for later
        // re-records.
        whetherRerecoding = true;

        final Dialog mDialog = new Dialog(this, R.style.commom_dialog_style);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_re_recoding_new, null);
        Button btnCancel = (Button) mView.findViewById(R.id.btnCancel);
        Button btnContinue = (Button) mView.findViewById(R.id.btnContinue);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same subtraction as in judgeRecordingConditions, done only when the user agrees
                // to re-record.
                mp3Duration = -cRecordEntity.getM4ARecorderManager().getM4aDuration() + mp3Duration;
                startRecording();
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(mView);
        mDialog.show();
    }

    /**
     * 显示是否进行保存的对话框
     */
    protected void showIsOverDialog() {
        finishDialog();
    }

    /**
     * 显示没有录制完的弹窗
     */
    protected void showNotOverDialog() {
        unfinishedDialog();
    }

    /**
     * 录音完成的dialog
     */
    protected void showNotCompleteDialog(boolean isNotComplete) {
        // Builds a three-choice dialog. The local-save button is shown only when isNotComplete is
        // true, and the title reflects whether the book is complete.
        final Dialog mDialog = new Dialog(this, R.style.commom_dialog_style);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_record, null);
        Button mBtnContinueSave = (Button) mView.findViewById(R.id.btnContinueSave);
        Button mBtnNativeSave = (Button) mView.findViewById(R.id.btnNativeSave);
        Button mBtnGiveup = (Button) mView.findViewById(R.id.btnGiveup);
        TextView mTitle = (TextView) mView.findViewById(R.id.dialogTitle);

        if (isNotComplete) { //未录制完

            mTitle.setText(R.string.record_not_complete);
            mBtnNativeSave.setVisibility(View.VISIBLE);

        } else { //录制完成
            mTitle.setText(R.string.record_complete);
            mBtnNativeSave.setVisibility(View.GONE);
        }

        mBtnContinueSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

                // Same static-list handoff as pushCreateProgramPage, but without the new-user
                // flag, programId or the unpublished branch.
                if (FXApplication.recordEntityList == null) {
                    FXApplication.recordEntityList = new ArrayList<>();
                }
                for (ReRecordingEntity entity : recordEntityList) {
                    FXApplication.recordEntityList.add(entity);
                }

                Bundle bundle = new Bundle();
                bundle.putString("data", dataFrom);
                bundle.putString("bookId", bookId);
                startActivity(ReCreateProgramAty.class, bundle);
            }
        });
        mBtnNativeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除之前缓存的文件
                List<String> tempList = new ArrayList<>();
                // Serializes each page to JSON using the four-value constructor, which takes no
                // recorder manager, and copies the bookId and direction.
                for (ReRecordingEntity entity : recordEntityList) {
                    ReRecordingEntity tempEntity = new ReRecordingEntity(entity.getIdNo(), entity.getFilePath(), entity.getLyrics(), entity.getFileName());
                    tempEntity.setBookId(entity.getBookId());
                    tempEntity.setDirection(entity.getDirection());
                    tempList.add(GsonHelper.toJson(tempEntity));
                }
                // A "cache" source is not rewritten; other sources delete the previous cached
                // files and then write the new list.
                if (!dataFrom.equals("cache")) {
                    deleOldCacheMp3File();
                    writeListIntoSDCard(tempList);
                }
                mDialog.dismiss();
                //跳转到掌故绘本列表页
                backToMainActivity();
            }
        });
        mBtnGiveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeBtnClick = true;
                onBackPressed();
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(mView);
        mDialog.show();
    }


    /**
     * 跳转到主页
     */
    protected void backToMainActivity() {
        //跳转到掌故绘本列表页
        EventBus.getDefault().post(Event.BACKTO_HOME);
        // The event lets other screens react to the return home before this one finishes.
        finish();
    }

    /**
     * 返回到未发布的节目页
     */
    private void backToUnPublish() {
        EventBus.getDefault().post(Event.BACKTO_UNPUBLISH);
        finish();
    }

    /**
     * Writes the JSON page list to "recordList.out". On success, it deletes the cache directory
     * and marks "cacheF" as the cached file key; failure only shows a toast.
     */
    protected void writeListIntoSDCard(List<String> tempList) {
        OutputUtil<String> outputUtil = new OutputUtil<>();
        //写进本地文件时, 需要把cache重写. 为下一次读取文件作准备
        boolean isSuccess = outputUtil.writeListIntoSDcard("recordList.out", tempList);
        if (isSuccess) {
            showToast("保存成功");
            deleteCacheDir();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferences.getString("filekey", "cacheF");
            setPreferenceStatus("cacheF");

        } else {
            showToast("保存失败");
        }
    }

    /**
     * An empty or null key clears the file key and the cache flag; any other key stores it and
     * sets the flag. Each change is committed on its own.
     */
    protected void setPreferenceStatus(String fileKey) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (GeneralUtils.isNullOrZeroLenght(fileKey)) {
            preferences.edit().putString("filekey", "").commit();
            preferences.edit().putBoolean("havecachefile", false).commit();
        } else {
            preferences.edit().putString("filekey", fileKey).commit();
            preferences.edit().putBoolean("havecachefile", true).commit();
        }
    }


    /**
     * Adds up the recorders' durations and divides once with integer division: 1500 and 2600 give
     * 4100, which becomes 4 seconds.
     */
    protected int getTotalRecordDuration() {
        int total = 0;

        for (ReRecordingEntity entity : recordEntityList) {
            total += entity.getM4ARecorderManager().getM4aDuration();
        }

        return total / 1000;
    }

    /***
     * 点击两个弹框的保存选项，返回记录文件的list
     */
    private void saveNative() {
        // Builds the local-save request. With newBookes "no", it needs a program name and attaches
        // picture files; otherwise it sends the book as it is, without pictures.
        ReSaveNativeRequest request = new ReSaveNativeRequest();
        if (newBookes.equals("no")) {
            if (GeneralUtils.isNullOrZeroLenght(bookName)) {
                // With no name, nothing is sent yet; the name dialog's OK button stores the input
                // and calls this method again.
                showProgramNameDialog("请输入节目名称", 20);
            } else {
                request.setBookId(bookId);
                showProgressDialog(R.string.saving);

                request.setProgramName(bookName);
                request.setProgramId(programId);
                request.setRule(getRule());
                request.setIsUser(isUser);
                // A complete book is sent as state 3 with the full page count, and a partial one
                // as state 1 with the current one-based page. For example, stopping on index 1 of
                // 6 sends page 2.
                if (isRecordingOver()) {
                    request.setComplete(3);
                    request.setPageNum(getTotalPage());
                } else {
                    request.setComplete(1);
                    request.setPageNum(getCurrentPage() + 1);

                }
                // The total in milliseconds counted by the timing thread, not the sum of the file
                // durations.
                request.setAllTime(mp3Duration);
                request.setAudioTime(getRecordDuration());
                request.setPalyDirection(direction);
                showProgressDialog(R.string.saving);
                presenter.saveLocal(request, getFiles(), getPics());
                Log.e("getPics", "" + getPics());
                // Cleared after sending, so the next save on this path asks for a name again.
                bookName = "";
            }
        } else {
            request.setBookId(bookId);
            request.setProgramId(programId);
            request.setProgramName(bookName);
            request.setRule(getRule());
            request.setIsUser(isUser);
            if (isRecordingOver()) {
                request.setComplete(3);
                request.setPageNum(getTotalPage());
            } else {
                request.setComplete(1);
                request.setPageNum(getCurrentPage() + 1);

            }
            request.setAllTime(mp3Duration);
            request.setAudioTime(getRecordDuration());
            request.setPalyDirection(direction);
            showProgressDialog(R.string.saving);
            presenter.saveLocal(request, getFiles(), null);
            Log.e("", "");
        }
    }

    /**
     * 弹出对话框输入节目名字
     */
    private void showProgramNameDialog(String contentHint, int count) {
        // Limits the input to count characters on one line. OK stores the text as bookName and
        // reruns saveNative, so empty input reopens this dialog.
        final Dialog mDialog = new Dialog(this, R.style.commom_dialog_style);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_user_info_new, null);
        final EditText mContentEt = (EditText) mView.findViewById(R.id.contentEt);
        TextView mCountTv = (TextView) mView.findViewById(R.id.countTv);
        TextView mBtnCancel = (TextView) mView.findViewById(R.id.btnCancel);
        TextView mBtnOk = (TextView) mView.findViewById(R.id.btnOk);

        mContentEt.setHint(contentHint);
        mContentEt.setTextColor(Color.BLACK);
        mCountTv.setVisibility(View.GONE);
        mContentEt.setSingleLine(true);
        mContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});

        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookName = mContentEt.getText().toString();
                saveNative();
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(mView);
        mDialog.show();
    }

    /**
     * Lists the one-based numbers of pages with no file name, each followed by a comma. If pages 2
     * and 4 of 5 are missing it returns "2,4,"; if every page is recorded it returns null.
     */
    private String getRule() {
        String rule = null;
        for (int i = 0; i < recordEntityList.size(); i++) {

            if (GeneralUtils.isNullOrZeroLenght(recordEntityList.get(i).getFileName())) {
                if (rule == null)
                    rule = String.format("%d", i + 1) + ",";
                else {
                    rule += String.format("%d", i + 1) + ",";
                }

            }
        }
        return rule;
    }

    /**
     * 获取录音时常
     *
     * @return
     */
    protected String getRecordDuration() {
        // Joins the positive durations with trailing commas, skipping pages without audio, so
        // entries do not line up with page numbers. Durations 3000, 0 and 5000 give "3000,5000,",
        // and no audio at all gives null.
        String duration = null;

        for (ReRecordingEntity entity : recordEntityList) {
            if (entity.getM4ARecorderManager().getM4aDuration() > 0) {
                if (GeneralUtils.isNotNullOrZeroLenght(duration)) {
                    duration += entity.getM4ARecorderManager().getM4aDuration() + ",";
                } else {
                    duration = entity.getM4ARecorderManager().getM4aDuration() + ",";
                }
            }
        }

        return duration;
    }

    private File[] getFiles() {
        // The array has one slot per page, left null for unrecorded pages or files not found on
        // disk, so indexes match page positions.
        File[] files = new File[recordEntityList.size()];
        for (int position = 0; position < recordEntityList.size(); position++) {
            ReRecordingEntity entity = recordEntityList.get(position);
            if(GeneralUtils.isNotNullOrZeroLenght(entity.getFileName())){
                Uri uri = Uri.parse(entity.getFileName());
                File f = new File(GeneralUtils.getPhotoPathFromContentUri(this, uri));

                Log.e(TAG, "getPics: " + f.exists());
                if (f.exists()) {
                    files[position] = f;
                }

            }

        }
        return files;
    }

    private File[] getPics() {
        // Same page-aligned layout as getFiles, filled from each entity's picture path.
        File[] files = new File[recordEntityList.size()];
        for (int position = 0; position < recordEntityList.size(); position++) {
            ReRecordingEntity entity = recordEntityList.get(position);
            if(GeneralUtils.isNotNullOrZeroLenght(entity.getFilePath())){
                File f = new File(entity.getFilePath());
                Log.e(TAG, "getPics: " + f.exists());
                if (f.exists()) {
                    files[position] = f;
                }

            }
        }
        return files;
    }

    /**
     * 删除所有绘本文件
     */
    protected void deleteAllDrawFile() {
        // Removes the same cache directory as deleteCacheDir.
        FileUtil.deleteDirectory(GeneralUtils.createFileDir(this, FXApplication.fxApplication.getCacheFileDir()).getPath());
    }

    /**
     * 从sd卡获取缓存的list文件.
     */
    protected List<String> readOldCacheListFromSDCard() {
        // A missing "recordList.out" resets both cache preferences and deletes the cache
        // directory, so later reads do not expect a file that is gone.
        InputUtil<String> inputUtil = new InputUtil<>();
        List<String> cachedRecordList = inputUtil.readListFromSdCard("recordList.out");
        if (cachedRecordList == null) {
            showToast("文件已丢失");

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferences.edit().putString("filekey", "").commit();
            preferences.edit().putBoolean("havecachefile", false).commit();

            deleteAllDrawFile();
            return null;
        }
        return cachedRecordList;
    }

    //将毫秒转化为分钟
    public String convertMilliSecondToMinute2(int ms) {
        // Converts milliseconds to zero-padded minutes and seconds: 125000 gives 125 seconds,
        // which is 2 minutes and 5 seconds, shown as "02:05". Minutes are not capped, so 6000000
        // shows as "100:00".
        String secondStr = "";
        String minuteStr = "";
        int second = ms / 1000;
        int minute = second / 60;
        second = second - minute * 60;
        minuteStr = minute < 10 ? "0" + minute : minute + "";
        secondStr = second < 10 ? "0" + second : second + "";
        return minuteStr + ":" + secondStr;
    }

    /**
     * 删除之前的跟noted相关的文件.
     */
    protected void deleOldCacheMp3File() {
        //判断是否包含旧的记录列表
        boolean haveCacheFile = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("havecachefile", false);
        // Deletes the cache directory only when the preference says a cached list exists and that
        // list can still be read; if the list is gone, the read has already reset the state and
        // deleted the directory.
        if (haveCacheFile) {
            List<String> mRecordList = readOldCacheListFromSDCard();
            if (mRecordList == null) {
                return;
            }
            deleteCacheDir();
        }
    }

    protected void deleteCacheDir() {
        FileUtil.deleteDirectory(GeneralUtils.createFileDir(this, FXApplication.fxApplication.getCacheFileDir()).getPath());
    }

    protected void deleteTmpDir() {
        // This directory holds the recordN.m4a files from getMp3File, so deleting it discards
        // every unsaved take.
        FileUtil.deleteDirectory(GeneralUtils.createFileDir(this, FXApplication.fxApplication.getTmpCacheFileDir()).getPath());
    }

    /**
     * 判断是否显示过弹框
     */
    private boolean whetherAlreadyShowAlert() {
        // Reads the stored flag, which is only ever set to true here.
        return MyPreferences.getWhetherShowDialog();
    }

    private void setAlreadyShowAlert() {
        MyPreferences.setWhetherShowDialog(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the rotating record button and any playback, then clears the page list and drops
        // view and thread references so callbacks that run later see nulls.
        super.onDestroy();
        ivBeginOrStop.stop();
        ivBeginOrStop.destory();
        stopPlaying();
        if (flipView != null) {
            flipView = null;
        }
        if (recordEntityList != null) {
            recordEntityList.clear();
            recordEntityList = null;
        }

        btnCaption = null;
        btnPlay = null;
        btnBeginOrStop = null;
        btnSave = null;
        btnClose = null;
        btnPageNo = null;
        flipView = null;
        tvLyric = null;
        thread = null;
        tvKeepTime = null;
        scrollLyric = null;
        ivBeginOrStop = null;
        ivPlay = null;
        mGetVoiceLevelRunnable = null;
    }
}

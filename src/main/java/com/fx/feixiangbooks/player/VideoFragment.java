/*
 * Plays one video URL through a MediaPlayer drawn on a SurfaceView, with tap-to-toggle control
 * bars, double-tap play/pause, a progress ticker, a purchase gate and reactions to network-type
 * changes. The host supplies data through addPlayData, setNetWorkType and setControlTalk; isPay
 * then decides between showing the "GG" overlay, opening the pay dialog and calling play(). play()
 * either resumes a paused player or builds a new one and prepares it asynchronously; onPrepared
 * starts playback and a 500 ms Timer, and onCompletion reports progress and posts a NEXT VideoBean
 * event. Timer, surface and network callbacks all reach the views through the Handler, sharing the
 * isPause, reStart, position and prepareTag fields.
 */
package com.fx.feixiangbooks.player;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.play.ControlTalk;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.dialog.CoursePayDialog;
import com.fx.feixiangbooks.util.GeneralUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as click, completion, prepared and error listener, so every player callback and
 * button press lands in this class.
 */
public class VideoFragment extends BaseFragment implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private ImageView fragment_video_back, fragment_video_share, fragment_video_play, fragment_video_stop, fragment_video_next, fragment_video_vh, fragment_video_center_play, fragment_video_cover, fragment_video_no_wifi, fragment_video_reloading,fragment_video_reloading_back,fragment_video_history_dismiss;
    private SurfaceView fragment_video_surface;
    private SeekBar fragment_video_bar;
    private TextView fragment_video_title, fragment_video_time, fragment_video_current_time,fragment_video_history_time,fragment_video_to_history;
    private RelativeLayout fragment_video_bottom_rl, fragment_video_head_rl,fragment_video_reloading_rl;
    private LinearLayout fragment_video_history_ll;
    private MediaPlayer player;
    private Timer timer;
    private TimerTask task;
    private SurfaceHolder holder;
    /**
     * isPause lets play() resume the existing player instead of rebuilding it; reStart marks
     * playback cut off by surface destruction so surfaceCreated resumes it.
     */
    private boolean isPause, reStart;
    /**
     * Milliseconds to seek to on the next prepare or surface recreation; onPrepared consumes it
     * and resets it to 0.
     */
    private int position = 0;
    /**
     * "prepare" while loading, "ok" once prepared or when the pay gate shows; while "prepare" the
     * centre icon stays visible as the loading image and seek-bar drags are ignored.
     */
    private String prepareTag = "ok";
    private ControlTalk controlTalk;
    private CoursePayDialog coursePayDialog;
    /**
     * True after onResume, false after onPause.
     */
    private boolean actStatus = true;
    private String price, playHistory,albumCover,url,networkType,albumId,programId;
    /**
     * playState is sent in the progress report: 0 until prepared, 2 after onPrepared, 3 after
     * completion.
     */
    private int isPurchase,type,playState;
    /**
     * True only during the 550 ms window after a first tap on the surface.
     */
    private boolean isDoubleClick;

    /**
     * Message codes for the handler below; each case runs on the handler's thread.
     */
    final int CURRENT_TIME = 0;
    final int HIDE_BG = 1;
    final int SHOW_BG = 2;
    final int CONTROL_DOUBLE_BG = 3;
    final int TO_PLAY = 4;
    final int HIDE_COVER = 5;
    final int HIDE_HISTORY = 6;
    final int NET_HIDE_PLAY = 7;
    final int NET_WORK_STATUS = 8;
    /**
     * Created without a Looper argument, so it binds to the thread that builds the fragment; the
     * timer thread and setNetWorkType route view changes through it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case CURRENT_TIME:
                    fragment_video_current_time.setText(GeneralUtils.stringForTime(msg.arg1));
                    break;
                // Hides both bars but keeps the centre icon while it shows the loading image.
                case HIDE_BG:
                    fragment_video_bottom_rl.setVisibility(View.GONE);
                    fragment_video_head_rl.setVisibility(View.GONE);
                    if ("ok".equals(prepareTag)) {
                        fragment_video_center_play.setVisibility(View.GONE);
                    }
                    break;
                // Removing the pending hide first makes the 5 s count from the latest show: shows
                // at 0 s and 3 s hide the bars at 8 s, not 5 s.
                case SHOW_BG:
                    handler.removeMessages(HIDE_BG);
                    fragment_video_bottom_rl.setVisibility(View.VISIBLE);
                    fragment_video_head_rl.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(HIDE_BG, 5000);
                    break;
                // Arrives only if no second tap came within 550 ms, so it acts as a single tap
                // toggling the bars.
                case CONTROL_DOUBLE_BG:
                    isDoubleClick = false;
                    if (fragment_video_bottom_rl.getVisibility() == View.VISIBLE) {
                        handler.sendEmptyMessage(HIDE_BG);
                    } else {
                        handler.sendEmptyMessage(SHOW_BG);
                        if (player != null && !player.isPlaying()) {
                            fragment_video_center_play.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case TO_PLAY:
                    isPay();
                    break;
                // arg1 1 is the first timeout; if the "GG" overlay is up it rearms with type 2 for
                // another 6.5 s so the prompt stays; type 2 hides unconditionally.
                case HIDE_HISTORY:
                    if(msg.arg1==1){
                        if(fragment_video_no_wifi.getVisibility()==View.VISIBLE){
                            hideHistory(2);
                        }else{
                            fragment_video_history_ll.setVisibility(View.GONE);
                        }
                    }else{
                        fragment_video_history_ll.setVisibility(View.GONE);
                    }
                    break;
                // Fires 2.2 s after an empty network type unless tabNet cancels it first; shows
                // the reload screen and pauses.
                case  NET_HIDE_PLAY:
                    fragment_video_reloading_rl.setVisibility(View.VISIBLE);
                    if(player != null && player.isPlaying()){
                        pause();
                    }
                    break;
                // Posted by setNetWorkType so tabNet touches views on the handler's thread.
                case NET_WORK_STATUS:
                    String netType = (String)msg.obj;
                    tabNet(netType);
                    break;
            }
        }};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view must be assigned before initViews, which looks every widget up from it.
        view = inflater.inflate(R.layout.fragment_video, null);
        initViews();
        return view;
    }

    /**
     * Keeps playback alive across surface destruction, which happens for example when the view is
     * hidden.
     */
    private void createSurface(){
        holder = fragment_video_surface.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The play button starts disabled in initViews and becomes usable only once a
                // surface exists.
                fragment_video_play.setEnabled(true);
                fragment_video_play.setVisibility(View.VISIBLE);
                fragment_video_stop.setVisibility(View.GONE);
                // TO_PLAY is queued, so the old player is rebound and seeked first; when the
                // message runs, isPause is false, so play() builds a new player, and onPrepared
                // seeks it to the still-saved position.
                if (reStart) {
                    reStart = false;
                    handler.sendEmptyMessage(TO_PLAY);
                    if (player != null) {
                        player.setDisplay(surfaceHolder);
                        player.seekTo(position);
                        fragment_video_bar.setProgress(position);
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Only a playing player saves its position; a paused one leaves reStart false and
                // is not resumed.
                if (player != null && player.isPlaying()) {
                    position = player.getCurrentPosition();
                    reStart = true;
                    player.pause();
                }
            }
        });
    }
    @Override
    public void onResume() {
        actStatus = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        // Reports before marking inactive, while the player still holds its position.
        playReport();
        actStatus = false;
        super.onPause();
    }

    private void play() {
        // With no URL nothing changes, not even the play button.
        if(TextUtils.isEmpty(url))return;
        fragment_video_play.setEnabled(false);
        fragment_video_no_wifi.setVisibility(View.GONE);
        fragment_video_reloading_rl.setVisibility(View.GONE);
        if ("ok".equals(prepareTag)) {
            fragment_video_center_play.setVisibility(View.GONE);
        }
        // Resume path: needs isPause, set only by pause(), and reuses the prepared player without
        // preparing again.
        if (isPause) {
            isPause = false;
            player.start();
            fragment_video_play.setVisibility(View.GONE);
            fragment_video_stop.setVisibility(View.VISIBLE);
            return;
        }
        try {
            // Fresh path: any previous player is released so only one exists at a time.
            if (player != null) player.release();
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setDisplay(holder);
            player.setOnCompletionListener(this);
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);
            // prepareAsync returns at once; onPrepared starts playback, and until then the centre
            // icon shows the loading image.
            player.prepareAsync();
            Glide.with(getActivity()).load(R.mipmap.loading).into(fragment_video_center_play);
            prepareTag = "prepare";
            fragment_video_center_play.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // If setDataSource or prepareAsync throws, the half-built player is dropped and the
            // play button re-enabled for a retry.
            e.printStackTrace();
            if (player != null) {
                player.release();
                player = null;
            }
            fragment_video_play.setEnabled(true);
        }
    }

    /**
     * Acts only on a playing player; setting isPause makes the next play() resume rather than
     * rebuild.
     */
    private void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
            fragment_video_play.setEnabled(true);
            fragment_video_play.setVisibility(View.VISIBLE);
            fragment_video_stop.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the player and its ticker and shows the bars; clearing isPause forces the next
     * play() to build a new player.
     */
    public void stop() {
        handler.sendEmptyMessage(SHOW_BG);
        isPause = false;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            // The timer is cancelled only when a player existed.
            if (timer != null) timer.cancel();
            fragment_video_play.setEnabled(true);
            fragment_video_play.setVisibility(View.VISIBLE);
            fragment_video_stop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Stops first so the player is released before the fragment is torn down.
        stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back, share and orientation buttons hand off to controlTalk with codes 1, 2 and 0.
            case R.id.fragment_video_back:case R.id.fragment_video_reloading_back:
                controlTalk.talking(1, null);
                break;
            case R.id.fragment_video_share:
                controlTalk.talking(2, null);
                break;
            case R.id.fragment_video_play:
                // An empty networkType only shows the net_error toast; the same check guards
                // centre play, next and the overlay.
                if(TextUtils.isEmpty(networkType)){
                    toastAll(getString(R.string.net_error));
                    return;
                }
                isPay();
                break;
            case R.id.fragment_video_vh:
                controlTalk.talking(0, null);
                break;
            // Taps at 0 ms and 300 ms cancel the pending message and toggle play/pause; taps at 0
            // ms and 700 ms give two separate bar toggles.
            case R.id.fragment_video_surface:
                if (isDoubleClick) {
                    handler.removeMessages(CONTROL_DOUBLE_BG);
                    isDoubleClick = false;
                    if (player != null && player.isPlaying()) {
                        pause();
                    } else {
                        isPay();
                    }
                } else {
                    isDoubleClick = true;
                    handler.sendEmptyMessageDelayed(CONTROL_DOUBLE_BG, 550);
                }
                break;
            case R.id.fragment_video_center_play:
                if(TextUtils.isEmpty(networkType)){
                    toastAll(getString(R.string.net_error));
                    return;
                }
                if(TextUtils.isEmpty(url))return;
                // The centre icon hides itself only when not showing the loading image.
                if ("ok".equals(prepareTag)) {
                    fragment_video_center_play.setVisibility(View.GONE);
                }
                isPay();
                break;
            // This button pauses rather than stops, and shows the centre icon for resuming.
            case R.id.fragment_video_stop:
                handler.sendEmptyMessage(SHOW_BG);
                fragment_video_center_play.setVisibility(View.VISIBLE);
                pause();
                break;
            case R.id.fragment_video_next:
                if(TextUtils.isEmpty(networkType)){
                    toastAll(getString(R.string.net_error));
                    return;
                }
                playReport();
                // The static TAG is set before posting, since VideoBean carries it in the class
                // rather than the instance.
                VideoBean.TAG = VideoBean.NEXT;
                EventBus.getDefault().post(new VideoBean());
                break;
            case R.id.fragment_video_reloading:
                // With no URL yet, asks the host through code 3 to load; otherwise retries through
                // the gate.
                if(TextUtils.isEmpty(networkType))return;
                if(TextUtils.isEmpty(url)){
                    loadAll();
                }else{
                    isPay();
                }
                break;
            case R.id.fragment_video_no_wifi:
                if(TextUtils.isEmpty(networkType)){
                    toastAll(getString(R.string.net_error));
                    return;
                }
                // The static flag makes every later "GG" check in isPay, onPrepared and tabNet let
                // playback continue.
                VideoActivity.isAllow4g = true;
                isPay();
                break;
            case R.id.fragment_video_history_dismiss:
                fragment_video_history_ll.setVisibility(View.GONE);
                break;
            case R.id.fragment_video_to_history:
                fragment_video_history_ll.setVisibility(View.GONE);
                // Converts the stored history string to milliseconds, the same unit as seekTo.
                player.seekTo(GeneralUtils.timeToMillisecond(playHistory));
                break;
        }
    }

    private void loadAll(){
        controlTalk.talking(3, null);
    }

    /**
     * Rebuilds the player for the current URL, since stop() clears isPause.
     */
    private void next() {
        stop();
        isPay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
// 检测屏幕的方向：纵向或横向
        int mOrientation = this.getResources().getConfiguration().orientation;
        // The icon shows the orientation a tap will switch to.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            fragment_video_vh.setImageResource(R.mipmap.to_horizontal);
        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            fragment_video_vh.setImageResource(R.mipmap.to_vertical);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Reported before stop(), because playReport returns early once the player is null.
        playState=3;
        playReport();
        position = 0;
        fragment_video_current_time.setText("00:00");
        fragment_video_play.setEnabled(true);
        fragment_video_play.setVisibility(View.VISIBLE);
        fragment_video_stop.setVisibility(View.GONE);
        // After releasing the player, the NEXT event asks listeners to move on.
        stop();
        VideoBean.TAG = VideoBean.NEXT;
        EventBus.getDefault().post(new VideoBean());
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        // Restores the centre icon to the play image now that loading is over.
        fragment_video_center_play.setVisibility(View.GONE);
        fragment_video_play.setVisibility(View.GONE);
        fragment_video_stop.setVisibility(View.VISIBLE);
        fragment_video_play.setEnabled(true);
        prepareTag = "ok";
        Glide.with(getActivity()).load(R.mipmap.big_play).into(fragment_video_center_play);
        playState=2;
        // Duration in ms becomes the seek-bar maximum, so bar progress and seekTo share the same
        // unit.
        int duration = player.getDuration();
        handler.sendEmptyMessageDelayed(HIDE_BG, 5000);
        fragment_video_time.setText(GeneralUtils.stringForTime(duration));
        fragment_video_bar.setMax(duration);
        // Cancels any earlier ticker so only one runs per prepared player.
        if (timer != null) timer.cancel();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                if (player != null) {
                    try {
                        int currentTime = player.getCurrentPosition();
                        fragment_video_bar.setProgress(currentTime);
                        Message message = new Message();
                        message.what = CURRENT_TIME;
                        message.arg1 = currentTime;
                        handler.sendMessage(message);
                    } catch (Exception e) {

                    }
                }
            }
        };
        timer.schedule(task, 0, 500); // 500为每500ms更新一次进度条
        // Applies the saved position (0 unless set by a surface loss) and resets it so the next
        // fresh prepare starts from the beginning.
        fragment_video_bar.setProgress(position);
        player.seekTo(position);
        position = 0;
        player.start();
        // A saved history time shows a jump prompt that hideHistory(1) removes after 6.5 s.
        if(!TextUtils.isEmpty(playHistory)){
            fragment_video_history_ll.setVisibility(View.VISIBLE);
            fragment_video_history_time.setText("上次看到" + playHistory);
            hideHistory(1);
        }else{
            fragment_video_history_ll.setVisibility(View.GONE);
        }
        // On "GG" without permission playback starts then pauses at once with the overlay shown;
        // isPause is set, so tapping the overlay resumes.
        if("GG".equals(networkType)){
            if(!VideoActivity.isAllow4g){
                fragment_video_no_wifi.setVisibility(View.VISIBLE);
                pause();
            }
        }
    }
    /**
     * Schedules the history-prompt hide 6.5 s later; hType chooses the handler's path (1 checks
     * the overlay, 2 hides).
     */
    private void hideHistory(int hType){
        Message message = new Message();
        message.arg1 = hType;
        message.what = HIDE_HISTORY;
        handler.sendMessageDelayed(message,6500);
    }

    private void tabNet(String nType){
        // A non-empty type cancels a pending NET_HIDE_PLAY, so an empty type at 0 s followed by
        // "WIFI" at 1 s never shows the reload screen.
        if(!TextUtils.isEmpty(nType))handler.removeMessages(NET_HIDE_PLAY);
        if(TextUtils.isEmpty(nType)){
            handler.sendEmptyMessageDelayed(NET_HIDE_PLAY,2200);
        }else if("GG".equals(nType)){
            // With permission nothing changes; without it, a playing player is paused behind the
            // overlay unless the reload screen is already up.
            if (VideoActivity.isAllow4g) {
                if(fragment_video_reloading_rl.getVisibility()==View.VISIBLE){

                }
            } else {
                if(fragment_video_reloading_rl.getVisibility()==View.VISIBLE){

                }else {
                    if(player!=null&&player.isPlaying()){
                        fragment_video_no_wifi.setVisibility(View.VISIBLE);
                        pause();
                    }

                }
            }
        }else if("WIFI".equals(nType)){
            // Hides the overlay but does not resume playback.
            fragment_video_no_wifi.setVisibility(View.GONE);
        }
    }



    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Log.e("eeeeeeeee",i+";;"+i1);
        return false;
    }


    /**
     * Must be set before back, share, orientation or reload taps reach onClick.
     */
    public void setControlTalk(ControlTalk controlTalk) {
        this.controlTalk = controlTalk;
    }

    @Override
    public void onSuccess(Object baseModel, String type) {
        // The playNotice response carries nothing the fragment uses.
        if("curriculum/program/playNotice".equals(type)){
        }
    }

    @Override
    public void onError(String message, String type) {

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
    public void initViews() {
        // The presenter exists before any view so playReport can always send through mPresenter.
        mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        fragment_video_reloading_back = (ImageView) view.findViewById(R.id.fragment_video_reloading_back);
        fragment_video_reloading_back.setOnClickListener(this);
        fragment_video_reloading_rl = (RelativeLayout) view.findViewById(R.id.fragment_video_reloading_rl);
        fragment_video_reloading = (ImageView) view.findViewById(R.id.fragment_video_reloading);
        fragment_video_reloading.setOnClickListener(this);
        fragment_video_no_wifi = (ImageView) view.findViewById(R.id.fragment_video_no_wifi);
        fragment_video_no_wifi.setOnClickListener(this);
        fragment_video_history_ll = (LinearLayout) view.findViewById(R.id.fragment_video_history_ll);
        fragment_video_history_dismiss = (ImageView) view.findViewById(R.id.fragment_video_history_dismiss);
        fragment_video_history_dismiss.setOnClickListener(this);
        fragment_video_history_time= (TextView) view.findViewById(R.id.fragment_video_history_time);
        fragment_video_to_history= (TextView) view.findViewById(R.id.fragment_video_to_history);
        fragment_video_to_history.setOnClickListener(this);
        fragment_video_cover = (ImageView) view.findViewById(R.id.fragment_video_cover);
        fragment_video_head_rl = (RelativeLayout) view.findViewById(R.id.fragment_video_head_rl);
        fragment_video_bottom_rl = (RelativeLayout) view.findViewById(R.id.fragment_video_bottom_rl);
        fragment_video_back = (ImageView) view.findViewById(R.id.fragment_video_back);
        fragment_video_title = (TextView) view.findViewById(R.id.fragment_video_title);
        fragment_video_share = (ImageView) view.findViewById(R.id.fragment_video_share);
        fragment_video_back.setOnClickListener(this);
        fragment_video_share.setOnClickListener(this);
        fragment_video_play = (ImageView) view.findViewById(R.id.fragment_video_play);
        fragment_video_play.setOnClickListener(this);
        fragment_video_play.setEnabled(false);
        fragment_video_stop = (ImageView) view.findViewById(R.id.fragment_video_stop);
        fragment_video_stop.setOnClickListener(this);
        fragment_video_next = (ImageView) view.findViewById(R.id.fragment_video_next);
        fragment_video_next.setOnClickListener(this);
        fragment_video_current_time = (TextView) view.findViewById(R.id.fragment_video_current_time);
        fragment_video_time = (TextView) view.findViewById(R.id.fragment_video_time);
        fragment_video_surface = (SurfaceView) view.findViewById(R.id.fragment_video_surface);
        fragment_video_surface.setOnClickListener(this);
        fragment_video_center_play = (ImageView) view.findViewById(R.id.fragment_video_center_play);
        fragment_video_center_play.setOnClickListener(this);
        fragment_video_bar = (SeekBar) view.findViewById(R.id.fragment_video_bar);
        fragment_video_vh = (ImageView) view.findViewById(R.id.fragment_video_vh);
        fragment_video_vh.setOnClickListener(this);
        fragment_video_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only on release and only when prepared; progress is in ms because the bar's
            // max is the duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    if ("ok".equals(prepareTag)) {
                        player.seekTo(seekBar.getProgress());
                    }
                }
            }
        });
        // Called last, once fragment_video_surface and the play buttons are found.
        createSurface();
    }

    public void initCover(){

    }
    private void playReport(){
        // Skips when there is no player, when isToken() returns true, or under 3000 ms in, so a
        // 2.5 s peek sends nothing.
        if(player==null||isToken())return;
        if(player.getCurrentPosition()<3000)return;
        Map<String,Object> map = new HashMap<>();
        // Sends the album and program ids, duration and position both formatted by stringForTime,
        // and playState.
        map.put("albumId",albumId);
        map.put("playTime",GeneralUtils.stringForTime(player.getDuration()));
        map.put("lastPlayTime",GeneralUtils.stringForTime(player.getCurrentPosition()));
        map.put("playState",playState);
        map.put("programId",programId);
        mPresenter.httpRequest("curriculum/program/playNotice",map,false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * Gate order: the "GG" overlay check first, then price; price "0", "0.0" or "0.00" plays for
     * free, and any other value, null included, goes through the purchase check.
     */
    public void isPay() {
        if ("GG".equals(networkType)) {
            if (VideoActivity.isAllow4g) {

            } else {
                fragment_video_no_wifi.setVisibility(View.VISIBLE);
                pause();
                return;
            }
        }
        if(!"0".equals(price)&&!"0.0".equals(price)&&!"0.00".equals(price)){
            // A non-zero isPurchase or type 1 plays; otherwise playback pauses, the centre icon
            // resets to the play image and the pay dialog opens.
            if(isPurchase!=0){
                play();
            }else{
                if(type==1){
                    play();
                }else{
                    pause();
                    prepareTag = "ok";
                    fragment_video_center_play.setVisibility(View.GONE);
                    Glide.with(getActivity()).load(R.mipmap.big_play).into(fragment_video_center_play);
                    // Created once and reused; addPrice refreshes its data on every show.
                    if(coursePayDialog==null)coursePayDialog = new CoursePayDialog(getActivity());
                    coursePayDialog.addPrice(price,albumCover,albumId);
                    coursePayDialog.show();
                }
            }
        }else{
            play();
        }
    }

    /**
     * Only stores the values; playback starts later through isPay, a TO_PLAY message or a click.
     */
    public void addPlayData(int type,String price,String lastTime,String url,int isPurchase,String cover,String albumId,String programId){
        this.type = type;
        this.price = price;
        this.playHistory = lastTime;
        this.isPurchase = isPurchase;
        this.albumCover = cover;
        this.url = url;
        this.albumId = albumId;
        this.programId = programId;
    }

    /**
     * The field updates at once for the isPay and click checks, while the view reaction runs later
     * on the handler's thread.
     */
    public void setNetWorkType(String networkType){
        this.networkType = networkType;
        Message message = new Message();
        message.what = NET_WORK_STATUS;
        message.obj = networkType;
        handler.sendMessage(message);
    }

    @Override
    public void setHeader() {

    }

    /**
     * Requires onCreateView to have run, since the title view is found in initViews.
     */
    public void setTitle(String title){
        fragment_video_title.setText(title);
    }
}

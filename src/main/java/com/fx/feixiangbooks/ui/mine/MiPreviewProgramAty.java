/*
 * Plays a preview of a draft program full screen, as an audio track with pages flipped along a
 * timeline. onCreate reads the program id and orientation from the intent, and getWorkDetail asks
 * the presenter for the preview. onSuccess turns each page's switch time into milliseconds in
 * switchTimeList, then sets up the flip view and MediaPlayer through processMakeTimeAction.
 * Playback starts only after an END_LOAD_IMG event has set start_load_img. startPlaying then runs
 * a Timer that refreshes the seek bar, flip view and page counter every 500 ms.
 */
package com.fx.feixiangbooks.ui.mine;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailRequest;
import com.fx.feixiangbooks.bean.draw.MiPreviewBody;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 作品草稿的预览播放
 */
public class MiPreviewProgramAty extends WorkDetailActivity {

	private MiPreviewBody entity;
	private int direction ;
	private boolean start_load_img;//图片加载完成后才可播放
	/**
	 * Counts refreshProgress calls made while a player exists; nothing here resets it.
	 */
	private int hideLayoutTimer;

	@Override
	public void onEventMainThread(Event event) {
		if (event.equals(Event.END_LOAD_IMG)) {
			start_load_img = true;
		}
		super.onEventMainThread(event);
	}

	/**
	 * 取得音频焦点，让其他应用的声音暂停
	 */
	private void pauseOtherSound() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// With a null listener, this activity gets no callback if the transient focus is later
		// lost.
		audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		programId = getIntent().getStringExtra("programId");
		// 1 竖屏, 2 横屏
		direction = getIntent().getIntExtra("direction", 1);
		
		fullScreenIcon.setVisibility(View.GONE);
		
		setFullScreen();
	}
	/**
	 * 根据屏幕方向设置播放界面的全屏,和屏幕方向
	 */
	private void setFullScreen() {
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow()
				.clearFlags(
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		fullScreenPlay();
		
		// Any direction other than 1 or 2 leaves the requested orientation unchanged.
		if (direction == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (direction == 2) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	/**
	 * 按下返回键时销毁本页面
	 */
	@Override
	public void onBackPressed() {
		// Set first so the timer task skips refreshSomeView, which also checks entity, while the
		// player stops and entity is cleared.
		isSeekBarChanging = true;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		entity = null;
		finish();
	}

	@Override
	public void getWorkDetail() {
		GetWorkDetailRequest request = new GetWorkDetailRequest();
		request.setProgramId(programId);
		workDetailPresenter.previewProgram(request);
	}

	@Override
	public void onError(String errorMsg, String code) {
		hideProgressDialog();
		// The progress dialog is hidden for any failure, but only the preview request shows a
		// toast, with 加载失败 when the message is empty.
		if ("my/preview".equals(code)) {
			showToast(TextUtils.isEmpty(errorMsg) ? "加载失败" : errorMsg);
		}
	}
	@Override
	public void onSuccess(Object responseEntity, String code) {
		entity = (MiPreviewBody) responseEntity;
		
		if(GeneralUtils.isNotNull(entity)){	
			new_proTv.setText(entity.getProgramName());
			
			if(GeneralUtils.isNotNullOrZeroSize(entity.getContent())){
				pageTv.setVisibility(View.VISIBLE);
				switchTimeList = new ArrayList<>();
				
				for(int i=0;i<entity.getContent().size();i++){
					String switchTime = entity.getContent().get(i).getSwitchTime();
					if(!TextUtils.isEmpty(switchTime)){
						String[] switchTimeStr = switchTime.split(":");
						Integer switchTimeSec = 0;
						if(switchTimeStr.length ==3){
							// Example: 01:02:03 gives 3723 seconds and 02:30 gives 150; any other
							// field count leaves 0. Each value is stored in milliseconds, so 02:30
							// becomes 150000.
							switchTimeSec = (Integer.valueOf(switchTimeStr[0])*3600 + Integer.valueOf(switchTimeStr[1])*60 + Integer.valueOf(switchTimeStr[2]));
						}else if(switchTimeStr.length ==2){
							switchTimeSec = (Integer.valueOf(switchTimeStr[0])*60 + Integer.valueOf(switchTimeStr[1]));
						}
							
						switchTimeList.add(switchTimeSec*1000);
					}
				}
				// Prepending 0 makes index 0 the point after which getCurrentPage reports the
				// first page.
				switchTimeList.add(0, 0);
			}
			else
				pageTv.setVisibility(View.GONE);
			
			// 是否初始化音乐播放器
			if(GeneralUtils.isNotNull(entity)&&
									GeneralUtils.isNotNullOrZeroSize(entity.getContent())
									){			
				// 制作时间轴上的动作
				processMakeTimeAction();
				
				String playTime =entity.getVideoTime();
				// Total length comes from videoTime in the same form; an empty value leaves the
				// seek bar maximum at 0.
				String[] switchTimeStr = TextUtils.isEmpty(playTime) ? new String[0] : playTime.split(":");
				Integer switchTimeSec = 0;
				if(!TextUtils.isEmpty(playTime)){
					if(switchTimeStr.length ==3){
						switchTimeSec = Integer.valueOf(switchTimeStr[0])*3600 + Integer.valueOf(switchTimeStr[1])*60 + Integer.valueOf(switchTimeStr[2]);
					}else if(switchTimeStr.length ==2){
						switchTimeSec = (Integer.valueOf(switchTimeStr[0])*60 + Integer.valueOf(switchTimeStr[1]));
					}
				}
				
				seekBar.setMax(switchTimeSec*1000);
				pageTv.setText("1/"+entity.getContent().size());
				
			}
		}else{
			hideProgressDialog();
			flipView.toastMsg = "无法播放音频";
		}
	}
	
	@Override
	public void initData() {
	}

	@Override
	protected void processMakeTimeAction() {
		// 为flipView设置适配器 
		setFlipViewAdapter();
		
		// 设置音乐播放器
		String audioPath = entity.getAudio();
		if (!TextUtils.isEmpty(audioPath)) {
			// MediaPlayer.create returns null when the player cannot be created; prepareError then
			// makes startPlaying refuse to play.
			mediaPlayer = MediaPlayer.create(this, Uri.parse(audioPath));
			
			if(mediaPlayer != null){
				mediaPlayer.setOnCompletionListener(this);
			}else{
				prepareError = true;
				flipView.toastMsg = "无法播放音频";
			}
		}
	}

	@Override
	protected void setFlipViewAdapter() {
		if(mAdapter != null && entity != null){
			mAdapter.setList(entity.getContent());
		}
	}

	@Override
	protected void startPlaying() {
		String audioPath = entity.getAudio();
		if(GeneralUtils.isNullOrZeroLenght(audioPath) || GeneralUtils.isNull(entity)
				|| GeneralUtils.isNullOrZeroSize(entity.getContent()) || prepareError){
			showToast("无法播放音频");
		}else{
			// Pressing play before the END_LOAD_IMG event only shows a wait message.
			if(!start_load_img){
				showToast("缓存中，请等待一下哦！");
			}
			else{
				isUpload = true;
				isPlaying = true;
				isSeekBarChanging = false;
				playIcon.setImageResource(R.mipmap.start_icon);
				bigStopIcon.setVisibility(View.GONE);
				mediaPlayer.start();
				
				pauseOtherSound();
				
				// Cancelling the old timer keeps repeated play presses from running several
				// refresh tasks at once.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// Timer tasks run off the UI thread and skip refreshing while the seek bar
						// is dragged or after back is pressed.
						if (!isSeekBarChanging){
							refreshSomeView();
						}
					}
				}, 0, 500);
			}
		}
	}
	
	@Override
	protected void refreshSomeView() {
		if(!GeneralUtils.isNull(entity)){
			refreshProgress();
			refreshFlipView();
			refreshPageTextView();
		}
	}
	
	@Override
	public void refreshProgress() {
		// 刷新进度
		if (mediaPlayer != null) {
			if (!isSeekBarChanging && entity != null) {
				int position = mediaPlayer.getCurrentPosition();
				seekBar.setProgress(position);
			}
			hideLayoutTimer++;
			// Compared for equality and never reset here, so this method calls showOrHideLayout at
			// most once, about 50 seconds into ticks at 500 ms.
			if (hideLayoutTimer == 100) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showOrHideLayout();
					}
				});
			}
		}
	}
	
	@Override
	protected int getCurrentPage() {
		int page =0;
		if (mediaPlayer != null) {
			int position = 0;
			if (entity != null) {
				position = mediaPlayer.getCurrentPosition();
			}
			// Scans down from the second-to-last entry and takes the first start time the position
			// is past. Example: [0, 10000, 20000, 30000] with position 15000 fails 20000, passes
			// 10000 and returns page 1; position 0 passes none and stays 0.
			for(int i=switchTimeList.size()-2;i>=0;i--){
				int pro = switchTimeList.get(i);
				if(position > pro){
					page = i;
					break;
				}
			}
			return page;
		}
		return page;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			this.onBackPressed();
			break;
		// 播放暂停按钮
		case R.id.playIcon:
			// Both buttons check for an audio path first; the play icon toggles between pause and
			// start, while the big icon only starts.
			if (entity == null ||	TextUtils.isEmpty(entity.getAudio())) {
				showToast("没有可播放的音频");
			} else {
				if (isPlaying) {
					pausePlaying();
				} else {
					startPlaying();
				}
			}
			break;
		case R.id.bigStopIcon:
			if (entity == null ||	TextUtils.isEmpty(entity.getAudio())) {
				showToast("没有可播放的音频");
			} else {
				startPlaying();
			}
			break;
		}
	}
	
	@Override
	public void refreshPageTextView() {
		// Posted to the UI thread because the timer calls this from its own thread; the zero-based
		// flip page becomes a counter such as 2/5.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(GeneralUtils.isNotNull(entity) &&
						GeneralUtils.isNotNullOrZeroSize(entity.getContent()))
					pageTv.setText(flipView.getCurrentPage()+1+"/"+entity.getContent().size());
			}
		});
	}
}

package com.fx.feixiangbooks.ui.draw;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.ui.base.BaseActivity;

/**
 * Work detail screen that keeps a page-flip view in step with audio playback and also handles
 * player, seek bar and audio-focus callbacks.
 */
public class WorkDetailActivity extends BaseActivity implements MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, DrawHandler.CallBack,
		MediaPlayer.OnPreparedListener, DrawOnAudioFocusChangeListener.AudioFocusChange {

	protected RelativeLayout workLayout2;
	protected FlipView flipView;
	
	protected RelativeLayout playLayout;
	protected SimpleDraweeView playIcon;
	protected SeekBar seekBar;
	private RelativeLayout soundLayout;
	
	protected boolean isSeekBarChanging;//互斥变量，防止进度条与定时器冲突。

	private RelativeLayout toolsLayout;
	private RelativeLayout toolsLayout2;

	private SimpleDraweeView buyBtn;
	private SimpleDraweeView buyBtn2;
	private SimpleDraweeView buyBtn3;
	
	private SimpleDraweeView collectionBtn;
	private SimpleDraweeView collectionBtn2;
    private SimpleDraweeView collectionBtn3;

	private TextView likeNumTv;
    private TextView likeNumTv2;
    private TextView likeNumTv3;

	private SimpleDraweeView shareBtn;
    private SimpleDraweeView shareBtn2;
    private SimpleDraweeView shareBtn3;

	private RelativeLayout greatRel;
	private SimpleDraweeView greatBtn;

	private SimpleDraweeView complainBtn;
	private SimpleDraweeView complainBtn2;
	private SimpleDraweeView complainBtn3;
	
	private Button bookBtn01;
	private Button item_bookBtn;
	
	private EditText reviewEt;

	private RelativeLayout back;
	private RelativeLayout fullScreenRel;
	protected SimpleDraweeView fullScreenIcon;

	private RelativeLayout hbjs_relative;

	private RelativeLayout albumLayout;
	
	private SimpleDraweeView anchorIcon;
	private TextView worksDesTv2;
	private TextView anchorDesTv2;

	private SimpleDraweeView shoucangBtn;
    private SimpleDraweeView shoucangBtn2;

	private SimpleDraweeView guanzhuBtn;
	private SimpleDraweeView guanzhuBtn2;
	private SimpleDraweeView tzdpBtn;

	private RelativeLayout more_backLayout,more_toolsLayout;
	private SimpleDraweeView sendBtn;

	private LinearLayout programListLayout;
	
	private LinearLayout listenerReviewLayout;

	private LinearLayout tuijianLayout;

	private RelativeLayout backLayout02;

	private LinearLayout reviewLayout2;
	private TextView programLookMoreTv;
	private TextView tuijianLookMoreTv;
	private TextView reviewLookMoreTv;

	private RelativeLayout anchorLayout2;
	private RelativeLayout two_view_back;
    private Button two_view_reloadBtn;
	private RelativeLayout new_two_back;
	private Button new_two_reloadBtn;
	private RelativeLayout huibenTitle;
	private TextView goRecordTv;
	private TextView goReco;
	
	/**
	 * Stays null until a player is created; the flip handler skips audio syncing while it is null.
	 */
	protected MediaPlayer mediaPlayer = null;
	/**
	 * Starts at 0, the first page.
	 */
	protected int prePage = 0;
	
	@Override
	public void setHeader() {
		super.setHeader();
	}

	@Override
	public void initListeners() {

		back.setOnClickListener(this);
		playLayout.setOnClickListener(this);
		soundLayout.setOnClickListener(this);
		fullScreenIcon.setOnClickListener(this);
		fullScreenRel.setOnClickListener(this);
		playIcon.setOnClickListener(this);

		buyBtn.setOnClickListener(this);
		buyBtn2.setOnClickListener(this);
        buyBtn3.setOnClickListener(this);

		collectionBtn.setOnClickListener(this);
		collectionBtn2.setOnClickListener(this);
		collectionBtn3.setOnClickListener(this);

		likeNumTv.setOnClickListener(this);
		likeNumTv2.setOnClickListener(this);
        likeNumTv3.setOnClickListener(this);

		shareBtn.setOnClickListener(this);
		shareBtn2.setOnClickListener(this);
        shareBtn3.setOnClickListener(this);

		greatBtn.setOnClickListener(this);
		greatRel.setOnClickListener(this);
		complainBtn.setOnClickListener(this);
		complainBtn2.setOnClickListener(this);
		complainBtn3.setOnClickListener(this);
		item_bookBtn.setOnClickListener(this);
		bookBtn01.setOnClickListener(this);
		goRecordTv.setOnClickListener(this);
		
		seekBar.setOnSeekBarChangeListener(this);
		huibenTitle.setOnClickListener(this);
		hbjs_relative.setOnClickListener(this);
		more_toolsLayout.setOnClickListener(this);
		more_backLayout.setOnClickListener(this);
		// These views are looked up by id here because no field holds them.
		this.findViewById(R.id.sendBtn).setOnClickListener(this);
		this.findViewById(R.id.backLayout01).setOnClickListener(this);
		this.findViewById(R.id.back02).setOnClickListener(this);
		this.findViewById(R.id.backLayout02).setOnClickListener(this);
		this.findViewById(R.id.reviewLayout).setOnClickListener(this);
		this.findViewById(R.id.reviewLayout2).setOnClickListener(this);
		this.findViewById(R.id.more_reviewLayout).setOnClickListener(this);
		reviewLayout2.setOnClickListener(this);
		programLookMoreTv.setOnClickListener(this);
		tuijianLookMoreTv.setOnClickListener(this);
		reviewLookMoreTv.setOnClickListener(this);
		tzdpBtn.setOnClickListener(this);
		goReco.setOnClickListener(this);
		
		anchorIcon.setOnClickListener(this);
		
		shoucangBtn.setOnClickListener(this);
		shoucangBtn2.setOnClickListener(this);
		
		guanzhuBtn.setOnClickListener(this);
		guanzhuBtn2.setOnClickListener(this);
		
		workLayout2.setOnClickListener(this);
		albumLayout.setOnClickListener(this);
		anchorLayout2.setOnClickListener(this);

		worksDesTv2.setOnClickListener(this);
		anchorDesTv2.setOnClickListener(this);

		toolsLayout.setOnClickListener(this);
		toolsLayout2.setOnClickListener(this);
		
		two_view_back.setOnClickListener(this);
		two_view_reloadBtn.setOnClickListener(this);
		new_two_back.setOnClickListener(this);
		new_two_reloadBtn.setOnClickListener(this);
		programListLayout.setOnClickListener(this);
		tuijianLayout.setOnClickListener(this);
		listenerReviewLayout.setOnClickListener(this);

		// Flipping to a page moves the audio to that page's time point.
		flipView.setOnFlipListener(new FlipView.OnFlipListener() {
			@Override
			public void onFlippedToPage(FlipView v, int position, long id) {
				// Raise the flag before seeking so the progress timer does not overwrite the bar
				// while the position jumps.
				isSeekBarChanging=true;
				if(mediaPlayer==null){
					return ;
				}
				// Seek only when the page's time point lies before the end of the audio; otherwise
				// playback stays where it is, but the bar and page text still refresh.
				if(getCurrentTimePoint()<mediaPlayer.getDuration()){
					mediaPlayer.seekTo(getCurrentTimePoint());
				}
				refreshProgress();
				refreshPageTextView();
				// Record the page only after both refreshes, so anything comparing against prePage
				// sees the page just flipped to.
				prePage = getCurrentPage();
				isSeekBarChanging=false;
			}
		});
		reviewEt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Focus is requested on the press only, not on every move or release event.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					reviewEt.requestFocus();
				}
				// Returning false lets the EditText still handle the touch itself, so the cursor
				// and keyboard behave as usual.
				return false;
			}
		});
		
	}
}

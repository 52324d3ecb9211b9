package com.fx.feixiangbooks.ui.draw;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.WorkDetailBody;
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.WebViewActivity;
import com.fx.feixiangbooks.view.XListView;

@SuppressWarnings("ResourceType")
public class WorkDetailActivity extends BaseActivity implements MediaPlayer.OnErrorListener,
	MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, DrawHandler.CallBack,
	MediaPlayer.OnPreparedListener, DrawOnAudioFocusChangeListener.AudioFocusChange {
	
	private String reloadStr = "";//是点击加载更多重新请求的接口
	protected MediaPlayer mediaPlayer = null;
	
	private RelativeLayout two_view_back;
	private TextView goReco;//去打赏
	private RelativeLayout bottomReviewLayout;//最底部布局
	private RelativeLayout soundLayout;//点击播放显示内容布局
	private RelativeLayout contentLayout;//默认加载显示内容
	private RelativeLayout new_contentLayout;//默认情况下开始播放加载，播放异常时显示的内容布局
	private XListView programMoreListView;//查看更多列表
	private XListView drawPageListView;//绘本信息课程列表
	private RelativeLayout topLayout;//toolbar布局
	private RelativeLayout bottomLayout;//toolbar布局
	private LinearLayout programListMoreLayout;//查看更多布局
	private LinearLayout introduceLayout;//艺术家简介布局
	private ScrollView drawLayout;//绘本信息界面布局
	
	private int heightDiff = 0;
	private String huibenView = "";
	private String zhuboView = "";
	private String XGTJ_view = "";
	private String TZDP_view = "";
	private String QTZBBB_view = "";
	
	private WorkDetailBody workDetailData;
	
	private DrawHandler drawHandler = new DrawHandler(this);
	
	protected boolean isPlaying;//音频是否播放状态
	protected boolean isSeekBarChanging;//当用户拖动进度条时防止更新进度条源码
	protected RelativeLayout playLayout;//播放音频控件布局
	protected FlipView flipView;
	
	private SimpleDraweeView sendBtn;
	private EditText reviewEt;
	/**
	 * 切换工具栏显示或收起软键盘
	 */
	private void showAndHide(){
		newHideKeyBoard();
		// A height difference under 500 px is taken to mean the soft keyboard is closed, so the
		// tap toggles the toolbars. Otherwise the tap only closes the keyboard and leaves the
		// toolbars as they are.
		if (heightDiff < 500) {
			if (topLayout.getVisibility() == View.VISIBLE && bottomLayout.getVisibility() == View.VISIBLE) {
				// Message 0 is sent only when both toolbars are visible. Any other mix sends 1.
				drawHandler.sendEmptyMessage(0);
			} else {
				drawHandler.sendEmptyMessage(1);
			}
		} else {
			hideSoftKeyboard(reviewEt);
		}
	}
	
	@Override
	public void onBackPressed() {
		// In landscape, Back only asks for portrait. onConfigurationChanged then restores the
		// windowed layout, so the page is not left.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Both layouts gone means portrait full-screen playback. Back returns to the
				// windowed player instead of closing the page.
				if (contentLayout.getVisibility() == View.GONE && bottomReviewLayout.getVisibility() == View.GONE) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);// 显示状态栏
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 不是全屏
					
					windowsPlay();
					
					return;
				}
			}
			
			// An open introduction or "more" list is closed first, and the page stays.
			if (introduceLayout.getVisibility() == View.VISIBLE || programListMoreLayout.getVisibility() == View.VISIBLE) {
				introduceLayout.setVisibility(View.GONE);
				programListMoreLayout.setVisibility(View.GONE);
				bottomReviewLayout.setVisibility(View.VISIBLE);
				drawLayout.setVisibility(View.VISIBLE);
			} else {
				// Set before the player is released so that progress updates stop touching it. The
				// field's own comment describes it as blocking progress-bar updates.
				isSeekBarChanging = true;
				
				if (mediaPlayer != null) {
					// Stop comes before release, and the field is nulled so that later null checks
					// see no player.
					mediaPlayer.stop();//停止音频的播放
					isPlaying = false;
					mediaPlayer.release();//释放资源
					mediaPlayer = null;
				}
				
				workDetailData = null;
				// The presentation event is sent only when a token is stored.
				if(!TextUtils.isEmpty(MyPreferences.getToken())){
					programEventPresentation();
				}
				
				// The page is left only after playback and data are cleared.
				super.onBackPressed();
			}
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = getResources().getConfiguration().orientation;
		// Landscape always goes full screen first. The direction checks below can then pull the
		// page back to portrait.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏就是全屏，只有一种
			contentLayout.setVisibility(View.GONE);
			bottomReviewLayout.setVisibility(View.GONE);
			soundLayout.setVisibility(View.VISIBLE);
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // 隐藏状态栏
			
			fullScreenPlay();
		}
		
		// Direction 1 allows portrait only, so any rotation is forced back with the status bar
		// shown. With no detail data, only the landscape branch above applies.
		if (workDetailData != null && workDetailData.getPalyDirection() == 1) {// 1播放方向为竖屏（有一种显示类型）
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);// 显示状态栏
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 不是全屏
		} else if (workDetailData != null && workDetailData.getPalyDirection() == 2) {// 2播放方向为竖屏/横屏（有两种显示类型）
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);// 显示状态栏
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 不是全屏
				windowsPlay();
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				contentLayout.setVisibility(View.GONE);
				bottomReviewLayout.setVisibility(View.GONE);
				soundLayout.setVisibility(View.VISIBLE);
				
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // 隐藏状态栏
				fullScreenPlay();
			}
		}
	}
	/**
	 * 竖屏模式
	 */
	private void windowsPlay(){
		contentLayout.setVisibility(View.VISIBLE);
		bottomReviewLayout.setVisibility(View.VISIBLE);
		soundLayout.setVisibility(View.GONE);
		
		hideSoftKeyboard(reviewEt);
		
		LinearLayout.LayoutParams playLayoutParams = (LinearLayout.LayoutParams) playLayout.getLayoutParams();
		// The windowed player uses a fixed height taken from a dimension resource.
		playLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen317dp);
		playLayout.setLayoutParams(playLayoutParams);
	}
	/**
	 * 全屏
	 */
	protected void fullScreenPlay(){
		contentLayout.setVisibility(View.GONE);
		bottomReviewLayout.setVisibility(View.GONE);
		soundLayout.setVisibility(View.VISIBLE);

		hideSoftKeyboard(reviewEt);

		LinearLayout.LayoutParams playlp = (LinearLayout.LayoutParams) playLayout.getLayoutParams();
		playlp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		playLayout.setLayoutParams(playlp);
	}
	private void selectMallDialog(){
		final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_mall, null);
		LinearLayout goJDLayout = (LinearLayout) view.findViewById(R.id.goJDLayout);
		LinearLayout goTBLayout = (LinearLayout) view.findViewById(R.id.goTBLayout);
		LinearLayout goDDLayout = (LinearLayout) view.findViewById(R.id.goDDLayout);
		TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
		
		// Each store entry is shown only when its item id is non-empty.
		if (workDetailData != null) {
			if (!TextUtils.isEmpty(workDetailData.getJd())) {
				goJDLayout.setVisibility(View.VISIBLE);
			} else {
				goJDLayout.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(workDetailData.getTaobao())) {
				goTBLayout.setVisibility(View.VISIBLE);
			} else {
				goTBLayout.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(workDetailData.getDangdang())) {
				goDDLayout.setVisibility(View.VISIBLE);
			} else {
				goDDLayout.setVisibility(View.GONE);
			}

		} else {
			dialog.dismiss();
		}
		
		goJDLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Detail data is read at click time, not when the dialog is built.
				String jdSellerNum = workDetailData.getJd();
				// A null launch intent means the store app is not installed, so the item page
				// opens in the in-app web view instead.
				if (getPackageManager().getLaunchIntentForPackage("com.jingdong.app.mall") == null) {
					Bundle webViewBundle = new Bundle();
					// "@" is a placeholder, and every occurrence is replaced with the item id.
					webViewBundle.putString("loadUrl", "http://item.jd.com/@.html".replace("@", jdSellerNum));
					webViewBundle.putString("title", "图书详情");
					startActivity(WebViewActivity.class, webViewBundle);
				} else {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("openapp.jdmobile://virtual?params={\"sourceValue\":\"0_productDetail_97\",\"des\":\"productDetail\",\"skuId\":\"@\",\"category\":\"jump\",\"sourceType\":\"PCUBE_CHANNEL\"}".replace("@", jdSellerNum)));
					startActivity(intent);
				}
				dialog.dismiss();
			}
		});
		goTBLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tbSellerNum = workDetailData.getTaobao();
				if (getPackageManager().getLaunchIntentForPackage("com.taobao.taobao") == null) {
					Bundle webViewBundle = new Bundle();
					webViewBundle.putString("loadUrl", "http://item.taobao.com/item.htm?id=@".replace("@", tbSellerNum));
					webViewBundle.putString("title", "图书详情");
					startActivity(WebViewActivity.class, webViewBundle);
				} else {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("taobao://item.taobao.com/item.htm?id=@".replace("@", tbSellerNum)));
					// The detail screen is named explicitly so that the link opens there directly.
					intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
					startActivity(intent);
				}
				dialog.dismiss();
			}
		});
		goDDLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ddSellerNum = workDetailData.getDangdang();
				
				String ddUrl = "http://product.m.dangdang.com/product.php?pid=@";
				String sellUrl = ddUrl.replace("@", ddSellerNum);
				
				Bundle webViewBundle = new Bundle();
				webViewBundle.putString("loadUrl", sellUrl);
				webViewBundle.putString("title", "图书详情");
				startActivity(WebViewActivity.class, webViewBundle);
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {//取消
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(view);
		dialog.show();
	}
	@Override
	public void onError(String visable, String type) {
		// A failed program detail request switches to the fallback layout and clears the reload
		// marker.
		if (type.equals("program/detail")) {
			flipView.toastMsg = "没有可播放的音频";
			contentLayout.setVisibility(View.GONE);
			new_contentLayout.setVisibility(View.VISIBLE);
			two_view_back.setVisibility(View.GONE);
			
			// The reload marker only produces a log line here.
			if (reloadStr.equals("1")) {
				Log.e("onError", "执行getWorkDetail()");
			}
			reloadStr = "";
			
		} else {
			// Code "203" opens the login screen.
			if (visable.equals("203")) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (huibenView.equals("1")) {
				twoViewHide();
				huibenView = "2";
				
			} else if (zhuboView.equals("1")) {
				twoViewHide();
				zhuboView = "2";
				
			} else if (XGTJ_view.equals("1")) {
				twoViewHide();
				XGTJ_view = "2";
				
			} else if (TZDP_view.equals("1")) {
				twoViewHide();
				TZDP_view = "2";
				
			} else if (QTZBBB_view.equals("1")) {
				twoViewHide();
				QTZBBB_view = "2";
				
			} else {
				// Only this one server message is shown to the user. Every other failure just
				// resets the review input.
				if (visable.equals("您上传的内容中包含不当词语，请修改！")) {
					showToast(visable);
				}
				reviewEt.setText("");
				reviewEt.setVisibility(View.VISIBLE);
				sendBtn.setVisibility(View.VISIBLE);
				goReco.setVisibility(View.GONE);
			}
		}
		
		// Both lists stop their refresh and load-more indicators for every error type.
		programMoreListView.stopLoadMore();
		programMoreListView.stopRefresh();
		
		drawPageListView.stopLoadMore();
		drawPageListView.stopRefresh();
	}
}

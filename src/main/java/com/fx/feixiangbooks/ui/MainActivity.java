/*
 * Hosts the app's four main tabs: a ViewPager whose TabAdapter serves pages from fragmentList,
 * with titles and icons from the matching CONTENT and ICONS arrays, under a TabPageIndicator.
 * onCreate sets the layout, wires the pager and indicator, fills the fragment list and sets up the
 * share SDK. initViews sends a "popup" request, and onSuccess shows the resulting dialog at most
 * once per calendar day. Back must be pressed twice within two seconds to clear the home cache and
 * end the process.
 */
package com.fx.feixiangbooks.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.capabilities.cache.FileUtil;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.player.VideoActUtil;
import com.fx.feixiangbooks.tabpage.IconPagerAdapter;
import com.fx.feixiangbooks.tabpage.TabPageIndicator;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.dialog.ActHomeDialog;
import com.fx.feixiangbooks.ui.fragment.DrawFragment;
import com.fx.feixiangbooks.ui.fragment.HomeFragment;
import com.fx.feixiangbooks.ui.fragment.MineFragment;
import com.fx.feixiangbooks.ui.fragment.NewRecordFragment;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.TimePreference;
import com.fx.feixiangbooks.util.WifiUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：主页面
 *
 */
public class MainActivity extends BaseActivity {



	// 第一次按返回键后置为true，2秒后恢复
	private static boolean isExit = false;

	/**
	 * Position i reads fragmentList, CONTENT and ICONS at the same index, so all three must keep
	 * the same order, and each needs at least as many entries as ICONS, which sets the count.
	 */
	class TabAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			return fragmentList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return getResources().getString(CONTENT[position]);
		}

		@Override
		public int getIconResId(int index) {
			return ICONS[index];
		}

		@Override
		public int getCount() {
			return ICONS.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			return super.instantiateItem(container, position);
		}

		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

	}

	private TabPageIndicator indicator;
	private MainActivityViewPager viewPager;
	private static final int[] CONTENT = new int[] { R.string.tab_2_title, R.string.tab_3_title, R.string.tab_4_title, R.string.tab_5_title, };
	private static final int[] ICONS = new int[] { R.drawable.tab_2, R.drawable.tab_3, R.drawable.tab_4, R.drawable.tab_5, };
	/**
	 * Filled by initFragment in tab order: home, draw, new record, mine.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();
	private HomeFragment homeFragment;
	private DrawFragment drawFragment;
	private NewRecordFragment newRecordFragment;
	private MineFragment mineFragment;
	private TabAdapter tabAdapter;
	private Map<String, Object> popupMap;

	private HttpPresenter mPresenter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate and before initTab, so findViewById in initTab
		// finds the pager and indicator.
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		// 初始化tab
		initTab();
		// Runs after the adapter is attached but in the same onCreate. The list must be filled
		// before the pager asks for a page, or getItem would throw IndexOutOfBoundsException on
		// the empty list.
		initFragment();
		// 设置第一次启动标志为false,即不显示引导页
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putBoolean("first_start", false).commit();


		Config.DEBUG = false;

		QueuedWork.isUseThreadPool=false;
		UMShareAPI.get( this );

		FXApplication.fxApplication.deleteCacheImageFile();
	}

	/**
	 * 初始化TAB
	 */
	private void initTab() {

		tabAdapter = new TabAdapter(getSupportFragmentManager());
		viewPager = (MainActivityViewPager) findViewById(R.id.viewPager);

		viewPager.setAdapter(tabAdapter);
		// A limit of 4 covers every other page of the four, so tab pages once created are kept
		// while switching tabs.
		viewPager.setOffscreenPageLimit(4);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		indicator.setVisibility(View.VISIBLE);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
                Log.e("onPageSelected",position+"");
				// Positions follow fragmentList order. 3 (mine) posts LOGIN_SUCCESS, 1 (draw)
				// posts REFRESH_DRAW_DATA and 0 (home) calls refreshName directly; page 2 triggers
				// nothing.
				if(position == 3){
					EventBus.getDefault().post(Event.LOGIN_SUCCESS);
				}else if(position == 1){
					EventBus.getDefault().post(Event.REFRESH_DRAW_DATA);
				}else if (position == 0){
					homeFragment.refreshName();
				}


			}
		});
	}

	private void initFragment() {
		drawFragment = new DrawFragment();
		newRecordFragment = new NewRecordFragment();
		mineFragment = new MineFragment();
		homeFragment = new HomeFragment();

		fragmentList.add(homeFragment);
		fragmentList.add(drawFragment);
		fragmentList.add(newRecordFragment);
		fragmentList.add(mineFragment);

		// From here only the list holds these two fragments; homeFragment stays in its field for
		// the page-0 refresh.
		drawFragment = null;
		newRecordFragment = null;
	}


	@Override
	public void initViews() {

		// The presenter is stored both in the inherited presenter field and in mPresenter; its
		// reply for the "popup" tag arrives in onSuccess.
		presenter=mPresenter=new HttpPresenter();
		mPresenter.attachView(this);
		mPresenter.httpRequest("popup",null);

	}

	@Override
	public void setHeader() {
		super.setHeader();
	}

	@Override
	public void initData() {



	}

	@Override
	public void initListeners() {

	}

	@Override
	public void onError(String tag, String errorMsg) {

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
	public void onSuccess(Object obj, String requestTag) {
		if ("popup".equals(requestTag)) {
			String old = TimePreference.getPreData("TimePreference", "date", MainActivity.this);
			String NewDate = GeneralUtils.getSystemDate();
			popupMap = (Map<String, Object>) obj;
			if(obj!=null&&popupMap.get("cover")!=null){
				// 每天只弹出一次
				if (!old.equals(NewDate)) {
					popupMap.put("mDate",NewDate);

						popupDialog();

				}
			}

		}

	}

	/**
	 * The date is saved only when the dialog actually shows, which needs a non-empty network type.
	 * With no network the old date stays, so a later "popup" reply that day can still show it.
	 */
	private void popupDialog() {
		ActHomeDialog dialog = new ActHomeDialog(this);
		dialog.addData(popupMap);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
		p.gravity = Gravity.CENTER;
		p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度设置为屏幕
		//将属性设置给窗体
		dialogWindow.setAttributes(p);
		if(!TextUtils.isEmpty(WifiUtils.getNetworkType())){
			dialog.show();
			TimePreference.edtPreData("TimePreference", "date", (String) popupMap.get("mDate"), MainActivity.this);
		}

	}

	@Override
	public void onBackPressed() {
		// isExit is static, so every instance of this activity shares the two-second window.
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// The timer runs on its own thread; after 2000 ms it resets isExit and cancels itself,
			// which ends that thread.
			final Timer exitTimer = new Timer();
			exitTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					exitTimer.cancel();
				}
			}, 2000);

		} else {
			// Second press inside the window: delete the home cache directory, then end the whole
			// process instead of just finishing the activity.
			FileUtil.deleteDirectory(GeneralUtils.createFileDir(this,FXApplication.fxApplication.getHomeCacheFileDir()).getPath());
			System.exit(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Any exception from VideoActUtil.clear is printed and ignored, so resuming continues.
		try{
			VideoActUtil.clear();
		}catch (Exception e){
			e.printStackTrace();
		}



	}

}

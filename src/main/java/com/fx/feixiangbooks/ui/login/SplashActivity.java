/*
 * Launch screen that decides whether to show a start-up ad before moving on. When the network is
 * available it asks SplashPresenter for ad info, retrying once on error; once the ad image has
 * loaded, it starts a short skip countdown. The countdown finishing, a skip tap, a missing or
 * failed image, no network and a second error each end in pushNextPage. Tapping the ad pauses the
 * countdown and opens the ad link in WebViewActivity. pushNextPage opens WelcomActivity while the
 * first_start preference is unset or true, otherwise MainActivity, and finishes this activity.
 */
package com.fx.feixiangbooks.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.StartAdvRequest;
import com.fx.feixiangbooks.bean.draw.StartAdvResponse;
import com.fx.feixiangbooks.biz.draw.SplashPresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.OkHttpUtil;
import com.fx.feixiangbooks.ui.MainActivity;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.WebViewActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 启动页面逻辑
 */
public class SplashActivity extends BaseActivity {

    private ImageView advIcon;
    private TextView timeTv;
    private StartAdvResponse response;
    private Handler handler = new Handler();
    /**
     * Countdown length in milliseconds: 3000 for the first run, lowered to 2000 after the ad page
     * returns.
     */
    private int time = 3000;
    CountDownTimer countDownTimer;
    private SplashPresenter splashPresenter;

    private SharedPreferences mPreference;
    /**
     * Count of failed ad requests; it starts at 0, which allows exactly one retry.
     */
    private int errorTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState);
        // When other activities already sit below this one in its task, the splash closes at once
        // without creating a presenter; the null checks in onDestroy cover that path.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        splashPresenter = new SplashPresenter();
        presenter = splashPresenter;
        splashPresenter.attachView(this);
        mPreference = PreferenceManager.getDefaultSharedPreferences(this);

        // Without a network no ad is requested and the next page opens immediately.
        boolean isNetWorkWell = (new OkHttpUtil()).getNetWorkStatus();
        if (isNetWorkWell) {
            getStartAdv();
        } else {
            pushNextPage();
        }
    }


    @Override
    public void initData() {

    }

    private void getStartAdv() {
        StartAdvRequest request = new StartAdvRequest();
        splashPresenter.getStartAdv(request);
    }

    @Override
    protected void onDestroy() {
        // Teardown also runs after the early finish in onCreate, so each step checks for null.
        // Removing the runnable and cancelling the timer stop a late pushNextPage after
        // destruction.
        if (splashPresenter != null) {
            splashPresenter.detachView(this);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // Pending HTTP requests registered under this activity's TAG are cancelled through the
        // shared HTTP bridge.
        OkHttpManager okHttpBridge = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpBridge.cancelActivityRequest(TAG);
        super.onDestroy();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String error, String tag) {
        // The first error finds 0, increments it to 1 and requests again; a second error finds 1
        // and moves on.
        if (errorTime < 1) {
            errorTime++;
            getStartAdv();
        } else {
            pushNextPage();
        }
    }

    @Override
    public void onSuccess(Object data, String tag) {
        if (tag.equals("client/info")) {
            response = (StartAdvResponse) data;
            // A blank picture URL hides the ad view and skips the countdown entirely.
            if (!TextUtils.isEmpty(response.getBody().getPic())) {
                GeneralUtils.setImageLoader(response.getBody().getPic(), advIcon, 0, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        pushNextPage();

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The countdown starts once the image has loaded, not when the response
                        // arrives.
                        handler.post(runnable);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

            } else {
                advIcon.setVisibility(View.GONE);
                pushNextPage();
            }
        }
    }

    @Override
    public void initViews() {
        advIcon = (ImageView) findViewById(R.id.advIcon);
        timeTv = (TextView) findViewById(R.id.timeTv);
        GeneralUtils.deviceIdPermission(this);
    }

    @Override
    public void initListeners() {
        advIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the ad info arrives do nothing.
                if (response != null) {
                    // The countdown is stopped while the ad page is open; onActivityResult restarts it.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    handler.removeCallbacks(runnable);
                    Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                    intent.putExtra("loadUrl", response.getBody().getLinkValue());
                    intent.putExtra("title", "广告详情");
                    startActivityForResult(intent, 1);
                }
            }
        });
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                handler.removeCallbacks(runnable);
                pushNextPage();
            }
        });
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With 3000 ms and a 900 ms interval, ticks arrive at about 3000, 2100, 1200 and 300
            // ms left, showing 3, 2 and 1; on the last tick the under-1000 check shows 1 instead
            // of 0.
            countDownTimer = new CountDownTimer(time, 900) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //底部”某秒”跳过倒计时的处理
                    if (response != null && !TextUtils.isEmpty(response.getBody().getLinkValue())) {
                        //有跳转a链接的情况下 “跳过“的倒计时为“几秒”
                        timeTv.setText(String.format("%d  跳过", millisUntilFinished / 1000));
                        if (millisUntilFinished < 1000) {
                            timeTv.setText(String.format("1  跳过", millisUntilFinished / 1000));
                        }
                    } else {
                        //没有跳转a链接的情况下 “跳过“的倒计时为“几秒”
                        timeTv.setText(String.format("%d  跳过", millisUntilFinished / 1000));
                        if (millisUntilFinished < 1000) {
                            timeTv.setText(String.format("1  跳过", millisUntilFinished / 1000));
                        }
                    }
                }
                @Override
                public void onFinish() {
                    pushNextPage();
                }
            }.start();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK restarts the countdown, now from 2000 ms.
        if(requestCode == 1 && resultCode == RESULT_OK){
            time = 2000;
            handler.post(runnable);
        }
    }

    private void pushNextPage() {
        // first_start defaults to true, so a missing preference counts as a first launch.
        if (mPreference.getBoolean("first_start", true)) {
            //如果是首次启动，跳到引导界面
            Intent intent = new Intent(SplashActivity.this, WelcomActivity.class);
            startActivity(intent);
        } else {
            startActivity(MainActivity.class, null);
        }
        finish();
    }
}

/*
 * Shows the start-up ad screen and closes itself after a countdown, without opening another page.
 * onCreate requests the ad info and at once posts the countdown, so the 4000 ms timer runs whether
 * or not the ad arrives; a successful reply only fills or hides the image. Tapping the ad stops
 * the countdown and opens the ad link, and a RESULT_OK return restarts it for 2000 ms. Tapping the
 * time text, or the countdown ending, finishes this activity.
 */
package com.fx.feixiangbooks.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.WebViewActivity;

/**
 * 启动画面虚界面
 */
public class VirtualSplashActivity extends BaseActivity {

    private boolean isPause;
    private static final int sleepTime = 3000;
    private ImageView advIcon;
    private TextView timeTv;
    private StartAdvResponse response;
    private Handler handler = new Handler();
    /**
     * Countdown length in milliseconds: 4000 at first, 2000 after the ad page returns OK.
     */
    private int time = 4000;
    CountDownTimer countDownTimer;
    private SplashPresenter splashPresenter;

    private SharedPreferences mPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState);
        splashPresenter = new SplashPresenter();
        presenter = splashPresenter;
        splashPresenter.attachView(this);
        getStartAdv();
        // Runs right after the ad request is sent, so the timer does not wait for the reply.
        startNextActivity();
    }

    @Override
    public void initData() {

    }

    private void getStartAdv() {
        //获取广告页信息
        StartAdvRequest request = new StartAdvRequest();
        splashPresenter.getStartAdv(request);
    }



    public void startNextActivity() {
        // mPreference is assigned only here, so the skip handler and onFinish, which both read it,
        // rely on this having run in onCreate.
        mPreference = PreferenceManager.getDefaultSharedPreferences(this);
        // post defers the runnable to the main looper, so countDownTimer is created only after
        // onCreate returns.
        handler.post(runnable);
    }

    @Override
    protected void onDestroy() {
        if (splashPresenter != null) {
            splashPresenter.detachView(this);
        }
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

    /**
     * Errors are ignored; the countdown that is already running still closes the screen.
     */
    @Override
    public void onError(String error, String tag) {

    }

    @Override
    public void onSuccess(Object data, String tag) {
        if (tag.equals("client/info")) {
            response = (StartAdvResponse) data;
            if (!TextUtils.isEmpty(response.getBody().getPic())) {
                // The picture string is parsed as a URI and passed straight to
                // ImageView.setImageURI, with no load callback.
                Uri imageUri = Uri.parse(response.getBody().getPic());
                advIcon.setImageURI(imageUri);
            } else {
                // A blank picture hides the image; the countdown is unaffected.
                advIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initViews() {
        advIcon = (ImageView) findViewById(R.id.advIcon);
        timeTv = (TextView) findViewById(R.id.timeTv);
    }

    @Override
    public void initListeners() {
        advIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response != null) {
                    // countDownTimer holds a value only after the posted runnable has run.
                    countDownTimer.cancel();
                    handler.removeCallbacks(runnable);
                    Intent intent = new Intent(VirtualSplashActivity.this, WebViewActivity.class);
                    intent.putExtra("loadUrl", response.getBody().getLinkValue());
                    intent.putExtra("title", "广告详情");
                    startActivityForResult(intent, 1);
                }
            }
        });
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping stops the timer and the pending runnable, then closes the screen
                // whatever first_start holds.
                countDownTimer.cancel();
                handler.removeCallbacks(runnable);
                if (mPreference.getBoolean("first_start", true)) {
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Ticks every 1000 ms; the seconds label is updated only when the ad has a link,
            // otherwise timeTv keeps its layout text.
            countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //底部”某秒”跳过倒计时的处理
                    if (response != null && !TextUtils.isEmpty(response.getBody().getLinkValue())) {
                        //有跳转a链接的情况下 “跳过“的倒计时为“几秒”
                        timeTv.setText(String.format("%d  跳过", millisUntilFinished / 1000));
                    }

                }
                @Override
                public void onFinish() {
                    if (mPreference.getBoolean("first_start", true)) {
                        finish();
                    } else {
                        finish();
                    }
                }
            }.start();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same request code as the ad click: only code 1 with RESULT_OK restarts the countdown
        // at 2000 ms.
        if(requestCode == 1 && resultCode == RESULT_OK){
            time = 2000;
            handler.post(runnable);
        }
    }
}

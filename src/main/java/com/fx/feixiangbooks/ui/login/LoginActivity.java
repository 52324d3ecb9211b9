/*
 * Signs the user in with phone and password, or through QQ, WeChat or Sina OAuth via UMShareAPI.
 * Both paths end in loginRequest, which builds one LoginRequest with a numeric login type and
 * passes it to LoginPresenter. On a "login" success the token goes to MyPreferences and a
 * LOGIN_SUCCESS event is posted. The typed phone and password are saved to the "zjl" preferences,
 * and onCreate reads them back to prefill the fields. Leaving goes through the EventBus:
 * onBackPressed posts LOGIN, and onEventMainThread finishes the activity when it receives that
 * event.
 */
package com.fx.feixiangbooks.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.login.LoginRequest;
import com.fx.feixiangbooks.bean.login.LoginResponseBody;
import com.fx.feixiangbooks.biz.login.LoginPresenter;
import com.fx.feixiangbooks.biz.login.LoginView;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Same object as the base presenter field, kept with its own type so login can be called
     * without a cast.
     */
    private LoginPresenter loginPresenter;
    private ImageView backIconBtn;
    private LinearLayout backLayout_new;
    private TextView phoneTv, passWdTv, forgetPassWdTv, registerTv,one,three;
    private SimpleDraweeView QQLogin, weChatLogin,sinaLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_new);
        super.onCreate(savedInstanceState);
        loginPresenter = new LoginPresenter();
        presenter = loginPresenter;
        loginPresenter.attachView(this);
        // Prefills the fields from values that onSuccess saved, or "" when nothing has been saved
        // yet. phoneTv and passWdTv must already be assigned by initViews at this point.
        SharedPreferences sp = getSharedPreferences("zjl", Context.MODE_PRIVATE);
        String us = sp.getString("us", "");
        String pw = sp.getString("pw", "");
        phoneTv.setText(us);
        passWdTv.setText(pw);
    }

    @Override
    public void initViews() {
        phoneTv = (TextView) findViewById(R.id.phoneTv);
        passWdTv = (TextView) findViewById(R.id.passWdTv);
        forgetPassWdTv = (TextView) findViewById(R.id.forgetPassWdTv);
        registerTv = (TextView) findViewById(R.id.registerTv);
        QQLogin = (SimpleDraweeView) findViewById(R.id.QQLogin);
        weChatLogin = (SimpleDraweeView) findViewById(R.id.weChatLogin);
        sinaLogin = (SimpleDraweeView) findViewById(R.id.sinaLogin);
        // setFlags replaces all paint flags with UNDERLINE alone, which is why anti-aliasing is
        // switched back on just below.
        forgetPassWdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPassWdTv.getPaint().setAntiAlias(true);
        registerTv.getPaint().setAntiAlias(true);
        backIconBtn = (ImageView) findViewById(R.id.backIconBtn);
        backLayout_new = (LinearLayout) findViewById(R.id.backLayout_new);
        one = (TextView)findViewById(R.id.one);
        three = (TextView)findViewById(R.id.three);


    }

    @Override
    public void initListeners() {
        findViewById(R.id.loginBtn).setOnClickListener(this);
        forgetPassWdTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        QQLogin.setOnClickListener(this);
        weChatLogin.setOnClickListener(this);
        sinaLogin.setOnClickListener(this);
        backIconBtn.setOnClickListener(this);
        backLayout_new.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setHeader() {
        super.setHeader();

    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.loginBtn:
                // Checks run in order: phone format, then non-empty password, then password length
                // 6 to 32. The first failure shows its toast. Only when all pass is a type-1
                // request sent, with no openId or token.
                Boolean isMobileValidity = GeneralUtils.isTel(phoneTv.getText().toString());
                Boolean isPasswordValidity = GeneralUtils.isNotNullOrZeroLenght(passWdTv.getText().toString());
                if (isMobileValidity) {
                    if (isPasswordValidity) {
                        if(passWdTv.length()<6||passWdTv.length()>32) {
                            showToast("请输入6～32位密码");
                        } else {
                            loginRequest(1, null, null);
                        }
                    }
                    else {
                        showToast("请输入密码");
                    }
                } else {
                    showToast("手机号格式不正确");
                }
                break;

            case R.id.forgetPassWdTv:
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
                break;

            case R.id.registerTv:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;

            case R.id.QQLogin:
                // The OAuth result arrives in authListener, which turns it into a login request.
                UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                break;

            case R.id.weChatLogin:
                UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;

            case R.id.sinaLogin:
                UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
                break;

            case R.id.backIconBtn:
            case R.id.backLayout_new:
                onBackPressed();
                break;

            default:
                break;
        }
        // Reached for every click, after the switch has handled it.
        super.onClick(view);
    }

    @Override
    public void clearEditContent() {
    }

    @Override
    public void onError(String msg, String tag) {
        showToast(msg);
    }

    @Override
    public void onSuccess(Object obj, String tag) {
        // Other tags are ignored. The fields are read when the response arrives, so the values
        // saved are whatever the fields hold at that moment, even after a third-party login.
        if (tag.equals("login")) {
            String phone = phoneTv.getText().toString();
            String pwd = passWdTv.getText().toString();
            LoginResponseBody responeBody = (LoginResponseBody) obj;
            showCompleteInfo(responeBody);
            MyPreferences.setToken(responeBody.getToken());
            EventBus.getDefault().post(Event.LOGIN_SUCCESS);
            // commit writes synchronously. The stored phone and password are what onCreate
            // prefills on the next visit.
            SharedPreferences sp = getSharedPreferences("zjl", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("us", phone);
            editor.putString("pw", pwd);
            editor.commit();

            // Posts Event.LOGIN instead of finishing directly, as onBackPressed below shows.
            onBackPressed();
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.logining);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * 第三方登录后的回调操作
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            hideLoading();
            // The platform is matched by enum name, and each platform reads its own keys. QQ uses
            // openid and access_token as type 3. WeChat uses openid and refresh_token as type 2.
            // Sina uses uid and accessToken as type 4. A null data map sends nothing.
            if (platform.name().equals("QQ")) {
                if (data != null) {
                    String openId = data.get("openid");
                    String loginToken = data.get("access_token");
                    loginRequest(3, openId, loginToken);
                }
            } else if (platform.name().equals("WEIXIN")) {
                if (data != null) {
                    String openId = data.get("openid");
                    String loginToken = data.get("refresh_token");
                    loginRequest(2, openId, loginToken);
                }
            } else if (platform.name().equals("SINA")) {
                if (data != null) {
                    String openId = data.get("uid");
                    String loginToken = data.get("accessToken");
                    loginRequest(4, openId, loginToken);
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideLoading();
            // If t.getMessage() is null, string concatenation shows "null" after the prefix.
            Toast.makeText(LoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoading();
        }

    };


    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);
        // Forwarding the result lets UMShareAPI finish the OAuth flow that doOauthVerify started
        // and call authListener.
        UMShareAPI.get(this).onActivityResult(requestcode, resultcode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the authorisation for all three platforms with the same listener, then releases
        // the UMShareAPI instance.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, authListener);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA, authListener);
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        UMShareAPI.get(this).onSaveInstanceState(savedInstanceState);
    }


    /**
     * 解析是否首次登录的标记
     */
    private void showCompleteInfo(LoginResponseBody responseBody) {
        Integer.parseInt(responseBody.getIsFirstLogin());
    }

    /**
     * 发起登录的请求
     *
     * @param loginType
     */
    private void loginRequest(int loginType, String openId, String loginToken) {
        // Account and password are always copied from the fields, even for third-party types.
        // openId and loginToken are null for type 1.
        String osVersion = Build.VERSION.RELEASE;
        LoginRequest request = new LoginRequest();
        request.setAccount(phoneTv.getText().toString());
        request.setPassword(passWdTv.getText().toString());
        request.setLoginType(loginType);
        request.setPushToken(MyPreferences.getPushToken());
        request.setLoginToken(loginToken);
        request.setOpenId(openId);
        request.setOsVersion(osVersion);
        request.setMobileType(GeneralUtils.getDeviceModel());
        request.setDeviceId(GeneralUtils.getDeviceId(this));

        loginPresenter.login(request);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back does not finish the activity by itself. It closes
        // only when onEventMainThread receives the posted LOGIN event.
        EventBus.getDefault().post(Event.LOGIN);
    }

    /**
     * Receives posted Event values on the main thread.
     */
    public void onEventMainThread(Event event) {

        // Any other Event value, including LOGIN_SUCCESS, is ignored here.
        if (event.equals(Event.LOGIN)) {
            this.finish();
        }
    }
}

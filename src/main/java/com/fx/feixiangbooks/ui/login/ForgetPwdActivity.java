/*
 * Lets a user reset a forgotten password by phone. onClick either checks the phone field and asks
 * ForgetPresenter for an SMS code, or checks the phone, code and both password fields and sends an
 * AlterPwdRequest. Results come back through onSuccess and onError, keyed by tag strings. A
 * getVerifyCode success starts a 180-second countdown on the fetch button, and a passwordRetrieval
 * success leaves the page. The countdown timer is the one piece of state shared by the click,
 * callback and destroy paths.
 */
package com.fx.feixiangbooks.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.login.AlterPwdRequest;
import com.fx.feixiangbooks.bean.login.ValidCodeRequest;
import com.fx.feixiangbooks.biz.login.ForgetPresenter;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

/**
 * 找回密码页面
 */
public class ForgetPwdActivity extends BaseActivity {

    private EditText etPhoneNo, etvalidCode, etPassword, etConPassword;
    private Button btnFetchCode, btnRegister;
    private ImageButton btnClearPhone, btnClearPwd, btnClearCPwd;
    /**
     * Null until the first code is sent. It is replaced on each later send and cancelled in
     * onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_forgetpwd);
        super.onCreate(savedInstanceState);
        // presenter is the base-class field, and onClick casts it back to ForgetPresenter, so it
        // must hold that type.
        presenter = new ForgetPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep changing
        // btnFetchCode after the page is destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {
        etPhoneNo = (EditText)findViewById(R.id.etPhone);
        etvalidCode = (EditText)findViewById(R.id.etCode);
        etPassword = (EditText)findViewById(R.id.etPassword);
        etConPassword = (EditText)findViewById(R.id.etConPassword);
        btnFetchCode = (Button)findViewById(R.id.btnFetchCode);
        btnRegister = (Button)findViewById(R.id.btnRegister);
        btnClearPhone = (ImageButton)findViewById(R.id.btnClearPhone);
        btnClearPwd = (ImageButton)findViewById(R.id.btnClearPwd);
        btnClearCPwd = (ImageButton)findViewById(R.id.btnClearConPwd);
    }

    @Override
    public void initListeners() {
        btnFetchCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnClearPhone.setOnClickListener(this);
        btnClearPwd.setOnClickListener(this);
        btnClearCPwd.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onError(String msg, String tag) {
        showToast(msg);
    }

    @Override
    public void onSuccess(Object obj, String tag) {
        // Tags must match these strings exactly; any other tag is ignored.
        if (tag.equals("getVerifyCode")) {
            showToast("短信验证码发送成功");
            // The earlier timer is cancelled first so that two timers never both rewrite the
            // button text.
            if (myCountDownTimer != null) {
                myCountDownTimer.cancel();
            }
            // 180000 ms in total with 1000 ms ticks locks the button for 180 seconds, counting
            // down as 179s, 178s and so on.
            myCountDownTimer = new MyCountDownTimer(180000, 1000);
            myCountDownTimer.start();
        } else if (tag.equals("passwordRetrieval")) {
            showToast("修改成功");
            // After a successful change, onBackPressed is called to leave the page.
            onBackPressed();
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
    public void setHeader() {
        super.setHeader();
        title.setText("找回密码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnFetchCode:
                // An empty number and a badly formatted number give the same toast. break skips
                // the request but still reaches super.onClick below.
                if (GeneralUtils.isNullOrZeroLenght(etPhoneNo.getText().toString())) {
                    showToast("请输入正确的手机号");
                    break;
                }

                if (!GeneralUtils.isTel(etPhoneNo.getText().toString())) {
                    showToast("请输入正确的手机号");
                    break;
                }

                ValidCodeRequest validCodeRequest = new ValidCodeRequest(etPhoneNo.getText().toString(),"2");
                ((ForgetPresenter)presenter).fetchValidCode(validCodeRequest);
                break;

            case R.id.btnRegister:
                if (GeneralUtils.isNullOrZeroLenght(etPhoneNo.getText().toString())) {
                    showToast(getResources().getString(R.string.inputPhoneNo));
                    break;
                }

                if (!GeneralUtils.isTel(etPhoneNo.getText().toString())) {
                    showToast(getResources().getString(R.string.inputPhoneNo));
                    break;
                }

                if (GeneralUtils.isNullOrZeroLenght(etvalidCode.getText().toString())) {
                    showToast(getResources().getString(R.string.inputValidCode));
                    break;
                }

                // length() counts the characters in the field. 6 to 32 inclusive passes, so 5 or
                // 33 characters are rejected.
                if (etPassword.length() < 6 || etPassword.length() > 32) {
                    showToast(getResources().getString(R.string.passwordwrong));
                    break;
                }

                // The confirmation gets its own length check, so a bad length shows the length
                // message before any mismatch message.
                if (etConPassword.length() < 6 || etConPassword.length() > 32) {
                    showToast(getResources().getString(R.string.passwordwrong));
                    break;
                }

                if (!etPassword.getText().toString().equals(etConPassword.getText().toString())) {
                    showToast("密码不匹配，请重新输入");
                    break;
                }

                // Constructor order is phone, password, code; the confirmation is set separately
                // on the request.
                AlterPwdRequest alterPwdRequest = new AlterPwdRequest(etPhoneNo.getText().toString(),
                        etPassword.getText().toString(), etvalidCode.getText().toString());
                alterPwdRequest.setConfirmPassword(etConPassword.getText().toString());
                ((ForgetPresenter)presenter).alterPassword(alterPwdRequest);
                break;

            case R.id.btnClearPhone:
                etPhoneNo.setText("");
                break;

            case R.id.btnClearPwd:
                etPassword.setText("");
                break;

            case R.id.btnClearConPwd:
                etConPassword.setText("");
                break;

            default:
                break;
        }
        // Reached for every click, including clicks that failed validation and broke out early.
        super.onClick(view);
    }

    /**
     * 获取手机验证码，倒计时
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable and colour are set again on every tick, which keeps the button locked
            // until onFinish unlocks it.
            btnFetchCode.setClickable(false);
            btnFetchCode.setBackgroundColor(Color.parseColor("#cccccc"));
            // Integer division drops the fraction, so 179400 ms left shows as "179s".
            String l = millisUntilFinished / 1000 + "s";
            btnFetchCode.setText(l);
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again with its active colour so a new code can be
            // requested.
            btnFetchCode.setText("重新获取验证码");
            btnFetchCode.setClickable(true);
            btnFetchCode.setBackgroundColor(Color.parseColor("#71c601"));
        }
    }
}

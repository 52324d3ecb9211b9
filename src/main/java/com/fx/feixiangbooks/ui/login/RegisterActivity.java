/*
 * Registration screen: it collects a phone number, an SMS code and a password typed twice, checks
 * them locally and passes requests to a RegisterPresenter, whose results come back through
 * onSuccess or onError with a tag string. A successful code request starts a 180-second countdown
 * that locks the fetch button. A successful registration stores the token, posts LOGIN_SUCCESS on
 * EventBus and replaces this screen with MainActivity. Each text field has a clear button shown
 * only while the field holds text, and the agreement checkbox toggles whether the register button
 * is enabled. Every click goes through the single onClick switch, which also forwards it to the
 * base class.
 */
package com.fx.feixiangbooks.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.login.LoginResponseBody;
import com.fx.feixiangbooks.bean.login.RegisterRequest;
import com.fx.feixiangbooks.bean.login.ValidCodeRequest;
import com.fx.feixiangbooks.biz.login.RegisterPresenter;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.MainActivity;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;

import de.greenrobot.event.EventBus;

/**
 * 注册Activity
 */

public class RegisterActivity extends BaseActivity {
    private EditText etPhoneNo;
    private EditText etvalidCode;
    private EditText etPassword;
    private Button btnFetchCode;
    private Button btnRegister;
    private EditText etConPassword;
    private ImageButton btnClearPhone;
    private ImageButton btnClearPwd;
    private ImageButton btnClearCPwd;
    private ImageButton btnClearYZM;
    /**
     * Parity flag for the agreement checkbox: odd means the register button is enabled. It starts
     * at 1 to match the checkbox being checked in initViews, so the first click makes it 2 and
     * disables registration.
     */
    private int value = 1;
    private TextView tvProtocols;
    private CheckBox cbProtocols;
    private LinearLayout protocal;
    /**
     * Countdown for the fetch-code button; a new one is created on each successful code request
     * and cancelled in onDestroy.
     */
    private MyCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The clear-button fields are dereferenced right after super.onCreate, so they must
        // already hold views by then, which requires initViews to have run during the base class
        // setup; otherwise these lines throw NullPointerException.
        setContentView(R.layout.activity_login_register);
        super.onCreate(savedInstanceState);
        // Attaching the presenter routes its results back to this activity's onSuccess and
        // onError.
        presenter = new RegisterPresenter();
        presenter.attachView(this);
        // Clear buttons start hidden because every field starts empty; the text watchers show them
        // once text is typed.
        btnClearPhone.setVisibility(View.GONE);
        btnClearPwd.setVisibility(View.GONE);
        btnClearCPwd.setVisibility(View.GONE);
        btnClearYZM.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        etPhoneNo = (EditText) findViewById(R.id.etPhone);
        etvalidCode = (EditText) findViewById(R.id.etCode);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etConPassword = (EditText) findViewById(R.id.etConPassword);
        btnFetchCode = (Button) findViewById(R.id.btnFetchCode);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        cbProtocols = (CheckBox) findViewById(R.id.cbProtocols);
        tvProtocols = (TextView) findViewById(R.id.tvProtocols);
        protocal = (LinearLayout) findViewById(R.id.protocol);
        btnClearPhone = (ImageButton) findViewById(R.id.btnClearPhone);
        btnClearPwd = (ImageButton) findViewById(R.id.btnClearPwd);
        btnClearCPwd = (ImageButton) findViewById(R.id.btnClearConPwd);
        btnClearYZM = (ImageButton) findViewById(R.id.btnClearYZM);
        // Underlines the agreement label so it reads as a link; a tap on the whole protocol row is
        // handled in onClick.
        tvProtocols.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvProtocols.getPaint().setAntiAlias(true);
        // Starting checked matches value = 1, so the register button starts enabled.
        cbProtocols.setChecked(true);
    }

    @Override
    public void initListeners() {
        btnFetchCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        protocal.setOnClickListener(this);
        btnClearPhone.setOnClickListener(this);
        btnClearPwd.setOnClickListener(this);
        btnClearCPwd.setOnClickListener(this);
        btnClearYZM.setOnClickListener(this);
        // The checkbox uses a click listener, so only user taps change value; the setChecked call
        // in initViews does not fire it.
        cbProtocols.setOnClickListener(this);
        // Each watcher sets its clear button from onTextChanged: visible for any non-empty text,
        // gone for empty text. Clearing a field through its button sets empty text, which fires
        // the watcher again and hides that button.
        etPhoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!"".equals(charSequence.toString())) {
                    btnClearPhone.setVisibility(View.VISIBLE);
                } else {
                    btnClearPhone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same pattern for the SMS code field and btnClearYZM.
        etvalidCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!"".equals(charSequence.toString())) {
                    btnClearYZM.setVisibility(View.VISIBLE);
                } else {
                    btnClearYZM.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!"".equals(charSequence.toString())) {
                    btnClearPwd.setVisibility(View.VISIBLE);
                } else {
                    btnClearPwd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etConPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!"".equals(charSequence.toString())) {
                    btnClearCPwd.setVisibility(View.VISIBLE);
                } else {
                    btnClearCPwd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Every failure, whatever its tag, is shown as a toast with the presenter's message.
     */
    @Override
    public void onError(String error, String tag) {
        showToast(error);
    }

    @Override
    public void onSuccess(Object data, String tag) {
        // The tag names the finished request: getVerifyCode for the SMS code, register for account
        // creation; any other tag is ignored.
        if (tag.equals("getVerifyCode")) {
            showToast("短信验证码发送成功");
            // 180000 ms with 1000 ms ticks gives a 180-second lockout; a tick with 179400 ms left
            // shows 179s.
            timer = new MyCountDownTimer(180000, 1000);
            timer.start();
        } else if (tag.equals("register")) {
            // The register result must be a LoginResponseBody; any other type makes this cast
            // throw ClassCastException.
            LoginResponseBody responseBody = (LoginResponseBody) data;
            saveToken(responseBody);
            showCompleteInfo(responseBody);

            // LOGIN_SUCCESS is posted before MainActivity starts; finish then removes the register
            // form, so Back does not return to it.
            EventBus.getDefault().post(Event.LOGIN_SUCCESS);
            startActivity(MainActivity.class, null);
            finish();
        }
    }

    private void showCompleteInfo(LoginResponseBody responseBody) {

    }

    /**
     * Only the token from the response is stored.
     */
    private void saveToken(LoginResponseBody responseBody) {
        MyPreferences.setToken(responseBody.getToken());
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
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the fetch button after the activity
        // is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long s) {
            // Each tick disables the button again and greys it; s is milliseconds left, so 59999
            // shows 59s.
            btnFetchCode.setClickable(false);
            btnFetchCode.setBackgroundColor(Color.parseColor("#cccccc"));
            btnFetchCode.setText(s / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is clickable again, with its green background
            // and retry label.
            btnFetchCode.setText("重新获取验证码");
            btnFetchCode.setClickable(true);
            btnFetchCode.setBackgroundColor(Color.parseColor("#71c601"));
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // title is inherited from BaseActivity and set after super.setHeader has run.
        title.setText("新用户注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protocol:
                // Marks the checkbox selected, which is a view state separate from checked, and
                // opens the agreement page; value and the register button stay as they were.
                cbProtocols.setSelected(true);
                Intent mIntent = new Intent(RegisterActivity.this, ProtocolsActivity.class);
                startActivity(mIntent);
                break;
            case R.id.btnFetchCode:
                // An empty phone number and one rejected by GeneralUtils.isTel both show the same
                // inputPhoneNo prompt.
                if (GeneralUtils.isNullOrZeroLenght(etPhoneNo.getText().toString())) {
                    showToast(getResources().getString(R.string.inputPhoneNo));
                } else {
                    if (GeneralUtils.isTel(etPhoneNo.getText().toString())) {
                        ValidCodeRequest requestBody = new ValidCodeRequest(etPhoneNo.getText().toString(), "1");
                        ((RegisterPresenter) presenter).fetchValidCode(requestBody);
                    } else {
                        showToast(getResources().getString(R.string.inputPhoneNo));
                    }
                }
                break;
            case R.id.btnRegister:
                // Checks run in order and stop at the first failure: phone present, phone valid,
                // code present, password length, confirmation length, then equality. For example,
                // a 5-character password stops at the length check even when both entries match.
                if (GeneralUtils.isNullOrZeroLenght(etPhoneNo.getText().toString())) {
                    showToast(getResources().getString(R.string.inputPhoneNo));
                } else if (!GeneralUtils.isTel(etPhoneNo.getText().toString())) {
                    showToast(getResources().getString(R.string.inputPhoneNo));
                } else if (GeneralUtils.isNullOrZeroLenght(etvalidCode.getText().toString())) {
                    showToast(getResources().getString(R.string.inputValidCode));
                } else {
                    // EditText.length() counts characters; 6 to 32 inclusive passes, so 6 and 32
                    // are accepted, while 5 and 33 are not.
                    if (etPassword.length() < 6 || etPassword.length() > 32) {
                        showToast(getResources().getString(R.string.passwordwrong));
                    } else {
                        if (etConPassword.length() < 6 || etConPassword.length() > 32) {
                            showToast(getResources().getString(R.string.passwordwrong));
                        } else {
                            if(etPassword.getText().toString().equals(etConPassword.getText().toString())){
                                // The request also carries the push token from MyPreferences, read
                                // at the moment of submitting.
                                RegisterRequest requestBody = new RegisterRequest(etPhoneNo.getText().toString(), etPassword.getText().toString(), etvalidCode.getText().toString(), MyPreferences.getPushToken());
                                ((RegisterPresenter) presenter).register(requestBody);
                            }else {
                                showToast("密码不匹配，请重新输入");
                            }

                        }
                    }
                }
                break;
            case R.id.btnClearPhone:
                // Setting empty text fires the field's watcher, which hides this clear button.
                etPhoneNo.setText("");
                break;
            case R.id.btnClearPwd:
                etPassword.setText("");
                break;
            case R.id.btnClearConPwd:
                etConPassword.setText("");
                break;
            case R.id.btnClearYZM:
                etvalidCode.setText("");
                break;
            case R.id.cbProtocols:
                // The background drawable is swapped along with the enabled state. For example,
                // three clicks from the start give value 4, which is even, so registration is
                // disabled.
                value++;
                if (value % 2 == 1) {
                    btnRegister.setEnabled(true);
                    btnRegister.setBackground(getResources().getDrawable(R.mipmap.corner_btn_bg));
                } else {
                    btnRegister.setEnabled(false);
                    btnRegister.setBackground(getResources().getDrawable(R.mipmap.new_mine_yiqiandao));
                }
                break;

        }
        // Every click, including those handled above, is also passed to BaseActivity.onClick.
        super.onClick(v);
    }
}

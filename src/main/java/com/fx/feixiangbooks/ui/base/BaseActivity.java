/*
 * Gives every screen the same lifecycle. onCreate registers with EventBus, binds the shared header
 * and error/empty views by id, and wires the back and reload buttons to onClick; then it runs the
 * subclass hooks in a fixed order. onDestroy undoes this: it closes the progress dialog, detaches
 * the presenter if one is set, cancels this screen's HTTP requests and unregisters from EventBus.
 * Presenter results come back through the IMvpView callbacks, and the dialog, toast, keyboard and
 * navigation helpers are shared so each screen need not repeat them.
 */
package com.fx.feixiangbooks.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.biz.IMvpView;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.OkHttpUtil;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import de.greenrobot.event.EventBus;

/**
 * 所有界面的基类。
 * 子类先 setContentView 再调 super.onCreate：这里绑定公共标题栏（common_header）和
 * 错误/空内容视图（common_error），再依次执行 initViews、initListeners、initData、setHeader。
 * 布局里没有的公共视图为 null。
 */
public abstract class BaseActivity extends AppCompatActivity implements IMvpView,
        View.OnClickListener, CreateInit, PresentationLayerFunc, PublishActivityCallBack {

    /** 请求的标签：界面的类名，与 presenter 的 getName() 一致，界面关闭时按它取消请求 */
    public String TAG = getClass().getSimpleName();

    /** 网络请求失败时 onError 收到的提示，与网络层一致 */
    public static String NETWORK_ERROR = OkHttpUtil.NETWORK_ERROR;

    /**
     * Set by a subclass when it creates its presenter, so that onDestroy can detach this view from
     * it; it stays null for screens without one.
     */
    protected BasePresenter presenter;

    /** 标题栏 */
    protected View back;
    protected TextView title;
    protected TextView right;
    protected ImageView iconRight;
    protected ImageView iconRight2;
    protected View iconLayout;
    protected View iconLayout2;

    /** 网络错误、无内容、加载中 */
    protected View internetErrorLayout;
    protected View reloadBtn;
    protected View noContentLayout;
    protected View noContentVoiceLayout;
    protected View dataLoadingLayout;

    /**
     * Created on first use and then kept, so repeated showProgressDialog calls update one dialog
     * instead of stacking new ones.
     */
    private ProgressDialog progressDialog;
    /**
     * Only toastAll uses this; showToast always builds a fresh Toast.
     */
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus registration looks for a subscriber method, and the empty onEventMainThread
        // below gives every subclass one; onDestroy unregisters so events stop reaching a
        // destroyed screen.
        EventBus.getDefault().register(this);

        back = findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        right = (TextView) findViewById(R.id.tv_right);
        iconRight = (ImageView) findViewById(R.id.icon_right);
        iconRight2 = (ImageView) findViewById(R.id.icon_right2);
        iconLayout = findViewById(R.id.icon_Layout);
        iconLayout2 = findViewById(R.id.icon_Layout2);
        internetErrorLayout = findViewById(R.id.internet_error_layout);
        reloadBtn = findViewById(R.id.reloadBtn);
        noContentLayout = findViewById(R.id.no_content);
        noContentVoiceLayout = findViewById(R.id.no_content_voice);
        dataLoadingLayout = findViewById(R.id.dataLoadingLayout);

        // Only back and reload are wired here, both to onClick; subclasses that override onClick
        // call super to keep the back handling.
        if (back != null) {
            back.setOnClickListener(this);
        }
        if (reloadBtn != null) {
            reloadBtn.setOnClickListener(this);
        }

        // Hook order matters to subclasses: initData runs before setHeader, so a title read from
        // the Intent in initData is ready when setHeader shows it.
        initViews();
        initListeners();
        initData();
        setHeader();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        hideProgressDialog();
        if (presenter != null) {
            presenter.detachView(this);
        }
        // Requests are cancelled by TAG, the runtime subclass name such as AdvDetailActivity; if
        // no HTTP bridge is registered under this key, nothing is cancelled.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        if (okHttpManager != null) {
            okHttpManager.cancelActivityRequest(TAG);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 标题栏返回键关闭界面；其余点击由子类的 onClick 处理。
     */
    @Override
    public void onClick(View v) {
        // Other ids fall through with no action, so subclasses add their own cases after calling
        // super.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * EventBus 的订阅方法，子类覆盖它处理各自关心的事件。
     */
    public void onEventMainThread(Event event) {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setHeader() {
    }

    @Override
    public void showLoading() {
        // Default loading indicator for presenter callbacks: the shared progress dialog with the
        // R.string.loading text.
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showProgressDialog(int Tag) {
        // A finishing activity can no longer show a dialog window, so the request is dropped.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Touching outside does not close it; hideProgressDialog or onDestroy does.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Tag is a string resource id; the text is replaced on every call, even while the dialog
        // is already showing.
        progressDialog.setMessage(getString(Tag));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String str) {
        // Each call builds a new Toast, so rapid calls queue up and show one after another.
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 复用同一个 Toast，新的提示替换正在显示的提示。
     */
    public void toastAll(String str) {
        if (mToast == null) {
            mToast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(str);
        }
        mToast.show();
    }

    @Override
    public void hideSoftKeyboard(View window) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(window.getWindowToken(), 0);
    }

    @Override
    public void showSoftKeyboard(View window) {
        // Focus comes first because showSoftInput acts on the view that currently has focus.
        window.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(window, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * @return true：没有保存登录的 token（未登录）
     */
    public boolean isToken() {
        // A null token and an empty token both count as logged out.
        return TextUtils.isEmpty(MyPreferences.getToken());
    }

    /** 打开登录页 */
    public void login() {
        // No bundle is passed, so LoginActivity starts without extras.
        startActivity(LoginActivity.class, null);
    }

    /** 打开登录页 */
    public void showLoginPage() {
        login();
    }

    @Override
    public void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void openActivityForResult(Class<?> activityClass, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this activity's onActivityResult with the given requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setResultOk(Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result is set before finish so the calling screen receives RESULT_OK together with
        // the extras.
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Gives every Fragment the shared helpers of the activity base. onCreate registers with EventBus,
 * and onDestroy closes the progress dialog, detaches whichever presenter fields are set, cancels
 * HTTP requests tagged with the fragment's class name and unregisters. Unlike the activity base,
 * it binds no header views and runs none of the init hooks. The dialog, toast and result helpers
 * take the host activity and do nothing while it is absent; the keyboard helpers use the passed
 * view's context instead.
 */
package com.fx.feixiangbooks.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.biz.IMvpView;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import de.greenrobot.event.EventBus;

/**
 * 所有 Fragment 的基类。
 * 子类在自己的 onCreateView 里填充 view 并调用 initViews/initData 等，这里不再调用。
 */
public abstract class BaseFragment extends Fragment implements IMvpView, CreateInit,
        PresentationLayerFunc, PublishActivityCallBack {

    /** 子类在 onCreateView 里填充的根视图 */
    protected View view;

    /**
     * There are two presenter slots and a subclass may use either; onDestroy detaches each one
     * that is set.
     */
    protected HttpPresenter mPresenter;

    protected BasePresenter presenter;

    /**
     * Created on first use with the host activity as its context, since a dialog needs an activity
     * window.
     */
    private ProgressDialog progressDialog;
    private Toast mToast;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows onCreate and onDestroy, not the view, so events still arrive while
        // the view is destroyed but the fragment lives on, for example on the back stack.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The dialog is closed first so it is not left open on a host activity that may keep
        // running.
        hideProgressDialog();
        if (mPresenter != null) {
            mPresenter.detachView(this);
        }
        if (presenter != null) {
            presenter.detachView(this);
        }
        // 请求的标签是视图的类名（presenter.getName()）
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        if (okHttpManager != null) {
            // If no HTTP bridge is registered under this key, no request is cancelled.
            okHttpManager.cancelActivityRequest(getClass().getSimpleName());
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showProgressDialog(int Tag) {
        FragmentActivity activity = getActivity();
        // With a detached or finishing host there is no window to show a dialog on, so the call is
        // dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Tag is a string resource id; the text is replaced on each call, and show runs only while
        // the dialog is hidden.
        progressDialog.setMessage(getString(Tag));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String str) {
        // Skipped silently when the fragment has no host activity.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 复用同一个 Toast，新的提示替换正在显示的提示。
     */
    public void toastAll(String str) {
        if (getActivity() == null) {
            return;
        }
        if (mToast == null) {
            // Built on the application context, so the kept Toast does not hold on to the
            // activity.
            mToast = Toast.makeText(getActivity().getApplicationContext(), str, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(str);
        }
        mToast.show();
    }

    @Override
    public void hideSoftKeyboard(View window) {
        // Takes the input service from the view's own context rather than the host activity.
        InputMethodManager imm = (InputMethodManager) window.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(window.getWindowToken(), 0);
    }

    @Override
    public void showSoftKeyboard(View window) {
        window.requestFocus();
        InputMethodManager imm = (InputMethodManager) window.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(window, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * @return true：没有保存登录的 token（未登录）
     */
    public boolean isToken() {
        return TextUtils.isEmpty(MyPreferences.getToken());
    }

    /** 打开登录页 */
    public void login() {
        // Launches from the host activity through startActivity below, with no extras.
        startActivity(LoginActivity.class, null);
    }

    @Override
    public void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void openActivityForResult(Class<?> activityClass, int requestCode, Bundle bundle) {
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        Intent intent = new Intent(getActivity(), activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setResultOk(Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result and finish go to the host activity, closing the whole screen and not just
        // this fragment.
        activity.setResult(FragmentActivity.RESULT_OK, intent);
        activity.finish();
    }
}

/*
 * Collects a problem description and optional contact text and submits them as a complaint. The
 * complaint names its target by type, business id and an item key/value pair taken from the
 * launching intent. Submitting needs a saved login token; without one the login screen opens
 * instead. quitValue is 1 while a request is in flight, so back presses only show a wait message
 * until onError sets it back to 0. Success posts SUBMIT_COMPLAIN_SUCCESS on the default EventBus
 * and closes the screen, and a passing word-filter check result starts the same submission.
 */
package com.fx.feixiangbooks.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.ChatGuoLvResponse;
import com.fx.feixiangbooks.bean.mine.SubmitComplainRequest;
import com.fx.feixiangbooks.biz.mine.SubmitComplainPresenter;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import de.greenrobot.event.EventBus;

/**
 * 投诉
 */
public class SubmitComplainActivity extends BaseActivity {

    private String type;
    private String businessId;
    private String itemKey;
    private String itemValue;
    /**
     * 1 while a submit request is pending and 0 otherwise. It gates the back key.
     */
    private int quitValue;
    private EditText contentEt;
    private EditText contactEt;
    private SubmitComplainPresenter submitComplainPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_describe);
        super.onCreate(savedInstanceState);
        submitComplainPresenter=new SubmitComplainPresenter();
        presenter=submitComplainPresenter;
        submitComplainPresenter.attachView(this);
        // The launching intent must carry an extras bundle; otherwise getExtras returns null and
        // these reads throw.
        type=getIntent().getExtras().getString("type");
        businessId=getIntent().getExtras().getString("businessId");
        itemValue=getIntent().getExtras().getString("itemValue");
        itemKey=getIntent().getExtras().getString("itemKey");
    }

    private void submitComplain(){
        SubmitComplainRequest request=new SubmitComplainRequest();
        request.setType(type);
        request.setBusinessId(businessId);
        request.setItemKey(itemKey);
        request.setItemValue(itemValue);
        // Both fields are trimmed. Only the content is checked in onClick, so the contact may be
        // empty.
        request.setContent(contentEt.getText().toString().trim());
        request.setContact(contactEt.getText().toString().trim());
        submitComplainPresenter.submitComplain(request);
    }

    @Override
    public void initViews() {
        contentEt=(EditText)findViewById(R.id.contentEt);
        contactEt=(EditText)findViewById(R.id.contactEt);

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("问题描述");
        iconRight.setImageResource(R.mipmap.new_save_fx);
        iconRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        switch (id){
            case R.id.icon_right:
                // Content made only of whitespace counts as empty and stops the submit.
                if (TextUtils.isEmpty(contentEt.getText().toString().trim())){
                    showToast("请输入问题描述");
                    return;
                }
                boolean isLogin = !TextUtils.isEmpty(MyPreferences.getToken());
                if (isLogin){
                    // The flag is raised before the request goes out, so back is blocked at once.
                    quitValue = 1;
                    submitComplain();
                }else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.submitComplainLayout:
                hideSoftKeyboard(v);
                break;
        }
    }

    @Override
    public void onError(String errorCode, String event) {
        // Clearing the flag lets back work again after any failure.
        quitValue = 0;
        // Code "203" clears the stored token and opens login; any other code is shown as a toast.
        if(errorCode.equals("203")){
            MyPreferences.setToken("");
            startActivity(LoginActivity.class,null);
        }else {
            showToast(errorCode);
        }
    }

    @Override
    public void onSuccess(Object data, String event) {
        if (event.equals("complaint/submit")){
            showToast("您的反馈是飞象前进的动力！");
            // Other parts of the app learn of the submission through this event before the screen
            // finishes.
            EventBus.getDefault().post(Event.SUBMIT_COMPLAIN_SUCCESS);
            finish();
        }
        //敏感词检查结果
        if (event.equals("http://www.hoapi.com/index.php/Home/Api/check")){
            ChatGuoLvResponse response=(ChatGuoLvResponse) data;
            // Only a passing check submits. Otherwise the user is asked to change the text, and
            // quitValue is left as it was.
            if (response.isStatus()) {
                quitValue = 1;
                submitComplain();
            }else {
                showToast("您上传的内容中包含不当词语，请修改");
            }
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.saving);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }


    @Override
    public void onBackPressed() {
        // While a request is pending, the press is swallowed and a wait toast is shown.
        if (quitValue == 1){
            Toast.makeText(this,"正在提交您的反馈，请等待",Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is checked here as well as in onBackPressed. The method returns false for every
        // key, so it never reports a key as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && quitValue == 1) {
            Toast.makeText(this,"正在提交您的反馈，请等待",Toast.LENGTH_SHORT).show();
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }
}

/*
 * Shows the user's points and a month calendar of sign-in days, and lets the user sign in for
 * today. onCreate attaches a MyScorePresenter and requests the score. The my/integral response is
 * stored in myScoreData, and initData fills the text views and rebuilds the calendar from the
 * body's day list. The sign button sends a sign-in request; once that succeeds the score is
 * fetched again and the page is redrawn from the new data. The picker can also call signIn, which
 * marks today on the calendar locally.
 */
package com.fx.feixiangbooks.ui.mine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.mine.MyScoreBody;
import com.fx.feixiangbooks.bean.mine.MyScoreRequest;
import com.fx.feixiangbooks.bean.mine.MyScoreResponse;
import com.fx.feixiangbooks.bean.mine.MyScoreSignRequest;
import com.fx.feixiangbooks.biz.mine.MyScorePresenter;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.mydatepicker.DPCManager;
import com.fx.feixiangbooks.mydatepicker.DPDecor;
import com.fx.feixiangbooks.mydatepicker.DPMode;
import com.fx.feixiangbooks.mydatepicker.SignDatePicker;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registered as the picker's OnClickSignIn in initSignDatePicker, so the picker calls signIn on
 * this activity.
 */
public class MyScoreActivity extends BaseActivity implements SignDatePicker.OnClickSignIn{

    private TextView signTimeTv,signFlagTv,scoreRule,signTv,alreadySignTv,myScoreTv,signTimes,signTask;
    private LinearLayout signBtn;
    private SimpleDraweeView signIcon;
    private ScrollView scrollView;

    private SignDatePicker datePicker; // 日历签到控件
    private DPCManager dpcManager;
    /**
     * Decor dates as unpadded year-month-day strings, rebuilt in initSignDatePicker and extended
     * by signIn; empty until myScoreData arrives.
     */
    private ArrayList<String> signedDates;
    /**
     * Device date when the calendar was last set up; Calendar.MONTH is zero-based, so the shown
     * month is month + 1.
     */
    private int year,month,day;

    private MyScorePresenter myScorePresenter;
    /**
     * Body of the last my/integral response; null until the first one arrives, which initData and
     * initSignDatePicker both check.
     */
    private MyScoreBody myScoreData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_score);
        super.onCreate(savedInstanceState);
        presenter = myScorePresenter = new MyScorePresenter();
        myScorePresenter.attachView(this);
        // scrollView is assigned only in initViews, so this line relies on initViews having run
        // inside super.onCreate; the content stays hidden until initData has a body to show.
        scrollView.setVisibility(View.INVISIBLE);

        getMyScore();
    }

    //获取积分
    private void getMyScore() {
        MyScoreRequest request = new MyScoreRequest();
        // Handled by the my/integral branch of onSuccess.
        myScorePresenter.getMyScore(request);
    }
    //积分签到
    private void scoreSign(){
        MyScoreSignRequest request = new MyScoreSignRequest();
        // Handled by the my/integralSign branch of onSuccess, which refetches the score rather
        // than updating the views itself.
        myScorePresenter.getMyScoreSign(request);
    }

    @Override
    public void initViews() {
        signTimeTv = (TextView) findViewById(R.id.signTimeTv);
        signFlagTv = (TextView) findViewById(R.id.signFlagTv);
        scoreRule = (TextView) findViewById(R.id.scoreRule);      //积分规则
        scoreRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        scoreRule.getPaint().setAntiAlias(true); //抗锯齿
        signBtn = (LinearLayout) findViewById(R.id.signBtn);
        signIcon = (SimpleDraweeView) findViewById(R.id.signIcon);
        signTv = (TextView) findViewById(R.id.signTv);
        alreadySignTv = (TextView) findViewById(R.id.alreadySignTv);
        myScoreTv = (TextView) findViewById(R.id.myScoreTv);
        signTimes = (TextView) findViewById(R.id.signTimes);
        signTask = (TextView) findViewById(R.id.signTask);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        datePicker = (SignDatePicker) findViewById(R.id.datePicker);

        // Runs while myScoreData is still null, so the first calendar has no sign-in marks;
        // initData calls it again once the body arrives.
        initSignDatePicker();
    }

    //初始化日历签到
    private void initSignDatePicker() {
        dpcManager = DPCManager.getInstance();
        // Cleared before the decor dates are set again, since this method runs a second time from
        // initData.
        dpcManager.clearnDATE_CACHE(); //清缓存

        //绘制签到背景
        signedDates = new ArrayList<>();
        if (myScoreData != null)
        {
            signedDates.addAll(initSignDate());
        }
        dpcManager.setDecorBG(signedDates); //初始化签到日期

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // setDate takes a one-based month, hence month + 1; the title shows the same year and
        // month.
        datePicker.setDate(year, month + 1);
        signTimeTv.setText("签到日历" + "  " + year + "-" + (month+1));
        datePicker.setMode(DPMode.NONE);
        datePicker.setFestivalDisplay(false);
        datePicker.setTodayDisplay(false);
        datePicker.setHolidayDisplay(false);
        datePicker.setDeferredDisplay(false);
        datePicker.setIsScroll(false); //是否可以滚动
        datePicker.setOnClickSignIn(this);

        // Draws a hollow theme-green ring, 5 px wide, centred in the rect it is given, with a
        // radius of a quarter of the rect's width, e.g. 25 px for a 100 px cell.
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                Paint mCirclePaint = new Paint();
                mCirclePaint.setAntiAlias(true);
                mCirclePaint.setColor(getResources().getColor(R.color.theme_green));
                mCirclePaint.setStrokeWidth(5);
                mCirclePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4.0F, mCirclePaint);
            }
        });
    }

    //点击签到
    @Override
    public void signIn() {
        // Rebuilt from signedDates plus today, so days already marked stay circled.
        dpcManager.clearnDATE_CACHE();
        // Built without leading zeros so it matches the strings initSignDate produces; e.g. a
        // month field of 2 and day 7 give the year followed by -3-7.
        String today = year + "-" + (month + 1) + "-" + day;
        // Not checked for duplicates; signIn only changes the local marks and views and sends no
        // request itself.
        signedDates.add(today);
        dpcManager.setDecorBG(signedDates);
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                Paint mCirclePaint = new Paint();
                mCirclePaint.setAntiAlias(true);
                mCirclePaint.setColor(getResources().getColor(R.color.theme_green));
                mCirclePaint.setStrokeWidth(5);
                mCirclePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4.0F, mCirclePaint);

            }
        });
        // Forces a redraw so the new ring appears at once.
        datePicker.invalidate();
        // The same already-signed state that initData applies when isSign is 1.
        signFlagTv.setText("已签到");
        signIcon.setVisibility(View.GONE);
        signTv.setVisibility(View.GONE);
        alreadySignTv.setVisibility(View.VISIBLE);
        signBtn.setBackgroundResource(R.mipmap.new_mine_yiqiandao);
        signFlagTv.setBackgroundResource(R.mipmap.new_mine_yiqiandao);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("每日签到");
    }

    @Override
    public void initListeners() {
        findViewById(R.id.signBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.signBtn:
                scoreSign();
                break;
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // A network error shows the retry layout; code 203 clears the stored token and opens
        // login; any other code is shown as a toast of the code itself.
        if (errorCode.equals(NETWORK_ERROR))
        {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else if(errorCode.equals("203"))
        {
            MyPreferences.setToken("");
            startActivity(LoginActivity.class, null);
        } else {
            showToast(errorCode);
        }
    }

    @Override
    public void onSuccess(Object data, String api) {
        if (api.equals("my/integral"))
        {
            MyScoreResponse response = (MyScoreResponse) data;
            myScoreData = response.getBody();
            initData();
        }
        if (api.equals("my/integralSign"))
        {
            getMyScore();
        }
        // Posted after every successful response, whichever api it came from.
        EventBus.getDefault().post(Event.LOGIN_SUCCESS); //发送eventBus
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    //初始化日历的数据
    private List<String> initSignDate() {
        List<String> list = new ArrayList<>();
        // Each entry is split on '-', and month and day are parsed as integers to drop leading
        // zeros, so parts 03 and 05 become 3 and 5, matching what signIn builds. Each entry needs
        // three dash-separated parts.
        for(String str : myScoreData.getDays())
        {
            String[] strs = str.split("-");
            Integer m =Integer.valueOf(strs[1]);
            Integer d =Integer.valueOf(strs[2]);
            list.add(strs[0] + "-" + m + "-" + d);
        }
        return list;
    }

    //初始化页面数据
    @Override
    public void initData() {
        // While the body is null nothing is shown or rebuilt, and the scroll view stays hidden.
        if (myScoreData != null) {
            scrollView.setVisibility(View.VISIBLE);

            myScoreTv.setText(String.format("我的积分：%s", myScoreData.getIntegral()));
            signTimes.setText("连续签到" + myScoreData.getSignNum() + "天");
            signTask.setText(myScoreData.getContinueNum() + "/" + myScoreData.getContinueDays() + " 已完成");

            // Compared as the string 1; any other value leaves the sign button in its default
            // look.
            if (myScoreData.getIsSign().equals("1"))
            {
                signFlagTv.setText("已签到");
                signIcon.setVisibility(View.GONE);
                signTv.setVisibility(View.GONE);
                alreadySignTv.setVisibility(View.VISIBLE);
                signBtn.setBackgroundResource(R.mipmap.new_mine_yiqiandao);
                signFlagTv.setBackgroundResource(R.mipmap.new_mine_yiqiandao);
            }
            // Rebuilt now that myScoreData is set, so initSignDate supplies the signed days.
            initSignDatePicker();
        }
    }
}

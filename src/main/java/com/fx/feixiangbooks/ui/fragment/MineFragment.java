/*
 * Shows the user's own page: avatar, nickname, description, three counters and a message icon, all
 * filled from the "my/v2.0.0/homePage" request. onResume decides what to show each time the
 * fragment comes back. With no stored token it resets every field to its default and shows the
 * login prompt; otherwise it requests the profile. onSuccess fills the fields and stores the
 * nickname, and onError shows the login prompt for a login error. Login events also request the
 * profile again, and the buttons either open the login screen or pass a type number to
 * ToActUtils.mineToAct.
 */
package com.fx.feixiangbooks.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.MineAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.util.ToActUtils;
import com.fx.feixiangbooks.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private TextView fragment_mine_no_login;
    private TextView fragment_mine_read;
    private TextView fragment_mine_record;
    private TextView fragment_mine_course;
    private RecyclerView fragment_mine_recycler;
    private MineAdapter adapter;
    private ImageView fragment_mine_news;
    private CircleImageView fragment_mine_avatar;
    private TextView fragment_mine_nick;
    private TextView fragment_mine_introduce;
    private boolean scrollToFirst = true;
    private ScrollView fragment_mine_scroll;
    private ImageView fragment_mine_set;
    private ImageView fragment_mine_subscribe;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews reads from view, so the layout must be inflated first; initData is empty, so
        // the profile request is sent from onResume.
        view = inflater.inflate(R.layout.fragment_mine, null);

        initViews();
        initData();
        return view;
    }

    @Override
    public void onError(String error, String requestCode) {
        // A login error shows the login prompt; any other error is shown as a short message.
        if ("请登录".equals(error)) {
            fragment_mine_no_login.setVisibility(View.VISIBLE);
            return;
        }
        Toast.makeText(view.getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object response, String requstCode) {
        if ("my/v2.0.0/homePage".equals(requstCode)) {
            // A successful profile response means the user is logged in, so the login prompt is
            // hidden.
            fragment_mine_no_login.setVisibility(View.GONE);
            Map<String, Object> map = (Map<String, Object>) response;

            String desc = (String) map.get("desc");
            fragment_mine_introduce.setText(desc);

            String photo = (String) map.get("photo");
            // Glide loads the photo into the avatar and shows the default avatar both while
            // loading and on failure, with disk caching for all versions.
            Glide.with(getActivity()).load(photo).placeholder(R.mipmap.new_moren_touxiang).error(R.mipmap.new_moren_touxiang).diskCacheStrategy(DiskCacheStrategy.ALL).into(fragment_mine_avatar);

            // The casts require these counts to be Double in the map; a value of another type
            // throws ClassCastException.
            int lookNum = GeneralUtils.doubleToInt((Double) map.get("lookNum"));
            int readNum = GeneralUtils.doubleToInt((Double) map.get("readNum"));
            int soundNum = GeneralUtils.doubleToInt((Double) map.get("soundNum"));

            // readNum goes to the read counter, soundNum to the record counter and lookNum to the
            // course counter.
            fragment_mine_read.setText(readNum + "");
            fragment_mine_record.setText(soundNum + "");
            fragment_mine_course.setText(lookNum + "");


            String nickName = (String) map.get("nickName");
            fragment_mine_nick.setText(nickName);
            // The nickname is saved in MyPreferences as well as shown.
            MyPreferences.setNickName(nickName);

            // isMsg is cast to a primitive double, so it must be present in the map. A value of 0
            // shows the plain message icon, and any other value shows the other icon.
            int msgNews = GeneralUtils.doubleToInt((double) map.get("isMsg"));
            if (msgNews == 0) {
                fragment_mine_news.setImageResource(R.mipmap.news);
            } else {
                fragment_mine_news.setImageResource(R.mipmap.more_news);
            }
        }
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void initViews() {
        mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        fragment_mine_scroll = (ScrollView) view.findViewById(R.id.fragment_mine_scroll);
        fragment_mine_no_login = (TextView) view.findViewById(R.id.fragment_mine_no_login);
        fragment_mine_no_login.setOnClickListener(this);

        fragment_mine_subscribe = (ImageView) view.findViewById(R.id.fragment_mine_subscribe);
        fragment_mine_subscribe.setOnClickListener(this);
        fragment_mine_set = (ImageView) view.findViewById(R.id.fragment_mine_set);
        fragment_mine_set.setOnClickListener(this);

        //消息
        fragment_mine_news = (ImageView) view.findViewById(R.id.fragment_mine_news);
        fragment_mine_read = (TextView) view.findViewById(R.id.fragment_mine_read);
        fragment_mine_record = (TextView) view.findViewById(R.id.fragment_mine_record);
        fragment_mine_course = (TextView) view.findViewById(R.id.fragment_mine_course);
        fragment_mine_news.setOnClickListener(this);
        fragment_mine_avatar = (CircleImageView) view.findViewById(R.id.fragment_mine_avatar);
        fragment_mine_avatar.setOnClickListener(this);
        fragment_mine_nick = (TextView) view.findViewById(R.id.fragment_mine_nick);
        fragment_mine_introduce = (TextView) view.findViewById(R.id.fragment_mine_introduce);

        //"全部"下各项
        fragment_mine_recycler = (RecyclerView) view.findViewById(R.id.fragment_mine_recycler);
        // The three-column grid does not take focus, so it cannot pull focus inside the scroll
        // view.
        fragment_mine_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        fragment_mine_recycler.setFocusable(false);
        adapter = new MineAdapter(getActivity());
        fragment_mine_recycler.setAdapter(adapter);

    }






    @Override
    public void onResume() {
        super.onResume();
        // With no stored token, every field is reset so that data from a previous login does not
        // stay on screen.
        if (TextUtils.isEmpty(MyPreferences.getToken())) {
            fragment_mine_introduce.setText("");
            fragment_mine_avatar.setImageResource(R.mipmap.new_moren_touxiang);
            fragment_mine_read.setText("0");
            fragment_mine_record.setText("0");
            fragment_mine_course.setText("0");
            fragment_mine_nick.setText("");
            fragment_mine_news.setImageResource(R.mipmap.news);
            fragment_mine_no_login.setVisibility(View.VISIBLE);
        } else {
            getMineData();
            fragment_mine_no_login.setVisibility(View.GONE);
        }

    }

    private void getMineData() {
        /*账户信息*/
        HashMap<String, Object> param = new HashMap<>();
        mPresenter.httpRequest("my/v2.0.0/homePage", param, false);
    }


    @Override
    public void onEventMainThread(Event event) {
        super.onEventMainThread(event);
        // LOGIN_SUCCESS requests the profile only when isToken() returns false, while LOGIN always
        // requests it.
        if (event.equals(Event.LOGIN_SUCCESS) && !isToken()) {
            getMineData();
        } else if (event.equals(Event.LOGIN)) {
            getMineData();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_mine_no_login://登录
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.fragment_mine_subscribe://预约
                // Each button passes its own type number (9 to 12) to ToActUtils.mineToAct, which
                // picks the screen to open.
                isLogin(9);
                break;
            case R.id.fragment_mine_set://设置
                isLogin(10);
                break;
            case R.id.fragment_mine_news://消息
                isLogin(11);
                // The icon is reset to the plain one as soon as the tap happens, without waiting
                // for a new response.
                fragment_mine_news.setImageResource(R.mipmap.news);
                break;
            case R.id.fragment_mine_avatar://修改个人信息
                isLogin(12);
        }
    }

    /**
     * Forwards the activity and the type to ToActUtils.mineToAct; the method does no check of its
     * own.
     */
    public void isLogin(int type) {
        ToActUtils.mineToAct(getActivity(), type);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setHeader() {

    }
}

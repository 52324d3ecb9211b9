/*
 * Builds a month calendar in a seven-column grid with a row of weekday labels on top, and marks
 * some days. initData takes the month's day maps from DateUtil and sets isSelect to 1 at a fixed
 * set of positions. It then prepends seven header maps of type 0 and hands the whole list to
 * DateAdapter. Each click then toggles the mark on one randomly chosen day through update.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.DateAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 签到
 */

public class SignActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView activity_sign_recycler;
    private ImageView activity_sign_btn;
    private DateAdapter dateAdapter;
    /**
     * Grid data: the first seven entries are weekday headers and the rest are the month's day
     * maps, all read by DateAdapter.
     */
    private List<Map<String, Object>> mapList;
    private List<Map<String, Object>> maps = new ArrayList<>();
    private HttpPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViews() {
        mPresenter = new HttpPresenter();
        presenter=mPresenter;
        mPresenter.attachView(this);
        activity_sign_btn = (ImageView) findViewById(R.id.activity_sign_btn);
        activity_sign_btn.setOnClickListener(this);
        activity_sign_recycler = (RecyclerView) findViewById(R.id.activity_sign_recycler);
        // Seven columns make each grid row one week, lined up with the seven weekday headers.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        activity_sign_recycler.setLayoutManager(layoutManager);
        dateAdapter = new DateAdapter(this);
        activity_sign_recycler.setAdapter(dateAdapter);
    }

    @Override
    public void initData() {
        title.setText("签到");
        DateUtil dateUtil = new DateUtil();
        mapList = dateUtil.getThisMonthList();
        for (int i = 0; i < mapList.size(); i++) {
            // These indexes count from the first day map, before the headers are added, so they
            // shift by seven afterwards.
            if (i == 1 || i == 3 || i == 8 || i == 15 || i == 25 || i == 28) {
                mapList.get(i).put("isSelect", 1);
            }
        }
        String[] weekDay = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        // Each label is inserted at position 0 in reverse order, so the first row reads 日 to 六.
        // With i = 0 the loop inserts 六, and with i = 6 it inserts 日 last, at the front.
        for (int i = 0; i < 7; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("date", weekDay[weekDay.length - i - 1]);
            map.put("type", 0);
            mapList.add(0, map);
        }
        dateAdapter.addData(mapList);
        dateAdapter.notifyDataSetChanged();
        getSign();
    }

    private void signed() {
        activity_sign_btn.setImageResource(R.mipmap.signed);
    }

    private void update() {
        Random random = new Random();
        // nextInt(size - 1) picks from 0 to size - 2, so the last entry is never chosen. Indexes
        // below 7 land on a header and the click does nothing. The seven headers keep size above
        // 1, as nextInt requires.
        int index = random.nextInt(mapList.size() - 1);
        if (index < 7) {
            return;
        }
        Map<String, Object> map = mapList.get(index);
        // Toggles between 0 and 1, so the chosen entry must already hold an isSelect value.
        int number = (int) map.get("isSelect");
        map.put("isSelect", number == 0 ? 1 : 0);
        dateAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        update();
    }

    @Override
    public void onError(String errorMsg, String event) {

    }

    @Override
    public void onSuccess(Object data, String event) {
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    private void getSign() {


    }
}

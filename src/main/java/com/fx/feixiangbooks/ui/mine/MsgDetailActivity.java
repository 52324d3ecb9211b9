/*
 * Reuses the advertisement detail screen for a system message: it asks my/getMessageDetails for
 * the content, shows it, and posts MSG_REPORT_SUCCESS over EventBus.
 */
package com.fx.feixiangbooks.ui.mine;

import android.view.View;

import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.draw.AdvDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统消息详情：与广告详情同样显示，内容取自消息详情接口（extras advId、messageId、title）
 */
public class MsgDetailActivity extends AdvDetailActivity {

    private HttpPresenter mPresenter;

    @Override
    protected void getAdvDetail() {
        // The presenter is created and attached once, on the first request, and stored in both
        // fields.
        if (mPresenter == null) {
            presenter = mPresenter = new HttpPresenter();
            mPresenter.attachView(this);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("advId", advId);
        map.put("messageId", getIntent().getStringExtra("messageId"));
        mPresenter.httpRequest("my/getMessageDetails", map);
    }

    @Override
    public void onSuccess(Object data, String tag) {
        // Any success hides the network error layout, whatever its tag.
        internetErrorLayout.setVisibility(View.GONE);
        if ("my/getMessageDetails".equals(tag)) {
            showContent((String) ((Map<String, Object>) data).get("content"));
            EventBus.getDefault().post(Event.MSG_REPORT_SUCCESS);
        }
    }
}

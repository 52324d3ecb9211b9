/*
 * Shows the play history as a paged list grouped under "today", "yesterday" and "earlier" header
 * rows, and lets the user clear it. refreshList requests the current page. onSuccess resets state
 * on page 1, passes the page through compareTime to insert headers, and appends the result to maps
 * for the adapter. The isToday, isYesterday and isEarlier flags last across pages, so each header
 * is inserted at most once until clearData resets them with maps and page. The trash icon asks for
 * confirmation in a SubscribeDialog, whose callback dialogBtnStatus sends
 * "my/v2.0.0/clearHistory".
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.HistoryAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.inf.DialogBtn;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.dialog.SubscribeDialog;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 
 * @ClassName: HistoryActivity.java
 * @Description: 历史
 * 
 */
public class HistoryActivity extends BaseActivity implements DialogBtn {

	private RecyclerView common_recycler;
	private BaseSwipeRefreshLayout common_refresh;
	private HttpPresenter mPresenter;
	private int page = 1;
	private List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
	private HistoryAdapter adapter;
	private SubscribeDialog dialog;
	private LinearLayout no_content;

	/**
	 * True means that group's header has not been inserted yet. Inserting a later group also
	 * clears the flags before it, so once "yesterday" is placed, a "today" header can no longer be
	 * added.
	 */
	private boolean isToday = true;
	private boolean isYesterday = true;
	private boolean isEarlier = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reuses the purchases layout, which must therefore also contain the no_content view
		// looked up in initViews.
		setContentView(R.layout.activity_bought);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onError(String flag, String message) {
		// The empty-content view is hidden on any error so it doesn't overlap the error layout or
		// toast.
		no_content.setVisibility(View.GONE);
		if (NETWORK_ERROR.equals(flag)) {
			// 网络连接错误
			internetErrorLayout.setVisibility(View.VISIBLE);
		} else {
			showToast(flag);
		}
		// A failed load-more steps back to the last loaded page, so it can be asked for again.
		if (!NETWORK_ERROR.equals(flag) && "my/v2.0.0/playHistory".equals(message) && page > 1) {
			page--;
			common_refresh.setLoadMore(true);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result, String url) {
		internetErrorLayout.setVisibility(View.GONE);
		if ("my/v2.0.0/playHistory".equals(url)) {
			if (page == 1) {
				clearData();
			}
			Map<String, Object> map = (Map<String, Object>) result;
			boolean hasMore = (boolean) map.get("hasMore");
			common_refresh.setLoadMore(hasMore);
			List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");
			// An empty first page shows no_content and refreshes the adapter over the list
			// clearData just emptied.
			if (page == 1 && (list == null || list.size() == 0)) {
				no_content.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				return;
			} else {
				no_content.setVisibility(View.GONE);
			}
			// compareTime changes the given list in place, adding header rows, and returns it, or
			// null when it is empty.
			list = compareTime(list);
			if (list == null || list.size() == 0) {
				if (page != 1) {
					showToast("没有更多了！");
				}
				return;
			}
			maps.addAll(list);
			adapter.addData(maps);
			adapter.notifyDataSetChanged();
		} else if ("my/v2.0.0/clearHistory".equals(url)) {
			// A successful clear only shows the empty view; the rows were already cleared locally
			// in dialogBtnStatus.
			no_content.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 清空数据
	 */
	private void clearData() {
		maps.clear();
		isToday = true;
		isYesterday = true;
		isEarlier = true;
		page = 1;
	}

	public void showLoading() {
		showProgressDialog(R.string.loading);
	}

	public void hideLoading() {
		hideProgressDialog();
	}

	@Override
	public void setHeader() {
		super.setHeader();
		iconRight.setImageResource(R.mipmap.garbage);
		iconRight.setOnClickListener(this);
		reloadBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.icon_right:
            // When isToken() is true, the user is sent to log in instead and the click ends.
            if (isToken()) {
                login();
                return;
            }
            // Clearing is offered only when rows are loaded; otherwise a "no history" toast is
            // shown.
            if (maps != null && maps.size() > 0) {
            	clearHistory();
			} else {
				toastAll("无历史记录");
			}
			break;
		case R.id.reloadBtn:
			refreshList();
			break;
		}
	}

	/**
	 * 清空历史
	 */
	private void clearHistory() {
		// The dialog is built once and reused, but its button callback is set again on every show.
		if (dialog == null) {
			dialog = new SubscribeDialog(this,"确定清空历史记录吗?");
		}
		dialog.setDialogBtn(this);
		dialog.show();
		// The window is pinned to the bottom and stretched to the display width after show().
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 宽度
		dialog.getWindow().setAttributes(lp);
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void initViews() {
		mPresenter = new HttpPresenter();
		mPresenter.attachView(this);
		no_content = (LinearLayout) findViewById(R.id.no_content);
		common_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.common_refresh);
		common_recycler = (RecyclerView) findViewById(R.id.common_recycler);
		common_recycler.setLayoutManager(new LinearLayoutManager(HistoryActivity.this));
		adapter = new HistoryAdapter(this);
		common_recycler.setAdapter(adapter);

		common_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
			@Override
			public void OnFresh() {
				page = 1;
				refreshList();
				common_refresh.setRefreshing(false);
			}

			@Override
			public void OnMore() {
				page += 1;
				refreshList();
				common_refresh.setLoadMore(false);
			}
		});

		refreshList();
	}

	private void refreshList() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);
		map.put("rows", Constants.ROWS);
		mPresenter.httpRequest("my/v2.0.0/playHistory", map, false);
	}

	@Override
	public void initData() {
		title.setText("历史");
		presenter = mPresenter = new HttpPresenter();
		mPresenter.attachView(this);
	}

	/**
	 * 对时间进行比较，分割
	 */
	private List<Map<String, Object>> compareTime(List<Map<String, Object>> list) {
		if (list == null || list.size() == 0) {
			return null;
		}
		// dateTime is the current date parsed with the day-only pattern. yesterday lies
		// 24*60*60*1000 = 86,400,000 ms before it, and the two bound the three groups.
		long dateTime = GeneralUtils.changeDateToTime(GeneralUtils.getSystemDate(), "yyyy-MM-dd");
		long yesterday = dateTime - 24 * 60 * 60 * 1000;
		for (int i = 0; i < list.size(); i++) {
			String recordTime = (String) list.get(i).get("recordTime");
			// Header rows inserted earlier in this loop hold 今天, 昨天 or 更早 and are skipped.
			// Inserting a header at i pushes the current record to i+1, so the loop reaches it
			// again and it then gets its date. For example, [T(today), Y(yesterday)] becomes [今天,
			// T, 昨天, Y].
			if (recordTime.contains("天") || recordTime.contains("早")) {
				continue;
			}
			// Drops a fractional-seconds suffix so the text matches the yyyy-MM-dd HH:mm:ss
			// pattern.
			if (recordTime.contains(".")) {
				recordTime = recordTime.split("\\.")[0];
			}
			long time = GeneralUtils.changeDateToTime(recordTime, "yyyy-MM-dd HH:mm:ss");
			if (isToday && time >= dateTime) {
				isToday = false;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("recordTime", "今天");
				list.add(0, map);
				continue;
			} else if (isYesterday && time < dateTime && time >= yesterday) {
				isToday = false;
				isYesterday = false;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("recordTime", "昨天");
				list.add(i, map);
				continue;
			} else if (isEarlier && time < yesterday) {
				isToday = false;
				isYesterday = false;
				isEarlier = false;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("recordTime", "更早");
				list.add(i, map);
				continue;
			}
			// Only real records get a "date" field, formatted as month-day and time.
			String date = GeneralUtils.getSystemDate(time, "MM-dd   HH:mm");
			list.get(i).put("date", date);
		}
		return list;
	}

    /**
     * 对话框按钮的点击事件
     */
    @Override
    public void dialogBtnStatus(Map<String, Object> item, int position) {
    	// The local list and the grouping flags are reset as soon as the clear request is sent,
    	// before its reply arrives.
    	dialog.dismiss();
    	HashMap<String , Object> params = new HashMap<String , Object>();
    	mPresenter.httpRequest("my/v2.0.0/clearHistory", params, false);
    	clearData();
    	adapter.notifyDataSetChanged();
    }

}

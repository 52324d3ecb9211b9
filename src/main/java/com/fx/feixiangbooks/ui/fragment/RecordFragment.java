/*
 * Shows the recording home page: a list of works below a header with a select-record button, paged
 * through a presenter. onCreateView attaches the presenter, builds views and listeners, then loads
 * page 1; refresh and load-more adjust the page and call loadServerData. onSuccess and onError
 * dispatch on the response code. A second path resumes cached recordings. In the cache dialog,
 * continuing asks the presenter to verify the user, and a "verificationUser" success with isNotUse
 * 0 reads the saved entries into FXApplication.recordEntityList, then opens the recording screen
 * chosen by the direction value.
 */
package com.fx.feixiangbooks.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.UserDisabledBody;
import com.fx.feixiangbooks.bean.record.ReHomeBody;
import com.fx.feixiangbooks.bean.record.ReHomeBook;
import com.fx.feixiangbooks.bean.record.ReHomeListItem;
import com.fx.feixiangbooks.bean.record.ReHomeRequest;
import com.fx.feixiangbooks.bean.record.ReRecordingEntity;
import com.fx.feixiangbooks.biz.Record.ReHomePresenter;
import com.fx.feixiangbooks.biz.Record.ReHomeView;
import com.fx.feixiangbooks.capabilities.cache.FileUtil;
import com.fx.feixiangbooks.capabilities.json.GsonHelper;
import com.fx.feixiangbooks.capabilities.record.M4ARecorderManager;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.InputUtil;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.record.Adapter.ReHomeAdapter;
import com.fx.feixiangbooks.ui.record.ReHomeActivityHeader;
import com.fx.feixiangbooks.ui.record.ReRecordingAty;
import com.fx.feixiangbooks.ui.record.ReRecordingLandAty;
import com.fx.feixiangbooks.ui.record.ReSearchActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseFragment implements ReHomeView, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Book part of the latest home response; it also supplies the hasMore flag that enables
     * load-more.
     */
    private ReHomeBook dataEntity;

    /**
     * Adapter backing list; onItemClick indexes into it with an offset of 2 for header rows.
     */
    private List<ReHomeListItem> list = new ArrayList<>();
    private ReHomePresenter reHomePresenter;

    ReHomeActivityHeader header;
    ReHomeAdapter adapter;
    /**
     * 1-based page index shared by the list listener, loadServerData and the error rollback.
     */
    private int page = 1;

    private View view;
    private XListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_re_home, null);
        reHomePresenter = new ReHomePresenter();
        reHomePresenter.attachView(this);
        initViews();
        initListeners();
        initData();
        return view;
    }

    @Override
    public void initViews() {
        header = new ReHomeActivityHeader(view.getContext());
        // The header's select button routes through onClick to selectWork.
        this.header.findViewById(R.id.btnSelectRecord).setOnClickListener(this);
        this.listView = (XListView) view.findViewById(R.id.listHome);
        // The header is added before setAdapter, so it is in place when the adapter is attached.
        this.listView.addHeaderView(header);
        adapter = new ReHomeAdapter(getActivity(), list);
        this.listView.setAdapter(adapter);
        this.listView.setFootHint("查看更多作品");
    }

    @Override
    public void initListeners() {
        this.listView.setOnItemClickListener(this);
        this.listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                loadServerData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadServerData();
            }

        });

    }

    @Override
    public void onError(String errorMsg, String code) {
        // Only a failed home request shows a toast and undoes the load-more increment; other
        // failures just stop the list indicators.
        if(code.equals("record/getHomeInfo")){
            showToast(errorMsg);
            if (page > 1) {
                page--;
            }
        }
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onSuccess(Object response, String code) {
        if (code.equals("verificationUser")) {

            UserDisabledBody body = (UserDisabledBody) response;
            int disabled = body.getIsNotUse();
            // isNotUse equal to 0 lets the cached recording be loaded; any other value shows a
            // toast saying anchor permission is disabled.
            if (disabled == 0) {
                readListFromSDCard();
            } else {
                showToast("您的主播权限已停用，请联系客服！");
            }

        } else {
            // Every code other than "verificationUser" is treated as the home data response and
            // cast to ReHomeBody.
            this.dataEntity = ((ReHomeBody) response).getBook();
            // A missing book stops the indicators and leaves the current list untouched.
            if (GeneralUtils.isNull(dataEntity)) {
                this.listView.stopLoadMore();
                listView.stopRefresh();
                return;
            }
            // Clearing and notifying immediately empties the list on page 1 even if the new page
            // brings no items.
            if (page == 1) {
                this.list.clear();
                adapter.notifyDataSetChanged();
            }
            if (GeneralUtils.isNotNullOrZeroSize(this.dataEntity.getList())) {
                this.list.addAll(this.dataEntity.getList());
                adapter.notifyDataSetChanged();
            }
            // Load-more stays enabled only while the server reports more pages.
            this.listView.setPullLoadEnable(dataEntity.isHasMore());
            this.listView.stopLoadMore();
            listView.stopRefresh();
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
    public void initData() {
        loadServerData();
    }

    @Override
    public void setHeader() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSelectRecord) {
            selectWork();
        }
    }

    @Override
    public void openActivityForResult(Class<?> openClass, int requestCode, Bundle bundle) {

    }

    @Override
    public void setResultOk(Bundle bundle) {

    }

    private void selectWork() {
        // Without a stored token, the user is sent to login; with one, search opens in searchType
        // 1.
        if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
            startActivity(LoginActivity.class, null);
        } else {
            Intent intent = new Intent(getActivity(), ReSearchActivity.class);
            intent.putExtra("searchType", 1);
            startActivity(intent);
        }
    }

    private void showCacheDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.commom_dialog_style);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_normal, null);

        Button btnCancel, btnContinue;
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnContinue = (Button) view.findViewById(R.id.btnContinue);

        // Cancel does not just close: it opens search with searchType 1 before dismissing.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReSearchActivity.class);
                intent.putExtra("searchType", 1);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing does not read the cache directly; readListFromSDCard runs only after
                // the verification succeeds in onSuccess.
                reHomePresenter.checkUserWhetherDisable();
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        dialog.show();
    }

    protected void deleteAllDrawFile() {
        File fileDir = GeneralUtils.createFileDir(getActivity(), FXApplication.fxApplication.getCacheFileDir());
        FileUtil.deleteDirectory(fileDir.getPath());
    }

    private void readListFromSDCard() {
        // Overwritten on each loop pass, so the screen opens with the bookId and direction of the
        // last cached entry.
        String bookId = "";
        String direction = "";

        List<String> list = new InputUtil<String>().readListFromSdCard("recordList.out");

        // A null result means the cache list could not be read: the cache preference keys are
        // reset and the cache directory is deleted.
        if (list == null) {

            showToast("文件已丢失");

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            preferences.edit().putString("filekey", "").commit();
            preferences.edit().putBoolean("havecachefile", false).commit();

            deleteAllDrawFile();
        } else {

            for (int i = 0; i < list.size(); i++) {
                // Entry i is paired with file record{i}.m4a in the cache directory; e.g. the entry
                // at index 2 uses record2.m4a.
                M4ARecorderManager m4ARecorderManager = new M4ARecorderManager(getActivity(), getM4aFile(i));
                ReRecordingEntity entity = GsonHelper.toType(list.get(i), ReRecordingEntity.class);
                entity.setM4ARecorderManager(m4ARecorderManager);

                bookId = entity.getBookId();
                direction = entity.getDirection();

                // Created on first use and then only appended to; entries are added to whatever
                // the shared list already holds.
                if (FXApplication.recordEntityList == null) {
                    FXApplication.recordEntityList = new ArrayList<>();
                }

                FXApplication.recordEntityList.add(entity);
            }

            Bundle bundle = new Bundle();
            bundle.putString("data", "cache");
            bundle.putString("bookId", bookId);
            bundle.putString("direction", direction);
            // A direction of 1 opens ReRecordingAty; any other number opens ReRecordingLandAty.
            if (Integer.parseInt(direction) == 1) {
                startActivity(ReRecordingAty.class, bundle);
            } else {
                startActivity(ReRecordingLandAty.class, bundle);
            }
        }
    }

    private File getM4aFile(int no) {
        File fileDir = GeneralUtils.createFileDir(getContext(), FXApplication.fxApplication.getCacheFileDir());
        // Builds names such as "record0.m4a" from the index, matching the order of the cached
        // entries.
        String fileName = String.format("%s%d%s", "record", no, ".m4a");
        return new File(fileDir, fileName);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first two positions are treated as header rows, so position 5 maps to list item 3;
        // taps on the headers are ignored.
        if (position >= 2) {
            ReHomeListItem item = this.list.get(position - 2);
            String bookId = item.getBookId();
            Bundle bundle = new Bundle();
            bundle.putString("bookId", bookId);

            startActivity(WorkIntroduceActivity.class, bundle);
        }
    }

    /**
     * 加载服务器数据
     */
    private void loadServerData() {
        ReHomeRequest request = new ReHomeRequest();
        request.setPage(page);
        // Rows per page come from Constants.ROWS, with the current page field chosen by refresh or
        // load-more.
        request.setRows(Constants.ROWS);

        reHomePresenter.fetchRecordHomeData(request);
    }

}

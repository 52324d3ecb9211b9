/*
 * Shows a picture book's details and a paged list of its recorded programs, and starts recording
 * it. onCreate reads the book id, push flag, message id and unpublish flag from the intent. It
 * then asks WorkIntroducePresenter for the detail and for the first list page. The presenter
 * answers through onSuccess or onError, which branch on the API name. The detail fills the list
 * header through initData, and each list page either replaces or extends the shared lists
 * depending on page. Tapping the record area first checks whether the user is disabled, then opens
 * the portrait or landscape recording screen chosen by the book's play direction.
 */
package com.fx.feixiangbooks.ui.draw;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.WorkIntroduceAdapter;
import com.fx.feixiangbooks.adapter.WorkViewPagerAdapter;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.bean.draw.UserDisabledBody;
import com.fx.feixiangbooks.bean.mine.MsgReportRequest;
import com.fx.feixiangbooks.bean.record.BookDetailBody;
import com.fx.feixiangbooks.bean.record.ReRecordingEntity;
import com.fx.feixiangbooks.bean.record.WorkIntroduceListRequest;
import com.fx.feixiangbooks.bean.record.WorkIntroduceListResponse;
import com.fx.feixiangbooks.bean.record.WorkIntroduceRequest;
import com.fx.feixiangbooks.bean.record.WorkIntroduceResponse;
import com.fx.feixiangbooks.biz.Record.WorkIntroducePresenter;
import com.fx.feixiangbooks.capabilities.cache.FileUtil;
import com.fx.feixiangbooks.capabilities.json.GsonHelper;
import com.fx.feixiangbooks.capabilities.record.M4ARecorderManager;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.constant.InputUtil;
import com.fx.feixiangbooks.ui.MainActivity;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.record.ReRecordingAty;
import com.fx.feixiangbooks.ui.record.ReRecordingLandAty;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.XListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 作品介绍页
 *
 */
public class WorkIntroduceActivity extends BaseActivity{

    private SimpleDraweeView worksIcon;

    private TextView worksName,worksLabelTv,alreadyRecordTv;

    private TextView worksPage;

    private String bookId="";

    private String messageId="";

    /**
     * When null, back behaves normally; when equal to "pushFouca", back opens MainActivity
     * instead; any other value makes back do nothing.
     */
    private String pushFouca;

    private WorkIntroducePresenter workIntroducePresenter;

    /**
     * Line counts read by the two description runnables; -1 until a description has been tapped
     * and measured.
     */
    private int workLines=-1,anchorLines=-1;

    private BookDetailBody workData;

    private ViewPager viewPager;

    private WorkViewPagerAdapter viewPagerAdapter;

    private TextView worksDesTv,anchorDesTv;

    private LinearLayout workDesLayout,anchorDesLayout;

    private RelativeLayout picsLayout,programListLayout;

    private TextView programTv;

    private WorkIntroduceAdapter adapter;

    private XListView listView;

    /**
     * One-based page of the program list: set to 1 on refresh, incremented on load-more, and
     * stepped back in onError when a later page fails.
     */
    private int page=1;

    /**
     * Copied from the detail's getIsOriginal; a value of 1 blocks recording in onClick.
     */
    private int modeSelect;

    /**
     * Accumulates every loaded page and is handed to the adapter whole; it is cleared only when a
     * page-1 response arrives.
     */
    private List<ProgramList> lists=new ArrayList<ProgramList>();

    /**
     * Passed through unchanged to the recording screen in recordNewDraw.
     */
    private boolean fromUnPublish;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_introduce);
        super.onCreate(savedInstanceState);
        // Stored both in the base class field and in the typed field, and attached so the
        // presenter's results come back through onSuccess and onError.
        presenter=workIntroducePresenter=new WorkIntroducePresenter();
        workIntroducePresenter.attachView(this);
        bookId=getIntent().getStringExtra("bookId");
        pushFouca=getIntent().getStringExtra("pushFouca");
        messageId=getIntent().getStringExtra("messageId");
        fromUnPublish=getIntent().getBooleanExtra("unpublish",false);
        // Both requests are sent at once and may answer in either order, so onSuccess tells them
        // apart by API name rather than by call order.
        getWorkIntroduce();
        getWorkIntroduceList();
    }

    private void getWorkIntroduce(){
        WorkIntroduceRequest request=new WorkIntroduceRequest();
        request.setBookId(bookId);
        workIntroducePresenter.getWorkIntroduce(request);
    }

    private void getWorkIntroduceList(){
        WorkIntroduceListRequest request = new WorkIntroduceListRequest();
        request.setBookId(bookId);
        request.setPage(page);
        request.setRows(Constants.ROWS);
        workIntroducePresenter.getWorkIntroduceList(request);
    }

    private void msgReport(){
        MsgReportRequest request=new MsgReportRequest();
        request.setMessageId(messageId);
        request.setType(1);
        workIntroducePresenter.msgReport(request);
    }

    @SuppressLint("InflateParams")
    @Override
    public void initViews() {
        // The header holds the book info, descriptions and picture pager, and is added as a list
        // header so it scrolls together with the program list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_work_introduce_header,null);
        worksIcon=(SimpleDraweeView)headerView.findViewById(R.id.worksIcon);
        worksName=(TextView)headerView.findViewById(R.id.worksName);
        worksPage=(TextView)headerView.findViewById(R.id.worksPage);
        worksLabelTv=(TextView)headerView.findViewById(R.id.worksLabelTv);
        alreadyRecordTv=(TextView)headerView.findViewById(R.id.alreadyRecordTv);
        workDesLayout=(LinearLayout)headerView.findViewById(R.id.workDesLayout);
        anchorDesLayout=(LinearLayout)headerView.findViewById(R.id.anchorDesLayout);
        programListLayout=(RelativeLayout)headerView.findViewById(R.id.programListLayout);
        picsLayout=(RelativeLayout)headerView.findViewById(R.id.picsLayout);
        worksDesTv=(TextView)headerView.findViewById(R.id.worksDesTv);
        anchorDesTv=(TextView)headerView.findViewById(R.id.anchorDesTv);
        programTv=(TextView)headerView.findViewById(R.id.programTv);
        viewPager=(ViewPager)headerView.findViewById(R.id.viewPager);
        viewPagerAdapter=new WorkViewPagerAdapter(this);
        listView=(XListView)findViewById(R.id.listView);
        adapter=new WorkIntroduceAdapter(this);
        listView.setAdapter(adapter);
        listView.setFootHint("查看更多作品");
        listView.addHeaderView(headerView);

        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onSuccess clear lists before adding, so a refresh
                // replaces the data instead of appending to it.
                page=1;
                getWorkIntroduceList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; if the request fails, onError moves it
                // back, so the next load-more asks for the same page again.
                page++;
                getWorkIntroduceList();
            }
        });
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("绘本详情");
    }

    @Override
    public void initListeners() {
        worksDesTv.setOnClickListener(this);
        anchorDesTv.setOnClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.rightBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.worksDesTv:
                // The line count is read in a posted runnable on the UI thread, after the tap has
                // been handled, rather than inline.
                worksDesTv.post(new WorkIntroduceActivity.getWorkDesLines());
                break;
            case R.id.anchorDesTv:
                // Posted through worksDesTv's queue, but the runnable reads and changes only
                // anchorDesTv.
                worksDesTv.post(new WorkIntroduceActivity.getAnchorDesLines());
                break;
            case R.id.reloadBtn:
                getWorkIntroduce();
                break;
            case R.id.leftBtn:
                viewPager.arrowScroll(View.FOCUS_LEFT);
                break;
            case R.id.rightBtn:
                viewPager.arrowScroll(View.FOCUS_RIGHT);
                break;
            // Original works (modeSelect 1) cannot be recorded. Otherwise playback is closed
            // through the event bus and the disabled check is started; its answer arrives in
            // onSuccess as "verificationUser".
            case R.id.goRecordLayout:
                if(modeSelect==1){
                    Toast.makeText(WorkIntroduceActivity.this,"原创作品不支持录音",Toast.LENGTH_SHORT).show();
                }else{
                    EventBus.getDefault().post(Event.CLOSE_PLAY);
                    workIntroducePresenter.checkUserWhetherDisable();
                }
                break;
            case R.id.back:
                if(pushFouca==null){
                    onBackPressed();
                }else if(pushFouca.equals("pushFouca")){
                    Intent intent=new Intent();
                    intent.setClass(this,MainActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Clamps the book description: for example, 6 lines shows 4 lines ending in an ellipsis, while
     * 3 lines is allowed to grow to 1000 lines with no ellipsis.
     */
    class getWorkDesLines implements Runnable{
        @Override
        public void run() {
            workLines = worksDesTv.getLineCount();
            if(workLines>4){
                worksDesTv.setMaxLines(4);
                worksDesTv.setEllipsize(TextUtils.TruncateAt.END);
            }else{
                worksDesTv.setMaxLines(1000);
                worksDesTv.setEllipsize(null);
            }
        }
    }

    /**
     * Applies the same 4-line rule as getWorkDesLines, but to the anchor description.
     */
    class getAnchorDesLines implements Runnable{
        @Override
        public void run() {
            anchorLines = anchorDesTv.getLineCount();
            if(anchorLines>4){
                anchorDesTv.setMaxLines(4);
                anchorDesTv.setEllipsize(TextUtils.TruncateAt.END);
            }else{
                anchorDesTv.setMaxLines(1000);
                anchorDesTv.setEllipsize(null);
            }
        }
    }

    @Override
    public void initData() {
        // workData stays null until a "record/picturedetails" response arrives, so the header
        // fields are filled only after that.
        if(workData!=null){
            worksName.setText(workData.getBookName());
            if(!TextUtils.isEmpty(workData.getCover())){
                Uri uri = Uri.parse(workData.getCover());
                worksIcon.setImageURI(uri);
            }
            worksLabelTv.setText(workData.getTag());
            alreadyRecordTv.setText(String.valueOf(workData.getDubbingNum()));
            // Shows the page count with a prefix, e.g. 12 becomes "P 12".
            worksPage.setText("P "+workData.getPageNum());
            if(!TextUtils.isEmpty(workData.getBookDesc())){
                worksDesTv.setText(workData.getBookDesc());
                workDesLayout.setVisibility(View.VISIBLE);
            }else{
                workDesLayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(workData.getAuthorDesc())){
                anchorDesTv.setText(workData.getAuthorDesc());
                anchorDesLayout.setVisibility(View.VISIBLE);
            }else{
                anchorDesLayout.setVisibility(View.GONE);
            }
            // The pager gets the picture list on every detail load; an empty list hides the whole
            // picture section.
            viewPagerAdapter.setList(workData.getPics());
            viewPager.setAdapter(viewPagerAdapter);
            if(workData.getPics().size()!=0){
                picsLayout.setVisibility(View.VISIBLE);
            }else{
                picsLayout.setVisibility(View.GONE);
            }
        }
        // Sends the read report only when the screen was opened from a message. Because initData
        // runs on every detail success, reloading sends the report again.
        if(!TextUtils.isEmpty(messageId)){
            msgReport();
        }
    }

    @Override
    public void onError(String errorCode, String apiName) {
        // Failures of the disabled check are ignored entirely, including the stop of the list's
        // refresh and load-more indicators.
        if(!apiName.equals("verificationUser")){
            // Code "203" clears the stored token and sends the user to log in.
            if(errorCode.equals("203")){
                MyPreferences.setToken("");
                startActivity(new Intent(this,LoginActivity.class));
            }else if(errorCode.equals(NETWORK_ERROR)){
                internetErrorLayout.setVisibility(View.VISIBLE);
            }else{
                showToast(errorCode);
                dataLoadingLayout.setVisibility(View.GONE);
            }
            // Undoes the page++ from onLoadMore: if loading page 3 fails, page goes back to 2, so
            // pulling again requests 3.
            if(apiName.equals("record/picturemorelist")&&page>1){
                page--;
            }
            listView.stopLoadMore();
            listView.stopRefresh();
        }

    }

    @Override
    public void onSuccess(Object obj, String apiName) {
        // A null body counts as not disabled (isNotUse stays 0). In that case the user logs in
        // when there is no token, or goes to recording when there is one; any other value only
        // shows a toast.
        if(apiName.equals("verificationUser")){
            UserDisabledBody disabledBody=(UserDisabledBody)obj;
            int isNotUse=0;
            if(GeneralUtils.isNotNull(disabledBody)){
                isNotUse= disabledBody.getIsNotUse();
            }
            if(isNotUse==0){
                if(GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())){
                    startActivity(LoginActivity.class, null);
                    return;
                }else{
                    recordNewDraw();
                }
            }else{
                showToast("您的主播权限已停用，请联系客服！");
            }
        }
        // Reached for every successful API, so any success hides the network-error and loading
        // layouts.
        internetErrorLayout.setVisibility(View.GONE);
        dataLoadingLayout.setVisibility(View.GONE);
        if(apiName.equals("record/picturedetails")){
            WorkIntroduceResponse response=(WorkIntroduceResponse)obj;
            workData=response.getBody();
            modeSelect=workData.getIsOriginal();
            initData();
        }
        if(apiName.equals("record/picturemorelist")){
            WorkIntroduceListResponse listResponse=(WorkIntroduceListResponse)obj;
            // A first page replaces the old contents; any later page is appended after them.
            if (page == 1) {
                lists.clear();
            }
            if(listResponse.getBody().getProgram()!=null){
                lists.addAll(listResponse.getBody().getProgram().getList());
                adapter.setList(lists);
                // The server's hasMore flag decides whether pulling up can load another page.
                if(!listResponse.getBody().getProgram().isHasMore()){
                    listView.setPullLoadEnable(false);
                }else{
                    listView.setPullLoadEnable(true);
                }
                // A non-zero program count shows the versions row, e.g. 5 shows "全部版本（5）"; zero or
                // null hides it.
                if(GeneralUtils.isNotNullOrZero(listResponse.getBody().getProgramNum())){
                    programListLayout.setVisibility(View.VISIBLE);
                    programTv.setText("全部版本（"+listResponse.getBody().getProgramNum()+"）");
                }else{
                    programListLayout.setVisibility(View.GONE);
                }
            }
            listView.stopLoadMore();
            listView.stopRefresh();
        }
        //消息上报
        if(apiName.equals("my/messageReadReport")){
            // Tells other screens that the message was marked as read.
            EventBus.getDefault().post(Event.MSG_REPORT_SUCCESS);
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);

    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * Does nothing until the detail has loaded. "data" = "server" tells the recording screen to
     * start fresh, unlike readListFromSDCard, which sends "cache". A play direction of 1 opens the
     * portrait screen; any other value opens the landscape one.
     */
    private void recordNewDraw(){
        if(workData!=null){
            Bundle bundle = new Bundle();
            bundle.putString("data", "server");
            bundle.putString("bookId", workData.getBookId());
            bundle.putString("direction", workData.getPalyDirection()+"");
            bundle.putBoolean("unpublish", fromUnPublish);
            if (workData.getPalyDirection() == 1) {
                startActivity(ReRecordingAty.class, bundle);
            } else {
                startActivity(ReRecordingLandAty.class, bundle);
            }
        }
    }

    /**
     *
     * 草稿提示框：取消则重新录制，继续则读取草稿
     */
    private void showCacheDialog(){
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_normal, null);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnContinue = (Button) view.findViewById(R.id.btnContinue);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel ignores the draft and starts a fresh recording from the loaded book data.
                recordNewDraw();
                dialog.dismiss();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readListFromSDCard();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    protected void deleteAllDrawFile(){
        // Deletes the whole recording cache directory, including every recordN.m4a file the draft
        // refers to.
        FileUtil.deleteDirectory(GeneralUtils.createFileDir(this, FXApplication.fxApplication.getCacheFileDir()).getPath());
    }

    private void readListFromSDCard(){
        InputUtil<String> workIntroduceActivityInputUtil=new InputUtil<String>();
        // Each element is one saved recording entry in JSON form; a null result means the draft
        // list could not be read.
        List<String> cacheArrList=workIntroduceActivityInputUtil.readListFromSdCard("recordList.out");
        if(cacheArrList==null){
            showToast("文件已丢失");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WorkIntroduceActivity.this);
            // 清除记录
            prefs.edit().putString("filekey", "").commit();
            prefs.edit().putBoolean("havecachefile", false).commit();
            deleteAllDrawFile();
            return;
        }
        ReRecordingEntity entity=null;
        String bookId="";
        String direction="";
        // Entry i is paired with the audio file record{i}.m4a (index 0 uses record0.m4a). Entries
        // are appended to the application-wide list, which is created on first use, and bookId and
        // direction end up taken from the last entry.
        for (int i = 0; i < cacheArrList.size(); i++) {
            M4ARecorderManager m4ARecorderManager=new M4ARecorderManager(WorkIntroduceActivity.this, getM4aFile(i));
            entity= GsonHelper.toType(cacheArrList.get(i), ReRecordingEntity.class);
            entity.setM4ARecorderManager(m4ARecorderManager);
            bookId=entity.getBookId();
            direction=entity.getDirection();
            if (FXApplication.recordEntityList == null) {
                FXApplication.recordEntityList = new ArrayList<ReRecordingEntity>();
            }
            FXApplication.recordEntityList.add(entity);
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", "cache");
        bundle.putString("bookId", bookId);
        bundle.putString("direction", direction);
        //判断录音页面方向
        if (Integer.parseInt(direction) == 1) {
            startActivity(ReRecordingAty.class, bundle);
        } else {
            startActivity(ReRecordingLandAty.class, bundle);
        }

    }

    private File getM4aFile(int fileIndex) {
        File reDrawFile = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getCacheFileDir());
        // Builds the name from the index, e.g. 2 gives "record2.m4a", in the same cache directory
        // that deleteAllDrawFile clears.
        String m4aFileName = String.format("%s%d%s", "record", fileIndex, ".m4a");
        return new File(reDrawFile, m4aFileName);
    }

    /**
     * EventBus handler run on the main thread; a BACKTO_UNPUBLISH event closes this screen.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Event event) {
        if(event.equals(Event.BACKTO_UNPUBLISH)){
            WorkIntroduceActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's bitmaps and drops the adapters and list, so none of them may be
        // used after destruction.
        adapter.cleanBitmaps();
        adapter=null;
        viewPagerAdapter=null;
        lists=null;
    }
}

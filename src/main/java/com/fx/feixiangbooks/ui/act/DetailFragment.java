/*
 * Shows the detail page of one activity. It requests the details for the map given through
 * requestData, then fills in the cover, an HTML description in a WebView, the rules, the partner
 * logo, the trends grid, the judges row and one stage panel. The numeric "process" field picks
 * that panel: up to 2 it is an entry list with a join button, at 3 a top-three ranking, and beyond
 * 3 only an end picture. A second request runs only when a login token is stored, and fetches the
 * enrollment data that the join button passes on. The host gets status through the CallBack set
 * with setCallback.
 */
package com.fx.feixiangbooks.ui.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.JudgesAdapter;
import com.fx.feixiangbooks.adapter.ProgressAdapter;
import com.fx.feixiangbooks.adapter.TrendsAdapter;
import com.fx.feixiangbooks.bean.act.LikeBean;
import com.fx.feixiangbooks.biz.CallBack;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.MLinearLayoutManager;
import com.fx.feixiangbooks.view.RoundImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view for both requests. It is also the ProgressAdapter's callback,
 * whose position-2 events carry a programId to play.
 */
public class DetailFragment extends BaseFragment implements View.OnClickListener, CallBack {

    private ImageView fragment_detail_cover;
    /**
     * Holds the ranking layout and is inflated only when process is 3.
     */
    private ViewStub fragment_detail_end;
    private ImageView fragment_detail_ad;
    /**
     * Holds the entry-list layout and is inflated only when process is 2 or lower.
     */
    private ViewStub fragment_detail_start;
    private WebView fragment_detail_web;
    private TextView fragment_detail_rule;
    private ImageView fragment_detail_partner;
    private RecyclerView fragment_detail_trends;
    private LinearLayout fragment_detail_judges_title;
    private RecyclerView fragment_detail_judges;
    private LinearLayout fragment_detail_ll;

    private String activityId;
    /**
     * Taken from the "type" entry of the request map. The value 2 marks drawing activities, which
     * add a "draw" extra to the intents opened from here.
     */
    private int actType;
    /**
     * This is the stage read from the details response. It picks the panel in onSuccess and is
     * forwarded to the works list and to the player.
     */
    private int process;
    private Map<String, Object> initMap;
    private Map<String, Object> initActMap;
    /**
     * Holds the programs last shown, or null until details arrive. The same list goes to the
     * player, and setLikeData updates it in place.
     */
    private List<Map<String, Object>> mprograms;
    private JudgesAdapter judgesAdapter;
    private TrendsAdapter trendsAdapter;

    /**
     * Counts login-required errors from publicationInit and is reset after each fourth one.
     */
    private int loginPromptTime;
    private RoundImageView act_end_award_first;
    private TextView act_end_award_first_title;
    private RoundImageView act_end_award_second;
    private TextView act_end_award_second_title;
    private RoundImageView act_end_award_third;
    private TextView act_end_award_third_title;
    private CallBack mCallback;
    private ImageView act_start_join;
    private RecyclerView act_start_list;
    private ImageView act_start_more_works;
    private ImageView act_end_award_ranking;
    private LinearLayout fragment_detail_p;
    /**
     * Join is clickable only while this is 0; any other value shows the join_not image.
     */
    private int quotaUpperLimit;
    private HttpPresenter mPresenter;
    private MLinearLayoutManager judgesLayoutManager;
    private ProgressAdapter progressAdapter;
    private String detailPlayMsg;
    /**
     * The value 1 sends joining to EnrollActivity, any other value to GroupingActivity, unless
     * actType is 2.
     */
    private int worksType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Puts back what requestData set and onSaveInstanceState stored, so that initData can
        // repeat the details request after recreation.
        if (savedInstanceState != null) {
            actType = savedInstanceState.getInt("type");
            activityId = savedInstanceState.getString("activityId");
            initMap = (Map<String, Object>) savedInstanceState.getSerializable("initMap");
        }
        view = inflater.inflate(R.layout.fragment_detail, null);
        initViews();
        initData();
        return view;
    }
    public void setCallback(CallBack callBack) {
        mCallback = callBack;
    }

    @Override
    public void setHeader() {
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onError(String msg, String URL) {
        if ("activity/publicationInit".equals(URL)) {
            if ("请登录".equals(msg)) {
                loginPromptTime++;
                // Only every fourth login-required reply opens LoginActivity. The counter then
                // returns to 0, so the next three are ignored.
                if(loginPromptTime == 4){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    loginPromptTime = 0;
                }
            }
        } else if ("activity/activityDetails".equals(URL)){
            if ("您的网络状况不佳，请检查网络连接".equals(msg)) {
                // A network failure on the details request is passed to the host as code 0 with
                // true instead of a toast. This needs setCallback to have been called.
                mCallback.callback(0,true);
            }else {
                showToast(msg);
            }
        }else {
            showToast(msg);
        }
    }

    @Override
    public void onSuccess(Object info, String URL) {
        // The content container starts hidden in initViews and is shown on any success, including
        // the publicationInit reply.
        fragment_detail_ll.setVisibility(View.VISIBLE);
        if ("activity/activityDetails".equals(URL)) {
            mCallback.callback(0,false);
            Map<String, Object> map = (Map<String, Object>) info;
            // An id given through requestData is kept; the response id fills it only when it is
            // empty.
            if (TextUtils.isEmpty(activityId)) {
                activityId = (String) map.get("activityId");
            }
            // Numeric fields come out of the map as Double and are cast before conversion, so
            // these keys must be present as numbers.
            quotaUpperLimit = GeneralUtils.doubleToInt((Double) map.get("quotaUpperLimit"));
            process = GeneralUtils.doubleToInt(((Double) map.get("process")));
            final String pic = (String) map.get("pic");
            // For example, process 2 shows judges and the entry list, 3 shows judges, the top
            // three and the end picture, and 5 hides the judges and shows only the end picture.
            if(process <= 2){
                initJudges((List<Map<String, Object>>) map.get("judges"));
                initStartProcess((List<Map<String, Object>>) map.get("programs"));
            } else if (process == 3) {
                initJudges((List<Map<String, Object>>) map.get("judges"));
                initRanking((List<Map<String, Object>>) map.get("programs"));
                actEndingPic(pic);
            } else {
                // The judges section is hidden for this stage, so its adapter is dropped.
                judgesAdapter =null;
                fragment_detail_judges_title.setVisibility(View.GONE);
                fragment_detail_judges.setVisibility(View.GONE);
                actEndingPic(pic);
            }
            initTrends((List<Map<String, Object>>) map.get("trends"));
            worksType = GeneralUtils.doubleToInt((Double) map.get("worksType"));

            final String title = (String) map.get("title");
            // The host receives code 0 with false (no network failure) and code 1 with the
            // activity title.
            mCallback.callback(1,title);

            final String desc =  (String) map.get("desc");
            // desc holds HTML markup, not a URL, despite the method name.
            loadUrl(desc);
            String rule = (String) map.get("rule");
            fragment_detail_rule.setText(rule);
            String cooperative = (String) map.get("cooperative");
            Glide.with(getActivity()).load(cooperative).into(fragment_detail_partner);

            String cover = (String) map.get("cover");
            Glide.with(getActivity()).load(cover)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.all_work_default_icon)
                    .error(R.mipmap.all_work_default_icon).crossFade().into(fragment_detail_cover);
        }else if ("activity/publicationInit".equals(URL)){
            // Stored only so that toGroupOrEnroll can hand it to the enrollment screens.
            initActMap = (Map<String, Object>) info;
        }
    }

    private void actEndingPic(String pic) {
        // With no picture, the ad image keeps its layout visibility.
        if(TextUtils.isEmpty(pic))
            return;
        fragment_detail_ad.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(pic).into(fragment_detail_ad);
    }

    private void initRanking(List<Map<String, Object>> programs) {
        // With more than three programs the entry at index 3 is removed; the loop below fills at
        // most three slots anyway.
        if(programs.size() > 3){
            programs.remove(3);
        }
        mprograms = programs;
        // The stub's layout is placed into fragment_detail_p, and its views are then looked up
        // from the fragment root.
        fragment_detail_end.inflate(getActivity(),R.layout.act_end, fragment_detail_p);
        act_end_award_first = (RoundImageView) view.findViewById(R.id.act_end_award_first);
        act_end_award_first.setCornerDp((int) (getResources().getDimension(R.dimen.works_round)));
        act_end_award_first_title = (TextView) view.findViewById(R.id.act_end_award_first_title);
        act_end_award_second = (RoundImageView) view.findViewById(R.id.act_end_award_second);
        act_end_award_second.setCornerDp((int) (getResources().getDimension(R.dimen.works_round)));
        act_end_award_second_title = (TextView) view.findViewById(R.id.act_end_award_second_title);
        act_end_award_third = (RoundImageView) view.findViewById(R.id.act_end_award_third);
        act_end_award_third.setCornerDp((int) (getResources().getDimension(R.dimen.works_round)));
        act_end_award_third_title = (TextView) view.findViewById(R.id.act_end_award_third_title);

        act_end_award_ranking = (ImageView) view.findViewById(R.id.act_end_award_ranking);
        act_end_award_ranking.setOnClickListener(this);

        // Slot i shows place i+1. Each title holds its programId as a tag, which onClick reads for
        // both the image and the title.
        RoundImageView[] rs = new RoundImageView[]{act_end_award_first, act_end_award_second, act_end_award_third};
        TextView[] ts = new TextView[]{act_end_award_first_title, act_end_award_second_title, act_end_award_third_title};

        // With only two programs, the third slot keeps its layout content and gets no click
        // listener.
        for (int i = 0; i < programs.size() && i < rs.length; i++) {
            String cover = (String) programs.get(i).get("cover");
            String programName = (String) programs.get(i).get("programName");
            String programId = (String) programs.get(i).get("programId");
            Glide.with(getActivity()).load(cover).placeholder(R.mipmap.all_work_default_icon)
                    .error(R.mipmap.all_work_default_icon).into(rs[i]);
            ts[i].setText(programName);
            ts[i].setTag(programId);
            ts[i].setOnClickListener(this);
            rs[i].setOnClickListener(this);
        }
    }

    private void initStartProcess(List<Map<String, Object>> programs) {
        mprograms = programs;
        fragment_detail_start.inflate(getActivity(),R.layout.act_start, fragment_detail_p);
        act_start_list = (RecyclerView) view.findViewById(R.id.act_start_list);
        act_start_join = (ImageView) view.findViewById(R.id.act_start_join);
        act_start_more_works = (ImageView) view.findViewById(R.id.act_start_more_works);
        // With a quota other than 0, the button gets no listener at all, so taps do nothing.
        if (quotaUpperLimit == 0) {
            act_start_join.setOnClickListener(this);
        }else {
            act_start_join.setImageResource(R.mipmap.join_not);
        }
        LinearLayout act_start_title = (LinearLayout) view.findViewById(R.id.act_start_title);
        if(programs==null || programs.size()==0){
            act_start_list.setVisibility(View.GONE);
            act_start_title.setVisibility(View.GONE);
            act_start_more_works.setVisibility(View.GONE);
        }else {
            act_start_list.setVisibility(View.VISIBLE);
            act_start_title.setVisibility(View.VISIBLE);
            act_start_more_works.setVisibility(View.VISIBLE);
        }
        act_start_list.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // The adapter is created once and is its own source of play requests, through callback
        // position 2.
        if(progressAdapter == null){
            progressAdapter = new ProgressAdapter(getActivity());
            progressAdapter.setCallBack(this);
        }
        // The layout manager is set before the adapter so the list lays out as a two-column grid.
        progressAdapter.addData(programs);
        act_start_list.setAdapter(progressAdapter);
        act_start_more_works.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // needsLogin returns true when no token is stored, after it has already opened the login
        // screen, so the click is dropped.
        switch (v.getId()) {
            case R.id.act_start_join:
                if(needsLogin()){
                    return;
                }
                toGroupOrEnroll();
                break;
            case R.id.act_start_more_works:
                if(needsLogin()){
                    return;
                }
                Intent intent = new Intent(getActivity(), AllWorksActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("quotaUpperLimit", quotaUpperLimit);
                intent.putExtra("process", process);
                // Drawing activities tell the works list so with the "draw" extra.
                if(actType == 2){
                    intent.putExtra("draw", "draw");
                }
                startActivity(intent);
                break;
            case R.id.act_end_award_first:
            case R.id.act_end_award_first_title:
                // Award clicks need no login check; the tag set in initRanking supplies the
                // programId.
                play((String) act_end_award_first_title.getTag());
                break;
            case R.id.act_end_award_second:
            case R.id.act_end_award_second_title:
                play((String) act_end_award_second_title.getTag());
                break;
            case R.id.act_end_award_third:
            case R.id.act_end_award_third_title:
                play((String) act_end_award_third_title.getTag());
                break;
            case R.id.act_end_award_ranking:
                if(needsLogin()){
                    return;
                }
                // Opens the same works list in ranking mode.
                Intent i = new Intent(getActivity(), AllWorksActivity.class);
                i.putExtra("activityId", activityId);
                i.putExtra("ranking","ranking");
                i.putExtra("process",process);
                i.putExtra("quotaUpperLimit",quotaUpperLimit);
                startActivity(i);
                break;
        }
    }

    private boolean needsLogin(){
        // Only an empty or missing token counts as logged out.
        if (TextUtils.isEmpty(MyPreferences.getToken())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return true;
        }
        return false;
    }
    /**
     * Picks the screen by actType first and then by worksType. initActMap is set only once
     * publicationInit has succeeded, so before that the initData extra is null.
     */
    private void toGroupOrEnroll() {
        Intent intent;
        if(actType == 2){
            intent = new Intent(getActivity(), EnrollActivity.class);
            intent.putExtra("draw", "draw");
            intent.putExtra("initData", (Serializable) initActMap);
            intent.putExtra("activityId", activityId);
        }else if(worksType == 1){
            intent = new Intent(getActivity(), EnrollActivity.class);
            intent.putExtra("initData", (Serializable) initActMap);
            intent.putExtra("activityId", activityId);
        }else {
            intent = new Intent(getActivity(), GroupingActivity.class);
            intent.putExtra("initData", (Serializable) initActMap);
            intent.putExtra("activityId", activityId);
        }
        startActivity(intent);
    }

    private void play(final String programId) {
        // With a message set and no programs loaded, the toast replaces playback.
        if (!TextUtils.isEmpty(detailPlayMsg)&&mprograms==null) {
            Toast.makeText(getActivity(), detailPlayMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Programs not loaded yet: try again in a second
        if(mprograms==null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    play(programId);
                }
            }, 1000);
            return;
        }
        Intent intent = new Intent(getActivity(), VerticalActivity.class);
        intent.putExtra("process", process);
        intent.putExtra("detail", "detail");
        intent.putExtra("programId", programId);
        intent.putExtra("initData", (Serializable) mprograms);
        // Gives the player the index of the tapped program. For example, if the id matches the
        // entry at index 1, position is 1; with no match, no position extra is sent.
        for (int i = 0; i < mprograms.size(); i++) {
            Object mProgramId = mprograms.get(i).get("programId");
            if (programId.equals(mProgramId)) {
                intent.putExtra("position", i);
                break;
            }
        }
        // Started through the host activity with request code 2, so the result reaches the
        // activity's onActivityResult rather than this fragment's.
        getActivity().startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initJudges(List<Map<String, Object>> judges) {
        // A null or empty list hides both the title and the row.
        if(judges==null || judges.size()==0){
            fragment_detail_judges_title.setVisibility(View.GONE);
            fragment_detail_judges.setVisibility(View.GONE);
            return;
        }
        fragment_detail_judges_title.setVisibility(View.VISIBLE);
        fragment_detail_judges.setVisibility(View.VISIBLE);
        // This uses the adapter made in initViews; the process-above-3 branch sets it to null but
        // never calls this method.
        judgesAdapter.addData(judges);
        fragment_detail_judges.setAdapter(judgesAdapter);
    }

    private void initTrends(List<Map<String, Object>> data) {
        // For example, three trends fill one row of three columns, while five use two columns over
        // three rows.
        if(data.size() <= 3){
            fragment_detail_trends.setLayoutManager(new GridLayoutManager(getActivity(),3));
        }else {
            fragment_detail_trends.setLayoutManager(new GridLayoutManager(getActivity(),2));
        }
        trendsAdapter.addData(data);
        fragment_detail_trends.setAdapter(trendsAdapter);
    }

    @Override
    public void initViews() {
        // The presenter is stored both in the base class field and locally, and must be attached
        // before initData sends requests.
        presenter = mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        fragment_detail_p = (LinearLayout) view.findViewById(R.id.fragment_detail_p);
        fragment_detail_cover = (ImageView) view.findViewById(R.id.fragment_detail_cover);
        fragment_detail_end = (ViewStub) view.findViewById(R.id.fragment_detail_end);
        fragment_detail_ad = (ImageView) view.findViewById(R.id.fragment_detail_ad);
        fragment_detail_start = (ViewStub) view.findViewById(R.id.fragment_detail_start);
        fragment_detail_web = (WebView) view.findViewById(R.id.fragment_detail_web);
        fragment_detail_rule = (TextView) view.findViewById(R.id.fragment_detail_rule);
        fragment_detail_partner = (ImageView) view.findViewById(R.id.fragment_detail_partner);
        fragment_detail_trends = (RecyclerView) view.findViewById(R.id.fragment_detail_trends);
        fragment_detail_judges_title = (LinearLayout) view.findViewById(R.id.fragment_detail_judges_title);
        fragment_detail_judges = (RecyclerView) view.findViewById(R.id.fragment_detail_judges);
        fragment_detail_ll = (LinearLayout) view.findViewById(R.id.fragment_detail_ll);
        // Stays hidden until the first successful reply, so no empty page is shown while loading.
        fragment_detail_ll.setVisibility(View.GONE);

        // Judges scroll horizontally, with the slide time passed to the custom layout manager.
        judgesLayoutManager = new MLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        judgesLayoutManager.setSlideTime(0.3f);
        fragment_detail_judges.setLayoutManager(judgesLayoutManager);
        judgesAdapter = new JudgesAdapter(getActivity());
        trendsAdapter = new TrendsAdapter(getActivity());
        initWeb();
    }

    private void initWeb() {
        fragment_detail_web.setVerticalScrollBarEnabled(false);
        // From API 11 the built-in zoom gestures are on with the on-screen buttons hidden. The
        // setting further down switches built-in zoom off again, and the later call is the one
        // that stays.
        if (Build.VERSION.SDK_INT >= 11) {
            fragment_detail_web.getSettings().setBuiltInZoomControls(true);
            fragment_detail_web.getSettings().setDisplayZoomControls(false);
        }
        fragment_detail_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load clicked links itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        fragment_detail_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        WebSettings webSettings = fragment_detail_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
    }

    public void loadUrl(final String html) {
        // The markup is rendered with about:blank as the base for relative links.
        fragment_detail_web.loadDataWithBaseURL("about:blank", html,"text/html", "utf-8", null);
    }

    @Override
    public void initData() {
        // The details request always runs with the map from requestData or from the saved state.
        // The enrollment data is requested only when a token is stored, with false passed as
        // isShow.
        mPresenter.httpRequest("activity/activityDetails", initMap);
        if (!TextUtils.isEmpty(MyPreferences.getToken())) {
            initAct(false);
        }
    }

    private void initAct(boolean isShow) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId",activityId);
        mPresenter.httpRequest("activity/publicationInit", map ,isShow);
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
     * This must be called before the view is created, because initData sends initMap then. The map
     * needs "type" as an Integer, since it is cast to int, and "activityId".
     */
    public void requestData(Map<String, Object> map) {
        initMap = map;
        actType = (int) map.get("type");
        activityId = (String) map.get("activityId");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These are the three values that onCreateView reads back from the bundle.
        outState.putString("activityId", activityId);
        outState.putInt("type", actType);
        outState.putSerializable("initMap", (Serializable) initMap);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void callback(int position, Object ext) {
        // Only position 2, the ProgressAdapter's play request carrying a programId, is handled.
        if(position == 2){
            play((String) ext);
        }
    }
    /**
     * Copies isLike and the count into every program whose programId equals the bean's key. This
     * keeps the list sent to the player current; nothing happens before programs load.
     */
    public void setLikeData(LikeBean likeBean) {
        if(mprograms!=null){
            for (int i=0;i<mprograms.size();i++){
                Map<String, Object> map = mprograms.get(i);
                if(likeBean.getKey().equals(map.get("programId"))){
                    mprograms.get(i).put("isLike", likeBean.getMap().get("isLike"));
                    mprograms.get(i).put("likeNum", likeBean.getMap().get("count"));
                }
            }
        }
    }
}

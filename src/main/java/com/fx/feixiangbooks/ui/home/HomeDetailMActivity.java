/*
 * Shows the detail page for one album, identified by albumId. The albumId comes from saved state,
 * or from the launching intent when that extra is non-empty. onCreate builds a three-tab pager of
 * fragments and requests "curriculum/details" through HttpPresenter; onSuccess then fills the
 * header, tags, price bar and subscribe icon, and passes purchase and comment data to the
 * fragments. Subscribe taps flip the icon at once and send the server request after a 500 ms delay
 * through the shared handler. EventBus events open or close the comment bar, and login or a
 * successful payment triggers a fresh detail request.
 */
package com.fx.feixiangbooks.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.HomeDetailPagerAdapter;
import com.fx.feixiangbooks.bean.home.TabEntity;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.biz.IMvpView;
import com.fx.feixiangbooks.constant.DetailComment;
import com.fx.feixiangbooks.constant.DetailCommentContent;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.inf.AppBarStateChangeListener;
import com.fx.feixiangbooks.pay.PayResulted;
import com.fx.feixiangbooks.player.VideoActUtil;
import com.fx.feixiangbooks.player.VideoActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.util.WifiUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for HttpPresenter, so request results for both "curriculum/details" and
 * "curriculum/subscribe" arrive in onSuccess and onError, keyed by the request path.
 */
public class HomeDetailMActivity extends AppCompatActivity implements View.OnClickListener, IMvpView {

    private LinearLayout fragment_home_detail_label_ll;
    private TextView fragment_home_detail_label1;
    private TextView fragment_home_detail_label2;
    private TextView fragment_home_detail_label3;
    private TextView fragment_home_detail_describe;
    private ImageView fragment_home_detail_subscribe;
    private ImageView fragment_home_detail_share;
    private TextView fragment_home_detail_title;
    private TextView fragment_home_detail_info;
    private TextView fragment_home_detail_buy_count;
    private TextView fragment_home_detail_update_count;
    private ImageView fragment_home_detail_banner;

    private CommonTabLayout fragment_home_detail_tab;
    private ViewPager fragment_home_detail_pager;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    private ArrayList<Fragment> mFragments;
    /**
     * Tab titles in the same order as the fragments added in initViews2 (intro web page, program
     * list, comments); mTabEntities is built by indexing into this array, so both must have the
     * same length.
     */
    private String[] mTitles = {"介绍", "节目", "评论"};

    private View detail_m_hide;
    private TextView fragment_home_detail_buy;
    private TextView fragment_home_detail_audition;
    private LinearLayout fragment_home_detail_buy_ll;
    private LinearLayout fragment_home_detail_bottom;
    private AppBarLayout appBarLayout;
    private Toolbar mToolbar;
    private RelativeLayout fragment_detail_comment;
    private EditText fragment_detail_comment_edit;
    private TextView fragment_detail_comment_send;

    /**
     * Runs delayed work on the main thread. Message DO_SUBSCRIBE (0) sends the debounced subscribe
     * request, and message 12, posted from onResume, reveals the tab strip. Pending messages are
     * cleared in onDestroy.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case DO_SUBSCRIBE:
                    doSubscribe();
                    break;
                case 12:
                    fragment_home_detail_tab.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        };
    };

    private ImageView activity_video_back;

    /**
     * The last successful details response; it stays null until the first one arrives, and onError
     * uses that to decide whether to show the network error screen.
     */
    private Map<String, Object> body;
    /**
     * Must stay equal to the literal 0 used by removeMessages and sendEmptyMessageDelayed in
     * onClick, or the debounce would stop matching this case.
     */
    private final int DO_SUBSCRIBE = 0;

    /**
     * 1 means subscribed, anything else not. It is flipped locally on tap before the server
     * confirms, and is overwritten on each details load.
     */
    private int isSubscribe;
    private int format;
    /**
     * 0 means the album has not been bought; together with price and programId it selects the
     * bottom bar layout in onSuccess.
     */
    private int isPurchase;
    private String albumId;
    private String programId;
    private LinearLayout internet_error_layout;
    private ImageView reloadBtn;

    private HttpPresenter httpPresenter;
    private WebListFragment webListFragment;
    private ProgramFragment programFragment;
    private CommentFragment commentFragment;

    private Toast mtoast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // An albumId restored from saved state is only a fallback: initData replaces it when the
        // intent carries a non-empty albumId.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            albumId = savedInstanceState.getString("albumId");
        }
        setContentView(R.layout.activity_home_detail_m);
        httpPresenter = new HttpPresenter();
        httpPresenter.attachView(this);
        VideoActUtil.collectDetail(this);
        // initData must run before initViews, because initViews2 hands albumId to the program and
        // comment fragments; requestDetail comes last, so the response finds every view already
        // bound.
        initData();
        initViews();
        requestDetail();
    }

    private void initData() {
        String detailAlbumId = getIntent().getStringExtra("albumId");
        if (!TextUtils.isEmpty(detailAlbumId)) {
            albumId = detailAlbumId;
        }
    }

    public void initViews() {
        detail_m_hide = findViewById(R.id.detail_m_hide);
        activity_video_back = (ImageView) findViewById(R.id.activity_video_back);
        activity_video_back.setOnClickListener(this);
        fragment_home_detail_bottom = (LinearLayout) findViewById(R.id.fragment_home_detail_bottom);
        fragment_home_detail_audition = (TextView) findViewById(R.id.fragment_home_detail_audition);
        fragment_home_detail_audition.setOnClickListener(this);
        fragment_home_detail_buy_ll = (LinearLayout) findViewById(R.id.fragment_home_detail_buy_ll);
        fragment_home_detail_buy_ll.setOnClickListener(this);
        fragment_home_detail_buy = (TextView) findViewById(R.id.fragment_home_detail_buy);
        fragment_home_detail_buy.setOnClickListener(this);

        fragment_detail_comment = (RelativeLayout) findViewById(R.id.fragment_detail_comment);
        fragment_detail_comment_edit = (EditText) findViewById(R.id.fragment_detail_comment_edit);
        fragment_detail_comment_send = (TextView) findViewById(R.id.fragment_detail_comment_send);
        fragment_detail_comment_send.setOnClickListener(this);

        internet_error_layout = (LinearLayout) findViewById(R.id.internet_error_layout);
        reloadBtn = (ImageView) findViewById(R.id.reloadBtn);
        reloadBtn.setOnClickListener(this);

        initViews2();
    }

    /**
     * Both onSaveInstanceState overloads store albumId, so whichever one the system calls,
     * onCreate can restore it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("albumId", albumId);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("albumId", albumId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        VideoActUtil.removeVideoDetail(this);
        // Drops a pending subscribe request or tab reveal, so neither runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (mtoast != null) {
            mtoast.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Lays out the bottom purchase bar: 0 hides it, 1 shows audition and buy, and 2 shows only
     * buy. onSuccess derives the value from price, isPurchase and programId, and other values
     * leave the bar as it is.
     */
    public void payType(int type) {
        switch (type) {
            case 0://直接显示详情页面
                fragment_home_detail_bottom.setVisibility(View.GONE);
                break;
            case 1://显示试听和购买
                fragment_home_detail_bottom.setVisibility(View.VISIBLE);
                fragment_home_detail_audition.setVisibility(View.VISIBLE);
                fragment_home_detail_buy_ll.setVisibility(View.VISIBLE);
                break;
            case 2://只显示购买
                fragment_home_detail_bottom.setVisibility(View.VISIBLE);
                fragment_home_detail_audition.setVisibility(View.GONE);
                fragment_home_detail_buy_ll.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_video_back:
                finish();
                break;
            case R.id.fragment_detail_comment_send:
                // isToken returns true when no token is stored, meaning the user is not logged in,
                // so the login screen opens and nothing is sent.
                if (isToken()) {
                    login();
                    return;
                }
                String commentContent = fragment_detail_comment_edit.getText().toString();
                if (TextUtils.isEmpty(commentContent)) {
                    Toast.makeText(HomeDetailMActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                    Toast.makeText(HomeDetailMActivity.this, getString(R.string.net_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                DetailCommentContent content = new DetailCommentContent();
                content.setComment(commentContent);
                // The comment text is only posted on EventBus here; this activity sends no request
                // for it itself.
                EventBus.getDefault().post(content);
                fragment_detail_comment.setVisibility(View.GONE);
                fragment_detail_comment_edit.setText("");
                // 400 px is the threshold used throughout for "keyboard open". For example, with a
                // root height of 1920 and a visible bottom of 1100, newHideKeyBoard gives 820, so
                // the keyboard is toggled closed.
                if (newHideKeyBoard() > 400) {
                    InputMethodManager imm2 = (InputMethodManager) fragment_detail_comment_edit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.toggleSoftInput(0, 0);
                }
                break;
            case R.id.fragment_home_detail_audition:
                if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                    Toast.makeText(HomeDetailMActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                } else {
                    toAudition();
                }
                break;
            case R.id.fragment_home_detail_buy:
            case R.id.fragment_home_detail_buy_ll:
                if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                    Toast.makeText(HomeDetailMActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                } else {
                    toBuy();
                }
                break;
            // Sharing is handled by programFragment, which exists from initViews2 onward.
            case R.id.fragment_home_detail_share:
                programFragment.share();
                break;
            case R.id.fragment_home_detail_subscribe://点击后先切换图片
                if (isToken()) {
                    login();
                    return;
                }
                // Flips the state and icon at once, so the tap feels immediate even though the
                // request is deferred.
                if (isSubscribe == 1) {
                    isSubscribe = 0;
                    fragment_home_detail_subscribe.setImageResource(R.mipmap.home_subscribe);
                } else {
                    isSubscribe = 1;
                    fragment_home_detail_subscribe.setImageResource(R.mipmap.subscribed);
                }
                // Cancels any request still waiting and restarts the 500 ms timer, so quick taps
                // collapse into one request carrying the final state. Two taps within 500 ms
                // return isSubscribe to its old value, and one request is sent with that value.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 500);
                break;
            case R.id.reloadBtn:
                // Without a network the reload tap is ignored silently, and the error screen stays
                // up.
                if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                    return;
                }
                reloading();
                break;
            default:
                break;
        }
    }

    /**
     * Intercepts touches while the comment bar is visible. Touches at or below 50 px under the
     * bar's top pass through normally. Touches above that line, with an empty comment, close the
     * keyboard if it is open, hide the bar and consume the event. If the comment has text, the
     * touch passes through and the bar stays.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int[] location = new int[2];
        fragment_detail_comment.getLocationOnScreen(location);
        String commentStr = fragment_detail_comment_edit.getText().toString();
        if (fragment_detail_comment.getVisibility() == View.VISIBLE) {
            if (ev.getY() >= location[1] + 50) {
                return super.dispatchTouchEvent(ev);
            } else if (TextUtils.isEmpty(commentStr)) {
                if (newHideKeyBoard() > 400) {
                    hideSoftKeyboard(fragment_detail_comment_edit);
                }
                fragment_detail_comment.setVisibility(View.GONE);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Approximates the soft keyboard height as the root view height minus the bottom of the
     * visible window frame; values above 400 are treated as "keyboard shown" by the callers.
     */
    private int newHideKeyBoard() {
        Rect r = new Rect();
        //获取屏幕的可视区域
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //软键盘的高度
        return screenHeight - r.bottom;
    }

    /**
     * Receives DetailComment events posted on EventBus. True shows the comment bar and opens the
     * keyboard only if it seems closed, because toggleSoftInput would close an open keyboard.
     * False hides both the bar and the keyboard.
     */
    public void onEventMainThread(DetailComment detailComment) {
        if (detailComment.isComment()) {
            fragment_detail_comment.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) fragment_detail_comment_edit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (newHideKeyBoard() < 400) {//如果软键盘没打开，就打开
                imm.toggleSoftInput(0, 0);
                fragment_detail_comment.requestFocus();
            }
        } else {
            fragment_detail_comment.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) fragment_detail_comment_edit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment_detail_comment_edit.getWindowToken(), 0);
        }
    }

    /**
     * Returns true when the stored token is empty, that is, when the user still has to log in.
     */
    protected boolean isToken() {
        return TextUtils.isEmpty(MyPreferences.getToken());
    }

    protected void login() {
        startActivity(new Intent(HomeDetailMActivity.this, LoginActivity.class));
    }

    /**
     * Status 0 hides the error layout and its back button; status 1 shows both, so the user can
     * leave the page when nothing has loaded.
     */
    public void netStatus(int status) {
        switch (status) {
            case 0:
                internet_error_layout.setVisibility(View.GONE);
                activity_video_back.setVisibility(View.GONE);
                break;
            case 1:
                internet_error_layout.setVisibility(View.VISIBLE);
                activity_video_back.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }


    /**
     * Builds a label such as " 9.9    立即购买" for a price of 9.9. Bounds must be set on the
     * drawable, because setCompoundDrawables uses the drawable's existing bounds.
     */
    public void setBuyPrice(double price) {
        fragment_home_detail_buy.setText(" " + price + "    立即购买");
        Drawable img = getResources().getDrawable(R.mipmap.white_money);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        fragment_home_detail_buy.setCompoundDrawables(img, null, null, null);
    }

    /**
     * Reacts only to a failed details request: it removes the detail_m_hide overlay, and shows the
     * error screen only when no earlier response exists. A failed refresh therefore keeps the old
     * content on screen.
     */
    @Override
    public void onError(String code, String detail) {
        if ("curriculum/details".equals(detail)) {
            detail_m_hide.setVisibility(View.GONE);
            if (body == null) {
                netStatus(1);
            }
        }
    }

    @Override
    public void onSuccess(Object msg, String detail) {
        // Any successful response hides the error screen, including a subscribe result.
        netStatus(0);
        // A subscribe success shows a toast only when the new state is subscribed; an unsubscribe
        // only cancels any toast still visible.
        if ("curriculum/subscribe".equals(detail)) {
            if (isSubscribe == 1) {
                toastAll("订阅成功");
            } else {
                if (mtoast != null) {
                    mtoast.cancel();
                }
            }
        } else if ("curriculum/details".equals(detail)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> data = (Map<String, Object>) msg;
            body = data;

            String bannerUrl = (String) body.get("banner");
            try {
                Glide.with(HomeDetailMActivity.this)
                        .load(bannerUrl)
                        .placeholder(R.mipmap.all_work_default_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(fragment_home_detail_banner);
            } catch (Exception e) {
            }

            String info = (String) body.get("desc");
            String title = (String) body.get("title");
            fragment_home_detail_describe.setText(title);
            fragment_home_detail_info.setText(info);

            // purchaseNum is read as a String, while numeric fields such as programNum, price,
            // isPurchase and format are read as Double and converted.
            String purchase = (String) body.get("purchaseNum");
            fragment_home_detail_buy_count.setText(purchase + "人已购买");
            int programNum = GeneralUtils.doubleToInt((Double) body.get("programNum"));
            fragment_home_detail_update_count.setText("已更新" + programNum + "集");
            double price = (Double) body.get("price");
            setBuyPrice(price);
            isPurchase = GeneralUtils.doubleToInt((Double) body.get("isPurchase"));
            format = GeneralUtils.doubleToInt((Double) body.get("format"));
            programId = (String) body.get("programId");

            // Chooses the bottom bar layout. A paid, unbought album shows audition plus buy when
            // it has a programId to preview, and buy only when it does not; a free or bought album
            // hides the bar. Example: price 19.0, isPurchase 0, empty programId gives payType(2).
            if (price > 0) {
                if (isPurchase == 0) {
                    if (!TextUtils.isEmpty(programId)) {
                        payType(1);
                    } else {
                        payType(2);
                    }
                } else {
                    payType(0);
                }
            } else {
                payType(0);
            }

            @SuppressWarnings("unchecked")
            List<String> tags = (List<String>) body.get("tags");
            // Only the first three tags are shown, and any extra ones are ignored. Labels are only
            // made visible here, so a later load with fewer tags leaves earlier labels showing.
            for (int i = 0; i < tags.size(); i++) {
                if (i == 0) {
                    fragment_home_detail_label1.setVisibility(View.VISIBLE);
                    fragment_home_detail_label1.setText(tags.get(i));
                } else if (i == 1) {
                    fragment_home_detail_label2.setVisibility(View.VISIBLE);
                    fragment_home_detail_label2.setText(tags.get(i));
                } else if (i == 2) {
                    fragment_home_detail_label3.setVisibility(View.VISIBLE);
                    fragment_home_detail_label3.setText(tags.get(i));
                }
            }
            // Falls back to "not subscribed" when the field is missing or not a Double.
            try {
                isSubscribe = GeneralUtils.doubleToInt((Double) body.get("isSubscribe"));
            } catch (Exception e) {
                isSubscribe = 0;
            }
            subscribeStatus();

            // fragment传值
            albumId = (String) body.get("albumId");
            String commentNum = (String) body.get("commentNum");
            String photo = (String) body.get("photo");
            programFragment.setIsBuy(isPurchase, price);
            commentFragment.setUserData(photo, commentNum, isPurchase);
            String loadUrl = (String) body.get("introduce");
            webListFragment.setLoadUrl(loadUrl);
            // The detail_m_hide overlay is removed only after every view and fragment has its
            // data.
            detail_m_hide.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the subscribe icon from isSubscribe after a load; onClick sets the icon itself when
     * toggling.
     */
    private void subscribeStatus() {
        if (isSubscribe == 1) {
            fragment_home_detail_subscribe.setImageResource(R.mipmap.subscribed);
        } else {
            fragment_home_detail_subscribe.setImageResource(R.mipmap.home_subscribe);
        }
    }

    public void initViews2() {
        appBar();
        fragment_home_detail_banner = (ImageView) findViewById(R.id.fragment_home_detail_banner);
        fragment_home_detail_describe = (TextView) findViewById(R.id.fragment_home_detail_describe);
        fragment_home_detail_info = (TextView) findViewById(R.id.fragment_home_detail_info);
        fragment_home_detail_buy_count = (TextView) findViewById(R.id.fragment_home_detail_buy_count);
        fragment_home_detail_update_count = (TextView) findViewById(R.id.fragment_home_detail_update_count);
        fragment_home_detail_subscribe = (ImageView) findViewById(R.id.fragment_home_detail_subscribe);
        fragment_home_detail_label_ll = (LinearLayout) findViewById(R.id.fragment_home_detail_label_ll);
        fragment_home_detail_label1 = (TextView) findViewById(R.id.fragment_home_detail_label1);
        fragment_home_detail_label2 = (TextView) findViewById(R.id.fragment_home_detail_label2);
        fragment_home_detail_label3 = (TextView) findViewById(R.id.fragment_home_detail_label3);
        fragment_home_detail_tab = (CommonTabLayout) findViewById(R.id.fragment_home_detail_tab);
        fragment_home_detail_pager = (ViewPager) findViewById(R.id.fragment_home_detail_pager);
        fragment_home_detail_title = (TextView) findViewById(R.id.fragment_home_detail_title);
        fragment_home_detail_share = (ImageView) findViewById(R.id.fragment_home_detail_share);
        fragment_home_detail_share.setOnClickListener(this);
        fragment_home_detail_subscribe.setOnClickListener(this);

        // The three fragments are created here with the albumId known at this point, which is why
        // onCreate sets albumId before calling initViews.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        webListFragment = new WebListFragment();
        mFragments.add(webListFragment);
        programFragment = new ProgramFragment();
        programFragment.addId(albumId);
        mFragments.add(programFragment);
        commentFragment = new CommentFragment();
        commentFragment.addId(albumId);
        mFragments.add(commentFragment);

        // With three pages, a limit of 3 keeps every fragment alive, so the fragment fields stay
        // usable for setIsBuy, setUserData, setLoadUrl and initData.
        fragment_home_detail_pager.setOffscreenPageLimit(3);
        fragment_home_detail_pager.setAdapter(new HomeDetailPagerAdapter(
                getSupportFragmentManager(), mFragments, mTitles));

        for (int i = 0; i < mFragments.size(); i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        fragment_home_detail_tab.setTabData(mTabEntities);
        // The tab listener and the page listener below each move the other, keeping the tab strip
        // and the pager on the same index whether the user taps or swipes.
        fragment_home_detail_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                fragment_home_detail_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        fragment_home_detail_pager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        fragment_home_detail_tab.setCurrentTab(position);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

    }


    /**
     * Requests the album details for the current albumId; the result comes back through onSuccess
     * or onError with detail "curriculum/details".
     */
    private void requestDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("albumId", albumId);
        httpPresenter.httpRequest("curriculum/details", params);
    }

    /**
     * Configures the toolbar and collapsing app bar. When collapsed it shows the title and the
     * alternate share and back icons; in any other state it hides the title and restores the icons
     * set initially below.
     */
    private void appBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    fragment_home_detail_share.setImageResource(R.mipmap.home_share_b);
                    fragment_home_detail_title.setVisibility(View.VISIBLE);
                    mToolbar.setNavigationIcon(R.mipmap.home_back_b);
                } else {
                    fragment_home_detail_share.setImageResource(R.mipmap.home_share_w);
                    fragment_home_detail_title.setVisibility(View.GONE);
                    mToolbar.setNavigationIcon(R.mipmap.home_back_w);
                }
            }
        });
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.home_back_w);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Posts message 12 on every resume, so the tab strip becomes visible about one second after
     * the page is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        handler.sendEmptyMessageDelayed(12, 1000);
    }

    /**
     * Opens the preview player with the programId and albumId from the last details response.
     */
    public void toAudition() {
        Intent intent = new Intent(HomeDetailMActivity.this, VideoActivity.class);
        intent.putExtra("programId", programId);
        intent.putExtra("albumId", albumId);
        startActivity(intent);
    }

    public void toBuy() {
        Intent intent = new Intent(HomeDetailMActivity.this, PayActivity.class);
        intent.putExtra("albumId", albumId);
        startActivity(intent);
    }

    /**
     * Sends the state already flipped in onClick as "type", so a value of 1 asks for the album to
     * be subscribed.
     */
    private void doSubscribe() {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", albumId);
        params.put("type", isSubscribe);
        httpPresenter.httpRequest("curriculum/subscribe", params, false);
    }

    /**
     * After a login, details are fetched again so purchase and subscribe state reflect the
     * logged-in user.
     */
    public void onEventMainThread(Event event) {
        if (event.equals(Event.LOGIN_SUCCESS)) {
            requestDetail();
        }
    }

    /**
     * Only pay result 1 triggers a refetch, updating isPurchase and the bottom bar; other results
     * leave the page unchanged.
     */
    public void onEventMainThread(PayResulted resulted) {
        switch (resulted.getPayResult()) {
            case 1:
                requestDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the id; the page refreshes only when requestDetail or reloading runs next.
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    /**
     * Reload from the error screen: fetches details again and asks the comment and program
     * fragments to load their own data again.
     */
    public void reloading() {
        requestDetail();
        commentFragment.initData();
        programFragment.initData();
    }

    /**
     * Reuses one Toast, so repeated messages replace the shown text instead of queuing. The toast
     * is first created with a default greeting, which is shown only when message is empty.
     */
    public void toastAll(String message) {
        if (mtoast == null) {
            mtoast = Toast.makeText(HomeDetailMActivity.this, "欢迎来到飞象绘本", Toast.LENGTH_SHORT);
        }
        if (!TextUtils.isEmpty(message)) {
            mtoast.setText(message);
        }
        mtoast.show();
    }

    /**
     * toggleSoftInput closes the keyboard if it is already open, so this shows it only when it is
     * currently hidden.
     */
    public void showSoftKeyboard(View v) {
        // Context.INPUT_METHOD_SERVICE: 获得系统级服务 返回一个 InputMethodManager 实例，用于输入法的控制
        InputMethodManager imm = (InputMethodManager) v
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Closes the keyboard for the window that holds the given view, using that view's window
     * token.
     */
    public void hideSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}

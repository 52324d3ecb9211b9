/*
 * Builds the account page of the app: it shows the user's profile, level progress and badges, and
 * opens other screens when the user taps entries. onCreateView inflates the layout, attaches a
 * MineHomePresenter and then calls initData, which at that point shows the logged-out state
 * because entity is still null. If a token is stored, it asks the presenter for home data. The
 * presenter replies through onSuccess or onError, and a home-data reply stores entity and calls
 * initData again to fill in the logged-in state. Taps on works, short videos or drafts first ask
 * the presenter to verify the account, and the reply in onSuccess then decides which screen to
 * open.
 */
package com.fx.feixiangbooks.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.UserDisabledBody;
import com.fx.feixiangbooks.bean.mine.MineHomeBody;
import com.fx.feixiangbooks.biz.mine.MineHomePresenter;
import com.fx.feixiangbooks.capabilities.cache.FileUtil;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.mine.MessageActivity;
import com.fx.feixiangbooks.ui.mine.MiMyAlbumAty;
import com.fx.feixiangbooks.ui.mine.MiMyVideoAty;
import com.fx.feixiangbooks.ui.mine.MiSettingAty;
import com.fx.feixiangbooks.ui.mine.MyAttentionActivity;
import com.fx.feixiangbooks.ui.mine.MyCollectionActivity;
import com.fx.feixiangbooks.ui.mine.MyFansActivity;
import com.fx.feixiangbooks.ui.mine.MySubscriptionActivity;
import com.fx.feixiangbooks.ui.mine.MyZanActivity;
import com.fx.feixiangbooks.ui.mine.PlayHistoryActivity;
import com.fx.feixiangbooks.ui.mine.UserInfoActivity;
import com.fx.feixiangbooks.ui.mine.Video.MiMyNoAlbumAty;
import com.fx.feixiangbooks.ui.record.ReImportDrawAty;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;

import java.io.File;

/**
 * Acts as the view for MineHomePresenter, which reaches it through the presenter field and the
 * callbacks below, and as the single click listener for every tappable view bound in
 * initListeners.
 */
public class NewMineFragment extends BaseFragment implements View.OnClickListener {

    private View view;

    private SimpleDraweeView headIcon;
    private SimpleDraweeView noheadIcon;
    //昵称
    private TextView nickNameTV;
    //未登录
    private TextView nonickNameTV;
    private ImageView editImage;
    private LinearLayout editImageLin;

    //关注
    private TextView guanzhuTv;
    //粉丝
    private TextView fensiTv;
    //设置
    private ImageView settingImage;
    //消息
    private ImageView messageImage;
    //签到
    private ImageView qiandaoImage;

    private TextView jingyanTv;
    private TextView lvNum;

    //未读消息提示
    private SimpleDraweeView messageAlertIcon;

    private SimpleDraweeView myAlertIcon;
    private SimpleDraweeView weifabuAlertIcon;

    //功能布局
    //分隔线
    private ImageView fengexian;
    private View orangeImage;
    //我的作品
    private ImageView wdzpImage;
    private ImageView ycscImage;
    private ImageView qzspImage;
    private ImageView dfbscImage;
    private ImageView bflsImage;
    private ImageView wdxhImage;
    private ImageView wddyImage;
    private ImageView wdscImage;

    //经验100
    private View orangeImage100;
    //点击
    private RelativeLayout relativeLayout1;
    private RelativeLayout relativeLayout2;
    private RelativeLayout relativeLayout3;
    private RelativeLayout relativeLayout4;
    private RelativeLayout relativeLayout5;
    private RelativeLayout relativeLayout6;
    private RelativeLayout relativeLayout7;

    /**
     * Latest home data from the presenter. It stays null until the first successful fetch, so
     * initData and the avatar taps treat null as logged out.
     */
    private MineHomeBody entity;
    /**
     * Codes stored in touchCompnentId before an account check, so onSuccess can tell which entry
     * started it. The draft entry stores R.id.dfbscImage instead of one of these two values.
     */
    public final int myAlbumLayout = 1;
    public final int mySmallVideoLayout = 2;
    private TextView percentTv;
    //记录点击的类型。是短视频还是漫画的点击
    private int touchCompnentId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newmine, null);
        // The presenter must be created and attached before initData or any fetch runs, because
        // its replies come back to this fragment through onSuccess and onError.
        presenter = new MineHomePresenter();
        presenter.attachView(this);
        initViews();
        initListeners();
        // Runs before any fetch, so the first pass always takes the logged-out branch. A later
        // onSuccess call repaints the page with real data.
        initData();
        // Home data is only requested when a token is stored. Without one, the page stays in the
        // state initData has just set.
        if (!TextUtils.isEmpty(MyPreferences.getToken())) {
            ((MineHomePresenter) presenter).fetchMineHomeData();
        }

        return view;
    }

    @Override
    public void initViews() {
        headIcon = view.findViewById(R.id.headIcon);
        noheadIcon = view.findViewById(R.id.noheadIcon);
        nickNameTV = view.findViewById(R.id.nickNameTV);
        nonickNameTV = view.findViewById(R.id.nonickNameTV);
        editImage = view.findViewById(R.id.editImage);
        editImageLin = view.findViewById(R.id.editImageLayout);
        guanzhuTv = view.findViewById(R.id.guanzhuTv);
        fensiTv = view.findViewById(R.id.fensiTv);

        settingImage = view.findViewById(R.id.settingImage);
        messageImage = view.findViewById(R.id.messageImage);
        qiandaoImage = view.findViewById(R.id.fragment_mine_sign_in);
        jingyanTv = view.findViewById(R.id.jingyanTv);
        lvNum = view.findViewById(R.id.lvNum);

        messageAlertIcon = view.findViewById(R.id.messageAlertIcon);
        myAlertIcon = view.findViewById(R.id.alertIcon_my);
        weifabuAlertIcon = view.findViewById(R.id.alertIcon_weifabu);

        fengexian = view.findViewById(R.id.fengexian);
        orangeImage = view.findViewById(R.id.orangeImage);
        wdzpImage = view.findViewById(R.id.wdzpImage);
        ycscImage = view.findViewById(R.id.ycscImage);
        qzspImage = view.findViewById(R.id.qzspImage);
        dfbscImage = view.findViewById(R.id.dfbscImage);
        bflsImage = view.findViewById(R.id.bflsImage);
        wdxhImage = view.findViewById(R.id.wdxhImage);
        wddyImage = view.findViewById(R.id.wddyImage);
        wdscImage = view.findViewById(R.id.wdscImage);
        orangeImage100 = view.findViewById(R.id.orangeImage100);
        relativeLayout1 = view.findViewById(R.id.relativeLayout1);
        relativeLayout2 = view.findViewById(R.id.relativeLayout2);
        relativeLayout3 = view.findViewById(R.id.relativeLayout3);
        relativeLayout4 = view.findViewById(R.id.relativeLayout4);
        relativeLayout5 = view.findViewById(R.id.relativeLayout5);
        relativeLayout6 = view.findViewById(R.id.relativeLayout6);
        relativeLayout7 = view.findViewById(R.id.relativeLayout7);

        percentTv = view.findViewById(R.id.percentTv);

    }

    @Override
    public void setHeader() {

    }

    @Override
    public void initData() {
        // The logged-in layout needs both a stored token and fetched data. A token with no data
        // yet still shows the logged-out layout.
        if (!TextUtils.isEmpty(MyPreferences.getToken()) && entity != null) {  //已登录
            headIcon.setVisibility(View.VISIBLE);

            editImage.setVisibility(View.VISIBLE);
            fengexian.setVisibility(View.VISIBLE);
            fensiTv.setVisibility(View.VISIBLE);
            guanzhuTv.setVisibility(View.VISIBLE);
            orangeImage.setVisibility(View.VISIBLE);
            lvNum.setVisibility(View.VISIBLE);
            jingyanTv.setVisibility(View.GONE);

            noheadIcon.setVisibility(View.GONE);
            nonickNameTV.setVisibility(View.GONE);
            nickNameTV.setVisibility(View.VISIBLE);
            nickNameTV.setText(entity.getNickName());
            // The fetched nickname is also written to preferences, so other screens can read it
            // without fetching again.
            MyPreferences.setNickName(entity.getNickName());

            guanzhuTv.setText("关注 " + entity.getConcernNum());
            fensiTv.setText("粉丝 " + entity.getFansNum());


            // An empty or missing photo address falls back to the bundled default avatar.
            if (GeneralUtils.isNotNullOrZeroLenght(entity.getPhoto())) {
                headIcon.setImageURI(Uri.parse(entity.getPhoto()));
            } else {
                headIcon.setImageResource(R.mipmap.new_moren_touxiang);
            }

            // The message dot appears only for a positive unread count. Zero or a negative count
            // hides it.
            if (entity.getMessageNum() > 0) {
                messageAlertIcon.setVisibility(View.VISIBLE);
            } else {
                messageAlertIcon.setVisibility(View.GONE);
            }
            // The works dot and the unpublished dot are each shown only when their flag equals 1.
            // Any other value hides them.
            if (entity.getIsRead() == 1) {
                myAlertIcon.setVisibility(View.VISIBLE);
            } else {
                myAlertIcon.setVisibility(View.GONE);
            }

            if (entity.getIsRelease() == 1) {
                weifabuAlertIcon.setVisibility(View.VISIBLE);
            } else {
                weifabuAlertIcon.setVisibility(View.GONE);
            }


            // Only the string "1" counts as signed in. A null or empty value leaves the icon as it
            // was, and any other text shows the not-signed icon.
            if (entity != null && !TextUtils.isEmpty(entity.getIsSign())) {
                if (entity.getIsSign().equals("1")) {   //  1：已签到
                    qiandaoImage.setImageResource(R.mipmap.yiqiandao);
                } else {     //  未签到
                    qiandaoImage.setImageResource(R.mipmap.qiandao);
                }
            }

            lvNum.setText("LV. " + entity.getRank());
            jingyanTv.setText(entity.getIntegral() + "/" + entity.getUpperLimit());

            // The percent label is the integral modulo 100, so an integral of 250 shows "50%".
            // This value is separate from the bar width computed below. parseInt throws
            // NumberFormatException if the integral is not a plain integer.
            int a = Integer.parseInt(entity.getIntegral());
            int b = a % 100;
            percentTv.setText(b + "%");

            int currentInte = Integer.parseInt(entity.getIntegral());

            // A missing limit counts as 0. For example, a lower limit of 100, an upper limit of
            // 300 and an integral of 250 give MathVoid a progress of 75.
            int lowerLimit = Integer.parseInt(entity.getLowerLimit() == null ? "0" : entity.getLowerLimit());
            int upperLimit = Integer.parseInt(entity.getUpperLimit() == null ? "0" : entity.getUpperLimit());

            final double progress = MathVoid(upperLimit, lowerLimit, currentInte);

            // The bar is only resized for a progress above zero. At zero or below, orangeImage100
            // keeps its current size and visibility.
            if (progress > 0) {
                // A Handler built with no arguments posts to the current thread's looper, which is
                // the main thread here. getWidth returns 0 before the first layout pass, and the
                // 300 ms delay gives the bar time to be laid out before progressSize reads its
                // size.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orangeImage100.setVisibility(View.VISIBLE);
                        progressSize(orangeImage, orangeImage100, (int) progress);
                    }
                }, 300);
            }


        } else {

            // Logged-out layout: it hides every badge, count and level view, including the
            // progress bar, and shows the placeholder avatar with the "未登录" label.
            messageAlertIcon.setVisibility(View.GONE);
            myAlertIcon.setVisibility(View.GONE);
            weifabuAlertIcon.setVisibility(View.GONE);

            headIcon.setVisibility(View.GONE);
            noheadIcon.setVisibility(View.VISIBLE);
            nonickNameTV.setText("未登录");
            nickNameTV.setVisibility(View.GONE);
            nonickNameTV.setVisibility(View.VISIBLE);
            editImage.setVisibility(View.GONE);
            fengexian.setVisibility(View.GONE);
            fensiTv.setVisibility(View.GONE);
            guanzhuTv.setVisibility(View.GONE);
            orangeImage.setVisibility(View.GONE);
            jingyanTv.setVisibility(View.GONE);
            lvNum.setVisibility(View.GONE);
            orangeImage100.setVisibility(View.GONE);

        }

    }

    @Override
    public void onEventMainThread(Event event) {
        // The superclass call runs first. Then a successful login triggers a new fetch, and its
        // onSuccess reply switches the page to the logged-in layout.
        super.onEventMainThread(event);
        //登录
        if (event.equals(Event.LOGIN_SUCCESS)) {
            ((MineHomePresenter) presenter).fetchMineHomeData();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String errorCode, String errorMsg) {

        // Error code "203" clears the stored token and opens the login screen. Any other code is
        // shown as a toast, and the toast shows the code, not errorMsg.
        if (errorCode.equals("203")) {
            MyPreferences.setToken("");
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            showToast(errorCode);
        }
    }

    @Override
    public void onSuccess(Object object, String tag) {

        // The tag tells the two replies apart: "verificationUser" answers checkUserWhetherDisable,
        // and any other tag is treated as home data.
        if (tag.equals("verificationUser")) {

            UserDisabledBody ub = (UserDisabledBody) object;
            // When GeneralUtils.isNull reports the check result as null, the entry recorded in
            // touchCompnentId opens without reading the disabled flag. In this branch, opening
            // works also hides the works dot.
            if (GeneralUtils.isNull(ub)) {
                if (touchCompnentId == myAlbumLayout) {//我的作品进入
                    if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                        startActivity(LoginActivity.class, null);
                    } else {
                        startActivity(MiMyAlbumAty.class, null);
                        myAlertIcon.setVisibility(View.GONE);
                    }

                } else if (touchCompnentId == mySmallVideoLayout) {

                    if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                        startActivity(LoginActivity.class, null);

                    } else {
                        startActivity(MiMyVideoAty.class, null);
                    }
                } else if (touchCompnentId == R.id.dfbscImage) {
                    if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                        startActivity(LoginActivity.class, null);
                    } else {
                        startActivity(MiMyNoAlbumAty.class, null);
                    }
                }

            } else {

                // An isNotUse value of 0 lets the recorded entry open. Any other value only shows
                // the toast about the disabled host rights, and no screen is opened.
                if (ub.getIsNotUse() == 0) {

                    // Each destination still checks the token, because it may have been cleared
                    // between the tap and this reply.
                    if (touchCompnentId == myAlbumLayout) {//我的作品进入
                        if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                            startActivity(LoginActivity.class, null);
                        } else {
                            startActivity(MiMyAlbumAty.class, null);
                        }

                    } else if (touchCompnentId == mySmallVideoLayout) {

                        if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                            startActivity(LoginActivity.class, null);

                        } else {
                            startActivity(MiMyVideoAty.class, null);
                        }
                    }else if (touchCompnentId == R.id.dfbscImage) {
                        if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                            startActivity(LoginActivity.class, null);
                        } else {
                            startActivity(MiMyNoAlbumAty.class, null);
                        }
                    }
                } else {
                    showToast("您的主播权限已停用，请联系客服！");
                }
            }

        } else {

            // The object is cast to MineHomeBody and then drawn by initData. A value that
            // GeneralUtils.isNotNull rejects leaves the current entity and page unchanged.
            if (GeneralUtils.isNotNull(object)) {
                entity = (MineHomeBody) object;
                initData();
            }
        }

    }

    @Override
    public void initListeners() {
        // The edit icon and its surrounding layout both route to the same user-info screen in
        // onClick.
        editImage.setOnClickListener(this);
        editImageLin.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        messageImage.setOnClickListener(this);
        qiandaoImage.setOnClickListener(this);
        guanzhuTv.setOnClickListener(this);
        fensiTv.setOnClickListener(this);
        headIcon.setOnClickListener(this);
        noheadIcon.setOnClickListener(this);

        //我的作品
        wdzpImage.setOnClickListener(this);
        ycscImage.setOnClickListener(this);
        qzspImage.setOnClickListener(this);
        dfbscImage.setOnClickListener(this);
        bflsImage.setOnClickListener(this);
        wdxhImage.setOnClickListener(this);
        wddyImage.setOnClickListener(this);
        wdscImage.setOnClickListener(this);

        // The seven rows each map to their own case in onClick.
        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        relativeLayout3.setOnClickListener(this);
        relativeLayout4.setOnClickListener(this);
        relativeLayout5.setOnClickListener(this);
        relativeLayout6.setOnClickListener(this);
        relativeLayout7.setOnClickListener(this);
        nonickNameTV.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Most cases send a user without a token to the login screen first. Only settings and play
        // history open without that check.
        switch (v.getId()) {

            //设置
            case R.id.settingImage:
                startActivity(MiSettingAty.class, null);
                break;

            case R.id.headIcon:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {

                    // A token with no fetched data yet, for example before the first reply
                    // arrives, sends the user to login instead of the profile screen.
                    if (entity != null) {
                        if (GeneralUtils.isNotNullOrZeroLenght(entity.getPhoto())) {
                            headIcon.setImageURI(Uri.parse(entity.getPhoto()));
                        } else {
                            headIcon.setImageResource(R.mipmap.new_moren_touxiang);
                        }

                        // The profile screen receives the member id and the nickname as its title.
                        Intent intent = new Intent(getActivity(), AnchorDetailActivity.class);
                        intent.putExtra("memberId", entity.getMemberId());
                        intent.putExtra("title", entity.getNickName());
                        startActivity(intent);
                    } else {
                        startActivity(LoginActivity.class, null);
                    }


                }

                break;

            //消息
            case R.id.messageImage:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    startActivity(MessageActivity.class, null);
                }
                break;

            //我的关注
            case R.id.guanzhuTv:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    startActivity(MyAttentionActivity.class, null);
                }

                break;

            //我的粉丝
            case R.id.fensiTv:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    startActivity(MyFansActivity.class, null);
                }

                break;

            //音画视频
            case R.id.qzspImage:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    // The target code must be set before the check, because onSuccess reads
                    // touchCompnentId when the asynchronous reply arrives. A later tap overwrites
                    // it.
                    touchCompnentId = mySmallVideoLayout;
                    ((MineHomePresenter) presenter).checkUserWhetherDisable(); //检查

                }

                break;

            //点击编辑
            case R.id.editImage:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    startActivity(UserInfoActivity.class, null);
                }
                break;
            //点击编辑
            case R.id.editImageLayout:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    startActivity(UserInfoActivity.class, null);
                }
                break;

            //点击未登录
            case R.id.nonickNameTV:
                // When a token is stored, a tap on the "not logged in" label does nothing.
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                }
                break;
            //我的作品
            case R.id.relativeLayout1:

                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    touchCompnentId = myAlbumLayout;
                    ((MineHomePresenter) presenter).checkUserWhetherDisable(); //检查
                    // The works dot is hidden as soon as the row is tapped, before the check
                    // result comes back.
                    myAlertIcon.setVisibility(View.GONE);
                }

                break;
            //待发布
            case R.id.relativeLayout2:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    // The draft entry records R.id.dfbscImage, and onSuccess compares against that
                    // same id to open the draft screen.
                    touchCompnentId = R.id.dfbscImage;
                    ((MineHomePresenter) presenter).checkUserWhetherDisable(); //检查

                }
                break;
            //记录拍摄
            case R.id.relativeLayout3:

                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    recordNewDraw();
                }

                break;
            //我的收藏
            case R.id.relativeLayout4:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    startActivity(MyCollectionActivity.class, null);
                }

                break;

            //点赞过的作品
            case R.id.relativeLayout5:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    startActivity(MyZanActivity.class, null);
                }


                break;

            //我的订阅
            case R.id.relativeLayout6:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    startActivity(MySubscriptionActivity.class, null);
                }
                break;

            //播放历史
            case R.id.relativeLayout7:
                // Play history opens whether or not a token is stored.
                startActivity(PlayHistoryActivity.class, null);
                break;

            // When logged in, tapping the sign-in icon does nothing here. Its image only reflects
            // the fetched isSign flag.
            case R.id.fragment_mine_sign_in:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                }

                break;

            // The placeholder avatar follows the same route as headIcon, but it does not reload
            // the avatar image.
            case R.id.noheadIcon:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {

                    if (entity != null) {
                        Intent intent = new Intent(getActivity(), AnchorDetailActivity.class);
                        intent.putExtra("memberId", entity.getMemberId());
                        intent.putExtra("title", entity.getNickName());
                        startActivity(intent);
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                }

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass. This fragment handles no request codes itself.
        super.onActivityResult(requestCode, resultCode, data);
    }


    //删除预览文件下的所有草稿文件
    protected void deleteAllDrawFile() {
        // Resolves the application's cache directory through GeneralUtils and deletes it with its
        // whole contents via FileUtil.
        File previewDir = GeneralUtils.createFileDir(
                getActivity(), FXApplication.fxApplication.getCacheFileDir());
        FileUtil.deleteDirectory(previewDir.getPath());
    }


    /**
     * 进入画布新建画布
     */
    private void recordNewDraw() {
        // Opens the canvas import screen. The call site has already checked for a token.
        startActivity(ReImportDrawAty.class, null);
    }

    //设置进度
    private void progressSize(View fullView, View progressView, int target) {
        // The cast assumes progressView sits in a RelativeLayout. Any other parent's layout params
        // would throw ClassCastException.
        RelativeLayout.LayoutParams mRlParams = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // Width is a percentage of the full bar. For example, a full width of 400 px with a target
        // of 75 gives 300 px. Integer division drops fractions, and a target above 100 makes the
        // bar wider than the full bar.
        mRlParams.width = (fullView.getWidth() * target) / 100;
        // The height is copied from the full bar, so the progress bar lines up with it vertically.
        mRlParams.height = fullView.getHeight();
        progressView.setLayoutParams(mRlParams);  //刷新布局
    }

    //计算百分比
    public double MathVoid(double upper, double lower, double current) {
        //动画百分比
        double propress;

        //计算百分号
        propress = ((current - lower) / (upper - lower)) * 100;

        // Returns where current falls between lower and upper, scaled to 0–100. For example, with
        // lower 100, upper 300 and current 250, the result is (150 / 200) × 100 = 75. When upper
        // equals lower, the double division yields NaN or an infinity rather than throwing.
        return propress;

    }
}

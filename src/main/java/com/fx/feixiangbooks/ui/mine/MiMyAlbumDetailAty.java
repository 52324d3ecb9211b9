/*
 * Shows the detail screen of one of the user's albums or story collections, with its header data
 * and its program list. The album id and types come from the launching intent; fetchData asks
 * MiMyAlbumDetailPresenter for one page of up to 1000 programs, using the current status filter
 * and sort order. Results come back through onSuccess, keyed by action name: album details replace
 * entity, while program delete, release and cancel-publication results trigger a fresh fetch. A
 * sharing result builds a Umeng share for the platform picked earlier in the share sheet, and
 * refreshView then redraws everything from entity. Per-item menus map a program's operation code
 * to unpublish, edit or delete, and returning from either edit screen with request code 1100
 * resets the filter and sort, then refetches.
 */
package com.fx.feixiangbooks.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.MiAlbumDProgramAdapter;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.mine.AlbumDetailProgramItem;
import com.fx.feixiangbooks.bean.mine.MiMyAlbumDetailBody;
import com.fx.feixiangbooks.bean.mine.MiMyAlbumDetailRequest;
import com.fx.feixiangbooks.biz.mine.MiMyAlbumDetailPresenter;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.ActionSheetView;
import com.fx.feixiangbooks.view.ShareActionSheetView;
import com.fx.feixiangbooks.view.XListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Description：我的画册的详情页面
 */
public class MiMyAlbumDetailAty extends BaseActivity implements AdapterView.OnItemClickListener, MiAlbumDProgramAdapter.Callback, RatingBar.OnRatingBarChangeListener{


    /**
     * Header and list views, looked up once in initViews and filled by refreshView on every
     * successful response.
     */
    private TextView tvAlbumTitle, tvPlayTimes, tvDescription,subscribe_num;
    private Button btnProgramT, btnSort, btnFilter;
    private SimpleDraweeView ivImage;
    private RatingBar ratingBar;
    private XListView listView;
    private LinearLayout noAlbumLayout;

    /**
     * Read from the intent extras, sent with every fetch and passed on to both edit screens.
     */
    private String albumId;

    /**
     * Also picks the item menu entries and the item click behaviour, and hides the header edit
     * button when it is 2.
     */
    private int albumType;  //1：画册， 2： 故事

    /**
     * Starts at 2 and returns to 2 after coming back from an edit screen; showFilterDialog
     * highlights the button that matches the current value.
     */
    private int status = 2; //状态筛选值   4：全部   2：已发布  0：未发布  3：不通过

    /**
     * btnSort toggles this between 1 and 2, and it returns to 1 after coming back from an edit
     * screen.
     */
    protected int seq = 1;  //排序值   1：升序，2：倒序

    /**
     * Taken from the intent and only forwarded unchanged to MiEditAlbumAty as "type"; it is
     * separate from albumType.
     */
    private int type;
    private ActionSheetView actionSheet;
    /**
     * Last album-details body; null until the first successful fetch. Sharing, item clicks and
     * refreshView all read it.
     */
    MiMyAlbumDetailBody entity;

    ShareActionSheetView actionSheetView;
    /**
     * Possible values of shareType, set from the tag of the tapped share-sheet button; any other
     * tag gives -2, which makes onSuccess copy the link instead of sharing.
     */
    private static final int WE_CHAT_SHARE = 0; //微信分享
    private static final int WE_CHAT_F_SHARE = 1;   //朋友圈分享
    private static final int SINA_SHARE = 2;    //新浪微博分享
    private static final int QQ_SHARE = 3;
    private static final int QQ_ZONE_SHARE = 4;

    /**
     * Umeng platform values resolved once per activity instance and passed to
     * ShareAction.setPlatform.
     */
    private final SHARE_MEDIA qq_share_media = SHARE_MEDIA.QQ.toSnsPlatform()
            .mPlatform;
    private final SHARE_MEDIA qq_share_media_zone = SHARE_MEDIA.QZONE.toSnsPlatform()
            .mPlatform;
    private final SHARE_MEDIA wechat_share_media = SHARE_MEDIA.WEIXIN.toSnsPlatform()
            .mPlatform;
    private final SHARE_MEDIA wechatF_share_media = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform()
            .mPlatform;
    private final SHARE_MEDIA sina_share_media = SHARE_MEDIA.SINA.toSnsPlatform()
            .mPlatform;
    /**
     * Starts at -1 and is set before msgShare sends its request, so the reply knows which platform
     * to share to.
     */
    private int shareType = -1;
    /**
     * Filled from the messageSharing response and then rewritten per platform while the share is
     * built.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private String sharelabel = "";
    private String shareImage = "";
    private String shareNickName = "";
    private String shareProgramName = "";
    private String share_new_url = "";  //新浪分享，
    /**
     * Set true by any onSuccess and false by onError; isNet() reads it to allow editing and
     * sharing.
     */
    private boolean isNet = false;  //当前网络状态，true:连接成功；false:连接失败
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_mimy_album_aty);
        super.onCreate(savedInstanceState);

        // The intent must carry extras. getInt returns 0 for an absent key, so a missing albumType
        // leaves the edit button visible and matches none of the type branches.
        Bundle bundle = getIntent().getExtras();
        albumId = bundle.getString("albumId");
        type = bundle.getInt("type");
        albumType = bundle.getInt("albumType");

        // Story collections hide the edit button; INVISIBLE keeps its space in the header.
        if (albumType == 2) {
            right.setVisibility(View.INVISIBLE);
        }

        // The presenter is attached before the first fetch so that its callbacks reach this
        // activity.
        presenter = new MiMyAlbumDetailPresenter();
        presenter.attachView(this);
        fetchData();
    }

    @Override
    public void initViews() {
        ivImage = (SimpleDraweeView) findViewById(R.id.ivIcon);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        tvAlbumTitle = (TextView) findViewById(R.id.tvAlbumTitle);
        tvPlayTimes = (TextView) findViewById(R.id.tvPlayTimes);
        subscribe_num = (TextView) findViewById(R.id.subscribe_num);
        tvDescription = (TextView) findViewById(R.id.tvDescription);

        btnProgramT = (Button) findViewById(R.id.btnProgramTitle);
        btnSort = (Button) findViewById(R.id.btnSort);
        btnFilter = (Button) findViewById(R.id.btnFilter);

        listView = (XListView) findViewById(R.id.listView);
        noAlbumLayout = (LinearLayout) findViewById(R.id.noAlbumLayout);
        title.setText("专辑详情");
    }

    //设置事件
    public void initListeners() {

        // All these clicks go to this activity's onClick switch.
        reloadBtn.setOnClickListener(this);

        right.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        listView.setOnItemClickListener(this);

        // 监听下拉和加载更多
        listView.setXListViewListener(new XListView.IXListViewListener() {

            public void onRefresh() {
                fetchData();
            }

            public void onLoadMore() {
            }
        });
    }

    public void initData() {

    }

    //获取网络数据
    private void fetchData() {
        // Built from the current status and seq; page 1 with 1000 rows, so each response replaces
        // the whole list rather than adding to it.
        MiMyAlbumDetailRequest request = new MiMyAlbumDetailRequest();
        request.setStatus(status);
        request.setSeq(seq);
        request.setPage(1);
        request.setRows(1000);
        request.setType(albumType);
        request.setAlbumId(albumId);
        ((MiMyAlbumDetailPresenter)presenter).fetchData(request);
    }

    /**
     * 消息分享
     */
    private void msgShare() {
        // Asks for share data of type 6 for the loaded album; the reply arrives in onSuccess as
        // "messageSharing". entity must be non-null, which the share button checks before this
        // runs.
        MessageShareRequest req = new MessageShareRequest();
        req.setBusinessId(entity.getAlbumId());
        req.setType(6);
        ((MiMyAlbumDetailPresenter) presenter).msgShare(req);
    }
    /**
     * Registered on the rating bar but does nothing; the shown rating comes only from refreshView.
     */
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

    }

    @Override
    public void onError(String method, String message) {
        // A NETWORK_ERROR shows the error layout with its reload button, and other failures show a
        // toast. Clearing isNet blocks edit and share until the next success.
        hideProgressDialog();
        if(method.equals(NETWORK_ERROR)){
            internetErrorLayout.setVisibility(View.VISIBLE);
        }else {
            showToast(method);
        }
        listView.stopRefresh();
        isNet = false;
    }

    @Override
    public void onSuccess(Object object, String action) {
        // Any success marks the network as up and hides the error layout before the action is
        // looked at.
        isNet = true;
        internetErrorLayout.setVisibility(View.GONE);
        // A null body returns early, before refreshView, so the screen keeps its previous content;
        // entity is already set to null at that point.
        if (action.equals("record/albumdetails")) {
            hideProgressDialog();
            entity = (MiMyAlbumDetailBody) object;
            if(entity == null){
                return;
            }
            listView.stopRefresh();
            listView.stopLoadMore();
        }else if (action.equals("my/deletetAlbumProgram")) {
            fetchData();
        }else if (action.equals("record/releaseProgram")) {
            fetchData();
        }else if(action.equals("record/cancelPublication")){
            showToast("撤销成功，请到未完成作品中查看");
            fetchData();
        }

        // The share link is linkUrl + "?id=" + albumId. For example, base and 42 give
        // share_new_url "base?id=42", and the UMWeb url also adds "&version=" plus the current
        // date string.
        if(action.equals("messageSharing")) {
            MessageShareResponse messageShareResponse = (MessageShareResponse) object;
            shareUrl = messageShareResponse.getBody().getLinkUrl();
            shareTitle = messageShareResponse.getBody().getTitle();
            sharelabel = messageShareResponse.getBody().getLabel();
            shareImage = messageShareResponse.getBody().getCover();
            shareNickName = messageShareResponse.getBody().getNickName();
            shareProgramName = messageShareResponse.getBody().getProgramName();
            share_new_url = shareUrl+"?id="+entity.getAlbumId();
            UMWeb web = new UMWeb(shareUrl + "?id=" + entity.getAlbumId()+"&version="+ GeneralUtils.getRightNowDateString());

                // Defaults from the response; the platform branches below override title,
                // description or text.
                web.setTitle(shareTitle);
                web.setDescription(sharelabel);
                web.setThumb(new UMImage(this, shareImage));

            // QQ and QQ Zone keep the response title and replace the description with a sentence
            // built from the nickname.
            if (shareType == QQ_SHARE) {
                web.setDescription(shareNickName+"在飞象绘本APP上发布了自己的有声图画书，你也来试试！");
                new ShareAction(this).withText(sharelabel)
                        .withMedia(web).setPlatform(qq_share_media).setCallback(shareListener)
                        .share();
            }else if(shareType == QQ_ZONE_SHARE ){
                web.setDescription(shareNickName+"在飞象绘本APP上发布了自己的有声图画书，你也来试试！");
                new ShareAction(this).withText(sharelabel)
                        .withMedia(web).setPlatform(qq_share_media_zone).setCallback(shareListener)
                        .share();
            }
            else if(shareType == WE_CHAT_SHARE){
                // WeChat uses the program name as title, and the nickname sentence as both
                // description and text.
                sharelabel = shareNickName+"在飞象绘本APP上发布了自己的有声图画书，你也来试试！";
                web.setTitle(shareProgramName);
                web.setDescription(sharelabel);

                new ShareAction(this).withText(sharelabel)
                        .withMedia(web).setPlatform(wechat_share_media).setCallback(shareListener)
                        .share();

            } else if (shareType == WE_CHAT_F_SHARE) {
                // WeChat Moments only overrides the title, with a recommendation that contains the
                // program name.
                sharelabel = "推荐"+shareProgramName+"，用飞象绘本自创有声图画书";
                web.setTitle(sharelabel);

                new ShareAction(this).withText(sharelabel)
                        .withMedia(web).setPlatform(wechatF_share_media).setCallback(shareListener)
                        .share();
            }else if (shareType == SINA_SHARE) {
                // For Sina, the text itself carries share_new_url, which has no version parameter,
                // and a second withMedia attaches the cover as an image.
                sharelabel = "推荐"+shareNickName+"用@飞象绘本APP 自创有声图画书，要不要来试试？"+share_new_url;
                new ShareAction(this).withText(sharelabel)
                        .withMedia(web).setPlatform(sina_share_media).withMedia(new UMImage(this, shareImage)).setCallback(shareListener)
                        .share();
            }else {
                // When shareType is not one of the five platforms, the versioned link is copied
                // with GeneralUtils.copyText and nothing is shared.
                GeneralUtils
                        .copyText(
                                MiMyAlbumDetailAty.this,
                                shareUrl + "?id=" + entity.getAlbumId()+"&version="+ GeneralUtils.getRightNowDateString());

            }
        }

        // Runs after every success, including mutation and sharing replies, and reads entity, so
        // it needs an earlier album-details response.
        refreshView();

    }

    /**
     * Loading callbacks are empty; the progress dialog is closed through hideProgressDialog in
     * onSuccess and onError.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**自定义头部*/
    @Override
    public void setHeader() {
        // The right text button becomes "edit" and the second icon becomes share; both clicks are
        // routed to onClick.
        super.setHeader();
        right.setText(R.string.edit);
        iconRight2.setImageResource(R.mipmap.share_icon1);
        iconRight2.setOnClickListener(this);
    }

    //刷新界面
    private void refreshView() {
        // A new adapter is built on each refresh from the current program list.
        MiAlbumDProgramAdapter adapter = new MiAlbumDProgramAdapter(MiMyAlbumDetailAty.this, entity.getProgram().getList(),
                R.layout.album_item, MiMyAlbumDetailAty.this);
        adapter.setmDatas(entity.getProgram().getList());

        // With an empty list only the list view is hidden, so its previous adapter stays attached
        // behind noAlbumLayout.
        if (entity.getProgram().getList().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noAlbumLayout.setVisibility(View.GONE);
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
            noAlbumLayout.setVisibility(View.VISIBLE);
        }

        title.setText("专辑详情");
        // The cover is set only when it is non-empty; otherwise the image from the last refresh
        // stays.
        if (GeneralUtils.isNotNullOrZeroLenght(entity.getCover())) {
            ivImage.setImageURI(Uri.parse(entity.getCover()));
        }

        if (entity.getStatus() == 0 || entity.getStatus() == 1 || entity.getStatus() == 2) {
            tvAlbumTitle.setText(entity.getAlbumName() + "");
        } else {
            tvAlbumTitle.setText(entity.getAlbumName() + "");
        }

        // The anchor line shows the signed-in user's nickname from MyPreferences, not a field of
        // the album.
        tvDescription.setText("主播:" + MyPreferences.getNickName());
        // getStar must hold a numeric string; Float.parseFloat throws on null or non-numeric text.
        ratingBar.setRating(Float.parseFloat(entity.getStar()));
        tvPlayTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));

        String subscribe;
        // A null or empty subscriber count is shown as "0".
        if (TextUtils.isEmpty(entity.getSubscribeNum())){
            subscribe = "0";
        }else{
            subscribe = entity.getSubscribeNum();
        }
        subscribe_num.setText(subscribe + "人订阅");
        // %d needs an integral program count; for example, 5 gives "节目（5）".
        btnProgramT.setText(String.format("节目（%d）", entity.getProgramNum()));
    }

    /**点击事件处理*/
    @Override
    public void onClick(View view) {
        // The base class handles its own header clicks first.
        super.onClick(view);
        switch (view.getId()){
            case R.id.reloadBtn:
                fetchData();
                break;
            case R.id.tv_right:
                // Editing needs a recent success and a current network; isNet() returns false,
                // silently or with a toast.
                if (!isNet())
                    return;
                //编辑专辑
                editAlbum();
                break;
            case R.id.btnSort:
                // Toggles the order, with 1 going to 2 and the label switching to inverted, then
                // reloads with the new seq.
                if (seq == 1) {
                    seq = 2;
                    btnSort.setText(R.string.sortInverted);
                } else {
                    seq = 1;
                    btnSort.setText(R.string.sort);
                }
                fetchData();
                break;
            case R.id.btnFilter:
                showFilterDialog();
                break;

            case R.id.icon_right2://分享页面
                if (!isNet())
                    return;
                // The sheet opens only after the album has loaded; a tap only records shareType
                // and sends msgShare, and the share itself happens when the reply reaches
                // onSuccess.
                if (entity != null) {
                    actionSheetView = new ShareActionSheetView(MiMyAlbumDetailAty.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("qq".equals(v.getTag())) {
                                shareType = QQ_SHARE;
                            } else if ("qqzone".equals(v.getTag())) {
                                shareType = QQ_ZONE_SHARE;
                            } else if ("wechat".equals(v.getTag())) {
                                shareType = WE_CHAT_SHARE;
                            } else if ("wechatF".equals(v.getTag())) {
                                shareType = WE_CHAT_F_SHARE;
                            } else if ("sina".equals(v.getTag())) {
                                shareType = SINA_SHARE;
                            } else {
                                shareType = -2;
                            }
                            msgShare();
                            actionSheetView.dismiss();
                        }
                    });
                    actionSheetView
                            .showAtLocation(
                                    GeneralUtils
                                            .getRootView(MiMyAlbumDetailAty.this),
                                    Gravity.BOTTOM, 0, 0);
                }

            // The share case has no break of its own and falls into default, which only breaks.
            default:
                break;
        }
    }

    /**
     * Returns false without a message when the last request failed. Returns false with a toast
     * when the flag is set but WifiUtils reports no network type.
     */
    private boolean isNet(){
        if (!isNet){
            return false;
        }else {
            if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                Toast.makeText(MiMyAlbumDetailAty.this,"请检查网络再进行操作",Toast.LENGTH_LONG).show();
                return false;
            }else {
                return true;
            }
        }
    }

    /**专辑列表Item删除/发布/编缉操作*/
    public void showActionSheet(View view, final int operation, final int albumType, final String programId, final int isUser) {
        // Menu entries come from getActionSheetItems; a tap runs processClickAction with the
        // values captured here, then closes the sheet.
        actionSheet = new ActionSheetView(MiMyAlbumDetailAty.this, getActionSheetItems(operation, albumType),
                new View.OnClickListener(){
                    public void onClick(View v) {
                        processClickAction(v, operation, albumType, programId, isUser);
                        actionSheet.dismiss();
                    }
                });
        actionSheet.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns the first child of the activity's content frame, used by actionClick as the anchor
     * for the menu.
     */
    private static View getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content))
                .getChildAt(0);
    }

    //操作列表
    private String[] getActionSheetItems(int operation, int type) {
        // Unknown types or operations give an empty menu. Operation codes match onItemClick: 2
        // published, 0 unpublished, 1 under review, 3 rejected.
        String[] items = new String[0];
        if (type == 1) {   //我的画册 ：专辑节目列表删除/发布/编缉操作
            if (operation == 2) {
                items = new String[]{"撤销发布节目", "编辑节目", "删除节目"};
            } else if (operation == 1) {
                items = new String[]{"删除节目", "编辑节目"};
            } else if (operation == 0) {
                items = new String[]{"发布节目", "删除节目", "编辑节目"};
            } else if (operation == 3) {
                items = new String[]{"删除节目", "编辑节目"};
            }
        } else if (type == 2) {   //我的故事列表删除/发布/编缉操作
            items = new String[]{"删除故事"};
        }
        return items;
    }

    /**点击操作行为*/
    private void processClickAction(View view, final int operation, final int type, final String programId, final int isUser) {
        // The tags "f", "s" and "t" line up with the first, second and third entries of
        // getActionSheetItems. For example, operation 2 maps them to unpublish, edit and delete.
        if (type == 1) {
            if (operation == 2) {
                if (view.getTag().equals("f")) {
                    unPublishAlbum(programId);
                } else if (view.getTag().equals("s")) {
                    editProgram(programId, isUser, albumId);
                } else if (view.getTag().equals("t")) {
                    deleteAlbum(programId);
                }
            } else if (operation == 1) {
                if (view.getTag().equals("f")) {
                    deleteAlbum(programId);
                } else if (view.getTag().equals("s")) {
                    editProgram(programId, isUser, albumId);
                }
            } else if(operation == 0) {
                if (view.getTag().equals("f")) {

                } else if (view.getTag().equals("s")) {
                    deleteAlbum(programId);
                } else if (view.getTag().equals("t")) {
                    editProgram(programId, isUser, albumId);
                }
            } else if(operation == 3) {
                if (view.getTag().equals("f")) {
                    deleteAlbum(programId);
                } else if (view.getTag().equals("s")) {
                    editProgram(programId, isUser, albumId);
                }
            }else if (operation == 1) {
                if (view.getTag().equals("f")) {
                    deleteAlbum(programId);
                } else if (view.getTag().equals("s")) {
                    editProgram(programId, isUser, albumId);
                }
            } else if(operation == 0) {
                if (view.getTag().equals("f")) {

                } else if (view.getTag().equals("s")) {
                    deleteAlbum(programId);
                } else if (view.getTag().equals("t")) {
                    editProgram(programId, isUser, albumId);
                }
            } else if(operation == 3) {
                if (view.getTag().equals("f")) {
                    deleteAlbum(programId);
                } else if (view.getTag().equals("s")) {
                    editProgram(programId, isUser, albumId);
                }
            }
        } else if (type == 2) {
            // Stories offer one entry, delete, so only "f" is handled.
            if (view.getTag().equals("f")) {
                deleteAlbum(programId);
            }
        }
    }


    /**编缉节目*/
    private void editProgram(String id,int isUser,String albumId) {
        // isUser 1 sends data "native", any other value sends "server". Request code 1100 makes
        // onActivityResult reset the filters and reload.
        Bundle bundle = new Bundle();
        bundle.putString("programId", id);
        bundle.putString("albumId", albumId);
        if(isUser == 1){
            bundle.putString("data", "native");
        }else{
            bundle.putString("data", "server");
        }
        Intent intent = new Intent(MiMyAlbumDetailAty.this, MiEditProgramAty.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1100);

    }

    /**删除节目id*/
    private void deleteAlbum(final String programId) {
        // Deletion goes to the presenter only after "是"; "否" just closes the dialog. The delete
        // result then reaches onSuccess, which refetches.
        AlertDialog.Builder builder = new AlertDialog.Builder(MiMyAlbumDetailAty.this);
        builder.setMessage("您确定要删除该节目吗？");
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((MiMyAlbumDetailPresenter)presenter).deleteProgram(programId);
            }
        });
        builder.show();
    }

    /**撤销发布专辑节目id*/
    private void unPublishAlbum(final String programId) {
        // The unpublish request goes to the presenter only when the user confirms.
        AlertDialog.Builder builder = new AlertDialog.Builder(MiMyAlbumDetailAty.this);
        builder.setMessage("您确定要撤销发布该节目吗？");
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((MiMyAlbumDetailPresenter)presenter).unPublishProgram(programId);
            }
        });
        builder.show();
    }

    /**编缉专辑*/
    private void editAlbum() {

        // Edits the whole album with the intent's albumId and type; request code 1100 makes the
        // return trigger a reload.
        Bundle bundle = new Bundle();
        bundle.putString("title", "编辑专辑");
        bundle.putString("albumId", albumId);
        bundle.putInt("type", type);

        Intent intent = new Intent(MiMyAlbumDetailAty.this, MiEditAlbumAty.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to any result code, including a cancel, so status 2, seq 1 and the plain sort
        // label are restored before the refetch.
        if (requestCode == 1100){
            status = 2;
            seq = 1;
            btnSort.setText(R.string.sort);
            fetchData();
        }
    }


    /**筛选对话框*/
    protected void showFilterDialog() {

        // Uses a custom dialog style; the button of the current status is shown in the theme
        // colour.
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_my_album, null);

        Button btnAll = (Button) view.findViewById(R.id.btnAll);
        Button btnShowing = (Button) view.findViewById(R.id.btnShowing);
        Button btnNotPublish = (Button) view.findViewById(R.id.btnNotPublish);
        Button btnNotOk = (Button) view.findViewById(R.id.btnNotOk);

        switch (status) {
            case 2:
                btnShowing.setTextColor(getResources().getColor(R.color.theme_green));
                break;
            case 4:
                btnAll.setTextColor(getResources().getColor(R.color.theme_green));
                break;
            case 0:
                btnNotPublish.setTextColor(getResources().getColor(R.color.theme_green));
                break;
            case 3:
                btnNotOk.setTextColor(getResources().getColor(R.color.theme_green));
                break;
        }

        // Each filter button stores its status value, reloads and closes the dialog; a status of 1
        // is never chosen here.
        btnAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                status = 4;
                fetchData();
                dialog.dismiss();
            }
        });

        btnShowing.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                status = 2;
                fetchData();
                dialog.dismiss();
            }
        });

        btnNotPublish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                status = 0;
                fetchData();
                dialog.dismiss();
            }
        });

        btnNotOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                status = 3;
                fetchData();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void actionClick(View view, int operation, String programId, int isUser) {
        // Adapter callback: the menu is anchored at the root view and uses this activity's
        // albumType, not a value from the item.
        showActionSheet(getRootView(this), operation, albumType, programId, isUser);
    }

    /**ListView 的item行为*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (albumType == 1) {
            // position is shifted down by one before indexing, so list position 1 opens the first
            // program. Only published programs (operation 2) open the work detail screen, and
            // other states show a toast.
            AlbumDetailProgramItem item = entity.getProgram().getList().get(position-1);
            if (item.getOperation() == 2) {
                Intent progressIntent = new Intent(this, WorkDetailActivity.class);
                progressIntent.putExtra("programId", item.getProgramId());
                progressIntent.putExtra("myAlbumDetailValue", "myAlbumDetailValue");
                startActivity(progressIntent);
            } else if (item.getOperation() == 0) {
                showToast("节目未发布，无法查看详情");
            } else if (item.getOperation() == 1) {
                showToast("节目审核中，无法查看详情");
            } else if (item.getOperation() == 3) {
                showToast("节目审核未通过，无法查看详情");
            }
        } else if (albumType == 2) {
            // For stories, only published items open the player with their id as storyId; other
            // states are ignored without a message.
            AlbumDetailProgramItem item = entity.getProgram().getList().get(position-1);
            if (item.getOperation() == 2) {
                String storyId = item.getProgramId();
                Bundle bundle = new Bundle();
                bundle.putString("storyId", storyId);
                startActivity(ListenStoryWorkPlayActivity.class,bundle);
            }
        }
    }

    /**
     * Only a successful share gives feedback; error, cancel and start callbacks are left empty.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
}

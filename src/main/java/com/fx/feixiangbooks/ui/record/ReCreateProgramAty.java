/*
 * Collects the details of a newly recorded program (title, album, age range, category and
 * free-text tags) and submits them with the recorded audio and image files through
 * ReCreateProgramPresenter. initData reads the intent extras and requests init data. onSuccess
 * then fills the per-age entry list, picks default age and category ids, and shows or hides form
 * sections depending on isUser, dataFrom and bookId. The user adjusts age, category and tags
 * through dialogs. The save icon validates the form and calls uploadDraw, which builds the request
 * from the fields and from recordEntityList. A successful create response deletes the local draft
 * directory, clears cached preference flags, posts an EventBus event and finishes.
 */
package com.fx.feixiangbooks.ui.record;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.ChatGuoLvResponse;
import com.fx.feixiangbooks.bean.record.ReCategory;
import com.fx.feixiangbooks.bean.record.ReCreateProgramBody;
import com.fx.feixiangbooks.bean.record.ReCreateProgramLabel;
import com.fx.feixiangbooks.bean.record.ReCreateProgramRequest;
import com.fx.feixiangbooks.bean.record.ReRecordingEntity;
import com.fx.feixiangbooks.bean.record.ReTag;
import com.fx.feixiangbooks.biz.Record.ReCreateProgramPresenter;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.NewFXFlowlayouts;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the header icon and form rows, and as the presenter's view,
 * receiving results in onSuccess and onError keyed by a flag string.
 */
public class ReCreateProgramAty extends BaseActivity{

    protected EditText etProgramTitle;                          //节目标题
    /**
     * Shows the chosen album name; tapping it opens the album picker, and onActivityResult writes
     * the result back here.
     */
    private TextView etAlbumTitle;
    /**
     * Same presenter object as the inherited presenter field after onCreate, kept with its
     * concrete type.
     */
    private ReCreateProgramPresenter reCreateProgramPresenter;
    /**
     * Holds one of three fixed age labels; several methods compare this text to pick list entry 0,
     * 1 or 2.
     */
    protected TextView etAgeEdit;
    /**
     * Shows the chosen category name; empty text blocks submission whenever no bookId is present.
     */
    protected TextView yuanchuangfenleiEdit;
    /**
     * Scratch copy of the age label text; it is not put into the request.
     */
    protected String ageId;
    protected LinearLayout linearLabel;
    protected RelativeLayout linearAge;                         //适合年龄
    protected RelativeLayout linearCategory;                    //原创分类
    protected RelativeLayout jiemuLayout;
    protected RelativeLayout zhuanjiLayout;
    protected RelativeLayout addLayout;

    /**
     * Stays null until the album picker returns a result.
     */
    protected String albumId;                                   //专辑id
    protected String programId;                                 //节目id
    /**
     * From the intent extras; a non-empty value sends uploadDraw down the book branch, which skips
     * age, category and tags.
     */
    protected String bookId;

    /**
     * Age id sent in the request; it defaults to the first entry of list and changes when an age
     * row is tapped.
     */
    protected String  myAgeid;                                  //适合年龄id
    private Button btnSure;

    /**
     * Category id sent in the request; set by the age dialog's OK button and by taps in the
     * category dialog.
     */
    protected String originalCategory;                          //选择的原创分类Id
    /**
     * Category name staged by the category dialog and copied into yuanchuangfenleiEdit on OK;
     * onClick refreshes it from that text field first.
     */
    protected String originalCategoryStr;
    /**
     * Age id that selectedCategories and selectedLabels belong to; selecting under another age
     * clears both lists.
     */
    protected String selectedAgetId;                            //  选择的适合年龄id
    /**
     * Local deep copy of the recorded segments; the position of each entry fixes its slot in
     * getFiles, getPics and getRule.
     */
    private List<ReRecordingEntity> recordEntityList = new ArrayList<ReRecordingEntity>();
    protected List<String> selectedLabels = new ArrayList<>();  //后台接口所需的标签
    protected List<String> selectedCategories = new ArrayList<>();  //    后台接口所需的分类
    /**
     * Only setPublishButtonStatus writes this flag.
     */
    protected boolean ifPublish = true;                         //    最终发布或保存的状态
    /**
     * Per-age entries from the init response; the age dialog expects index 0, 1 and 2 to be the
     * three age ranges in label order.
     */
    protected List<ReCreateProgramLabel> list = new ArrayList<>();  //数据
    /**
     * Request source from the extras; the code branches on "cache", "server" and "native", and any
     * other value locks the title.
     */
    protected String dataFrom;
    protected ReCreateProgramLabel currentEntity;
    /**
     * Tags recorded by doAddText and looked up by their text through idxTextTag.
     */
    private ArrayList<NewFXTagItem> mAddTags = new ArrayList<>();     //列表在点击中显示的所有项目

    /**
     * Empty, so initList adds nothing and the tag list starts empty.
     */
    String[] mTextStr = {};                                           //默认的项目

    /**
     * Chooses the destination after a successful create: the unpublished list when true, home
     * otherwise.
     */
    protected boolean fromUnPublish = false;


    /**
     * Shows one inflated row per entry of zzclist, rebuilt from scratch by initLayout.
     */
    protected NewFXFlowlayouts mTagLayout;

    /**
     * Tag texts typed by the user; btnSure caps it at 5, and getTagStr joins it into the request.
     */
    protected ArrayList<String> zzclist = new ArrayList<>();

    /**
     * These three markers are reassigned each time the age dialog opens; whichever is visible
     * decides the age on OK.
     */
    private SimpleDraweeView zeroSelect;
    private SimpleDraweeView threeSelect;
    private SimpleDraweeView sixAfterSelect;
    /**
     * Category list shown by the category dialog; set from the first entry in the server branch
     * and from currentEntity by setCategoryView.
     */
    private List<ReCategory> myCategories;

    /**
     * Defaults to ""; uploadDraw turns "" into "0" before parsing it as an int.
     */
    protected String isNewUser = "";       //是否第一次录制该节目
    /**
     * Init response's isUser value turned into a string; "1" shows every form section.
     */
    private String  isUser = "";
    protected String customTag;
    protected String customTagStr;
    protected TextView addText;
    protected ArrayList<String> tagStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and etAgeEdit and dataFrom are read right after
        // it, so this depends on initViews and initData having run inside super.onCreate.
        setContentView(R.layout.activity_re_create_program_aty_new);
        super.onCreate(savedInstanceState);
        // Read and write storage are requested separately, with request codes 110 and 1001, and
        // only when not yet granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    110);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1001);
        }
        // Takes over the recorded segments from the application-wide static list and then clears
        // and nulls it, so the hand-off happens once; a later start finds null and keeps the empty
        // local list.
        if(FXApplication.recordEntityList!=null&&FXApplication.recordEntityList.size()>0){
            GeneralUtils.deepCopy(FXApplication.recordEntityList,recordEntityList);     //深度拷贝
            FXApplication.recordEntityList.clear();
            FXApplication.recordEntityList = null;
        }
        // Default label matching entry 0, which also matches the myAgeid and category defaults
        // chosen in onSuccess.
        etAgeEdit.setText("0-3岁");
        btnSure= (Button) findViewById(R.id.btn_sure);
        // setCompoundDrawables draws with the drawable's existing bounds, so the 15 by 15 box must
        // be set first or the icon is not shown.
        Drawable draw=getResources().getDrawable(R.mipmap.new_creat_tag_add);
        draw.setBounds(0,0,15,15);
        btnSure.setCompoundDrawables(null,null,draw,null);
        mTagLayout = (NewFXFlowlayouts) findViewById(R.id.tag_layout);
        // Seeds zzclist from the defaults and renders it, which leaves an empty tag area at start.
        initList();
        initLayout(zzclist);
        initBtnListener();
        // Replaces the presenter created in initViews with a fresh one that both fields point to,
        // and attaches this activity as its view.
        presenter=reCreateProgramPresenter=new ReCreateProgramPresenter();
        reCreateProgramPresenter.attachView(this);
        // For native drafts all sections are shown at once, without waiting for the init response;
        // dataFrom must be non-null here.
        if(dataFrom.equals("native")){
            visibleView();
        }
    }
    private void initList() {
        for (int i = 0; i< mTextStr.length; i++){
            zzclist.add(mTextStr[i]);
        }
    }
    private void initBtnListener() {
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Five tags is the limit: with 5 entries a toast is shown, otherwise the input
                // dialog opens with a 5-character cap.
                if(zzclist.size()>=5){
                    Toast.makeText(getApplicationContext(),"最多可添加5个标签",Toast.LENGTH_SHORT).show();
                }else {
                    showProgramNameDialog("1-5个字符",5);
                }

            }
        });
    }
    /**
     * Opens a dialog to type one custom tag; hint is the placeholder, and maxLength caps the input
     * through a LengthFilter.
     */
    private void showProgramNameDialog(String hint, int maxLength) {
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_label,null);
        final EditText contentEt = (EditText) mView.findViewById(R.id.contentEt);
        TextView dialogTitle = (TextView) mView.findViewById(R.id.dialogTitle);
        TextView cancelBtn = (TextView) mView.findViewById(R.id.btnCancel);
        TextView okBtn = (TextView) mView.findViewById(R.id.btnOk);
        dialogTitle.setText("自定义标签");
        contentEt.setHint(hint);
        contentEt.setSingleLine(true);
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The watcher's callbacks are empty, so typing has no side effects; only the OK button
        // reads the text.
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input adds nothing, but the keyboard is still hidden and the dialog
                // closed; zzclist is not checked for duplicates, so the same text can appear
                // twice.
                customTag = contentEt.getText().toString();
                String[] mText = new String[mTagLayout.getChildCount()];
                if(customTag!=null&&!customTag.equals("")){
                    for (int i = 0; i < mTagLayout.getChildCount()-1; i++) {
                        View childAt = mTagLayout.getChildAt(i);
                        TextView tvText = (TextView) childAt.findViewById(R.id.text);
                        String s = tvText.getText().toString();
                        mText[i]=s;
                    }
                    // Appending and then rebuilding the whole flow layout keeps row positions
                    // equal to zzclist indices, which the delete icons rely on.
                    zzclist.add(customTag);
                    initLayout(zzclist);
                }
                // Hides the keyboard for both the title field and the dialog field before
                // dismissing.
                hideSoftKeyboard(etProgramTitle);
                hideSoftKeyboard(contentEt);
                dialog.dismiss();
            }
        });
        dialog.setContentView(mView);
        dialog.show();
    }
    /**
     * Rebuilds the tag rows; each row reads its text from zzclist while the loop runs over list's
     * size, so callers pass zzclist itself, as every call here does.
     */
    protected void initLayout(ArrayList<String> list) {
    mTagLayout.removeAllViewsInLayout();
    // These arrays let each row's listeners find their own index by object identity, since the
    // views carry no position data.
    final TextView[] textViews = new TextView[list.size()];
    final TextView[] icons = new TextView[list.size()];
    for ( int i = 0 ; i < list.size(); i++ ){
        View view= LayoutInflater.from(this).inflate(R.layout.text_view, mTagLayout, false);
        final TextView text= (TextView) view.findViewById(R.id.text);
        final TextView icon= (TextView) view.findViewById(R.id.delete_icon);
        text.setText(zzclist.get(i));
        textViews[i] = text;
        icons[i] = icon;
        // The delete icon finds its index j, removes that view and zzclist entry, then rebuilds;
        // for tags [a, b, c], tapping b's icon gives j = 1 and leaves [a, c].
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int j=0;j<icons.length;j++){
                    if(icon.equals(icons[j])){
                        mTagLayout.removeViewAt(j);
                        zzclist.remove(j);
                        initLayout(zzclist);
                    }
                }
            }
        });
        //着色 点击事件
        final int pos = i;
        // Toggles the tapped tag's highlight; whichever branch runs, every delete icon ends up
        // visible and every other tag is un-highlighted, so at most one tag is highlighted.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text.setActivated(!text.isActivated());
                if (text.isActivated()) {
                    // doAddText records the tag in mAddTags by its text; un-highlighting a tag
                    // does not remove that record.
                    boolean ok = doAddText(zzclist.get(pos),false,pos);
                    if(ok){
                        text.setActivated(ok);
                        //如果是选中状态，则显示该标签的×号
                        for (int j=0;j<textViews.length;j++){
                            if(text.equals(textViews[j])){
                                icons[j].setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }else {
                    //不是选中状态，则所有标签的×号显示，用来删除
                    for (int j=0;j<textViews.length;j++){
                        icons[j].setVisibility(View.VISIBLE);
                    }
                }
                //点击事件对所有其他的文字亮灯效果反选
                for (int j =0;j<textViews.length;j++){
                    if(!text.equals(textViews[j])){
                        textViews[j].setActivated(false);
                        icons[j].setVisibility(View.VISIBLE);
                    }
                }
            }

        });
        mTagLayout.addView(view);
    }
}
    /**
     * Linear search of mAddTags by tag text; returns the first matching index, or -1 when absent
     * or the list is empty.
     */
    protected int idxTextTag(String tag) {
        int total = mAddTags.size();
        for (int i=0;i<total;i++){
            if(tag.equals(mAddTags.get(i).tagText)){
                return i;
            }
        }
        return -1;
    }
    /**
     * 记录选中的标签
     */
    private boolean doAddText(String textString, boolean customEdit, int position) {
        // An existing record is updated in place, so tapping the same text twice never duplicates
        // it; for example, if "a" is at index 0, its idx becomes 0 and customEdit false.
        int idxTag = idxTextTag(textString);
        if(idxTag>=0){
            NewFXTagItem item=mAddTags.get(idxTag);
            item.tagCustomEdit=false;
            item.idx=idxTag;
            return true;
        }
        mAddTags.size();
        // A new text is appended with the caller's position and customEdit flag; both paths return
        // true.
        NewFXTagItem item = new NewFXTagItem();
        item.tagText=textString;
        item.tagCustomEdit=customEdit;
        item.idx = position;
        mAddTags.add(item);
        return true;
    }

    @Override
    public void initViews() {

        // Binds every form view; btnSure and mTagLayout are bound later in onCreate instead.
        etProgramTitle=(EditText)this.findViewById(R.id.etProgramTitle);
        etAlbumTitle= (TextView) this.findViewById(R.id.etAlbumTitle);
        etAgeEdit=(TextView)this.findViewById(R.id.etAgeEdit);
        yuanchuangfenleiEdit=(TextView)this.findViewById(R.id.yuanchuangfenleiEdit);
        linearAge= (RelativeLayout) this.findViewById(R.id.linearAge);
        jiemuLayout= (RelativeLayout) this.findViewById(R.id.jiemuLayout);
        zhuanjiLayout= (RelativeLayout) this.findViewById(R.id.zhuanjiLayout);
        addLayout= (RelativeLayout) this.findViewById(R.id.addLayout);
        linearCategory= (RelativeLayout) this.findViewById(R.id.linearCategory);
        linearLabel= (LinearLayout) this.findViewById(R.id.linearLabel);
        addText = (TextView) this.findViewById(R.id.add_text);
        // Creates and attaches a presenter here; onCreate later replaces it with another instance.
        presenter=new ReCreateProgramPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {

        // Routes these views to onClick; createProgramLayout and layoutBg fall to the default case
        // there, so tapping them only hides the keyboard and forwards the click to the base class.
        etAlbumTitle.setOnClickListener(this);
        linearAge.setOnClickListener(this);
        findViewById(R.id.createProgramLayout).setOnClickListener(this);
        findViewById(R.id.layoutBg).setOnClickListener(this);
        etAgeEdit.setOnClickListener(this);
        yuanchuangfenleiEdit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The launching intent must carry extras, since bundle is used without a null check.
        Bundle bundle=this.getIntent().getExtras();
        dataFrom=bundle.getString("data");               //此请求的来源
        bookId=bundle.getString("bookId");
        programId=bundle.getString("programId");


        // getBoolean returns false when "unpublish" is absent, so the default destination is home.
        fromUnPublish=bundle.getBoolean("unpublish");

        // Keeps the "" default when the extra is missing; uploadDraw later maps "" to "0".
        if (null!=bundle.getString("isNewUser")){
            isNewUser=bundle.getString("isNewUser");        //此项目是否是第一次录制
        }
        ((ReCreateProgramPresenter)presenter).createProgramInit(bookId, programId
        );
    }


    @Override
    public void onError(String msg,String flag) {
        // A message of "203" opens the login page instead of a toast; a later login-success event
        // reruns initData.
        if(msg.equals("203")){
            showLoginPage();
        }else {
            showToast(msg);
        }
    }


    /**
     * Leaves only the title and album rows visible and hides age, category, tag and add sections.
     */
    protected void newGoneVisible(){
        jiemuLayout.setVisibility(View.VISIBLE);
        zhuanjiLayout.setVisibility(View.VISIBLE);
        linearAge.setVisibility(View.GONE);
        linearCategory.setVisibility(View.GONE);
        linearLabel.setVisibility(View.GONE);
        addLayout.setVisibility(View.GONE);
        mTagLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object response,String flag) {
        if (flag.equals("record/createprograminit")) {
            ReCreateProgramBody entity = (ReCreateProgramBody) response;
            // Appending to "" turns a number or null into a string, so the comparison below works
            // for either.
            isUser = entity.getIsUser() + "";
            if(isUser.equals("1")){
                jiemuLayout.setVisibility(View.VISIBLE);
                zhuanjiLayout.setVisibility(View.VISIBLE);
                linearAge.setVisibility(View.VISIBLE);
                linearCategory.setVisibility(View.VISIBLE);
                linearLabel.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.VISIBLE);
                mTagLayout.setVisibility(View.VISIBLE);
            }else {
                newGoneVisible();
            }
            boolean ok = true;
            // Nothing else on the form changes unless the response carries at least one entry.
            if(null!=entity.getLabel()&&entity.getLabel().size()>0) {
                // addAll appends, so a second init response, such as after login, keeps the
                // earlier entries at the front of list.
                list.addAll(entity.getLabel());
                // Defaults match the preset label: age id and first category id of entry 0.
                myAgeid = list.get(0).getAgeId();
                if(GeneralUtils.isNotNullOrZeroSize(list.get(0).getCategory())){
                    originalCategory=list.get(0).getCategory().get(0).getCategoryId();
                }
                setCurrentEntity();
                // Cached drafts without a book id get the full editable form; with a book id, ok
                // becomes false, the title is locked and only the title and album rows are shown.
                if(dataFrom.equals("cache")){
                    if(!GeneralUtils.isNotNullOrZeroLenght(bookId)){
                        visibleView();
                        refreshView();
                        // The age label selects which entry supplies the category name: the first
                        // label uses entry 0, the second entry 1, and the third entry 2.
                        if(etAgeEdit.getText().toString().equals("0-3岁")){
                            if(GeneralUtils.isNotNullOrZeroSize(entity.getLabel().get(0).getCategory())){
                                yuanchuangfenleiEdit.setText(entity.getLabel().get(0).getCategory().get(0).getCategoryName());
                            }
                        }else if(etAgeEdit.getText().toString().equals("3-6岁")){
                            if(GeneralUtils.isNotNullOrZeroSize(entity.getLabel().get(0).getCategory())){
                                yuanchuangfenleiEdit.setText(entity.getLabel().get(1).getCategory().get(0).getCategoryName());
                            }
                        }else if(etAgeEdit.getText().toString().equals("6岁以上")){
                            if(GeneralUtils.isNotNullOrZeroSize(entity.getLabel().get(0).getCategory())){
                                yuanchuangfenleiEdit.setText(entity.getLabel().get(2).getCategory().get(0).getCategoryName());
                            }
                        }
                    }else {
                        ok = false;
                        newTest();
                    }
                }else if (dataFrom.equals("server")){
                    // Server drafts lock the title and show only the title and album rows; the
                    // category dialog uses entry 0's categories.
                    ok=false;
                    newTest();
                    myCategories=entity.getLabel().get(0).getCategory();
                    if(etAgeEdit.getText().toString().equals("0-3岁")){
                        if(GeneralUtils.isNotNullOrZeroSize(entity.getLabel().get(0).getCategory())){
                            yuanchuangfenleiEdit.setText(entity.getLabel().get(0).getCategory().get(0).getCategoryName());
                        }
                    }else if(etAgeEdit.getText().toString().equals("3-6岁")){
                        if(GeneralUtils.isNotNullOrZeroSize(entity.getLabel().get(0).getCategory())){
                            yuanchuangfenleiEdit.setText(entity.getLabel().get(1).getCategory().get(0).getCategoryName());
                        }
                    }else if(etAgeEdit.getText().toString().equals("6岁以上")){
                        if(GeneralUtils.isNotNullOrZeroSize(entity.getLabel().get(0).getCategory())){
                            yuanchuangfenleiEdit.setText(entity.getLabel().get(2).getCategory().get(0).getCategoryName());
                        }
                    }
                }else if(dataFrom.equals("native")){
                    visibleView();
                    refreshView();
                    if(etAgeEdit.getText().toString().equals("0-3岁")){
                        if(GeneralUtils.isNotNullOrZeroSize(entity.getLabel().get(0).getCategory())){
                            yuanchuangfenleiEdit.setText(entity.getLabel().get(0).getCategory().get(0).getCategoryName());
                        }
                    }else if(etAgeEdit.getText().toString().equals("3-6岁")){
                        if(GeneralUtils.isNotNullOrZeroSize(entity.getLabel().get(0).getCategory())){
                            yuanchuangfenleiEdit.setText(entity.getLabel().get(1).getCategory().get(0).getCategoryName());
                        }
                    }else if(etAgeEdit.getText().toString().equals("6岁以上")){
                        if(GeneralUtils.isNotNullOrZeroSize(entity.getLabel().get(0).getCategory())){
                            yuanchuangfenleiEdit.setText(entity.getLabel().get(2).getCategory().get(0).getCategoryName());
                        }
                    }
                }else {
                    // Any other source locks the title without changing section visibility.
                    ok = false;
                }
                // Writes the program and album names and applies the lock decided above; the ok
                // flag doubles as the editable flag.
                setTExtViewNoEdit(entity.getProgramName(),entity.getAlbumName(),ok);
                myAgeid = list.get(0).getAgeId();
            }
        }else if (flag.equals("record/createprogram")) {
            // After a successful create, the local draft files and cached flags are cleared before
            // leaving, so the draft does not reappear.
            Toast.makeText(this, "稍后可在“我的作品”中查看", Toast.LENGTH_LONG).show();
            deleteAllDrawFile();
            resetPreferenceStatus();
            if(true==fromUnPublish){
                backToUnPublish();
            }else{
                backToMainActivity();
            }

        }
        // Result of the content check: a passing status goes straight to uploadDraw, a failing one
        // only shows a toast and sends nothing.
        if (flag.equals("http://www.hoapi.com/index.php/Home/Api/check")){
            if(((ChatGuoLvResponse)response).isStatus()){
                uploadDraw();
            }else {
                showToast("您上传的内容中包含不当词语，请修改");
            }
        }
    }
    /**
     * Posts the event before finish so whichever screen handles it can switch to the unpublished
     * list.
     */
    protected void backToUnPublish() {
        EventBus.getDefault().post(Event.BACKTO_UNPUBLISH);

        finish();
    }
    /**
     * EventBus delivers events on the main thread to methods with this name; a login-success event
     * restarts the init request.
     */
    public void onEventMainThread(Event event) {
        if (event.equals(Event.LOGIN_SUCCESS)) {
            initData();
        }
    }


    /**
     * Requires list to be non-empty; onSuccess calls this only after adding at least one entry.
     */
    protected void setCurrentEntity(){
        currentEntity=list.get(0);
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // The right header icon is the save action, and onClick handles it under the icon_right
        // case.
        title.setText("新建节目");
        iconRight.setImageResource(R.mipmap.new_save_fx);
        iconRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs for every routed click, so any tap on the form hides the keyboard and re-syncs
        // originalCategoryStr from the text field.
        hideSoftKeyboard(etProgramTitle);
        originalCategoryStr=yuanchuangfenleiEdit.getText().toString();
        switch (v.getId()){
            case  R.id.icon_right:                                                              //发布
                // The title is required for every source; category and tags are also required here
                // for native drafts and for cache drafts without a book id.
                if(GeneralUtils.isNullOrZeroLenght(etProgramTitle.getText().toString())){
                    showToast("请填写节目名称");
                    return;
                }
                if(dataFrom.equals("cache")){
                    if(!GeneralUtils.isNotNullOrZeroLenght(bookId)) {
                        if (yuanchuangfenleiEdit.getText().toString().equals("")) {
                            showToast("请选择节目分类");
                            return;
                        }
                        if(GeneralUtils.isNullOrZeroSize(zzclist)) {
                            showToast("请添加节目标签");
                            return;
                        }

                    }
                }else if (dataFrom.equals("native")){
                    if(yuanchuangfenleiEdit.getText().toString().equals("")){
                        showToast("请选择节目分类");
                        return;
                    }
                    if(GeneralUtils.isNullOrZeroSize(zzclist)){
                        showToast("请添加节目标签");
                        return;
                    }
                }
                StringBuffer mBuffer = new StringBuffer();
                for(int j=0; j<zzclist.size();j++){
                    mBuffer.append(zzclist.get(j));
                }
                Log.e("mBuffer",""+mBuffer);
                String jmname = etProgramTitle.getText().toString()+" "+mBuffer;
                // Server drafts and cache drafts with a book id reach uploadDraw with only the
                // title checked.
                uploadDraw();
                break;
            case R.id.etAgeEdit:
                // Both picker dialogs index into list, so they are ignored until the init response
                // has filled it.
                if(list.size()==0)return;
                selectAgeDialog();
                break;
            case R.id.yuanchuangfenleiEdit:                             //选择分类
                if(list.size()==0)return;
                selectYCFLDialog();
                break;
            case R.id.etAlbumTitle:                                 //选择专辑
                // Opens the album picker in selection mode; its result is read in
                // onActivityResult.
                Intent intent=new Intent(this,ReMyAlbumAty.class);
                Bundle bundle=new Bundle();
                bundle.putBoolean("select",true);
                intent.putExtras(bundle);
                startActivityForResult(intent,4466);
                break;
            default:
                break;
        }
        // Forwards every click to the base class, including the ones handled above.
        super.onClick(v);
    }

    /**返回主界面*/
    protected void backToMainActivity(){
        EventBus.getDefault().post(Event.BACKTO_HOME);
        finish();
    }

    /**
     * 选择适合年龄
     */
    protected void selectAgeDialog(){
        // Builds the age dialog; each row shows only its own marker, updates currentEntity through
        // setAgeButtonStatus, and sets myAgeid at once, so list needs at least three entries.
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_create_age_new,null);
        RelativeLayout zeroAgeLayout = (RelativeLayout) mView.findViewById(R.id.zeroAge);
        RelativeLayout threeAgeLayout = (RelativeLayout) mView.findViewById(R.id.threeAge);
        RelativeLayout sixAgeAfterLayout = (RelativeLayout) mView.findViewById(R.id.sixAgeAfter);
        TextView cancelBtn = (TextView) mView.findViewById(R.id.btnCancel);
        TextView okBtn = (TextView) mView.findViewById(R.id.btnOk);
        zeroSelect = (SimpleDraweeView) mView.findViewById(R.id.zeroSelect);
        threeSelect = (SimpleDraweeView) mView.findViewById(R.id.threeSelect);
        sixAfterSelect = (SimpleDraweeView) mView.findViewById(R.id.sixAfterSelect);
        zeroAgeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zeroSelect.setVisibility(View.VISIBLE);
                threeSelect.setVisibility(View.GONE);
                sixAfterSelect.setVisibility(View.GONE);
                // The 1-based row number maps to list index n-1, as in setAgeButtonStatus; for
                // example, row 2 reads list.get(1).
                setAgeButtonStatus(1);
                myAgeid = list.get(0).getAgeId();
            }
        });
        threeAgeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zeroSelect.setVisibility(View.GONE);
                threeSelect.setVisibility(View.VISIBLE);
                sixAfterSelect.setVisibility(View.GONE);
                setAgeButtonStatus(2);
                myAgeid = list.get(1).getAgeId();
            }
        });
        sixAgeAfterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zeroSelect.setVisibility(View.GONE);
                threeSelect.setVisibility(View.GONE);
                sixAfterSelect.setVisibility(View.VISIBLE);
                setAgeButtonStatus(3);
                myAgeid = list.get(2).getAgeId();
            }
        });
        // Rewrites the same label, so the text is unchanged; myAgeid and currentEntity already
        // changed by row taps are not restored.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ageId=etAgeEdit.getText().toString();
                etAgeEdit.setText(ageId);
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visible marker decides the label; with none visible the label becomes empty
                // and the category code below is skipped.
                if(zeroSelect.getVisibility()==View.VISIBLE){
                    etAgeEdit.setText("0-3岁");
                }else if(threeSelect.getVisibility()==View.VISIBLE){
                    etAgeEdit.setText("3-6岁");
                }else if(sixAfterSelect.getVisibility()==View.VISIBLE){
                    etAgeEdit.setText("6岁以上");
                }else {
                    etAgeEdit.setText("");
                }
                // Choosing an age also resets the category to the first category of that age's
                // entry; for the later two ages a null name clears both name and id.
                if(etAgeEdit.getText().toString().equals("0-3岁")){
                    if(GeneralUtils.isNotNullOrZeroSize(list.get(0).getCategory())){
                        yuanchuangfenleiEdit.setText(list.get(0).getCategory().get(0).getCategoryName());
                        originalCategory=list.get(0).getCategory().get(0).getCategoryId();
                    }
                }else if(etAgeEdit.getText().toString().equals("3-6岁")){
                    if(GeneralUtils.isNotNullOrZeroSize(list.get(0).getCategory())){
                        if(list.get(1).getCategory().get(0).getCategoryName()==null){
                            yuanchuangfenleiEdit.setText("");
                            originalCategory="";
                        }else {
                            yuanchuangfenleiEdit.setText(list.get(1).getCategory().get(0).getCategoryName());
                            originalCategory=list.get(1).getCategory().get(0).getCategoryId();
                        }
                    }
                }else if(etAgeEdit.getText().toString().equals("6岁以上")){
                    if(GeneralUtils.isNotNullOrZeroSize(list.get(0).getCategory())){
                        if(list.get(2).getCategory().get(0).getCategoryName()==null){
                            yuanchuangfenleiEdit.setText("");
                            originalCategory="";
                        }else {
                            yuanchuangfenleiEdit.setText(list.get(2).getCategory().get(0).getCategoryName());
                            originalCategory = list.get(2).getCategory().get(0).getCategoryId();
                        }
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(mView);
        dialog.show();
    }

    /**
     * 选择原创分类
     */
    protected void selectYCFLDialog(){
        // Builds the category dialog over myCategories, which reflects the last age set through
        // setCategoryView or the server branch.
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_create_fenlei_new,null);
        ListView fenleiListView = (ListView) mView.findViewById(R.id.fenleiListView);
        TextView cancelBtn = (TextView) mView.findViewById(R.id.btnCancel);
        TextView okBtn = (TextView) mView.findViewById(R.id.btnOk);
        final fenleilistViewAdapter adapter = new fenleilistViewAdapter(getApplicationContext(), myCategories);
        fenleiListView.setAdapter(adapter);
        fenleiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped position so getView shows the marker only there;
                // notifyDataSetInvalidated makes the list redraw its rows.
                adapter.setChecked(position);
                adapter.notifyDataSetInvalidated();
                // The id and name are stored at tap time, so originalCategory stays changed even
                // if the dialog is cancelled.
                originalCategory = myCategories.get(position).getCategoryId();
                originalCategoryStr = myCategories.get(position).getCategoryName();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("look",originalCategoryStr);
                // Copying the staged name on OK is what makes the choice visible and satisfies the
                // category check on save.
                yuanchuangfenleiEdit.setText(originalCategoryStr);
                dialog.dismiss();
            }
        });
        dialog.setContentView(mView);
        dialog.show();
    }

    /**
     * 上传草稿
     */
    protected void uploadDraw(){
        // Shows the saving dialog and builds one of two requests: the book branch sends ids,
        // title, album, rule, flags, duration and direction with audio files only, the other adds
        // age, category and tags and sends images too.
        ageId=etAgeEdit.getText().toString();
        showProgressDialog(R.string.saving);
        ReCreateProgramRequest request=new ReCreateProgramRequest();
        if(GeneralUtils.isNotNullOrZeroLenght(bookId)) {                                    //节目
            request.setBookId(bookId);
            request.setProgramId(programId);
            request.setProgramName(etProgramTitle.getText().toString());
            request.setAlbumId(albumId);
            request.setRule(getRule());
            request.setIsUser(isUser);
            // An empty isNewUser becomes "0" so parseInt succeeds; any other non-numeric value
            // would throw NumberFormatException.
            if(isNewUser.equals("")){
                isNewUser = "0";
            }
            request.setIsNotUse(Integer.parseInt(isNewUser));                            //是否是第一次录制
            request.setAudioTime(getRecordDuration());
            request.setPalyDirection(getDirection());
            ((ReCreateProgramPresenter) presenter).createProgram(request, getFiles(), null);
        }else {
            // Repeats the category and tag checks, since the content-check path reaches this
            // method without going through onClick; the saving dialog is hidden before returning.
            if (yuanchuangfenleiEdit.getText().toString().equals("")) {
                hideProgressDialog();
                showToast("请选择节目分类");
                return;
            }
            if(GeneralUtils.isNullOrZeroSize(zzclist)) {
                hideProgressDialog();
                showToast("请添加节目标签");
                return;
            }
            request.setProgramName(etProgramTitle.getText().toString());
            request.setAlbumId(albumId);
            request.setProgramId(programId);
            request.setRule(getRule());
            request.setAgeId(myAgeid);
            request.setCategoryId(originalCategory);
            request.setTagId(getTagStr());
            // In this branch isUser is filled from isNewUser rather than from the init response.
            request.setIsUser(isNewUser);
            request.setAudioTime(getRecordDuration());
            request.setPalyDirection(getDirection());
            ((ReCreateProgramPresenter) presenter).createProgram(request, getFiles(), getPics());
        }
    }

    /**
     * Scans every recorded segment without stopping early and returns true if any has a non-empty
     * book id.
     */
    private boolean whetherHaveBookId(){
        boolean bookidBoolean=false;
        for(ReRecordingEntity entity:recordEntityList){
            if(GeneralUtils.isNotNullOrZeroLenght(entity.getBookId())){
                bookidBoolean=true;
            }
        }
        return bookidBoolean;
    }

    /**
     * Lists the 1-based positions of segments with no file name, each followed by a comma; for
     * names [x, "", null] the result is "2,3,", and it is null when every segment has one.
     */
    private String getRule(){
        String rule=null;
        for(int i=0;i<recordEntityList.size();i++){
            if(GeneralUtils.isNullOrZeroLenght(recordEntityList.get(i).getFileName())){
                if(rule==null){
                    rule=String.format("%d",i+1)+",";
                }else rule=rule+String.format("%d",i+1)+",";
            }
        }
        return rule;
    }

    /**
     * Joins only positive durations, each followed by a comma, so skipped segments shift later
     * values; durations 12, 0 and 8 give "12,8,", and none gives null.
     */
    protected String getRecordDuration(){
        String duration=null;
        for(ReRecordingEntity entity:recordEntityList){
            if(entity.getM4ARecorderManager().getM4aDuration()>0){
                if(GeneralUtils.isNotNullOrZeroLenght(duration)){
                    duration=duration+entity.getM4ARecorderManager().getM4aDuration()+",";
                }else duration=entity.getM4ARecorderManager().getM4aDuration()+",";
            }
        }
        return duration;
    }

    /**
     * Keeps the direction of the last segment only; null when the list is empty.
     */
    protected String getDirection(){
        String direction=null;
        for(ReRecordingEntity entity:recordEntityList){
            direction=entity.getDirection();
        }
        return direction;
    }

    /**
     * One slot per segment: slot i holds the file found at the content URI in the segment's file
     * name, or stays null when the name is empty or the file is missing; the empty-name slots
     * match the positions listed by getRule.
     */
    private File[] getFiles() {
        File[] files=new File[recordEntityList.size()];
        for(int i=0;i<recordEntityList.size();i++){
            ReRecordingEntity entity=recordEntityList.get(i);
            if(GeneralUtils.isNotNullOrZeroLenght(entity.getFileName())) {
                Uri mUri = Uri.parse(entity.getFileName());
                File mImageFile = new File(GeneralUtils.getPhotoPathFromContentUri(this, mUri));
                Log.e(TAG, "getPics: " + mImageFile.exists());
                if (mImageFile.exists()) {
                    files[i] = mImageFile;
                }
            }
        }
        return files;
    }

    /**
     * Same slot layout as getFiles, but the path is used directly as a file path.
     */
    private File[] getPics(){
        File[] files=new File[recordEntityList.size()];
        for(int i=0;i<recordEntityList.size();i++){
            ReRecordingEntity entity=recordEntityList.get(i);
            if(GeneralUtils.isNotNullOrZeroLenght(entity.getFilePath())) {
                File mImageFile = new File(entity.getFilePath());
                Log.e(TAG, "getPics: "+mImageFile.exists());
                if(mImageFile.exists()){
                    files[i] = mImageFile;
                }
            }
        }
        return files;
    }

    /**
     * Joins selected category ids with a trailing comma, e.g. ["a", "b"] gives "a,b,"; null when
     * none are selected.
     */
    protected String getCategoryId(){
        String categoryString=null;
        for(String str:selectedCategories){
            if(categoryString==null){
                categoryString=str+",";
            }else categoryString=categoryString+str+",";
        }
        return categoryString;
    }

    /**
     * Same trailing-comma join for label ids, null when empty.
     */
    protected String getLabelId(){
        String labelString=null;
        for(String str:selectedLabels){
            if(labelString==null){
                labelString=str+",";
            }else labelString=labelString+str+",";
        }
        return labelString;
    }
    /**
     * Same join over the typed tags; uploadDraw sends it as the tag field, e.g. ["x", "y"] gives
     * "x,y,".
     */
    protected String getTagStr(){
        String tagStr = null;
        for(String str:zzclist){
            if(tagStr==null){
                tagStr=str+",";
            }else tagStr=tagStr+str+",";
        }
        return tagStr;
    }


    /**
     * 发布后，删除本地节目信息
     */
    protected void deleteAllDrawFile(){
        File mFile;
        // Cache drafts live in the cache directory and all other sources in the temporary one;
        // only the matching directory is removed.
        if(dataFrom.equals("cache")){
            mFile = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getCacheFileDir());
        }else {
            mFile = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getTmpCacheFileDir());
        }
        if(mFile.exists()){
            deleteDir(mFile);
        }
    }

    /**
     * Deletes depth-first, children before the parent, because File.delete fails on a directory
     * that is not empty; listFiles returns null for a plain file, which ends the recursion.
     */
    private void deleteDir(File file){
        File[] children = file.listFiles();
        if(children!=null){
            for(File child:children){
                deleteDir(child);
            }
        }
        file.delete();
    }

    /**
     * 保存或上传成功后，重置本地状态信息
     */
    private void resetPreferenceStatus(){
        // Only cache drafts clear the stored file key and the cached-file flag, so the draft is
        // not offered again; each edit is committed on its own.
        if(dataFrom.equals("cache")){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferences.edit().putString("filekey","").commit();
            preferences.edit().putBoolean("havecachefile",false).commit();
        }
    }

    /**
     * 改变适合年龄按钮的状态
     * @param index
     */
    protected void setAgeButtonStatus(int index){
        // Maps the 1-based row to its entry, e.g. 3 picks list.get(2), then rebuilds category and
        // label state through refreshView.
        currentEntity=list.get(index-1);
        refreshView();
        Drawable drawableS = getResources().getDrawable(R.mipmap.age_select);
        drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
        setAgebuttonstatusNormal();
    }
    private void setAgebuttonstatusNormal(){
        Drawable drawable = getResources().getDrawable(R.mipmap.age_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    /**
     * 改变发布按钮的状态
     * @param index
     */
    private void setPublishButtonStatus(int index){
        setPublishButtonStatusNormal();
        Drawable drawableS = getResources().getDrawable(R.mipmap.circle_selected);
        drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
        // 1 means publish and 2 means save; any other index leaves ifPublish unchanged.
        if(index==1){
            ifPublish=true;
        }else if(index==2){
            ifPublish=false;
        }
    }

    private void setPublishButtonStatusNormal(){
        Drawable drawable = getResources().getDrawable(R.mipmap.circle_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    /**
     * Refreshes age, category and label state in that order, all based on currentEntity.
     */
    protected void refreshView(){
        setAgeView();
        setCategoryView();
        setLabelView();
    }

    /**
     * Shows every form section, including the custom-tag button and tag area.
     */
    private void visibleView(){
        jiemuLayout.setVisibility(View.VISIBLE);
        zhuanjiLayout.setVisibility(View.VISIBLE);
        addLayout.setVisibility(View.VISIBLE);
        linearAge.setVisibility(View.VISIBLE);
        linearCategory.setVisibility(View.VISIBLE);
        linearLabel.setVisibility(View.VISIBLE);
        btnSure.setVisibility(View.VISIBLE);
        addText.setVisibility(View.VISIBLE);
        btnSure.setVisibility(View.VISIBLE);
        addText.setVisibility(View.VISIBLE);
        mTagLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the title and album rows without hiding anything else.
     */
    protected void newTest(){
        jiemuLayout.setVisibility(View.VISIBLE);
        zhuanjiLayout.setVisibility(View.VISIBLE);
    }

    private void setCategoryView(){
        // myCategories is switched to the current age's categories before the null check, so the
        // category dialog follows the chosen age.
        final List<ReCategory> CategoryEntity=currentEntity.getCategory();
        myCategories=CategoryEntity;
        if(GeneralUtils.isNull(CategoryEntity)) return;
        for(int i=0;i<CategoryEntity.size();i++){
            final TextView textView = new TextView(this);
            textView.setText(CategoryEntity.get(i).getCategoryName()+"  ");
            textView.setTextSize(11);
            textView.setTag(CategoryEntity.get(i).getCategoryId());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 20, 40, 20);
            params.gravity = Gravity.CENTER_VERTICAL;
            final Drawable drawableS = getResources().getDrawable(R.mipmap.add_selected);
            drawableS.setBounds(0,0,drawableS.getMinimumWidth()-6, drawableS.getMinimumHeight()-6);
            final Drawable drawable = getResources().getDrawable(R.mipmap.add_normal);
            drawable.setBounds(0,0,drawable.getMinimumWidth()-6,drawable.getMinimumHeight()-6);
            // A category counts as selected only when selectedAgetId matches this age and the id
            // is in selectedCategories.
            if(selectedAgetId!=null && selectedAgetId.equals(currentEntity.getAgeId())
                    && selectedCategories.contains(CategoryEntity.get(i).getCategoryId())){
                textView.setTextColor(Color.parseColor("#71c601"));
                textView.setCompoundDrawables(null,null,drawableS,null);
            }else{
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setCompoundDrawables(null,null,drawable,null);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting under a different age clears both selected categories and labels,
                    // then toggles this id in or out of the list.
                    if(currentEntity.getAgeId()!=selectedAgetId){
                        selectedCategories.clear();
                        selectedLabels.clear();
                    }
                    selectedAgetId=currentEntity.getAgeId();
                    String str=((TextView)view).getTag().toString();
                    if(selectedCategories.contains(str)){
                        selectedCategories.remove(str);
                        textView.setTextColor(Color.parseColor("#999999"));
                        textView.setCompoundDrawables(null,null,drawable,null);
                    }else {
                        selectedCategories.add(str);
                        textView.setTextColor(Color.parseColor("#71c601"));
                        textView.setCompoundDrawables(null,null,drawableS,null);
                    }
                }
            });
        }
    }

    /**
     * Label counterpart of setCategoryView, keyed by the tag id's string form and toggled in
     * selectedLabels.
     */
    private void setLabelView(){
        final List<ReTag> LabelEntity=currentEntity.getTag();
        if(GeneralUtils.isNull(LabelEntity)) return;
        for(int i=0;i<LabelEntity.size();i++){
            final TextView textView = new TextView(this);
            textView.setText(LabelEntity.get(i).getTagName()+"  ");
            textView.setTextSize(11);
            textView.setTag(LabelEntity.get(i).getTagId().toString());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 20, 40, 20);
            params.gravity = Gravity.CENTER_VERTICAL;
            final Drawable drawableS = getResources().getDrawable(R.mipmap.add_selected);
            drawableS.setBounds(0,0,drawableS.getMinimumWidth()-6, drawableS.getMinimumHeight()-6);
            final Drawable drawable = getResources().getDrawable(R.mipmap.add_normal);
            drawable.setBounds(0,0,drawable.getMinimumWidth()-6,drawable.getMinimumHeight()-6);
            if(selectedAgetId!=null && selectedAgetId.equals(currentEntity.getAgeId())
                    && selectedLabels.contains(LabelEntity.get(i).getTagId())){
                textView.setTextColor(Color.parseColor("#71c601"));
                textView.setCompoundDrawables(null,null,drawableS,null);
            }else{
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setCompoundDrawables(null,null,drawable,null);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As with categories, moving to another age clears both selection lists before
                    // toggling.
                    if(currentEntity.getAgeId()!=selectedAgetId){
                        selectedLabels.clear();
                        selectedCategories.clear();
                    }
                    selectedAgetId=currentEntity.getAgeId();
                    String str=((TextView)view).getTag().toString();
                    if(selectedLabels.contains(str)){
                        selectedLabels.remove(str);
                        textView.setTextColor(Color.parseColor("#999999"));
                        textView.setCompoundDrawables(null,null,drawable,null);
                    }else {
                        selectedLabels.add(str);
                        textView.setTextColor(Color.parseColor("#71c601"));
                        textView.setCompoundDrawables(null,null,drawableS,null);
                    }
                }
            });
        }
    }

    private void setAgeView(){
        list.size();
    }

    /**
     * Hides the age, category, label and tag sections and the keyboard; getCurrentFocus must be
     * non-null when this runs.
     */
    protected void hideSomeView(){
        linearAge.setVisibility(View.GONE);
        linearCategory.setVisibility(View.GONE);
        linearLabel.setVisibility(View.GONE);
        btnSure.setVisibility(View.GONE);
        addText.setVisibility(View.GONE);
        btnSure.setVisibility(View.GONE);
        addText.setVisibility(View.GONE);
        mTagLayout.setVisibility(View.GONE);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The editable flag enables or disables the title and picks gray or black text; the cursor
     * goes to the end of a non-empty name.
     */
    protected void setTExtViewNoEdit(String programName, String albumName, boolean editable){
        etProgramTitle.setEnabled(editable);
        if(!editable){
            etProgramTitle.setTextColor(getResources().getColor(R.color.text_gray9_color));
        }else {
            etProgramTitle.setTextColor(getResources().getColor(R.color.black));
        }
        etProgramTitle.setText(programName);
        etAlbumTitle.setText(albumName);
        if(GeneralUtils.isNotNullOrZeroLenght(programName)){
            etProgramTitle.setSelection(programName.length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album picker's result is matched by result code 4466, and its data must then carry
        // albumId and albumName extras.
        if(resultCode==4466){
            Bundle bundle=data.getExtras();
            albumId=bundle.getString("albumId");
            String albumName=bundle.getString("albumName");
            etAlbumTitle.setText(albumName);
        }
    }

    /**
     * Lists categories with a marker on the one tapped row, whose position comes from setChecked.
     */
    public class fenleilistViewAdapter extends BaseAdapter {
        Context context;
        List<ReCategory> list;
        /**
         * Caches one row view per position, so each row is inflated once and reused on later
         * getView calls instead of the recycled view.
         */
        HashMap<Integer, View> lmap = new HashMap<Integer, View>();
        public Map<Integer, Boolean> isChecked;
        /**
         * Sets every isChecked entry to false for the given list; a null or empty list leaves the
         * map empty.
         */
        public fenleilistViewAdapter(Context context, List<ReCategory> list) {
            this.list = list;
            this.context = context;
            init();
        }
        private int checked = -1;
        public void setChecked(int index) {
            this.checked = index;
        }
        private void init() {
            isChecked = new HashMap<Integer, Boolean>();
            if (GeneralUtils.isNotNullOrZeroSize(list)) {
                for (int i = 0; i < list.size(); i++) {
                    isChecked.put(i, false);
                }
            }
        }

        private class ViewHolder {
            TextView fenleiItem;
            SimpleDraweeView itemSelect;
        }
        private int selectedPosition = -1;// 选中的位置

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }


        @Override
        public int getCount() {
            // A null list counts as zero rows, so the dialog still opens when no categories are
            // loaded.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View contentView, final ViewGroup parent) {
            final ViewHolder holder;
            View v;
            // The cached view for this position is used whenever it exists, and the passed-in view
            // is ignored.
            if (lmap.get(position) == null) {
                holder = new ViewHolder();
                contentView = LayoutInflater.from(context).inflate(
                        R.layout.item_dialog_create_fenlei, null);
                holder.fenleiItem = (TextView)contentView.findViewById(R.id.textView);
                holder.itemSelect=(SimpleDraweeView)contentView.findViewById(R.id.itemSelect);
                contentView.setTag(holder);
                lmap.put(position, contentView);
            } else {
                v = lmap.get(position);
                holder = (ViewHolder) v.getTag();
                contentView = v;
            }
            // Only the row equal to checked shows its marker; with checked at -1 no marker shows.
            if(checked == position)
                holder.itemSelect.setVisibility(View.VISIBLE);
            else holder.itemSelect.setVisibility(View.GONE);
            ReCategory entry = list.get(position);
            holder.fenleiItem.setText(entry.getCategoryName());
            return contentView;
        }
    }
}

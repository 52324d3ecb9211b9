/*
 * Runs the contest sign-up form: six text fields (entrant, kindergarten, instructor, teacher
 * phone, contact, contact phone) are prefilled from a map, checked, and posted to
 * "activity/publication". toData supplies the activity id, age group and any prefill map before
 * the view is built. If no map was given, initData asks "activity/publicationInit" for one and
 * onSuccess fills the fields from the reply. Alongside, initMap starts a Baidu location client
 * whose first fix is reverse-geocoded into address, which the submit request sends as "position".
 * A successful submit opens either the drawing screen or the book screen, then finishes the host
 * activity with result code 2.
 */
package com.fx.feixiangbooks.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.dialog.EnrollDialog;
import com.fx.feixiangbooks.ui.record.ReImportDrawAty;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

public class EnrollFragment extends BaseFragment implements
        View.OnClickListener, TextWatcher ,OnGetGeoCoderResultListener{

    /**
     * The same index order is used by contentView, clears, content, keys and the response keys in
     * initEnrollInfo, so all five arrays must stay aligned; index 0 is the entrant and index 5 is
     * the contact phone.
     */
    private EditText[] contentView ;

    private EditText fragment_enroll_nick;

    private EditText fragment_enroll_school;

    private EditText fragment_enroll_teacher;

    private EditText fragment_enroll_teacher_tel;

    private EditText fragment_enroll_contacts;

    private EditText fragment_enroll_contacts_tel;

    private ImageView fragment_enroll_btn;

    private TextView fragment_enroll_nick_, fragment_enroll_contacts_,fragment_enroll_contacts_tel_;

    private ImageView fragment_enroll_nick_clear;
    private ImageView fragment_enroll_school_clear;
    private ImageView fragment_enroll_teacher_clear;
    private ImageView fragment_enroll_teacher_tel_clear;
    private ImageView fragment_enroll_contacts_clear;
    private ImageView fragment_enroll_contacts_tel_clear;

    private ImageView[] clears;

    private Map<String, Object> grouping;

    private String draw;//是否是画画的

    private String agegroup;

    private String activityid;

    /**
     * A value of 1 means the kindergarten and teacher fields are optional and hidden; any other
     * value shows the teacher rows and validates the teacher phone. enroll also sends this value
     * as "signuptype".
     */
    private int state = 1;

    private LinearLayout fragment_enroll_school_ll;

    private LinearLayout fragment_enroll_teacher_ll;

    private LinearLayout fragment_enroll_teacher_tel_ll;

    private EnrollDialog dialog;

    /**
     * These are the toast messages for empty fields, indexed like contentView; checkInfo matches
     * the index 1 message by its text to let the kindergarten field stay empty.
     */
    private String[] content = {"参赛者不能为空", "所属幼儿园不能为空",
            "指导教师不能为空", "教师电话不能为空", "填写示例：XX小学/幼儿园，若无参赛单位可填写“无”", "联系电话不能为空"};

    /**
     * These are the request keys for the submit call; they differ in case from the response keys
     * read in initEnrollInfo.
     */
    private String[] keys = {"babyname", "kindergarten", "instructor",
            "teacherphone", "contacts", "contactsphone"};

    private HttpPresenter mPresenter;

    private String joinmanid;

    /**
     * This map is a field, so entries put by an earlier submit attempt remain in it for the next
     * one.
     */
    private Map<String, Object> requestMap = new HashMap<String, Object>();

    @Override
    public void setHeader() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Baidu SDK is initialised here, before initViews reaches initMap and creates the
        // LocationClient and GeoCoder.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        view = inflater.inflate(R.layout.fragment_enroll, null);
        initViews();
        initData();
        return view;
    }

    /**
     * This touches rows found in initViews, so it can only be called after onCreateView has run.
     */
    public void setState(int state) {
        this.state = state;
        if (state == 1) {
            fragment_enroll_school_ll.setVisibility(View.GONE);
            fragment_enroll_teacher_ll.setVisibility(View.GONE);
            fragment_enroll_teacher_tel_ll.setVisibility(View.GONE);
        } else {
            // The school row is hidden in both states; only the teacher rows follow state.
            fragment_enroll_school_ll.setVisibility(View.GONE);
            fragment_enroll_teacher_ll.setVisibility(View.VISIBLE);
            fragment_enroll_teacher_tel_ll.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onSuccess(Object body, String api) {
        // The button was disabled in onClick; it is re-enabled here on success, or in onError on
        // failure.
        if ("activity/publication".equals(api)) {
            fragment_enroll_btn.setEnabled(true);
            Map<String, Object> data = (Map<String, Object>) body;
            joinmanid = (String) data.get("joinManId");
            // draw is only tested for containing "draw"; a null or empty value takes the
            // AppointBookActivity branch.
            if(!TextUtils.isEmpty(draw)&&draw.contains("draw")){//再来一篇跳入画画的界面
                Intent intent = new Intent(getActivity(), ReImportDrawAty.class);
                intent.putExtra("draw",draw);
                intent.putExtra("activityId", activityid);
                intent.putExtra("joinmanid", joinmanid);
                startActivity(intent);
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("groupId", agegroup);
                bundle.putString("activityId", activityid);
                bundle.putString("joinmanid", joinmanid);
                startActivity(AppointBookActivity.class, bundle);
            }

            // Result code 2 is the same code that GroupingActivity's onActivityResult checks,
            // together with request code 1, before finishing itself.
            getActivity().setResult(2);
            getActivity().finish();
        } else if ("activity/publicationInit".equals(api)) {
            // This is the reply to initAct; it is stored so the fields can be filled from it.
            grouping = (Map<String, Object>) body;
            initEnrollInfo();
        }
    }

    @Override
    public void onError(String errorCode, String api) {
        // Error code 600003 opens EnrollDialog whatever the api was; the dialog is created once
        // and shown again on later errors.
        if ("600003".equals(errorCode)) {
            if (dialog == null) {
                dialog = new EnrollDialog(getActivity());
            }
            dialog.show();
        } else if ("activity/publication".equals(api)) {
            fragment_enroll_btn.setEnabled(true);
            showToast(errorCode);
        } else {
            showToast(errorCode);
        }
    }

    @Override
    public void initViews() {
        initMap();
        // The presenter is kept both in the base field and in mPresenter, and is attached so its
        // callbacks reach onSuccess and onError here.
        presenter = mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        fragment_enroll_nick = (EditText) view.findViewById(R.id.fragment_enroll_nick);
        fragment_enroll_school_ll = (LinearLayout) view.findViewById(R.id.fragment_enroll_school_ll);
        fragment_enroll_school = (EditText) view.findViewById(R.id.fragment_enroll_school);
        fragment_enroll_teacher_ll = (LinearLayout) view.findViewById(R.id.fragment_enroll_teacher_ll);
        fragment_enroll_teacher = (EditText) view.findViewById(R.id.fragment_enroll_teacher);
        fragment_enroll_teacher_tel_ll = (LinearLayout) view.findViewById(R.id.fragment_enroll_teacher_tel_ll);
        fragment_enroll_teacher_tel = (EditText) view.findViewById(R.id.fragment_enroll_teacher_tel);
        fragment_enroll_contacts = (EditText) view.findViewById(R.id.fragment_enroll_contacts);
        fragment_enroll_contacts_tel = (EditText) view.findViewById(R.id.fragment_enroll_contacts_tel);
        fragment_enroll_btn = (ImageView) view.findViewById(R.id.fragment_enroll_btn);
        fragment_enroll_btn.setOnClickListener(this);
        fragment_enroll_nick_clear = (ImageView) view.findViewById(R.id.fragment_enroll_nick_clear);
        fragment_enroll_school_clear = (ImageView) view.findViewById(R.id.fragment_enroll_school_clear);
        fragment_enroll_teacher_clear = (ImageView) view.findViewById(R.id.fragment_enroll_teacher_clear);
        fragment_enroll_teacher_tel_clear = (ImageView) view.findViewById(R.id.fragment_enroll_teacher_tel_clear);
        fragment_enroll_contacts_clear = (ImageView) view.findViewById(R.id.fragment_enroll_contacts_clear);
        fragment_enroll_contacts_tel_clear = (ImageView) view.findViewById(R.id.fragment_enroll_contacts_tel_clear);
        contentView = new EditText[]{fragment_enroll_nick, fragment_enroll_school, fragment_enroll_teacher,
                fragment_enroll_teacher_tel, fragment_enroll_contacts,
                fragment_enroll_contacts_tel};
        clears = new ImageView[]{fragment_enroll_nick_clear, fragment_enroll_school_clear,
                fragment_enroll_teacher_clear, fragment_enroll_teacher_tel_clear,
                fragment_enroll_contacts_clear, fragment_enroll_contacts_tel_clear,};

        // One TextWatcher and one click listener serve all six fields and their clear icons.
        for (int i = 0; i < contentView.length; i++) {
            contentView[i].addTextChangedListener(this);
            clears[i].setOnClickListener(this);
            // Each clear icon is tagged with its index, so onClick can pass it to clearEdt.
            clears[i].setTag(i);
        }

        fragment_enroll_nick_ = (TextView) view.findViewById(R.id.fragment_enroll_nick_);
        fragment_enroll_contacts_ = (TextView) view.findViewById(R.id.fragment_enroll_contacts_);
        fragment_enroll_contacts_tel_ = (TextView) view.findViewById(R.id.fragment_enroll_contacts_tel_);
    }

    @Override
    public void initData() {
        // A non-empty map passed through toData fills the form directly; otherwise it is fetched
        // from the server.
        if (grouping == null || grouping.size() == 0) {
            initAct();
        } else {
            initEnrollInfo();
        }
    }

    private void initAct() {
        Map<String, Object> body = new HashMap<String, Object>();
        // activityid is only set by toData, so toData must run before onCreateView or this request
        // goes out without an id.
        body.put("activityId", activityid);
        mPresenter.httpRequest("activity/publicationInit", body);
    }

    private void initEnrollInfo() {
        String[] keys = new String[]{"babyName", "kindergarten", "instructor",
                "teacherPhone", "contacts", "contactsPhone"};
        for (int i = 0; i < keys.length; i++) {
            String text = (String) grouping.get(keys[i]);
            if (!TextUtils.isEmpty(text)) {
                contentView[i].setText(text);
            }
        }
        String nickname = (String) grouping.get("babyName");
        if (!TextUtils.isEmpty(nickname)) {
            // The cursor is placed at the end of the prefilled entrant name.
            fragment_enroll_nick.setSelection(nickname.length());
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

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_enroll_btn:
                // The button is disabled to block repeat taps; every early return in enroll and
                // checkInfo enables it again.
                fragment_enroll_btn.setEnabled(false);
                enroll();
                break;
            case R.id.fragment_enroll_nick_clear:
            case R.id.fragment_enroll_school_clear:
            case R.id.fragment_enroll_teacher_clear:
            case R.id.fragment_enroll_teacher_tel_clear:
            case R.id.fragment_enroll_contacts_clear:
            case R.id.fragment_enroll_contacts_tel_clear:
                clearEdt((Integer) v.getTag());
                break;
        }
    }

    /**
     * 清空
     */
    private void clearEdt(int i) {
        // Setting the text triggers onTextChanged, which would hide the icon anyway; this line
        // also hides it directly.
        contentView[i].setText(null);
        clears[i].setVisibility(View.GONE);
    }

    /**
     * 报名
     */
    private void enroll() {
        if (checkInfo()) {
            // The teacher phone is only validated when the teacher rows are shown, that is when
            // state is not 1.
            if (state != 1) {
                if(!GeneralUtils.isTel(fragment_enroll_teacher_tel.getText().toString())){
                    Toast.makeText(getActivity(),"请输入正确的教师电话",Toast.LENGTH_SHORT).show();
                    fragment_enroll_btn.setEnabled(true);
                    return;
                }
            }

            if(!GeneralUtils.isTel(fragment_enroll_contacts_tel.getText().toString())){
                Toast.makeText(getActivity(),"请输入正确的联系电话",Toast.LENGTH_SHORT).show();
                fragment_enroll_btn.setEnabled(true);
                return;
            }

            requestMap.put("activityid", activityid);
            requestMap.put("agegroup", agegroup);
            requestMap.put("mobiletype", GeneralUtils.getDeviceModel());
            requestMap.put("signuptype", state);
            // If the reverse geocode has not answered yet, the request is retried once after 1000
            // ms. It then sends whatever address holds at that moment.
            if(TextUtils.isEmpty(address)){
                //地址可能尚未解析完成，延迟提交
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addressEnroll();
                    }
                },1000);
            }else{
                addressEnroll();
            }

        }
    }

    private void addressEnroll() {
        // The "position" key is added here rather than in enroll, so the delayed path picks up an
        // address that arrived during the wait.
        requestMap.put("position", address);
        mPresenter.httpRequest("activity/publication", requestMap);
    }


    private boolean checkInfo() {
        int length = contentView.length;
        for (int i = 0; i < length; i++) {
            String s = contentView[i].getText().toString();
            // When state is 1, indices 1–3 are skipped entirely, so no key is put for them; any
            // entries from an earlier attempt remain.
            if (state == 1 && (i == 1 || i == 2 || i == 3)) {//自选，不用验证
                continue;
            }

            if (!TextUtils.isEmpty(s)) {
                requestMap.put(keys[i], s);
            } else {
                // An empty kindergarten field is the only empty field that is accepted: it is sent
                // as "". Any other empty field shows its message from content and stops the
                // submit.
                if(!"所属幼儿园不能为空".equals(content[i])){
                    showToast(content[i]);
                    fragment_enroll_btn.setEnabled(true);
                    return false;
                }else{
                    requestMap.put(keys[i], "");
                }
            }
        }

        return true;
    }

    /**
     * This must be called before the view is created, because initData and initAct read grouping
     * and activityid.
     */
    public void toData(String draw,String groupId, Map<String, Object> map,String actId) {
        this.draw = draw;
        this.agegroup = groupId;
        this.grouping = map;
        this.activityid = actId;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The changed field is not identified, so every field is checked and each clear icon is
        // shown only when its own field has text.
        for (int i = 0; i < contentView.length; i++) {
            String text = contentView[i].getText().toString();
            if (!TextUtils.isEmpty(text)) {
                clears[i].setVisibility(View.VISIBLE);
            } else {
                clears[i].setVisibility(View.GONE);
            }
        }
    }

    private LocationClient mLocClient;


    private GeoCoder mSearch = null;

    private MyLocationListener listener = new MyLocationListener();
    private void initMap() {


        mLocClient = new LocationClient(getActivity());
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        // The client asks for a fix every 1000 ms, but the listener stops it after the first
        // non-null location.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(listener);
        mLocClient.start();

        //创建地理编码检索实例
        mSearch = GeoCoder.newInstance();
        //设置地理编码检索监听者
        mSearch.setOnGetGeoCodeResultListener(this);



    }

    private class MyLocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                LatLng location1 = new LatLng(latitude, longitude);
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(location1).newVersion(0));

                // Only the first fix is used. Stopping here means address comes from a single
                // reverse-geocode request.
                stop();
            }
        }

    }

    public void stop(){
        mLocClient.unRegisterLocationListener(listener);
        mLocClient.stop();
    }

    @Override
    public void onDestroy() {
        // Stops the location client and releases the GeoCoder created in initMap.
        stop();
        // onDestroy calls stop a second time after the listener may already have done so, then
        // releases the GeoCoder.
        mSearch.destroy();
        super.onDestroy();
    }

    private String address;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // address is only updated on a successful reply; on failure it keeps its previous value,
        // which may be null.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR){
            address = reverseGeoCodeResult.getAddress();
        }
    }
}

/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, address, short bio,
 * child's sex and birthday, and preference tags. initData asks MiUserInfoPresenter for the current
 * profile, and onSuccess for "my/editinit" stores it in entity and fills the views through
 * refreshView. Each edit dialog or picker writes its result into fields (new_nickNameStr,
 * introduceStr, the address parts, sex, selectTagList or birthdayTv), then calls
 * submitEditDataToServer, which sends the whole profile built from those fields. The avatar goes
 * camera or gallery, then crop, then decode, save and upload through onActivityResult, using two
 * fixed image files that onDestroy deletes.
 */
package com.fx.feixiangbooks.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.SelectLabelAdapter;
import com.fx.feixiangbooks.bean.mine.EditBody;
import com.fx.feixiangbooks.bean.mine.MiEditBodyTag;
import com.fx.feixiangbooks.bean.mine.SubmitEditDataRequest;
import com.fx.feixiangbooks.biz.mine.MiUserInfoPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.datewheelview.TimePickerView;
import com.fx.feixiangbooks.datewheelview.TimePickerView.OnTimeSelectListener;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.SelectAddressPopWindow;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInfoActivity extends BaseActivity {

	/**
	 * Holds the same presenter as onCreate assigns to presenter; only chatGuoLv calls through it,
	 * while the other calls cast presenter.
	 */
	protected MiUserInfoPresenter userInfoPresenter;
	/**
	 * Child's sex as submitted: 1 shows "男", 2 shows "女", and 0 leaves sexTv unset.
	 */
	private int sex;

	/**
	 * 拍照图片
	 */
	private File file = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
	/**
	 * Target of the crop step and source for the avatar preview; imageCropUri points at it for
	 * every crop request.
	 */
	private File cropFile = new File(Environment.getExternalStorageDirectory(), "faceImage_temp.jpg");
	private Uri imageCropUri = Uri.fromFile(cropFile);
	/**
	 * Set when the camera option is chosen, so the REQUE_CODE_CAMERA result knows which image to
	 * crop.
	 */
	private Uri imageUri;

	private SimpleDraweeView headIcon, girls, boys;
	private TextView nickNameTv, addressTv, introduceTv, sexTv, birthdayTv;
	private TextView labelTv01,labelTv02,labelTv03;
	/**
	 * new_nickNameStr and introduceStr are what submitEditDataToServer sends, and stay null until
	 * the matching dialog's OK is pressed.
	 */
	private String new_nickNameStr, new_introduceStr, introduceStr;
	private EditBody entity;

	/**
	 * Address parts filled by getAddressText or the address picker, and joined with commas again
	 * on submit.
	 */
	private String strProvince = "", strCity = "", strArea = "";

	/** 标签标签*/
	private List<MiEditBodyTag> defaultTaglist = new ArrayList<>();
	/**
	 * defaultTaglist holds every offered tag with its selected flag; selectTagList holds the
	 * chosen tags whose ids getTag submits.
	 */
	private List<MiEditBodyTag> selectTagList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_info);
		super.onCreate(savedInstanceState);
		// The camera and storage check runs at start so the avatar flow can work later; onClick
		// repeats it before opening the photo dialog.
		if (!checkPermission()) {
			getPermission();
		}
		presenter = userInfoPresenter = new MiUserInfoPresenter();
		userInfoPresenter.attachView(this);
	}

	/**
	 * True only when CAMERA and WRITE_EXTERNAL_STORAGE are both granted; RECORD_AUDIO, which
	 * getPermission also asks for, is not checked.
	 */
	public boolean checkPermission() {
		return ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	private void getPermission() {
		ActivityCompat.requestPermissions(
				this,
				new String[] { Manifest.permission.RECORD_AUDIO,
						Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
	}


	@Override
	public void initViews() {
		headIcon = (SimpleDraweeView) findViewById(R.id.headIcon);

		nickNameTv = (TextView) findViewById(R.id.nickNameTv);
		addressTv = (TextView) findViewById(R.id.addressTv);
		introduceTv = (TextView) findViewById(R.id.introduceTv);
		sexTv = (TextView) findViewById(R.id.sexTv);
		birthdayTv = (TextView) findViewById(R.id.birthdayTv);
		labelTv01 = (TextView) findViewById(R.id.labelTv01);
		labelTv02 = (TextView) findViewById(R.id.labelTv02);
		labelTv03 = (TextView) findViewById(R.id.labelTv03);

		presenter = new MiUserInfoPresenter();
		presenter.attachView(this);
	}

	@Override
	public void setHeader() {
		super.setHeader();
		title.setText("编辑资料");
	}

	@Override
	public void initListeners() {
	}


	@Override
	public void initData() {
		((MiUserInfoPresenter) presenter).fetchEditInitData();
	}


	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.headLayout:
				// If either permission is still denied, the user is sent to the system settings
				// page instead of the photo dialog.
				if (!checkPermission()) {
					GeneralUtils.goToAppSetting(UserInfoActivity.this);
					return;
				} else {
					uploadPhotoDialog();
				}
				break;

			case R.id.nickNameLayout:
				// The current text is prefilled only when the loaded profile has a nickname;
				// otherwise the dialog opens empty with a hint. The 15 also tells UserInfoDialog
				// which field it edits.
				if (entity != null && GeneralUtils.isNotNullOrZeroLenght( entity.getNickName())) {
					UserInfoDialog(nickNameTv.getText().toString(), 15);
				} else {
					UserInfoDialog("", 15);
				}
				break;

			case R.id.addressLayout:
				selectAddressPopWindow();
				break;

			case R.id.introduceLayout:
				// Same pattern as the nickname, but a limit of 28 marks the dialog as the bio
				// editor.
				if (entity != null && GeneralUtils.isNotNullOrZeroLenght(entity.getBrief())) {
					UserInfoDialog(introduceTv.getText().toString(), 28);
				} else {
					UserInfoDialog("", 28);
				}
				break;

			case R.id.sexLayout:
				selectSexDialog();
				break;

			case R.id.birthdayLayout:
				selectDate();
				break;

			case R.id.labelLayout:
				// The toast is only a reminder; the tag dialog still opens once the profile has
				// loaded.
				if (GeneralUtils.isNullOrZeroLenght(birthdayTv.getText().toString())) {
					showToast("请先选择宝宝年龄，为您做相应偏好推荐！");
				}
				if (entity != null) {
					selectLabelDialog();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onError(String errorCode, String errorDesc) {
		// Code "203" clears the stored token and opens the login screen; any other code is shown
		// as a toast.
		if (errorCode.equals("203")) {
			MyPreferences.setToken("");
			startActivity(LoginActivity.class, null);
		} else {
			showToast(errorCode);
		}
	}

	@Override
	public void onSuccess(Object object, String so) {
		// The tag string names the request that succeeded. Every branch, including an unknown tag,
		// ends by posting LOGIN_SUCCESS on EventBus.
		if (so.equals("my/editinit")) {
			entity = (EditBody) object;
			refreshView();
		} else if (so.equals("my/uploadPhoto")) {
			showToast("上传成功");
		}else if(so.equals("my/editsubmit")){
			// The new values are shown only after the server accepts them, and only if that dialog
			// was used.
			if(new_nickNameStr != null){
				nickNameTv.setText(new_nickNameStr);
			}
			if(introduceStr != null){
				introduceTv.setText(introduceStr);
			}
		}
		EventBus.getDefault().post(Event.LOGIN_SUCCESS);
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
	 * Fills the views from entity, and seeds sex, the address fields and both tag lists for later
	 * submits.
	 */
	private void refreshView() {

		if (GeneralUtils.isNotNullOrZeroLenght(entity.getPhoto())) {
			headIcon.setImageURI(Uri.parse(entity.getPhoto()));
		}
		nickNameTv.setText(entity.getNickName());
		addressTv.setText(getAddressText(entity.getAddress()));
		introduceTv.setText(entity.getBrief());

		sex = entity.getBabySex();
		// Values other than 1 or 2 leave sexTv unchanged.
		if (entity.getBabySex() != 0){
			if (entity.getBabySex() == 1) {
				sexTv.setText("男");
			} else if (entity.getBabySex() == 2) {
				sexTv.setText("女");
			}
		}
		if (GeneralUtils.isNotNullOrZeroLenght(entity.getBabyBirthday())) {
			birthdayTv.setText(entity.getBabyBirthday());
		}

		defaultTaglist.clear();
		defaultTaglist.addAll(setItemSelectStatus(entity.getTag()));
		selectTagList.addAll(entity.getTag());
		// Up to three chosen tags fill labelTv01 to labelTv03 in list order; with none or more
		// than three, the labels keep their old text.
		if(entity.getTag().size() == 1){
			labelTv01.setText(entity.getTag().get(0).getTagName());
			labelTv02.setText(null);
			labelTv03.setText(null);
		}else if(entity.getTag().size() == 2){
			labelTv01.setText(entity.getTag().get(0).getTagName());
			labelTv02.setText(entity.getTag().get(1).getTagName());
			labelTv03.setText(null);
		}else if(entity.getTag().size() == 3){
			labelTv01.setText(entity.getTag().get(0).getTagName());
			labelTv02.setText(entity.getTag().get(1).getTagName());
			labelTv03.setText(entity.getTag().get(2).getTagName());
		}
	}

	/**
	 * Splits a "province,city,area" string. For example, "辽宁,沈阳市,和平区" sets the three fields and
	 * returns "辽宁沈阳市和平区". If a comma is missing, the fields it would set keep their earlier
	 * values.
	 */
	private String getAddressText(String address) {
		if (GeneralUtils.isNullOrZeroLenght(address)) {
			return "";
		}
		String str = "";
		String tempStr = "";
		if (address.contains(",")) {
			int index = address.indexOf(",");
			strProvince = address.substring(0, index);
			tempStr = address.substring(index + 1, address.length());
		}
		if (tempStr.contains(",")) {
			int index = tempStr.indexOf(",");
			strCity = tempStr.substring(0, index);
			strArea = tempStr.substring(index + 1, tempStr.length());
		}
		str = strProvince + strCity + strArea;
		return str;
	}

	/**
	 * Sets the selected flag on each offered tag whose id matches a chosen tag, and returns a new
	 * list holding the same tag objects. The inner loop breaks on a match; otherwise the last pass
	 * leaves the flag false. If selectTags is empty, no flags change.
	 */
	private List<MiEditBodyTag> setItemSelectStatus(List<MiEditBodyTag> selectTags) {
		List<MiEditBodyTag> tagsToList = new ArrayList<>();
		for (int i = 0; i < entity.getDefaultTag().size(); i++) {
			for (int j = 0; j < selectTags.size(); j++) {
				if( entity.getDefaultTag().get(i).getTagId().equals(
						selectTags.get(j).getTagId())){
					entity.getDefaultTag().get(i).setSelected(true);
					break;
				}
				entity.getDefaultTag().get(i).setSelected(false);
			}
		}

		tagsToList.addAll(entity.getDefaultTag());
		return tagsToList;
	}


	/**
	 * Mirrors the label filling in refreshView, but reads the tags chosen in the tag dialog.
	 */
	private void setTagTv() {
		if (selectTagList.size() == 1) {
			labelTv01.setText(selectTagList.get(0).getTagName());
			labelTv02.setText(null);
			labelTv03.setText(null);
		} else if (selectTagList.size() == 2) {
			labelTv01.setText(selectTagList.get(0).getTagName());
			labelTv02.setText(selectTagList.get(1).getTagName());
			labelTv03.setText(null);
		} else if (selectTagList.size() == 3) {
			labelTv01.setText(selectTagList.get(0).getTagName());
			labelTv02.setText(selectTagList.get(1).getTagName());
			labelTv03.setText(selectTagList.get(2).getTagName());
		}
	}

	private void uploadPhotoDialog() {
		final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
		View v = LayoutInflater.from(this).inflate(
				R.layout.dialog_photos_new, null);
		LinearLayout boyLayout = (LinearLayout) v.findViewById(R.id.boyLayout);
		LinearLayout girlLayout = (LinearLayout) v
				.findViewById(R.id.girlLayout);
		TextView cancelTv = (TextView) v.findViewById(R.id.btnCancel);
		// The first option opens the camera, which writes to file; the second opens the gallery.
		boyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= 24) {
					imageUri = FileProvider
							.getUriForFile(
									UserInfoActivity.this,
									"com.fx.feixiangbooks.fileprovider", file);
				} else {
					imageUri = Uri.fromFile(file);
				}
				GeneralUtils.getImageFromCamer(UserInfoActivity.this, imageUri);
				dialog.dismiss();
			}
		});
		girlLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GeneralUtils.getImageFromPhoto(UserInfoActivity.this);
				dialog.dismiss();
			}
		});

		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(v);
		dialog.show();
	}

	private void chatGuoLv(String url) {
		userInfoPresenter.chatGuoLv(url);
	}

	/***************************************** 编辑弹出框 ***********************************/
	private void UserInfoDialog(String str, final int max) {
		final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
		View v = LayoutInflater.from(this).inflate(
				R.layout.dialog_user_info_new, null);
		final EditText contentEt = (EditText) v.findViewById(R.id.contentEt);
		final TextView countTv = (TextView) v.findViewById(R.id.countTv);
		TextView btnCancel = (TextView) v.findViewById(R.id.btnCancel);
		TextView btnOk = (TextView) v.findViewById(R.id.btnOk);
		if (!TextUtils.isEmpty(str)) {
			contentEt.setText(str);
		} else {
			if(max == 28){
				contentEt.setHint("请填写您的简介");
			}else{
				contentEt.setHint("请填写您的昵称");
			}
		}
		countTv.setText(String.format("%d/%d", str.length(), max));

		contentEt.requestFocus();
		contentEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				max) });
		contentEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				countTv.setText(s.length() + "/" + max);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				countTv.setText(s.length() + "/" + max);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// introduceStr is reset to the last bio confirmed on this screen, because each
				// submit sends every field, so a nickname edit does not resend a stale bio.
				if (max == 15) {
					introduceStr = new_introduceStr;
					new_nickNameStr = contentEt.getText().toString();
					submitEditDataToServer();
				} else if (max == 28) {
					introduceStr = contentEt.getText().toString();
					submitEditDataToServer();
					// Remembered after the submit so that a later nickname edit can restore it
					// into introduceStr.
					new_introduceStr = contentEt.getText().toString();
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(v);
		dialog.show();
	}

	/*************************************** 选择地点弹出框 ***********************************/
	private void selectAddressPopWindow() {
		SelectAddressPopWindow addressPop = new SelectAddressPopWindow(this);
		// If no address is known yet, the picker opens on a fixed default region.
		if(GeneralUtils.isNotNullOrZeroLenght(strProvince)){
			addressPop.setAddress(strProvince, strCity, strArea);
		}else{
			addressPop.setAddress("辽宁", "沈阳市", "和平区");
		}
		addressPop.showAtLocation(addressTv, Gravity.BOTTOM, 0, 0);
		addressPop
				.setAddresskListener(new SelectAddressPopWindow.OnAddressCListener() {
					@Override
					public void onClick(String province, String city,
                                        String area) {
						// The label updates at once, before the server replies, and the three
						// parts are kept for the comma-joined submit.
						addressTv.setText(province + city + area);
						strProvince = province;
						strCity = city;
						strArea = area;
						submitEditDataToServer();
					}
				});
	}

	/*************************************** 选择男女宝弹出框 ***********************************/
	private void selectSexDialog() {
		final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_sex_new,
				null);
		LinearLayout boyLayout = (LinearLayout) v.findViewById(R.id.boyLayout);
		LinearLayout girlLayout = (LinearLayout) v
				.findViewById(R.id.girlLayout);
		TextView cancelTv = (TextView) v.findViewById(R.id.btnCancel);
		TextView okTv = (TextView) v.findViewById(R.id.btnOk);

		boys = (SimpleDraweeView) v.findViewById(R.id.boyselect);
		girls = (SimpleDraweeView) v.findViewById(R.id.girlselect);

		boyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Which check image is visible is the only record of the choice, and the OK button
				// reads it.
				boys.setVisibility(View.VISIBLE);
				girls.setVisibility(View.GONE);
			}
		});
		girlLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boys.setVisibility(View.GONE);
				girls.setVisibility(View.VISIBLE);
			}
		});

		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		okTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If neither option is visible, OK just closes the dialog without changing sex or
				// submitting.
				if (boys.getVisibility() == View.VISIBLE) {
					sexTv.setText("男");
					sex = 1;
					submitEditDataToServer();
				} else if (girls.getVisibility() == View.VISIBLE) {
					sexTv.setText("女");
					sex = 2;
					submitEditDataToServer();
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(v);
		dialog.show();
	}

	/*************************************** 选择日期弹出框 ***********************************/
	private void selectDate() {
		TimePickerView.Type type = TimePickerView.Type.YEAR_MONTH_DAY;
		TimePickerView pickerView = new TimePickerView(this, type);
		// birthdayTv holds a "yy-MM-dd" value, so it is parsed back to a Date to start the picker
		// there.
		pickerView.setTime(strToDate(birthdayTv.getText().toString()));

		// 不循环
		pickerView.setCyclic(false);
		// 是否可以点击Cancel
		pickerView.setCancelable(true);
		// 确定按钮事件
		pickerView.setOnTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                // The first two characters of the picked string are dropped. For example, a
                // 10-character "2015-03-08" becomes "15-03-08", and an 8-character "2015-3-8"
                // becomes "15-3-8"; other lengths keep characters 2 through 8.
                if (time.length() == 10) {
                    String str = time.substring(2, 10);
                    birthdayTv.setText(str);
                } else if (time.length() == 8) {
                    String strCy = time.substring(2, 8);
                    birthdayTv.setText(strCy);
                } else {
                    String strCy = time.substring(2, 9);
                    birthdayTv.setText(strCy);
                }
                submitEditDataToServer();
            }
        });
		pickerView.setTextSize(16);
		pickerView.show();
	}

	/**
	 * parse with a ParsePosition returns null instead of throwing when the text, such as an empty
	 * birthday, does not match "yy-MM-dd".
	 */
	public static Date strToDate(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		return formatter.parse(strDate, pos);
	}

	/*************************************** 标签标签选择弹出框 ***********************************/
	private void selectLabelDialog() {
		final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
		View v = LayoutInflater.from(this).inflate(
				R.layout.dialog_select_label_new, null);
		GridView gridView = (GridView) v.findViewById(R.id.gridView);

		final SelectLabelAdapter adapter = new SelectLabelAdapter(this);
		// The adapter shares defaultTaglist, so selection flags set in the grid stay on those tag
		// objects after the dialog closes.
		adapter.setList(defaultTaglist);
		gridView.setAdapter(adapter);

		TextView btnCancel = (TextView) v.findViewById(R.id.btnCancel);
		TextView btnOk = (TextView) v.findViewById(R.id.btnOk);

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// An empty choice keeps the dialog open and the tags chosen before.
				if(adapter.getSelectedLabel().size()<1){
					showToast("请选择个人偏好");
					return;
				}
				selectTagList.clear();
				// The adapter's list replaces selectTagList, so later submits send exactly these
				// tags.
				selectTagList = adapter.getSelectedLabel();
				setTagTv();
				submitEditDataToServer();
				dialog.dismiss();
			}
		});

		dialog.setContentView(v);
		dialog.show();
	}

	/*************************************** 提交编辑资料网络请求 ************************************/
	private void submitEditDataToServer() {
		// Each submit sends the full profile from this screen's fields, not just the edited one.
		// An unset address goes as ",,", and an unedited nickname or bio goes as null.
		SubmitEditDataRequest request = new SubmitEditDataRequest();
		request.setNickName(new_nickNameStr);
		request.setAddress(strProvince + "," + strCity + "," + strArea);
		request.setBrief(introduceStr);
		request.setBabySex(sex);
		request.setBabyBirthday(birthdayTv.getText().toString());
		request.setTagId(getTag());
		((MiUserInfoPresenter) presenter).submitEditData(request);
	}

	/**
	 * Joins tag ids in reverse list order, each followed by a comma. For example, ids 3 then 7
	 * give "7,3,", and an empty list gives "".
	 */
	private String getTag() {
		String tagId = "";
		for (int i = selectTagList.size() - 1; i >= 0; i--) {
			MiEditBodyTag tag = selectTagList.get(i);
		    if (tagId.equals("")) {
		        tagId = tag.getTagId() + ",";
		    } else {
		        tagId += tag.getTagId() + ",";
		    }
		}
		return tagId;
	}


	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera and gallery results both go on to the crop screen, whose output goes to
		// imageCropUri. The crop result then drives the avatar update.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case Constants.REQUE_CODE_CAMERA:// 拍照
				GeneralUtils.startUserPhotoZoom(this, imageUri, imageCropUri);
				break;
			case Constants.REQUE_CODE_PHOTO:// 相册
				if (data != null) {
					GeneralUtils.startUserPhotoZoom(this, data.getData(),
							imageCropUri);
				}
				break;
			// Decodes the crop, refreshes the preview and re-saves the bitmap as faceImage.jpg,
			// which is what gets uploaded. Any failure is only printed.
			case Constants.REQUE_CODE_CROP:
				try {
					// 读取裁剪后的图片
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					int destWidth = 200;
					int destHeight = 200;
					options.inSampleSize = GeneralUtils.calculateInSampleSize(
							options, destWidth, destHeight);
					final Bitmap bitmap = BitmapFactory.decodeStream(
							this.getContentResolver().openInputStream(
									imageCropUri), null, options);
					// 清缓存
					ImagePipeline imagePipeline = Fresco.getImagePipeline();
					// Fresco caches by Uri, and the crop Uri never changes, so without eviction
					// headIcon would keep showing the previous avatar.
					imagePipeline.evictFromMemoryCache(imageCropUri);
					imagePipeline.evictFromDiskCache(imageCropUri);
					imagePipeline.evictFromCache(imageCropUri);
					headIcon.setImageURI(imageCropUri);
					GeneralUtils.saveBitmap(Environment.getExternalStorageDirectory(), "faceImage.jpg", bitmap);
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The upload runs whenever faceImage.jpg exists, even if decoding above failed.
				File faceImageFile = new File(
						Environment.getExternalStorageDirectory(), "faceImage.jpg");
				if (faceImageFile.exists()) {
					// 执行上传头像方法
					((MiUserInfoPresenter) presenter).uploadUserPhoto(file);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Removes both the camera image and the crop image from external storage. onDestroy calls it
	 * after super.onDestroy.
	 */
	private void deleteTmpFile() {
		File file = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
		if (file.exists()) {
			file.delete();
		}
		file = new File(Environment.getExternalStorageDirectory(), "faceImage_temp.jpg");
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		deleteTmpFile();
	}

}

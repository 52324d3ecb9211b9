/*
 * Builds a new album from a title, an introduction capped at 100 characters with a live counter,
 * and a cover picture taken with the camera or picked from the gallery. A picked or captured image
 * goes to the system crop into faceImage_temp.jpg. The result is then downsampled, shown, and
 * written over faceImage.jpg on external storage. The header save icon checks the fields in order
 * and hands the request plus faceImage.jpg to ReCreateAlbumPresenter. A "record/createAlbum"
 * success sets result 1100 and goes back, and both image files are deleted when the activity is
 * destroyed.
 */
package com.fx.feixiangbooks.ui.record;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.ChatGuoLvResponse;
import com.fx.feixiangbooks.bean.record.ReCreateAlbumRequest;
import com.fx.feixiangbooks.biz.Record.ReCreateAlbumPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URI;

public class ReCreateAlbumAty extends BaseActivity {
    protected EditText etTitle;
    protected EditText etIntroduce;
    protected ImageView ivCover;
    private ReCreateAlbumPresenter reCreateAlbumPresenter;
    /**
     * The camera writes its full photo here; after cropping, the downsampled cover is saved back
     * under the same name, and that is the file uploaded.
     */
    private File file = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
    private File cropFile = new File(Environment.getExternalStorageDirectory(), "faceImage_temp.jpg");//裁剪后头像临时存储文件
    private Uri imageUri;
    /**
     * The crop step writes its output through this URI and onActivityResult decodes it from the
     * same URI.
     */
    private Uri imageCropUri = Uri.fromFile(cropFile);
    /**
     * true sends isNotUse "0" and false sends "1"; setPublishButtonStatus changes it.
     */
    protected boolean ifPublish=true;//是否立即发布
    /**
     * Becomes true only after a cropped image is decoded and shown, and the save icon refuses to
     * submit until then.
     */
    public boolean isSetImage=false;
    private String publish;
    private File nfile;
    private TextView countTv;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_re_create_album_aty_new);
        super.onCreate(savedInstanceState);
        // Expects the launching intent to carry a "title" extra; with no extras at all,
        // getExtras() returns null and this line throws.
        String reTitle = (String) getIntent().getExtras().get("title");
        title.setText(reTitle);
        // checkPermission looks only at camera and storage, so a missing audio permission alone
        // does not trigger the request below.
        if (!checkPermission()) {
            getPermission();
        }
        // The same presenter is stored in the base field used by commitAlbum and in the typed
        // local field; initData also reassigns the base field.
        presenter=reCreateAlbumPresenter=new ReCreateAlbumPresenter();
        reCreateAlbumPresenter.attachView(this);
    }


    public boolean checkPermission() {
        //判断权限是否授予
        int cameraP = ContextCompat .checkSelfPermission(this, Manifest.permission.CAMERA);
        int externalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (cameraP == PackageManager.PERMISSION_GRANTED &&
                externalStorage == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    private void getPermission(){
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, perms, 1);
    }

    @Override
    public void initViews() {
        etTitle = (EditText)findViewById(R.id.etProgramTitle);
        etIntroduce = (EditText) findViewById(R.id.etIntroduce);
        ivCover = (ImageView)findViewById(R.id.ivAlbumCover);
        countTv= (TextView) findViewById(R.id.countTv);

        //设置EditText最大可输入长度
        etIntroduce.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(100)
        });
        //监听专辑编辑数字计数
        etIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts what is currently in the box, e.g. 37 characters shows "37/100".
                countTv.setText(charSequence.length()+"/"+"100");
                if (charSequence.length()>100){
                    Toast.makeText(ReCreateAlbumAty.this,"最多输入100字哟！",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void initListeners() {
        // Both clicks, and the header save icon set in setHeader, go to this activity's onClick.
        ivCover.setOnClickListener(this);
        findViewById(R.id.createAlbumLayout).setOnClickListener(this);

    }

    @Override
    public void initData() {
        presenter=new ReCreateAlbumPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onError(String TAG, String Message) {
        showToast(TAG);

    }

    @Override
    public void onSuccess(Object object, String TAG) {
        if (TAG.equals("record/createAlbum")){
            Toast.makeText(ReCreateAlbumAty.this,"专辑上传成功", Toast.LENGTH_LONG).show();
            setResult(1100);
            onBackPressed();
        }
        if (TAG.equals("http://www.hoapi.com/index.php/Home/Api/check")){
            ChatGuoLvResponse chatGuoLvResponse = (ChatGuoLvResponse) object;
            if (!chatGuoLvResponse.isStatus()){
               showToast("您上传的内容中包含不当词语，请修改");
            }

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
    public void setHeader() {
        super.setHeader();
        iconRight.setImageResource(R.mipmap.new_save_fx);
        iconRight.setOnClickListener(this);

    }




    @Override
    public void onClick(View v) {
        // The base class handles its shared header clicks first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.createAlbumLayout://隐藏键盘
                hideSoftKeyboard(v);
                break;
            case R.id.icon_right:
                //检查：专辑名称，封面，专辑介绍
                if (GeneralUtils.isNullOrZeroLenght(etTitle.getText().toString())){
                    showToast("请填写专辑名称");
                    return;
                }
                if (!isSetImage) {
                    showToast("请上传专辑封面");
                    return;
                }
                if (GeneralUtils.isNullOrZeroLenght(etIntroduce.getText().toString())){
                    showToast("请填写专辑介绍");
                    return;
                }

                publish="0";
                if (!ifPublish) {
                    publish="1";
                }
                // Points at the same path as the file field, which holds the cropped cover saved
                // in onActivityResult.
                nfile = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
                commitAlbum(publish,nfile);
                break;
            case R.id.ivAlbumCover:
                // When permissions are missing, the user is sent to the app settings page instead
                // of being asked again.
                if (!checkPermission()) {
                    GeneralUtils.goToAppSetting(this);//打开本系统内该app设置页面
                    return;
                }
                showDialog();
                hideSoftKeyboard(etTitle);
                break;

            default:
                break;
        }

    }

    /**
     *  @param pubish 发布状态
     *  @param albumFrontCover 专辑封面
     *  给服务器输入的参数专辑名称 ，专辑封面，专辑简介
     */
    protected void commitAlbum(String pubish, File albumFrontCover) {
        showProgressDialog(R.string.saving);
        ReCreateAlbumRequest reCreateAlbumRequest=new ReCreateAlbumRequest();
        reCreateAlbumRequest.setAlbumName(etTitle.getText().toString());
        reCreateAlbumRequest.setAlbumDesc(etIntroduce.getText().toString());
        reCreateAlbumRequest.setIsNotUse(pubish);
        ((ReCreateAlbumPresenter)presenter).createAlbum(reCreateAlbumRequest,albumFrontCover);

    }
    private void showDialog() {
        String[] items = new String[]{"从手机相册选取", "拍照"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Index 0 is the gallery item and index 1 is the camera item.
                if (i == 0) { // 从手机相册选取
                    GeneralUtils.getImageFromPhoto(ReCreateAlbumAty.this);
                } else { // 拍照
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(ReCreateAlbumAty.this, "com.fx.feixiangbooks.fileprovider", file);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                    GeneralUtils.getImageFromCamer(ReCreateAlbumAty.this, imageUri);
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Status 1 means publish now and 2 means later; any other value leaves ifPublish unchanged.
     */
    protected void setPublishButtonStatus(int status){
        setPublishButtonStatusNormal();

        // 设置选中按钮图片背景
        Drawable a = getResources().getDrawable(R.mipmap.circle_selected);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        a.setBounds(0, 0, a.getMinimumWidth(), a.getMinimumHeight());

        if (status == 1) {
            ifPublish=true;

        } else if (status == 2) { //  稍后发布

            ifPublish = false;
        }
    }

    /**
     *  节目列表按钮初始状态，即都不选中
     */
    private void setPublishButtonStatusNormal() {
        Drawable b = getResources().getDrawable(R.mipmap.circle_normal);
        b.setBounds(0, 0, b.getMinimumWidth(), b.getMinimumHeight());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored, so a cancelled pick or crop leaves the previous cover and
        // isSetImage as they were.
        if (resultCode == RESULT_OK) { // 返回成功
            switch (requestCode) {
                case Constants.REQUE_CODE_CAMERA:
                    // The photo saved to faceImage.jpg is cropped into faceImage_temp.jpg.
                    GeneralUtils.startPhotoZoom43(this, imageUri, imageCropUri);
                    break;

                case Constants.REQUE_CODE_PHOTO:
                    if (data != null) {
                        Uri albumePicture = data.getData();
                        try {
                            // new File(URI) accepts only file: URIs, so a content: URI from the
                            // gallery throws here, and the original URI is kept for cropping.
                            albumePicture = FileProvider.getUriForFile(this, "com.fx.feixiangbooks.fileprovider",
                                    new File(new URI(albumePicture.toString())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GeneralUtils.startPhotoZoom43(this, albumePicture, imageCropUri);
                    }
                    break;

                case Constants.REQUE_CODE_CROP:
                    try {
                        BitmapFactory.Options op = new BitmapFactory.Options();
                        // Two passes: the first reads only the dimensions, and the second decodes
                        // the pixels. The stream is reopened because the first pass consumes it.
                        op.inJustDecodeBounds = true;
                        InputStream boundsIn = getContentResolver().openInputStream(imageCropUri);
                        try {
                            BitmapFactory.decodeStream(boundsIn, null, op);
                        } finally {
                            if (boundsIn != null) boundsIn.close();
                        }
                        op.inJustDecodeBounds = false;
                        // A sample size of 2 halves each side, so a 1144×1088 crop decodes at
                        // 572×544.
                        op.inSampleSize = GeneralUtils.calculateInSampleSize(op, 286, 272);
                        Bitmap photo;
                        InputStream in = getContentResolver().openInputStream(imageCropUri);
                        try {
                            photo = BitmapFactory.decodeStream(in, null, op);
                        } finally {
                            if (in != null) in.close();
                        }
                        ivCover.setImageBitmap(photo);
                        isSetImage = true;
                        // 本地保存头像
                        GeneralUtils.saveBitmap(Environment.getExternalStorageDirectory(), "faceImage.jpg", photo);
                    } catch (Exception e) {
                        // Failures are only logged; if decoding throws before the image is set,
                        // isSetImage stays false and saving stays blocked.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
    /**
     * 删除临时保存的图片
     */
    private void deleteTmpFile() {
        // Removes both the uploaded cover and the crop output so the next album starts without
        // them.
        File imageFile = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
        if (imageFile.exists()) { // 删除头像图片
            imageFile.delete();
        }
        File imageFile_temp = new File(Environment.getExternalStorageDirectory(), "faceImage_temp.jpg");
        if (imageFile_temp.exists()) { // 删除临时头像图片
            imageFile_temp.delete();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the files are removed however the screen closes,
        // including after a successful save.
        deleteTmpFile();
    }
}

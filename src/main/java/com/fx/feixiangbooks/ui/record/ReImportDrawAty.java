/*
 * Lets the user assemble an ordered grid of picture-book pages from album picks, camera shots and
 * crops, then turns those pages into recording entries and opens a recording screen. The grid list
 * imageItemList mirrors the static shared selection Bimp.tempSelectBitmap. It holds one extra
 * trailing "add" tile unless isAll is set, which happens when the selection reaches 24 items or
 * through setAll. Camera and crop results are saved into the temp cache directory as recordN.jpg
 * and inserted into both lists, while album results rebuild the grid from the shared selection.
 * Tapping the record area builds one ReRecordingEntity per page in FXApplication.recordEntityList
 * before starting the next screen.
 */
package com.fx.feixiangbooks.ui.record;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.record.ReRecordingEntity;
import com.fx.feixiangbooks.capabilities.record.M4ARecorderManager;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.act.RecordingActivity;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.record.Adapter.DragSortGridView;
import com.fx.feixiangbooks.ui.record.Adapter.MyAdapter;
import com.fx.feixiangbooks.ui.record.selectPicture.AlbumActivity;
import com.fx.feixiangbooks.ui.record.selectPicture.util.Bimp;
import com.fx.feixiangbooks.ui.record.selectPicture.util.ImageItem;
import com.fx.feixiangbooks.ui.record.selectPicture.util.Res;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the grid's item-click and long-click listener and, through initListeners, the click
 * listener of the record button and its layout.
 */
public class ReImportDrawAty extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private DragSortGridView dragSortGridView;
    private MyAdapter dragAdapter;
    /**
     * Page items in display order, followed by the add tile whenever isAll is false; methods that
     * count pages subtract one for that tile.
     */
    private List<ImageItem> imageItemList;
    // 是否从待发布跳到的录制界面
    private boolean fromUnPublish;
    private String draw;
    private String activityId;
    private String joinmanid;

    /**
     * Grid position of the page sent to the crop screen, kept across that round trip so the crop
     * result replaces the same position.
     */
    private int selectedItem;
    /**
     * Camera output target; imageUri points here while the camera app runs, and deleteTmpFile
     * removes it.
     */
    private File file = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
    /**
     * Crop output target read back in the REQUE_CODE_CROP result; deleteTmpFile removes it too.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory(), "faceImage_temp.jpg");
    /**
     * Set in showPhotoSourceDialog just before the camera launch and read when the camera result
     * arrives.
     */
    private Uri imageUri;
    private Uri imageCropUri;
    private Button btnRecord;
    private RelativeLayout btnRecordLayout;
    /**
     * True when the grid is full, so it has no add tile and every cell is a page.
     */
    private boolean isAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_re_import_draw_aty);
        super.onCreate(savedInstanceState);
        imageCropUri = Uri.fromFile(cropFile);

        // The request also asks for RECORD_AUDIO, although checkPermission only looks at camera
        // and storage.
        if (!checkPermission()) {
            this.getPermission();
        }

        FXApplication.fxApplication.deleteCacheImageFile();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, fromUnPublish keeps its default of false.
            fromUnPublish = bundle.getBoolean("unpublish");
        }
    }

    /**
     * 判断是不是有权限
     */
    public boolean checkPermission() {
        // Only camera and external-storage write are checked, so a missing audio permission does
        // not make this return false.
        int permission_camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permission_write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission_camera == PackageManager.PERMISSION_GRANTED && permission_write == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private static final int PERMISSION_REQUST_CODE = 1;

    private void getPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUST_CODE) {
            // Each denied entry is checked on its own, and re-requesting asks for all three
            // permissions again.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    boolean showRequestPermission = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Before M there is no rationale API, so showRequestPermission stays false and nothing is
                        // re-requested.
                        showRequestPermission = shouldShowRequestPermissionRationale(permissions[i]);
                    }
                    // 被拒绝但仍可再次提示时重新申请
                    if (showRequestPermission) {
                        getPermission();
                    }
                }
            }
        }
    }

    @Override
    public void initViews() {

        // When the shared selection is empty the list stays empty here, and onResume then adds the
        // add tile.
        imageItemList = new ArrayList<>();
        dragSortGridView = (DragSortGridView) this.findViewById(R.id.dragSort);
        dragSortGridView.setDragModel(1);


        // Returning to this screen with an existing selection shows those pages plus the add tile.
        if (GeneralUtils.isNotNullOrZeroSize(Bimp.tempSelectBitmap)) {
            imageItemList.clear();
            imageItemList.addAll(Bimp.tempSelectBitmap);
            addLastAddButon();
        }

        dragAdapter = new MyAdapter(this, imageItemList);
        dragSortGridView.setAdapter(dragAdapter);
        dragSortGridView.setOnItemClickListener(this);
        dragSortGridView.setOnItemLongClickListener(this);
        btnRecord = (Button) findViewById(R.id.btnRecord);
        btnRecordLayout= (RelativeLayout) findViewById(R.id.btnRecordLayout);
        Res.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps at least the add tile in the grid so there is always something to tap.
        if (imageItemList.size() <= 0) {
            addLastAddButon();
        }
        // Restores the shared selection cleared when leaving for the recording screen.
        if (!GeneralUtils.isNotNullOrZeroSize(Bimp.tempSelectBitmap) && imageItemList.size() > 1) {
            Bimp.tempSelectBitmap.addAll(imageItemList.subList(0, isAll ? imageItemList.size() : imageItemList.size() - 1));
        }
    }

    @Override
    public void initListeners() {
        btnRecord.setOnClickListener(this);
        btnRecordLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent=this.getIntent();
        draw=intent.getStringExtra("draw");
        activityId=intent.getStringExtra("activityId");
        joinmanid=intent.getStringExtra("joinmanid");
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void onSuccess(Object requestResult, String requestType) {
    }

    @Override
    public void onError(String errorResult, String errorType) {
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }


    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("原创上传");
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without camera and storage permission, any tap sends the user to the app settings screen
        // instead.
        if (!checkPermission()) {
            GeneralUtils.goToAppSetting(this);
            return;
        }
        // When full, every cell is a page and opens the crop screen; otherwise the last cell is
        // the add tile, so with 3 pages (size 4) position 3 opens the source dialog and 0 to 2
        // open cropping.
        if (isAll) {
            selectedItem = position;
            GeneralUtils.startPhotoZoom(ReImportDrawAty.this, imageItemList.get(selectedItem).getImageUri(), imageCropUri);
        } else {
            if (position + 1 == imageItemList.size()) {
                showPhotoSourceDialog();
            } else {
                selectedItem = position;
                GeneralUtils.startPhotoZoom(ReImportDrawAty.this, imageItemList.get(selectedItem).getImageUri(), imageCropUri);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position + 1 == imageItemList.size()) {
            return false;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes the camera and crop staging files; the cached recordN files stay.
        deleteTmpFile();

        if (dragSortGridView != null) {
            dragSortGridView = null;
        }
        if (dragAdapter != null) {
            dragAdapter = null;
        }
        if (imageItemList != null) {
            imageItemList.clear();
            imageItemList = null;
        }
        // Empties the shared selection so the next visit to this screen starts without pages.
        Bimp.tempSelectBitmap.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same cleanup as onBackPressed, which also covers the screen closing through finish or
        // the system.
        deleteTmpFile();

        /** 释放资源  */
        dragSortGridView = null;
        dragAdapter = null;

        if (imageItemList != null) {
            imageItemList.clear();
            imageItemList = null;
        }

        btnRecord = null;

        Bimp.tempSelectBitmap.clear();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnRecordLayout) {
            // Cleared before leaving; onResume copies the grid's pages back when the user returns.
            Bimp.tempSelectBitmap.clear();
            // More than one item means at least one real page besides the add tile; an
            // empty-looking grid shows a toast.
            if (imageItemList.size() > 1) {
                this.showProgressDialog(R.string.loading);
                // Runs on the calling thread, so the progress dialog is shown and hidden around
                // work that finishes before the next screen starts.
                processDrawImage();
                deleteTmpFile();
                this.hideProgressDialog();
                /** 跳转到录音页面 */
                Bundle bundle = new Bundle();
                bundle.putString("data", "native");
                bundle.putBoolean("unpublish", fromUnPublish);
                bundle.putString("direction", "2");
                bundle.putString("isNewUser", "1");
                // Only an intent extra equal to "draw" leads to RecordingActivity with the
                // activity and participant ids; anything else goes to ReRecordingLandAty.
                if(!TextUtils.isEmpty(draw)&&"draw".equals(draw)){
                    bundle.putString("draw",draw);
                    bundle.putString("activityId",activityId);
                    bundle.putString("joinManId",joinmanid);
                    /** 跳转到录音页面 */
                    this.startActivity(RecordingActivity.class, bundle);
                }else{
                    /** 跳转到录音页面 */
                    this.startActivity(ReRecordingLandAty.class, bundle);
                }
            } else {
                showToast("请选择绘本文件");
            }
        }
    }

    /**
     * The tile item carries only a bitmap and no image uri, which is why processDrawImage and the
     * page counts leave it out.
     */
    private void addLastAddButon() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.record_uploadimg);
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        ImageItem item = new ImageItem();
        item.setBitmap(bitmap);

        imageItemList.add(item);
    }

    private void processDrawImage() {
        // The shared list is created on first use and entries are appended to it; it is not
        // emptied here.
        if (FXApplication.recordEntityList == null) {
            FXApplication.recordEntityList = new ArrayList<>();
        }
        int itemCount;
        // Counts pages only: every item when full, otherwise all but the trailing tile.
        if (isAll) {
            itemCount = imageItemList.size();
        } else {
            itemCount = imageItemList.size() - 1;
        }

        for (int index = 0; index < itemCount; index++) {
            ImageItem item = imageItemList.get(index);

            // Album picks that were neither taken nor cropped are written from their bitmap into
            // the cache directory, so every entity points at a file this app saved; camera and
            // crop items were already saved there.
            if (!item.isTakePhoto() && !item.isWhetherCroped()) {
                /** 缓存图库文件的图片 */
                File folder = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getTmpCacheFileDir());
                String fileName = String.format("%s%d%s", "record", index, ".jpg");
                /** 把本地图库的文件拷贝到应用的缓存里 */
                GeneralUtils.saveBitmap(folder, fileName, item.getBitmap());
                /** 将缓存的图片的uri设置到图片中 */
                item.setImageUri(Uri.fromFile(new File(folder, fileName)));
            }
            // The plain file path goes in as the draw path, while the full uri string is passed
            // separately.
            String drawUri = item.getImageUri().getPath().toString();
            // Each page gets its own recorder whose output shares the page's index, so page 2
            // pairs record2.jpg with record2.m4a.
            M4ARecorderManager recorderManager = new M4ARecorderManager(this, getM4aFile(index));

            ReRecordingEntity recordingEntity = new ReRecordingEntity(index, drawUri, null, null, item.getImageUri().toString(), recorderManager);
            // Every entity is tagged with direction "2", the same value put in the bundle for the
            // next screen.
            recordingEntity.setDirection("2");
            FXApplication.recordEntityList.add(recordingEntity);
        }
    }

    /**
     * Builds the audio path recordN.m4a in the same temp cache directory that holds the page
     * images.
     */
    private File getM4aFile(int index) {
        File folder = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getTmpCacheFileDir());
        String fileName = String.format("%s%d%s", "record", index, ".m4a");
        return new File(folder, fileName);
    }

    private void showPhotoSourceDialog() {
        // Choice 0 opens the album picker; any other choice opens the camera.
        final String[] photoSources = {"从手机相册选取", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(photoSources, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {

                    Intent intent = new Intent(ReImportDrawAty.this, AlbumActivity.class);
                    startActivityForResult(intent, Constants.REQUE_CODE_PHOTO);
                    overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);

                } else {
                    // 设置大图
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(ReImportDrawAty.this, "com.fx.feixiangbooks.fileprovider", file);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }

                    GeneralUtils.getImageFromCamer(ReImportDrawAty.this, imageUri);
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Shows a success toast for this request code only when both checked permissions are now
        // granted.
        if (requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
            }
        }

        Bitmap image = null;
        /** 保存结果 */
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.REQUE_CODE_CAMERA:
                    InputStream photoIn = null;
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        // 图片宽高都为原来的1/4
                        options.inSampleSize = 4;
                        photoIn = getContentResolver().openInputStream(imageUri);
                        image = BitmapFactory.decodeStream(photoIn, null, options);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        image = null;
                    } finally {
                        closeQuietly(photoIn);
                    }

                    File folder = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getTmpCacheFileDir());
                    // Named after the tile's position, which is the index the new page takes: with
                    // 3 pages plus the tile, size is 4 and the file is record3.jpg.
                    String fileName = String.format("%s%d%s", "record", imageItemList.size() - 1, ".jpg");
                    /** 把拍照的图片保存到应用的缓存里 */
                    GeneralUtils.saveBitmap(folder, fileName, image);
                    /** 将缓存的图片的uri设置到图片中 */

                    File newFile = new File(folder, fileName);
                    Uri newUri = Uri.fromFile(newFile);

                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(newFile.getPath());
                    imageItem.setImageUri(newUri);
                    // Marked as taken so processDrawImage keeps this saved file instead of
                    // re-saving the bitmap.
                    imageItem.setTakePhoto(true);
                    imageItem.setTakePhotoPosition(imageItemList.size() - 1);
                    int size = 0;
                    // Inserting at the current size appends the photo after all existing pages.
                    if (Bimp.tempSelectBitmap.size() > 0) {
                        size = Bimp.tempSelectBitmap.size();
                    }
                    Bimp.tempSelectBitmap.add(size, imageItem);
                    // Rebuilds the grid from the shared selection so the photo appears before the
                    // add tile.
                    bimpToImgList();
                    break;
                case Constants.REQUE_CODE_PHOTO:
                    bimpToImgList();
                    break;
                case Constants.REQUE_CODE_CROP:
                    try {
                        // Reads the full-size crop output; an exception anywhere below is only
                        // printed, and the grid is left as it was.
                        InputStream cropIn = getContentResolver().openInputStream(imageCropUri);
                        try {
                            image = BitmapFactory.decodeStream(cropIn, null, null);
                        } finally {
                            cropIn.close();
                        }
                        ImageItem oldItem = imageItemList.get(selectedItem);

                        File folder1 = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getTmpCacheFileDir());
                        // The file is named by grid position, so cropping page 1 overwrites
                        // record1.jpg in the cache.
                        String cropFileName = String.format("%s%d%s", "record", selectedItem, ".jpg");
                        /** 把裁剪后的图片保存到应用的缓存里 */
                        GeneralUtils.saveBitmap(folder1, cropFileName, image);
                        /** 将缓存的图片的uri设置到图片中 */
                        File newCropFile = new File(folder1, cropFileName);
                        Uri newCropUri = Uri.fromFile(newCropFile);
                        // The old item is removed from both lists and the new one inserted at the
                        // same index, which keeps page order; this relies on the grid's page
                        // positions matching the shared selection's indices.
                        if (imageItemList.contains(oldItem)) {
                            imageItemList.remove(oldItem);
                        }
                        if (Bimp.tempSelectBitmap.contains(oldItem)) {
                            Bimp.tempSelectBitmap.remove(oldItem);
                        }

                        ImageItem imageItem1 = new ImageItem();
                        imageItem1.setImagePath(newCropFile.getPath());
                        imageItem1.setImageUri(newCropUri);
                        imageItem1.setIgnoreCache(true);
                        // Flagged as cropped so processDrawImage does not replace this file with
                        // the item's bitmap.
                        imageItem1.setWhetherCroped(true);
                        imageItem1.setTakePhotoPosition(selectedItem);

                        imageItemList.add(selectedItem, imageItem1);
                        Bimp.tempSelectBitmap.add(selectedItem, imageItem1);
                        dragAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Copies the shared selection into the grid and recomputes isAll; an empty selection leaves
     * the grid untouched but still refreshes the adapter.
     */
    private void bimpToImgList() {
        if (GeneralUtils.isNotNullOrZeroSize(Bimp.tempSelectBitmap)) {

            imageItemList.clear();
            imageItemList.addAll(Bimp.tempSelectBitmap);
            // At exactly 24 pages the add tile is left off and taps on every cell go to cropping.
            if (Bimp.tempSelectBitmap.size() == 24) {
                isAll = true;
            } else {
                isAll = false;
                addLastAddButon();
            }
        }
        dragAdapter.notifyDataSetChanged();
    }

    /**
     * Closes a stream that may be null, ignoring close errors so the finally block in the camera
     * branch cannot throw.
     */
    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** 删除临时文件 */
    private void deleteTmpFile() {
        // Only the two staging files in external storage root are removed.
        File file = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
        if (file.exists()) {
            file.delete();
        }
        file = new File(Environment.getExternalStorageDirectory(), "faceImage_temp.jpg");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Closes this screen when either a back-to-home or a back-to-unpublished event arrives; other
     * events are ignored.
     */
    public void onEventMainThread(Event event) {
        if (event.equals(Event.BACKTO_HOME) || event.equals(Event.BACKTO_UNPUBLISH)) {
            finish();
        }
    }

    /**
     * Sets the full flag directly, which decides whether the last grid cell is treated as a page
     * or the add tile.
     */
    public void setAll(boolean all) {
        isAll = all;
    }
}

/*
 * Collects a title, an introduction, a video file and a publish-now-or-later choice, then passes
 * them to MiAddMyVideoPresenter.createVideo when the header's right icon is tapped. Tapping the
 * file name opens a system picker for any video; the chosen content is copied into the cache
 * directory, and that copy becomes the file to upload. The two publish options act as a radio pair
 * that sets isNotUse. A success reply tagged video/createvideo broadcasts CREATE_VIDEO_SUCCESS
 * over EventBus and closes the screen.
 */
package com.fx.feixiangbooks.ui.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.mine.MiEidtVideoCommitRequest;
import com.fx.feixiangbooks.biz.mine.MiAddMyVideoPresenter;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import de.greenrobot.event.EventBus;

/**
 * 添加我的微视频：选择视频文件，填写名称和介绍，选择立即或稍后发布后上传
 */
public class MiAddMyVideoAty extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    private static final int PICK_VIDEO = 120;

    protected EditText etVideoTitle;
    protected EditText etIntroduce;
    protected TextView tvFileName;
    private TextView publishNowTv;
    private TextView publishLaterTv;
    /**
     * Stays null until a pick has been copied in full, which processAction checks before
     * uploading.
     */
    private File videoFile;
    /**
     * 0：立即发布；1：稍后发布
     */
    protected int isNotUse = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mi_add_my_video);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        etVideoTitle = (EditText) findViewById(R.id.etVideoTitle);
        etIntroduce = (EditText) findViewById(R.id.etIntroduce);
        tvFileName = (TextView) findViewById(R.id.tvFileName);
        publishNowTv = (TextView) findViewById(R.id.publishNowTv);
        publishLaterTv = (TextView) findViewById(R.id.publishLaterTv);
        // The form starts with publish now selected, so isNotUse begins at 0.
        setPublishButtonStatus(1);
    }

    @Override
    public void initListeners() {
        tvFileName.setOnClickListener(this);
        publishNowTv.setOnClickListener(this);
        publishLaterTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter = new MiAddMyVideoPresenter();
        presenter.attachView(this);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("添加微视频");
        iconRight.setImageResource(R.mipmap.new_save_fx);
        iconRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The save icon's click listener is set in setHeader, so its taps land here.
            case R.id.icon_right:
                processAction();
                break;
            case R.id.tvFileName:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, PICK_VIDEO);
                break;
            case R.id.publishNowTv:
                setPublishButtonStatus(1);
                break;
            case R.id.publishLaterTv:
                setPublishButtonStatus(2);
                break;
            default:
                break;
        }
    }

    /**
     * status 1 立即发布，2 稍后发布
     */
    protected void setPublishButtonStatus(int status) {
        Drawable selected = getResources().getDrawable(R.mipmap.circle_selected);
        // setCompoundDrawables needs drawables whose bounds are already set, so each one is sized
        // to its minimum width and height first.
        selected.setBounds(0, 0, selected.getMinimumWidth(), selected.getMinimumHeight());
        Drawable normal = getResources().getDrawable(R.mipmap.circle_normal);
        normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());
        // Any status other than 1 or 2 changes neither isNotUse nor the icons.
        if (status == 1) {
            isNotUse = 0;
            publishNowTv.setCompoundDrawables(selected, null, null, null);
            publishLaterTv.setCompoundDrawables(normal, null, null, null);
        } else if (status == 2) {
            isNotUse = 1;
            publishNowTv.setCompoundDrawables(normal, null, null, null);
            publishLaterTv.setCompoundDrawables(selected, null, null, null);
        }
    }

    /**
     * 点击保存：上传新视频
     */
    protected void processAction() {
        // Checks run title, then file, then introduction; only the first missing item is reported,
        // and nothing is sent.
        if (GeneralUtils.isNullOrZeroLenght(etVideoTitle.getText().toString())) {
            showToast("请输入视频名称");
            return;
        }
        if (videoFile == null) {
            showToast("请选择要上传的视频");
            return;
        }
        if (GeneralUtils.isNullOrZeroLenght(etIntroduce.getText().toString())) {
            showToast("请输入视频介绍");
            return;
        }
        MiEidtVideoCommitRequest request = new MiEidtVideoCommitRequest();
        request.setVideoName(etVideoTitle.getText().toString());
        request.setVideoDesc(etIntroduce.getText().toString());
        // Sends the current radio choice: 0 for publish now, 1 for later.
        request.setIsNotUse(isNotUse);
        ((MiAddMyVideoPresenter) presenter).createVideo(request, videoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // 选中的视频复制到缓存目录后上传
            File file = new File(getCacheDir(), "upload_video.mp4");
            InputStream in = null;
            OutputStream out = null;
            try {
                in = getContentResolver().openInputStream(uri);
                out = new FileOutputStream(file);
                // Copies 8 KB at a time until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
                // Assigned only after the copy has finished without error; on failure a toast is
                // shown and videoFile keeps whatever it held.
                videoFile = file;
                tvFileName.setText(uri.getLastPathSegment());
            } catch (Exception e) {
                showToast("视频读取失败");
            } finally {
                // The streams may already be closed above; closing again here covers the path
                // where an exception skipped those calls.
                closeQuietly(out);
                closeQuietly(in);
            }
        }
    }

    /**
     * Closes a stream, ignoring null and any exception thrown while closing.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.saving);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void onError(String error, String tag) {
        showToast(error);
    }

    @Override
    public void onSuccess(Object response, String tag) {
        // Only the create-video reply closes the screen; other tags are ignored.
        if ("video/createvideo".equals(tag)) {
            EventBus.getDefault().post(Event.CREATE_VIDEO_SUCCESS);
            finish();
        }
    }
}

/*
 * Reuses the add-video screen to edit an existing micro video. onCreate asks the presenter for the
 * video named by the "videoId" extra, and onSuccess fills the form from that reply. The publish
 * action sends the edited name, description and isNotUse under the same videoId. A successful save
 * posts CREATE_VIDEO_SUCCESS on the default EventBus and closes the screen.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.mine.EditVideoInitRequest;
import com.fx.feixiangbooks.bean.mine.MiEidtVideoCommitRequest;
import com.fx.feixiangbooks.biz.mine.MiAddMyVideoPresenter;
import com.fx.feixiangbooks.biz.mine.VideoInitBody;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.util.GeneralUtils;

import de.greenrobot.event.EventBus;

/**
 * 编辑我的视频
 */
public class MiEditMyVideoAty extends MiAddMyVideoAty {

    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        videoId = bundle.getString("videoId");
        // The presenter is attached before the first request so that its reply can reach this
        // screen.
        presenter.attachView(this);
        editVideoInit(videoId);
    }

    private void editVideoInit(String videoId){
        EditVideoInitRequest editVideoInitRequest = new EditVideoInitRequest();
        editVideoInitRequest.setVideoId(videoId);
        ((MiAddMyVideoPresenter)presenter).editVideoInit(editVideoInitRequest);
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void onSuccess(Object response, String requestId) {
        if (requestId.equals("microVideo/editInit")) {
            VideoInitBody videoInitBody = (VideoInitBody) response;
            etVideoTitle.setText(videoInitBody.getVideoName());
            etIntroduce.setText(videoInitBody.getVideoDesc());
            // The file name shows the video name plus .mp4, and the field is disabled while
            // editing.
            tvFileName.setText(videoInitBody.getVideoName() + ".mp4");
            tvFileName.setEnabled(false);
            etVideoTitle.setSelection(videoInitBody.getVideoName().length());
            // isNotUse arrives as a string; for example, "0" becomes button status 1.
            setPublishButtonStatus(Integer.parseInt(videoInitBody.getIsNotUse()) + 1);
        } else if (requestId.equals("video/editvideo")) {
            // Subscribers on the default EventBus learn of the change through this event.
            EventBus.getDefault().post(Event.CREATE_VIDEO_SUCCESS);
            onBackPressed();
            finish();
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("编辑微视频");
    }

    @Override
    protected void processAction() {
        // Publishing on this screen always sends the edit request.
        commitEditVideo();
    }

    private void commitEditVideo() {
        // The checks run in the order title, file name, introduction, and the first empty one
        // shows its toast and stops the commit. The file name is filled by the init reply, so it
        // is empty only before that reply arrives.
        if (GeneralUtils.isNullOrZeroLenght(etVideoTitle.getText().toString())){
            showToast("请输入视频名称");
            return;
        }
        if (GeneralUtils.isNullOrZeroLenght(tvFileName.getText().toString())){
            showToast("请选择要上传的视频");
            return;
        }
        if (GeneralUtils.isNullOrZeroLenght(etIntroduce.getText().toString())){
            showToast("请输入视频介绍");
            return;
        }
        MiEidtVideoCommitRequest miEidtVideoCommitRequest = new MiEidtVideoCommitRequest();
        miEidtVideoCommitRequest.setVideoId(videoId);
        miEidtVideoCommitRequest.setVideoName(etVideoTitle.getText().toString());
        miEidtVideoCommitRequest.setVideoDesc(etIntroduce.getText().toString());
        // isNotUse follows the publish button.
        miEidtVideoCommitRequest.setIsNotUse(isNotUse);
        ((MiAddMyVideoPresenter) presenter).editVideoCommit(miEidtVideoCommitRequest);
    }
}

/*
 * Publishes a recorded program, reusing the create-program screen it extends but replacing its
 * click and back handling. The header's right icon checks the title and, when dataFrom is native,
 * the category and tags, then publishDraw sends the request through the inherited presenter. A
 * successful record/releaseProgram response leads back to the unpublished list via
 * backToUnPublish.
 */
package com.fx.feixiangbooks.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.record.ReCreateProgramRequest;
import com.fx.feixiangbooks.biz.Record.ReCreateProgramPresenter;
import com.fx.feixiangbooks.ui.record.ReCreateProgramAty;
import com.fx.feixiangbooks.ui.record.ReMyAlbumAty;
import com.fx.feixiangbooks.util.GeneralUtils;

/**
 * 发布节目
 */
public class MiPublishProgramAty extends ReCreateProgramAty {

    @Override
    public void onClick(View v) {
        hideSoftKeyboard(etProgramTitle);
        // The category text is read on every click before the switch, so originalCategoryStr
        // tracks the field whichever view was tapped.
        originalCategoryStr = yuanchuangfenleiEdit.getText().toString();
        switch (v.getId()) {
        case R.id.back:
            onBackPressed();
            break;

        case R.id.etAgeEdit:
            selectAgeDialog();
            break;
        // Opens the album list in selection mode; its result comes back under request code 4466.
        case R.id.etAlbumTitle: {
            Intent intent = new Intent(this, ReMyAlbumAty.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("select", true);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4466);
            break;
        }
        case R.id.yuanchuangfenleiEdit:
            selectYCFLDialog();
            break;
        case R.id.icon_right:
            if (GeneralUtils.isNullOrZeroLenght(etProgramTitle.getText()
                    .toString())) {
                showToast("请填写节目名称");
                return;
            }
            // Programs loaded from the server skip the category and tag checks and are published
            // by id.
            if (dataFrom.equals("native")){
                if (yuanchuangfenleiEdit.getText().toString().equals("")) {
                    showToast("请选择节目分类");
                    return;
                }
                if (GeneralUtils.isNullOrZeroSize(zzclist)) {
                    showToast("请添加节目标签");
                    return;
                }
            }
                publishDraw();
            break;
        default:
            break;
        }

    }

    @Override
    public void onSuccess(Object responseEntity, String apiName) {
        // The parent's handling runs first, then a release response leads back to the unpublished
        // list.
        super.onSuccess(responseEntity, apiName);
        if (apiName.equals("record/releaseProgram")) {
            backToUnPublish();
        }
    }

    private void publishDraw() {
        ageId = etAgeEdit.getText().toString();
        showProgressDialog(R.string.saving);
        ReCreateProgramRequest request = new ReCreateProgramRequest();
        // Server data sends only the program and album ids; native data is checked again and also
        // sends age, category and tag ids.
        if (dataFrom.equals("server")) {
            request.setProgramId(programId);
            request.setAlbumId(albumId);
            ((ReCreateProgramPresenter) presenter).publishProgram(request);
        } else {
            if (yuanchuangfenleiEdit.getText().toString().equals("")) {
                showToast("请选择节目分类");
                return;
            }
            if (GeneralUtils.isNullOrZeroSize(zzclist)) {
                showToast("请添加节目标签");
                return;
            }
                request.setAlbumId(albumId);
                request.setProgramId(programId);
                request.setAgeId(myAgeid);
                request.setCategoryId(originalCategory);
                request.setTagId(getTagStr());

                ((ReCreateProgramPresenter)presenter).publishProgram(request);
        }

    }

    /**
     * Closes the screen directly instead of using the parent's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

/*
 * Reuses the album creation screen to edit an existing album. It loads the album named by the
 * "albumId" extra, fills the title, description, cover and publish state from the reply, and sends
 * the edits back under the same id. initData starts the load, onSuccess handles both the load
 * reply and the save reply, and commitAlbum builds the save request.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.mine.EditAlbumInitBody;
import com.fx.feixiangbooks.bean.record.ReCreateAlbumRequest;
import com.fx.feixiangbooks.biz.Record.ReCreateAlbumPresenter;
import com.fx.feixiangbooks.ui.record.ReCreateAlbumAty;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.io.File;

/**
 * 编辑专辑
 */
public class MiEditAlbumAty extends ReCreateAlbumAty {

    private String albumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        String titleName = bundle.getString("title");
        bundle.getInt("type");
        title.setText(titleName);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // albumId is kept for commitAlbum, which sends it with the edited fields.
        albumId = bundle.getString("albumId");
        ((ReCreateAlbumPresenter) presenter).editAlbumInit(albumId);
    }


    @Override
    protected void commitAlbum(String isNotUse, File file) {
        ReCreateAlbumRequest recreateAlbumRequest = new ReCreateAlbumRequest();
        recreateAlbumRequest.setAlbumId(albumId);
        recreateAlbumRequest.setAlbumName(etTitle.getText().toString());
        recreateAlbumRequest.setAlbumDesc(etIntroduce.getText().toString());
        recreateAlbumRequest.setIsNotUse(isNotUse);
        // The cover file is sent only if it exists on disk; otherwise null is passed in its place.
        if (file.exists()) {
            ((ReCreateAlbumPresenter) presenter).commitEditAlbum(recreateAlbumRequest, file);
        } else {
            ((ReCreateAlbumPresenter) presenter).commitEditAlbum(recreateAlbumRequest, null);
        }
    }

    @Override
    public void onSuccess(Object response, String requestId) {
        super.onSuccess(response, requestId);
        if (requestId.equals("record/deitalbuminit")) {
            if (GeneralUtils.isNull(response)) {
                return;
            }
            EditAlbumInitBody editAlbumInitBody = (EditAlbumInitBody) response;
            etTitle.setText(editAlbumInitBody.getAlbumName());
            // Puts the cursor after the last character of the loaded name.
            etTitle.setSelection(editAlbumInitBody.getAlbumName().length());
            etIntroduce.setText(editAlbumInitBody.getAlbumDesc());
            GeneralUtils.setImageLoader(editAlbumInitBody.getCover(), ivCover, R.mipmap.default_icon);
            if (GeneralUtils.isNotNullOrZeroLenght(editAlbumInitBody.getCover())) {
                // isSetImage is set only when the loaded cover string is non-empty.
                isSetImage = true;
            }
            // The publish button status is the server's isNotUse plus one, so 0 gives status 1 and
            // 1 gives status 2.
            setPublishButtonStatus(editAlbumInitBody.getIsNotUse() + 1);
        } else if (requestId.equals("record/deitalbum")) {
            showToast("专辑修改成功");
            // Result code 1100 is returned to the caller before the screen is left.
            setResult(1100);
            onBackPressed();
        }
    }
}

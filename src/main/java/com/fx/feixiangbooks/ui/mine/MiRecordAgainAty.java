/*
 * Reopens the recording screen to re-record an existing program. initData reads the source, book,
 * program, direction and unpublish flag from the launching extras. When the source is server,
 * recording and page flipping stay disabled while the presenter loads the saved recording data.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;

import com.fx.feixiangbooks.ui.record.ReRecordingAty;

/**
 * 重新录制节目
 */
public class MiRecordAgainAty extends ReRecordingAty {
    private String programId;

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        dataFrom = bundle.getString("data");
        bookId = bundle.getString("bookId");
        programId = bundle.getString("programId");
        direction = bundle.getString("direction");
        fromUnPublish = bundle.getBoolean("unpublish", false);
        // 还原数据（网络）
        if (dataFrom.equals("server")) {
            btnBeginOrStop.setEnabled(false);
            flipView.setmIsFlippingEnabled(false);
            presenter.recordAgainData(bookId, programId);
        }

        // preRecordEntity now refers to the same object as cRecordEntity.
        preRecordEntity = cRecordEntity;
    }
}

/*
 * Reopens an unfinished recording program so the user can keep editing it. initData reads the
 * program's ids from the launching intent, locks the record button and page flipping, and asks the
 * presenter for the saved draft. onSuccess turns each returned page into a ReRecordingEntity with
 * its own recorder and restores the saved page position. It then downloads every page's existing
 * audio into the cache dir. DownloadCallBack counts finished downloads against downloadItems to
 * update and close the progress dialog, and attaches each downloaded file to the matching entity's
 * recorder. pushCreateProgramPage hands the entities to the program-creation screen through a
 * shared static list.
 */
package com.fx.feixiangbooks.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.bean.mine.MiRecordAgainItem;
import com.fx.feixiangbooks.bean.mine.MiRecordBody;
import com.fx.feixiangbooks.bean.record.ReRecordingEntity;
import com.fx.feixiangbooks.bridge.http.DownloadManager;
import com.fx.feixiangbooks.capabilities.record.M4ARecorderManager;
import com.fx.feixiangbooks.ui.record.ReCreateProgramAty;
import com.fx.feixiangbooks.ui.record.ReRecordingAty;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.ProgressHUD;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MiRecordUnFinishAty extends ReRecordingAty {
    private ProgressHUD progressHUD;
    /**
     * Number of items that have an audio URL; used as the denominator in the progress message.
     */
    private int totalCount;
    /**
     * Downloads finished so far, failures included, so the progress dialog still closes when some
     * downloads fail.
     */
    protected int downloadedCount = 0;
    /**
     * Items with a non-empty audio URL; its size is the count at which the progress dialog is
     * dismissed, and onError looks items up here by URL.
     */
    List<MiRecordAgainItem> downloadItems;
    /**
     * Local paths of successful downloads; created in onSuccess just before downloads start so
     * onResponse can append to it.
     */
    List<String> downloadedFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        dataFrom = bundle.getString("data");
        bookId = bundle.getString("bookId");
        programId = bundle.getString("programId");
        direction = bundle.getString("direction");
        // The "unpublish" flag defaults to true when the extra is absent.
        fromUnPublish = bundle.getBoolean("unpublish", true);
        // Recording and flipping are locked while the draft loads; the pages arrive later in
        // onSuccess through the "my/editNotComplete" response.
        btnBeginOrStop.setEnabled(false);
        flipView.setmIsFlippingEnabled(false);//禁止翻页
        presenter.fetchUnFinishDrawData(programId);
        preRecordEntity = cRecordEntity;
    }

    @Override
    public void onSuccess(Object response, String url) {
        // Draft response: build one entity per page, then restore the page position and start the
        // audio downloads.
        if (url.equals("my/editNotComplete")) {
            final MiRecordBody mulList = (MiRecordBody) response;
            if (GeneralUtils.isNull(mulList)) {
                return;
            }
            bookName = mulList.getBookName();

            if (tvKeepTime != null) {//可能为空
                String playtime = mulList.getPlayTime();
                tvKeepTime.setText(playtime);
            }
            // Each page gets a recorder on getMp3File(i), matched to the page by index. A positive
            // stored audio time becomes that recorder's duration and is added to the running
            // mp3Duration total; zero or negative times are skipped.
            for (int i = 0; i < mulList.getContent().size(); i++) {
                MiRecordAgainItem recordBody = mulList.getContent().get(i);
                M4ARecorderManager m4ARecorderManager = new M4ARecorderManager(this, getMp3File(i));
                if (recordBody.getAudioTime() > 0) {
                    m4ARecorderManager.setMp3Duration(recordBody.getAudioTime());
                    mp3Duration = mp3Duration + recordBody.getAudioTime();
                }
                String fileName = recordBody.getAudioName();
                // The entity's file name starts as the server's audio name; DownloadCallBack later
                // matches on it and replaces it with a local file URI.
                ReRecordingEntity recordEntity = new ReRecordingEntity(i, recordBody.getFileId(), recordBody.getSubtitle(), fileName, null, m4ARecorderManager);
                recordEntity.setBookId(bookId);
                recordEntity.setDirection(direction);
                recordEntityList.add(recordEntity);
            }
            setAdapter();
            // Worked example: curPage 3 flips to index 2 and labels the page "4/N". With curPage 0
            // or 1 no flip happens, and the labels read "1/N" and "2/N".
            if (mulList.getCurPage() > 1) {
                flipView.flipTo(mulList.getCurPage() - 1);
            }
            btnPageNo.setText((mulList.getCurPage() + 1) + "/" + mulList.getPageNum());
            getCurrentEntity();
            setPageNoView();
            whetherShowCaptionButton(isOpenCaption);//判断没有数据则隐藏字幕按钮
            judgePlayButtonStatus();
            //没有音频则不下载
            if (GeneralUtils.isNotNullOrZeroSize(mulList.getContent())) {
                // A fresh path list is created for each draft load before any callback can add to
                // it.
                downloadedFilePath = new ArrayList<String>();
                downloadAudios(mulList.getContent());
            }
        } else if (url.equals("record/saveLocal")) {//保存成功回调
            // closeBtnClick is set before onBackPressed so the inherited back handling runs with
            // it already set.
            closeBtnClick = true;
            onBackPressed();
        }

    }

    /**
     * Keeps only items with a non-empty audio URL. For example, 5 pages of which 3 have audio give
     * totalCount 3 and three downloads; an empty content list starts nothing.
     */
    private void downloadAudios(List<MiRecordAgainItem> content) {
        if (content.size() > 0) {
            downloadItems = new ArrayList<>();
            for (MiRecordAgainItem item : content) {
                if (GeneralUtils.isNotNullOrZeroLenght(item.getAudio())) {
                    downloadItems.add(item);
                }
            }
            totalCount = downloadItems.size();
            downloadAllAudioFile(downloadItems);//下载音频
        }
    }

    /**
     * The progress dialog is shown before any download starts, because every callback updates or
     * dismisses it. Each file is saved in the app cache dir under its audio name.
     */
    private void downloadAllAudioFile(List<MiRecordAgainItem> downloadItems) {
        if (GeneralUtils.isNotNullOrZeroSize(downloadItems)) {
            progressHUD = ProgressHUD.show(MiRecordUnFinishAty.this, "加载中", false, null);
            progressHUD.setMessage(String.format("加载中：%d／%d", 0, downloadItems.size()));

            for (MiRecordAgainItem bean : downloadItems) {
                if (GeneralUtils.isNotNullOrZeroLenght(bean.getAudio())) {
                    DownloadManager.downloadFile(bean.getAudio(), new File(GeneralUtils.createFileDir(MiRecordUnFinishAty.this, FXApplication.fxApplication.getCacheFileDir()), bean.getAudioName()),
                            bean.getAudioName(), new DownloadCallBack());
                }
            }
        }
    }

    /**
     * Converts "h:m:s" or "m:s" to seconds: "01:02:03" gives 3723 and "02:03" gives 123. An empty
     * string or any other number of parts gives 0, and a non-numeric part makes Integer.valueOf
     * throw NumberFormatException.
     */
    public int getTime(String timeString) {
        int time = 0;
        String[] timeArray = timeString.split(":");// 将时分秒拆开
        if (!TextUtils.isEmpty(timeString)) {
            if (timeArray.length == 3) {
                time = Integer.valueOf(timeArray[0]) * 3600 + Integer.valueOf(timeArray[1]) * 60
                        + Integer.valueOf(timeArray[2]);
            } else if (timeArray.length == 2) {
                time = Integer.valueOf(timeArray[0]) * 60 + Integer.valueOf(timeArray[1]);
            }
        }
        return time;
    }


    /**
     * Appends this screen's entities to the app-wide FXApplication.recordEntityList, creating the
     * list when null, so the next screen can read them. Existing entries are kept. It then opens
     * ReCreateProgramAty with the same data, bookId, programId and unpublish extras this screen
     * received.
     */
    @Override
    protected void pushCreateProgramPage() {
        if (FXApplication.recordEntityList == null) {
            FXApplication.recordEntityList = new ArrayList<>();
        }
        for (ReRecordingEntity entity : recordEntityList) {
            FXApplication.recordEntityList.add(entity);
        }
        Bundle params = new Bundle();
        params.putString("data", dataFrom);
        params.putString("bookId", bookId);
        params.putString("programId", programId);
        params.putBoolean("unpublish", fromUnPublish);
        startActivity(ReCreateProgramAty.class, params);
    }

    /**
     * Both outcome callbacks increment downloadedCount, so the dialog closes once downloadedCount
     * reaches downloadItems.size(), whatever mix of successes and failures got it there.
     */
    class DownloadCallBack extends DownloadManager.ResultCallback {
        @Override
        public void onError(Request request, Exception e, String imgUrl) {
            // For the item whose audio URL equals the callback key, the failure count rises by one
            // but never goes past 5.
            for (MiRecordAgainItem bean : downloadItems) {
                if (imgUrl.equals(bean.getAudio())) {
                    if (bean.getDownloadErrorCount() < 5) {
                        bean.setDownloadErrorCount(bean.getDownloadErrorCount() + 1);
                    }
                }
            }
            downloadedCount++;
            if (downloadedCount == downloadItems.size()) {
                progressHUD.dismiss();
            } else {
                // Example with 3 downloads: the first two completions show "1／3" and "2／3", and
                // the third dismisses the dialog.
                progressHUD.setMessage(String.format("加载中：%d／%d", downloadedCount, totalCount));
            }
        }

        @Override
        public void onResponse(Object response, String imgUrl) {
            downloadedCount++;
            downloadedFilePath.add((String) response);
            if (downloadedCount == downloadItems.size()) {
                progressHUD.dismiss();
            } else {
                progressHUD.setMessage(String.format("加载中：%d／%d", downloadedCount, totalCount));
            }
            for (ReRecordingEntity entity : recordEntityList) {
                if (entity.getFileName().equals(imgUrl)) {
                    File file = new File((String) response);
                    if (file.exists()) {
                        entity.getM4ARecorderManager().setM4aFile(file);
                        entity.setFileName(Uri.fromFile(file).toString());
                    }
                }
            }
        }

        @Override
        public void onProgress(double progress, double total) {
        }
    }
}

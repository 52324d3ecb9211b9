/*
 * Plays a list of works passed in through the intent, one ViewPager page per work, each with a
 * FlipView of picture pages. Selecting a work calls play, which requests its content. onSuccess
 * fills that work's flip adapter and starts at page 0. A page flip calls playPage, which plays
 * that page's audio. onCompletion flips to the next page, so reading chains through the work.
 * current names the work whose adapter and FlipView these steps use. Like taps update the shared
 * works maps, which finish returns to the caller.
 */
package com.fx.feixiangbooks.ui.act;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.VerticalAdapter;
import com.fx.feixiangbooks.adapter.VerticalFlipAdapter;
import com.fx.feixiangbooks.biz.CallBack;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.flipview.OverFlipMode;
import com.fx.feixiangbooks.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动作品播放：逐个作品翻页，每个作品按页显示图片并播放该页录音，播完自动翻到下一页；
 * 可点赞。返回时以 result 2 带回 "playData"（点赞后的作品列表）
 */
public class VerticalActivity extends BaseActivity implements CallBack, MediaPlayer.OnCompletionListener {

    private ViewPager viewPager;
    private HttpPresenter mPresenter;
    /**
     * 作品列表（extra "initData"），点赞直接改在其中
     */
    private List<Map<String, Object>> works;
    /**
     * At 3 or more, like refuses votes.
     */
    private int process;
    private List<View> pages = new ArrayList<View>();
    private List<VerticalFlipAdapter> flipAdapters = new ArrayList<VerticalFlipAdapter>();
    /**
     * 正在播放的作品位置
     */
    private int current = -1;
    private MediaPlayer mediaPlayer;
    private boolean isPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vertical);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        presenter = mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                play(position);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        works = (List<Map<String, Object>>) intent.getSerializableExtra("initData");
        if (works == null) {
            works = new ArrayList<Map<String, Object>>();
        }
        process = intent.getIntExtra("process", 0);
        String programId = intent.getStringExtra("programId");
        // When the position extra is missing, the first work with a matching programId is used;
        // with no match, the first work is used.
        int position = intent.getIntExtra("position", -1);
        // 没有 position 时按 programId 定位
        if (position < 0) {
            position = 0;
            for (int i = 0; i < works.size(); i++) {
                if (TextUtils.equals(programId, (String) works.get(i).get("programId"))) {
                    position = i;
                    break;
                }
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < works.size(); i++) {
            View page = inflater.inflate(R.layout.item_vertical, null);
            FlipView flipView = (FlipView) page.findViewById(R.id.flipView);
            VerticalFlipAdapter flipAdapter = new VerticalFlipAdapter(this, this);
            // Each adapter starts empty until its work's worksPlay response arrives.
            flipAdapter.setList(new ArrayList<Map<String, Object>>());
            flipView.setAdapter(flipAdapter);
            flipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
            flipView.setOnFlipListener(new FlipView.OnFlipListener() {
                @Override
                public void onFlippedToPage(FlipView v, int pageIndex, long id) {
                    playPage(pageIndex);
                }
            });
            final int index = i;
            page.findViewById(R.id.likeIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    like(index);
                }
            });
            pages.add(page);
            flipAdapters.add(flipAdapter);
            bindWork(i);
        }
        viewPager.setAdapter(new VerticalAdapter(pages));
        viewPager.setCurrentItem(position);
        // The explicit call covers position 0, where setCurrentItem fires no selection. For other
        // positions the listener may also call play, and the i == current guard skips the repeat.
        play(position);
    }

    /**
     * 显示作品名称、宝贝名和点赞状态
     */
    private void bindWork(int i) {
        Map<String, Object> work = works.get(i);
        View page = pages.get(i);
        ((TextView) page.findViewById(R.id.programName)).setText((String) work.get("programName"));
        ((TextView) page.findViewById(R.id.babyName)).setText((String) work.get("babyName"));
        ((TextView) page.findViewById(R.id.likeNum)).setText((String) work.get("likeNum"));
        ((ImageView) page.findViewById(R.id.likeIcon)).setImageResource(
                "1".equals(work.get("isLike")) ? R.mipmap.hot_heart : R.mipmap.heart);
    }

    /**
     * 切换到第 i 个作品：停止上一个的录音，请求这个作品的内容
     */
    private void play(int i) {
        // Also guards an empty works list.
        if (i == current || i >= works.size()) {
            return;
        }
        current = i;
        stopAudio();
        Map<String, Object> map = new HashMap<>();
        map.put("programId", works.get(i).get("programId"));
        mPresenter.httpRequest("activity/worksPlay", map);
    }

    /**
     * 播放当前作品第 pageIndex 页的录音，该页没有录音时直接翻到下一页
     */
    private void playPage(int pageIndex) {
        stopAudio();
        List<Map<String, Object>> content = flipAdapters.get(current).getList();
        if (content == null || pageIndex >= content.size()) {
            return;
        }
        String audio = (String) content.get(pageIndex).get("audio");
        if (TextUtils.isEmpty(audio)) {
            // A page with no audio counts as finished: the FlipView flips ahead, and that flip
            // plays the next page.
            onCompletion(null);
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(audio);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // isPause is checked so a pause made while the player was preparing still
                    // holds.
                    if (!isPause) {
                        mp.start();
                    }
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            showToast("音频播放失败");
        }
    }

    private void stopAudio() {
        if (mediaPlayer != null) {
            // The player is released, not stopped, so each page builds a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 这一页读完，翻到下一页
        FlipView flipView = (FlipView) pages.get(current).findViewById(R.id.flipView);
        int next = flipView.getCurrentPage() + 1;
        if (next < flipView.getPageCount()) {
            flipView.smoothFlipTo(next);
        }
    }

    /**
     * 点击图片：暂停或继续
     */
    @Override
    public void callback(int what, Object obj) {
        // what 0 comes from taps on a picture, through the flip adapter, and toggles pause.
        if (what == 0 && mediaPlayer != null) {
            if (isPause) {
                isPause = false;
                mediaPlayer.start();
            } else {
                isPause = true;
                mediaPlayer.pause();
            }
        }
    }

    private void like(int i) {
        if (process >= 3) {
            showToast("投票已结束");
            return;
        }
        Map<String, Object> work = works.get(i);
        // likeNum must hold a numeric string, or parseInt throws.
        int likeNum = Integer.parseInt((String) work.get("likeNum"));
        String isLike;
        if ("1".equals(work.get("isLike"))) {
            isLike = "0";
            // Unliking never takes the count below 0.
            likeNum = Math.max(likeNum - 1, 0);
        } else {
            isLike = "1";
            likeNum = likeNum + 1;
        }
        // Values are stored as strings to match bindWork and the parse above. The screen updates
        // before the request is sent.
        work.put("isLike", isLike);
        work.put("likeNum", "" + likeNum);
        bindWork(i);
        Map<String, Object> map = new HashMap<>();
        map.put("programId", work.get("programId"));
        map.put("isLike", isLike);
        mPresenter.httpRequest("activity/likeNow", map, false);
    }

    @Override
    public void onSuccess(Object data, String tag) {
        if ("activity/worksPlay".equals(tag)) {
            Map<String, Object> map = (Map<String, Object>) data;
            List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
            VerticalFlipAdapter flipAdapter = flipAdapters.get(current);
            flipAdapter.clearData();
            if (content != null) {
                flipAdapter.getList().addAll(content);
            }
            flipAdapter.notifyDataSetChanged();
            isPause = false;
            FlipView flipView = (FlipView) pages.get(current).findViewById(R.id.flipView);
            if (flipView.getPageCount() > 0) {
                // 从第一页读起；翻页回调会播放该页
                if (flipView.getCurrentPage() != 0) {
                    flipView.flipTo(0);
                } else {
                    playPage(0);
                }
            }
            // 上报播放次数
            Map<String, Object> report = new HashMap<>();
            report.put("programId", works.get(current).get("programId"));
            mPresenter.httpRequest("activity/reportPlay", report, false);
        }
    }

    @Override
    public void onError(String error, String tag) {
        // Only failures to load a work's content are shown.
        if ("activity/worksPlay".equals(tag)) {
            showToast(error);
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The possibly liked works go back to the caller under result code 2.
        intent.putExtra("playData", (Serializable) works);
        setResult(2, intent);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Nothing resumes playback when the activity returns; a tap on a picture, through
            // callback, does.
            isPause = true;
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        stopAudio();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }
}

/*
 * Shows the music playback screen. It looks up sixteen views from activity_music and registers the
 * activity itself as click listener on ten of them: the back, share, news, describe, last, play,
 * next, like, lock and all-m controls. The seek bar, banner, poster, title and two time labels are
 * only bound. Of the click targets only back does anything, closing the screen. The listener,
 * data, loading, success and error hooks are all empty.
 */
package com.fx.feixiangbooks.player;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.base.BaseActivity;

public class MusicActivity extends BaseActivity {
    private ImageView activity_music_banner;
    private ImageView activity_music_back;
    private ImageView activity_music_share;
    private SeekBar activity_music_bar;
    private ImageView activity_music_poster;
    private ImageView activity_music_news;
    private ImageView activity_music_describe;
    private TextView activity_music_current;
    private TextView activity_music_all_time;
    private TextView activity_music_title;
    private ImageView activity_music_last;
    private ImageView activity_music_play;
    private ImageView activity_music_next;
    private ImageView activity_music_like;
    private TextView activity_music_lock;
    private ImageView activity_music_all_m;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that any setup the base class does from there
        // can already find these views.
        setContentView(R.layout.activity_music);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        activity_music_banner = (ImageView) findViewById(R.id.activity_music_banner);
        activity_music_back = (ImageView) findViewById(R.id.activity_music_back);
        activity_music_share = (ImageView) findViewById(R.id.activity_music_share);
        activity_music_bar = (SeekBar) findViewById(R.id.activity_music_bar);
        activity_music_poster = (ImageView) findViewById(R.id.activity_music_poster);
        activity_music_news = (ImageView) findViewById(R.id.activity_music_news);
        activity_music_describe = (ImageView) findViewById(R.id.activity_music_describe);
        activity_music_current = (TextView) findViewById(R.id.activity_music_current);
        activity_music_all_time = (TextView) findViewById(R.id.activity_music_all_time);
        activity_music_title = (TextView) findViewById(R.id.activity_music_title);
        activity_music_last = (ImageView) findViewById(R.id.activity_music_last);
        activity_music_play = (ImageView) findViewById(R.id.activity_music_play);
        activity_music_next = (ImageView) findViewById(R.id.activity_music_next);
        activity_music_like = (ImageView) findViewById(R.id.activity_music_like);
        activity_music_lock = (TextView) findViewById(R.id.activity_music_lock);
        activity_music_all_m = (ImageView) findViewById(R.id.activity_music_all_m);
        // Clicks from all ten views go to onClick, which tells them apart by view id.
        activity_music_back.setOnClickListener(this);
        activity_music_share.setOnClickListener(this);
        activity_music_news.setOnClickListener(this);
        activity_music_describe.setOnClickListener(this);
        activity_music_last.setOnClickListener(this);
        activity_music_play.setOnClickListener(this);
        activity_music_next.setOnClickListener(this);
        activity_music_like.setOnClickListener(this);
        activity_music_lock.setOnClickListener(this);
        activity_music_all_m.setOnClickListener(this);
    }

    /**
     * Click listeners are wired in initViews instead, so this hook stays empty.
     */
    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(Object data, String tag) {

    }

    @Override
    public void onError(String error_Message, String tag) {

    }

    @Override
    public void onClick(View v) {
        // The share case is empty and the other eight wired views have no case, so their clicks do
        // nothing.
        switch (v.getId()) {
            case R.id.activity_music_back:
                finish();
                break;
            case R.id.activity_music_share:
        }
    }
}

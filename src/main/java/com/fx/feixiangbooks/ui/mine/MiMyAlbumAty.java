/*
 * Hosts the "my works" screen. initViews adds the published-album fragment to the container, and
 * the activity acts as the listener for both album fragments. Album editing and album creation
 * start for a result with request code 1100. Any result with that code, or a BACKTO_UNPUBLISH
 * event, makes the published fragment reload its data.
 */
package com.fx.feixiangbooks.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.record.ReCreateAlbumAty;

public class MiMyAlbumAty extends BaseActivity implements MiMyAlbumPublishFragment.OnFragmentInteractionListener,MiMyAlbumNoPublishFragment.OnFragmentInteractionListener{

    private MiMyAlbumPublishFragment alreadyPublishFragment;
    private MiMyAlbumNoPublishFragment noPublishFragment;
    private FragmentManager fragmentManager;
    /**
     * The transaction is begun and committed once, in initViews.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mi_myalbum_aty);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void initViews() {
        fragmentManager = getSupportFragmentManager();
        // Only alreadyPublishFragment is added to the container. noPublishFragment is constructed
        // but not attached here.
        transaction = fragmentManager.beginTransaction();
        alreadyPublishFragment = new MiMyAlbumPublishFragment();
        noPublishFragment = new MiMyAlbumNoPublishFragment();
        transaction.add(R.id.NotPublishLinearLayout,alreadyPublishFragment);
        transaction.commit();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("我的作品");
    }

    @Override
    public void initListeners() {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(Object response, String apiPath) {

    }

    @Override
    public void onError(String message, String code) {

    }

    /**
     * Opens the album detail screen and passes the album id, album type and type in the bundle.
     */
    public void pushAlbumDetail(String albumId,int albumType, int type){
        Bundle bundle=new Bundle();
        bundle.putString("albumId",albumId);
        bundle.putInt("albumType",albumType);
        bundle.putInt("type",type);
        startActivity(MiMyAlbumDetailAty.class,bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1100 is handled. resultCode and data are ignored, so a cancelled edit also
        // triggers a reload.
        switch (requestCode){
            case 1100:
                alreadyPublishFragment.refreshData();
                break;
        }
    }

    /**
     * BACKTO_UNPUBLISH refreshes the published list (drafts are listed by MiMyNoAlbumAty).
     */
    public void onEventMainThread(Event event) {
        if(event.equals(Event.BACKTO_UNPUBLISH)){
            alreadyPublishFragment.refreshData();
        }
    }

    /**
     * Starts the album editor for code 1100, so the published list reloads when it returns.
     */
    public void editAlbum(String title,String albumId,int type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("albumId",albumId);
        bundle.putInt("type",type);
        Intent intent = new Intent(this, MiEditAlbumAty.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1100);
    }

    /**
     * Opens album creation with a fixed title, using the same code 1100 as editAlbum.
     */
    public void createNewAlbum() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "新建专辑");
        Intent intent = new Intent(this, ReCreateAlbumAty.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1100);
    }
}

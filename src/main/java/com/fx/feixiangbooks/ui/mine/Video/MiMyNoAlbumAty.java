/*
 * Hosts the fragment that lists unpublished works, under the header title "待发布作品", and acts as the
 * hub for the actions on those works. initViews adds a MiMyAlbumNoPublishFragment to the layout
 * container and then commits an empty back-stack transaction. The public methods createProgram,
 * editUnFinishProgram, recordAgain and publishProgram each pack ids and flags into a Bundle and
 * open the matching recording, import, search or publish screen. Apart from the search path, these
 * screens get unpublish=true. An EventBus event tells the kept fragment to reload its data, and
 * going back posts LOGIN_SUCCESS before finishing.
 */
package com.fx.feixiangbooks.ui.mine.Video;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.mine.MiMyAlbumNoPublishFragment;
import com.fx.feixiangbooks.ui.mine.MiMyAlbumPublishFragment;
import com.fx.feixiangbooks.ui.mine.MiPublishProgramAty;
import com.fx.feixiangbooks.ui.mine.MiRecordAgainAty;
import com.fx.feixiangbooks.ui.mine.MiRecordAgainLandAty;
import com.fx.feixiangbooks.ui.mine.MiRecordUnFinishAty;
import com.fx.feixiangbooks.ui.mine.MiRecordUnFinishLandAty;
import com.fx.feixiangbooks.ui.record.ReImportDrawAty;
import com.fx.feixiangbooks.ui.record.ReSearchActivity;

import de.greenrobot.event.EventBus;

/**
 * Implements both fragment listener interfaces, so either album fragment can be attached to it;
 * their callback is empty here.
 */
public class MiMyNoAlbumAty extends BaseActivity implements MiMyAlbumPublishFragment.OnFragmentInteractionListener,MiMyAlbumNoPublishFragment.OnFragmentInteractionListener{
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private MiMyAlbumNoPublishFragment noPublishFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place if the base class
        // looks up views or calls initViews during its own onCreate.
        setContentView(R.layout.activity_mi_myalbum_aty);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // The fragment is kept in a field so onEventMainThread can ask the same instance to
        // refresh.
        noPublishFragment=new MiMyAlbumNoPublishFragment();
        transaction.add(R.id.NotPublishLinearLayout,noPublishFragment);
        transaction.commit();
        // Runs after the add is committed, so the empty entry sits on top of the fragment's add on
        // the back stack.
        replaceFragment();

    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("待发布作品");
    }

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
    public void onError(String TAG, String Message) {

    }

    @Override
    public void onSuccess(Object object, String TAG) {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onBackPressed() {
        // When the back stack holds entries, super pops one instead of finishing, so finish()
        // below is what actually closes the screen.
        super.onBackPressed();
        // The event is posted before finish(), while this activity still exists.
        EventBus.getDefault().post(Event.LOGIN_SUCCESS);
        finish();
    }

    // 提交一个加入返回栈的空事务
    private void replaceFragment() {
        // A new transaction is needed because the one started in initViews was already committed.
        transaction=fragmentManager.beginTransaction();
        transaction
                .addToBackStack(null)
                .commit();
    }
    //接收发布界面请求刷新数据请求
    public void onEventMainThread(Event e){
        // Other Event values are ignored; the event is delivered here on the main thread by
        // EventBus naming convention once this activity is registered.
        if (e.equals(Event.BACKTO_UNPUBLISH)){
            noPublishFragment.refreshData();
        }
    }
    //创建新节目选择弹框
    public void createProgram(){
        // Reuses the unfinished-recording dialog layout and relabels its title and two buttons for
        // choosing how to start a new work.
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.unfinished_recording_toast, null);
        TextView btQuit = (TextView) view
                .findViewById(R.id.quitBtn);
        TextView btCancel = (TextView) view
                .findViewById(R.id.btnCancel);
        TextView tvTitle = (TextView) view
                .findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.selectPage);
        btCancel.setText(R.string.tab_4_title);
        btQuit.setText(R.string.btnImportDraw);
        // The relabelled quit button opens drawing import in unpublish mode.
        btQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                importDraw();
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The other button opens the search screen with searchType 1 and does not set the
                // unpublish flag.
                bundle.putInt("searchType", 1);
                startActivity(ReSearchActivity.class,bundle);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }
    private void importDraw() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("unpublish",true);
        startActivity(ReImportDrawAty.class,bundle);

    }

    /**
     * direction selects the screen: 1 opens the portrait MiRecordUnFinishAty, and any other value
     * opens the landscape one. For example, direction=2 and isUser=0 give data "server", direction
     * "2" and the landscape screen.
     */
    public void editUnFinishProgram(String albumId, String programId, int direction, int isUser) {
        Bundle bundle=new Bundle();
        bundle.putString("bookId",albumId);
        bundle.putString("programId",programId);
        // Numbers are passed as strings, so the receiving screen must read them with getString,
        // not getInt.
        bundle.putString("direction",""+direction);//横向竖向标示
        bundle.putString("isUser",""+isUser);//是否服务端节目
        // Only 0 maps to "server"; every other isUser value is treated as "native".
        if (isUser==0){//是否服务端节目
            bundle.putString("data","server");
        }else {
            bundle.putString("data","native");
        }
        bundle.putBoolean("unpublish",true);
        if (direction==1){
            startActivity(MiRecordUnFinishAty.class,bundle);
        }else {
            startActivity(MiRecordUnFinishLandAty.class,bundle);
        }

    }

    /**
     * Always marks the data as coming from the server; direction 1 picks the portrait re-record
     * screen and any other value picks the landscape one.
     */
    public void recordAgain(String albumId, String proId, int direction) {
        Bundle bundle=new Bundle();
        bundle.putString("data","server");//录入数据来自服务器
        bundle.putString("bookId",albumId);//专辑id
        bundle.putString("programId",proId);//节目id
        bundle.putString("direction",""+direction);//横向竖向标示
        bundle.putBoolean("unpublish",true);
        if (direction==1){
            startActivity(MiRecordAgainAty.class,bundle);
        }else {
            startActivity(MiRecordAgainLandAty.class,bundle);
        }

    }

    /**
     * Unlike the edit path, no direction is passed, because one publish screen serves both
     * orientations.
     */
    public void publishProgram(String programId, String bookId,int isUser) {
        Bundle bundle=new Bundle();
        if (isUser==0){//是否服务端节目
            bundle.putString("data","server");
        }else {
            bundle.putString("data","native");
        }
        bundle.putString("bookId",bookId);
        bundle.putString("programId",programId);
        bundle.putBoolean("unpublish",true);
        startActivity(MiPublishProgramAty.class,bundle);
    }

}

/*
 * Settings screen for a sleep timer, mobile-data playback, the cache size and its clearing,
 * logout, an About page and app updates through the Baidu auto-update SDK. The timer switch, its
 * countdown text and UITimeReceiver all follow FXApplication.fxApplication.CountDown, where an
 * empty string or "over" means no timer is running. Switch changes arrive in onCheckedChanged. The
 * flags showDialog, isDialog and is4GDialog let onResume and the dialog dismiss handlers set a
 * switch without reopening a dialog, and without leaving it on when no choice was made. The time
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.fx.feixiangbooks.ui.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.capabilities.cache.FileUtil;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MiSettingAty extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private LinearLayout btnTime;
    private LinearLayout btnAbout;
    private LinearLayout btnClear;
    private LinearLayout btnUpdate;
    private LinearLayout btnPlay;
    private SwitchCompat swSetTime;
    private SwitchCompat swPlay;
    private Button btnQuite;
    public TextView tvShowTime;
    public TextView tvCacheSize;
    /**
     * Filled by getAppInfo and passed to the About screen; stays null if the package lookup fails.
     */
    private String versionName;
    /**
     * Set when a timer duration is picked, so the list dialog's dismiss handler keeps the switch
     * on; reset on every dismiss.
     */
    private boolean isDialog = false;
    /**
     * While false, checking the timer switch does not open the duration list. onResume clears it
     * for a running timer, and unchecking the switch sets it again.
     */
    private boolean showDialog = true;
    /**
     * Set by the confirm button and read by the dismiss handler, which turns the switch off and
     * saves false when it is still false.
     */
    private boolean is4GDialog = false;//判断是否点击dialog的按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so views exist if the base setup looks them up.
        setContentView(R.layout.activity_setting_aty);
        super.onCreate(savedInstanceState);
        getAppInfo();

        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerBroadcastReceiver();

    }

    /**
     * Stores versionName in the field as a side effect. The returned summary string is not used by
     * onCreate, and any exception leaves versionName unchanged and returns null.
     */
    private String getAppInfo() {
        try {
            String pName = getPackageName();
            versionName = this.getPackageManager().getPackageInfo(pName, 0).versionName;
            int versionCode = getPackageManager().getPackageInfo(pName, 0).versionCode;
            Log.e("1111",versionName+"");
            Log.e("2222",versionCode+"");
            return pName + "   " + versionName + "  " + versionCode;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty or "over" countdown means no timer is running, so the text is hidden and the
        // switch turned off. If that changes the switch, onCheckedChanged also stops the shutdown
        // service and re-arms showDialog.
        if (FXApplication.fxApplication.CountDown.equals("") || FXApplication.fxApplication.CountDown.equals("over")) {
            tvShowTime.setVisibility(View.INVISIBLE);
            swSetTime.setChecked(false);

        } else {
            // Cleared before setChecked(true) so onCheckedChanged does not open the duration list
            // for a timer that is already running.
            showDialog = false;
            tvShowTime.setVisibility(View.VISIBLE);
            swSetTime.setChecked(true);
        }
    }

    @Override
    public void initViews() {
        btnTime = (LinearLayout) findViewById(R.id.btnSetTime);
        btnPlay = (LinearLayout) findViewById(R.id.btnPlay);
        btnClear = (LinearLayout) findViewById(R.id.btnClear);
        btnUpdate = (LinearLayout) findViewById(R.id.btnUpdate);
        btnAbout = (LinearLayout) findViewById(R.id.btnAbout);
        swSetTime = (SwitchCompat) findViewById(R.id.swTime);
        swPlay = (SwitchCompat) findViewById(R.id.swPlay);
        btnQuite = (Button) findViewById(R.id.btnQuite);
        tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);
        GeneralUtils.setSwitchColor(swSetTime);
        GeneralUtils.setSwitchColor(swPlay);
        //判断按钮显示状态
        if (!TextUtils.isEmpty(MyPreferences.getToken())) {
            // The logout button is shown only while a login token is stored; INVISIBLE keeps its
            // layout space.
            btnQuite.setVisibility(View.VISIBLE);
        } else {
            btnQuite.setVisibility(View.INVISIBLE);
        }

        tvShowTime = (TextView) findViewById(R.id.tvShowTime);

        //初始化4G开关按钮
        boolean whetherUsing4G = FXApplication.fxApplication.whetherUsing4G;
        // The mobile-data switch starts from the value that saveAlwaysUsing4GValue last copied
        // into FXApplication.
        swPlay.setChecked(whetherUsing4G);
        setTvCacheSize();
    }

    /**
     * 更新缓存数据
     */
    private void setTvCacheSize() {
        // Sums the six home-cache subfolders and the drawing cache folder into one size for the
        // label.
        File homeCacheFileDir = GeneralUtils.createFileDir(this, "homeCache");

        File cCacheFileDir = new File(homeCacheFileDir, "ClassHomeCacheData");//课程缓存路径
        File cListenStoryDir = new File(homeCacheFileDir, "listenStoryHomeCacheData");//听故事缓存路径
        File dCacheFileDir = new File(homeCacheFileDir, "DrawHomeCacheData");//读画图片缓存路径
        File dCacheInfoFileDir = new File(homeCacheFileDir, "DrawHomeCacheDataInfo");//读画详情缓存路径
        File rCacheFileDir = new File(homeCacheFileDir, "RecordHomeCacheData");//录音缓存路径
        File mCacheFileDir = new File(homeCacheFileDir, "MineHomeCacheData");//我的缓存路径

        // Each size is read with FileUtil.getFileOrFilesSize(path, 1); the thresholds below treat
        // the sum as bytes.
        double cCache = FileUtil.getFileOrFilesSize(cCacheFileDir.getPath(), 1);
        double cListenStoryCache = FileUtil.getFileOrFilesSize(cListenStoryDir.getPath(), 1);
        double dCache = FileUtil.getFileOrFilesSize(dCacheFileDir.getPath(), 1);
        double dInfoCache = FileUtil.getFileOrFilesSize(dCacheInfoFileDir.getPath(), 1);
        double rCache = FileUtil.getFileOrFilesSize(rCacheFileDir.getPath(), 1);
        double mCache = FileUtil.getFileOrFilesSize(mCacheFileDir.getPath(), 1);


        File dCacheDir2 = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getDrawCacheFileDir());
        double cacheSize2 = FileUtil.getFileOrFilesSize(dCacheDir2.getPath(), 1);

        double cacheSize = cCache + cListenStoryCache + dCache + dInfoCache + rCache + mCache + cacheSize2;

        //格式化数据,保留两位小数
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        // Picks the largest unit the size exceeds. Example: 1572864 is over 1024*1024, so it
        // becomes 1.5 and shows "1.5MB". Double.valueOf drops the trailing zero of "1.50", and a
        // size of 0 formats as ".00" and shows "0.0B".
        if (cacheSize > 1024 * 1024 * 1024) {
            double cacheGB = cacheSize / (1024 * 1024 * 1024);
            cacheGB = Double.valueOf(df.format(cacheGB));
            tvCacheSize.setText(String.valueOf(cacheGB) + "GB");
        } else if (cacheSize > 1024 * 1024) {
            double cacheMB = cacheSize / (1024 * 1024);
            cacheMB = Double.valueOf(df.format(cacheMB));
            tvCacheSize.setText(String.valueOf(cacheMB) + "MB");
        } else if (cacheSize > 1024) {
            double cacheKB = cacheSize / 1024;
            cacheKB = Double.valueOf(df.format(cacheKB));
            tvCacheSize.setText(String.valueOf(cacheKB) + "KB");
        } else {
            double cacheB = Double.valueOf(df.format(cacheSize));
            tvCacheSize.setText(String.valueOf(cacheB) + "B");
        }
    }

    @Override
    public void initListeners() {
        btnTime.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnAbout.setOnClickListener(this);
        // Both switches report to onCheckedChanged; the rows, the logout button and tvShowTime go
        // to onClick.
        swSetTime.setOnCheckedChangeListener(this);
        swPlay.setOnCheckedChangeListener(this);
        btnQuite.setOnClickListener(this);
        tvShowTime.setOnClickListener(this);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText(R.string.setting);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onSuccess(Object response, String url) {
    }

    @Override
    public void onError(String errorCode, String exception) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Timer switch: checking opens the duration list only when showDialog allows it.
        // Unchecking stops the app's shutdown service, clears the countdown text and re-arms the
        // list for the next check.
        if (swSetTime == buttonView) {//倒计时关闭应用按钮
            if (isChecked) {
                if (showDialog) {
                    showListDialog();
                }

            } else {
                FXApplication.fxApplication.stopShutDownService();
                tvShowTime.setVisibility(View.INVISIBLE);
                tvShowTime.setText("");
                showDialog = true;
            }
        } else {
            //开关打开，弹出使用提示
            if (isChecked) {
                // Mobile data is saved as on only after the user confirms in showNormalDialog;
                // turning it off saves false at once.
                showNormalDialog();
            } else {
                //开关关闭，存储
                saveAlwaysUsing4GValue(false);
            }
        }
    }

    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every view. Ids not handled below, including btnSetTime and
        // tvShowTime, do nothing further here.
        switch (v.getId()) {
            case R.id.btnAbout:
                Intent intent = new Intent();
                intent.putExtra("versionName", versionName);
                intent.setClass(this, MiAboutAty.class);
                startActivity(intent);

                break;
            case R.id.btnClear:
                String cacheSize = tvCacheSize.getText().toString();
                showClearDialog(cacheSize);

                break;
            case R.id.btnPlay:
                // Tapping the row flips the switch, which then takes the same onCheckedChanged
                // path as touching the switch itself.
                swPlay.setChecked(!swPlay.isChecked());
                break;

            case R.id.btnQuite:
                // Logout clears the stored token and posts LOGIN_SUCCESS on EventBus for
                // subscribers, then deletes the "my" page cache and closes the screen.
                MyPreferences.setToken("");
                EventBus.getDefault().post(Event.LOGIN_SUCCESS);
                // The cache folder is touched only when external storage is mounted; otherwise
                // logout skips the deletion.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File mCacheFileDir = GeneralUtils.createFileDir(FXApplication.fxApplication.getApplicationContext(), "homeCache");
                    File mineFileDir = new File(mCacheFileDir, "MineHomeCacheData");
                    if (mineFileDir.exists()) {
                        FileUtil.deleteDirectory(mineFileDir.getPath());//删除我的界面缓存文件
                    }
                }
                finish();
                break;
            case R.id.btnUpdate:
                updateVersion();
                break;
            default:
                break;
        }
    }

    /**
     * 显示是否清除缓存对话框
     */
    private void showClearDialog(String cacheSie) {
        // Choosing "是" clears the caches; "否" only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(String.format("是否清除飞象绘本缓存？", cacheSie));
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearCacheDirOrFile();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void clearCacheDirOrFile() {
        // Deletes the whole home-cache and drawing-cache folders and clears Fresco's image
        // pipeline caches. It then recounts the size so the label updates at once, and writes a
        // marker through MyPreferences.setClearCache.
        File cacheDir = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getHomeCacheFileDir());
        FileUtil.deleteDirectory(cacheDir.getPath());//清除全部文件,并删除文件夹
        File dCacheDir = GeneralUtils.createFileDir(this, FXApplication.fxApplication.getDrawCacheFileDir());
        FileUtil.deleteDirectory(dCacheDir.getPath());//清除全部文件,并删除文件夹
        Fresco.getImagePipeline().clearCaches();

        setTvCacheSize();//更新缓存大小
        MyPreferences.setClearCache("c");
    }

    private void showListDialog() {
        // Every label begins with a two-digit minute count, which substring(0, 2) relies on:
        // "90分钟" parses to 90 and "10分钟" to 10.
        final String[] items = {"10分钟", "20分钟", "30分钟", "60分钟", "90分钟"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);

        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Picking a duration shows the countdown text, stores the minutes in the
                // application and starts its shutdown service. isDialog is set so the dismiss that
                // follows the click keeps the switch on.
                tvShowTime.setVisibility(View.VISIBLE);
                tvShowTime.setEnabled(false);
                String str = items[which];
                int minute = Integer.parseInt(str.substring(0, 2));
                FXApplication.fxApplication.minute = minute;
                FXApplication.fxApplication.registerBroadcastReceiver();
                FXApplication.fxApplication.startShutDownService();
                isDialog = true;
            }
        });

        // A dismiss without a pick, such as back or an outside tap, unchecks the switch. That
        // unchecking runs the off branch of onCheckedChanged. isDialog is then reset for the next
        // time the list opens.
        listDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isDialog) {
                    swSetTime.setChecked(false);
                }
                isDialog = false;
            }
        });

        listDialog.show();
    }


    /**
     * 注册时间广播接收器
     */
    IntentFilter filter;
    /**
     * Updates the countdown text on each time broadcast while this screen exists.
     */
    UITimeReceiver receiver;

    public class UITimeReceiver extends BroadcastReceiver {
        public UITimeReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (FXApplication.TIME_CHANGED_ACTION.equals(action)) {

                // When the application reports "over", the text is cleared, the switch turned off
                // and the shutdown service stopped. Unchecking the switch also reaches
                // stopShutDownService through onCheckedChanged.
                if (FXApplication.fxApplication.CountDown.equals("over")) {
                    tvShowTime.setText("");
                    swSetTime.setChecked(false);
                    FXApplication.fxApplication.stopShutDownService();
                } else {
                    tvShowTime.setText(FXApplication.fxApplication.CountDown);
                }
            }
        }

    }

    public void registerBroadcastReceiver() {
        // The receiver and filter are created lazily. onDestroy nulls both, so a later call builds
        // new ones.
        if (receiver == null) {
            receiver = new UITimeReceiver();
        }
        if (filter == null) {
            filter = new IntentFilter(FXApplication.TIME_CHANGED_ACTION);
        }
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate before dropping the references.
        unregisterReceiver(receiver);
        receiver = null;
        filter = null;
    }


    /**
     * 弹出使用提示
     */

    private void showNormalDialog() {
        // The confirmation decides the mobile-data setting: confirm saves true, while cancel, back
        // or an outside tap leave the switch off and save false.
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage("2G/3G/4G播放和下载会消耗流量，确定使用？");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag must be set here because the dialog dismisses after the button
                        // click, and the dismiss handler reads the flag.
                        is4GDialog = true;
                        //开关打开，存储
                        saveAlwaysUsing4GValue(true);

                    }
                });

        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        swPlay.setChecked(false);
                        //开关关闭，存储
                        saveAlwaysUsing4GValue(false);

                    }
                });

        normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Unconfirmed closes reset the switch and preference. Unchecking the switch also
                // triggers onCheckedChanged, which saves false again.
                if (!is4GDialog) {
                    swPlay.setChecked(false);
                    saveAlwaysUsing4GValue(false);
                }
                is4GDialog = false;


            }
        });

        // 显示
        normalDialog.show();
    }

    /**
     * 存储4G网络播放和下载状态
     *
     * @param isChecked
     */
    private void saveAlwaysUsing4GValue(boolean isChecked) {
        // commit writes the "using" key synchronously. The value is also copied into
        // FXApplication, where initViews reads it the next time this screen opens.
        SharedPreferences sps = PreferenceManager.getDefaultSharedPreferences(this);
        sps.edit().putBoolean("using", isChecked).commit();
        FXApplication.fxApplication.setWhetherUsing4G(isChecked);
    }

    /**
     * 更新dialog
     */
    private void updateVersionDialog(String appSize, String updateText, final AppUpdateInfo info) {
        // info is captured by the update button's listener so the SDK can download exactly the
        // version that was offered.
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_version, null);
        TextView appSizeTv = (TextView) view.findViewById(R.id.appSizeTv);
        TextView updateContent = (TextView) view.findViewById(R.id.updateContent);
        TextView btnUpdate = (TextView) view.findViewById(R.id.btnUpdate);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        appSizeTv.setText(appSize);
        updateContent.setText(updateText);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the download through the SDK; UpdateDownloadCallback installs the file
                // when it completes.
                BDAutoUpdateSDK.cpUpdateDownload(MiSettingAty.this, info, new UpdateDownloadCallback());//下载更新文件
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 版本升级
     */
    private void updateVersion() {
        // The result comes back in MyCPCheckUpdateCallback.
        BDAutoUpdateSDK.cpUpdateCheck(this, new MyCPCheckUpdateCallback());
    }

    private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

        @Override
        public void onDownloadComplete(String apkPath) {
            // A finished download goes straight to the SDK's installer; start, progress, failure
            // and stop events are ignored.
            BDAutoUpdateSDK.cpUpdateInstall(MiSettingAty.this,
                    apkPath);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onPercent(int percent, long rcvLen, long fileSize) {
        }

        @Override
        public void onFail(Throwable error, String content) {
        }

        @Override
        public void onStop() {
        }

    }

    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

        @Override
        public void onCheckUpdateCallback(AppUpdateInfo info,
                                          AppUpdateInfoForInstall infoForInstall) {
            // Order of cases: a package already downloaded is installed directly; otherwise
            // available update info opens the update dialog; with neither, the user is told the
            // app is current.
            if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
                BDAutoUpdateSDK.cpUpdateInstall(MiSettingAty.this,
                        infoForInstall.getInstallPath());
            } else if (info != null) {
                // A non-positive path size falls back to the full app size for the displayed
                // update size.
                long size = info.getAppPathSize();
                if (size <= 0) {
                    size = info.getAppSize();
                }
                String sizeStr = "更新包大小：" + byteToMb(size);
                // The change log is HTML, so Html.fromHtml turns it into plain text for the
                // dialog.
                updateVersionDialog(sizeStr, String.valueOf(Html.fromHtml(info.getAppChangeLog())), info);
            } else {
                showToast("已经是最新版本啦");
            }
        }

        private String byteToMb(long b) {
            // Divides by 1024*1024 and keeps two decimals: 5242880 bytes gives "5.00MB".
            float size = b / (1024.0f * 1024.0f);
            return String.format("%.2fMB", size);
        }

    }
}

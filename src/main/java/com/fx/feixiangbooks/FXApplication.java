/*
 * Sets up process-wide state when the app starts and holds values that screens and ShutDownService
 * share through the static fxApplication reference. onCreate stores the instance before anything
 * else, so any code reading fxApplication depends on the Application having been created first.
 * The sleep timer runs as a loop. startShutDownService passes minute to ShutDownService, which
 * writes CountDown and broadcasts TIME_CHANGED_ACTION. The TimeOverReceiver from
 * registerBroadcastReceiver then stops the service once CountDown reads "over", so that stop only
 * happens after registerBroadcastReceiver has run.
 */
package com.fx.feixiangbooks;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fx.feixiangbooks.bean.record.ReRecordingEntity;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.List;

/**
 * 应用入口：初始化偏好设置、图片加载、网络桥；保存全局状态（录音页面列表、定时关闭倒计时）。
 */
public class FXApplication extends Application {

    /**
     * Assigned in onCreate; ShutDownService reads minute and writes CountDown through this
     * reference.
     */
    public static FXApplication fxApplication;

    /** 录音页面在各界面之间传递的列表，由取用的界面清空 */
    public static List<ReRecordingEntity> recordEntityList;

    /** 定时关闭倒计时每次变化时发出的广播 */
    public static String TIME_CHANGED_ACTION = "com.fx.feixiangbooks.action.TIME_CHANGED";

    /** 定时关闭显示的剩余时间；"" 未开启，"over" 时间已到 */
    public String CountDown = "";

    /** 定时关闭的分钟数 */
    public int minute;

    /** 是否允许 2G/3G/4G 播放和下载（默认偏好 "using"） */
    public boolean whetherUsing4G;

    /**
     * Null until registerBroadcastReceiver first runs; the null check there keeps the receiver
     * from being registered twice.
     */
    private TimeOverReceiver timeOverReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        fxApplication = this;
        MyPreferences.load(this);
        // False when the "using" key was never stored; setWhetherUsing4G later changes only this
        // field, not the stored preference.
        whetherUsing4G = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("using", false);
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        BridgeFactory.init(this);
        // 百度推送：绑定结果由 PushTestReceiver.onBind 存为推送 token（本项目中没有百度推送的 api key）
        PushManager.startWork(this, PushConstants.LOGIN_TYPE_API_KEY, "");
    }

    public void setWhetherUsing4G(boolean whetherUsing4G) {
        this.whetherUsing4G = whetherUsing4G;
    }

    /** 录音、绘本草稿文件夹 */
    public String getCacheFileDir() {
        return "cache";
    }

    /** 正在录制的临时文件夹（导入的图片、录音） */
    public String getTmpCacheFileDir() {
        return "tmp";
    }

    /** 绘本图片缓存文件夹 */
    public String getDrawCacheFileDir() {
        return "drawCache";
    }

    /** 首页数据缓存文件夹 */
    public String getHomeCacheFileDir() {
        return "homeCache";
    }

    /**
     * 删除缓存的绘本图片
     */
    public void deleteCacheImageFile() {
        // Only plain files directly inside the drawCache folder are deleted; subfolders and their
        // contents are left alone.
        File dir = GeneralUtils.createFileDir(this, getDrawCacheFileDir());
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // deleted.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 注册定时关闭结束的接收器：时间到后停止倒计时服务（设置页没有打开时也会停止）。
     */
    public void registerBroadcastReceiver() {
        if (timeOverReceiver == null) {
            timeOverReceiver = new TimeOverReceiver();
            // The filter matches only TIME_CHANGED_ACTION, which ShutDownService sends on every
            // tick and once more when time runs out.
            registerReceiver(timeOverReceiver, new IntentFilter(TIME_CHANGED_ACTION));
        }
    }

    /**
     * 开始定时关闭倒计时，时长为 minute 分钟
     */
    public void startShutDownService() {
        Intent intent = new Intent(this, ShutDownService.class);
        // The service reads this extra, and uses the minute field itself only when it receives no
        // intent.
        intent.putExtra("minute", minute);
        startService(intent);
    }

    /**
     * 停止定时关闭倒计时；时间已到时保留 "over"
     */
    public void stopShutDownService() {
        stopService(new Intent(this, ShutDownService.class));
        // After stopping, CountDown is "" unless the timer had already finished, in which case
        // "over" stays for readers.
        if (!"over".equals(CountDown)) {
            CountDown = "";
        }
    }

    class TimeOverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Tick broadcasts arrive while CountDown still holds a time string and are ignored;
            // only the broadcast sent after onFinish set "over" stops the service.
            if (TIME_CHANGED_ACTION.equals(intent.getAction()) && "over".equals(CountDown)) {
                stopService(new Intent(FXApplication.this, ShutDownService.class));
            }
        }
    }
}

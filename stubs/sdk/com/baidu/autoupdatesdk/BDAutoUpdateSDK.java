// Stand-in for Baidu auto-update (com.baidu.autoupdatesdk.BDAutoUpdateSDK). There is no update
// service here: a check answers, on the main thread, "no update" (no update info, no
// downloaded package); a download, having nothing to fetch, answers onFail; an install hands
// the package file to the system installer.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class BDAutoUpdateSDK {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckUpdateCallback(null, null);
            }
        });
    }

    public static void cpUpdateDownload(Context context, AppUpdateInfo info,
                                        final CPUpdateDownloadCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(new Throwable("no update"), "no update");
            }
        });
    }

    public static void cpUpdateInstall(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

// Stand-in for Umeng's share and sign-in entry point (com.umeng.socialize.UMShareAPI). No
// platform app (QQ, WeChat, Weibo) is installed here: sign-in answers on the main thread
// through the listener's onError that the app is not installed, as sharing does (ShareAction).
// There is never a stored authorisation, so deleteOauth answers onComplete with no data.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Context activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_AUTHORIZE, new Throwable(notInstalled(platform)));
            }
        });
    }

    public void deleteOauth(Context activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, null);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform activity is ever started, so no result belongs to this SDK.
    }

    public void onSaveInstanceState(Bundle outState) {
        // Nothing is pending between instances.
    }

    public void release() {
        // Holds no activity or listener between calls.
    }

    static void answerNotInstalled(final SHARE_MEDIA platform, final UMShareListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, new Throwable(notInstalled(platform)));
            }
        });
    }

    private static String notInstalled(SHARE_MEDIA platform) {
        return "没有安装" + (platform == null ? "" : platform.name()) + "客户端";
    }
}

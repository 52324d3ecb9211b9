// Stand-in for Baidu push's manager (com.baidu.android.pushservice.PushManager). There is no push
// server here: startWork binds this install at once and answers as the push service would, with a
// broadcast to the app's own receiver (a PushMessageReceiver declared for ACTION_RECEIVE), which
// calls its onBind. The user id and channel id are made once for this install and kept in the
// stand-in's own preferences; each bind gets a new request id. No message or notification is
// ever sent.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class PushManager {
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String METHOD_BIND = "method_bind";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences install = context.getSharedPreferences("baidu_pushservice", Context.MODE_PRIVATE);
        if (!install.contains("channel_id")) {
            install.edit().putString("user_id", newId()).putString("channel_id", newId()).commit();
        }
        context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra("method", METHOD_BIND)
                .putExtra("error_code", 0)
                .putExtra("app_id", context.getPackageName())
                .putExtra("user_id", install.getString("user_id", null))
                .putExtra("channel_id", install.getString("channel_id", null))
                .putExtra("request_id", newId()));
    }

    private static String newId() {
        return String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}

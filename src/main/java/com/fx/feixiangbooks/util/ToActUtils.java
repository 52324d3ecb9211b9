/*
 * Turns a menu position from the user's own section into a screen and starts it. Positions 0
 * through 12 each map to one activity. Without a stored token, every position except 10 opens the
 * login screen instead.
 */
package com.fx.feixiangbooks.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.mine.BoughtActivity;
import com.fx.feixiangbooks.ui.mine.ExchangeActivity;
import com.fx.feixiangbooks.ui.mine.HistoryActivity;
import com.fx.feixiangbooks.ui.mine.LikeActivity;
import com.fx.feixiangbooks.ui.mine.MessageActivity;
import com.fx.feixiangbooks.ui.mine.MiMyAlbumAty;
import com.fx.feixiangbooks.ui.mine.MiSettingAty;
import com.fx.feixiangbooks.ui.mine.MyCollectionActivity;
import com.fx.feixiangbooks.ui.mine.MyScoreActivity;
import com.fx.feixiangbooks.ui.mine.SubscribeActivity;
import com.fx.feixiangbooks.ui.mine.UserInfoActivity;
import com.fx.feixiangbooks.ui.mine.Video.MiMyNoAlbumAty;
import com.fx.feixiangbooks.ui.record.ReImportDrawAty;

public class ToActUtils {
    public static void mineToAct(Activity activity, int position) {
        // everything except the settings page requires a logged-in user
        if (position != 10 && TextUtils.isEmpty(MyPreferences.getToken())) {
            Intent intent1 = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent1);
            return;
        }
        // Only positions 0 to 12 assign an intent, so the intent stays null for any other value.
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(activity, MyScoreActivity.class);
                break;
            case 1:
                intent = new Intent(activity, ExchangeActivity.class);
                break;
            case 2:
                intent = new Intent(activity, BoughtActivity.class);
                break;
            case 3:
                intent = new Intent(activity, MiMyAlbumAty.class);
                break;
            case 4:
                intent = new Intent(activity, MiMyNoAlbumAty.class);
                break;
            case 5:
                intent = new Intent(activity, ReImportDrawAty.class);
                break;
            case 6:
                intent = new Intent(activity, HistoryActivity.class);
                break;
            case 7:
                intent = new Intent(activity, LikeActivity.class);
                break;
            case 8:
                intent = new Intent(activity, MyCollectionActivity.class);
                break;
            case 9:
                intent = new Intent(activity, SubscribeActivity.class);
                break;
            // Position 10 is the only one that reaches the switch without a token.
            case 10:
                intent = new Intent(activity, MiSettingAty.class);
                break;
            case 11:
                intent = new Intent(activity, MessageActivity.class);
                break;
            case 12:
                intent = new Intent(activity, UserInfoActivity.class);
                break;
        }
        activity.startActivity(intent);
    }
}

/*
 * Finds out what kind of connection is active and decides from it whether media may play.
 * getNetworkType returns an empty string when offline, "WIFI" on Wi-Fi, or "2G", "3G", "4G" or the
 * raw subtype name on mobile data. byWifiToDo passes that result, joined with the application-wide
 * whetherUsing4G flag, to a CallBack. wifiDialog asks the user instead, and its "always allow"
 * choice sets that flag so later byWifiToDo calls on mobile data answer true. Both lean on
 * FXApplication.fxApplication, which must already exist.
 */
package com.fx.feixiangbooks.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fx.feixiangbooks.FXApplication;

public class WifiUtils {

    public static String getNetworkType() {
        String netType = "";
        ConnectivityManager connectionManager = (ConnectivityManager) FXApplication.fxApplication
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        // Having no active network and having one that is not connected are both reported as an
        // empty string.
        if (networkInfo == null || !networkInfo.isConnected()) {
            netType = "";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = "WIFI";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = networkInfo.getSubtype();
            // The subtype name is the fallback, so a subtype not listed below, other than the
            // three names checked in default, is returned as its raw name.
            netType = networkInfo.getSubtypeName();
            Log.e("cocos2d-x", "Network getSubtypeName : " + netType);
            switch (subType) {

                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    netType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    netType = "2G";
                    break;

                // Only LTE maps to "4G".
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = "4G";
                    break;
                default:
                    // Matching ignores case, so a subtype name of "wcdma" still yields "3G".
                    if (netType.equalsIgnoreCase("TD-SCDMA") || netType.equalsIgnoreCase("WCDMA")
                            || netType.equalsIgnoreCase("CDMA2000")) {
                        netType = "3G";
                    }
                    break;
            }
            Log.e("cocos2d-x", "Network getSubtype : " + Integer.valueOf(subType).toString());
        }
        Log.e("cocos2d-x", "Network Type : " + netType);

        return netType;
    }

    /**
     * 在wifi环境下可以做的事
     */
    public static void byWifiToDo(CallBack callBack, Context context) {

        // On mobile data this flag alone decides the callback's answer, and on Wi-Fi the answer is
        // always true.
        boolean isShow = FXApplication.fxApplication.whetherUsing4G;
        String netType = getNetworkType();

        // When offline the callback is never called, and only a toast is shown.
        if (TextUtils.isEmpty(netType)) {
            Toast.makeText(context, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            if (!"WIFI".equals(netType)) {
                if (isShow) {
                    callBack.doResult(true);
                } else {
                    callBack.doResult(false);
                }
            } else {
                callBack.doResult(true);
            }
        }
    }


    /**
     * 显示是否允许4g流量提示框
     *
     * @param callBack  回调接口
     * @param context   上下文
     */
    public static void wifiDialog(CallBack callBack, Context context) {
        // The callback runs only from the two buttons, and both pass true; closing the dialog
        // another way leaves it uncalled.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("当前无WiFi，是否允许用流量播放");
        builder.setPositiveButton("总是允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Writes to the default preferences file, not to the file MyPreferences uses.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FXApplication.fxApplication);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("using", true).commit();
                // Updating the in-memory flag makes the choice apply at once, without reading the
                // file back.
                FXApplication.fxApplication.setWhetherUsing4G(true);
                callBack.doResult(true);
            }
        });
        builder.setNegativeButton("允许本次", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // This allows one playback only, leaving the stored setting and the application
                // flag unchanged.
                callBack.doResult(true);
            }
        });
        builder.show();
    }


    /**
     * isPlay is true when playback may go ahead on the current connection.
     */
    public interface CallBack {
        //返回是否在网络条件下自动播放
        void doResult(boolean isPlay);
    }
}

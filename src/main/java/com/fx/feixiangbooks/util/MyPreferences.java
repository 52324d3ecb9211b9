/*
 * Keeps one private preferences file open through two static fields and offers a typed getter and
 * setter per key. load must run with a Context before any accessor, because every getter reads
 * mPreferences and every setter writes through mEditor. Each setter commits at once, so the value
 * is on disk when it returns. Getters fall back to an empty string, 0 or false when the key has
 * never been written.
 */
package com.fx.feixiangbooks.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferences {

    public static SharedPreferences mPreferences;
    public static SharedPreferences.Editor mEditor;


    private final static String FILE_NAME = "my_preferences_cache";

    public static void load(Context context) {
        try {
            // MODE_PRIVATE makes the file readable only by this app.
            mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            // This one editor is shared by every setter, so each commit also writes any puts still
            // pending on it.
            mEditor = mPreferences.edit();
        } catch (Exception e) {
        }
    }


    private static final String PUSH_TOKEN = "PUSH_TOKEN";

    public static String getPushToken() {
        return mPreferences.getString(PUSH_TOKEN, "");
    }

    public static void setPushToken(String PushToken) {
        mEditor.putString(PUSH_TOKEN, PushToken);
        mEditor.commit();
    }

    private static final String TOKEN = "TOKEN";

    public static String getToken() {
        return mPreferences.getString(TOKEN, "");
    }

    public static void setToken(String str) {
        mEditor.putString(TOKEN, str);
        mEditor.commit();
    }


    private static final String VIDEO_TIME = "video_time";

    public static int getVideoTime() {
        return mPreferences.getInt(VIDEO_TIME, 0);
    }

    public static void setVideoTime(int videotime) {
        mEditor.putInt(VIDEO_TIME, videotime);
        mEditor.commit();
    }
    /**
     * The stored key string is the one kept on disk, so changing it would hide values saved under
     * the old key.
     */
    private static final String DIALOG_SHOW = "dialo_show";

    public static boolean getWhetherShowDialog() {
        return mPreferences.getBoolean(DIALOG_SHOW, false);
    }

    public static void setWhetherShowDialog(boolean videotime) {
        mEditor.putBoolean(DIALOG_SHOW, videotime);
        mEditor.commit();
    }


    private final static String NickName = "NickName";

    public static String getNickName() {
        return mPreferences.getString(NickName, "");
    }

    public static void setNickName(String nickName) {
        mEditor.putString(NickName, nickName);
        mEditor.commit();
    }

    private final static String Test = "Test";

    public static String getTest() {
        return mPreferences.getString(Test, "");
    }

    public static void setTest(String test) {
        mEditor.putString(Test, test);
        mEditor.commit();
    }

    public static void removeAll(){
        // A fresh editor replaces the shared one, so later setters keep using it after the clear.
        mEditor = mPreferences.edit();
        // Clears every key in this file, tokens and nickname included, and commits at once.
        mEditor.clear().commit();
    }

    private final static String CLEAR_CACHE = "clear_cache";
    public static String getClearCache() {
        return mPreferences.getString(CLEAR_CACHE, "");

    }
    public static void setClearCache(String clearCatch) {
        mEditor.putString(CLEAR_CACHE, clearCatch);
        mEditor.commit();
    }




}

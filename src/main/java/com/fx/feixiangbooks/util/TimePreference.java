/*
 * Reads and writes single string values in any named private preferences file, opening it from the
 * given Context on every call. edtPreData commits at once, and getPreData returns an empty string
 * for a key that was never written.
 */
package com.fx.feixiangbooks.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class TimePreference {

	private static SharedPreferences getShare(Context activity, String filename){
		return activity.getSharedPreferences(filename, Context.MODE_PRIVATE);
	}

	public static void edtPreData(String filename, String key, String value, Context activity) {
		SharedPreferences sp = getShare(activity, filename);
		Editor ed = sp.edit();
		ed.putString(key, value);
		ed.commit();
	}


	public static String getPreData(String filename, String key,  Context activity) {
		SharedPreferences sp = getShare(activity, filename);
		return sp.getString(key, "");
	}
}

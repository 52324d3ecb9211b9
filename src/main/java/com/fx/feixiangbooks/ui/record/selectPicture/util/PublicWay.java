/*
 * Process-wide static values: a number set to 24 and one shared, mutable list of activities.
 */
package com.fx.feixiangbooks.ui.record.selectPicture.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

  public static int num = 24;

  public static List<Activity> activityList = new ArrayList<Activity>();
}

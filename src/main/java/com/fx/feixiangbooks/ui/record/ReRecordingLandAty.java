/*
 * A subclass of ReRecordingAty whose one override passes configuration changes straight to the
 * parent.
 */
package com.fx.feixiangbooks.ui.record;

import android.content.res.Configuration;

/**
 * 横屏
 */
public class ReRecordingLandAty extends ReRecordingAty {

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
}

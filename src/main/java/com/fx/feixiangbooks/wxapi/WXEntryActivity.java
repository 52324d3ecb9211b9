/*
 * Takes all WeChat callback handling from Umeng's activity unchanged.
 */
package com.fx.feixiangbooks.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}

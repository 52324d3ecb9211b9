package com.fx.feixiangbooks.umeng_integratetool_result.src.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * Inherits all WeChat callback handling from WXCallbackActivity without changes.
 */
public class WXEntryActivity extends WXCallbackActivity{
}

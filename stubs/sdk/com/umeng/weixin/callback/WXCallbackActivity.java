// Stand-in for Umeng's WeChat callback screen (com.umeng.weixin.callback.WXCallbackActivity),
// the base of the app's WXEntryActivity. WeChat is not installed here, so no answer ever comes
// to hand on: the screen closes as soon as it opens.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

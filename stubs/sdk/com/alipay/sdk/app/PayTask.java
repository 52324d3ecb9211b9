// Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask). Alipay hands a payment to its
// app or its own pay page, neither of which exists here, so payV2 always answers unpaid: the
// user cancelled (resultStatus "6001"). Only setTestResult, which a test calls for itself and
// nothing in the app calls, can make it answer another status (e.g. "9000", paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String USER_CANCEL = "6001";

    private static volatile String testResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payments answer; null restores "6001". */
    public static void setTestResult(String resultStatus) {
        testResult = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = testResult != null ? testResult : USER_CANCEL;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", USER_CANCEL.equals(status) ? "用户中途取消" : "");
        return result;
    }
}

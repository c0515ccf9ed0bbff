// Stand-in for com.alipay.sdk.app.PayTask (Alipay app-payment SDK), written from the app's caller
// (pay.PayHelper). Payment is a billing service and is not rebuilt: payV2 takes no money and
// answers with the SDK's "payment failed" status, so the app's unpaid path runs.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK (call it off the main thread); the result map has the SDK's keys. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "no payment service in this build");
        return result;
    }
}

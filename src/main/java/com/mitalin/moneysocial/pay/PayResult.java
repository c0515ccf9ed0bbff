package com.mitalin.moneysocial.pay;

import java.util.Map;

/**
 * The payment SDK's result map: "resultStatus" (9000 paid, 8000 pending, 4000 failed, 6001
 * cancelled, 6002 network error) and "result".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
